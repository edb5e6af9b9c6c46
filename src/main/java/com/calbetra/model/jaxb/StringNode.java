package com.calbetra.model.jaxb;

import com.calbetra.data.EntryContext;
import com.calbetra.data.ModelInstance.ValueType;
import com.calbetra.model.FieldNode;
import com.calbetra.model.enumeration.IEnumerationNode;

/**
 * A string field, with the enumeration of its valid values (null when any value is valid).
 */
public class StringNode extends FieldNode {

	private final IEnumerationNode enumeration;

	public StringNode(String id, String xPath, String tableId, IEnumerationNode enumeration) {
		super(id, ValueType.STRING, xPath, tableId, null);
		this.enumeration = enumeration;
	}

	/**
	 * The row is not used: every row gets the one enumeration, null when any value is allowed.
	 */
	public IEnumerationNode getCurrentEnum(EntryContext row) {
		return enumeration;
	}
}
