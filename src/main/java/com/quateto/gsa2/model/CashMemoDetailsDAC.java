package com.quateto.gsa2.model;

public class CashMemoDetailsDAC {
    private String CashMemoNo;
    private String UniqueConsumerId;
    private String ConsumerNo;
    private String ConsumerName;
    private String Amount;
    private String DealerCode;
    private String CashMemoDate;
    private String DACType;
    private String DACValue;
    private String PaymentMode;
    private String DistributorId;
    private String Latitude;
    private String Longitude;
    private String EmptyCylinderCount;
    private String DistributorCode;
    private String WPId;
    private String Token;
    private String HashKey;
    private String MobileNo;
    private String Imei;
    private String DeviceId;
    private String SimNo;
    private String TransactionId;
    private String OTP;
    private String FingerPrint;
    private String Name;
    private String AddressLine1;
    private String AddressLine2;
    private String AddressLine3;
    private String City;
    private String District;
    private String State;
    private String Pincode;
    private String FlagNameMatchingWithAadhaarAndBank;
    private String FlagAddressUpdatedAsPerRecentPOA;
    private String FlagAddressVerifiedAsPerUpdatedPOA;
    private String FlagNameHasBeenUpdatedAsPerAadhar;
    private String FlagVerifiedAadhaarOfConsumer;
    private String FlagVerifiedConnectionInSeparateHousehold;
    private String SuspectFlag;
    private String HoseValidityDate;
    private String RoleCode;
    private String StaffRefNo;
    private String Source;
    private String Status;

    public String getCashMemoNo() {
        return CashMemoNo;
    }

    public void setCashMemoNo(String CashMemoNo) {
        this.CashMemoNo = CashMemoNo;
    }

    public String getUniqueConsumerId() {
        return UniqueConsumerId;
    }

    public void setUniqueConsumerId(String UniqueConsumerId) {
        this.UniqueConsumerId = UniqueConsumerId;
    }

    public String getConsumerNo() {
        return ConsumerNo;
    }

    public void setConsumerNo(String ConsumerNo) {
        this.ConsumerNo = ConsumerNo;
    }

    public String getConsumerName() {
        return ConsumerName;
    }

    public void setConsumerName(String ConsumerName) {
        this.ConsumerName = ConsumerName;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getDealerCode() {
        return DealerCode;
    }

    public void setDealerCode(String DealerCode) {
        this.DealerCode = DealerCode;
    }

    public String getCashMemoDate() {
        return CashMemoDate;
    }

    public void setCashMemoDate(String CashMemoDate) {
        this.CashMemoDate = CashMemoDate;
    }

    public String getDACType() {
        return DACType;
    }

    public void setDACType(String DACType) {
        this.DACType = DACType;
    }

    public String getDACValue() {
        return DACValue;
    }

    public void setDACValue(String DACValue) {
        this.DACValue = DACValue;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String PaymentMode) {
        this.PaymentMode = PaymentMode;
    }

    public void setDistributorId(String DistributorId) {
        this.DistributorId = DistributorId;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public void setEmptyCylinderCount(String EmptyCylinderCount) {
        this.EmptyCylinderCount = EmptyCylinderCount;
    }

    public void setDistributorCode(String DistributorCode) {
        this.DistributorCode = DistributorCode;
    }

    public void setWPId(String WPId) {
        this.WPId = WPId;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public void setHashKey(String HashKey) {
        this.HashKey = HashKey;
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

    public void setTransactionId(String TransactionId) {
        this.TransactionId = TransactionId;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    public void setFingerPrint(String FingerPrint) {
        this.FingerPrint = FingerPrint;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setAddressLine1(String AddressLine1) {
        this.AddressLine1 = AddressLine1;
    }

    public void setAddressLine2(String AddressLine2) {
        this.AddressLine2 = AddressLine2;
    }

    public void setAddressLine3(String AddressLine3) {
        this.AddressLine3 = AddressLine3;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public void setDistrict(String District) {
        this.District = District;
    }

    public void setState(String State) {
        this.State = State;
    }

    public void setPincode(String Pincode) {
        this.Pincode = Pincode;
    }

    public void setFlagNameMatchingWithAadhaarAndBank(String FlagNameMatchingWithAadhaarAndBank) {
        this.FlagNameMatchingWithAadhaarAndBank = FlagNameMatchingWithAadhaarAndBank;
    }

    public void setFlagAddressUpdatedAsPerRecentPOA(String FlagAddressUpdatedAsPerRecentPOA) {
        this.FlagAddressUpdatedAsPerRecentPOA = FlagAddressUpdatedAsPerRecentPOA;
    }

    public void setFlagAddressVerifiedAsPerUpdatedPOA(String FlagAddressVerifiedAsPerUpdatedPOA) {
        this.FlagAddressVerifiedAsPerUpdatedPOA = FlagAddressVerifiedAsPerUpdatedPOA;
    }

    public void setFlagNameHasBeenUpdatedAsPerAadhar(String FlagNameHasBeenUpdatedAsPerAadhar) {
        this.FlagNameHasBeenUpdatedAsPerAadhar = FlagNameHasBeenUpdatedAsPerAadhar;
    }

    public void setFlagVerifiedAadhaarOfConsumer(String FlagVerifiedAadhaarOfConsumer) {
        this.FlagVerifiedAadhaarOfConsumer = FlagVerifiedAadhaarOfConsumer;
    }

    public void setFlagVerifiedConnectionInSeparateHousehold(String FlagVerifiedConnectionInSeparateHousehold) {
        this.FlagVerifiedConnectionInSeparateHousehold = FlagVerifiedConnectionInSeparateHousehold;
    }

    public void setSuspectFlag(String SuspectFlag) {
        this.SuspectFlag = SuspectFlag;
    }

    public void setHoseValidityDate(String HoseValidityDate) {
        this.HoseValidityDate = HoseValidityDate;
    }

    public void setRoleCode(String RoleCode) {
        this.RoleCode = RoleCode;
    }

    public void setStaffRefNo(String StaffRefNo) {
        this.StaffRefNo = StaffRefNo;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }
}
