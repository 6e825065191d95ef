/*
 * Carries a list of CylinderPackage entries together with an ErrorCode and ErrorMessage. The
 * setter stores the given list itself and the getter returns it, so the list is shared with the
 * caller and is null until set.
 */
package com.quateto.gsa2.model;

import java.util.List;

public class NDPackageListModel {
    private List<CylinderPackage> CylinderPackagesList;
    private String ErrorCode;
    private String ErrorMessage;

    public List<CylinderPackage> getCylinderPackagesList() {
        return CylinderPackagesList;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setCylinderPackagesList(List<CylinderPackage> cylinderPackagesList) {
        CylinderPackagesList = cylinderPackagesList;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }
}
