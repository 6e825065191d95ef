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

    public void setTxnID(String TxnID) {
        this.TxnID = TxnID;
    }

    public void setMerchantTxnId(String MerchantTxnId) {
        this.MerchantTxnId = MerchantTxnId;
    }

    public void setTxnStatus(String TxnStatus) {
        this.TxnStatus = TxnStatus;
    }

    public void setTxnAmount(String TxnAmount) {
        this.TxnAmount = TxnAmount;
    }

    public void setTxnRespDescription(String TxnRespDescription) {
        this.TxnRespDescription = TxnRespDescription;
    }

    public void setResponseCode(String ResponseCode) {
        this.ResponseCode = ResponseCode;
    }

    public void setTxnRespCode(String TxnRespCode) {
        this.TxnRespCode = TxnRespCode;
    }

    public void setPaymentDateTime(String PaymentDateTime) {
        this.PaymentDateTime = PaymentDateTime;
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

    public void setePGTxnID(String ePGTxnID) {
        this.ePGTxnID = ePGTxnID;
    }
}
