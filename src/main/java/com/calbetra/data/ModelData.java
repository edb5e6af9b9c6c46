package com.calbetra.data;

import com.calbetra.changes.ChangeSet;

import java.util.Map;

/**
 * The values of a model: by row context and field id, with the rows of each table under a parent
 * row. Importers fill it and the value base recalculates it.
 */
public interface ModelData {

	Object getValue(EntryContext row, String fieldId);

	/**
	 * XmlImporter passes one change set through a whole import.
	 */
	void setValue(EntryContext row, String fieldId, Object value, ChangeSet changes);

	/**
	 * Appends a new row of the table under the parent row and returns it.
	 */
	EntryContext appendRow(String tableId, EntryContext parent, ChangeSet changes);

	/**
	 * The stored values of each row context, field id to value, changeable in place.
	 */
	Map<EntryContext, Map<String, Object>> getRowValues();
}
