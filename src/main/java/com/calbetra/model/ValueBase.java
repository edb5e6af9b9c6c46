package com.calbetra.model;

import com.calbetra.data.EntryContext;
import com.calbetra.data.ModelData;
import com.calbetra.data.ModelInstance.ValueType;
import com.calbetra.importsexports.adapters.IValueAdapter;
import com.calbetra.model.enumeration.IEnumerationNode;
import com.calbetra.model.jaxb.StringNode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A model definition: its fields and tables, read from a resource file with one node a line:
 * <pre>
 * majorVersion &lt;n&gt;
 * &lt;id&gt; TABLE &lt;xpath of the rows&gt; [&lt;parent table&gt;]
 * &lt;id&gt; &lt;value type&gt; &lt;xpath&gt; [&lt;table or -&gt; [&lt;value adapter, or enumeration of a STRING field&gt;]]
 * </pre>
 * Blank lines and lines starting with # are skipped. A table's line comes before the nodes in it.
 */
public class ValueBase {

	private final Map<String, ModelNode> nodes = new LinkedHashMap<>();
	private int majorVersion;

	/**
	 * Loads the definition from a resource of the class path.
	 */
	public static ValueBase load(String resource) throws IOException {
		ValueBase valueBase = new ValueBase();
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(ValueBase.class.getResourceAsStream(resource), StandardCharsets.UTF_8))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				// Tokens are split on whitespace, so no token can contain a space, XPaths
				// included.
				String[] parts = line.trim().split("\\s+");
				// A blank line splits into a single empty token.
				if (parts[0].isEmpty() || parts[0].startsWith("#")) {
					continue;
				}
				if (parts[0].equals("majorVersion")) {
					// A later majorVersion line wins; without one, the version stays 0.
					valueBase.majorVersion = Integer.parseInt(parts[1]);
					continue;
				}
				// A fourth token of "-" means top level, so a fifth token can follow without
				// naming a table.
				String tableId = parts.length > 3 && !parts[3].equals("-") ? parts[3] : null;
				// A repeated id replaces the earlier node but keeps the earlier node's position in
				// the order.
				valueBase.nodes.put(parts[0], createNode(parts, tableId));
			}
		} catch (ReflectiveOperationException | RuntimeException e) {
			// Unknown value types, short lines, missing classes and helpers of the wrong type all
			// surface as an IOException naming the resource.
			throw new IOException("Invalid model definition " + resource, e);
		}
		return valueBase;
	}

	private static ModelNode createNode(String[] parts, String tableId) throws ReflectiveOperationException {
		// A TABLE line takes only id, XPath and parent table; further tokens are ignored.
		if (parts[1].equals("TABLE")) {
			return new TableNode(parts[0], parts[2], tableId);
		}
		ValueType type = ValueType.valueOf(parts[1]);
		// The fifth token is a class name, instantiated through its no-argument constructor.
		Object helper = parts.length > 4 ? Class.forName(parts[4]).getDeclaredConstructor().newInstance() : null;
		if (type == ValueType.STRING) {
			// For STRING fields the helper must be an enumeration, for other types a value
			// adapter; a mismatch throws ClassCastException.
			return new StringNode(parts[0], parts[2], tableId, (IEnumerationNode) helper);
		}
		return new FieldNode(parts[0], type, parts[2], tableId, (IValueAdapter) helper);
	}

	/**
	 * @return the field or table node of the id, or null when the definition has none
	 */
	public ModelNode getNode(String id) {
		return nodes.get(id);
	}

	/**
	 * @return the nodes in the order of the definition
	 */
	public Collection<ModelNode> getNodes() {
		return nodes.values();
	}

	public int getMajorVersion() {
		return majorVersion;
	}

	/**
	 * Brings each stored value of a field to the field's value type, such as an imported "2023" to
	 * a Long.
	 */
	public void recalculateValueBase(ModelData data) throws ConstraintsException {
		// Converts in place through the data's live map.
		for (Map.Entry<EntryContext, Map<String, Object>> row : data.getRowValues().entrySet()) {
			for (Map.Entry<String, Object> value : row.getValue().entrySet()) {
				// Keys with no field in the definition, or keys that name a table, are left as
				// they are.
				if (nodes.get(value.getKey()) instanceof FieldNode field) {
					try {
						// Values that are already typed stay as they are; " 2023" becomes 2023L
						// for a LONG field.
						value.setValue(field.getConstraints(data, row.getKey()).getValueType().convert(value.getValue()));
					} catch (IllegalArgumentException e) {
						// Stops at the first bad value; values converted before it stay converted.
						throw new ConstraintsException("problem.recalculation", new Object[] { value.getKey(), value.getValue() });
					}
				}
			}
		}
	}
}
