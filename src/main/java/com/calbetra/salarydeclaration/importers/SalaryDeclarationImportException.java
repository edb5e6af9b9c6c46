/*
 * Checked exception for salary declaration import failures, carrying a message and optionally the
 * underlying cause.
 */
package com.calbetra.salarydeclaration.importers;

public class SalaryDeclarationImportException extends Exception {

	private static final long serialVersionUID = -5763153920980242995L;

	public SalaryDeclarationImportException(String message, Throwable cause) {
		super(message, cause);
	}

	public SalaryDeclarationImportException(String message) {
		super(message);
	}
}
