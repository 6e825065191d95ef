/*
 * Describes one document as an id, a name and a type, all plain Strings; it matches
 * POIDocumentsModel member for member, but the two types are unrelated, so neither can stand in
 * for the other.
 */
package com.quateto.gsa2.model;

public class POADocumentsModel {
    private String DocumentId;
    private String DocumentName;
    private String DocumentType;

    public String getDocumentId() {
        return DocumentId;
    }

    public String getDocumentName() {
        return DocumentName;
    }

    public String getDocumentType() {
        return DocumentType;
    }

    public void setDocumentId(String documentId) {
        DocumentId = documentId;
    }

    public void setDocumentName(String documentName) {
        DocumentName = documentName;
    }

    public void setDocumentType(String documentType) {
        DocumentType = documentType;
    }
}
