package com.calbetra.core;

import com.calbetra.imports.exception.ImportException;

/**
 * The handlers of each major version of the model definitions: the {@link ImporterFactoryRegistry}
 * under another name.
 */
public final class VersionHandlers {

	private VersionHandlers() {
	}

	/**
	 * Gives the same registry, and throws the same ImportException for any unsupported major
	 * version.
	 */
	public static ImporterFactoryRegistry getHandler(int majorVersion) throws ImportException {
		return ImporterFactoryRegistry.forMajorVersion(majorVersion);
	}
}
