package com.calbetra.model.enumeration;

/**
 * One value of an enumeration: its code and its label.
 */
public class EnumEntry {

	private final String code;
	private final String label;

	public EnumEntry(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String toString() {
		// The code, then the label in parentheses, e.g. "A (Label)".
		return code + " (" + label + ")";
	}
}
