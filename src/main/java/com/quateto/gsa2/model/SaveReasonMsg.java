package com.quateto.gsa2.model;

public class SaveReasonMsg {
    private String ErrorCode;
    private Boolean SaveStatus;
    private String ErrorMessage;

    public String getErrorCode() {
        return ErrorCode;
    }

    public Boolean getSaveStatus() {
        return SaveStatus;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }
}
