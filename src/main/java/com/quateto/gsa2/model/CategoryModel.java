/*
 * Pairs a list of State objects with an error code and message, exposed through plain getters and
 * setters.
 */
package com.quateto.gsa2.model;

import java.util.List;

public class CategoryModel {

    private String ErrorCode;
    private String ErrorMessage;
    private List<State> StatesList;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public List<State> getStatesList() {
        return StatesList;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    /**
     * Stores the given list reference as is, so passing null leaves getStatesList returning null.
     */
    public void setStatesList(List<State> statesList) {
        StatesList = statesList;
    }
}
