/*
 * Tests the salary declaration path from end to end. The XML is zipped into a PDF417 barcode on a
 * PDF page, PdfXmlExtractor extracts it again, and SalaryDeclarationImporter imports it into a
 * ModelInstance under the ELM definition. ImportExample.SalaryAdapter then reads the record back.
 * The definition and the XML resource are loaded once for the class and only read by the tests,
 * while each test builds its own records and adapters. Each adapter gets a taxpayer model, and its
 * global values decide how the declaration's person is matched.
 */
package com.calbetra.salarydeclaration.adapters;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbetra.TestDocuments;
import com.calbetra.changes.ChangeSet;
import com.calbetra.data.EntryContext;
import com.calbetra.data.ModelInstance;
import com.calbetra.data.StandardContexts;
import com.calbetra.example.ImportExample;
import com.calbetra.model.ValueBase;
import com.calbetra.salarydeclaration.extractor.PdfXmlExtractor;
import com.calbetra.salarydeclaration.extractor.SalaryDeclarationExtractionException;
import com.calbetra.salarydeclaration.importers.SalaryDeclarationImportException;
import com.calbetra.salarydeclaration.importers.SalaryDeclarationImporter;
import com.calbetra.taxstatement.importexport.xml.adapters.XMLDateAdapter;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SalaryDeclarationTest {

	private static final EntryContext GLOBAL = StandardContexts.GLOBAL;
	/**
	 * The value the imported elm.xml record holds under PersonSocialInsuranceIdentification. The
	 * matching tests give the taxpayer this id, or a different one, to make the keys equal or
	 * unequal.
	 */
	private static final String SOCIAL_INSURANCE_ID = "756.1234.5678.97";

	private static ValueBase elm;
	private static byte[] xml;

	/**
	 * Runs once before all tests, because no test changes elm or xml.
	 */
	@BeforeAll
	static void load() throws Exception {
		elm = ValueBase.load(ImportExample.ELM_DEFINITION);
		xml = TestDocuments.resource("elm.xml");
	}

	/**
	 * Builds an adapter over a taxpayer model whose global values are the map's entries, each set
	 * with its own ChangeSet. An empty map gives a taxpayer with no keys. init gets no target
	 * model and no parameters.
	 */
	private static ImportExample.SalaryAdapter adapter(Map<String, Object> taxpayerValues) {
		ModelInstance taxpayer = new ModelInstance();
		taxpayerValues.forEach((key, value) -> taxpayer.setValue(GLOBAL, key, value, new ChangeSet()));
		ImportExample.SalaryAdapter adapter = new ImportExample.SalaryAdapter();
		adapter.init(elm, null, taxpayer, GLOBAL, Map.of());
		return adapter;
	}

	/**
	 * The importer writes into the record it is given, so a fresh record holds only the unchanged
	 * resource's values.
	 */
	private static ModelInstance importedRecord() throws Exception {
		ModelInstance record = new ModelInstance();
		SalaryDeclarationImporter.importDeclaration(xml, elm, record);
		return record;
	}

	@Test
	void extractsTheXmlOfThePdf417() throws Exception {
		// The zipped bytes come back unchanged. A page with no barcode at all (null content) makes
		// extraction throw.
		assertArrayEquals(xml, PdfXmlExtractor.extractXml(TestDocuments.pdf417Pdf(xml)));
		assertThrows(SalaryDeclarationExtractionException.class,
				() -> PdfXmlExtractor.extractXml(TestDocuments.barcodePdf(null, null)));
	}

	@Test
	void importsTheDeclarationAsTypedValues() throws Exception {
		ModelInstance record = importedRecord();
		assertEquals(SOCIAL_INSURANCE_ID, record.getValue(GLOBAL, "PersonSocialInsuranceIdentification"));
		assertEquals("Meier", record.getValue(GLOBAL, "PersonLastname"));
		// The date is compared through XMLDateAdapter's xs:date text, so the test does not depend
		// on the stored date type.
		assertEquals("1980-03-05", new XMLDateAdapter().formatValue(record.getValue(GLOBAL, "PersonDateOfBirth")));
		// The net income is stored as a float, so the expected value is the Float 85000.5f.
		assertEquals(85000.5f, record.getValue(GLOBAL, "TaxSalaryNetIncome"));
		assertEquals(Boolean.TRUE, record.getValue(GLOBAL, "isValidSalaryDeclaration"));
	}

	@Test
	void eachFailingPhaseThrowsItsOwnMessage() throws Exception {
		// Unparseable bytes fail while parsing. Well-formed XML under another definition
		// (test-definition.txt) gets past parsing and fails in the import into the valuebase.
		assertEquals("Failed parsing the XML.", assertThrows(SalaryDeclarationImportException.class,
				() -> SalaryDeclarationImporter.importDeclaration("<broken".getBytes(), elm, new ModelInstance())).getMessage());
		ValueBase otherVersion = ValueBase.load("/test-definition.txt");
		assertEquals("Failed importing the XML into the valuebase.", assertThrows(SalaryDeclarationImportException.class,
				() -> SalaryDeclarationImporter.importDeclaration(xml, otherVersion, new ModelInstance())).getMessage());
	}

	@Test
	void theAdapterFillsTheRecordFromThePdf() throws Exception {
		// No taxpayer values are needed, since this test reads the record and does not match a
		// person.
		ImportExample.SalaryAdapter adapter = adapter(Map.of());
		adapter.setPdfBytes(TestDocuments.pdf417Pdf(xml));
		ModelInstance record = new ModelInstance();
		adapter.importRecords(record);

		assertTrue(adapter.isValidDeclaration(record));
		assertEquals("Muster AG", adapter.getCompanyName(record));
		assertEquals("2023-01-01", new XMLDateAdapter().formatValue(adapter.getPeriodFrom(record)));
		assertEquals("2023-12-31", new XMLDateAdapter().formatValue(adapter.getPeriodUntil(record)));
		assertEquals(85000.5f, adapter.getNetIncome(record));
		// Two calls with the same arguments return distinct objects, so buildAction makes a new
		// action on each call.
		assertNotSame(adapter.buildAction(record, null, null), adapter.buildAction(record, null, null));

		// a PDF without the barcode is a failure the caller is told of
		adapter.setPdfBytes(TestDocuments.barcodePdf(null, null));
		// importRecords wraps the extraction failure: it throws SalaryDeclarationImportException
		// with the SalaryDeclarationExtractionException as its cause.
		assertTrue(assertThrows(SalaryDeclarationImportException.class, () -> adapter.importRecords(new ModelInstance()))
				.getCause() instanceof SalaryDeclarationExtractionException);
	}

	@Test
	void aDeclarationWithoutTaxSalaryIsNotValid() throws Exception {
		ModelInstance record = new ModelInstance();
		// The (?s) flag lets .* cross line breaks, so everything from the first opening
		// TaxSalaries tag to the last closing one is removed.
		String withoutTaxSalary = new String(xml, "UTF-8").replaceAll("(?s)<sd:TaxSalaries>.*</sd:TaxSalaries>", "");
		SalaryDeclarationImporter.importDeclaration(withoutTaxSalary.getBytes("UTF-8"), elm, record);
		// The import without a tax salary still succeeds, but the adapter judges the declaration
		// invalid.
		assertFalse(adapter(Map.of()).isValidDeclaration(record));
	}

	@Test
	void matchesPersonByTheFirstKeyTheTaxpayerHas() throws Exception {
		// Each case gives the taxpayer a different set of keys. A matching id wins over a wrong
		// last name, and a wrong id fails even with the right last name. Last name, first name or
		// birth date alone each match, and a taxpayer with no keys does not match.
		ModelInstance record = importedRecord();
		// the social insurance id decides before the name
		assertTrue(adapter(Map.of("socialInsuranceId", SOCIAL_INSURANCE_ID, "lastname", "Other")).matchesPerson(record));
		assertFalse(adapter(Map.of("socialInsuranceId", "756.0000.0000.00", "lastname", "Meier")).matchesPerson(record));
		assertTrue(adapter(Map.of("lastname", "Meier", "firstname", "Other")).matchesPerson(record));
		assertTrue(adapter(Map.of("firstname", "Anna")).matchesPerson(record));
		// The birth date is taken from the record itself, so both sides hold the same value and
		// type.
		assertTrue(adapter(Map.of("birthDate", record.getValue(GLOBAL, "PersonDateOfBirth"))).matchesPerson(record));
		assertFalse(adapter(Map.of()).matchesPerson(record));
	}

	@Test
	void matchesPersonAliasByThePartnersKeys() throws Exception {
		ModelInstance record = importedRecord();
		// The taxpayer's own id differs from the record while the partner's equals it, so
		// matchesPerson fails and matchesPersonAlias succeeds.
		ImportExample.SalaryAdapter adapter = adapter(Map.of("socialInsuranceId", "756.0000.0000.00",
				"partnerSocialInsuranceId", SOCIAL_INSURANCE_ID));
		assertFalse(adapter.matchesPerson(record));
		assertTrue(adapter.matchesPersonAlias(record));
		// A partner key that differs from the record gives no alias match.
		assertFalse(adapter(Map.of("partnerLastname", "Other")).matchesPersonAlias(record));
	}
}
