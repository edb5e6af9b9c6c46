package com.calbetra.imports;

/**
 * A record that an import produced.
 */
public interface ImportResult {
}
