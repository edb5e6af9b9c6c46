package com.calbetra.securities.enums;

import com.calbetra.model.enumeration.EnumEntry;
import com.calbetra.model.enumeration.IEnumerationNode;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * The countries of a version of the securities data, by ISO 3166 code.
 */
public class SecuritiesDBCountries implements IEnumerationNode {

	private final int version;

	public SecuritiesDBCountries(int version) {
		this.version = version;
	}

	@Override
	public List<EnumEntry> getEntries() {
		// Rebuilt on every call, also by each getValue lookup.
		return buildCountries();
	}

	/**
	 * @return the countries of the enumeration; all countries the JDK knows unless overridden
	 */
	protected List<EnumEntry> buildCountries() {
		// Two-letter codes in the order the JDK returns them; they are not sorted here.
		return createEntries(Arrays.asList(Locale.getISOCountries()));
	}

	protected List<EnumEntry> createEntries(List<String> codes) {
		// Names come in the default locale of the JVM.
		return codes.stream().map(code -> new EnumEntry(code, new Locale("", code).getDisplayCountry()))
				.collect(Collectors.toList());
	}

	@Override
	public String toString() {
		return "countries of securities version " + version;
	}
}
