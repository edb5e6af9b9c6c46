package com.calbetra.changes;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the writes, appends and clears made through it, in their order.
 */
public class ChangeSet {

	private final List<String> changes = new ArrayList<>();

	public void record(String change) {
		changes.add(change);
	}

	public List<String> getChanges() {
		// The live list, not a copy: callers also see records made later.
		return changes;
	}
}
