/*
 * Gathers the inputs for changing a mobile number: the consumer number, AadhaarNo, old and new
 * numbers, an EnteredOTP, a SerialNumber, dealer and role codes, device details, a token and a
 * hashKey. All fourteen fields are Strings with plain accessors that neither validate nor compare
 * values, so nothing here checks that the old and new numbers differ or that the OTP has any given
 * length.
 */
package com.quateto.gsa2.model;

public class MobileUpdateInput {
    private String AadhaarNo;
    /**
     * CnsmrNewMobileNo and CnsmrOldMobileNo are separate from MobileNo, so setting either of them
     * leaves MobileNo unchanged.
     */
    private String CnsmrNewMobileNo;
    private String CnsmrOldMobileNo;
    private String ConsumerNo;
    private String DealerCode;
    private String DeviceId;
    /**
     * Kept as a String, so leading zeros in a code such as "0451" survive, which an integer type
     * would drop.
     */
    private String EnteredOTP;
    private String Imei;
    private String MobileNo;
    private String RoleCode;
    /**
     * SerialNumber is stored exactly as given, with no format check.
     */
    private String SerialNumber;
    private String SimNo;
    private String Token;
    private String hashKey;

    public String getAadhaarNo() {
        return AadhaarNo;
    }

    public String getCnsmrNewMobileNo() {
        return CnsmrNewMobileNo;
    }

    public String getCnsmrOldMobileNo() {
        return CnsmrOldMobileNo;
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

    public String getEnteredOTP() {
        return EnteredOTP;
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

    public String getSerialNumber() {
        return SerialNumber;
    }

    public String getSimNo() {
        return SimNo;
    }

    public String getToken() {
        return Token;
    }

    public void setAadhaarNo(String aadhaarNo) {
        AadhaarNo = aadhaarNo;
    }

    public void setCnsmrNewMobileNo(String cnsmrNewMobileNo) {
        CnsmrNewMobileNo = cnsmrNewMobileNo;
    }

    public void setCnsmrOldMobileNo(String cnsmrOldMobileNo) {
        CnsmrOldMobileNo = cnsmrOldMobileNo;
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

    public void setEnteredOTP(String enteredOTP) {
        EnteredOTP = enteredOTP;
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

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public void setSimNo(String simNo) {
        SimNo = simNo;
    }

    public void setToken(String token) {
        Token = token;
    }
}
