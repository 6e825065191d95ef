package com.quateto.gsa2.model;

/** Reply of IsSDSEnabled: whether the dealer works with SDS ("true"/"false"), or an error. */
public class IsSdsEnabled {
    private String IsSDSEnabled;
    private String ErrorCode;
    private String ErrorMessage;

    public String getIsSDSEnabled() {
        return IsSDSEnabled;
    }

    public void setIsSDSEnabled(String value) {
        IsSDSEnabled = value;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String value) {
        ErrorCode = value;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String value) {
        ErrorMessage = value;
    }
}
