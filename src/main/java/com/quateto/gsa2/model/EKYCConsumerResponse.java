package com.quateto.gsa2.model;

/** Answer of the eKYC calls (consumer details, eKYC wrapper start, Aadhaar OTP and fingerprint steps). */
public class EKYCConsumerResponse {
    private String ErrorCode;
    private String ErrorMessage;
    private String ConsumerNo;
    private String UniqueConsumerId;
    private String ConsumerName;
    private String ConsumerNameFromBank;
    private String ConsumerMobileNo;
    private String ConsumerAddress;
    private String AddressLine1;
    private String AddressLine2;
    private String AddressLine3;
    private String City;
    private String District;
    private String State;
    private String PinCode;
    private String MaskedAadhaar;
    private String AadhaarAvailable;
    private String SuspectFlag;
    private String TransactionId;
    private String RRN;
    private String WrapperEnv;
    private String WrapperURL;
    private String Uid;
    private String KeyVal;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getConsumerNo() {
        return ConsumerNo;
    }

    public String getUniqueConsumerId() {
        return UniqueConsumerId;
    }

    public String getConsumerName() {
        return ConsumerName;
    }

    public String getConsumerNameFromBank() {
        return ConsumerNameFromBank;
    }

    public String getConsumerMobileNo() {
        return ConsumerMobileNo;
    }

    public String getConsumerAddress() {
        return ConsumerAddress;
    }

    public String getAddressLine1() {
        return AddressLine1;
    }

    public String getAddressLine2() {
        return AddressLine2;
    }

    public String getAddressLine3() {
        return AddressLine3;
    }

    public String getCity() {
        return City;
    }

    public String getDistrict() {
        return District;
    }

    public String getState() {
        return State;
    }

    public String getPinCode() {
        return PinCode;
    }

    public String getMaskedAadhaar() {
        return MaskedAadhaar;
    }

    public String getAadhaarAvailable() {
        return AadhaarAvailable;
    }

    public String getSuspectFlag() {
        return SuspectFlag;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public String getRRN() {
        return RRN;
    }

    public String getWrapperEnv() {
        return WrapperEnv;
    }

    public String getWrapperURL() {
        return WrapperURL;
    }

    public String getUid() {
        return Uid;
    }

    public String getKeyVal() {
        return KeyVal;
    }
}
