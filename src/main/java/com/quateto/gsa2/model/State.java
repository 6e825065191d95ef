package com.quateto.gsa2.model;

/**
 * Same fields as StateModel, but the two types are not interchangeable without copying.
 */
public class State {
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

	/** The name, as the state spinner's selection is read. */
	@Override
	public String toString() {
		return StateName;
	}
	
	

}
