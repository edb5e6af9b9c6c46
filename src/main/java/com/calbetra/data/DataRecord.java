package com.calbetra.data;

/**
 * A record that an adapter reads its imported values from.
 */
public interface DataRecord extends ModelData {
}
