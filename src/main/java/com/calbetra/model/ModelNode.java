package com.calbetra.model;

/**
 * A node of a model definition: its id, the XPath it is imported from and the table it belongs to
 * (null at the top level).
 */
public abstract class ModelNode {

	private final String id;
	private final String xPath;
	/**
	 * Null for top-level nodes; otherwise the id of the table whose rows hold this node.
	 */
	private final String tableId;

	protected ModelNode(String id, String xPath, String tableId) {
		this.id = id;
		this.xPath = xPath;
		this.tableId = tableId;
	}

	public String getId() {
		return id;
	}

	/**
	 * @return the XPath, relative to the element of the node's row
	 */
	public String getXPath() {
		return xPath;
	}

	public String getTableId() {
		return tableId;
	}
}
