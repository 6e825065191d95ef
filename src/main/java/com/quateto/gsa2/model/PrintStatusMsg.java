/*
 * Carries a cash memo number, session id, URL, consumer id and an error code and message, each as
 * a public String field that also has a getter and setter.
 */
package com.quateto.gsa2.model;

public class PrintStatusMsg {
    /**
     * Because the fields are public, code can read or write them directly, bypassing the
     * accessors; both routes act on the same field.
     */
    public String CashMemoNo;

    public String ErrorCode;

    public String ErrorMessage;

    public String SessionId;

    public String URL;

    public String UniqueConsumerId;

    public String getCashMemoNo() {
        return CashMemoNo;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getSessionId() {
        return SessionId;
    }

    public String getURL() {
        return URL;
    }

    public String getUniqueConsumerId() {
        return UniqueConsumerId;
    }

    public void setCashMemoNo(String cashMemoNo) {
        CashMemoNo = cashMemoNo;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setUniqueConsumerId(String uniqueConsumerId) {
        UniqueConsumerId = uniqueConsumerId;
    }
}
