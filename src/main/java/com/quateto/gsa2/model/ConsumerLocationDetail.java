package com.quateto.gsa2.model;

public class ConsumerLocationDetail {
    private String ConsumerNo;
    private String DealerCode;
    private String MobileNo;
    private String Latitude;
    private String Longitude;
    private String WPId;
    private String Imei;
    private String DeviceId;
    private String SimNo;
    private String Token;
    private String HashKey;
    private String RoleCode;

    public String getConsumerNo() {
        return ConsumerNo;
    }

    public void setConsumerNo(String ConsumerNo) {
        this.ConsumerNo = ConsumerNo;
    }

    public String getDealerCode() {
        return DealerCode;
    }

    public void setDealerCode(String DealerCode) {
        this.DealerCode = DealerCode;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public void setWPId(String WPId) {
        this.WPId = WPId;
    }

    public void setImei(String Imei) {
        this.Imei = Imei;
    }

    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    public void setSimNo(String SimNo) {
        this.SimNo = SimNo;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public void setHashKey(String HashKey) {
        this.HashKey = HashKey;
    }

    public void setRoleCode(String RoleCode) {
        this.RoleCode = RoleCode;
    }
}
