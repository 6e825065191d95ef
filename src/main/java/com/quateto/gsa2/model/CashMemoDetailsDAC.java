package com.quateto.gsa2.model;

/**
 * Body of the delivery confirmation (DAC) and eKYC requests: the consumer and cash memo, the
 * delivery authentication code, the Aadhaar verification flags and the caller's device and session.
 */
public class CashMemoDetailsDAC {
    private String AddressLine1;
    private String AddressLine2;
    private String AddressLine3;
    private String Amount;
    private String CashMemoDate;
    private String CashMemoNo;
    private String City;
    private String ConsumerName;
    private String ConsumerNo;
    private String DACType;
    private String DACValue;
    private String DealerCode;
    private String DeviceId;
    private String DistributorCode;
    private String DistributorId;
    private String District;
    private String EmptyCylinderCount;
    private String FingerPrint;
    private String FlagAddressUpdatedAsPerRecentPOA;
    private String FlagAddressVerifiedAsPerUpdatedPOA;
    private String FlagNameHasBeenUpdatedAsPerAadhar;
    private String FlagNameMatchingWithAadhaarAndBank;
    private String FlagVerifiedAadhaarOfConsumer;
    private String FlagVerifiedConnectionInSeparateHousehold;
    private String HashKey;
    private String HoseValidityDate;
    private String Imei;
    private String Latitude;
    private String Longitude;
    private String MobileNo;
    private String Name;
    private String OTP;
    private String PaymentMode;
    private String Pincode;
    private String RoleCode;
    private String SimNo;
    private String Source;
    private String StaffRefNo;
    private String State;
    private String Status;
    private String SuspectFlag;
    private String Token;
    private String TransactionId;
    private String UniqueConsumerId;
    private String WPId;

    public void setAddressLine1(String addressLine1) {
        this.AddressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.AddressLine2 = addressLine2;
    }

    public void setAddressLine3(String addressLine3) {
        this.AddressLine3 = addressLine3;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }

    public String getCashMemoDate() {
        return CashMemoDate;
    }

    public void setCashMemoDate(String cashMemoDate) {
        this.CashMemoDate = cashMemoDate;
    }

    public String getCashMemoNo() {
        return CashMemoNo;
    }

    public void setCashMemoNo(String cashMemoNo) {
        this.CashMemoNo = cashMemoNo;
    }

    public void setCity(String city) {
        this.City = city;
    }

    public String getConsumerName() {
        return ConsumerName;
    }

    public void setConsumerName(String consumerName) {
        this.ConsumerName = consumerName;
    }

    public String getConsumerNo() {
        return ConsumerNo;
    }

    public void setConsumerNo(String consumerNo) {
        this.ConsumerNo = consumerNo;
    }

    public String getDACType() {
        return DACType;
    }

    public void setDACType(String dACType) {
        this.DACType = dACType;
    }

    public String getDACValue() {
        return DACValue;
    }

    public void setDACValue(String dACValue) {
        this.DACValue = dACValue;
    }

    public String getDealerCode() {
        return DealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.DealerCode = dealerCode;
    }

    public void setDeviceId(String deviceId) {
        this.DeviceId = deviceId;
    }

    public void setDistributorCode(String distributorCode) {
        this.DistributorCode = distributorCode;
    }

    public void setDistributorId(String distributorId) {
        this.DistributorId = distributorId;
    }

    public void setDistrict(String district) {
        this.District = district;
    }

    public void setEmptyCylinderCount(String emptyCylinderCount) {
        this.EmptyCylinderCount = emptyCylinderCount;
    }

    public void setFingerPrint(String fingerPrint) {
        this.FingerPrint = fingerPrint;
    }

    public void setFlagAddressUpdatedAsPerRecentPOA(String flagAddressUpdatedAsPerRecentPOA) {
        this.FlagAddressUpdatedAsPerRecentPOA = flagAddressUpdatedAsPerRecentPOA;
    }

    public void setFlagAddressVerifiedAsPerUpdatedPOA(String flagAddressVerifiedAsPerUpdatedPOA) {
        this.FlagAddressVerifiedAsPerUpdatedPOA = flagAddressVerifiedAsPerUpdatedPOA;
    }

    public void setFlagNameHasBeenUpdatedAsPerAadhar(String flagNameHasBeenUpdatedAsPerAadhar) {
        this.FlagNameHasBeenUpdatedAsPerAadhar = flagNameHasBeenUpdatedAsPerAadhar;
    }

    public void setFlagNameMatchingWithAadhaarAndBank(String flagNameMatchingWithAadhaarAndBank) {
        this.FlagNameMatchingWithAadhaarAndBank = flagNameMatchingWithAadhaarAndBank;
    }

    public void setFlagVerifiedAadhaarOfConsumer(String flagVerifiedAadhaarOfConsumer) {
        this.FlagVerifiedAadhaarOfConsumer = flagVerifiedAadhaarOfConsumer;
    }

    public void setFlagVerifiedConnectionInSeparateHousehold(String flagVerifiedConnectionInSeparateHousehold) {
        this.FlagVerifiedConnectionInSeparateHousehold = flagVerifiedConnectionInSeparateHousehold;
    }

    public void setHashKey(String hashKey) {
        this.HashKey = hashKey;
    }

    public void setHoseValidityDate(String hoseValidityDate) {
        this.HoseValidityDate = hoseValidityDate;
    }

    public void setImei(String imei) {
        this.Imei = imei;
    }

    public void setLatitude(String latitude) {
        this.Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.Longitude = longitude;
    }

    public void setMobileNo(String mobileNo) {
        this.MobileNo = mobileNo;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setOTP(String oTP) {
        this.OTP = oTP;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.PaymentMode = paymentMode;
    }

    public void setPincode(String pincode) {
        this.Pincode = pincode;
    }

    public void setRoleCode(String roleCode) {
        this.RoleCode = roleCode;
    }

    public void setSimNo(String simNo) {
        this.SimNo = simNo;
    }

    public void setSource(String source) {
        this.Source = source;
    }

    public void setStaffRefNo(String staffRefNo) {
        this.StaffRefNo = staffRefNo;
    }

    public void setState(String state) {
        this.State = state;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public void setSuspectFlag(String suspectFlag) {
        this.SuspectFlag = suspectFlag;
    }

    public void setToken(String token) {
        this.Token = token;
    }

    public void setTransactionId(String transactionId) {
        this.TransactionId = transactionId;
    }

    public String getUniqueConsumerId() {
        return UniqueConsumerId;
    }

    public void setUniqueConsumerId(String uniqueConsumerId) {
        this.UniqueConsumerId = uniqueConsumerId;
    }

    public void setWPId(String wPId) {
        this.WPId = wPId;
    }
}
