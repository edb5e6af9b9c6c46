package com.calbetra.data;

/**
 * The identity of a row: the table it belongs to (null for the top context) and its parent row.
 */
public class EntryContext {

	private final String tableId;
	/**
	 * No equals or hashCode, so maps tell contexts apart by identity only.
	 */
	private final EntryContext parent;

	public EntryContext(String tableId, EntryContext parent) {
		this.tableId = tableId;
		this.parent = parent;
	}

	public String getTableId() {
		return tableId;
	}

	@Override
	public String toString() {
		// Prints the path from the top, e.g. "GLOBAL/t" for a row of table t under GLOBAL.
		return parent == null ? "GLOBAL" : parent + "/" + tableId;
	}
}
