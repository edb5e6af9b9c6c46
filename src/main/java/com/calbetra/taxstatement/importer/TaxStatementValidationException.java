/*
 * Checked exception signalling that extracted tax statement XML failed schema validation.
 */
package com.calbetra.taxstatement.importer;

public class TaxStatementValidationException extends Exception {

	private static final long serialVersionUID = 6952457696378894634L;

	public TaxStatementValidationException(String message) {
		super(message);
	}
}
