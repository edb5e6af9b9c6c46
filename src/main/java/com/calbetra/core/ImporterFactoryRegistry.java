/*
 * Looks up the importer for a key in the model definitions of one major version. forMajorVersion
 * must be called first: it returns the one shared registry for major version 1 and throws for any
 * other version. getImporter then looks up a key in that registry, and both "elm" and "ech0196"
 * give the same XmlImporter.
 */
package com.calbetra.core;

import com.calbetra.imports.DataImporter;
import com.calbetra.imports.XmlImporter;
import com.calbetra.imports.exception.ImportException;

import java.util.Map;

/**
 * The importers of a major version of the model definitions, by key.
 */
public final class ImporterFactoryRegistry {

	private static final int MAJOR_VERSION = 1;
	private static final XmlImporter XML_IMPORTER = new XmlImporter();
	/**
	 * One XmlImporter serves both keys because it reads any definition through that definition's
	 * own XPaths and keeps no per-import fields.
	 */
	private static final ImporterFactoryRegistry REGISTRY = new ImporterFactoryRegistry(
			Map.of("elm", XML_IMPORTER, "ech0196", XML_IMPORTER));

	private final Map<String, DataImporter> importers;

	private ImporterFactoryRegistry(Map<String, DataImporter> importers) {
		this.importers = importers;
	}

	public static ImporterFactoryRegistry forMajorVersion(int majorVersion) throws ImportException {
		if (majorVersion != MAJOR_VERSION) {
			throw new ImportException("No importers for major version " + majorVersion);
		}
		return REGISTRY;
	}

	public DataImporter getImporter(String key) throws ImportException {
		DataImporter importer = importers.get(key);
		// An unknown key throws instead of returning null, so callers never get a null importer.
		if (importer == null) {
			throw new ImportException("No importer under the key '" + key + "'");
		}
		return importer;
	}
}
