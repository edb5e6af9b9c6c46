package com.calbetra.context;

/**
 * The host program's context in which an action is built.
 */
public interface Context {
}
