/*
 * Carries one staff area's code, name and reference number, and in the same object an error code
 * and message. A reply can therefore hold area data, an error or both, and nothing here decides
 * which applies.
 */
package com.quateto.gsa2.model;

public class StaffArea {
	
	private String ErrorCode;
	private String ErrorMessage;
	private String areaCode;
	private String areaName;
	private String areaRefNo;
	
	
	
	public String getAreaCode() {
		return areaCode;
	}
	public String getAreaName() {
		return areaName;
	}
	public String getAreaRefNo() {
		return areaRefNo;
	}
	public String getErrorCode() {
		return ErrorCode;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public void setAreaRefNo(String areaRefNo) {
		this.areaRefNo = areaRefNo;
	}
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

}
