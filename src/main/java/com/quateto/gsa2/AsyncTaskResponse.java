/*
 * Holds the outcome of a background request: the response body, flags for an OK, bad-request or
 * forbidden status, and any error thrown. It is filled either through the four-argument
 * constructor or field by field with the setters.
 */
package com.quateto.gsa2;

public class AsyncTaskResponse {
    /**
     * Stays null when the object is built with the empty constructor and the setter is never
     * called.
     */
    private String responseString;
    private boolean isResponseStatusOK;
    private boolean isBadRequest;
    private Throwable error;
    private boolean isForbidden;

    public boolean isBadRequest() {
        return isBadRequest;
    }

    public void setBadRequest(boolean badRequest) {
        isBadRequest = badRequest;
    }

    public boolean isForbidden() {
        return isForbidden;
    }

    public void setIsForbidden(boolean isForbidden) {
        this.isForbidden = isForbidden;
    }

    /**
     * The forbidden flag is not among the constructor arguments, so it stays false until
     * setIsForbidden is called.
     */
    public AsyncTaskResponse(String responseString, boolean isResponseStatusOK,boolean isBadRequest, Throwable error) {
        this.responseString = responseString;
        this.isResponseStatusOK = isResponseStatusOK;
        this.isBadRequest = isBadRequest;
        this.error = error;
    }
    public AsyncTaskResponse() {

    }

    public String getResponseString() {
        return responseString;
    }

    public boolean isResponseStatusOK() {
        return isResponseStatusOK;
    }

    public Throwable getError() {
        return error;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public void setResponseStatusOK(boolean responseStatusOK) {
        isResponseStatusOK = responseStatusOK;
    }

    public void setError(Throwable error) {
        this.error = error;
    }
}
