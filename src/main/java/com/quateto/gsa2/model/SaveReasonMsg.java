package com.quateto.gsa2.model;

public class SaveReasonMsg {
    private String ErrorCode;
    private Boolean SaveStatus;
    private String ErrorMessage;

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public Boolean getSaveStatus() {
        return SaveStatus;
    }

    public void setSaveStatus(Boolean SaveStatus) {
        this.SaveStatus = SaveStatus;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }
}
