package com.quateto.gsa2.model;

public class IsSdsEnabled {
    private String IsSDSEnabled;
    private String ErrorMessage;
    private String ErrorCode;

    public String getIsSDSEnabled() {
        return IsSDSEnabled;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getErrorCode() {
        return ErrorCode;
    }
}
