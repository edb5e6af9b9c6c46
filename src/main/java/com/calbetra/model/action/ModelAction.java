package com.calbetra.model.action;

/**
 * An action on a model that an adapter hands to the host.
 */
public class ModelAction {

	/**
	 * Every call returns a new instance that carries nothing.
	 */
	public static ModelAction create() {
		return new ModelAction();
	}
}
