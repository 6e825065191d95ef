package com.quateto.gsa2.model;

public class PhipayTransactionRequest {
    private String ePGTxnID;
    private String TxnID;
    private String MerchantTxnId;
    private String TxnStatus;
    private String TxnAmount;
    private String TxnRespDescription;
    private String ResponseCode;
    private String TxnRespCode;
    private String PaymentDateTime;
    private String MobileNo;
    private String Imei;
    private String DeviceId;
    private String SimNo;
    private String Token;
    private String HashKey;

    public String getTxnID() {
        return TxnID;
    }

    public void setTxnID(String TxnID) {
        this.TxnID = TxnID;
    }

    public String getMerchantTxnId() {
        return MerchantTxnId;
    }

    public void setMerchantTxnId(String MerchantTxnId) {
        this.MerchantTxnId = MerchantTxnId;
    }

    public String getTxnStatus() {
        return TxnStatus;
    }

    public void setTxnStatus(String TxnStatus) {
        this.TxnStatus = TxnStatus;
    }

    public String getTxnAmount() {
        return TxnAmount;
    }

    public void setTxnAmount(String TxnAmount) {
        this.TxnAmount = TxnAmount;
    }

    public String getTxnRespDescription() {
        return TxnRespDescription;
    }

    public void setTxnRespDescription(String TxnRespDescription) {
        this.TxnRespDescription = TxnRespDescription;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String ResponseCode) {
        this.ResponseCode = ResponseCode;
    }

    public String getTxnRespCode() {
        return TxnRespCode;
    }

    public void setTxnRespCode(String TxnRespCode) {
        this.TxnRespCode = TxnRespCode;
    }

    public String getPaymentDateTime() {
        return PaymentDateTime;
    }

    public void setPaymentDateTime(String PaymentDateTime) {
        this.PaymentDateTime = PaymentDateTime;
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
    public void setePGTxnID(String ePGTxnID) {
        this.ePGTxnID = ePGTxnID;
    }
}
