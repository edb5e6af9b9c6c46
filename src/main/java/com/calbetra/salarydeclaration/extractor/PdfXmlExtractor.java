package com.calbetra.salarydeclaration.extractor;

import com.java4less.vision.RImage;
import com.java4less.vision.VisionException;
import com.java4less.vision.pdf417.PDF417Data;
import com.java4less.vision.pdf417.PDF417Reader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the first PDF417 barcode found in a PDF and returns the unzipped content it carries.
 */
public class PdfXmlExtractor {

	private static final Logger logger = LoggerFactory.getLogger(PdfXmlExtractor.class);

	private static final int blockWidth = 290;
	private static final int blockHeight = 35;

	/**
	 * Extracts the XML from the given PDF byte array.
	 * 
	 * @param pdfBytes - PDF file bytes.
	 * 
	 * @return - Extracted XML bytes.
	 * @throws SalaryDeclarationExtractionException
	 * 
	 */
	public static byte[] extractXml(byte[] pdfBytes) throws SalaryDeclarationExtractionException {

		byte[] xml = null;

		// The document is closed before the null check. Any failure while loading or scanning is
		// logged and rethrown as the extraction exception.
		try (PDDocument document = PDDocument.load(pdfBytes)) {
			xml = extractFromDocument(document);
		} catch (Exception ex){
			logger.error("Failed processing the document.", ex);
			throw new SalaryDeclarationExtractionException("Failed processing the document.", ex);
		}

		// No barcode data or a failed unzip ends here, so callers never receive null.
		if(xml == null){
			logger.error("Error extracting the XML from the pdf.");
			throw new SalaryDeclarationExtractionException("Error extracting the XML from the pdf.");
		}

		return xml;
	}

	/**
	 * Extracts the xml from the given document.
	 * 
	 * @param document - Document to extract from.
	 * 
	 * @return - The extracted XML.
	 * @throws IOException
	 */
	private static byte[] extractFromDocument (PDDocument document) 
			throws IOException, InterruptedException, VisionException {

		byte[] xml = null;

		// Pages and their XObjects are scanned in order, and the first image or form that yields
		// data wins. Later barcodes are ignored.
		for (PDPage page : document.getPages()) {
			PDResources resource = page.getResources();
			for (COSName name : resource.getXObjectNames()) {
				PDXObject xObject = resource.getXObject(name);
				if (xObject instanceof PDImageXObject) {
					PDImageXObject image = (PDImageXObject)xObject;
					xml = extractFromImage(image);
					if(xml != null){
						return xml; //Not looking for additional barcodes.
					}
				}
				if (xObject instanceof PDFormXObject) {
					PDFormXObject formXObject = (PDFormXObject)xObject;
					xml = extractFromForm(formXObject);
					if(xml != null){
						return xml; //Not looking for additional barcodes.
					}
				}
			}
		}

		return xml;
	}
	
	/**
	 * Extracts the xml from the given image.
	 * 
	 * @param image - The image to extract from.
	 * 
	 * @return - The extracted bytes.
	 * @throws IOException 
	 * @throws VisionException 
	 * @throws InterruptedException 
	 */
	private static byte[] extractFromImage (PDImageXObject image)
			throws InterruptedException, IOException, VisionException  {

		byte[][] segments = null;

		BufferedImage bimg = prepareImage(image.getImage());
		if(bimg == null){
			return null;
		}

		PDF417Reader reader = new PDF417Reader();
		PDF417Data[] pdfData = reader.read(new RImage(bimg));
		if (pdfData != null && pdfData.length > 0) {
			for (int i = 0; i < pdfData.length; i++) {
				// Macro PDF417 parts are stored by segment index in an array sized by the first
				// segment count seen. Parts whose index is not below the count are dropped.
				if (pdfData[i].getMacroPDFField(PDF417Data.MACROPDF_SEGMENT) != null) {
					if (pdfData[i].getMacroPDFField(PDF417Data.MACROPDF_SEGMENT_COUNT) != null) {
	
						int[] intArr = pdfData[i].getValue();
						int segmentIdx = Integer.parseInt(pdfData[i].getMacroPDFField(PDF417Data.MACROPDF_SEGMENT).toString());
						int segmentCount = Integer.parseInt(pdfData[i].getMacroPDFField(PDF417Data.MACROPDF_SEGMENT_COUNT).toString());
						if (segmentIdx < segmentCount) {
							if (segments == null) {
								segments = new byte[segmentCount][];
							}
	
							segments[segmentIdx] = new byte[intArr.length];
							for (int j = 0; j < intArr.length; j++) {
								// Reader values are cut to their low eight bits.
								segments[segmentIdx][j] = (byte) (intArr[j] & 0xff);
							}
	
						}
					}
				}
				else {
					// A plain barcode always goes to slot 0, replacing an earlier plain barcode or
					// macro segment 0.
					int[] intArr = pdfData[i].getValue();
					if (segments == null) {
						segments = new byte[1][];
					}
					segments[0] = new byte[intArr.length];
					for (int j = 0; j < intArr.length; j++) {
						segments[0][j] = (byte) (intArr[j] & 0xff);
					}
				}

			}
		}

		return concatenateSegments(segments);
	}

	/**
	 * Concatenates the given byte arrays, representing image segments,
	 * then unzips the resulting array to return the XML bytes as output.
	 * 
	 * @param segments
	 * 
	 * @return - The XML bytes.
	 * @throws IOException 
	 * @throws VisionException 
	 * @throws InterruptedException 
	 */
	private static byte[] concatenateSegments(byte[][] segments) 
			throws InterruptedException, IOException, VisionException  {

		byte[] concatenated = null;
		byte[] content = null;

		if(segments != null){
			// Non-null segments are joined in index order and missing ones are skipped. For
			// example, parts of 3 and 2 bytes give 5 bytes.
			for (int i = 0; i < segments.length; i++) {
				if (segments[i] != null) {
					if (concatenated != null) {
						concatenated = ByteBuffer
								.allocate(concatenated.length + segments[i].length)
								.put(concatenated).put(segments[i]).array();
					} else {
						concatenated = segments[i];
					}
				}
			}

		}
		if (concatenated != null) {
			content = unzipBytes(concatenated);
		}

		return content;
	}

	/**
	 * Extracts the Xml content from the input zipped byte array.
	 * 
	 * @param zipBytes - Zipped bytes.
	 * 
	 * @return - Xml bytes.
	 */
	private static byte[] unzipBytes(byte[] zipBytes) {

		Path path = null;
		try {
			// ZipFile only opens files, so the bytes pass through a temp file that is deleted in
			// the finally block.
			path = Files.write(Files.createTempFile("compressed", ".zip"), 
					zipBytes, StandardOpenOption.WRITE);

		} catch (Exception ex){
			logger.error("Failed creating a temp-file.", ex);
		}
		if(path != null){
			// The 5x capacity is only a starting size. All entries are appended in zip order into
			// one array.
			try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream(zipBytes.length * 5);
					ZipFile zipFile = new ZipFile(path.toFile())) {

				Enumeration<? extends ZipEntry> entries = zipFile.entries();
				while (entries.hasMoreElements()) {
					InputStream inputStream = zipFile.getInputStream(entries.nextElement());

					byte[] buffer = new byte[2048];
					for (int len; (len = inputStream.read(buffer)) != -1;) {
						outputStream.write(buffer, 0, len);
					}
				}

				return outputStream.toByteArray();

			} catch (Exception ex) {
				// Errors are logged and end in null rather than an exception.
				logger.error("Failed traversing the ZipFile.", ex);
			} finally {
				path.toFile().delete();
			}
			
		}
		return null;
	}

	/**
	 * Extracts the xml from the given PD form.
	 * 
	 * @param formXObject
	 * 
	 * @return - The extracted bytes.
	 * @throws IOException 
	 * @throws VisionException 
	 * @throws InterruptedException 
	 */
	private static byte[] extractFromForm (PDFormXObject formXObject)
			throws InterruptedException, IOException, VisionException  {

		PDResources formResources = formXObject.getResources();
		if (formResources != null) {
			// Only images directly inside the form are searched; nested forms are not.
			for (COSName formName : formResources.getXObjectNames()) {
				PDXObject formSub = formResources.getXObject(formName);
				if (formSub instanceof PDImageXObject) {
					PDImageXObject formSubImage = (PDImageXObject)formSub;
					byte[] content = extractFromImage(formSubImage);
					if(content != null){
						return content; //Not looking for additional barcodes.
					}
				}
			}
		}

		return null;
	}

	/**
	 * Applies several transformation in order to improve image recognition.
	 * 
	 * @param source - The source image to be manipulated.
	 * 
	 * @return - The manipulated image.
	 */
	private static BufferedImage prepareImage (BufferedImage source){
		
		BufferedImage target = source;

		// A width and height above and divisible by the block size give step factors of at least
		// 2, so replicateBlocks never returns null here. The result is always 580x70, for example
		// from 870x105 with steps 3 and 3, and it passes the next check unchanged.
		if(target.getWidth() > blockWidth 
				&& target.getHeight() > blockHeight
				&& target.getWidth() % blockWidth == 0
				&& target.getHeight() % blockHeight == 0){
			
			target = replicateBlocks(target, target.getWidth() / blockWidth, target.getHeight() / blockHeight, 2, 2);
		}

		// Images with either side at or below the block size are enlarged. 290x35 becomes 580x70,
		// while 200x30 is not a multiple and becomes 800x120 with factor 4. Larger images that are
		// not exact multiples are returned as they are.
		if(target.getHeight() <= blockHeight || target.getWidth() <= blockWidth){
			if(target.getHeight() % blockHeight == 0 && target.getWidth() % blockWidth == 0){
				return enlargeImage(target, 2, 2);
			}
			else {
				return enlargeImage(target, 4, 4);
			}
		}

		return target;
	}
	
	/**
	 * Samples every stepFactorW-th column and stepFactorH-th row of the source image
	 * and draws each sampled pixel as a block of repeatW x repeatH pixels.
	 *
	 * @param source - The source image to be manipulated.
	 * @param stepFactorW - The sampling step along the width.
	 * @param stepFactorH - The sampling step along the height.
	 * @param repeatW - The block width in the target image.
	 * @param repeatH - The block height in the target image.
	 * 
	 * @return - The manipulated image.
	 */
	private static BufferedImage replicateBlocks(BufferedImage source, 
			int stepFactorW, int stepFactorH, int repeatW, int repeatH){
		
		BufferedImage target = null;

		if(stepFactorW > 1 && stepFactorH > 1
				&& repeatW > 1 && repeatH > 1
				&& source.getWidth() > 0 && source.getHeight() > 0
				&& source.getWidth() % stepFactorW == 0 && source.getHeight() % stepFactorH == 0){

			// Nearest-neighbour sampling; for example, 870 * 2 / 3 gives a target width of 580.
			int targetWidth = source.getWidth() * repeatW / stepFactorW;
			int targetHeight = source.getHeight() * repeatH / stepFactorH;

			int imageType = source.getType();
			// The BufferedImage constructor rejects TYPE_CUSTOM, so such images fall back to
			// one-bit black and white.
			imageType = imageType != BufferedImage.TYPE_CUSTOM ? imageType : BufferedImage.TYPE_BYTE_BINARY;
			target = new BufferedImage(targetWidth, targetHeight, imageType);

			int xStep = 0;
			for(int i = 0; i < source.getWidth(); i = i + stepFactorW){
				int yStep = 0;
				for(int j = 0; j < source.getHeight(); j = j + stepFactorH){
					for(int a = 0; a < repeatW; a++){
						for(int b = 0; b < repeatH; b++){
							target.setRGB(xStep + a, yStep + b, source.getRGB(i, j));
						}						
					}
					yStep = yStep + repeatH;
				}
				xStep = xStep + repeatW;
			}
		}

		return target;
	}

	/**
	 * Increases the width and height of the image by the given factors.
	 * 
	 * @param source - The image to manipulate.
	 * @param factorW - The width increase factor.
	 * @param factorH - The height increase factor.
	 * 
	 * @return - The manipulated image.
	 */
	private static BufferedImage enlargeImage(BufferedImage source, int factorW, int factorH){

		BufferedImage target = null;

		// Each source pixel becomes a factorW x factorH block. The result is null only for factors
		// below 2 or an empty source.
		if(factorW > 1 && factorH > 1
				&& source.getWidth() > 0  && source.getHeight() > 0){
			
			int targetWidth = source.getWidth() * factorW;
			int targetHeight = source.getHeight() * factorH;
			
			int imageType = source.getType();
			imageType = imageType != BufferedImage.TYPE_CUSTOM ? imageType : BufferedImage.TYPE_BYTE_BINARY;
			target = new BufferedImage(targetWidth, targetHeight, imageType);

			int xStep = 0;
			for(int i = 0; i < source.getWidth(); i++){
				int yStep = 0;
				for(int j = 0; j < source.getHeight(); j++){
					for(int a = 0; a < factorW; a++){
						for(int b = 0; b < factorH; b++){
							target.setRGB(xStep + a, yStep + b, source.getRGB(i, j));
						}						
					}
					yStep = yStep + factorH;
				}
				xStep = xStep + factorW;
			}
		}

		return target;
	}
}
