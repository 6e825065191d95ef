package com.quateto.gsa2.model;

public class BankSeedingData {
    private String ConsumerNo;
    private String UniqueConsumerId;
    private String BankAccName;
    private String BankAccNo;
    private String BankIfscCode;
    private String DealerCode;
    private String HashKey;
    private String Token;
    private String MobileNo;
    private String Image;
    private String DeviceId;
    private String Imei;
    private String SimNo;

    public void setConsumerNo(String consumerNo) {
        this.ConsumerNo = consumerNo;
    }

    public void setUniqueConsumerId(String uniqueConsumerId) {
        this.UniqueConsumerId = uniqueConsumerId;
    }

    public void setBankAccName(String bankAccName) {
        this.BankAccName = bankAccName;
    }

    public void setBankAccNo(String bankAccNo) {
        this.BankAccNo = bankAccNo;
    }

    public void setBankIfscCode(String bankIfscCode) {
        this.BankIfscCode = bankIfscCode;
    }

    public void setDealerCode(String dealerCode) {
        this.DealerCode = dealerCode;
    }

    public void setHashKey(String hashKey) {
        this.HashKey = hashKey;
    }

    public void setToken(String token) {
        this.Token = token;
    }

    public void setMobileNo(String mobileNo) {
        this.MobileNo = mobileNo;
    }

    public void setImage(String image) {
        this.Image = image;
    }

    public void setDeviceId(String deviceId) {
        this.DeviceId = deviceId;
    }

    public void setImei(String imei) {
        this.Imei = imei;
    }

    public void setSimNo(String simNo) {
        this.SimNo = simNo;
    }
}
