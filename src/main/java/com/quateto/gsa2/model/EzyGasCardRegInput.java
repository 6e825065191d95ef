/*
 * Mutable holder for the inputs of one card registration: consumer number, smart card number,
 * dealer code, mobile number, device identifiers, location, token and hash key. The fields are
 * public and also have plain getters and setters, so reads and writes through either path see the
 * same values. Nothing is checked or derived.
 */
package com.quateto.gsa2.model;

public class EzyGasCardRegInput {

    public String ConsumerNo;
    public String DealerCode;
    public String DeviceId;
    public String Imei;
    public String Latitude;
    public String Longitude;
    public String MobileNo;
    public String SimNo;
    /**
     * SmartCardNo is kept as a String, so leading zeros survive and no length or digit check is
     * applied.
     */
    public String SmartCardNo;
    public String Token;
    public String hashKey;

    public String getConsumerNo() {
        return ConsumerNo;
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

    public String getSimNo() {
        return SimNo;
    }

    public String getSmartCardNo() {
        return SmartCardNo;
    }

    public String getToken() {
        return Token;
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

    /**
     * this. is needed because the parameter shares the lower-case field name hashKey.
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

    public void setSimNo(String simNo) {
        SimNo = simNo;
    }

    public void setSmartCardNo(String smartCardNo) {
        SmartCardNo = smartCardNo;
    }

    public void setToken(String token) {
        Token = token;
    }
}
