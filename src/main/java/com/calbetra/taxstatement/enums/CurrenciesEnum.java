/*
 * Builds a currency enum collection holding only the code "CHF" on top of the securities currency
 * base class, whose constructor receives a version read from the securities version registry.
 */
package com.calbetra.taxstatement.enums;

import com.calbetra.core.registry.SecuritiesVersionRegistry;
import com.calbetra.model.enumeration.EnumEntry;
import com.calbetra.securities.enums.SecuritiesDBCurrencies;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Enum collection for currencies
 */
public class CurrenciesEnum extends SecuritiesDBCurrencies {
	
	private static final Logger logger = LoggerFactory.getLogger(CurrenciesEnum.class);

	public CurrenciesEnum() {
		super(getSecuritiesVersion());
	}

	@Override
	protected List<EnumEntry> buildCurrencies() {
		List<String> currenciesCodes = new ArrayList<>();
		currenciesCodes.add("CHF");
		return createEntries(currenciesCodes);
	}

	/**
	 * Static so it can run inside the super(...) argument, before the instance exists; parses the
	 * registry's first entry, e.g. "3" gives 3, or logs and returns -1 for a null or empty list.
	 */
	private static final int getSecuritiesVersion() {
		List<String> availableVersions = SecuritiesVersionRegistry.getAvailableVersions();
		if (availableVersions != null && availableVersions.size() > 0) {
			int maxVersion = Integer.parseInt(availableVersions.get(0));
			return maxVersion;
		} else {
			logger.error("There is no version available in the SecuritiesVersionRegistry.");
			return -1;
		}
	}
}
