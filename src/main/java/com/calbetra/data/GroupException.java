package com.calbetra.data;

/**
 * Thrown when the rows of a table (a group) are asked for under a context that cannot hold them.
 */
public class GroupException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries only a message; no cause is kept.
	 */
	public GroupException(String message) {
		super(message);
	}
}
