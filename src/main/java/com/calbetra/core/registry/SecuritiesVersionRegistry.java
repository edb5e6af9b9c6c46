package com.calbetra.core.registry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The versions of the securities data and the tax years they serve, read from securities-versions.txt
 * (one "version year" a line, newest first).
 */
public final class SecuritiesVersionRegistry {

	private static final List<String> versions = new ArrayList<>();
	private static final List<String> years = new ArrayList<>();

	static {
		// Runs once, when the class loads. A read failure is rethrown unchecked, so the class
		// fails to initialise.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				SecuritiesVersionRegistry.class.getResourceAsStream("securities-versions.txt"), StandardCharsets.UTF_8))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				String[] parts = line.trim().split("\\s+");
				// Lines without exactly two tokens, and those whose first token starts with #, are
				// skipped. This keeps versions and years index-aligned.
				if (parts.length == 2 && !parts[0].startsWith("#")) {
					versions.add(parts[0]);
					years.add(parts[1]);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private SecuritiesVersionRegistry() {
	}

	/**
	 * @return the versions, newest first
	 */
	public static List<String> getAvailableVersions() {
		// The live list, in file order; index i here matches index i of getYears.
		return versions;
	}

	/**
	 * @return the tax years, as four-digit strings
	 */
	public static List<String> getYears() {
		return years;
	}
}
