/*
 * Collects the fields for returning a cash memo: the memo number, a ReasonCode, a position as
 * Latitude and Longitude, consumer, staff and role identifiers, device details, a token and a
 * hashKey, with an ErrorCode and ErrorMessage carried alongside. All fifteen fields are Strings
 * behind plain accessors that accept any value, null included.
 */
package com.quateto.gsa2.model;

public class MemoReturnInput {
    private String CashMemoNo;
    private String DeviceId;
    /**
     * ErrorCode and ErrorMessage are written only by their own setters and stay null unless set.
     */
    private String ErrorCode;
    private String ErrorMessage;
    private String Imei;
    /**
     * Latitude and Longitude are kept as text, so no range check or number parsing happens here; a
     * value such as "12.97" is stored and returned exactly as given.
     */
    private String Latitude;
    private String Longitude;
    private String MobileNo;
    /**
     * ReasonCode is a free String; this class does not check it against any list of allowed codes.
     */
    private String ReasonCode;
    private String RoleCode;
    private String SimNo;
    private String StaffRefNo;
    private String Token;
    private String UniqueConsumerId;
    private String hashKey;

    public String getCashMemoNo() {
        return CashMemoNo;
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

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getReasonCode() {
        return ReasonCode;
    }

    public String getRoleCode() {
        return RoleCode;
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

    public String getUniqueConsumerId() {
        return UniqueConsumerId;
    }

    public void setCashMemoNo(String cashMemoNo) {
        CashMemoNo = cashMemoNo;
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

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setReasonCode(String reasonCode) {
        ReasonCode = reasonCode;
    }

    public void setRoleCode(String roleCode) {
        RoleCode = roleCode;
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

    public void setUniqueConsumerId(String uniqueConsumerId) {
        UniqueConsumerId = uniqueConsumerId;
    }
}
