/*
 * Checks the XML value adapters in both directions: parseValue turns XML text into model values,
 * and formatValue turns model values back into xs:date or xs:gYear text. Empty or unsuitable input
 * gives null.
 */
package com.calbetra.taxstatement.importexport.xml.adapters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class ValueAdaptersTest {

	@Test
	void datesParseAndFormatAsXsDate() throws Exception {
		XMLDateAdapter adapter = new XMLDateAdapter();
		assertNull(adapter.parseValue(null, null));
		assertNull(adapter.parseValue("", null));
		// NaN parses to null, as null and the empty string do, and does not throw.
		assertNull(adapter.parseValue(Double.NaN, null));
		assertEquals("2020-03-05", adapter.formatValue(adapter.parseValue("2020-03-05", null)));

		// a Japanese imperial calendar is no GregorianCalendar: it is copied by its instant
		Calendar otherCalendar = Calendar.getInstance(new Locale("ja", "JP", "JP"));
		otherCalendar.setTimeInMillis(new GregorianCalendar(2021, Calendar.DECEMBER, 24, 12, 0).getTimeInMillis());
		assertEquals("2021-12-24", adapter.formatValue(otherCalendar));
		// formatValue expects a Calendar, so a date string gives null and is not passed through.
		assertNull(adapter.formatValue("2020-03-05"));
		assertNull(adapter.formatValue(null));
	}

	@Test
	void yearsParseAndFormatAsXsGYear() throws Exception {
		XMLGYearAdapter adapter = new XMLGYearAdapter();
		assertNull(adapter.parseValue(null, null));
		assertNull(adapter.parseValue("", null));
		assertEquals("2020", adapter.parseValue("2020", null));
		// A number is formatted without its fraction, so 2020.7 gives 2020, not 2021.
		assertEquals("2020", adapter.formatValue(2020.7));
		assertNull(adapter.formatValue("next year"));
		assertNull(adapter.formatValue(null));
	}
}
