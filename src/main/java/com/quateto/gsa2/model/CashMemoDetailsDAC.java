package com.quateto.gsa2.model;

/** A delivery confirmation of a cash memo with its verification code (DAC, EzyGas or Aadhaar), as sent to CreateCashMemoWithDAC and kept offline. */
public class CashMemoDetailsDAC {
    private String ConsumerNo;
    private String ConsumerName;
    private String CashMemoNo;
    private String CashMemoDate;
    private String UniqueConsumerId;
    private String Amount;
    private String DistributorId;
    private String DealerCode;
    private String Latitude;
    private String Longitude;
    private String EmptyCylinderCount;
    private String DACType;
    private String DACValue;
    private String PaymentMode;
    private String DeviceId;
    private String Imei;
    private String SimNo;
    private String WPId;
    private String Source;
    private String Status;
    private String hashKey;
    private String Token;
    private String MobileNo;
    private String RoleCode;
    private String StaffRefNo;

    public String getConsumerNo() {
        return ConsumerNo;
    }

    public void setConsumerNo(String value) {
        ConsumerNo = value;
    }

    public String getConsumerName() {
        return ConsumerName;
    }

    public void setConsumerName(String value) {
        ConsumerName = value;
    }

    public String getCashMemoNo() {
        return CashMemoNo;
    }

    public void setCashMemoNo(String value) {
        CashMemoNo = value;
    }

    public String getCashMemoDate() {
        return CashMemoDate;
    }

    public void setCashMemoDate(String value) {
        CashMemoDate = value;
    }

    public String getUniqueConsumerId() {
        return UniqueConsumerId;
    }

    public void setUniqueConsumerId(String value) {
        UniqueConsumerId = value;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String value) {
        Amount = value;
    }

    public String getDistributorId() {
        return DistributorId;
    }

    public void setDistributorId(String value) {
        DistributorId = value;
    }

    public String getDealerCode() {
        return DealerCode;
    }

    public void setDealerCode(String value) {
        DealerCode = value;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String value) {
        Latitude = value;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String value) {
        Longitude = value;
    }

    public String getEmptyCylinderCount() {
        return EmptyCylinderCount;
    }

    public void setEmptyCylinderCount(String value) {
        EmptyCylinderCount = value;
    }

    public String getDACType() {
        return DACType;
    }

    public void setDACType(String value) {
        DACType = value;
    }

    public String getDACValue() {
        return DACValue;
    }

    public void setDACValue(String value) {
        DACValue = value;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String value) {
        PaymentMode = value;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String value) {
        DeviceId = value;
    }

    public String getImei() {
        return Imei;
    }

    public void setImei(String value) {
        Imei = value;
    }

    public String getSimNo() {
        return SimNo;
    }

    public void setSimNo(String value) {
        SimNo = value;
    }

    public String getWPId() {
        return WPId;
    }

    public void setWPId(String value) {
        WPId = value;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String value) {
        Source = value;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String value) {
        Status = value;
    }

    public String getHashKey() {
        return hashKey;
    }

    public void setHashKey(String value) {
        hashKey = value;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String value) {
        Token = value;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String value) {
        MobileNo = value;
    }

    public String getRoleCode() {
        return RoleCode;
    }

    public void setRoleCode(String value) {
        RoleCode = value;
    }

    public String getStaffRefNo() {
        return StaffRefNo;
    }

    public void setStaffRefNo(String value) {
        StaffRefNo = value;
    }
}
