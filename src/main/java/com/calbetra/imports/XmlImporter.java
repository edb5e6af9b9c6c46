package com.calbetra.imports;

import com.calbetra.changes.ChangeSet;
import com.calbetra.data.EntryContext;
import com.calbetra.data.ModelData;
import com.calbetra.data.StandardContexts;
import com.calbetra.imports.exception.ImportException;
import com.calbetra.importsexports.adapters.IValueAdapter;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.FieldNode;
import com.calbetra.model.ModelNode;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueBase;

import java.util.Objects;
import java.util.regex.Pattern;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Imports an XML document by the XPaths of a model definition, whatever the namespaces of its
 * elements: every field of the top level and one row per element that a table's XPath matches, with
 * the row's fields and nested tables read relative to that element.
 */
public class XmlImporter implements DataImporter {

	// An element name step of an XPath: not an attribute, function, axis or literal.
	private static final Pattern ELEMENT_STEP = Pattern.compile("(?<![^/(\\[])([A-Za-z_][\\w.-]*)(?=$|[/\\[\\])])");

	@Override
	public void importData(Document document, ValueBase valueBase, ModelData modelData) throws ImportException, ConstraintsException {
		// A fresh XPath object for every import, since XPath objects are not thread-safe and this
		// importer is shared. The recorded changes are not returned.
		importNodes(XPathFactory.newInstance().newXPath(), document, valueBase, modelData, StandardContexts.GLOBAL, new ChangeSet());
	}

	private void importNodes(XPath xPath, Node element, ValueBase valueBase, ModelData modelData, EntryContext row, ChangeSet changes)
			throws ImportException, ConstraintsException {
		for (ModelNode node : valueBase.getNodes()) {
			// Only nodes of the current row's table: top-level nodes under GLOBAL, a table's nodes
			// under its rows.
			if (!Objects.equals(node.getTableId(), row.getTableId())) {
				continue;
			}
			String expression = ELEMENT_STEP.matcher(node.getXPath()).replaceAll("*[local-name()='$1']");
			try {
				if (node instanceof TableNode) {
					// Each matched element becomes one row, in document order; no match means no
					// rows.
					NodeList elements = (NodeList) xPath.evaluate(expression, element, XPathConstants.NODESET);
					for (int i = 0; i < elements.getLength(); i++) {
						EntryContext tableRow = modelData.appendRow(node.getId(), row, changes);
						// The row's fields and nested tables are read relative to its own element.
						importNodes(xPath, elements.item(i), valueBase, modelData, tableRow, changes);
					}
				} else {
					IValueAdapter adapter = ((FieldNode) node).getAdapter();
					// With an adapter, the XPath result has the adapter's type; without one, it is
					// the text.
					Object value = adapter != null
							? adapter.parseValue(xPath.evaluate(expression, element, adapter.getXPathType()), null)
							: xPath.evaluate(expression, element, XPathConstants.STRING);
					// An empty result is stored as null; a path that matches nothing gives "" as
					// text.
					modelData.setValue(row, node.getId(), "".equals(value) ? null : value, changes);
				}
			} catch (XPathExpressionException e) {
				// The message names the XPath and the node; the XPath exception itself is not
				// chained.
				throw new ImportException("Invalid XPath '" + node.getXPath() + "' of '" + node.getId() + "': " + e.getMessage());
			}
		}
	}
}
