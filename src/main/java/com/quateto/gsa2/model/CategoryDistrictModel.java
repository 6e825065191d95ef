/*
 * Carries a list of DistrictModel entries with an error code and message, using plain accessors
 * that store and return values unchanged.
 */
package com.quateto.gsa2.model;

import java.util.List;

public class CategoryDistrictModel {

    private List<DistrictModel> DistrictsList;
    private String ErrorCode;
    private String ErrorMessage;

    /**
     * Returns null until setDistrictsList is called, because no empty list is created by default.
     */
    public List<DistrictModel> getDistrictsList() {
        return DistrictsList;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setDistrictsList(List<DistrictModel> districtsList) {
        DistrictsList = districtsList;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }
}
