package com.quateto.gsa2.model;

public class SaveReasonMsg {
    private String ErrorCode;
    private String SaveStatus;
    private String ErrorMessage;

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getSaveStatus() {
        return SaveStatus;
    }

    public void setSaveStatus(String SaveStatus) {
        this.SaveStatus = SaveStatus;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }
}
