package com.quateto.gsa2.model;

public class OTPgenFreeCylOutput {
    private String ErrorCode;
    private String ErrorMessage;
    private boolean SMSStatus;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public boolean isSMSStatus() {
        return SMSStatus;
    }
}
