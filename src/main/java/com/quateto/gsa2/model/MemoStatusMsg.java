/*
 * Holds a memo result as an ErrorCode, a MemoMessage and a MemoStatus flag. MemoStatus is a boxed
 * Boolean, so it is null until set, and a caller unboxing it then gets a NullPointerException.
 */
package com.quateto.gsa2.model;

public class MemoStatusMsg {
    private String ErrorCode;
    private String MemoMessage;
    private Boolean MemoStatus;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getMemoMessage() {
        return MemoMessage;
    }

    public Boolean getMemoStatus() {
        return MemoStatus;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setMemoMessage(String memoMessage) {
        MemoMessage = memoMessage;
    }

    public void setMemoStatus(Boolean memoStatus) {
        MemoStatus = memoStatus;
    }
}
