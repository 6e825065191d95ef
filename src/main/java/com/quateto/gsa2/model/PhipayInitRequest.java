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

    public String getCashMemoRefNo() {
        return CashMemoRefNo;
    }

    public void setCashMemoRefNo(String CashMemoRefNo) {
        this.CashMemoRefNo = CashMemoRefNo;
    }

    public String getDealerCode() {
        return DealerCode;
    }

    public void setDealerCode(String DealerCode) {
        this.DealerCode = DealerCode;
    }

    public String getConsumerNo() {
        return ConsumerNo;
    }

    public void setConsumerNo(String ConsumerNo) {
        this.ConsumerNo = ConsumerNo;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    public String getImei() {
        return Imei;
    }

    public void setImei(String Imei) {
        this.Imei = Imei;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    public String getSimNo() {
        return SimNo;
    }

    public void setSimNo(String SimNo) {
        this.SimNo = SimNo;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getHashKey() {
        return HashKey;
    }

    public void setHashKey(String HashKey) {
        this.HashKey = HashKey;
    }

    public String getRoleCode() {
        return RoleCode;
    }

    public void setRoleCode(String RoleCode) {
        this.RoleCode = RoleCode;
    }
}
