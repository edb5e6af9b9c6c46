package com.calbetra;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Compaction;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/**
 * Makes the documents of the tests: the XML of src/test/resources, zipped into a PDF417 barcode
 * (or any content into a Code 128 barcode) on a PDF page.
 */
public final class TestDocuments {

	private TestDocuments() {
	}

	public static byte[] resource(String name) throws IOException {
		// A missing resource fails with a NullPointerException.
		return TestDocuments.class.getResourceAsStream("/" + name).readAllBytes();
	}

	/** A PDF whose page carries the zipped XML in a PDF417 barcode. */
	public static byte[] pdf417Pdf(byte[] xml) throws Exception {
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
			zip.putNextEntry(new ZipEntry("data.xml"));
			zip.write(xml);
		}
		// ISO-8859-1 maps each byte to one char and back, so the zip bytes survive the String;
		// byte compaction keeps them in the symbol.
		return barcodePdf(BarcodeFormat.PDF_417, new String(zipped.toByteArray(), StandardCharsets.ISO_8859_1));
	}

	/** A PDF whose page carries the content in a barcode, or no barcode for null content. */
	public static byte[] barcodePdf(BarcodeFormat format, String content) throws Exception {
		try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			PDPage page = new PDPage();
			document.addPage(page);
			// Null content leaves a blank page; the format may then be null too.
			if (content != null) {
				// Width and height 0 let the encoder choose the PDF417 size; Code 128 asks for
				// bars 50 high.
				BitMatrix matrix = new MultiFormatWriter().encode(content, format, 0, format == BarcodeFormat.PDF_417 ? 0 : 50,
						Map.of(EncodeHintType.PDF417_COMPACTION, Compaction.BYTE, EncodeHintType.MARGIN, 10));
				// Each module is drawn as 2 by 2 pixels.
				BufferedImage image = new BufferedImage(matrix.getWidth() * 2, matrix.getHeight() * 2, BufferedImage.TYPE_INT_RGB);
				for (int x = 0; x < image.getWidth(); x++) {
					for (int y = 0; y < image.getHeight(); y++) {
						image.setRGB(x, y, matrix.get(x / 2, y / 2) ? 0 : 0xffffff);
					}
				}
				PDImageXObject barcode = LosslessFactory.createFromImage(document, image);
				// At most 560 points wide with the aspect kept: an 800 by 200 image is drawn 560
				// by 140.
				float width = Math.min(image.getWidth(), 560);
				try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
					stream.drawImage(barcode, 26, 400, width, width * image.getHeight() / image.getWidth());
				}
			}
			document.save(out);
			return out.toByteArray();
		}
	}
}
