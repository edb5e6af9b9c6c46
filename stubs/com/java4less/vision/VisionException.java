/*
 * Stand-in for J4L Vision (com.java4less.vision), the commercial barcode reader, which no public
 * registry serves: only the members this project calls, reading with zxing.
 */
package com.java4less.vision;

/**
 * Thrown when an image cannot be read.
 */
public class VisionException extends Exception {

	private static final long serialVersionUID = 1L;

	public VisionException(String message) {
		super(message);
	}
}
