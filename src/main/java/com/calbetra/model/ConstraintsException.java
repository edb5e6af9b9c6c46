package com.calbetra.model;

import java.util.Arrays;

/**
 * Thrown when a value does not meet the constraints of its field: a message key and its arguments.
 */
public class ConstraintsException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConstraintsException(String messageKey, Object[] arguments) {
		// The message is the key followed by the arguments, e.g. "problem.recalculation [year,
		// x]".
		super(messageKey + " " + Arrays.toString(arguments));
	}
}
