package com.calbetra.salarydeclaration.importers;

import com.calbetra.core.ImporterFactoryRegistry;
import com.calbetra.data.ModelData;
import com.calbetra.imports.ImportResult;
import com.calbetra.imports.XmlImporter;
import com.calbetra.model.ValueBase;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

/**
 * 
 * HOW TO:
 * <ul>
 * <li>Call importDeclaration with the xml document as bytes, the value base and the model data</li>
 * <li>The value base is recalculated after the import</li>
 * </ul>
 */
public class SalaryDeclarationImporter {
	private static final Logger logger = LoggerFactory.getLogger(SalaryDeclarationImporter.class);

	static final private String IMPORTER_KEY = "elm";

	/**
	 * Parses the bytes into a namespace-aware DOM, imports it with the importer registered under
	 * the value base's major version, then recalculates the value base; any failure in either
	 * phase is logged and rethrown as SalaryDeclarationImportException with the cause attached.
	 */
	public static List<ImportResult> importDeclaration(byte[] data, ValueBase valueBase, ModelData modelData)
			throws SalaryDeclarationImportException {

		Document doc;
		// The stream wraps the whole byte array; a null array fails here and is reported as a
		// parse failure.
		try (InputStream is = new ByteArrayInputStream(data)) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			// Do not resolve external entities or DTDs
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.parse(is);
			// Normalizing merges adjacent text nodes so the importer sees each value as a single
			// text node.
			doc.getDocumentElement().normalize();
		} catch (Exception e) {
			logger.error("Failed parsing the XML.", e);
			throw new SalaryDeclarationImportException("Failed parsing the XML.", e);
		}

		// Parsing and importing are caught separately so the exception message tells which phase
		// failed.
		try {
			// Import xml data into the existing value base
			final XmlImporter importer = (XmlImporter) ImporterFactoryRegistry.forMajorVersion(valueBase.getMajorVersion())
					.getImporter(IMPORTER_KEY);

			// The value base is changed in place; if this throws, the recalculation below is
			// skipped.
			importer.importData(doc, valueBase, modelData);

			// Recalculate after import
			valueBase.recalculateValueBase(modelData);
		} catch (Exception e) {
			logger.error("Failed importing the XML into the valuebase.", e);
			throw new SalaryDeclarationImportException("Failed importing the XML into the valuebase.", e);
		}

		// No result list is built, so callers always receive null.
		return null;
	}

}
