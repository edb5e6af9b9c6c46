package com.calbetra.data;

import com.calbetra.changes.ChangeSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The data of one model: the values of each row context and the rows of each table under a parent
 * context.
 */
public class ModelInstance implements DataRecord {

	/**
	 * The value types of the fields; each converts the text that an import stores into its type.
	 */
	public enum ValueType {
		STRING(text -> text),
		/**
		 * Long.valueOf rejects "12.5". Its NumberFormatException is an IllegalArgumentException,
		 * which recalculation turns into a ConstraintsException.
		 */
		LONG(Long::valueOf),
		FLOAT(Float::valueOf),
		DECIMAL(BigDecimal::new),
		BOOLEAN(Boolean::valueOf),
		/**
		 * Dates stay text here; convert does not parse them.
		 */
		DATE(text -> text);

		private final Function<String, Object> parser;

		ValueType(Function<String, Object> parser) {
			this.parser = parser;
		}

		/**
		 * Converts text into this type; other values are already typed and stay as they are.
		 *
		 * @throws IllegalArgumentException when the text is not of this type
		 */
		public Object convert(Object value) {
			// Text is trimmed first, so " 42 " becomes 42L for LONG; a null passes through
			// unchanged.
			return value instanceof String ? parser.apply(((String) value).trim()) : value;
		}
	}

	/**
	 * Insertion order: recalculation walks the rows in the order they were first written.
	 */
	private final Map<EntryContext, Map<String, Object>> values = new LinkedHashMap<>();
	private final Map<EntryContext, Map<String, List<EntryContext>>> rows = new HashMap<>();

	@Override
	public Object getValue(EntryContext row, String fieldId) {
		Map<String, Object> rowValues = values.get(row);
		return rowValues == null ? null : rowValues.get(fieldId);
	}

	@Override
	public void setValue(EntryContext row, String fieldId, Object value, ChangeSet changes) {
		// Creates the row's map on the first write; a null value is stored under its key.
		values.computeIfAbsent(row, r -> new HashMap<>()).put(fieldId, value);
		changes.record("write " + row + "." + fieldId + " = " + value);
	}

	@Override
	public EntryContext appendRow(String tableId, EntryContext parent, ChangeSet changes) {
		EntryContext row = new EntryContext(tableId, parent);
		// Rows are grouped by parent, then by table, in append order.
		rows.computeIfAbsent(parent, p -> new HashMap<>()).computeIfAbsent(tableId, t -> new ArrayList<>()).add(row);
		changes.record("append " + row);
		return row;
	}

	/**
	 * @return the rows of the table under the parent, in the order they were appended
	 */
	public List<EntryContext> getRows(String tableId, EntryContext parent) {
		// A copy, so changing it leaves the stored rows alone; empty when there are none.
		return new ArrayList<>(rows.getOrDefault(parent, Map.of()).getOrDefault(tableId, List.of()));
	}

	/**
	 * Removes the rows of the table under the parent, with their values and nested rows.
	 */
	public void clearRows(String tableId, EntryContext parent, ChangeSet changes) {
		Map<String, List<EntryContext>> tables = rows.get(parent);
		if (tables != null && tables.containsKey(tableId)) {
			// Removes the whole table entry, so getRows then returns an empty list.
			tables.remove(tableId).forEach(this::remove);
		}
		// Recorded even when there were no rows to clear.
		changes.record("clear " + parent + "/" + tableId);
	}

	private void remove(EntryContext row) {
		values.remove(row);
		Map<String, List<EntryContext>> tables = rows.remove(row);
		if (tables != null) {
			// Recurses through nested tables, as deep as they nest.
			tables.values().forEach(tableRows -> tableRows.forEach(this::remove));
		}
	}

	@Override
	public Map<EntryContext, Map<String, Object>> getRowValues() {
		// The live map: ValueBase.recalculateValueBase replaces values through it.
		return values;
	}
}
