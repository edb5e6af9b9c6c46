package com.calbetra.model.action;

/**
 * The outcome of an action that the host runs.
 */
public class ActionResult {

	/**
	 * Every call returns a new instance that carries nothing.
	 */
	public static ActionResult success() {
		return new ActionResult();
	}
}
