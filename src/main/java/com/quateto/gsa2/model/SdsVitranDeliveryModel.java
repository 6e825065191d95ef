/*
 * Stores one delivery result as ten strings: date, coordinates, order reference and status,
 * delivered and returned quantities, distributor, staff reference and a unique id. The values are
 * kept as given, so the delivered and returned quantities are neither parsed nor checked against
 * each other.
 */
package com.quateto.gsa2.model;

public class SdsVitranDeliveryModel {
	
	private String actualDeliveryDate;
	/**
	 * Capitalised fields such as DeliveredQty are assigned without this., whereas lower-case ones
	 * like latitude need this. because the setter parameter shadows them. The bean accessors still
	 * expose deliveredQty and the rest in lower camel case.
	 */
	private String DeliveredQty;
	private String DistributorCode;
	private String latitude;
	private String longitude;
	private String orderRefNo;
	private String orderStatus;
	private String ReturnQty;
	private String StaffRefNo;
	private String uniqueId;
	
	public String getActualDeliveryDate() {
		return actualDeliveryDate;
	}
	public String getDeliveredQty() {
		return DeliveredQty;
	}
	public String getDistributorCode() {
		return DistributorCode;
	}
	
	public String getLatitude() {
		return latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getOrderRefNo() {
		return orderRefNo;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public String getReturnQty() {
		return ReturnQty;
	}
	public String getStaffRefNo() {
		return StaffRefNo;
	}
	public String getUniqueId() {
		return uniqueId;
	}
	public void setActualDeliveryDate(String actualDeliveryDate) {
		this.actualDeliveryDate = actualDeliveryDate;
	}
	public void setDeliveredQty(String deliveredQty) {
		DeliveredQty = deliveredQty;
	}
	public void setDistributorCode(String distributorCode) {
		DistributorCode = distributorCode;
	}
	
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setOrderRefNo(String orderRefNo) {
		this.orderRefNo = orderRefNo;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public void setReturnQty(String returnQty) {
		ReturnQty = returnQty;
	}
	public void setStaffRefNo(String staffRefNo) {
		StaffRefNo = staffRefNo;
	}
	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}
	

}
