/*
 * Bundles the outcome of a background request: the response body as text, flags for an OK status,
 * a bad request and a forbidden request, and any Throwable raised.
 */
package com.quateto.gsa2.model;

public class AsyncTaskResponse {

    private boolean isResponseStatusOK;

    private boolean isBadRequest;

    private boolean isForbidden;

    private Throwable error;

    private String responseString;

    /**
     * Sets four of the five fields; isForbidden is not a parameter, so it stays false until
     * setIsForbidden(true) is called.
     */
    public AsyncTaskResponse(String responseString, boolean isResponseStatusOK, boolean isBadRequest, Throwable error) {
        this.responseString = responseString;
        this.isResponseStatusOK = isResponseStatusOK;
        this.isBadRequest = isBadRequest;
        this.error = error;
    }

    /**
     * Leaves every flag false and both the error and the response string null until the setters
     * fill them.
     */
    public AsyncTaskResponse(){

    }

    public Throwable getError() {
        return error;
    }

    public String getResponseString() {
        return responseString;
    }

    public boolean isBadRequest() {
        return isBadRequest;
    }

    public boolean isForbidden() {
        return isForbidden;
    }

    public boolean isResponseStatusOK() {
        return isResponseStatusOK;
    }

    public void setBadRequest(boolean badRequest) {
        isBadRequest = badRequest;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public void setIsForbidden(boolean forbidden) {
        isForbidden = forbidden;
    }

    public void setResponseStatusOK(boolean responseStatusOK) {
        isResponseStatusOK = responseStatusOK;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }
}
