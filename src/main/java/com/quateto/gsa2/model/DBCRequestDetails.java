/*
 * Mutable holder for the values of one consumer request: consumer number and OTP mobile number,
 * dealer, package and role codes, device identifiers, source, token and hash key. Each value is a
 * private String with a plain getter and setter pair. Nothing is validated or derived, and every
 * field is null until it is set.
 */
package com.quateto.gsa2.model;

public class DBCRequestDetails {

    private String ConsumerMobileNoForOTP;
    private String ConsumerNo;
    private String DealerCode;
    private String DeviceId;
    private String Imei;
    /**
     * MobileNo and ConsumerMobileNoForOTP are separate fields. Setting one leaves the other
     * untouched, so a caller that wants both must set both.
     */
    private String MobileNo;
    /**
     * PackageCode is a bare String. Nothing here links it to a CylinderPackage or checks that the
     * code exists.
     */
    private String PackageCode;
    private String RoleCode;
    private String SimNo;
    private String Source;
    private String Token;
    private String hashKey;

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

    public String getHashKey() {
        return hashKey;
    }

    public String getImei() {
        return Imei;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getPackageCode() {
        return PackageCode;
    }

    public String getRoleCode() {
        return RoleCode;
    }

    public String getSimNo() {
        return SimNo;
    }

    public String getSource() {
        return Source;
    }

    public String getToken() {
        return Token;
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

    /**
     * this. is needed because the parameter shares the field's lower-case name. Without it the
     * field would stay null.
     */
    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public void setImei(String imei) {
        Imei = imei;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setPackageCode(String packageCode) {
        PackageCode = packageCode;
    }

    public void setRoleCode(String roleCode) {
        RoleCode = roleCode;
    }

    public void setSimNo(String simNo) {
        SimNo = simNo;
    }

    public void setSource(String source) {
        Source = source;
    }

    public void setToken(String token) {
        Token = token;
    }

}
