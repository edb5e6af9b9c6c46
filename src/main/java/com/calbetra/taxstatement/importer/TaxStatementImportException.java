/*
 * Checked exception for tax statement import failures, with a message and optionally the
 * underlying cause.
 */
package com.calbetra.taxstatement.importer;

public class TaxStatementImportException extends Exception {

	private static final long serialVersionUID = 6952457696378894634L;

	public TaxStatementImportException(String message, Throwable cause) {
		super(message, cause);
	}

	public TaxStatementImportException(String message) {
		super(message);
	}
	
}
