/*
 * Holds two document lists, one of POADocumentsModel and one of POIDocumentsModel, plus an error
 * code and message. Each list is set and read on its own.
 */
package com.quateto.gsa2.model;

import java.util.List;

public class CategoryDocumentsModel {

    /**
     * getDocumentsList and setDocumentsList reach only the POADocumentsModel list. The
     * POIDocumentsModel list has its own accessor pair, and both lists start as null.
     */
    private List<POADocumentsModel> DocumentsList;
    private List<POIDocumentsModel> poiDocumentsModelList;
    private String ErrorCode;
    private String ErrorMessage;

    public List<POADocumentsModel> getDocumentsList() {
        return DocumentsList;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public List<POIDocumentsModel> getPoiDocumentsModelList() {
        return poiDocumentsModelList;
    }

    public void setDocumentsList(List<POADocumentsModel> documentsList) {
        DocumentsList = documentsList;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setPoiDocumentsModelList(List<POIDocumentsModel> poiDocumentsModelList) {
        this.poiDocumentsModelList = poiDocumentsModelList;
    }
}
