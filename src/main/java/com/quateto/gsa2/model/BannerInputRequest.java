package com.quateto.gsa2.model;

public class BannerInputRequest {
    private String DeviceId;
    private String MobileNo;
    private String Id2;
    private String HashKey;
    private String Imei;
    private String SimNo;

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    public String getId2() {
        return Id2;
    }

    public void setId2(String Id2) {
        this.Id2 = Id2;
    }

    public String getHashKey() {
        return HashKey;
    }

    public void setHashKey(String HashKey) {
        this.HashKey = HashKey;
    }

    public void setImei(String Imei) {
        this.Imei = Imei;
    }

    public void setSimNo(String SimNo) {
        this.SimNo = SimNo;
    }
}
