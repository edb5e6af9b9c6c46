package com.calbetra.data;

/**
 * The contexts every model has.
 */
public final class StandardContexts {

	/** The top context, which holds the values outside any table. */
	public static final EntryContext GLOBAL = new EntryContext(null, null);

	/**
	 * Holds constants only; never instantiated.
	 */
	private StandardContexts() {
	}
}
