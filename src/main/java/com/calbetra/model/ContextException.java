package com.calbetra.model;

/**
 * Thrown when a row context does not fit the table it is used with.
 */
public class ContextException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * TableNode throws this when the parent context belongs to another table.
	 */
	public ContextException(String message) {
		super(message);
	}
}
