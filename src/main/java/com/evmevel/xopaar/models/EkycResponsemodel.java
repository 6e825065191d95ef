package com.evmevel.xopaar.models;

/** Answer of the eKYC SDK's authentication call. */
public class EkycResponsemodel {
    private String responseCode;
    private String authFlag;
    private String transactionId;

    public String getResponseCode() {
        return responseCode;
    }

    public String getAuthFlag() {
        return authFlag;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
