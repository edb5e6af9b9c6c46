package com.calbetra.model.enumeration;

import com.calbetra.data.EntryContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelInstance;

import java.util.List;

/**
 * The enumeration of a string field: the values it allows.
 */
public interface IEnumerationNode {

	List<EnumEntry> getEntries();

	/**
	 * @return the entry of the code, or null when the code is not in the enumeration
	 */
	default EnumEntry getValue(ModelInstance model, EntryContext row, String code) throws GroupException {
		// Ignores model and row and scans every entry; the first entry whose code equals wins.
		return getEntries().stream().filter(entry -> entry.getCode().equals(code)).findFirst().orElse(null);
	}
}
