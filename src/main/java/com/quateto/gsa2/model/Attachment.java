/*
 * Describes one file as three Strings: its data, MIME type and name. Because the data is a String,
 * binary content must already be in a text form before it is set.
 */
package com.quateto.gsa2.model;

public class Attachment {
    private String FileData;
    private String FileMimeType;
    private String FileName;

    public String getFileData(){
        return this.FileData;
    }

    public String getFileMimeType(){
        return this.FileMimeType;
    }

    public String getFileName(){
        return this.FileName;
    }

    public void setFileData(String FileData){
        this.FileData=FileData;
    }

    public void setFileMimeType(String FileMimeType){
        this.FileMimeType=FileMimeType;
    }

    public void setFileName(String FileName){
        this.FileName=FileName;
    }
}
