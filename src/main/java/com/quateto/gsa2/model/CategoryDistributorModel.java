/*
 * Carries a list of DistributorModel entries together with an error code and message, all set and
 * read through plain accessors with no checks.
 */
package com.quateto.gsa2.model;

import java.util.List;

public class CategoryDistributorModel {

    private List<DistributorModel> DistributorsList;
    private String ErrorCode;
    private String ErrorMessage;

    public List<DistributorModel> getDistributorsList() {
        return DistributorsList;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    /**
     * Stores the caller's list reference, and the getter returns that same reference, so later
     * changes to the list show through this object.
     */
    public void setDistributorsList(List<DistributorModel> distributorsList) {
        DistributorsList = distributorsList;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }
}
