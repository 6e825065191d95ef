/*
 * Describes one delivery order as a flat record of strings, with only the stop sequence held as an
 * int. Consumer, area, trip and order identifiers sit beside addresses, dates, coordinates, price
 * and status, each with a plain getter and setter pair. The object only stores values, so parsing
 * dates, numbers or coordinates, and relating one field to another, is left to the code that fills
 * and reads it.
 */
package com.quateto.gsa2.model;

public class SdsDeliveryModel {
	private String actualDeliveryDate;
	private String areaName;
	private String areaRefNo;
	private String consumerName;
	private String consumerNo;
	private String deliveryAddress;
	/**
	 * The delivery status by Vitran is kept apart from orderStatus, and setting one never changes
	 * the other.
	 */
	private String deliveryStatusByVitran;
	/**
	 * The field and its accessors share the spelling itemDescrition, which is therefore the bean
	 * property name seen by code that maps by property.
	 */
	private String itemDescrition;
	/**
	 * Coordinates are text, not numbers, so they round-trip exactly as received but must be parsed
	 * before any distance or map use.
	 */
	private String latitude;
	private String longitude;
	private String mobileNo;
	private String orderDate;
	private String orderNo;
	/**
	 * Quantity and total price are also strings, so no arithmetic or currency rounding happens
	 * here and a non-numeric value is stored without complaint.
	 */
	private String orderQuantity;
	private String orderRefNo;
	private String orderStatus;
	/**
	 * This is the only primitive field, so an unset sequence number reads 0, the same as an
	 * explicitly set 0.
	 */
	private int sequenceNo;
	private String totalPrice;
	/**
	 * Trip date, trip id, trip number and planning detail id are independent strings, and nothing
	 * checks that they describe the same trip.
	 */
	private String tripDate;
	private String tripId;
	private String tripNo;
	private String tripPlanningDetId;
	private String uniqueConsumerId;
	
	public String getActualDeliveryDate() {
		return actualDeliveryDate;
	}
	public String getAreaName() {
		return areaName;
	}
	public String getAreaRefNo() {
		return areaRefNo;
	}
	public String getConsumerName() {
		return consumerName;
	}
	public String getConsumerNo() {
		return consumerNo;
	}
	public String getDeliveryAddress() {
		return deliveryAddress;
	}
	public String getDeliveryStatusByVitran() {
		return deliveryStatusByVitran;
	}
	
	public String getItemDescrition() {
		return itemDescrition;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getOrderQuantity() {
		return orderQuantity;
	}
	public String getOrderRefNo() {
		return orderRefNo;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public int getSequenceNo() {
		return sequenceNo;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public String getTripDate() {
		return tripDate;
	}
	public String getTripId() {
		return tripId;
	}
	public String getTripNo() {
		return tripNo;
	}
	public String getTripPlanningDetId() {
		return tripPlanningDetId;
	}
	
	public String getUniqueConsumerId() {
		return uniqueConsumerId;
	}
	public void setActualDeliveryDate(String actualDeliveryDate) {
		this.actualDeliveryDate = actualDeliveryDate;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public void setAreaRefNo(String areaRefNo) {
		this.areaRefNo = areaRefNo;
	}
	public void setConsumerName(String consumerName) {
		this.consumerName = consumerName;
	}
	public void setConsumerNo(String consumerNo) {
		this.consumerNo = consumerNo;
	}
	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}
	public void setDeliveryStatusByVitran(String deliveryStatusByVitran) {
		this.deliveryStatusByVitran = deliveryStatusByVitran;
	}
	
	public void setItemDescrition(String itemDescrition) {
		this.itemDescrition = itemDescrition;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setOrderQuantity(String orderQuantity) {
		this.orderQuantity = orderQuantity;
	}
	public void setOrderRefNo(String orderRefNo) {
		this.orderRefNo = orderRefNo;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public void setSequenceNo(int sequenceNo) {
		this.sequenceNo = sequenceNo;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public void setTripDate(String tripDate) {
		this.tripDate = tripDate;
	}
	public void setTripId(String tripId) {
		this.tripId = tripId;
	}
	public void setTripNo(String tripNo) {
		this.tripNo = tripNo;
	}
	public void setTripPlanningDetId(String tripPlanningDetId) {
		this.tripPlanningDetId = tripPlanningDetId;
	}
	
	public void setUniqueConsumerId(String uniqueConsumerId) {
		this.uniqueConsumerId = uniqueConsumerId;
	} 

}
