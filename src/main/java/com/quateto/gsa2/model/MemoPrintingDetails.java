/*
 * Bundles the fields of one memo-printing call: consumer and dealer numbers, staff reference,
 * session id, WPId, device details, a token and a hashKey, plus an ErrorCode and ErrorMessage
 * carried in the same object. Each of the fourteen fields is a String behind a plain getter and
 * setter with no checks, so one instance can hold both request data and an error result, and
 * reading a field never filled yields null.
 */
package com.quateto.gsa2.model;

public class MemoPrintingDetails {

    private String ConsumerNo;
    private String DealerCode;
    private String DeviceId;
    /**
     * The error fields sit beside the request fields; only setErrorCode and setErrorMessage write
     * them, and no other setter clears them.
     */
    private String ErrorCode;
    private String ErrorMessage;
    private String Imei;
    private String MobileNo;
    private String RoleCode;
    private String SessionId;
    private String SimNo;
    private String StaffRefNo;
    private String Token;
    /**
     * Its accessors are getWPId and setWPId, keeping the field's capital letters as they stand.
     */
    private String WPId;
    private String hashKey;

    public String getConsumerNo() {
        return ConsumerNo;
    }

    public String getDealerCode() {
        return DealerCode;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getHashKey() {
        return hashKey;
    }

    public String getImei() {
        return Imei;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getRoleCode() {
        return RoleCode;
    }

    public String getSessionId() {
        return SessionId;
    }

    public String getSimNo() {
        return SimNo;
    }

    public String getStaffRefNo() {
        return StaffRefNo;
    }

    public String getToken() {
        return Token;
    }

    public String getWPId() {
        return WPId;
    }

    public void setConsumerNo(String consumerNo) {
        ConsumerNo = consumerNo;
    }

    public void setDealerCode(String dealerCode) {
        DealerCode = dealerCode;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public void setImei(String imei) {
        Imei = imei;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setRoleCode(String roleCode) {
        RoleCode = roleCode;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public void setSimNo(String simNo) {
        SimNo = simNo;
    }

    public void setStaffRefNo(String staffRefNo) {
        StaffRefNo = staffRefNo;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setWPId(String WPId) {
        this.WPId = WPId;
    }
}
