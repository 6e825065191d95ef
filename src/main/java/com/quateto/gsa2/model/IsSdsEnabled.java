package com.quateto.gsa2.model;

public class IsSdsEnabled {
    private String IsSDSEnabled;
    private String ErrorMessage;
    private String ErrorCode;

    public String getIsSDSEnabled() {
        return IsSDSEnabled;
    }

    public void setIsSDSEnabled(String IsSDSEnabled) {
        this.IsSDSEnabled = IsSDSEnabled;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }
}
