/*
 * Mutable holder for one document entry: an int DocType, the issuing authority and value as
 * Strings, and an Attachment reference, each behind a plain getter and setter.
 */
package com.quateto.gsa2.model;

public class Document {

    private Attachment DocAttached;
    /**
     * DocType is a primitive int, so a new object reports 0 rather than null until setDocType
     * runs.
     */
    private int DocType;
    private String IssuingAuthority;
    private String Value;

    public Attachment getDocAttached() {
        return DocAttached;
    }

    public int getDocType() {
        return DocType;
    }

    public String getIssuingAuthority() {
        return IssuingAuthority;
    }

    public String getValue() {
        return Value;
    }

    /**
     * The setter stores the reference it receives, so later changes to that Attachment object are
     * seen through getDocAttached.
     */
    public void setDocAttached(Attachment DocAttached) {
        this.DocAttached = DocAttached;
    }

    public void setDocType(int DocType) {
        this.DocType = DocType;
    }

    public void setIssuingAuthority(String IssuingAuthority) {
        this.IssuingAuthority = IssuingAuthority;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }


}
