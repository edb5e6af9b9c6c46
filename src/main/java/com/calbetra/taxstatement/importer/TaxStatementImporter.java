package com.calbetra.taxstatement.importer;

import ch.ewv.taxstatement.TaxStatement;

import java.io.IOException;
import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class TaxStatementImporter {

	private static final Logger logger = LoggerFactory.getLogger(TaxStatementImporter.class);

	private static final int EXTRACTION_OPTION = 2;

	/**
	 * Extracts the eCH0196 xml from a PDF given as bytes and validates it
	 * against the schema.
	 * 
	 * @param document the PDF as bytes
	 * @return ech0196 xml as bytes
	 * @throws TaxStatementImportException if no xml could be extracted
	 * @throws TaxStatementValidationException if the extracted xml fails validation
	 */
	public static byte[] extractXml(byte[] document)
			throws TaxStatementImportException, TaxStatementValidationException {
		try (PDDocument doc = PDDocument.load(document)) {
			final byte[] out = TaxStatement.extractXML(doc, EXTRACTION_OPTION);
			// The barcode diagnosis reads the document, so it runs before the document is closed.
			final boolean looksLikeEch0196 = out == null && TaxStatement.contains1DBarcodeForECH0196(doc);
			if (out == null) {
				// check if document has at least one barcode ECH0196
				// for error diagnosis
				if (looksLikeEch0196) {
					logger.error("Error extracting the XML from the pdf, but pdf looks like an ech0196.");
					throw new TaxStatementImportException(
							"Error extracting the XML from the pdf, but pdf looks like an ech0196.");
				} else {
					logger.error("Error extracting the XML from the pdf, but pdf looks like somethign else.");
					throw new TaxStatementImportException(
							"Error extracting the XML from the pdf, but pdf looks like somethign else.");
				}
			} else {
				if (!validateXml(out)) {
					logger.error("Extracted eCH-0196-XML failed schema-validation.");
					throw new TaxStatementValidationException("Extracted eCH-0196-XML failed schema-validation.");
				}
			}
			return out;
		} catch (TaxStatementValidationException ve) {
			throw ve;
		} catch (TaxStatementImportException be) {
			throw be;
		} catch (Exception e) {
			logger.error("Extraction of the eCH-0196-XML failed:", e);
			throw new TaxStatementImportException("Error extracting the XML from the tax statement.", e);
		}
	}

	/**
	 * Returns false on a schema mismatch; parser and XPath problems propagate as exceptions
	 * instead.
	 */
	public static boolean validateXml(byte[] xml) throws XPathExpressionException, IOException, ParseException,
			ParserConfigurationException, SAXException {
		if (!TaxStatement.validateXML(xml)) {
			logger.warn("Extracted eCH-0196-XML failed schema-validation.");
			return false;
		}
		return true;
	}

	/**
	 * Both version checks log a legacy-format warning when they match.
	 */
	public static boolean isVersion10(byte[] xml) {
		final String version = TaxStatement.getVersion(xml);
		if (TaxStatement.VERSION_10.equals(version)) {
			logger.warn("TaxStatement in legacy format detected.");
			return true;
		}
		return false;
	}

	public static boolean isVersion20(byte[] xml) {
		final String version = TaxStatement.getVersion(xml);
		if (TaxStatement.VERSION_20.equals(version)) {
			logger.warn("TaxStatement in legacy format detected.");
			return true;
		}
		return false;
	}
}
