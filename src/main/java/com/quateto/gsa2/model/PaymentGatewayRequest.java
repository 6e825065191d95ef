/*
 * Groups the fields of a gateway payment request, identifying the consumer, dealer, device and
 * cash memo, as a mutable bean whose only logic is its toString.
 */
package com.quateto.gsa2.model;

public class PaymentGatewayRequest {

    /**
     * The sole capitalized field; its setter therefore assigns it without this., while every other
     * setter in this class qualifies the field.
     */
    private String RoleCode;
    private String alterConsumerMobNo;
    private String cashMemoRefNo;
    private String consumerNo;
    private String dealerCode;
    private String deviceId;
    private String gateway;
    private String hashKey;
    private String imei;
    private String mobileNo;
    private String paymentTxnRefNum;
    private String simNo;
    private String token;

    public String getAlterConsumerMobNo() {
        return alterConsumerMobNo;
    }

    public String getCashMemoRefNo() {
        return cashMemoRefNo;
    }

    public String getConsumerNo() {
        return consumerNo;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGateway() {
        return gateway;
    }

    public String getHashKey() {
        return hashKey;
    }

    public String getImei() {
        return imei;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getPaymentTxnRefNum() {
        return paymentTxnRefNum;
    }

    public String getRoleCode() {
        return RoleCode;
    }

    public String getSimNo() {
        return simNo;
    }

    public String getToken() {
        return token;
    }

    public void setAlterConsumerMobNo(String alterConsumerMobNo) {
        this.alterConsumerMobNo = alterConsumerMobNo;
    }

    public void setCashMemoRefNo(String cashMemoRefNo) {
        this.cashMemoRefNo = cashMemoRefNo;
    }

    public void setConsumerNo(String consumerNo) {
        this.consumerNo = consumerNo;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPaymentTxnRefNum(String paymentTxnRefNum) {
        this.paymentTxnRefNum = paymentTxnRefNum;
    }

    public void setRoleCode(String roleCode) {
        RoleCode = roleCode;
    }

    public void setSimNo(String simNo) {
        this.simNo = simNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Builds a single-line text of ten fields in a fixed order, each as name='value'; RoleCode,
     * alterConsumerMobNo and paymentTxnRefNum are left out, so their values never show here.
     */
    @Override
    public String toString() {
        // The opening label is a fixed literal, not taken from the class name, so renaming the
        // class does not change this output.
        final StringBuilder sb = new StringBuilder("PaytmQrData{");
        // StringBuilder.append writes a null String as the four letters null, so an unset gateway
        // yields gateway='null' rather than failing; with gateway "G1" the text begins with the
        // label then gateway='G1'.
        sb.append("gateway='").append(gateway).append('\'');
        sb.append(", cashMemoRefNo='").append(cashMemoRefNo).append('\'');
        sb.append(", dealerCode='").append(dealerCode).append('\'');
        sb.append(", consumerNo='").append(consumerNo).append('\'');
        sb.append(", mobileNo='").append(mobileNo).append('\'');
        sb.append(", imei='").append(imei).append('\'');
        sb.append(", deviceId='").append(deviceId).append('\'');
        sb.append(", simNo='").append(simNo).append('\'');
        sb.append(", token='").append(token).append('\'');
        sb.append(", hashKey='").append(hashKey).append('\'');
        // The closing brace is added once, after the last field, so the result has matching braces
        // even when every field is null.
        sb.append('}');
        return sb.toString();
    }
}
