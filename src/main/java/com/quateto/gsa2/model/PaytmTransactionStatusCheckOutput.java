package com.quateto.gsa2.model;

public class PaytmTransactionStatusCheckOutput {
    private String ErrorCode;
    private String ErrorMessage;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }
}
