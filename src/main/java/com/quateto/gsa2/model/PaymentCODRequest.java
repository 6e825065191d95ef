/*
 * Carries the fields of one payment request: Amount, PaymentDate, PaymentMode, PaymentStatus,
 * PaymentTransactionRefNo and QueryRefNo, together with dealer, consumer and user ids, WPId,
 * location, device details, a token and a hashKey. All eighteen fields are Strings behind plain
 * getters and setters that do no parsing or checking, so formatting and validating values is left
 * to whoever fills or reads the object.
 */
package com.quateto.gsa2.model;

public class PaymentCODRequest {
    /**
     * Amount is text, not a number type, so a value like "250.50" keeps its exact digits with no
     * floating-point rounding, but nothing here rejects non-numeric input.
     */
    private String Amount;
    private String DealerCode;
    private String DeviceId;
    private String Imei;
    /**
     * Latitude and Longitude are text and are not range-checked.
     */
    private String Latitude;
    private String Longitude;
    private String MobileNo;
    /**
     * PaymentDate is also a String; no date format is enforced, so the setter stores whatever
     * pattern the caller uses.
     */
    private String PaymentDate;
    private String PaymentMode;
    private String PaymentStatus;
    /**
     * PaymentTransactionRefNo and QueryRefNo are two separate reference Strings; setting one
     * leaves the other unchanged.
     */
    private String PaymentTransactionRefNo;
    private String QueryRefNo;
    private String SimNo;
    private String Token;
    private String UniqueConsumerId;
    private String UserId;
    /**
     * Its accessors are getWPId and setWPId; the setter uses this. because its parameter shares
     * the field's name.
     */
    private String WPId;
    private String hashKey;

    public String getAmount() {
        return Amount;
    }

    public String getDealerCode() {
        return DealerCode;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public String getHashKey() {
        return hashKey;
    }

    public String getImei() {
        return Imei;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public String getPaymentTransactionRefNo() {
        return PaymentTransactionRefNo;
    }

    public String getQueryRefNo() {
        return QueryRefNo;
    }

    public String getSimNo() {
        return SimNo;
    }

    public String getToken() {
        return Token;
    }

    public String getUniqueConsumerId() {
        return UniqueConsumerId;
    }

    public String getUserId() {
        return UserId;
    }

    public String getWPId() {
        return WPId;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setDealerCode(String dealerCode) {
        DealerCode = dealerCode;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public void setImei(String imei) {
        Imei = imei;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setPaymentDate(String paymentDate) {
        PaymentDate = paymentDate;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public void setPaymentStatus(String paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    public void setPaymentTransactionRefNo(String paymentTransactionRefNo) {
        PaymentTransactionRefNo = paymentTransactionRefNo;
    }

    public void setQueryRefNo(String queryRefNo) {
        QueryRefNo = queryRefNo;
    }

    public void setSimNo(String simNo) {
        SimNo = simNo;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setUniqueConsumerId(String uniqueConsumerId) {
        UniqueConsumerId = uniqueConsumerId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setWPId(String WPId) {
        this.WPId = WPId;
    }
}
