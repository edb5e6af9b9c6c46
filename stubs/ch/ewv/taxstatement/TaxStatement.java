/*
 * Stand-in for the eCH-0196 tax statement library (ch.ewv.taxstatement), which no public registry
 * serves: only the members this project calls, reading the barcodes with pdfbox and zxing.
 */
package ch.ewv.taxstatement;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;
import com.google.zxing.pdf417.PDF417Reader;
import com.google.zxing.pdf417.PDF417ResultMetadata;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Reads the eCH-0196 XML of a tax statement PDF: zipped, in Macro PDF417 segments on its pages.
 */
public final class TaxStatement {

	public static final String VERSION_10 = "1.0";
	public static final String VERSION_20 = "2.0";

	private static final String NAMESPACE = "http://www.ech.ch/xmlns/eCH-0196/";
	private static final float BARCODE_SCALE = 2;

	private TaxStatement() {
	}

	/**
	 * Joins the PDF417 segments of the pages, in their order, and unzips them.
	 *
	 * @param scale the scale the pages are rendered at, 1 for 72 dpi
	 * @return the XML, or null when the document holds none
	 */
	public static byte[] extractXML(PDDocument document, int scale) throws IOException {
		Map<Integer, byte[]> segments = new TreeMap<>();
		for (BinaryBitmap page : renderPages(document, scale)) {
			try {
				for (Result symbol : new PDF417Reader().decodeMultiple(page)) {
					PDF417ResultMetadata macro = (PDF417ResultMetadata) symbol.getResultMetadata()
							.get(ResultMetadataType.PDF417_EXTRA_METADATA);
					int index = macro != null && macro.getFileId() != null ? macro.getSegmentIndex() : segments.size();
					segments.put(index, symbol.getText().getBytes(StandardCharsets.ISO_8859_1));
				}
			} catch (NotFoundException e) {
				// a page without a PDF417 symbol
			}
		}
		if (segments.isEmpty()) {
			return null;
		}
		ByteArrayOutputStream joined = new ByteArrayOutputStream();
		for (byte[] segment : segments.values()) {
			joined.write(segment);
		}
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(joined.toByteArray()))) {
			return zip.getNextEntry() == null ? null : zip.readAllBytes();
		}
	}

	/**
	 * @return whether a page carries the Code 128 barcode of an eCH-0196 statement, whose content
	 *         starts with "196"
	 */
	public static boolean contains1DBarcodeForECH0196(PDDocument document) throws IOException {
		for (BinaryBitmap page : renderPages(document, BARCODE_SCALE)) {
			try {
				if (new Code128Reader().decode(page).getText().startsWith("196")) {
					return true;
				}
			} catch (NotFoundException | FormatException e) {
				// a page without a readable Code 128 barcode
			}
		}
		return false;
	}

	/**
	 * @return whether the XML is a taxStatement of an eCH-0196 namespace with the statement's
	 *         required attributes
	 */
	public static boolean validateXML(byte[] xml) throws ParserConfigurationException, SAXException, IOException {
		Element root = parse(xml);
		return "taxStatement".equals(root.getLocalName()) && root.getNamespaceURI() != null
				&& root.getNamespaceURI().startsWith(NAMESPACE)
				&& Stream.of("id", "creationDate", "taxPeriod", "periodFrom", "periodTo").allMatch(root::hasAttribute);
	}

	/**
	 * @return "major.minor" of the statement's namespace and minorVersion, or null for XML that is
	 *         no eCH-0196
	 */
	public static String getVersion(byte[] xml) {
		try {
			Element root = parse(xml);
			String namespace = root.getNamespaceURI();
			if (namespace == null || !namespace.startsWith(NAMESPACE)) {
				return null;
			}
			String minor = root.getAttribute("minorVersion");
			return namespace.substring(NAMESPACE.length()) + "." + (minor.isEmpty() ? "0" : minor);
		} catch (ParserConfigurationException | SAXException | IOException e) {
			return null;
		}
	}

	private static Element parse(byte[] xml) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
	}

	private static List<BinaryBitmap> renderPages(PDDocument document, float scale) throws IOException {
		PDFRenderer renderer = new PDFRenderer(document);
		List<BinaryBitmap> pages = new ArrayList<>();
		for (int i = 0; i < document.getNumberOfPages(); i++) {
			BufferedImage image = renderer.renderImage(i, scale);
			int width = image.getWidth();
			int height = image.getHeight();
			int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
			pages.add(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
		}
		return pages;
	}
}
