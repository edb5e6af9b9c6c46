package com.calbetra.securities.enums;

import com.calbetra.model.enumeration.EnumEntry;
import com.calbetra.model.enumeration.IEnumerationNode;

import java.util.Currency;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The currencies of a version of the securities data, by ISO 4217 code.
 */
public class SecuritiesDBCurrencies implements IEnumerationNode {

	private final int version;

	public SecuritiesDBCurrencies(int version) {
		this.version = version;
	}

	@Override
	public List<EnumEntry> getEntries() {
		// Rebuilt on every call, also by each getValue lookup.
		return buildCurrencies();
	}

	/**
	 * @return the currencies of the enumeration; all currencies the JDK knows unless overridden
	 */
	protected List<EnumEntry> buildCurrencies() {
		// Sorted, since the JDK gives the currencies as an unordered set.
		return createEntries(Currency.getAvailableCurrencies().stream().map(Currency::getCurrencyCode)
				.sorted().collect(Collectors.toList()));
	}

	protected List<EnumEntry> createEntries(List<String> codes) {
		// Currency.getInstance throws for a code it does not know, failing the whole list; names
		// use the default locale.
		return codes.stream().map(code -> new EnumEntry(code, Currency.getInstance(code).getDisplayName()))
				.collect(Collectors.toList());
	}

	@Override
	public String toString() {
		return "currencies of securities version " + version;
	}
}
