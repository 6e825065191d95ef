/*
 * Holds payment status data: amount, payment and settlement status with their dates, several
 * transaction reference numbers, and an error code and message, each as a String with plain
 * accessors.
 */
package com.quateto.gsa2.model;

public class PaymentStatusDetails {
    /**
     * Amount and both dates are plain text, so no numeric or date parsing, and hence no parse
     * failure, can occur in this class.
     */
    private String Amount;
    private String BookingSource;
    /**
     * The error fields sit beside the status fields with nothing tying them together; a caller can
     * set both, and no getter checks which one is meaningful.
     */
    private String ErrorCode;
    private String ErrorMessage;
    private String HPGasTxnNo;
    private String PGRefNo;
    private String PGTransNo;
    private String PaymentDate;
    private String PaymentStatus;
    private String RefillOrderNo;
    private String SettlementDate;
    private String SettlementStatus;
    /**
     * Never set means null, as for every field here, since there are no constructors or defaults.
     */
    private String UTRNo;

    public String getAmount() {
        return Amount;
    }

    public String getBookingSource() {
        return BookingSource;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getHPGasTxnNo() {
        return HPGasTxnNo;
    }

    public String getPGRefNo() {
        return PGRefNo;
    }

    public String getPGTransNo() {
        return PGTransNo;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public String getRefillOrderNo() {
        return RefillOrderNo;
    }

    public String getSettlementDate() {
        return SettlementDate;
    }

    public String getSettlementStatus() {
        return SettlementStatus;
    }

    public String getUTRNo() {
        return UTRNo;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setBookingSource(String bookingSource) {
        BookingSource = bookingSource;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    /**
     * Here, and in the PGRefNo, PGTransNo and UTRNo setters, the parameter shares the field's
     * name, so this. is required for the assignment to reach the field.
     */
    public void setHPGasTxnNo(String HPGasTxnNo) {
        this.HPGasTxnNo = HPGasTxnNo;
    }

    public void setPGRefNo(String PGRefNo) {
        this.PGRefNo = PGRefNo;
    }

    public void setPGTransNo(String PGTransNo) {
        this.PGTransNo = PGTransNo;
    }

    public void setPaymentDate(String paymentDate) {
        PaymentDate = paymentDate;
    }

    public void setPaymentStatus(String paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    public void setRefillOrderNo(String refillOrderNo) {
        RefillOrderNo = refillOrderNo;
    }

    public void setSettlementDate(String settlementDate) {
        SettlementDate = settlementDate;
    }

    public void setSettlementStatus(String settlementStatus) {
        SettlementStatus = settlementStatus;
    }

    public void setUTRNo(String UTRNo) {
        this.UTRNo = UTRNo;
    }
}
