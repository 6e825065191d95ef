/*
 * Mutable holder for one record of String values: device and session identifiers, dealer and
 * distributor codes, request and sale types, location, consumer numbers, and an error code and
 * message. Each value is reached through a getter and setter pair. Nothing is computed or checked:
 * a setter stores the reference it is given and the matching getter returns it unchanged. No
 * constructor is declared, so Java supplies the no-argument one and every field starts as null
 * until its setter runs. Setters can be called in any order.
 */
package com.quateto.gsa2.model;

/**
 * The fields are plain and unsynchronized. If one thread fills an object and another reads it, the
 * caller must provide the happens-before ordering, or the reader may see stale or null values.
 */
public class ConsumerPunchingDetails {

    private String DeviceId;
    private String DistributorId;
    private String DealerCode;
    private String Token;
    private String SessionId;
    private String Imei;
    private String Source;
    private String hashKey;
    private String WPId;
    private String RoleCode;
    private String Category;
    private String RequestType;
    private String SaleType;
    private String RequestId;

    /**
     * Longitude and Latitude are kept as text, so no range or number format is checked. A caller
     * that needs degrees must parse them and handle null or non-numeric input itself.
     */
    private String Longitude;
    private String Latitude;
    private String StateCode;
    private String SimNo;
    /**
     * ErrorCode and ErrorMessage live in the same object as the request values, and nothing here
     * sets one when the other changes. Each of the two is independent.
     */
    private String ErrorCode;
    private String ErrorMessage;
    private String AreaRefNo;
    private String ConsumerNo;
    private String DistributorCode;
    private String DistrictCode;
    private String ConsumerMobileNoForOTP;
    private String StaffRefNo;

    public String getAreaRefNo() {
        return AreaRefNo;
    }

    public String getCategory() {
        return Category;
    }

    public String getConsumerMobileNoForOTP() {
        return ConsumerMobileNoForOTP;
    }

    public String getConsumerNo() {
        return ConsumerNo;
    }

    public String getDealerCode() {
        return DealerCode;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public String getDistributorCode() {
        return DistributorCode;
    }

    public String getDistributorId() {
        return DistributorId;
    }

    public String getDistrictCode() {
        return DistrictCode;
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

    /**
     * getMobileNo reads a field declared at the end of the class body. Java lets methods use
     * fields declared later, so that position has no effect on behaviour.
     */
    public String getMobileNo() {
        return MobileNo;
    }

    public String getRequestId() {
        return RequestId;
    }

    public String getRequestType() {
        return RequestType;
    }

    public String getRoleCode() {
        return RoleCode;
    }

    public String getSaleType() {
        return SaleType;
    }

    public String getSessionId() {
        return SessionId;
    }

    public String getSimNo() {
        return SimNo;
    }

    public String getSource() {
        return Source;
    }

    public String getStaffRefNo() {
        return StaffRefNo;
    }

    public String getStateCode() {
        return StateCode;
    }

    public String getToken() {
        return Token;
    }

    public String getWPId() {
        return WPId;
    }

    /**
     * Setters like this one assign without this. because the parameter starts lower-case and
     * differs from the capitalised field. Null and empty strings are stored like any other value.
     */
    public void setAreaRefNo(String areaRefNo) {
        AreaRefNo = areaRefNo;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public void setConsumerMobileNoForOTP(String consumerMobileNoForOTP) {
        ConsumerMobileNoForOTP = consumerMobileNoForOTP;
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

    public void setDistributorCode(String distributorCode) {
        DistributorCode = distributorCode;
    }

    public void setDistributorId(String distributorId) {
        DistributorId = distributorId;
    }

    public void setDistrictCode(String districtCode) {
        DistrictCode = districtCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    /**
     * The parameter has the field's exact name, so this. is what reaches the field. A bare hashKey
     * = hashKey would only overwrite the parameter and leave the field null.
     */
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

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public void setRequestType(String requestType) {
        RequestType = requestType;
    }

    public void setRoleCode(String roleCode) {
        RoleCode = roleCode;
    }

    public void setSaleType(String saleType) {
        SaleType = saleType;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public void setSimNo(String simNo) {
        SimNo = simNo;
    }

    public void setSource(String source) {
        Source = source;
    }

    public void setStaffRefNo(String staffRefNo) {
        StaffRefNo = staffRefNo;
    }

    public void setStateCode(String stateCode) {
        StateCode = stateCode;
    }

    public void setToken(String token) {
        Token = token;
    }

    /**
     * As with setHashKey, the parameter shares the field's name, so this. is required for the
     * field to change at all.
     */
    public void setWPId(String WPId) {
        this.WPId = WPId;
    }

    /**
     * MobileNo is private like the rest and starts as null. Moving it up beside the other fields
     * would not change any accessor.
     */
    private String MobileNo;


}
