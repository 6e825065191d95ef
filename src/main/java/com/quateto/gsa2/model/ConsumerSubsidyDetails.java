/*
 * Mutable holder for a consumer's payment record: beneficiary bank and name, cash memo number and
 * date, transaction amount, date, reference and status, payment mode and type, remarks, plus an
 * error code and message. Every field is a private String behind a plain getter and setter pair.
 * Values pass through unchanged and start as null on a new object.
 */
package com.quateto.gsa2.model;

public class ConsumerSubsidyDetails {

    private String BeneficiaryBank;
    private String BeneficiaryName;
    private String CashMemoDt;
    private String CashMemoNo;
    private String ConsumerNo;
    private String ErrorCode;
    private String ErrorMessage;
    private String PaymentMode;
    private String PaymentStatus;
    private String Remarks;
    /**
     * TxnAmount is text rather than a number, so no sign, decimal or currency rule is enforced.
     * Summing amounts means parsing each one and deciding what a null or malformed value counts
     * as.
     */
    private String TxnAmount;
    /**
     * TxnDate and CashMemoDt are plain strings with no format check. Two objects can carry the
     * same date in different layouts, and comparing the strings may not order them by time.
     */
    private String TxnDate;
    private String TxnRefNo;
    private String TypeOfPayment;
    /**
     * UniqueConsumerId and ConsumerNo are separate fields, and nothing here keeps them consistent
     * with each other.
     */
    private String UniqueConsumerId;

    public String getBeneficiaryBank() {
        return BeneficiaryBank;
    }

    public String getBeneficiaryName() {
        return BeneficiaryName;
    }

    public String getCashMemoDt() {
        return CashMemoDt;
    }

    public String getCashMemoNo() {
        return CashMemoNo;
    }

    public String getConsumerNo() {
        return ConsumerNo;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getTxnAmount() {
        return TxnAmount;
    }

    public String getTxnDate() {
        return TxnDate;
    }

    public String getTxnRefNo() {
        return TxnRefNo;
    }

    public String getTypeOfPayment() {
        return TypeOfPayment;
    }

    public String getUniqueConsumerId() {
        return UniqueConsumerId;
    }

    public void setBeneficiaryBank(String beneficiaryBank) {
        BeneficiaryBank = beneficiaryBank;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        BeneficiaryName = beneficiaryName;
    }

    public void setCashMemoDt(String cashMemoDt) {
        CashMemoDt = cashMemoDt;
    }

    public void setCashMemoNo(String cashMemoNo) {
        CashMemoNo = cashMemoNo;
    }

    public void setConsumerNo(String consumerNo) {
        ConsumerNo = consumerNo;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public void setPaymentStatus(String paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public void setTxnAmount(String txnAmount) {
        TxnAmount = txnAmount;
    }

    public void setTxnDate(String txnDate) {
        TxnDate = txnDate;
    }

    public void setTxnRefNo(String txnRefNo) {
        TxnRefNo = txnRefNo;
    }

    public void setTypeOfPayment(String typeOfPayment) {
        TypeOfPayment = typeOfPayment;
    }

    public void setUniqueConsumerId(String uniqueConsumerId) {
        UniqueConsumerId = uniqueConsumerId;
    }
}
