/*
 * Collects the values for a transaction status check: consumer, dealer, device and cash memo
 * identifiers plus gateway, order number and link id, in a mutable bean with no logic beyond
 * accessors.
 */
package com.quateto.gsa2.model;

/**
 * No toString is declared, so printing an instance shows Object's default class-and-hash text
 * rather than field values.
 */
public class PaytmTransactionStatusCheckInput {

    /**
     * Every field is private and set only through its setter; each setter qualifies with this.
     * because its parameter shadows the field of the same name.
     */
    private String cashMemoRefNo;
    private String consumerNo;
    private String dealerCode;
    private String deviceId;
    private String gateway;
    private String hashKey;
    private String imei;
    /**
     * linkId and orderNo are what this input adds to the identifiers it shares by name with
     * PaymentGatewayRequest; nothing in this class copies values from that type.
     */
    private String linkId;
    private String mobileNo;
    private String orderNo;
    private String paymentTxnRefNum;
    private String simNo;
    private String token;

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

    public String getLinkId() {
        return linkId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPaymentTxnRefNum() {
        return paymentTxnRefNum;
    }

    public String getSimNo() {
        return simNo;
    }

    public String getToken() {
        return token;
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

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPaymentTxnRefNum(String paymentTxnRefNum) {
        this.paymentTxnRefNum = paymentTxnRefNum;
    }

    public void setSimNo(String simNo) {
        this.simNo = simNo;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
