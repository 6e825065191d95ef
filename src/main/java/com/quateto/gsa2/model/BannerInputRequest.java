package com.quateto.gsa2.model;

public class BannerInputRequest {
    private String Imei;
    private String DeviceId;
    private String SimNo;
    private String MobileNo;
    private String Id2;
    private String HashKey;

    public void setImei(String Imei) {
        this.Imei = Imei;
    }

    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    public void setSimNo(String SimNo) {
        this.SimNo = SimNo;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    public void setId2(String Id2) {
        this.Id2 = Id2;
    }

    public void setHashKey(String HashKey) {
        this.HashKey = HashKey;
    }
}
