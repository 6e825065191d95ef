/*
 * Holds the inputs for one request: dealer, role and consumer identifiers together with device
 * details (device id, IMEI, SIM number, mobile number), a token and a hashKey. Every field is a
 * String with a plain getter and setter that neither validates nor trims, so any value left unset
 * reads as null.
 */
package com.quateto.gsa2.model;

public class MasterDACRequest {

    private String DealerCode;
    private String DeviceId;
    private String Imei;
    private String MobileNo;
    private String RoleCode;
    private String SimNo;
    private String Token;
    private String UniqueConsumerId;
    /**
     * The only field in lower camel case; its accessors are still getHashKey and setHashKey,
     * matching the others.
     */
    private String hashKey;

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

    public String getRoleCode() {
        return RoleCode;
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

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setRoleCode(String roleCode) {
        RoleCode = roleCode;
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
}
