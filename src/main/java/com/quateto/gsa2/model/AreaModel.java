/*
 * Holds one area's code, name and reference number alongside an error code and message, all
 * Strings stored and returned unchanged.
 */
package com.quateto.gsa2.model;

public class AreaModel {
    /**
     * The error fields sit beside the area fields with no check between them, so an instance may
     * carry an error code and area values at once; nothing here decides which applies.
     */
    private String ErrorCode;
    private String ErrorMessage;
    private String areaCode;
    private String areaName;
    private String areaRefNo;

    public String getAreaCode(){
        return this.areaCode;
    }

    public String getAreaName(){
        return this.areaName;
    }

    public String getAreaRefNo(){
        return this.areaRefNo;
    }

    public String getErrorCode(){
        return this.ErrorCode;
    }

    public String getErrorMessage(){
        return this.ErrorMessage;
    }

    public void setAreaCode(String areaCode){
        this.areaCode=areaCode;
    }

    public void setAreaName(String areaName){
        this.areaName=areaName;
    }

    public void setAreaRefNo(String areaRefNo){
        this.areaRefNo=areaRefNo;
    }

    public void setErrorCode(String ErrorCode){
        this.ErrorCode=ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage){
        this.ErrorMessage=ErrorMessage;
    }
}
