/*
 * Tests the eCH-0196 tax statement import. TaxStatementImporter extracts the XML of a PDF417 PDF
 * and tells its version. ImportExample.TaxStatementAdapter imports that XML into a model under the
 * eCH-0196 definition and records a success flag and a summary code. saveTaxStatement then copies
 * the imported model into a target model. The definition, the XML resource and its PDF are made
 * once and shared by every test. Adapters get a TaxStatementFieldIds that names the target fields,
 * so a subclass that returns null for a field makes the save skip it.
 */
package com.calbetra.taxstatement.model.adapters;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbetra.TestDocuments;
import com.calbetra.changes.ChangeSet;
import com.calbetra.data.EntryContext;
import com.calbetra.data.ModelInstance;
import com.calbetra.data.StandardContexts;
import com.calbetra.example.ImportExample;
import com.calbetra.model.ValueBase;
import com.calbetra.taxstatement.importer.TaxStatementImportException;
import com.calbetra.taxstatement.importer.TaxStatementImporter;
import com.calbetra.taxstatement.importer.TaxStatementValidationException;
import com.calbetra.taxstatement.model.TaxStatementFieldIds;
import com.calbetra.taxstatement.model.TaxStatementFieldNames;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.zxing.BarcodeFormat;

class TaxStatementTest {

	private static final EntryContext GLOBAL = StandardContexts.GLOBAL;

	private static ValueBase ech0196;
	private static byte[] xml;
	private static byte[] pdf;

	@BeforeAll
	static void load() throws Exception {
		ech0196 = ValueBase.load(ImportExample.ECH0196_DEFINITION);
		xml = TestDocuments.resource("ech0196.xml");
		pdf = TestDocuments.pdf417Pdf(xml);
	}

	/**
	 * init gets a HashMap copy of the parameters, not the given map, which callers pass as an
	 * immutable Map.of.
	 */
	private static ImportExample.TaxStatementAdapter adapter(TaxStatementFieldIds adaptedIds, ValueBase targetModel,
			ModelInstance target, Map<String, Object> parameters) {
		ImportExample.TaxStatementAdapter adapter = new ImportExample.TaxStatementAdapter(adaptedIds);
		adapter.init(ech0196, targetModel, target, GLOBAL, new HashMap<>(parameters));
		return adapter;
	}

	/** Imports the PDF with the year parameter and returns the imported model. */
	private static ModelInstance importStatement(ImportExample.TaxStatementAdapter adapter, byte[] document) {
		// Each call imports into a new model, so two imports on one adapter give separate results.
		ModelInstance model = new ModelInstance();
		adapter.setXmlData(document);
		adapter.importTaxStatement(model);
		return model;
	}

	/**
	 * Pairs the success flag with the summary code so that one assertEquals checks both; a
	 * successful import gives [true, "summary"].
	 */
	private static List<Object> summary(ModelInstance model) {
		return List.of(model.getValue(GLOBAL, "importSuccessful"), model.getValue(GLOBAL, "importSummary"));
	}

	@Test
	void extractsTheXmlOfATaxStatementPdf() throws Exception {
		assertArrayEquals(xml, TaxStatementImporter.extractXml(pdf));
	}

	@Test
	void extractionFailuresTellWhatThePdfLooksLike() throws Exception {
		// Without a PDF417 symbol, the message depends on the Code 128 content. Content starting
		// with 196 is reported as an eCH-0196 statement, and 4711 gets a different message.
		assertTrue(assertThrows(TaxStatementImportException.class,
				() -> TaxStatementImporter.extractXml(TestDocuments.barcodePdf(BarcodeFormat.CODE_128, "196123456789")))
				.getMessage().contains("looks like an ech0196"));
		assertTrue(assertThrows(TaxStatementImportException.class,
				() -> TaxStatementImporter.extractXml(TestDocuments.barcodePdf(BarcodeFormat.CODE_128, "4711")))
				.getMessage().contains("looks like somethign else"));
		// A salary declaration PDF holds readable zipped XML, so extraction gets past the barcode
		// but fails validation as a tax statement.
		byte[] salaryDeclaration = TestDocuments.pdf417Pdf(TestDocuments.resource("elm.xml"));
		assertThrows(TaxStatementValidationException.class, () -> TaxStatementImporter.extractXml(salaryDeclaration));
	}

	@Test
	void tellsTheVersion() {
		assertTrue(TaxStatementImporter.isVersion20(xml));
		assertFalse(TaxStatementImporter.isVersion10(xml));
		// Changing the namespace from eCH-0196/2 to eCH-0196/1 is enough to make isVersion10 true.
		byte[] version10 = new String(xml).replace("eCH-0196/2", "eCH-0196/1").getBytes();
		assertTrue(TaxStatementImporter.isVersion10(version10));
	}

	@Test
	void importsTheStatementIntoTheModel() throws Exception {
		// The year parameter 2023 equals the statement's period, which is imported as the long
		// 2023L. Amounts are imported as BigDecimal.
		ModelInstance model = importStatement(adapter(new TaxStatementFieldNames(), ech0196, new ModelInstance(),
				Map.of("year", "2023")), pdf);
		assertEquals(List.of(true, "summary"), summary(model));
		assertEquals(2023L, model.getValue(GLOBAL, "taxPeriod"));
		assertEquals("123456789", model.getValue(GLOBAL, "institutionUidOrganisationId"));
		assertEquals(new BigDecimal("125000.00"), model.getValue(GLOBAL, "totalTaxValue"));

		// Nested tables are read under their parent row's context. The first account has two
		// payments, the second has none, and the first account's second payment is named Bonus.
		List<EntryContext> accounts = model.getRows("listOfBankAccounts", GLOBAL);
		assertEquals(2, accounts.size());
		assertEquals(2, model.getRows("bankAccountPayment", accounts.get(0)).size());
		assertEquals(0, model.getRows("bankAccountPayment", accounts.get(1)).size());
		assertEquals("Bonus", model.getValue(model.getRows("bankAccountPayment", accounts.get(0)).get(1), "bankAccountPaymentName"));
		assertEquals(1, model.getRows("listOfLiabilities", GLOBAL).size());
		assertEquals(1, model.getRows("listOfExpenses", GLOBAL).size());
		List<EntryContext> securities = model.getRows("listOfSecurities", GLOBAL);
		assertEquals(2, securities.size());
		assertEquals("D-1", model.getValue(securities.get(1), "securityDepotDepotNumber"));
		// The first payment of the first security is a purchase of quantity 10.
		EntryContext payment = model.getRows("securityPayment", securities.get(0)).get(0);
		assertEquals(Boolean.TRUE, model.getValue(payment, "securityPaymentPurchase"));
		assertEquals(new BigDecimal("10"), model.getValue(payment, "securityPaymentPurchaseQuantity"));
	}

	@Test
	void theSummaryTellsWhyAnImportFailed() throws Exception {
		ModelInstance target = new ModelInstance();
		// Each failure returns false with a code and does not throw. A year other than the
		// statement's gives wrong_year, a salary declaration gives invalid_xml, and an amount that
		// is no number gives failed.
		assertEquals(List.of(false, "wrong_year"),
				summary(importStatement(adapter(new TaxStatementFieldNames(), ech0196, target, Map.of("year", "2022")), pdf)));
		byte[] salaryDeclaration = TestDocuments.pdf417Pdf(TestDocuments.resource("elm.xml"));
		assertEquals(List.of(false, "invalid_xml"),
				summary(importStatement(adapter(new TaxStatementFieldNames(), ech0196, target, Map.of()), salaryDeclaration)));
		// Replacing 125000.00 with text keeps the XML well-formed but makes the amount
		// unparseable.
		byte[] badAmount = TestDocuments.pdf417Pdf(new String(xml, StandardCharsets.UTF_8).replace("125000.00", "lots")
				.getBytes(StandardCharsets.UTF_8));
		assertEquals(List.of(false, "failed"),
				summary(importStatement(adapter(new TaxStatementFieldNames(), ech0196, target, Map.of()), badAmount)));

		// after a successful import, a failing one on the same adapter reports its own failure
		ImportExample.TaxStatementAdapter adapter = adapter(new TaxStatementFieldNames(), ech0196, target, Map.of());
		assertEquals(List.of(true, "summary"), summary(importStatement(adapter, pdf)));
		// The flag and code come from this import alone; the earlier true and summary do not
		// remain.
		assertEquals(List.of(false, "failed"), summary(importStatement(adapter, TestDocuments.barcodePdf(null, null))));
	}

	@Test
	void savesTheStatementIntoTheTargetModel() throws Exception {
		ModelInstance target = new ModelInstance();
		// The target starts with one client row numbered old. After the save it still has one
		// client row, numbered 4711, so no second client row is appended.
		EntryContext oldClient = target.appendRow("client", GLOBAL, new ChangeSet());
		target.setValue(oldClient, "clientClientNumber", "old", new ChangeSet());
		ImportExample.TaxStatementAdapter adapter = adapter(new TaxStatementFieldNames(), ech0196, target, Map.of());
		adapter.saveTaxStatement(importStatement(adapter, pdf), new ChangeSet(), Locale.GERMAN);

		// The tax period reaches the target as taxYear and keeps its long type.
		assertEquals(2023L, target.getValue(GLOBAL, "taxYear"));
		assertEquals("Musterbank", target.getValue(GLOBAL, "institutionName"));
		List<EntryContext> clients = target.getRows("client", GLOBAL);
		assertEquals(1, clients.size());
		assertEquals("4711", target.getValue(clients.get(0), "clientClientNumber"));
		List<EntryContext> accounts = target.getRows("listOfBankAccounts", GLOBAL);
		assertEquals(List.of(2, 0), List.of(target.getRows("bankAccountPayment", accounts.get(0)).size(),
				target.getRows("bankAccountPayment", accounts.get(1)).size()));
		EntryContext liability = target.getRows("listOfLiabilities", GLOBAL).get(0);
		// BigDecimal equality also compares scale, so the amount must be stored with two decimals
		// as -4500.00.
		assertEquals(new BigDecimal("-4500.00"),
				target.getValue(target.getRows("liabilityAccountPayment", liability).get(0), "liabilityAccountPaymentAmount"));
		assertEquals("Depotgebuehr", target.getValue(target.getRows("listOfExpenses", GLOBAL).get(0), "expenseName"));

		// the security type gives category and type; without it both come from the old category
		List<EntryContext> securities = target.getRows("listOfSecurities", GLOBAL);
		// The first security's type yields category SHARE, type COMMON and quotation type PIECE.
		// The second security gets category BOND and no security type.
		assertEquals(List.of("SHARE", "COMMON", "PIECE"), List.of(target.getValue(securities.get(0), "securitySecurityCategory"),
				target.getValue(securities.get(0), "securitySecurityType"), target.getValue(securities.get(0), "securityQuotationType")));
		assertEquals("BOND", target.getValue(securities.get(1), "securitySecurityCategory"));
		assertNull(target.getValue(securities.get(1), "securitySecurityType"));
	}

	@Test
	void skipsWhatTheTargetModelLacks() throws Exception {
		// An anonymous subclass that returns null for two target field ids. The save leaves
		// institutionName unset and writes no bank account payment rows, while country and the
		// IBAN are still saved.
		TaxStatementFieldNames withoutSome = new TaxStatementFieldNames() {
			@Override
			public String getInstitutionName() {
				return null;
			}

			@Override
			public String getBankAccountPayment() {
				return null;
			}
		};
		ModelInstance fullTarget = new ModelInstance();
		// Made before the reduced adapter but saved after it, so its results show the nulls of
		// withoutSome did not reach it.
		ImportExample.TaxStatementAdapter full = adapter(new TaxStatementFieldNames(), ech0196, fullTarget, Map.of());
		ModelInstance target = new ModelInstance();
		ImportExample.TaxStatementAdapter adapter = adapter(withoutSome, ech0196, target, Map.of());
		adapter.saveTaxStatement(importStatement(adapter, pdf), new ChangeSet(), Locale.GERMAN);

		assertNull(target.getValue(GLOBAL, "institutionName"));
		assertEquals("CH", target.getValue(GLOBAL, "country"));
		EntryContext account = target.getRows("listOfBankAccounts", GLOBAL).get(0);
		assertEquals("CH9300762011623852957", target.getValue(account, "bankAccountIban"));
		assertEquals(0, target.getRows("bankAccountPayment", account).size());

		// an adapter made earlier keeps its own field ids
		full.saveTaxStatement(importStatement(full, pdf), new ChangeSet(), Locale.GERMAN);
		assertEquals("Musterbank", fullTarget.getValue(GLOBAL, "institutionName"));
		assertEquals(2, fullTarget.getRows("bankAccountPayment", fullTarget.getRows("listOfBankAccounts", GLOBAL).get(0)).size());
	}

	@Test
	void resetEmptiesTheWageStatementTable() throws Exception {
		ModelInstance target = new ModelInstance();
		target.appendRow("wagestatement", GLOBAL, new ChangeSet());
		target.appendRow("wagestatement", GLOBAL, new ChangeSet());
		ValueBase hostModel = ValueBase.load("/test-definition.txt");
		// init is called twice on this adapter, with different contexts, and a reset follows each
		// call.
		ImportExample.TaxStatementAdapter adapter = new ImportExample.TaxStatementAdapter(new TaxStatementFieldNames());
		// the table's rows stand under the top context, not under a row of another table
		adapter.init(ech0196, hostModel, target, target.appendRow("client", GLOBAL, new ChangeSet()), Map.of());
		// With a client row as context, the reset removes nothing, and both rows under GLOBAL
		// remain.
		adapter.resetWageStatement(new ModelInstance(), new ChangeSet(), Locale.GERMAN);
		assertEquals(2, target.getRows("wagestatement", GLOBAL).size());

		adapter.init(ech0196, hostModel, target, GLOBAL, Map.of());
		// With GLOBAL as context, the same reset removes both rows.
		adapter.resetWageStatement(new ModelInstance(), new ChangeSet(), Locale.GERMAN);
		assertEquals(0, target.getRows("wagestatement", GLOBAL).size());
	}

	@Test
	void checksEnumerationsAndFlagsOfImportedRows() throws Exception {
		ImportExample.TaxStatementAdapter adapter = adapter(new TaxStatementFieldNames(), ech0196, new ModelInstance(), Map.of());
		ModelInstance model = importStatement(adapter, pdf);
		List<EntryContext> accounts = model.getRows("listOfBankAccounts", GLOBAL);
		// isEnumValueValid has three outcomes: true for a value in the field's enumeration, false
		// for one outside it, and null for the opening date field.
		assertTrue(adapter.isEnumValueValid(model, GLOBAL, "country"));
		assertTrue(adapter.isEnumValueValid(model, accounts.get(0), "bankAccountBankAccountCurrency"));
		// The second account's currency is not in the enumeration, so the check fails for that row
		// only.
		assertFalse(adapter.isEnumValueValid(model, accounts.get(1), "bankAccountBankAccountCurrency"));
		assertNull(adapter.isEnumValueValid(model, accounts.get(0), "bankAccountOpeningDate"));

		EntryContext security = model.getRows("listOfSecurities", GLOBAL).get(0);
		// A row of the securityStock table counts as a stock mutation, while the security row
		// itself does not.
		assertTrue(adapter.isStockMutation(model, model.getRows("securityStock", security).get(0)));
		assertFalse(adapter.isStockMutation(model, security));
	}
}
