package com.calbetra.model.adapter;

import com.calbetra.data.EntryContext;
import com.calbetra.data.ModelInstance;
import com.calbetra.model.ValueBase;

import java.util.Map;

/**
 * An adapter that the host program hands the models it copies between.
 */
public interface IModelAdapter {

	/**
	 * Hands in the imported model's definition, the host's model (definition, instance and the
	 * context the adapter writes in) and the adapter's parameters.
	 */
	void init(ValueBase sourceModel, ValueBase targetModel, ModelInstance targetInstance, EntryContext targetContext,
			Map<String, Object> parameters);
}
