package com.calbetra.salarydeclaration.adapters;

import com.calbetra.context.Context;
import com.calbetra.data.DataRecord;
import com.calbetra.model.action.ModelAction;
import com.calbetra.model.adapter.StandardAbstractModelAdapter;
import com.calbetra.salarydeclaration.extractor.PdfXmlExtractor;
import com.calbetra.salarydeclaration.importers.SalaryDeclarationImportException;
import com.calbetra.salarydeclaration.importers.SalaryDeclarationImporter;

import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Basic adapter for salary declarations. To be extended for the different sources of PDFs.
 *
 */
public abstract class AbstractSalaryDeclarationAdapter extends StandardAbstractModelAdapter implements ISalaryDeclarationAdapter {

	
	/**
	 * These names are looked up in the populated record through getFieldValue. The person values
	 * they are compared against come from the abstract key getters.
	 */
	private static final String socialInsuranceIdField = "PersonSocialInsuranceIdentification";
	private static final String lastnameField = "PersonLastname";
	private static final String firstnameField = "PersonFirstname";
	private static final String birthDateField = "PersonDateOfBirth";
	private static final String validDeclarationField = "isValidSalaryDeclaration";
	private static final String companyNameField = "CompanyDescriptionName";
	private static final String periodFromField = "TaxSalaryYearPeriodFrom";
	private static final String periodUntilField = "TaxSalaryYearPeriodUntil";
	private static final String blankKey = "";
	private static final String netIncomeField = "TaxSalaryNetIncome";

	/**
	 * State is kept per adapter, so setPdfBytes must run before importRecords.
	 */
	private byte[] pdfBytes;
	private String xml;

	/**
	 * Sets the PDF document bytes.
	 */
	@Override
	public void setPdfBytes(byte[] bytes){
		pdfBytes = bytes;
	}

	/**
	 * Returns the document bytes.
	 */
	@Override
	public byte[] getPdfBytes(){
		return pdfBytes;
	}

	/**
	 * Sets the extracted Xml string.
	 */
	public void setXml(String xmlString){
		this.xml = xmlString;
	}

	/**
	 * Returns the Xml.
	 */
	public String getXml(){
		return this.xml;
	}

	/**
	 * Performs the data extraction and conversion.
	 * 
	 * @param m - The entity to be populated.
	 * @throws SalaryDeclarationImportException if no XML could be extracted or imported
	 */
	public void importRecords(DataRecord m) throws SalaryDeclarationImportException {
		try {
			// Extraction must come first because the importer receives only the unzipped barcode
			// content, not the PDF.
			byte[] extractedData = PdfXmlExtractor.extractXml(getPdfBytes());
			SalaryDeclarationImporter.importDeclaration(extractedData, getSourceModel(), m);
		} catch (Exception ex){
			// Any failure, including a missing barcode or a runtime error in the importer,
			// surfaces as this one exception type with the cause kept.
			throw new SalaryDeclarationImportException("Failed importing the salary declaration.", ex);
		}
	}

	/**
	 * Returns a default {@link ModelAction}; the arguments are not used.
	 *
@return - The action instance.
	 */
	public ModelAction buildAction(DataRecord m, Context ctx, Locale locale){
		return ModelAction.create();
	}

	/**
	 * Checks if the given {@link DataRecord} instance represents the same person.
	 *
@param m - The person instance to be checked.
	 * 
@return - True if the given instance represents the same person. 
	 */
	public boolean matchesPerson(DataRecord m){

		// Only the first key with a non-null value decides the result. For example, when an id is
		// present, a differing lastname is never checked. When all four are null, the person never
		// matches.
		String standardSocialInsuranceId = (String)getValue(getSocialInsuranceIdKey());
		if(standardSocialInsuranceId != null){
			return matchesSocialInsuranceId(m, standardSocialInsuranceId);
		}
		String standardLastname = (String)getValue(getLastnameKey());
		if(standardLastname != null){
			return matchesLastname(m, standardLastname);
		}
		String standardFirstname = (String)getValue(getFirstnameKey());
		if(standardFirstname != null){
			return matchesFirstname(m, standardFirstname);
		}
		GregorianCalendar standardBirthDate = (GregorianCalendar)getValue(getBirthDateKey());
		if(standardBirthDate != null){
			return matchesBirthDate(m, standardBirthDate);
		}
		return false;
	}

	/**
	 * Handling the alternative social insurance id, lastname, firstname, date of birth.
	 *
@param m - The person instance to be checked.
	 * 
@return - True if the given instance represents the same person. 
	 */
	public boolean matchesPersonAlias(DataRecord m){

		// Same precedence and single-field decision as matchesPerson, using the alternative keys.
		String altSocialInsuranceId = (String)getValue(getAltSocialInsuranceIdKey());
		if(altSocialInsuranceId != null){
			return matchesSocialInsuranceId(m, altSocialInsuranceId);
		}
		String altLastname = (String)getValue(getAltLastnameKey());
		if(altLastname != null){
			return matchesLastname(m, altLastname);
		}
		String altFirstname = (String)getValue(getAltFirstnameKey());
		if(altFirstname != null){
			return matchesFirstname(m, altFirstname);
		}
		GregorianCalendar altBirthDate = (GregorianCalendar)getValue(getAltBirthDateKey());
		if(altBirthDate != null){
			return matchesBirthDate(m, altBirthDate);
		}
		return false;
	}
	
	private boolean matchesSocialInsuranceId(DataRecord m, String basisEntry){
		Object mSocialInsuranceId = getFieldValue(m, socialInsuranceIdField);
		// Plain equals, so case and whitespace must match exactly. A null or non-String field
		// value gives false.
		return basisEntry.equals(mSocialInsuranceId);
	}

	private boolean matchesLastname(DataRecord m, String basisEntry){
		Object mLastname = getFieldValue(m, lastnameField);
		return basisEntry.equals(mLastname);
	}

	private boolean matchesFirstname(DataRecord m, String basisEntry){
		Object mFirstname = getFieldValue(m, firstnameField);
		return basisEntry.equals(mFirstname);
	}

	private boolean matchesBirthDate(DataRecord m, GregorianCalendar basisEntry){
		Object mBirthDate = getFieldValue(m, birthDateField);
		// Calendar equality needs the same instant and the same calendar settings, such as time
		// zone. Equal dates from differently configured calendars therefore do not match.
		return basisEntry.equals(mBirthDate);
	}

	protected abstract String getSocialInsuranceIdKey();
	protected abstract String getLastnameKey();
	protected abstract String getFirstnameKey();
	protected abstract String getBirthDateKey();
	protected abstract String getAltSocialInsuranceIdKey();
	protected abstract String getAltLastnameKey();
	protected abstract String getAltFirstnameKey();
	protected abstract String getAltBirthDateKey();

	protected boolean isValidDeclaration(DataRecord m){
		Object validDeclaration = getFieldValue(m, validDeclarationField);
		// Only a Boolean true counts. Null or any other type reads as invalid.
		return Boolean.TRUE.equals(validDeclaration);
	} 

	protected String getCompanyName(DataRecord m){
		// These casts throw ClassCastException if the record holds another type under the field.
		return (String)getFieldValue(m, companyNameField);
	}

	protected GregorianCalendar getPeriodFrom(DataRecord m){
		return (GregorianCalendar)getFieldValue(m, periodFromField);
	}
	protected GregorianCalendar getPeriodUntil(DataRecord m){
		return (GregorianCalendar)getFieldValue(m, periodUntilField);
	}

	protected String getDefaultValue(DataRecord m){
		return (String)getFieldValue(m, blankKey);
	}
	protected Float getNetIncome(DataRecord m){
		return (Float)getFieldValue(m, netIncomeField);
	}

}
