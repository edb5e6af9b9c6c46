package com.calbetra.salarydeclaration.adapters;

import com.calbetra.model.adapter.IModelAdapter;

/**
 * Basic interface for defining salary declaration adapter methods.
 * 
 *
 */
public interface ISalaryDeclarationAdapter extends IModelAdapter {

	 /**
	  * Holds the PDF that importRecords reads the barcode from.
	  */
	 public void setPdfBytes(byte[] bytes);
	 
	 public byte[] getPdfBytes();
}
