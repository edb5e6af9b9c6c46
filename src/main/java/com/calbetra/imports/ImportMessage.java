package com.calbetra.imports;

/**
 * A message that an import reported.
 */
public interface ImportMessage {
}
