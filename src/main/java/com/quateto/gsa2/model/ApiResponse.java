/*
 * Holds four text fields returned for a request: an error code, an error message, a registration
 * reference number and a request status.
 */
package com.quateto.gsa2.model;

public class ApiResponse{
    /**
     * Each field keeps exactly what its setter receives, null included; nothing here parses the
     * status or ties it to the error fields.
     */
    private String ErrorCode;
    private String ErrorMessage;
    private String RegistrationRefNo;
    private String RequestStatus;

    public String getErrorCode(){
        return this.ErrorCode;
    }

    public String getErrorMessage(){
        return this.ErrorMessage;
    }

    public String getRegistrationRefNo(){
        return this.RegistrationRefNo;
    }

    public String getRequestStatus(){
        return this.RequestStatus;
    }

    public void setErrorCode(String ErrorCode){
        this.ErrorCode=ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage){
        this.ErrorMessage=ErrorMessage;
    }

    public void setRegistrationRefNo(String RegistrationRefNo){
        this.RegistrationRefNo=RegistrationRefNo;
    }

    public void setRequestStatus(String RequestStatus){
        this.RequestStatus=RequestStatus;
    }
}
