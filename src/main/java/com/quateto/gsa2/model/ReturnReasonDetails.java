/*
 * Pairs a lookup code with its lookup value as two strings, both null until set, and the setters
 * accept any value.
 */
package com.quateto.gsa2.model;

public class ReturnReasonDetails {
	private String LookupCode; 
	private String LookupValue;
	public String getLookupCode() {
		return LookupCode;
	}
	public String getLookupValue() {
		return LookupValue;
	}
	public void setLookupCode(String lookupCode) {
		LookupCode = lookupCode;
	}
	public void setLookupValue(String lookupValue) {
		LookupValue = lookupValue;
	}

}
