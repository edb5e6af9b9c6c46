/*
 * Stand-in for J4L Vision (com.java4less.vision), the commercial barcode reader, which no public
 * registry serves: only the members this project calls, reading with zxing.
 */
package com.java4less.vision;

import java.awt.image.BufferedImage;

/**
 * An image to read barcodes from.
 */
public class RImage {

	private final BufferedImage image;

	public RImage(BufferedImage image) {
		this.image = image;
	}

	public BufferedImage getImage() {
		return image;
	}
}
