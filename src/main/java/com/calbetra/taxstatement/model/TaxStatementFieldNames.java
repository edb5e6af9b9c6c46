/*
 * Gives each field of a tax statement a fixed camelCase string id, through the getters of
 * TaxStatementFieldIds. Each getter returns a string literal that equals its own name with the
 * leading "get" dropped and the next letter lowercased; for example, getTaxYear gives "taxYear".
 * The class has no fields, so its methods can be called in any order, and two instances give
 * identical ids. The ids form one flat namespace. Nested parts of the statement (institution,
 * client, bank accounts, liabilities, expenses, securities and their tax values, payments,
 * purchases, dispositions and stock entries) are told apart only by a prefix joined to the field
 * name.
 */
package com.calbetra.taxstatement.model;

/**
 * Field ids of a tax statement.
 */
public class TaxStatementFieldNames implements TaxStatementFieldIds {

  /**
   * Top-level keys carry no group prefix. Each value in this class is a compile-time literal, so
   * repeated calls return the same interned String. Changing a literal changes the key itself,
   * while renaming a method leaves its key as it was.
   */
  @Override
  public String getId() {
    return "id";
  }

  /**
   * "creationDate" follows the naming rule: getCreationDate minus "get", with C lowercased.
   */
  @Override
  public String getCreationDate() {
    return "creationDate";
  }

  /**
   * Tax period and tax year are separate keys, so the shared "tax" prefix does not merge them:
   * "taxPeriod" and "taxYear" differ after the first three letters.
   */
  @Override
  public String getTaxPeriod() {
    return "taxPeriod";
  }

  @Override
  public String getTaxYear() {
    return "taxYear";
  }

  /**
   * "periodFrom" and "periodTo" form a pair of bounds, and both keep the "period" prefix so they
   * sort next to each other.
   */
  @Override
  public String getPeriodFrom() {
    return "periodFrom";
  }

  @Override
  public String getPeriodTo() {
    return "periodTo";
  }

  /**
   * "country" and "canton" are top-level keys. The per-security country further down is the
   * separate key "securityCountry", not this one.
   */
  @Override
  public String getCountry() {
    return "country";
  }

  @Override
  public String getCanton() {
    return "canton";
  }

  /**
   * The statement-wide totals share the prefix "total". A cantonal variant appends Canton after
   * the A or B letter, so "totalGrossRevenueA" becomes "totalGrossRevenueACanton", not
   * "totalGrossRevenueCantonA".
   */
  @Override
  public String getTotalTaxValue() {
    return "totalTaxValue";
  }

  @Override
  public String getTotalGrossRevenueA() {
    return "totalGrossRevenueA";
  }

  @Override
  public String getTotalGrossRevenueACanton() {
    return "totalGrossRevenueACanton";
  }

  @Override
  public String getTotalGrossRevenueB() {
    return "totalGrossRevenueB";
  }

  @Override
  public String getTotalGrossRevenueBCanton() {
    return "totalGrossRevenueBCanton";
  }

  /**
   * The withholding key keeps the capital H of the method name, "totalWithHoldingTaxClaim", so a
   * lookup must use that exact case.
   */
  @Override
  public String getTotalWithHoldingTaxClaim() {
    return "totalWithHoldingTaxClaim";
  }

  /**
   * Institution keys take the prefix "institution". The id repeats the method name letter for
   * letter, including the spelling "Categorie", so "institutionUidOrganisationIdCategorie" is the
   * exact key.
   */
  @Override
  public String getInstitutionUidOrganisationIdCategorie() {
    return "institutionUidOrganisationIdCategorie";
  }

  @Override
  public String getInstitutionUidOrganisationId() {
    return "institutionUidOrganisationId";
  }

  @Override
  public String getInstitutionLei() {
    return "institutionLei";
  }

  @Override
  public String getInstitutionName() {
    return "institutionName";
  }

  /**
   * "client" on its own names the client group. Its member keys prepend "client" to the field
   * name, so ClientNumber becomes "clientClientNumber" and the word appears twice.
   */
  @Override
  public String getClient() {
    return "client";
  }

  @Override
  public String getClientClientNumber() {
    return "clientClientNumber";
  }

  @Override
  public String getClientTin() {
    return "clientTin";
  }

  @Override
  public String getClientSalutation() {
    return "clientSalutation";
  }

  @Override
  public String getClientFirstName() {
    return "clientFirstName";
  }

  @Override
  public String getClientLastName() {
    return "clientLastName";
  }

  /**
   * The list key and the per-item keys use different prefixes: "listOfBankAccounts" does not start
   * with "bankAccount", so filtering keys by startsWith("bankAccount") finds the item fields but
   * not the list key.
   */
  @Override
  public String getListOfBankAccounts() {
    return "listOfBankAccounts";
  }

  /**
   * The IBAN key is "bankAccountIban". The account number joins the group prefix with
   * BankAccountNumber, giving "bankAccountBankAccountNumber", and the name, country and currency
   * keys follow the same doubled pattern.
   */
  @Override
  public String getBankAccountIban() {
    return "bankAccountIban";
  }

  @Override
  public String getBankAccountBankAccountNumber() {
    return "bankAccountBankAccountNumber";
  }

  @Override
  public String getBankAccountBankAccountName() {
    return "bankAccountBankAccountName";
  }

  @Override
  public String getBankAccountBankAccountCountry() {
    return "bankAccountBankAccountCountry";
  }

  @Override
  public String getBankAccountBankAccountCurrency() {
    return "bankAccountBankAccountCurrency";
  }

  /**
   * Opening and closing dates sit directly under the "bankAccount" prefix, without a subgroup
   * word.
   */
  @Override
  public String getBankAccountOpeningDate() {
    return "bankAccountOpeningDate";
  }

  @Override
  public String getBankAccountClosingDate() {
    return "bankAccountClosingDate";
  }

  /**
   * At account level the totals cover revenue A, revenue B and the withholding claim. No Canton
   * variant is returned under this prefix.
   */
  @Override
  public String getBankAccountTotalTaxValue() {
    return "bankAccountTotalTaxValue";
  }

  @Override
  public String getBankAccountTotalGrossRevenueA() {
    return "bankAccountTotalGrossRevenueA";
  }

  @Override
  public String getBankAccountTotalGrossRevenueB() {
    return "bankAccountTotalGrossRevenueB";
  }

  @Override
  public String getBankAccountTotalWithHoldingTaxClaim() {
    return "bankAccountTotalWithHoldingTaxClaim";
  }

  /**
   * Tax-value fields add a second prefix segment: "bankAccount" + "TaxValue" + field. The value
   * field itself therefore reads "bankAccountTaxValueValue".
   */
  @Override
  public String getBankAccountTaxValueReferenceDate() {
    return "bankAccountTaxValueReferenceDate";
  }

  @Override
  public String getBankAccountTaxValueName() {
    return "bankAccountTaxValueName";
  }

  @Override
  public String getBankAccountTaxValueBalanceCurrency() {
    return "bankAccountTaxValueBalanceCurrency";
  }

  @Override
  public String getBankAccountTaxValueBalance() {
    return "bankAccountTaxValueBalance";
  }

  @Override
  public String getBankAccountTaxValueExchangeRate() {
    return "bankAccountTaxValueExchangeRate";
  }

  @Override
  public String getBankAccountTaxValueValue() {
    return "bankAccountTaxValueValue";
  }

  /**
   * "bankAccountPayment" names the payment subgroup. Its fields repeat the segment, as in
   * "bankAccountPaymentPaymentDate" from the prefix "bankAccountPayment" plus PaymentDate.
   */
  @Override
  public String getBankAccountPayment() {
    return "bankAccountPayment";
  }

  @Override
  public String getBankAccountPaymentPaymentDate() {
    return "bankAccountPaymentPaymentDate";
  }

  @Override
  public String getBankAccountPaymentName() {
    return "bankAccountPaymentName";
  }

  @Override
  public String getBankAccountPaymentAmountCurrency() {
    return "bankAccountPaymentAmountCurrency";
  }

  @Override
  public String getBankAccountPaymentAmount() {
    return "bankAccountPaymentAmount";
  }

  @Override
  public String getBankAccountPaymentExchangeRate() {
    return "bankAccountPaymentExchangeRate";
  }

  /**
   * Payment revenue keys end in A or B without "Total", which separates them from the account
   * totals such as "bankAccountTotalGrossRevenueA".
   */
  @Override
  public String getBankAccountPaymentGrossRevenueA() {
    return "bankAccountPaymentGrossRevenueA";
  }

  @Override
  public String getBankAccountPaymentGrossRevenueB() {
    return "bankAccountPaymentGrossRevenueB";
  }

  @Override
  public String getBankAccountPaymentWithHoldingTaxClaim() {
    return "bankAccountPaymentWithHoldingTaxClaim";
  }

  /**
   * Liabilities follow the bank-account pattern, with "listOfLiabilities" for the list and
   * "liabilityAccount" for each item's fields, so the list key again shares no prefix with its
   * items.
   */
  @Override
  public String getListOfLiabilities() {
    return "listOfLiabilities";
  }

  /**
   * Each liability item key mirrors the matching bank-account key with "liabilityAccount" in place
   * of "bankAccount". For example, "bankAccountIban" corresponds to "liabilityAccountIban".
   */
  @Override
  public String getLiabilityAccountIban() {
    return "liabilityAccountIban";
  }

  @Override
  public String getLiabilityAccountBankAccountNumber() {
    return "liabilityAccountBankAccountNumber";
  }

  @Override
  public String getLiabilityAccountBankAccountName() {
    return "liabilityAccountBankAccountName";
  }

  @Override
  public String getLiabilityAccountBankAccountCountry() {
    return "liabilityAccountBankAccountCountry";
  }

  @Override
  public String getLiabilityAccountBankAccountCurrency() {
    return "liabilityAccountBankAccountCurrency";
  }

  @Override
  public String getLiabilityAccountOpeningDate() {
    return "liabilityAccountOpeningDate";
  }

  @Override
  public String getLiabilityAccountClosingDate() {
    return "liabilityAccountClosingDate";
  }

  @Override
  public String getLiabilityAccountTotalTaxValue() {
    return "liabilityAccountTotalTaxValue";
  }

  /**
   * Among revenue totals the liability group returns only the B key,
   * "liabilityAccountTotalGrossRevenueB". There is no A or withholding counterpart under this
   * prefix.
   */
  @Override
  public String getLiabilityAccountTotalGrossRevenueB() {
    return "liabilityAccountTotalGrossRevenueB";
  }

  /**
   * The liability tax-value keys use the same "TaxValue" segment as the bank accounts, ending in
   * "liabilityAccountTaxValueValue".
   */
  @Override
  public String getLiabilityAccountTaxValueReferenceDate() {
    return "liabilityAccountTaxValueReferenceDate";
  }

  @Override
  public String getLiabilityAccountTaxValueName() {
    return "liabilityAccountTaxValueName";
  }

  @Override
  public String getLiabilityAccountTaxValueBalanceCurrency() {
    return "liabilityAccountTaxValueBalanceCurrency";
  }

  @Override
  public String getLiabilityAccountTaxValueBalance() {
    return "liabilityAccountTaxValueBalance";
  }

  @Override
  public String getLiabilityAccountTaxValueExchangeRate() {
    return "liabilityAccountTaxValueExchangeRate";
  }

  @Override
  public String getLiabilityAccountTaxValueValue() {
    return "liabilityAccountTaxValueValue";
  }

  /**
   * The liability payment subgroup repeats its segment the same way, giving
   * "liabilityAccountPaymentPaymentDate".
   */
  @Override
  public String getLiabilityAccountPayment() {
    return "liabilityAccountPayment";
  }

  @Override
  public String getLiabilityAccountPaymentPaymentDate() {
    return "liabilityAccountPaymentPaymentDate";
  }

  @Override
  public String getLiabilityAccountPaymentName() {
    return "liabilityAccountPaymentName";
  }

  @Override
  public String getLiabilityAccountPaymentAmountCurrency() {
    return "liabilityAccountPaymentAmountCurrency";
  }

  @Override
  public String getLiabilityAccountPaymentAmount() {
    return "liabilityAccountPaymentAmount";
  }

  @Override
  public String getLiabilityAccountPaymentExchangeRate() {
    return "liabilityAccountPaymentExchangeRate";
  }

  /**
   * As at the total level, the only revenue key for a liability payment is the B one.
   */
  @Override
  public String getLiabilityAccountPaymentGrossRevenueB() {
    return "liabilityAccountPaymentGrossRevenueB";
  }

  /**
   * Expense item keys take the prefix "expense", separate from the list key "listOfExpenses". An
   * expense can reference an account by IBAN, account number or depot number, and each has its own
   * key.
   */
  @Override
  public String getListOfExpenses() {
    return "listOfExpenses";
  }

  @Override
  public String getExpenseReferenceDate() {
    return "expenseReferenceDate";
  }

  @Override
  public String getExpenseName() {
    return "expenseName";
  }

  @Override
  public String getExpenseIban() {
    return "expenseIban";
  }

  @Override
  public String getExpenseBankAccountNumber() {
    return "expenseBankAccountNumber";
  }

  @Override
  public String getExpenseDepotNumber() {
    return "expenseDepotNumber";
  }

  @Override
  public String getExpenseAmountCurrency() {
    return "expenseAmountCurrency";
  }

  @Override
  public String getExpenseAmount() {
    return "expenseAmount";
  }

  @Override
  public String getExpenseExchangeRate() {
    return "expenseExchangeRate";
  }

  /**
   * The field Expenses under the prefix "expense" yields "expenseExpenses". The deductible amount
   * adds "Deductible", and its cantonal form appends "Canton" last:
   * "expenseExpensesDeductibleCanton".
   */
  @Override
  public String getExpenseExpenses() {
    return "expenseExpenses";
  }

  @Override
  public String getExpenseExpensesDeductible() {
    return "expenseExpensesDeductible";
  }

  @Override
  public String getExpenseExpensesDeductibleCanton() {
    return "expenseExpensesDeductibleCanton";
  }

  @Override
  public String getExpenseExpenseType() {
    return "expenseExpenseType";
  }

  /**
   * "listOfSecurities" names the list. Item keys start with "security", and depot fields add a
   * "Depot" segment, so DepotNumber becomes "securityDepotDepotNumber".
   */
  @Override
  public String getListOfSecurities() {
    return "listOfSecurities";
  }

  @Override
  public String getSecurityDepotDepotNumber() {
    return "securityDepotDepotNumber";
  }

  @Override
  public String getSecurityPositionId() {
    return "securityPositionId";
  }

  @Override
  public String getSecurityValorNumber() {
    return "securityValorNumber";
  }

  @Override
  public String getSecurityIsin() {
    return "securityIsin";
  }

  @Override
  public String getSecurityCountry() {
    return "securityCountry";
  }

  @Override
  public String getSecurityCity() {
    return "securityCity";
  }

  @Override
  public String getSecurityCurrency() {
    return "securityCurrency";
  }

  @Override
  public String getSecurityQuotationType() {
    return "securityQuotationType";
  }

  @Override
  public String getSecurityNominalValue() {
    return "securityNominalValue";
  }

  /**
   * The descriptive fields of a security repeat the word, as in "securitySecurityCategory",
   * "securitySecurityType" and "securitySecurityName".
   */
  @Override
  public String getSecuritySecurityCategory() {
    return "securitySecurityCategory";
  }

  @Override
  public String getSecuritySecurityType() {
    return "securitySecurityType";
  }

  @Override
  public String getSecuritySecurityName() {
    return "securitySecurityName";
  }

  @Override
  public String getSecurityIssueDate() {
    return "securityIssueDate";
  }

  @Override
  public String getSecurityRedemptionDate() {
    return "securityRedemptionDate";
  }

  /**
   * An "Early" suffix on a date or price key marks the alternative to the plain key, e.g.
   * "securityRedemptionPrice" and "securityRedemptionPriceEarly".
   */
  @Override
  public String getSecurityRedemptionDateEarly() {
    return "securityRedemptionDateEarly";
  }

  @Override
  public String getSecurityIssuePrice() {
    return "securityIssuePrice";
  }

  @Override
  public String getSecurityRedemptionPrice() {
    return "securityRedemptionPrice";
  }

  @Override
  public String getSecurityRedemptionPriceEarly() {
    return "securityRedemptionPriceEarly";
  }

  @Override
  public String getSecurityInterestRate() {
    return "securityInterestRate";
  }

  @Override
  public String getSecurityVariableInterest() {
    return "securityVariableInterest";
  }

  @Override
  public String getSecurityIup() {
    return "securityIup";
  }

  @Override
  public String getSecurityBfp() {
    return "securityBfp";
  }

  /**
   * The security tax-value keys add "TaxValue" after "security". Besides the balance fields shared
   * with accounts, they carry quantity, unit price, blocking and "Kursliste" keys.
   */
  @Override
  public String getSecurityTaxValueReferenceDate() {
    return "securityTaxValueReferenceDate";
  }

  @Override
  public String getSecurityTaxValueName() {
    return "securityTaxValueName";
  }

  @Override
  public String getSecurityTaxValueQuotationType() {
    return "securityTaxValueQuotationType";
  }

  @Override
  public String getSecurityTaxValueQuantity() {
    return "securityTaxValueQuantity";
  }

  @Override
  public String getSecurityTaxValueBalanceCurrency() {
    return "securityTaxValueBalanceCurrency";
  }

  @Override
  public String getSecurityTaxValueUnitPrice() {
    return "securityTaxValueUnitPrice";
  }

  @Override
  public String getSecurityTaxValueBalance() {
    return "securityTaxValueBalance";
  }

  @Override
  public String getSecurityTaxValueExchangeRate() {
    return "securityTaxValueExchangeRate";
  }

  @Override
  public String getSecurityTaxValueValue() {
    return "securityTaxValueValue";
  }

  @Override
  public String getSecurityTaxValueBlocked() {
    return "securityTaxValueBlocked";
  }

  @Override
  public String getSecurityTaxValueBlockingTo() {
    return "securityTaxValueBlockingTo";
  }

  @Override
  public String getSecurityTaxValueUndefined() {
    return "securityTaxValueUndefined";
  }

  @Override
  public String getSecurityTaxValueKursliste() {
    return "securityTaxValueKursliste";
  }

  /**
   * "securityPayment" names the payment subgroup of a security. Its fields append directly, giving
   * "securityPaymentPaymentDate" and "securityPaymentExDate".
   */
  @Override
  public String getSecurityPayment() {
    return "securityPayment";
  }

  @Override
  public String getSecurityPaymentPaymentDate() {
    return "securityPaymentPaymentDate";
  }

  @Override
  public String getSecurityPaymentExDate() {
    return "securityPaymentExDate";
  }

  @Override
  public String getSecurityPaymentName() {
    return "securityPaymentName";
  }

  @Override
  public String getSecurityPaymentQuotationType() {
    return "securityPaymentQuotationType";
  }

  @Override
  public String getSecurityPaymentQuantity() {
    return "securityPaymentQuantity";
  }

  @Override
  public String getSecurityPaymentAmountCurrency() {
    return "securityPaymentAmountCurrency";
  }

  @Override
  public String getSecurityPaymentAmountPerUnit() {
    return "securityPaymentAmountPerUnit";
  }

  @Override
  public String getSecurityPaymentAmount() {
    return "securityPaymentAmount";
  }

  @Override
  public String getSecurityPaymentExchangeRate() {
    return "securityPaymentExchangeRate";
  }

  @Override
  public String getSecurityPaymentGrossRevenueA() {
    return "securityPaymentGrossRevenueA";
  }

  @Override
  public String getSecurityPaymentGrossRevenueACanton() {
    return "securityPaymentGrossRevenueACanton";
  }

  /**
   * The returned id repeats the method name exactly as spelled, "securityPaymentGrossRevenuB". It
   * therefore differs from the A, ACanton and BCanton keys around it by more than the letter, and
   * a key built by pattern from "GrossRevenueB" would not match it.
   */
  @Override
  public String getSecurityPaymentGrossRevenuB() {
    return "securityPaymentGrossRevenuB";
  }

  @Override
  public String getSecurityPaymentGrossRevenueBCanton() {
    return "securityPaymentGrossRevenueBCanton";
  }

  @Override
  public String getSecurityPaymentWithHoldingTaxClaim() {
    return "securityPaymentWithHoldingTaxClaim";
  }

  /**
   * The lump-sum tax credit has three keys: a base key plus "Percent" and "Amount" suffixes. The
   * non-recoverable tax has only Percent and Amount.
   */
  @Override
  public String getSecurityPaymentLumpSumTaxCredit() {
    return "securityPaymentLumpSumTaxCredit";
  }

  @Override
  public String getSecurityPaymentLumpSumTaxCreditPercent() {
    return "securityPaymentLumpSumTaxCreditPercent";
  }

  @Override
  public String getSecurityPaymentLumpSumTaxCreditAmount() {
    return "securityPaymentLumpSumTaxCreditAmount";
  }

  @Override
  public String getSecurityPaymentNonRecoverableTaxPercent() {
    return "securityPaymentNonRecoverableTaxPercent";
  }

  @Override
  public String getSecurityPaymentNonRecoverableTaxAmount() {
    return "securityPaymentNonRecoverableTaxAmount";
  }

  @Override
  public String getSecurityPaymentAdditionalWithHoldingTaxUSA() {
    return "securityPaymentAdditionalWithHoldingTaxUSA";
  }

  @Override
  public String getSecurityPaymentIup() {
    return "securityPaymentIup";
  }

  @Override
  public String getSecurityPaymentConversion() {
    return "securityPaymentConversion";
  }

  @Override
  public String getSecurityPaymentGratis() {
    return "securityPaymentGratis";
  }

  @Override
  public String getSecurityPaymentSecuritiesLending() {
    return "securityPaymentSecuritiesLending";
  }

  @Override
  public String getSecurityPaymentLendingFee() {
    return "securityPaymentLendingFee";
  }

  @Override
  public String getSecurityPaymentRetrocession() {
    return "securityPaymentRetrocession";
  }

  @Override
  public String getSecurityPaymentUndefined() {
    return "securityPaymentUndefined";
  }

  @Override
  public String getSecurityPaymentKursliste() {
    return "securityPaymentKursliste";
  }

  @Override
  public String getSecurityPaymentSign() {
    return "securityPaymentSign";
  }

  /**
   * "securityPaymentPurchase" names the purchase part of a payment. Its fields extend that prefix,
   * for example ReferenceDate becomes "securityPaymentPurchaseReferenceDate".
   */
  @Override
  public String getSecurityPaymentPurchase() {
    return "securityPaymentPurchase";
  }

  @Override
  public String getSecurityPaymentPurchaseReferenceDate() {
    return "securityPaymentPurchaseReferenceDate";
  }

  @Override
  public String getSecurityPaymentPurchaseQuotationType() {
    return "securityPaymentPurchaseQuotationType";
  }

  @Override
  public String getSecurityPaymentPurchaseQuantity() {
    return "securityPaymentPurchaseQuantity";
  }

  @Override
  public String getSecurityPaymentPurchaseBondFloor() {
    return "securityPaymentPurchaseBondFloor";
  }

  @Override
  public String getSecurityPaymentPurchaseBalanceCurrency() {
    return "securityPaymentPurchaseBalanceCurrency";
  }

  @Override
  public String getSecurityPaymentPurchaseUnitPrice() {
    return "securityPaymentPurchaseUnitPrice";
  }

  @Override
  public String getSecurityPaymentPurchaseBalance() {
    return "securityPaymentPurchaseBalance";
  }

  @Override
  public String getSecurityPaymentPurchaseReductionCost() {
    return "securityPaymentPurchaseReductionCost";
  }

  @Override
  public String getSecurityPaymentPurchaseExchangeRate() {
    return "securityPaymentPurchaseExchangeRate";
  }

  @Override
  public String getSecurityPaymentPurchaseValue() {
    return "securityPaymentPurchaseValue";
  }

  /**
   * The disposition keys list the same ten fields as the purchase keys, in the same order, with
   * "Disposition" in place of "Purchase".
   */
  @Override
  public String getSecurityPaymentDispositionReferenceDate() {
    return "securityPaymentDispositionReferenceDate";
  }

  @Override
  public String getSecurityPaymentDispositionQuotationType() {
    return "securityPaymentDispositionQuotationType";
  }

  @Override
  public String getSecurityPaymentDispositionQuantity() {
    return "securityPaymentDispositionQuantity";
  }

  @Override
  public String getSecurityPaymentDispositionBondFloor() {
    return "securityPaymentDispositionBondFloor";
  }

  @Override
  public String getSecurityPaymentDispositionBalanceCurrency() {
    return "securityPaymentDispositionBalanceCurrency";
  }

  @Override
  public String getSecurityPaymentDispositionUnitPrice() {
    return "securityPaymentDispositionUnitPrice";
  }

  @Override
  public String getSecurityPaymentDispositionBalance() {
    return "securityPaymentDispositionBalance";
  }

  @Override
  public String getSecurityPaymentDispositionReductionCost() {
    return "securityPaymentDispositionReductionCost";
  }

  @Override
  public String getSecurityPaymentDispositionExchangeRate() {
    return "securityPaymentDispositionExchangeRate";
  }

  @Override
  public String getSecurityPaymentDispositionValue() {
    return "securityPaymentDispositionValue";
  }

  /**
   * Stock entries use the prefix "securityStock". "securityStockMutation" sits beside the balance,
   * price, exchange-rate and blocking fields of each entry.
   */
  @Override
  public String getSecurityStock() {
    return "securityStock";
  }

  @Override
  public String getSecurityStockReferenceDate() {
    return "securityStockReferenceDate";
  }

  @Override
  public String getSecurityStockMutation() {
    return "securityStockMutation";
  }

  @Override
  public String getSecurityStockName() {
    return "securityStockName";
  }

  @Override
  public String getSecurityStockQuotationType() {
    return "securityStockQuotationType";
  }

  @Override
  public String getSecurityStockQuantity() {
    return "securityStockQuantity";
  }

  @Override
  public String getSecurityStockBalanceCurrency() {
    return "securityStockBalanceCurrency";
  }

  @Override
  public String getSecurityStockUnitPrice() {
    return "securityStockUnitPrice";
  }

  @Override
  public String getSecurityStockBalance() {
    return "securityStockBalance";
  }

  @Override
  public String getSecurityStockReductionCost() {
    return "securityStockReductionCost";
  }

  @Override
  public String getSecurityStockExchangeRate() {
    return "securityStockExchangeRate";
  }

  @Override
  public String getSecurityStockValue() {
    return "securityStockValue";
  }

  @Override
  public String getSecurityStockBlocked() {
    return "securityStockBlocked";
  }

  @Override
  public String getSecurityStockBlockingTo() {
    return "securityStockBlockingTo";
  }

  /**
   * The organisation id of the security's issuer repeats "Security" after the prefix. Like the
   * institution key, it keeps the "Categorie" spelling of its method name.
   */
  @Override
  public String getSecuritySecurityUidOrganisationIdCategorie() {
    return "securitySecurityUidOrganisationIdCategorie";
  }

  @Override
  public String getSecuritySecurityUidOrganisationId() {
    return "securitySecurityUidOrganisationId";
  }
}
