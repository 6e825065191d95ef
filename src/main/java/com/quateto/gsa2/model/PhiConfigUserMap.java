/*
 * Bundles an amount, country code, transaction reference and the consumer, dealer and device
 * identifiers as a mutable bean with unvalidated String fields and plain accessors.
 */
package com.quateto.gsa2.model;

public class PhiConfigUserMap {
    /**
     * Amount is text, like every field here, so "100" and "100.00" are stored and returned as
     * distinct values.
     */
    private String Amount;
    /**
     * CountryCode accepts any string, including empty or null, with no format check.
     */
    private String CountryCode;
    private String DealerCode;
    private String DeviceId;
    private String Imei;
    private String MobileNo;
    private String SimNo;
    private String Token;
    /**
     * TxnRefNo is set and read as given; nothing here generates it or checks that it is unique.
     */
    private String TxnRefNo;
    private String UniqueConsumerId;

    public String getAmount() {
        return Amount;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public String getDealerCode() {
        return DealerCode;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public String getImei() {
        return Imei;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getSimNo() {
        return SimNo;
    }

    public String getToken() {
        return Token;
    }

    public String getTxnRefNo() {
        return TxnRefNo;
    }

    public String getUniqueConsumerId() {
        return UniqueConsumerId;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public void setDealerCode(String dealerCode) {
        DealerCode = dealerCode;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public void setImei(String imei) {
        Imei = imei;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setSimNo(String simNo) {
        SimNo = simNo;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setTxnRefNo(String txnRefNo) {
        TxnRefNo = txnRefNo;
    }

    /**
     * Capitalized fields let each setter assign without this., since the lower-case parameter
     * never shadows them.
     */
    public void setUniqueConsumerId(String uniqueConsumerId) {
        UniqueConsumerId = uniqueConsumerId;
    }
}
