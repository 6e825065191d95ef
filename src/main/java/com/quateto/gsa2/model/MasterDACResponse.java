/*
 * Holds the reply to a request: an approval status, a CodeMDAC value, an ErrorCode and
 * ErrorMessage pair, and a ValidUpto value. All five are Strings with plain accessors, so
 * ValidUpto stays text with no date parsing here, and unset fields read as null.
 */
package com.quateto.gsa2.model;

public class MasterDACResponse {

    private String ApprovalStatus;
    private String CodeMDAC;
    private String ErrorCode;
    private String ErrorMessage;
    private String ValidUpto;

    public String getApprovalStatus() {
        return ApprovalStatus;
    }

    public String getCodeMDAC() {
        return CodeMDAC;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getValidUpto() {
        return ValidUpto;
    }

    public void setApprovalStatus(String approvalStatus) {
        ApprovalStatus = approvalStatus;
    }

    public void setCodeMDAC(String codeMDAC) {
        CodeMDAC = codeMDAC;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setValidUpto(String validUpto) {
        ValidUpto = validUpto;
    }
}
