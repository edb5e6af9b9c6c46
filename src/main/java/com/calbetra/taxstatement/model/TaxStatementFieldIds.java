/*
 * Declares only String-returning accessors, one per field of a tax statement. They run from
 * statement totals, the issuing institution and the client to the lists of bank accounts,
 * liabilities, expenses and securities, with their nested tax values, payments, purchases,
 * dispositions and stock entries. No accessor has a default body, so every implementing class must
 * supply each one. Adding, renaming or removing one here breaks compilation of all implementers
 * until they are updated.
 */
package com.calbetra.taxstatement.model;

/**
 * Compilation of field ids of TaxStatement
 */

public interface TaxStatementFieldIds {
	/**
	 * Statement-level accessors come first: identifier, creation date, tax period and year, period
	 * bounds, country and canton.
	 */
	String getId();

	String getCreationDate();

	String getTaxPeriod();

	String getTaxYear();

	String getPeriodFrom();

	String getPeriodTo();

	String getCountry();

	String getCanton();

	/**
	 * Totals come in plain and Canton variants for gross revenue A and B, but there is only one
	 * withholding tax claim total.
	 */
	String getTotalTaxValue();

	String getTotalGrossRevenueA();

	String getTotalGrossRevenueACanton();

	String getTotalGrossRevenueB();

	String getTotalGrossRevenueBCanton();

	String getTotalWithHoldingTaxClaim();

	/**
	 * The institution group gives an organisation id with its category, an LEI and a name.
	 */
	String getInstitutionUidOrganisationIdCategorie();

	String getInstitutionUidOrganisationId();

	String getInstitutionLei();

	String getInstitutionName();

	/**
	 * getClient stands alone for the client entry, followed by Client-prefixed accessors for its
	 * number, TIN, salutation and names.
	 */
	String getClient();

	String getClientClientNumber();

	String getClientTin();

	String getClientSalutation();

	String getClientFirstName();

	String getClientLastName();

	/**
	 * getListOfBankAccounts names the list; the BankAccount-prefixed accessors after it cover each
	 * account's identity, dates, totals and nested entries.
	 */
	String getListOfBankAccounts();

	String getBankAccountIban();

	String getBankAccountBankAccountNumber();

	String getBankAccountBankAccountName();

	String getBankAccountBankAccountCountry();

	String getBankAccountBankAccountCurrency();

	String getBankAccountOpeningDate();

	String getBankAccountClosingDate();

	String getBankAccountTotalTaxValue();

	String getBankAccountTotalGrossRevenueA();

	String getBankAccountTotalGrossRevenueB();

	String getBankAccountTotalWithHoldingTaxClaim();

	/**
	 * The BankAccountTaxValue accessors give the account's tax value at a reference date, with
	 * balance, currency, exchange rate and resulting value.
	 */
	String getBankAccountTaxValueReferenceDate();

	String getBankAccountTaxValueName();

	String getBankAccountTaxValueBalanceCurrency();

	String getBankAccountTaxValueBalance();

	String getBankAccountTaxValueExchangeRate();

	String getBankAccountTaxValueValue();

	/**
	 * getBankAccountPayment names the payment entry; the accessors after it give its date, name,
	 * amount, currency, rate and revenue split.
	 */
	String getBankAccountPayment();

	String getBankAccountPaymentPaymentDate();

	String getBankAccountPaymentName();

	String getBankAccountPaymentAmountCurrency();

	String getBankAccountPaymentAmount();

	String getBankAccountPaymentExchangeRate();

	String getBankAccountPaymentGrossRevenueA();

	String getBankAccountPaymentGrossRevenueB();

	String getBankAccountPaymentWithHoldingTaxClaim();

	/**
	 * Liability accounts mirror the bank account group but carry only gross revenue B, with no
	 * revenue A or withholding tax claim accessors at any level.
	 */
	String getListOfLiabilities();

	String getLiabilityAccountIban();

	String getLiabilityAccountBankAccountNumber();

	String getLiabilityAccountBankAccountName();

	String getLiabilityAccountBankAccountCountry();

	String getLiabilityAccountBankAccountCurrency();

	String getLiabilityAccountOpeningDate();

	String getLiabilityAccountClosingDate();

	String getLiabilityAccountTotalTaxValue();

	String getLiabilityAccountTotalGrossRevenueB();

	String getLiabilityAccountTaxValueReferenceDate();

	String getLiabilityAccountTaxValueName();

	String getLiabilityAccountTaxValueBalanceCurrency();

	String getLiabilityAccountTaxValueBalance();

	String getLiabilityAccountTaxValueExchangeRate();

	String getLiabilityAccountTaxValueValue();

	String getLiabilityAccountPayment();

	String getLiabilityAccountPaymentPaymentDate();

	String getLiabilityAccountPaymentName();

	String getLiabilityAccountPaymentAmountCurrency();

	String getLiabilityAccountPaymentAmount();

	String getLiabilityAccountPaymentExchangeRate();

	String getLiabilityAccountPaymentGrossRevenueB();

	/**
	 * Each expense entry has a reference date, an account or depot reference, an amount with
	 * currency and rate, plain, deductible and cantonal deductible expense values, and a type.
	 */
	String getListOfExpenses();

	String getExpenseReferenceDate();

	String getExpenseName();

	String getExpenseIban();

	String getExpenseBankAccountNumber();

	String getExpenseDepotNumber();

	String getExpenseAmountCurrency();

	String getExpenseAmount();

	String getExpenseExchangeRate();

	String getExpenseExpenses();

	String getExpenseExpensesDeductible();

	String getExpenseExpensesDeductibleCanton();

	String getExpenseExpenseType();

	/**
	 * The security group starts with depot number, position and identifiers, then descriptive,
	 * issue and redemption data, including early-redemption variants.
	 */
	String getListOfSecurities();

	String getSecurityDepotDepotNumber();

	String getSecurityPositionId();

	String getSecurityValorNumber();

	String getSecurityIsin();

	String getSecurityCountry();

	String getSecurityCity();

	String getSecurityCurrency();

	String getSecurityQuotationType();

	String getSecurityNominalValue();

	String getSecuritySecurityCategory();

	String getSecuritySecurityType();

	String getSecuritySecurityName();

	String getSecurityIssueDate();

	String getSecurityRedemptionDate();

	String getSecurityRedemptionDateEarly();

	String getSecurityIssuePrice();

	String getSecurityRedemptionPrice();

	String getSecurityRedemptionPriceEarly();

	String getSecurityInterestRate();

	String getSecurityVariableInterest();

	String getSecurityIup();

	String getSecurityBfp();

	/**
	 * Security tax value accessors add quotation type, quantity and unit price to the balance
	 * fields, plus blocking, undefined and Kursliste markers.
	 */
	String getSecurityTaxValueReferenceDate();

	String getSecurityTaxValueName();

	String getSecurityTaxValueQuotationType();

	String getSecurityTaxValueQuantity();

	String getSecurityTaxValueBalanceCurrency();

	String getSecurityTaxValueUnitPrice();

	String getSecurityTaxValueBalance();

	String getSecurityTaxValueExchangeRate();

	String getSecurityTaxValueValue();

	String getSecurityTaxValueBlocked();

	String getSecurityTaxValueBlockingTo();

	String getSecurityTaxValueUndefined();

	String getSecurityTaxValueKursliste();

	/**
	 * Security payment accessors cover dates, quantity-based amounts, revenue A and B with
	 * cantonal variants, tax credits and several flags.
	 */
	String getSecurityPayment();

	String getSecurityPaymentPaymentDate();

	String getSecurityPaymentExDate();

	String getSecurityPaymentName();

	String getSecurityPaymentQuotationType();

	String getSecurityPaymentQuantity();

	String getSecurityPaymentAmountCurrency();

	String getSecurityPaymentAmountPerUnit();

	String getSecurityPaymentAmount();

	String getSecurityPaymentExchangeRate();

	String getSecurityPaymentGrossRevenueA();

	String getSecurityPaymentGrossRevenueACanton();

	String getSecurityPaymentGrossRevenuB();

	String getSecurityPaymentGrossRevenueBCanton();

	String getSecurityPaymentWithHoldingTaxClaim();

	String getSecurityPaymentLumpSumTaxCredit();

	String getSecurityPaymentLumpSumTaxCreditPercent();

	String getSecurityPaymentLumpSumTaxCreditAmount();

	String getSecurityPaymentNonRecoverableTaxPercent();

	String getSecurityPaymentNonRecoverableTaxAmount();

	String getSecurityPaymentAdditionalWithHoldingTaxUSA();

	String getSecurityPaymentIup();

	String getSecurityPaymentConversion();

	String getSecurityPaymentGratis();

	String getSecurityPaymentSecuritiesLending();

	String getSecurityPaymentLendingFee();

	String getSecurityPaymentRetrocession();

	String getSecurityPaymentUndefined();

	String getSecurityPaymentKursliste();

	String getSecurityPaymentSign();

	/**
	 * Purchase accessors repeat the balance pattern of the tax value and add bond floor and
	 * reduction cost, all under the PaymentPurchase prefix.
	 */
	String getSecurityPaymentPurchase();

	String getSecurityPaymentPurchaseReferenceDate();

	String getSecurityPaymentPurchaseQuotationType();

	String getSecurityPaymentPurchaseQuantity();

	String getSecurityPaymentPurchaseBondFloor();

	String getSecurityPaymentPurchaseBalanceCurrency();

	String getSecurityPaymentPurchaseUnitPrice();

	String getSecurityPaymentPurchaseBalance();

	String getSecurityPaymentPurchaseReductionCost();

	String getSecurityPaymentPurchaseExchangeRate();

	String getSecurityPaymentPurchaseValue();

	/**
	 * Disposition accessors match the purchase set field for field, but unlike purchase there is
	 * no standalone getSecurityPaymentDisposition accessor.
	 */
	String getSecurityPaymentDispositionReferenceDate();

	String getSecurityPaymentDispositionQuotationType();

	String getSecurityPaymentDispositionQuantity();

	String getSecurityPaymentDispositionBondFloor();

	String getSecurityPaymentDispositionBalanceCurrency();

	String getSecurityPaymentDispositionUnitPrice();

	String getSecurityPaymentDispositionBalance();

	String getSecurityPaymentDispositionReductionCost();

	String getSecurityPaymentDispositionExchangeRate();

	String getSecurityPaymentDispositionValue();

	/**
	 * getSecurityStock names the stock entry; its accessors add a mutation marker and blocking
	 * fields to the usual quantity, balance, rate and value set.
	 */
	String getSecurityStock();

	String getSecurityStockReferenceDate();

	String getSecurityStockMutation();

	String getSecurityStockName();

	String getSecurityStockQuotationType();

	String getSecurityStockQuantity();

	String getSecurityStockBalanceCurrency();

	String getSecurityStockUnitPrice();

	String getSecurityStockBalance();

	String getSecurityStockReductionCost();

	String getSecurityStockExchangeRate();

	String getSecurityStockValue();

	String getSecurityStockBlocked();

	String getSecurityStockBlockingTo();

	/**
	 * The last two accessors give the security's organisation id and its category, named like the
	 * institution pair.
	 */
	String getSecuritySecurityUidOrganisationIdCategorie();

	String getSecuritySecurityUidOrganisationId();

}
