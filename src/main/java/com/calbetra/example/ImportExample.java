/*
 * Reads a command, a PDF path and an optional third argument, then runs one of two imports. The
 * salary path seeds a taxpayer model with a social insurance id, sets up the adapter with init,
 * imports into a fresh instance and prints the values and the person checks. The tax statement
 * path imports into a scratch instance, saves that instance into the host model while recording a
 * ChangeSet, then prints the top-level values, the row count of each table and the number of
 * changes. Each adapter gets init before its data is set and imported.
 */
package com.calbetra.example;

import com.calbetra.changes.ChangeSet;
import com.calbetra.data.DataRecord;
import com.calbetra.data.EntryContext;
import com.calbetra.data.ModelInstance;
import com.calbetra.data.StandardContexts;
import com.calbetra.model.ModelNode;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueBase;
import com.calbetra.salarydeclaration.adapters.AbstractSalaryDeclarationAdapter;
import com.calbetra.salarydeclaration.importers.SalaryDeclarationImportException;
import com.calbetra.taxstatement.importexport.xml.adapters.XMLDateAdapter;
import com.calbetra.taxstatement.model.TaxStatementFieldIds;
import com.calbetra.taxstatement.model.TaxStatementFieldNames;
import com.calbetra.taxstatement.model.adapters.AbstractTaxStatementAdapter;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Does the host program's part: loads the model definitions, hands them and its own model to an
 * adapter, imports a PDF and prints what came out.
 * <pre>
 * salary &lt;pdf&gt; [socialInsuranceId]
 * taxstatement &lt;pdf&gt; [year]
 * </pre>
 */
public class ImportExample {

	public static final String ELM_DEFINITION = "/com/calbetra/salarydeclaration/elm-definition.txt";
	public static final String ECH0196_DEFINITION = "/com/calbetra/taxstatement/ech0196-definition.txt";

	private static final EntryContext GLOBAL = StandardContexts.GLOBAL;

	public static void main(String[] args) throws IOException {
		// Exits with status 2 if the PDF path is missing or the command is neither "salary" nor
		// "taxstatement".
		if (args.length < 2 || !List.of("salary", "taxstatement").contains(args[0])) {
			System.err.println("usage: salary <pdf> [socialInsuranceId] | taxstatement <pdf> [year]");
			System.exit(2);
		}
		byte[] pdf = Files.readAllBytes(Path.of(args[1]));
		// The third argument means the social insurance id for "salary" and the year for
		// "taxstatement". It is null when absent.
		String option = args.length > 2 ? args[2] : null;
		if (args[0].equals("salary")) {
			importSalaryDeclaration(pdf, option);
		} else {
			importTaxStatement(pdf, option);
		}
	}

	static void importSalaryDeclaration(byte[] pdf, String socialInsuranceId) throws IOException {
		ValueBase elm = ValueBase.load(ELM_DEFINITION);
		ModelInstance taxpayer = new ModelInstance();
		// Stores the id in GLOBAL under the same key that SalaryAdapter.getSocialInsuranceIdKey
		// returns, and GLOBAL is also the context init names. A missing id is stored as null.
		taxpayer.setValue(GLOBAL, SalaryAdapter.SOCIAL_INSURANCE_ID, socialInsuranceId, new ChangeSet());
		SalaryAdapter adapter = new SalaryAdapter();
		// No target definition is passed; the taxpayer instance serves as the host model.
		adapter.init(elm, null, taxpayer, GLOBAL, Map.of());
		adapter.setPdfBytes(pdf);

		ModelInstance record = new ModelInstance();
		try {
			adapter.importRecords(record);
		} catch (SalaryDeclarationImportException e) {
			System.out.println("import failed: " + e.getCause().getMessage());
			return;
		}
		printValues(elm, record, GLOBAL);
		adapter.printDeclaration(record);
		System.out.println("matchesPerson: " + adapter.matchesPerson(record));
		System.out.println("matchesPersonAlias: " + adapter.matchesPersonAlias(record));
	}

	static void importTaxStatement(byte[] pdf, String year) throws IOException {
		ValueBase ech0196 = ValueBase.load(ECH0196_DEFINITION);
		ModelInstance target = new ModelInstance();
		Map<String, Object> parameters = new HashMap<>();
		// "year" is put only when given, so without it the parameter map stays empty.
		if (year != null) {
			parameters.put("year", year);
		}
		TaxStatementAdapter adapter = new TaxStatementAdapter(new TaxStatementFieldNames());
		// The one eCH-0196 definition is both source and target because this host model uses the
		// same field ids.
		adapter.init(ech0196, ech0196, target, GLOBAL, parameters);
		adapter.setXmlData(pdf);

		ModelInstance imported = new ModelInstance();
		adapter.importTaxStatement(imported);
		System.out.println("importSuccessful: " + imported.getValue(GLOBAL, "importSuccessful"));
		System.out.println("importSummary: " + imported.getValue(GLOBAL, "importSummary"));

		ChangeSet changes = new ChangeSet();
		// Copies the scratch import into target; each write, append and clear lands in changes,
		// and the last line reports how many there were.
		adapter.saveTaxStatement(imported, changes, Locale.getDefault());
		printValues(ech0196, target, GLOBAL);
		for (ModelNode node : ech0196.getNodes()) {
			if (node instanceof TableNode) {
				// Counts the table's rows under every row of its parent tables, not only under
				// GLOBAL.
				System.out.println(node.getId() + " rows: " + rows(ech0196, target, (TableNode) node).size());
			}
		}
		System.out.println("changes saved: " + changes.getChanges().size());
	}

	/** Prints the values of the row that its definition holds. */
	private static void printValues(ValueBase definition, ModelInstance data, EntryContext row) {
		for (ModelNode node : definition.getNodes()) {
			Object value = data.getValue(row, node.getId());
			if (value != null) {
				// GregorianCalendar values print through XMLDateAdapter. Every other value prints
				// with its own toString.
				System.out.println(node.getId() + ": "
						+ (value instanceof GregorianCalendar ? new XMLDateAdapter().formatValue(value) : value));
			}
		}
	}

	/** The rows of a table under all rows of its parent table. */
	private static List<EntryContext> rows(ValueBase definition, ModelInstance data, TableNode table) {
		// A top-level table's rows hang under GLOBAL. For a nested table, the method first
		// collects its parent table's rows recursively, then gathers its own rows under each of
		// them. For example, parent rows holding 3 and 1 rows give 4. The table's getTableId must
		// name a TableNode in the definition.
		if (table.getTableId() == null) {
			return data.getRows(table.getId(), GLOBAL);
		}
		return rows(definition, data, (TableNode) definition.getNode(table.getTableId())).stream()
				.flatMap(parent -> data.getRows(table.getId(), parent).stream()).collect(Collectors.toList());
	}

	/** The taxpayer's salary declaration adapter: the keys of the taxpayer's own values. */
	public static class SalaryAdapter extends AbstractSalaryDeclarationAdapter {

		/**
		 * The host seeds this key in main, and the adapter reads the same key back.
		 */
		static final String SOCIAL_INSURANCE_ID = "socialInsuranceId";

		void printDeclaration(DataRecord record) {
			System.out.println("valid declaration: " + isValidDeclaration(record));
			System.out.println("company: " + getCompanyName(record) + ", net income: " + getNetIncome(record));
		}

		@Override
		protected String getSocialInsuranceIdKey() {
			return SOCIAL_INSURANCE_ID;
		}

		@Override
		protected String getLastnameKey() {
			return "lastname";
		}

		@Override
		protected String getFirstnameKey() {
			return "firstname";
		}

		@Override
		protected String getBirthDateKey() {
			return "birthDate";
		}

		@Override
		protected String getAltSocialInsuranceIdKey() {
			// The Alt keys name the partner's values in the host model, alongside the taxpayer's
			// own.
			return "partnerSocialInsuranceId";
		}

		@Override
		protected String getAltLastnameKey() {
			return "partnerLastname";
		}

		@Override
		protected String getAltFirstnameKey() {
			return "partnerFirstname";
		}

		@Override
		protected String getAltBirthDateKey() {
			return "partnerBirthDate";
		}
	}

	/** The tax program's tax statement adapter: its model uses the eCH-0196 codes. */
	public static class TaxStatementAdapter extends AbstractTaxStatementAdapter {

		public TaxStatementAdapter(TaxStatementFieldIds adaptedIds) {
			super(adaptedIds);
		}

		@Override
		protected String convertQuotationType(String value) {
			// The host uses the eCH-0196 codes, so the value passes through unchanged.
			return value;
		}

		@Override
		protected String convertSecurityTypeToCategory(String securityType) {
			// Takes the part before the first dot: "X.Y" gives "X", and a value without a dot
			// gives itself.
			return securityType.split("\\.")[0];
		}

		@Override
		protected String convertSecurityType(String securityType) {
			// Takes everything after the first dot: "X.Y.Z" gives "Y.Z", and a value without a dot
			// gives null.
			return securityType.contains(".") ? securityType.substring(securityType.indexOf('.') + 1) : null;
		}

		@Override
		protected String convertSecurityCategory(String oldSecurityCategory) {
			// Old categories are kept as they are.
			return oldSecurityCategory;
		}

		@Override
		protected String convertSecurityCategoryToType(String oldSecurityCategory) {
			// the old category names no type
			return null;
		}
	}
}
