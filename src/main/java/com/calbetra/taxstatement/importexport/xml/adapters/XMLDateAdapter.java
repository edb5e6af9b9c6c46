/*
 * Converts between xs:date text and Calendar values. Parsing builds a GregorianCalendar through an
 * XMLGregorianCalendar, and formatting copies year, month and day into a fresh
 * XMLGregorianCalendar and prints it. Parse failures become a ConstraintsException with key
 * "problem.parser", while format failures are logged and yield null.
 */
package com.calbetra.taxstatement.importexport.xml.adapters;

import com.calbetra.importsexports.adapters.IValueAdapter;
import com.calbetra.model.ConstraintsException;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;

/**
 * Parses/unparses the xs:date XML type
 *
 */
public class XMLDateAdapter implements IValueAdapter {

	@Override
	public Object parseValue(Object value, String valueUnit) throws ConstraintsException {
		// Null, empty text and a Double NaN all mean no date; Double.equals treats NaN as equal to
		// itself, so this check matches it.
		if (value == null || value.equals("") || value.equals(Double.NaN)) {
			return null;
		} else {
			try {
				// Reads the text from toString, e.g. "2020-03-15" becomes 15 March 2020; text that
				// is not a valid lexical form throws IllegalArgumentException.
				XMLGregorianCalendar xgc = DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString());
				return xgc.toGregorianCalendar();
			} catch (final IllegalArgumentException iae) {
				throw new ConstraintsException("problem.parser", new Object[] { value, "Error parsing " + value + " as xs:date" });
			} catch (final DatatypeConfigurationException dce) {
				final String message = "Error parsing " + value + " as xs:date due to configuration error";
				getLogger().error("{}", message, dce);
				throw new ConstraintsException("problem.parser",
						new Object[] { value,
						message });
			}
		}
	}

	@Override
	public String formatValue(Object value) {
		if (value == null) {
			return null;
		} else {
			try {
				GregorianCalendar cal;
				if (value instanceof GregorianCalendar) {
					cal = (GregorianCalendar) value;
				} else {
					// Any other Calendar is copied by its instant; a value that is not a Calendar
					// throws ClassCastException, which is caught below.
					cal = new GregorianCalendar();
					Calendar c = (Calendar) value;
					cal.setTimeInMillis(c.getTimeInMillis());
				}
				XMLGregorianCalendar xgc = DatatypeFactory.newInstance().newXMLGregorianCalendar();
				// Calendar.MONTH is zero-based, so March (2) is written as 3, giving output such
				// as "2020-03-15".
				xgc.setMonth(cal.get(Calendar.MONTH) + 1);
				xgc.setDay(cal.get(Calendar.DAY_OF_MONTH));
				xgc.setYear(cal.get(Calendar.YEAR));
				return xgc.toXMLFormat();
			} catch (final DatatypeConfigurationException dce) {
				getLogger().error("#unparse: Error unparsing {} to xs:date due to configuration error", value, dce);
				return null;
			} catch (final ClassCastException cce) {
				getLogger().error("#unparse: error unparsing {}", value, cce);
				return null;
			}
		}
	}

	@Override public QName getXPathType() {
		return XPathConstants.STRING;
	}
	
}
