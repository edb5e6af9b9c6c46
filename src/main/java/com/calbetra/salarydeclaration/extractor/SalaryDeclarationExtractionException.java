/*
 * Checked exception that PdfXmlExtractor.extractXml throws when the PDF fails to load or no
 * barcode yields unzipped XML; it optionally carries the underlying cause.
 */
package com.calbetra.salarydeclaration.extractor;

/**
 * Utility custom exception.
 * 
 *
 */
public class SalaryDeclarationExtractionException extends Exception {

	private static final long serialVersionUID = 6560606045938949836L;
	
	public SalaryDeclarationExtractionException(String errorTxt, Throwable cause){
		super(errorTxt, cause);
	}

	/**
	 * Used when extraction finishes without a result, so there is no exception to chain.
	 */
	public SalaryDeclarationExtractionException(String errorTxt){
		super(errorTxt);
	}
}
