package com.mosambee.lib;

/** Stand-in for the Mosambee card-reader library: the outcome of a sale or void. */
public class ResultData {
    private final String result;
    private final String reason;
    private final String reasonCode;
    private final String transactionId;
    private final String transactionData;

    public ResultData(String result, String reason, String reasonCode, String transactionId, String transactionData) {
        this.result = result;
        this.reason = reason;
        this.reasonCode = reasonCode;
        this.transactionId = transactionId;
        this.transactionData = transactionData;
    }

    public String getResult() { return result; }

    public String getReason() { return reason; }

    public String getReasonCode() { return reasonCode; }

    public String getTransactionId() { return transactionId; }

    public String getTransactionData() { return transactionData; }
}
