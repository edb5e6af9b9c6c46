/*
 * Imports a tax statement from raw bytes into a source model instance, then copies its values into
 * the adapted target model. importTaxStatement writes the requested year, hands the stored bytes
 * to parseXmlData, and records the outcome in the fields importSuccessful and importSummary.
 * parseXmlData extracts the XML, parses it into a DOM, and lets a versioned importer fill the
 * source instance. saveTaxStatement then reads that instance field by field through
 * copyValueToTarget and copyValueToRow, using two TaxStatementFieldIds maps: a static one shared
 * by all adapters for the source side and a per-adapter one for the target side. Table sections
 * append one target row per source row, nested payment tables are appended under their parent row,
 * and subclasses supply the conversions of quotation type and security type and category.
 */
package com.calbetra.taxstatement.model.adapters;

import com.calbetra.changes.ChangeSet;
import com.calbetra.core.VersionHandlers;
import com.calbetra.core.registry.SecuritiesVersionRegistry;
import com.calbetra.data.EntryContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelInstance;
import com.calbetra.imports.DataImporter;
import com.calbetra.imports.ImportMessage;
import com.calbetra.imports.exception.ImportException;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.FieldNode;
import com.calbetra.model.TableNode;
import com.calbetra.model.action.ActionResult;
import com.calbetra.model.adapter.StandardAbstractModelAdapter;
import com.calbetra.model.enumeration.IEnumerationNode;
import com.calbetra.model.jaxb.StringNode;
import com.calbetra.taxstatement.importer.TaxStatementImportException;
import com.calbetra.taxstatement.importer.TaxStatementImporter;
import com.calbetra.taxstatement.importer.TaxStatementValidationException;
import com.calbetra.taxstatement.model.TaxStatementFieldIds;
import com.calbetra.taxstatement.model.TaxStatementFieldNames;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Base implementation of {@link ITaxStatementAdapter}, which imports an eCH-0196 tax statement and copies its values
 * into the adapted model.
 */
public abstract class AbstractTaxStatementAdapter extends StandardAbstractModelAdapter implements ITaxStatementAdapter {
	// The field ids of the eCH-0196 XML model.
	private static final TaxStatementFieldIds  xmlModel      = new TaxStatementFieldNames();

	// The field ids of the adapted model.
	private final TaxStatementFieldIds         adapterModel;

	/**
	 * Raw input set through setXmlData and read by importTaxStatement; while it is null every
	 * import fails with the generic failed summary.
	 */
	private byte[]                             xmlData;

	/**
	 * Filled lazily by getWageStatementName with a fixed table id.
	 */
	private String                             wageStatementName;

	/**
	 * Outcome of the latest importTaxStatement call on this instance: reset at its start, read
	 * through isImportSuccessful.
	 */
	private boolean                            importSuccessful       = false;

	/**
	 * Written to importSummary when the import succeeded.
	 */
	private static final String                summaryValue           = "summary";

	/**
	 * Generic failure summary, used when no more specific reason was recorded, such as an
	 * unreadable document, missing data or an importer error.
	 */
	private static final String                failedValue            = "failed";

	/**
	 * Summary when the parsed tax period differs from the requested year.
	 */
	private static final String                wrongYearValue         = "wrong_year";

	/**
	 * Summary when the extracted statement throws TaxStatementValidationException.
	 */
	private static final String                invalidXmlValue        = "invalid_xml";


	/**
	 * The standard constructor.
	 *
	 * @param adapterModel the {@link TaxStatementFieldIds} of the adapted model.
	 */
	public AbstractTaxStatementAdapter(final TaxStatementFieldIds adapterModel) {
		// A null id in this map makes the matching copy step skip or log instead of writing, so an
		// adapter can leave fields or tables unmapped.
		this.adapterModel = adapterModel;
	}


	/**
	 * Runs one import of the stored xmlData into model and records the result in the model fields
	 * importSuccessful and importSummary. Every exception listed in the catch blocks is caught and
	 * only logged, so callers learn the outcome through those fields or isImportSuccessful.
	 * Example: year parameter 2023 with a statement whose taxPeriod is 2022 ends with
	 * importSuccessful false and importSummary wrong_year.
	 */
	public void importTaxStatement(final ModelInstance model) {
		// Local change set; the changes recorded by setModelValue in this method are not handed
		// back to the caller.
		final ChangeSet changes = new ChangeSet();

		// Each import starts from false, so the outcome of an earlier import is not reported again.
		importSuccessful = false;
		// Specific failure reason; stays null for failures that only get the generic failedValue.
		String failureValue = null;

		// Field id of the tax period in the XML model; the requested year is written there before
		// parsing.
		final String yearName = getXmlModel().getTaxPeriod();
		// Stays null when no year parameter is given, which also turns off the wrong-year check
		// below.
		Long expectedYear = null;
		boolean yearExists = false;

		// parameters comes from the superclass; the year must be a decimal string, because
		// Long.parseLong throws NumberFormatException otherwise and this method does not catch it.
		if (parameters.containsKey("year")) {
			final String yearValue = (String) parameters.get("year");
			expectedYear = Long.parseLong(yearValue);
			// The registry is checked with the string form of the year, not the parsed Long.
			yearExists = SecuritiesVersionRegistry.getYears().contains(yearValue);
		}
		// Written before parsing, so this value stays in the model when parsing throws;
		// expectedYear may be null here.
		setModelValue(model, yearName, expectedYear, changes);

		// Only a warning: a missing or unknown year does not stop the import, and with no year
		// parameter the log shows year='null'.
		if (!yearExists) {
			getLogger().warn("The securities-version-registry doesn't contain the year='{}'. This could result in issues.", expectedYear);
		}

		// Keeps this empty list when parseXmlData throws; otherwise it is replaced by whatever
		// parseXmlData returns.
		List<ImportMessage> messages = new ArrayList<>();

		try {
			// Any exception thrown here skips the success flag below, so importSuccessful stays
			// false.
			messages = parseXmlData(getXmlData(), model);

			// Set as soon as parsing returns without an exception. The year check below is the
			// only thing that can clear it again.
			importSuccessful = true;

			// check tax period...
			final Long taxPeriod = (Long) getModelValue(model, "taxPeriod");

			// Without a requested year any parsed tax period is accepted.
			if (expectedYear != null) {
				// Long.equals compares values, so 2023 against a parsed 2023 passes; a null
				// taxPeriod fails the check when a year was requested.
				if (!expectedYear.equals(taxPeriod)) {
					importSuccessful = false;
					failureValue = wrongYearValue;
					// String.format accepts a null taxPeriod for %d and prints null.
					getLogger().warn(String.format("The tax-statement is for the wrong tax-period [expected='%d', actual='%d']",
							expectedYear, taxPeriod));
				}
			}
		}
		catch (final ParserConfigurationException | SAXException | IOException e1) {
			// The document could not be parsed or read; failureValue stays null, so the summary
			// falls back to failed.
			getLogger().error("Couldn't read the tax statement document at all.", e1);
		}
		catch (final TaxStatementImportException e1) {
			// Also ends with the generic failed summary.
			getLogger().error("The tax statement document could be read, but the XML data couldn't be extracted.", e1);
		}
		catch (final TaxStatementValidationException e1) {
			// The only catch branch that records a specific reason.
			failureValue = invalidXmlValue;
			getLogger().error("The extracted tax-statement is not valid according to the eCH-0196 schema.", e1);
		}
		catch (final ImportException | ConstraintsException e1) {
			// Also reached when xmlData is null or no XML could be extracted, since parseXmlData
			// throws ImportException in both cases.
			getLogger().error("Error during the import process from XML into the adapted model.", e1);
		}

		// Guard needed because parseXmlData can return null.
		if (messages != null) {
			getLogger().debug(Arrays.deepToString(messages.toArray()));
		}

		if (importSuccessful) {
			// Both outcome fields are written on success and on failure alike, so the result of an
			// earlier import in the model is always overwritten.
			setModelValue(model, "importSuccessful", true, changes);
			setModelValue(model, "importSummary", summaryValue, changes);
		}
		else {
			setModelValue(model, "importSuccessful", false, changes);
			// Example: a validation failure gives invalid_xml, a wrong year gives wrong_year, and
			// a null xmlData gives failed.
			setModelValue(model, "importSummary", failureValue != null ? failureValue : failedValue, changes);
		}
	}


	/**
	 * @return <code>true</code> if the last call to {@link #importTaxStatement(ModelInstance)} was
	 * successful, otherwise false.
	 */
	protected boolean isImportSuccessful() {
		// Matches the importSuccessful model field written by the same call.
		return importSuccessful;
	}


	/**
	 * Copies the imported source values into the target model: first the header fields into the
	 * target context, then the client table, which is cleared first, and the bank account,
	 * liability, expense and security tables. It reads model as filled by importTaxStatement. Only
	 * the client table is cleared, so calling it twice appends the other table rows a second time.
	 * It returns success even when a table copy logged an error.
	 */
	public ActionResult saveTaxStatement(final ModelInstance model, final ChangeSet changes, final Locale locale) {
		// Set before any value is written below.
		setLocale(locale);

		// Now copy any other values...
		copyValueToTarget(getAdapterModel().getCreationDate(), model, getXmlModel().getCreationDate(), changes);
		// Each header field is read from the GLOBAL context of the source instance and written to
		// the target context; a null target id is only logged.
		copyValueToTarget(getAdapterModel().getTaxYear(), model, getXmlModel().getTaxYear(), changes);
		copyValueToTarget(getAdapterModel().getTaxPeriod(), model, getXmlModel().getTaxPeriod(), changes);
		copyValueToTarget(getAdapterModel().getPeriodFrom(), model, getXmlModel().getPeriodFrom(), changes);
		copyValueToTarget(getAdapterModel().getPeriodTo(), model, getXmlModel().getPeriodTo(), changes);
		copyValueToTarget(getAdapterModel().getCountry(), model, getXmlModel().getCountry(), changes);
		copyValueToTarget(getAdapterModel().getCanton(), model, getXmlModel().getCanton(), changes);
		copyValueToTarget(getAdapterModel().getTotalTaxValue(), model, getXmlModel().getTotalTaxValue(), changes);
		copyValueToTarget(getAdapterModel().getTotalGrossRevenueA(), model, getXmlModel().getTotalGrossRevenueA(), changes);
		copyValueToTarget(getAdapterModel().getTotalGrossRevenueACanton(), model, getXmlModel().getTotalGrossRevenueACanton(), changes);
		copyValueToTarget(getAdapterModel().getTotalGrossRevenueB(), model, getXmlModel().getTotalGrossRevenueB(), changes);
		copyValueToTarget(getAdapterModel().getTotalGrossRevenueBCanton(), model, getXmlModel().getTotalGrossRevenueBCanton(), changes);
		copyValueToTarget(getAdapterModel().getTotalWithHoldingTaxClaim(), model, getXmlModel().getTotalWithHoldingTaxClaim(), changes);
		copyValueToTarget(getAdapterModel().getInstitutionUidOrganisationIdCategorie(), model, getXmlModel()
				.getInstitutionUidOrganisationIdCategorie(), changes);
		copyValueToTarget(getAdapterModel().getInstitutionUidOrganisationId(), model, getXmlModel().getInstitutionUidOrganisationId(), changes);
		copyValueToTarget(getAdapterModel().getInstitutionLei(), model, getXmlModel().getInstitutionLei(), changes);
		copyValueToTarget(getAdapterModel().getInstitutionName(), model, getXmlModel().getInstitutionName(), changes);

		// Now copy all the tables...
		saveEntriesWithClear(model, changes);
		// From here on, rows are appended to the target tables without clearing them first.
		saveBankAccounts(model, changes);
		saveLiabilities(model, changes);
		saveExpenses(model, changes);
		saveSecurities(model, changes);

		// Returned whatever the table copies above logged.
		return ActionResult.success();
	}


	/**
	 * Empties the wage statement table of the target instance in the target context. Clearing
	 * errors are logged, and the method returns success either way.
	 */
	public ActionResult resetWageStatement(final ModelInstance model, final ChangeSet changes, final Locale locale) {
		// The instanceof pattern below is false for a null node, so a target model without this
		// table leaves nothing to clear.
		final String wageStatementName = getWageStatementName();
		// Clears the wage statement rows in the target context, when the adapted model has that table.
		if (getTargetModel().getNode(wageStatementName) instanceof TableNode wageStatementNode) {
			try {
				wageStatementNode.clearAll(getTargetInstance(), getTargetContext(), changes);
			}
			catch (final ContextException | GroupException e) {
				// The method still returns success after this error.
				getLogger().error("#resetWageStatement: error for tableId:{}", wageStatementName, e);
			}
		}

		return ActionResult.success();
	}


	/**
	 * @return the {@link TaxStatementFieldIds} of the eCH-0196 XML model.
	 */
	protected static TaxStatementFieldIds getXmlModel() {
		// Static, so every adapter instance shares the same source-side ids.
		return xmlModel;
	}


	/**
	 * @return the {@link TaxStatementFieldIds} of the adapted model.
	 */
	protected TaxStatementFieldIds getAdapterModel() {
		// Each adapter keeps the field ids it was constructed with.
		return adapterModel;
	}


	/**
	 * The array reference is stored as given, so later changes to the caller's array reach the
	 * next import.
	 */
	@Override
	public void setXmlData(final byte[] xmlData) {
		this.xmlData = xmlData;
	}


	@Override
	public byte[] getXmlData() {
		// Null until setXmlData is called.
		return xmlData;
	}


	/**
	 * Sets the fixed table id on the first call; later calls return the cached value.
	 */
	private String getWageStatementName() {
		if (wageStatementName == null) {
			wageStatementName = "wagestatement";
		}
		return wageStatementName;
	}


	/**
	 * Extracts the XML from the raw data, parses it and imports it into the model. It returns null
	 * after a successful import. Parse and import failures, and missing xmlData, propagate to the
	 * caller as exceptions.
	 */
	private List<ImportMessage> parseXmlData(final byte[] xmlData, final ModelInstance model) throws ParserConfigurationException, SAXException,
			IOException, ImportException, ConstraintsException, TaxStatementImportException, TaxStatementValidationException {
		List<ImportMessage> messages = null;

		// A null xmlData goes to the else branch and is thrown as ImportException, which
		// importTaxStatement turns into the generic failed summary.
		if (xmlData != null) {
			// These are JVM-wide system properties, set again on every import and visible to all
			// code in the process.
			System.setProperty("com.java4less.vision.maxarea", "90000");
			System.setProperty("debug", "false");

			// A null result means no XML was found; it is reported with the same exception as
			// missing data.
			final byte[] extractedXml = TaxStatementImporter.extractXml(xmlData);
			if (extractedXml == null) {
				throw new ImportException("No XML data found to import.");
			}
			// An in-memory stream over the extracted bytes.
			final InputStream stream = new ByteArrayInputStream(extractedXml);

			// A new factory per call, so the feature settings below apply only to this parse.
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness keeps namespace URIs on the parsed elements.
			factory.setNamespaceAware(true);
			// external entities and DTDs are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// setFeature throws ParserConfigurationException when the parser does not support a
			// feature; that propagates and ends as the generic failure.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// parse throws SAXException for malformed XML and IOException for read errors, both
			// turned into the generic failure by the caller. normalize afterwards merges adjacent
			// text nodes, so each text value is a single node.
			final Document document = factory.newDocumentBuilder().parse(stream);

			// We are normalizing the document
			document.getDocumentElement().normalize();

			// Import the data
			final DataImporter importer = VersionHandlers.getHandler(getSourceModel().getMajorVersion())
					.getImporter("ech0196");

			// The importer is chosen by the source model's major version and the key ech0196; it
			// fills model, the same instance saveTaxStatement later reads.
			importer.importData(document, getSourceModel(), model);

			// Runs after the import and before importTaxStatement reads taxPeriod from the same
			// instance.
			getSourceModel().recalculateValueBase(model);

			try {
				stream.close();
			}
			catch (final IOException e) {
				//probably can be ignored!
			}
		}
		else {
			// Same exception type and message as an empty extraction, so the caller cannot tell
			// the two cases apart.
			throw new ImportException("No XML data found to import.");
		}

		return messages;
	}


	/**
	 * Copies one field from the GLOBAL context of model to the adapter's target context, with USER
	 * access.
	 */
	protected void copyValueToTarget(final String targetFieldName, final ModelInstance model, final String sourceFieldName, final ChangeSet changes) {
		copyValueToRow(targetFieldName, getTargetContext(), model, com.calbetra.data.StandardContexts.GLOBAL, sourceFieldName, changes);
	}


	/**
	 * Copies one field between rows: reads sourceFieldName in SOURCE_ROW of model and writes it to
	 * targetFieldName in T_ROW, with USER access.
	 */
	protected void copyValueToRow(final String targetFieldName, final EntryContext T_ROW, final ModelInstance model, final EntryContext SOURCE_ROW, final String sourceFieldName, final ChangeSet changes) {
		copyValueToRowWithAccess(targetFieldName, T_ROW, model, SOURCE_ROW, sourceFieldName, changes, FieldNode.AccessMode.USER);
	}


	/**
	 * A null target id means the adapted model has no such field; the copy is skipped and logged
	 * at info level instead of failing, and the source value is then never read.
	 */
	protected void copyValueToRowWithAccess(final String targetFieldName, final EntryContext T_ROW, final ModelInstance model, final EntryContext SOURCE_ROW,
			final String sourceFieldName, final ChangeSet changes, final FieldNode.AccessMode serverAccess) {
		if (targetFieldName != null) {
			// The value is passed on exactly as getRowValue returns it, with no conversion in this
			// method.
			writeValue(targetFieldName, T_ROW, getRowValue(model, SOURCE_ROW, sourceFieldName), changes, serverAccess);
		}
		else {
			getLogger().info("Can't copy from id '{}' to id '{}'.", sourceFieldName, targetFieldName);
		}
	}


	/**
	 * Writes a value already computed by the caller, used where the source value needs conversion
	 * first; unlike copyValueToRowWithAccess it does not check the target id for null.
	 */
	protected void setRowValue(final String targetFieldName, final EntryContext T_ROW, final Object value, final ChangeSet changes) {
		writeValue(targetFieldName, T_ROW, value, changes, FieldNode.AccessMode.USER);
	}


	/**
	 * Replaces the client rows of the target: clears the whole table in the target context, then
	 * appends one row per client row of the source GLOBAL context and copies five fields into it.
	 * It does nothing when the adapter has no client table id or the target model has no such
	 * node.
	 */
	protected void saveEntriesWithClear(final ModelInstance model, final ChangeSet changes) {
		final String clientTableName = getAdapterModel().getClient();
		if (clientTableName != null) {
			// The cast expects the id to name a table node; a null from getNode is handled just
			// below.
			final TableNode clientTableNode = (TableNode) getTargetModel().getNode(clientTableName);
			if (clientTableNode != null) {
				try {
					// Clearing first means a repeated saveTaxStatement leaves one set of client
					// rows rather than duplicates.
					clientTableNode.clearAll(getTargetInstance(), getTargetContext(), changes);

					// The source table id comes from the shared XML field ids.
					final TableNode clientEntryNode = (TableNode) getSourceModel().getNode(getXmlModel().getClient());

					try {
						final List<EntryContext> subEntryContexts = clientEntryNode.getEntryContexts(model,
								com.calbetra.data.StandardContexts.GLOBAL);
						for (final EntryContext subEntry : subEntryContexts) {
							// Each row is appended in the target context and filled from the
							// matching source row, in source order.
							final EntryContext targetEntry = clientTableNode.appendRow(getTargetInstance(), getTargetContext(), changes);

							copyValueToRow(getAdapterModel().getClientClientNumber(), targetEntry, model, subEntry,
									getXmlModel().getClientClientNumber(), changes);
							copyValueToRow(getAdapterModel().getClientTin(), targetEntry, model, subEntry, getXmlModel().getClientTin(), changes);
							copyValueToRow(getAdapterModel().getClientSalutation(), targetEntry, model, subEntry,
									getXmlModel().getClientSalutation(), changes);
							copyValueToRow(getAdapterModel().getClientFirstName(), targetEntry, model, subEntry,
									getXmlModel().getClientFirstName(), changes);
							copyValueToRow(getAdapterModel().getClientLastName(), targetEntry, model, subEntry,
									getXmlModel().getClientLastName(), changes);
						}
					}
					catch (final GroupException e) {
						// Rows copied before the error stay, and the earlier clear is not undone.
						getLogger().error("#saveEntriesWithClear: error for tableId:{}", getAdapterModel().getClient(), e);
					}
				}
				catch (final ContextException | GroupException e1) {
					// Reached when clearAll throws; then no client rows are copied.
					getLogger().error("#saveEntriesWithClear: error for tableId:{}", getAdapterModel().getClient(), e1);
				}
			}
		}
	}


	/**
	 * Appends one target row per source bank account, without clearing, and fills each through
	 * saveBankAccount, which also copies its nested payments.
	 */
	protected void saveBankAccounts(final ModelInstance model, final ChangeSet changes) {
		final String listOfBankAccountsTableId = getAdapterModel().getListOfBankAccounts();
		if (listOfBankAccountsTableId != null) {
			final TableNode listOfBankAccountsNode = (TableNode) getTargetModel().getNode(listOfBankAccountsTableId);
			if (listOfBankAccountsNode != null) {
				try {
					final TableNode bankAccountSubEntriesNode = (TableNode) getSourceModel().getNode(getXmlModel().getListOfBankAccounts());

					try {
						final List<EntryContext> bankAccountSubEntryContexts = bankAccountSubEntriesNode.getEntryContexts(model,
								com.calbetra.data.StandardContexts.GLOBAL);
						for (final EntryContext bankAccountSubEntry : bankAccountSubEntryContexts) {
							// Rows are appended under StandardContexts.GLOBAL, unlike the client
							// table, which uses getTargetContext().
							final EntryContext targetEntry = listOfBankAccountsNode.appendRow(getTargetInstance(), com.calbetra.data.StandardContexts.GLOBAL, changes);

							saveBankAccount(model, targetEntry, bankAccountSubEntry, changes);
						}
					}
					catch (final GroupException e) {
						getLogger().error("#saveListOfBankAccounts: error for tableId:{}", getAdapterModel().getListOfBankAccounts(), e);
					}
				}
				catch (final ContextException e1) {
					// After an error the remaining accounts are skipped; rows already appended
					// stay.
					getLogger().error("#saveListOfBankAccounts: error for tableId:{}", getAdapterModel().getListOfBankAccounts(), e1);
				}
			}
			else {
				getLogger().debug("Not copying bankAccounts, because the target tableId is not available with id {}",
						getAdapterModel().getListOfBankAccounts());
			}
		}
	}


	/**
	 * Copies the scalar fields of one bank account, then its payments. Payments are read with
	 * SOURCE_ROW as parent and appended under targetEntry, so each payment stays under the account
	 * it came from.
	 */
	protected void saveBankAccount(final ModelInstance model, final EntryContext targetEntry, final EntryContext SOURCE_ROW, final ChangeSet changes) {
		copyValueToRow(getAdapterModel().getBankAccountIban(), targetEntry, model, SOURCE_ROW, getXmlModel().getBankAccountIban(), changes);
		copyValueToRow(getAdapterModel().getBankAccountBankAccountNumber(), targetEntry, model, SOURCE_ROW, getXmlModel()
				.getBankAccountBankAccountNumber(), changes);
		copyValueToRow(getAdapterModel().getBankAccountBankAccountName(), targetEntry, model, SOURCE_ROW, getXmlModel()
				.getBankAccountBankAccountName(), changes);
		copyValueToRow(getAdapterModel().getBankAccountBankAccountCountry(), targetEntry, model, SOURCE_ROW, getXmlModel()
				.getBankAccountBankAccountCountry(), changes);
		copyValueToRow(getAdapterModel().getBankAccountBankAccountCurrency(), targetEntry, model, SOURCE_ROW, getXmlModel()
				.getBankAccountBankAccountCurrency(), changes);
		copyValueToRow(getAdapterModel().getBankAccountOpeningDate(), targetEntry, model, SOURCE_ROW, getXmlModel()
				.getBankAccountOpeningDate(), changes);
		copyValueToRow(getAdapterModel().getBankAccountClosingDate(), targetEntry, model, SOURCE_ROW, getXmlModel()
				.getBankAccountClosingDate(), changes);
		copyValueToRow(getAdapterModel().getBankAccountTotalTaxValue(), targetEntry, model, SOURCE_ROW, getXmlModel()
				.getBankAccountTotalTaxValue(), changes);
		copyValueToRow(getAdapterModel().getBankAccountTotalGrossRevenueA(), targetEntry, model, SOURCE_ROW, getXmlModel()
				.getBankAccountTotalGrossRevenueA(), changes);
		copyValueToRow(getAdapterModel().getBankAccountTotalGrossRevenueB(), targetEntry, model, SOURCE_ROW, getXmlModel()
				.getBankAccountTotalGrossRevenueB(), changes);
		copyValueToRow(getAdapterModel().getBankAccountTotalWithHoldingTaxClaim(), targetEntry, model, SOURCE_ROW, getXmlModel()
				.getBankAccountTotalWithHoldingTaxClaim(), changes);
		copyValueToRow(getAdapterModel().getBankAccountTaxValueReferenceDate(), targetEntry, model, SOURCE_ROW, getXmlModel()
				.getBankAccountTaxValueReferenceDate(), changes);
		copyValueToRow(getAdapterModel().getBankAccountTaxValueName(), targetEntry, model, SOURCE_ROW, getXmlModel()
				.getBankAccountTaxValueName(), changes);
		copyValueToRow(getAdapterModel().getBankAccountTaxValueBalanceCurrency(), targetEntry, model, SOURCE_ROW, getXmlModel()
				.getBankAccountTaxValueBalanceCurrency(), changes);
		copyValueToRow(getAdapterModel().getBankAccountTaxValueBalance(), targetEntry, model, SOURCE_ROW, getXmlModel()
				.getBankAccountTaxValueBalance(), changes);
		copyValueToRow(getAdapterModel().getBankAccountTaxValueExchangeRate(), targetEntry, model, SOURCE_ROW, getXmlModel()
				.getBankAccountTaxValueExchangeRate(), changes);
		copyValueToRow(getAdapterModel().getBankAccountTaxValueValue(), targetEntry, model, SOURCE_ROW, getXmlModel()
				.getBankAccountTaxValueValue(), changes);

		// if the adapted model doesn't contain the "payment"-table, then do not copy all those values!
		final String paymentTableId = getAdapterModel().getBankAccountPayment();
		// Both the id and the target node must exist; otherwise the account gets no payment rows.
		if (paymentTableId != null) {
			final TableNode bankAccountPaymentNode = (TableNode) getTargetModel().getNode(paymentTableId);
			if (bankAccountPaymentNode != null) {
				// The source payment table is looked up only after the target table is known to
				// exist.
				final TableNode BANK_ACCOUNT_PAYMENT_SUB_ENTRIES_NODE = (TableNode) getSourceModel().getNode(getXmlModel().getBankAccountPayment());

				try {
					// Scoped by SOURCE_ROW, the parent account row, rather than by GLOBAL.
					final List<EntryContext> BANK_ACCOUNT_PAYMENT_SUB_ENTRY_CONTEXT = BANK_ACCOUNT_PAYMENT_SUB_ENTRIES_NODE
							.getEntryContexts(model, SOURCE_ROW);

					for (final EntryContext BANK_ACCOUNT_PAYMENT_SUB_ENTRY : BANK_ACCOUNT_PAYMENT_SUB_ENTRY_CONTEXT) {
						// Appended with targetEntry, the account row just filled, as parent
						// context.
						final EntryContext paymentEntryRow = bankAccountPaymentNode.appendRow(getTargetInstance(), targetEntry, changes);

						copyValueToRow(getAdapterModel().getBankAccountPaymentPaymentDate(), paymentEntryRow, model,
								BANK_ACCOUNT_PAYMENT_SUB_ENTRY, getXmlModel().getBankAccountPaymentPaymentDate(), changes);
						copyValueToRow(getAdapterModel().getBankAccountPaymentName(), paymentEntryRow, model,
								BANK_ACCOUNT_PAYMENT_SUB_ENTRY, getXmlModel().getBankAccountPaymentName(), changes);
						copyValueToRow(getAdapterModel().getBankAccountPaymentAmountCurrency(), paymentEntryRow, model,
								BANK_ACCOUNT_PAYMENT_SUB_ENTRY, getXmlModel().getBankAccountPaymentAmountCurrency(), changes);
						copyValueToRow(getAdapterModel().getBankAccountPaymentAmount(), paymentEntryRow, model,
								BANK_ACCOUNT_PAYMENT_SUB_ENTRY, getXmlModel().getBankAccountPaymentAmount(), changes);
						copyValueToRow(getAdapterModel().getBankAccountPaymentExchangeRate(), paymentEntryRow, model,
								BANK_ACCOUNT_PAYMENT_SUB_ENTRY, getXmlModel().getBankAccountPaymentExchangeRate(), changes);
						copyValueToRow(getAdapterModel().getBankAccountPaymentGrossRevenueA(), paymentEntryRow, model,
								BANK_ACCOUNT_PAYMENT_SUB_ENTRY, getXmlModel().getBankAccountPaymentGrossRevenueA(), changes);
						copyValueToRow(getAdapterModel().getBankAccountPaymentGrossRevenueB(), paymentEntryRow, model,
								BANK_ACCOUNT_PAYMENT_SUB_ENTRY, getXmlModel().getBankAccountPaymentGrossRevenueB(), changes);
						copyValueToRow(getAdapterModel().getBankAccountPaymentWithHoldingTaxClaim(), paymentEntryRow, model,
								BANK_ACCOUNT_PAYMENT_SUB_ENTRY, getXmlModel().getBankAccountPaymentWithHoldingTaxClaim(), changes);
					}
				}
				catch (final GroupException e) {
					getLogger().error("#saveBankAccount: error tableId:{} - subTable:{}", new Object[] {
							getAdapterModel().getListOfBankAccounts(), getAdapterModel().getBankAccountPayment(), e });
				}
				catch (final ContextException e1) {
					getLogger().error("#saveBankAccount: error tableId:{} - subTable:{}", new Object[] {
							getAdapterModel().getListOfBankAccounts(), getAdapterModel().getBankAccountPayment(), e1 });
				}
			}
		}
	}


	/**
	 * Same pattern as saveBankAccounts for liability accounts: appends without clearing under
	 * GLOBAL and fills each row through saveLiability.
	 */
	protected void saveLiabilities(final ModelInstance model, final ChangeSet changes) {
		final String listOfLiabilitiesTableId = getAdapterModel().getListOfLiabilities();
		if (listOfLiabilitiesTableId != null) {
			final TableNode listOfLiabilitiesNode = (TableNode) getTargetModel().getNode(listOfLiabilitiesTableId);
			if (listOfLiabilitiesNode != null) {
				try {
					final TableNode liabilitySubEntriesNode = (TableNode) getSourceModel().getNode(getXmlModel().getListOfLiabilities());

					try {
						final List<EntryContext> subEntryContexts = liabilitySubEntriesNode.getEntryContexts(model,
								com.calbetra.data.StandardContexts.GLOBAL);
						for (final EntryContext subEntry : subEntryContexts) {
							final EntryContext targetEntry = listOfLiabilitiesNode.appendRow(getTargetInstance(), com.calbetra.data.StandardContexts.GLOBAL, changes);

							saveLiability(model, targetEntry, subEntry, changes);
						}
					}
					catch (final GroupException e) {
						getLogger().error("#saveListOfLiabilities: error for tableId:{}", getAdapterModel().getListOfLiabilities(), e);
					}
				}
				catch (final ContextException e1) {
					getLogger().error("#saveListOfLiabilities: error for tableId:{}", getAdapterModel().getListOfLiabilities(), e1);
				}
			}
			else {
				getLogger().debug("Not copying liabilities, because the target tableId is not available with id {}",
						getAdapterModel().getListOfLiabilities());
			}
		}
	}


	/**
	 * Copies one liability account and its payments; unlike bank accounts there are no gross
	 * revenue A or withholding tax fields, and payments carry only gross revenue B.
	 */
	protected void saveLiability(final ModelInstance model, final EntryContext T_ROW, final EntryContext SOURCE_ROW, final ChangeSet changes) {
		copyValueToRow(getAdapterModel().getLiabilityAccountIban(), T_ROW, model, SOURCE_ROW, getXmlModel().getLiabilityAccountIban(), changes);
		copyValueToRow(getAdapterModel().getLiabilityAccountBankAccountNumber(), T_ROW, model, SOURCE_ROW, getXmlModel()
				.getLiabilityAccountBankAccountNumber(), changes);
		copyValueToRow(getAdapterModel().getLiabilityAccountBankAccountName(), T_ROW, model, SOURCE_ROW, getXmlModel()
				.getLiabilityAccountBankAccountName(), changes);
		copyValueToRow(getAdapterModel().getLiabilityAccountBankAccountCountry(), T_ROW, model, SOURCE_ROW, getXmlModel()
				.getLiabilityAccountBankAccountCountry(), changes);
		copyValueToRow(getAdapterModel().getLiabilityAccountBankAccountCurrency(), T_ROW, model, SOURCE_ROW, getXmlModel()
				.getLiabilityAccountBankAccountCurrency(), changes);
		copyValueToRow(getAdapterModel().getLiabilityAccountOpeningDate(), T_ROW, model, SOURCE_ROW, getXmlModel()
				.getLiabilityAccountOpeningDate(), changes);
		copyValueToRow(getAdapterModel().getLiabilityAccountClosingDate(), T_ROW, model, SOURCE_ROW, getXmlModel()
				.getLiabilityAccountClosingDate(), changes);
		copyValueToRow(getAdapterModel().getLiabilityAccountTotalTaxValue(), T_ROW, model, SOURCE_ROW, getXmlModel()
				.getLiabilityAccountTotalTaxValue(), changes);
		copyValueToRow(getAdapterModel().getLiabilityAccountTotalGrossRevenueB(), T_ROW, model, SOURCE_ROW, getXmlModel()
				.getLiabilityAccountTotalGrossRevenueB(), changes);
		copyValueToRow(getAdapterModel().getLiabilityAccountTaxValueReferenceDate(), T_ROW, model, SOURCE_ROW, getXmlModel()
				.getLiabilityAccountTaxValueReferenceDate(), changes);
		copyValueToRow(getAdapterModel().getLiabilityAccountTaxValueName(), T_ROW, model, SOURCE_ROW, getXmlModel()
				.getLiabilityAccountTaxValueName(), changes);
		copyValueToRow(getAdapterModel().getLiabilityAccountTaxValueBalanceCurrency(), T_ROW, model, SOURCE_ROW, getXmlModel()
				.getLiabilityAccountTaxValueBalanceCurrency(), changes);
		copyValueToRow(getAdapterModel().getLiabilityAccountTaxValueBalance(), T_ROW, model, SOURCE_ROW, getXmlModel()
				.getLiabilityAccountTaxValueBalance(), changes);
		copyValueToRow(getAdapterModel().getLiabilityAccountTaxValueExchangeRate(), T_ROW, model, SOURCE_ROW, getXmlModel()
				.getLiabilityAccountTaxValueExchangeRate(), changes);
		copyValueToRow(getAdapterModel().getLiabilityAccountTaxValueValue(), T_ROW, model, SOURCE_ROW, getXmlModel()
				.getLiabilityAccountTaxValueValue(), changes);

		// if the adapted model doesn't contain the "payment"-table, then do not copy all those values!
		final String paymentTableId = getAdapterModel().getLiabilityAccountPayment();
		// Both the payment id and the target node must exist; otherwise no payment rows are
		// copied.
		if (paymentTableId != null) {
			final TableNode liabilityAccountPaymentNode = (TableNode) getTargetModel().getNode(paymentTableId);
			if (liabilityAccountPaymentNode != null) {
				final TableNode LIABILITY_ACCOUNT_PAYMENT_SUB_ENTRIES_NODE = (TableNode) getSourceModel().getNode(
						getXmlModel().getLiabilityAccountPayment());

				try {
					// Scoped by SOURCE_ROW, so only this liability's payments are read.
					final List<EntryContext> paymentSubEntryContexts = LIABILITY_ACCOUNT_PAYMENT_SUB_ENTRIES_NODE.getEntryContexts(
							model, SOURCE_ROW);

					for (final EntryContext PAYMENT_SUB_ENTRY : paymentSubEntryContexts) {
						// Appended under T_ROW, the liability row just filled.
						final EntryContext targetPaymentEntry = liabilityAccountPaymentNode.appendRow(getTargetInstance(), T_ROW, changes);

						copyValueToRow(getAdapterModel().getLiabilityAccountPaymentPaymentDate(), targetPaymentEntry, model,
								PAYMENT_SUB_ENTRY, getXmlModel().getLiabilityAccountPaymentPaymentDate(), changes);
						copyValueToRow(getAdapterModel().getLiabilityAccountPaymentName(), targetPaymentEntry, model,
								PAYMENT_SUB_ENTRY, getXmlModel().getLiabilityAccountPaymentName(), changes);
						copyValueToRow(getAdapterModel().getLiabilityAccountPaymentAmountCurrency(), targetPaymentEntry, model,
								PAYMENT_SUB_ENTRY, getXmlModel().getLiabilityAccountPaymentAmountCurrency(), changes);
						copyValueToRow(getAdapterModel().getLiabilityAccountPaymentAmount(), targetPaymentEntry, model,
								PAYMENT_SUB_ENTRY, getXmlModel().getLiabilityAccountPaymentAmount(), changes);
						copyValueToRow(getAdapterModel().getLiabilityAccountPaymentExchangeRate(), targetPaymentEntry, model,
								PAYMENT_SUB_ENTRY, getXmlModel().getLiabilityAccountPaymentExchangeRate(), changes);
						copyValueToRow(getAdapterModel().getLiabilityAccountPaymentGrossRevenueB(), targetPaymentEntry, model,
								PAYMENT_SUB_ENTRY, getXmlModel().getLiabilityAccountPaymentGrossRevenueB(), changes);
					}
				}
				catch (final GroupException e) {
					getLogger().error("#saveLiability: error for tableId:{} - subTable:{}", new Object[] {
							getAdapterModel().getListOfLiabilities(), getAdapterModel().getLiabilityAccountPayment(), e });
				}
				catch (final ContextException e1) {
					getLogger().error("#saveLiability: error for tableId:{} - subTable:{}", new Object[] {
							getAdapterModel().getListOfLiabilities(), getAdapterModel().getLiabilityAccountPayment(), e1 });
				}
			}
		}
	}


	/**
	 * Appends one target row per source expense under GLOBAL and fills it through saveExpense;
	 * expenses have no nested table.
	 */
	protected void saveExpenses(final ModelInstance model, final ChangeSet changes) {
		final String listOfExpensesTableId = getAdapterModel().getListOfExpenses();
		if (listOfExpensesTableId != null) {
			final TableNode listOfExpensesNode = (TableNode) getTargetModel().getNode(listOfExpensesTableId);
			if (listOfExpensesNode != null) {
				try {
					final TableNode EXPENSES_SUB_ENTRIES_NODE = (TableNode) getSourceModel().getNode(getXmlModel().getListOfExpenses());

					try {
						final List<EntryContext> EXPENSES_SUB_ENTRY_CONTEXT = EXPENSES_SUB_ENTRIES_NODE.getEntryContexts(model,
								com.calbetra.data.StandardContexts.GLOBAL);
						for (final EntryContext EXPENSE_SUB_ENTRY : EXPENSES_SUB_ENTRY_CONTEXT) {
							final EntryContext targetEntryContext = listOfExpensesNode.appendRow(getTargetInstance(), com.calbetra.data.StandardContexts.GLOBAL, changes);

							saveExpense(model, targetEntryContext, EXPENSE_SUB_ENTRY, changes);
						}
					}
					catch (final GroupException e) {
						getLogger().error("#saveListOfExpenses: error for tableId:{}", getAdapterModel().getListOfExpenses(), e);
					}
				}
				catch (final ContextException e1) {
					getLogger().error("#saveListOfExpenses: error for tableId:{}", getAdapterModel().getListOfExpenses(), e1);
				}
			}
			else {
				getLogger().debug("Not copying expenses, because the target tableId is not available with id:{}",
						getAdapterModel().getListOfExpenses());
			}
		}
	}


	/**
	 * Copies the twelve expense fields unchanged, with no conversion.
	 */
	protected void saveExpense(final ModelInstance model, final EntryContext T_ROW, final EntryContext SOURCE_ROW, final ChangeSet changes) {
		copyValueToRow(getAdapterModel().getExpenseReferenceDate(), T_ROW, model, SOURCE_ROW, getXmlModel().getExpenseReferenceDate(), changes);
		copyValueToRow(getAdapterModel().getExpenseName(), T_ROW, model, SOURCE_ROW, getXmlModel().getExpenseName(), changes);
		copyValueToRow(getAdapterModel().getExpenseIban(), T_ROW, model, SOURCE_ROW, getXmlModel().getExpenseIban(), changes);
		copyValueToRow(getAdapterModel().getExpenseBankAccountNumber(), T_ROW, model, SOURCE_ROW, getXmlModel()
				.getExpenseBankAccountNumber(), changes);
		copyValueToRow(getAdapterModel().getExpenseDepotNumber(), T_ROW, model, SOURCE_ROW, getXmlModel().getExpenseDepotNumber(), changes);
		copyValueToRow(getAdapterModel().getExpenseAmountCurrency(), T_ROW, model, SOURCE_ROW, getXmlModel()
				.getExpenseAmountCurrency(), changes);
		copyValueToRow(getAdapterModel().getExpenseAmount(), T_ROW, model, SOURCE_ROW, getXmlModel().getExpenseAmount(), changes);
		copyValueToRow(getAdapterModel().getExpenseExchangeRate(), T_ROW, model, SOURCE_ROW, getXmlModel().getExpenseExchangeRate(), changes);
		copyValueToRow(getAdapterModel().getExpenseExpenses(), T_ROW, model, SOURCE_ROW, getXmlModel().getExpenseExpenses(), changes);
		copyValueToRow(getAdapterModel().getExpenseExpensesDeductible(), T_ROW, model, SOURCE_ROW, getXmlModel()
				.getExpenseExpensesDeductible(), changes);
		copyValueToRow(getAdapterModel().getExpenseExpensesDeductibleCanton(), T_ROW, model, SOURCE_ROW, getXmlModel()
				.getExpenseExpensesDeductibleCanton(), changes);
		copyValueToRow(getAdapterModel().getExpenseExpenseType(), T_ROW, model, SOURCE_ROW, getXmlModel().getExpenseExpenseType(), changes);
	}


	/**
	 * Appends one target row per source security under GLOBAL, without clearing, and fills it
	 * through copySecurityRow.
	 */
	protected void saveSecurities(final ModelInstance model, final ChangeSet changes) {
		final String listOfSecuritiesTableId = getAdapterModel().getListOfSecurities();
		if (listOfSecuritiesTableId != null) {
			final TableNode listOfSecuritiesNode = (TableNode) getTargetModel().getNode(listOfSecuritiesTableId);
			if (listOfSecuritiesNode != null) {
				try {
					final TableNode securitySubEntriesNode = (TableNode) getSourceModel().getNode(getXmlModel().getListOfSecurities());

					try {
						final List<EntryContext> securitySubEntryContexts = securitySubEntriesNode.getEntryContexts(model,
								com.calbetra.data.StandardContexts.GLOBAL);
						for (final EntryContext SECURITY_SUB_ENTRY : securitySubEntryContexts) {
							// Rows are appended in source order.
							final EntryContext targetEntry = listOfSecuritiesNode.appendRow(getTargetInstance(), com.calbetra.data.StandardContexts.GLOBAL, changes);

							copySecurityRow(model, targetEntry, SECURITY_SUB_ENTRY, changes);
						}
					}
					catch (final GroupException e) {
						getLogger().error("#saveListOfSecurities: error for tableId:{}", getAdapterModel().getListOfBankAccounts(), e);
					}
				}
				catch (final ContextException e1) {
					getLogger().error("#saveListOfSecurities: error for tableId:{}", getAdapterModel().getListOfBankAccounts(), e1);
				}
			}
			else {
				getLogger().debug("Not copying bankAccounts, because the target tableId is not available with id:{}",
						getAdapterModel().getListOfBankAccounts());
			}
		}
	}


	/**
	 * Copies one security row. Most fields are copied unchanged, but both quotation type fields
	 * and the security type and category go through the abstract convert methods, so each subclass
	 * decides the target codes.
	 */
	protected void copySecurityRow(final ModelInstance model, final EntryContext TARGET_ROW, final EntryContext SOURCE_ROW, final ChangeSet changes) {
		copyValueToRow(getAdapterModel().getSecurityDepotDepotNumber(), TARGET_ROW, model, SOURCE_ROW, getXmlModel()
				.getSecurityDepotDepotNumber(), changes);
		copyValueToRow(getAdapterModel().getSecurityPositionId(), TARGET_ROW, model, SOURCE_ROW, getXmlModel().getSecurityPositionId(),
				changes);
		copyValueToRow(getAdapterModel().getSecurityValorNumber(), TARGET_ROW, model, SOURCE_ROW, getXmlModel().getSecurityValorNumber(),
				changes);
		copyValueToRow(getAdapterModel().getSecurityIsin(), TARGET_ROW, model, SOURCE_ROW, getXmlModel().getSecurityIsin(), changes);
		copyValueToRow(getAdapterModel().getSecurityCountry(), TARGET_ROW, model, SOURCE_ROW, getXmlModel().getSecurityCountry(), changes);
		copyValueToRow(getAdapterModel().getSecurityCity(), TARGET_ROW, model, SOURCE_ROW, getXmlModel().getSecurityCity(), changes);
		copyValueToRow(getAdapterModel().getSecurityCurrency(), TARGET_ROW, model, SOURCE_ROW, getXmlModel().getSecurityCurrency(), changes);

		// The value may be null when the source field is empty. convertQuotationType then receives
		// null.
		final String sourceQuotationType = (String) getRowValue(model, SOURCE_ROW, getXmlModel().getSecurityQuotationType());
		// The converted value is written through setRowValue, even when it is null.
		setRowValue(getAdapterModel().getSecurityQuotationType(), TARGET_ROW, convertQuotationType(sourceQuotationType), changes);
		copyValueToRow(getAdapterModel().getSecurityNominalValue(), TARGET_ROW, model, SOURCE_ROW, getXmlModel()
				.getSecurityNominalValue(), changes);

		// the security type is preferred; otherwise both values are derived from the security category
		final String securityType = (String) getRowValue(model, SOURCE_ROW, getXmlModel().getSecuritySecurityType());
		// Example: when securityType is set, both category and type are derived from it; when it
		// is null, both come from the older security category field, which may itself be null.
		if (securityType != null) {
			setRowValue(getAdapterModel().getSecuritySecurityCategory(), TARGET_ROW, convertSecurityTypeToCategory(securityType), changes);
			setRowValue(getAdapterModel().getSecuritySecurityType(), TARGET_ROW, convertSecurityType(securityType), changes);
		}
		else {
			final String oldSecurityCategory = (String) getRowValue(model, SOURCE_ROW, getXmlModel().getSecuritySecurityCategory());
			setRowValue(getAdapterModel().getSecuritySecurityCategory(), TARGET_ROW, convertSecurityCategory(oldSecurityCategory), changes);
			setRowValue(getAdapterModel().getSecuritySecurityType(), TARGET_ROW, convertSecurityCategoryToType(oldSecurityCategory), changes);
		}

		copyValueToRow(getAdapterModel().getSecuritySecurityName(), TARGET_ROW, model, SOURCE_ROW, getXmlModel().getSecuritySecurityName(),
				changes);
		copyValueToRow(getAdapterModel().getSecurityIssueDate(), TARGET_ROW, model, SOURCE_ROW, getXmlModel().getSecurityIssueDate(), changes);
		copyValueToRow(getAdapterModel().getSecurityRedemptionDate(), TARGET_ROW, model, SOURCE_ROW, getXmlModel()
				.getSecurityRedemptionDate(), changes);
		copyValueToRow(getAdapterModel().getSecurityRedemptionDateEarly(), TARGET_ROW, model, SOURCE_ROW, getXmlModel()
				.getSecurityRedemptionDateEarly(), changes);
		copyValueToRow(getAdapterModel().getSecurityIssuePrice(), TARGET_ROW, model, SOURCE_ROW, getXmlModel().getSecurityIssuePrice(),
				changes);
		copyValueToRow(getAdapterModel().getSecurityRedemptionPrice(), TARGET_ROW, model, SOURCE_ROW, getXmlModel()
				.getSecurityRedemptionPrice(), changes);
		copyValueToRow(getAdapterModel().getSecurityRedemptionPriceEarly(), TARGET_ROW, model, SOURCE_ROW, getXmlModel()
				.getSecurityRedemptionPriceEarly(), changes);
		copyValueToRow(getAdapterModel().getSecurityInterestRate(), TARGET_ROW, model, SOURCE_ROW, getXmlModel().getSecurityInterestRate(),
				changes);
		copyValueToRow(getAdapterModel().getSecurityVariableInterest(), TARGET_ROW, model, SOURCE_ROW, getXmlModel()
				.getSecurityVariableInterest(), changes);
		copyValueToRow(getAdapterModel().getSecurityIup(), TARGET_ROW, model, SOURCE_ROW, getXmlModel().getSecurityIup(), changes);
		copyValueToRow(getAdapterModel().getSecurityBfp(), TARGET_ROW, model, SOURCE_ROW, getXmlModel().getSecurityBfp(), changes);
		copyValueToRow(getAdapterModel().getSecurityTaxValueReferenceDate(), TARGET_ROW, model, SOURCE_ROW, getXmlModel()
				.getSecurityTaxValueReferenceDate(), changes);
		copyValueToRow(getAdapterModel().getSecurityTaxValueName(), TARGET_ROW, model, SOURCE_ROW, getXmlModel()
				.getSecurityTaxValueName(), changes);
		// The tax value quotation type goes through the same conversion as the security's own
		// quotation type.
		final String sourceTaxValueQuotationType = (String) getRowValue(model, SOURCE_ROW, getXmlModel()
				.getSecurityTaxValueQuotationType());
		setRowValue(getAdapterModel().getSecurityTaxValueQuotationType(), TARGET_ROW, convertQuotationType(sourceTaxValueQuotationType), changes);
		copyValueToRow(getAdapterModel().getSecurityTaxValueQuantity(), TARGET_ROW, model, SOURCE_ROW, getXmlModel()
				.getSecurityTaxValueQuantity(), changes);
		copyValueToRow(getAdapterModel().getSecurityTaxValueBalanceCurrency(), TARGET_ROW, model, SOURCE_ROW, getXmlModel()
				.getSecurityTaxValueBalanceCurrency(), changes);
		copyValueToRow(getAdapterModel().getSecurityTaxValueUnitPrice(), TARGET_ROW, model, SOURCE_ROW, getXmlModel()
				.getSecurityTaxValueUnitPrice(), changes);
		copyValueToRow(getAdapterModel().getSecurityTaxValueBalance(), TARGET_ROW, model, SOURCE_ROW, getXmlModel()
				.getSecurityTaxValueBalance(), changes);
		copyValueToRow(getAdapterModel().getSecurityTaxValueExchangeRate(), TARGET_ROW, model, SOURCE_ROW, getXmlModel()
				.getSecurityTaxValueExchangeRate(), changes);
		copyValueToRow(getAdapterModel().getSecurityTaxValueValue(), TARGET_ROW, model, SOURCE_ROW, getXmlModel()
				.getSecurityTaxValueValue(), changes);
		copyValueToRow(getAdapterModel().getSecurityTaxValueBlocked(), TARGET_ROW, model, SOURCE_ROW, getXmlModel()
				.getSecurityTaxValueBlocked(), changes);
		copyValueToRow(getAdapterModel().getSecurityTaxValueBlockingTo(), TARGET_ROW, model, SOURCE_ROW, getXmlModel()
				.getSecurityTaxValueBlockingTo(), changes);
		copyValueToRow(getAdapterModel().getSecurityTaxValueUndefined(), TARGET_ROW, model, SOURCE_ROW, getXmlModel()
				.getSecurityTaxValueUndefined(), changes);
		copyValueToRow(getAdapterModel().getSecurityTaxValueKursliste(), TARGET_ROW, model, SOURCE_ROW, getXmlModel()
				.getSecurityTaxValueKursliste(), changes);
	}


	/**
	 * Maps a source quotation type code to the adapted model's value; may receive null.
	 */
	protected abstract String convertQuotationType(String value);


	/**
	 * Derives the target security category from a source security type; called only with a
	 * non-null value.
	 */
	protected abstract String convertSecurityTypeToCategory(String value);


	/**
	 * Maps a source security type to the target security type; called only with a non-null value.
	 */
	protected abstract String convertSecurityType(String value);


	/**
	 * Maps the older security category to the target category; used when securityType is null and
	 * may receive null.
	 */
	protected abstract String convertSecurityCategory(String oldSecurityCategory);


	/**
	 * Derives the target security type from the older security category, in the same case as
	 * convertSecurityCategory.
	 */
	protected abstract String convertSecurityCategoryToType(String oldSecurityCategory);


	/**
	 * Only Boolean.TRUE counts as a stock mutation; null and false both give false. The field id
	 * comes from the XML model, so row must be a source security row.
	 */
	protected boolean isStockMutation(final ModelInstance model, final EntryContext row) {
		final Boolean stockMutation = (Boolean) getRowValue(model, row, getXmlModel().getSecurityStockMutation());

		return Boolean.TRUE.equals(stockMutation);
	}


	/**
	 * @return whether the value of a string field is a valid enumeration value, or <code>null</code> if the field is
	 * not a string field or the check failed.
	 */
	protected Boolean isEnumValueValid(final ModelInstance model, final EntryContext row, final String fieldId) {
		// Stays null unless the enumeration check below runs to the end.
		Boolean valid = null;
		// The cast expects fieldId to name a field node of the source model.
		final FieldNode stringNode = (FieldNode) getSourceModel().getNode(fieldId);
		final ModelInstance.ValueType type = stringNode.getConstraints(model, row).getValueType();

		// Only string fields are checked; for any other value type the result stays null.
		if (ModelInstance.ValueType.STRING.equals(type)) {
			final StringNode sNode = (StringNode) stringNode;

			// The enumeration in effect for this row; a null from getValue below is read as an
			// invalid value.
			final IEnumerationNode enumNode = sNode.getCurrentEnum(row);

			final String xmlValue = (String) getRowValue(model, row, fieldId);

			try {
				// Example: a row holding a code the enumeration does not list gets null here, so
				// the method returns false.
				final Object value = enumNode.getValue(model, row, xmlValue);
				if (value != null) {
					valid = true;
				}
				else {
					getLogger().debug("Invalid enumeration value: {}", xmlValue);
					valid = false;
				}
			}
			catch (final GroupException e) {
				// After a lookup error valid stays null, so callers must handle three states:
				// true, false and null.
				getLogger().error("#isEnumValueValid: error", e);
			}
		}

		return valid;
	}
}
