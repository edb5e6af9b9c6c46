package com.calbetra.model.adapter;

import com.calbetra.changes.ChangeSet;
import com.calbetra.data.DataRecord;
import com.calbetra.data.EntryContext;
import com.calbetra.data.ModelInstance;
import com.calbetra.data.StandardContexts;
import com.calbetra.model.FieldNode;
import com.calbetra.model.ValueBase;

import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds what the host hands an adapter and offers the reads and writes of values that adapters make.
 */
public abstract class StandardAbstractModelAdapter implements IModelAdapter {

	/**
	 * Named after the concrete adapter class.
	 */
	private final Logger logger = LoggerFactory.getLogger(getClass());

	private ValueBase sourceModel;
	private ValueBase targetModel;
	private ModelInstance targetInstance;
	private EntryContext targetContext;
	private Locale locale;

	/**
	 * The very map handed to init, not a copy.
	 */
	protected Map<String, Object> parameters;

	@Override
	public void init(ValueBase sourceModel, ValueBase targetModel, ModelInstance targetInstance, EntryContext targetContext,
			Map<String, Object> parameters) {
		// Nothing is checked here, and init must run before any read or write of the host model.
		this.sourceModel = sourceModel;
		this.targetModel = targetModel;
		this.targetInstance = targetInstance;
		this.targetContext = targetContext;
		this.parameters = parameters;
	}

	/**
	 * @return the definition of the imported model
	 */
	protected ValueBase getSourceModel() {
		return sourceModel;
	}

	/**
	 * @return the definition of the host's model
	 */
	protected ValueBase getTargetModel() {
		return targetModel;
	}

	protected ModelInstance getTargetInstance() {
		return targetInstance;
	}

	protected EntryContext getTargetContext() {
		return targetContext;
	}

	protected Logger getLogger() {
		return logger;
	}

	protected void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * @return the host model's value of the key in the target context
	 */
	protected Object getValue(String key) {
		// Reads the host model in the target context, not in the top context.
		return targetInstance.getValue(targetContext, key);
	}

	/**
	 * @return the record's top-level value of the field
	 */
	protected Object getFieldValue(DataRecord record, String fieldId) {
		// Always reads the top context, whatever the target context is.
		return record.getValue(StandardContexts.GLOBAL, fieldId);
	}

	protected Object getModelValue(ModelInstance model, String fieldId) {
		return getFieldValue(model, fieldId);
	}

	protected void setModelValue(ModelInstance model, String fieldId, Object value, ChangeSet changes) {
		// Writes into the top context of the given model, not into the host model.
		model.setValue(StandardContexts.GLOBAL, fieldId, value, changes);
	}

	protected Object getRowValue(ModelInstance model, EntryContext row, String fieldId) {
		return model.getValue(row, fieldId);
	}

	/**
	 * Writes the value into the host's model.
	 */
	protected void writeValue(String fieldId, EntryContext row, Object value, ChangeSet changes, FieldNode.AccessMode accessMode) {
		// Writes into the host model at the given row; accessMode is not used.
		targetInstance.setValue(row, fieldId, value, changes);
	}
}
