/*
 * Carries a safety inspection reply as five separate strings: an error code and message beside the
 * inspection and OTP reference numbers and an SMS status. No field is tied to another, so nothing
 * here keeps the references empty when an error is set.
 */
package com.quateto.gsa2.model;

public class SafetyInspectionDataResponse {
	
	private String ErrorCode;
	private String ErrorMessage;
	private String InspectionRefNo;
	private String OTPRefNo;
	private String SMSStatus;
	public String getErrorCode() {
		return ErrorCode;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public String getInspectionRefNo() {
		return InspectionRefNo;
	}
	public String getOTPRefNo() {
		return OTPRefNo;
	}
	public String getSMSStatus() {
		return SMSStatus;
	}
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	public void setInspectionRefNo(String inspectionRefNo) {
		InspectionRefNo = inspectionRefNo;
	}
	public void setOTPRefNo(String oTPRefNo) {
		OTPRefNo = oTPRefNo;
	}
	public void setSMSStatus(String sMSStatus) {
		SMSStatus = sMSStatus;
	}
	
	

}
