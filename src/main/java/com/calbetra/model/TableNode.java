package com.calbetra.model;

import com.calbetra.changes.ChangeSet;
import com.calbetra.data.EntryContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelInstance;

import java.util.List;
import java.util.Objects;

/**
 * A table of a model definition; its rows stand under a row of the table it belongs to, or under
 * the top context.
 */
public class TableNode extends ModelNode {

	public TableNode(String id, String xPath, String tableId) {
		super(id, xPath, tableId);
	}

	public List<EntryContext> getEntryContexts(ModelInstance model, EntryContext parent) throws GroupException {
		// A wrong parent throws GroupException; an allowed parent without rows gives an empty
		// list.
		if (!holdsRowsUnder(parent)) {
			throw new GroupException("Table '" + getId() + "' has no rows under " + parent);
		}
		return model.getRows(getId(), parent);
	}

	public EntryContext appendRow(ModelInstance model, EntryContext parent, ChangeSet changes) throws ContextException {
		if (!holdsRowsUnder(parent)) {
			throw new ContextException("Table '" + getId() + "' takes no rows under " + parent);
		}
		return model.appendRow(getId(), parent, changes);
	}

	/**
	 * Removes all rows of the table under the parent, with their nested rows.
	 */
	public void clearAll(ModelInstance model, EntryContext parent, ChangeSet changes) throws ContextException, GroupException {
		if (!holdsRowsUnder(parent)) {
			throw new ContextException("Table '" + getId() + "' has no rows to clear under " + parent);
		}
		// Also removes the values and nested rows. It is recorded even when there was nothing to
		// clear.
		model.clearRows(getId(), parent, changes);
	}

	private boolean holdsRowsUnder(EntryContext parent) {
		// A top-level table takes rows only under GLOBAL, whose table id is null. A nested table
		// takes rows only under rows of the table it names.
		return Objects.equals(getTableId(), parent.getTableId());
	}
}
