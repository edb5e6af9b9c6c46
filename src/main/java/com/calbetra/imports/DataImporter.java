package com.calbetra.imports;

import com.calbetra.data.ModelData;
import com.calbetra.imports.exception.ImportException;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ValueBase;

import org.w3c.dom.Document;

/**
 * Imports a document into the data of a model definition.
 */
public interface DataImporter {

	/**
	 * Throws ImportException when the import cannot proceed, and ConstraintsException when a value
	 * breaks its field's constraints.
	 */
	void importData(Document document, ValueBase valueBase, ModelData modelData) throws ImportException, ConstraintsException;
}
