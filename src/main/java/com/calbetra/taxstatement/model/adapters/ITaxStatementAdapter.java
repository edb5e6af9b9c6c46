package com.calbetra.taxstatement.model.adapters;

import com.calbetra.model.adapter.IModelAdapter;

/**
 * The interface of a tax statement adapter, which holds the raw tax statement data to import.
 */
public interface ITaxStatementAdapter extends IModelAdapter {
	/**
	 * Raw tax statement data. The XML is extracted from it only at import time.
	 */
	void setXmlData(byte[] xmlData);


	byte[] getXmlData();
}
