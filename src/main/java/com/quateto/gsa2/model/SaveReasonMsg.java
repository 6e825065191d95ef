package com.quateto.gsa2.model;

public class SaveReasonMsg {
    private String ErrorCode;
    private String SaveStatus;
    private String ErrorMessage;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getSaveStatus() {
        return SaveStatus;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }
}
