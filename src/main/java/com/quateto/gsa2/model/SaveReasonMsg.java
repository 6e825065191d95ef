package com.quateto.gsa2.model;

/** Reply of a save (non-delivery reason, payment type, hose validity): code, message and whether it was saved. */
public class SaveReasonMsg {
    private String ErrorCode;
    private String ErrorMessage;
    private Boolean SaveStatus;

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

    public Boolean getSaveStatus() {
        return SaveStatus;
    }

    public void setSaveStatus(Boolean value) {
        SaveStatus = value;
    }
}
