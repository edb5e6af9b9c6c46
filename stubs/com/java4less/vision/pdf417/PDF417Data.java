/*
 * Stand-in for J4L Vision (com.java4less.vision), the commercial barcode reader, which no public
 * registry serves: only the members this project calls, reading with zxing.
 */
package com.java4less.vision.pdf417;

import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.pdf417.PDF417ResultMetadata;

import java.nio.charset.StandardCharsets;

/**
 * One PDF417 symbol that was read: its bytes and, for a Macro PDF417 segment, the segment fields.
 */
public class PDF417Data {

	public static final int MACROPDF_SEGMENT = 1;
	public static final int MACROPDF_SEGMENT_COUNT = 2;

	private final Result result;

	PDF417Data(Result result) {
		this.result = result;
	}

	/**
	 * @return the decoded bytes, each from 0 to 255
	 */
	public int[] getValue() {
		// zxing hands byte-compacted data on as ISO-8859-1 text, one character a byte
		byte[] bytes = result.getText().getBytes(StandardCharsets.ISO_8859_1);
		int[] values = new int[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			values[i] = bytes[i] & 0xff;
		}
		return values;
	}

	/**
	 * @return the Macro PDF417 field, or null when the symbol is no segment or lacks the field
	 */
	public Object getMacroPDFField(int field) {
		PDF417ResultMetadata macro = (PDF417ResultMetadata) result.getResultMetadata()
				.get(ResultMetadataType.PDF417_EXTRA_METADATA);
		if (macro == null || macro.getFileId() == null) {
			return null;
		}
		if (field == MACROPDF_SEGMENT) {
			return String.valueOf(macro.getSegmentIndex());
		}
		if (field == MACROPDF_SEGMENT_COUNT && macro.getSegmentCount() >= 0) {
			return String.valueOf(macro.getSegmentCount());
		}
		return null;
	}
}
