package com.quateto.gsa2.model;

public class PhipayInitRequest {
    private String CashMemoRefNo;
    private String DealerCode;
    private String ConsumerNo;
    private String MobileNo;
    private String Imei;
    private String DeviceId;
    private String SimNo;
    private String Token;
    private String HashKey;
    private String RoleCode;

    public void setCashMemoRefNo(String CashMemoRefNo) {
        this.CashMemoRefNo = CashMemoRefNo;
    }

    public void setDealerCode(String DealerCode) {
        this.DealerCode = DealerCode;
    }

    public void setConsumerNo(String ConsumerNo) {
        this.ConsumerNo = ConsumerNo;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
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
