/*
 * Stand-in for J4L Vision (com.java4less.vision), the commercial barcode reader, which no public
 * registry serves: only the members this project calls, reading with zxing.
 */
package com.java4less.vision.pdf417;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.java4less.vision.RImage;

import java.awt.image.BufferedImage;
import java.util.Arrays;

/**
 * Reads the PDF417 symbols of an image.
 */
public class PDF417Reader {

	/**
	 * @return the symbols found in the image, none when it has none
	 */
	public PDF417Data[] read(RImage image) {
		BufferedImage source = image.getImage();
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = source.getRGB(0, 0, width, height, null, 0, width);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		try {
			return Arrays.stream(new com.google.zxing.pdf417.PDF417Reader().decodeMultiple(bitmap))
					.map(PDF417Data::new).toArray(PDF417Data[]::new);
		} catch (NotFoundException e) {
			return new PDF417Data[0];
		}
	}
}
