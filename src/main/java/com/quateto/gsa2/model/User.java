/*
 * Keeps one user's login and device details as strings plus an int version, and is Serializable so
 * the whole object can be written and read back through Java serialization.
 */
package com.quateto.gsa2.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so one is computed from the class shape and changes when fields
 * are added or removed, which makes older serialized copies fail to load.
 */
public class User implements Serializable {
	private String id1;
	private String mobileNo;

	private String customerNo;
	private String deviceId;
	private String hashKey;
	private String id2;
	private String imei;
	private String isPinReqd;
	private String lastAccessed;
	private String otp;
	private String pin;
	private String simNo;
	private String tokenUpdated;
	/**
	 * Version is the only primitive field, so it reads 0 when unset, while every String field
	 * starts null.
	 */
	private int version;
	
	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getHashKey() {
		return hashKey;
	}

	public String getId1() {
		return id1;
	}

	public String getId2() {
		return id2;
	}

	public String getImei() {
		return imei;
	}

	public String getIsPinReqd() {
		return isPinReqd;
	}

	public String getLastAccessed() {
		return lastAccessed;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	// The password is stored in the otp field
	public String getPassword() {
		return otp;
	}

	public String getPin() {
		return pin;
	}

	public String getSimNo() {
		return simNo;
	}

	public String getTokenUpdated() {
		return tokenUpdated;
	}
	
	
	
	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setHashKey(String hashKey) {
		this.hashKey = hashKey;
	}

	public void setId1(String id1) {
		this.id1 = id1;
	}

	public void setId2(String id2) {
		this.id2 = id2;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setIsPinReqd(String isPinReqd) {
		this.isPinReqd = isPinReqd;
	}

	public void setLastAccessed(String lastAccessed) {
		this.lastAccessed = lastAccessed;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	/**
	 * The bean property is password although the field is otp, so mapping by property and mapping
	 * by field see different names for the same value.
	 */
	public void setPassword(String otp) {
		this.otp = otp;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public void setSimNo(String simNo) {
		this.simNo = simNo;
	}

	public void setTokenUpdated(String tokenUpdated) {
		this.tokenUpdated = tokenUpdated;
	}
	
	
}
