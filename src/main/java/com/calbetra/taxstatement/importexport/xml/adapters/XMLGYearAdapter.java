/*
 * Converts between xs:gYear text and a year string. Parsing reads the year through an
 * XMLGregorianCalendar, and formatting turns numeric text into a whole number. Invalid input
 * raises a ConstraintsException when parsing and yields null when formatting.
 */
package com.calbetra.taxstatement.importexport.xml.adapters;

import com.calbetra.importsexports.adapters.IValueAdapter;
import com.calbetra.model.ConstraintsException;

import java.util.Calendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;

/**
 * Parses/unparses the xs:gYear XML type
 *
 */
public class XMLGYearAdapter implements IValueAdapter {

	@Override
	public Object parseValue(Object value, String valueUnit) throws ConstraintsException {
		// Null and empty text mean no year.
		if (value == null || value.equals("")) {
			return null;
		} else {
			// Text the factory cannot read raises IllegalArgumentException, which is reported as a
			// ConstraintsException carrying the value and a message.
			try {
				// Returns the year as a String, for example "2020" for "2020".
				return Integer.valueOf(DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString()).toGregorianCalendar().get(Calendar.YEAR)).toString();
			} catch (final IllegalArgumentException iae) {
				throw new ConstraintsException("problem.parser", new Object[] { value, "Error parsing " + value + " as xs:gYear" });
			} catch (final DatatypeConfigurationException dce) {
				final String message = "Error parsing " + value + " as xs:gYear due to configuration error";
				getLogger().error("{}", message, dce);
				throw new ConstraintsException("problem.parser",
						new Object[] { value, message
						});
			}
		}
	}

	@Override
	public String formatValue(Object value) {
		if (value == null) {
			return null;
		} else {
			// the value may be a floating-point number; it is truncated to a whole year
			try {
				// The cast truncates toward zero, e.g. "2020.0" and "2020.9" both give "2020";
				// text such as "abc" is logged and returns null.
				final double v = Double.parseDouble(value.toString());
				return "" + (long) v;
			}
			catch (NumberFormatException nfe) {
				getLogger().error("#unparse: Unparsing error: {} is not parsable as a Long.", value);
				return null;
			}
		}
	}

	@Override public QName getXPathType() {
		return XPathConstants.STRING;
	}
	
}
