package com.calbetra.importsexports.adapters;

import com.calbetra.model.ConstraintsException;

import javax.xml.namespace.QName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parses a field's value from what its XPath gives, and formats it back for the XML.
 */
public interface IValueAdapter {

	/**
	 * @param value what the XPath gave, of the type {@link #getXPathType()}
	 * @param valueUnit the unit of the value, or null
	 */
	Object parseValue(Object value, String valueUnit) throws ConstraintsException;

	/**
	 * The reverse of parseValue: the text written into the XML.
	 */
	String formatValue(Object value);

	/**
	 * @return the XPath result type the value is read as, one of the XPathConstants
	 */
	QName getXPathType();

	/**
	 * Named after the implementing class; every call asks the factory again.
	 */
	default Logger getLogger() {
		return LoggerFactory.getLogger(getClass());
	}
}
