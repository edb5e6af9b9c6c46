package com.calbetra.model;

import com.calbetra.data.EntryContext;
import com.calbetra.data.ModelData;
import com.calbetra.data.ModelInstance.ValueType;
import com.calbetra.importsexports.adapters.IValueAdapter;

/**
 * A field of a model definition, with its value type and the adapter that parses its XML value
 * (null when the text is taken as it is).
 */
public class FieldNode extends ModelNode {

	/** Who writes a value. */
	public enum AccessMode {
		/**
		 * The only mode; writeValue ignores the mode it is given.
		 */
		USER
	}

	/** The constraints a field's values must meet. */
	public static class Constraints {

		private final ValueType valueType;

		/**
		 * Package-private, so only FieldNode builds its constraints.
		 */
		Constraints(ValueType valueType) {
			this.valueType = valueType;
		}

		public ValueType getValueType() {
			return valueType;
		}
	}

	private final Constraints constraints;
	private final IValueAdapter adapter;

	public FieldNode(String id, ValueType valueType, String xPath, String tableId, IValueAdapter adapter) {
		super(id, xPath, tableId);
		this.constraints = new Constraints(valueType);
		this.adapter = adapter;
	}

	/**
	 * Every row gets the same constraints; data and row are not consulted.
	 */
	public Constraints getConstraints(ModelData data, EntryContext row) {
		return constraints;
	}

	public IValueAdapter getAdapter() {
		return adapter;
	}
}
