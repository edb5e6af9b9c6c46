package com.calbetra.imports.exception;

/**
 * Thrown when data cannot be imported into a model.
 */
public class ImportException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries only a message; no cause is kept.
	 */
	public ImportException(String message) {
		super(message);
	}
}
