/*
 * Holds a state code and name, and unlike State it does not override toString, so printing it
 * shows Object's default form.
 */
package com.quateto.gsa2.model;

public class StateModel {
	
	private String StateCode;
	private String StateName;
	public String getStateCode() {
		return StateCode;
	}
	public String getStateName() {
		return StateName;
	}
	public void setStateCode(String stateCode) {
		StateCode = stateCode;
	}
	public void setStateName(String stateName) {
		StateName = stateName;
	}

}
