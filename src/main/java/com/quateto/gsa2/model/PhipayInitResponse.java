/*
 * Holds the data of a payment initialization: a result code, message and status, QR code data and
 * a Base64 QR image, merchant, aggregator and dealer bank details, a short link with its id and
 * expiry, and an error code and message. It is a mutable bean with plain accessors and no logic,
 * so every value arrives and leaves exactly as set.
 */
package com.quateto.gsa2.model;

public class PhipayInitResponse {
    /**
     * The five fields prefixed PayTm and QRCodeBase64 start with a capital letter while the rest
     * are lower case, which decides whether a setter needs this. to reach its field.
     */
    private String PayTmQRCodeId;
    /**
     * Holds the QR content as raw text, separate from the encoded image in QRCodeBase64; neither
     * is generated or checked here.
     */
    private String PayTmQRData;
    private String PayTmResultCode;
    private String PayTmResultMsg;
    private String PayTmResultStatus;
    /**
     * Base64 text is kept as a String; this class neither encodes nor decodes it, so an invalid
     * value is stored without error.
     */
    private String QRCodeBase64;
    private String aggregatorID;
    /**
     * aggregatorKey and secureKey are ordinary String fields with public getters, returned exactly
     * as set.
     */
    private String aggregatorKey;
    private String amount;
    private String appID;
    private String countryCode;
    private String dealerAccNo;
    private String dealerIfscCode;
    private String errorCode;
    private String errorMessage;
    /**
     * Stored as text in whatever format the setter receives; nothing here compares it with the
     * current time.
     */
    private String expiryDate;
    private String linkId;
    private String merchantHtml;
    private String merchantID;
    private String merchantName;
    private String secureKey;
    private String shortUrl;
    private String txnRefNo;

    public String getAggregatorID() {
        return aggregatorID;
    }

    public String getAggregatorKey() {
        return aggregatorKey;
    }

    public String getAmount() {
        return amount;
    }

    public String getAppID() {
        return appID;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDealerAccNo() {
        return dealerAccNo;
    }

    public String getDealerIfscCode() {
        return dealerIfscCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getMerchantHtml() {
        return merchantHtml;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getPayTmQRCodeId() {
        return PayTmQRCodeId;
    }

    public String getPayTmQRData() {
        return PayTmQRData;
    }

    public String getPayTmResultCode() {
        return PayTmResultCode;
    }

    public String getPayTmResultMsg() {
        return PayTmResultMsg;
    }

    public String getPayTmResultStatus() {
        return PayTmResultStatus;
    }

    public String getQRCodeBase64() {
        return QRCodeBase64;
    }

    public String getSecureKey() {
        return secureKey;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getTxnRefNo() {
        return txnRefNo;
    }

    public void setAggregatorID(String aggregatorID) {
        this.aggregatorID = aggregatorID;
    }

    public void setAggregatorKey(String aggregatorKey) {
        this.aggregatorKey = aggregatorKey;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDealerAccNo(String dealerAccNo) {
        this.dealerAccNo = dealerAccNo;
    }

    public void setDealerIfscCode(String dealerIfscCode) {
        this.dealerIfscCode = dealerIfscCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setMerchantHtml(String merchantHtml) {
        this.merchantHtml = merchantHtml;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * The parameter repeats the field name, so this. is needed; the next four PayTm setters take
     * lower-case parameters and assign without it.
     */
    public void setPayTmQRCodeId(String PayTmQRCodeId) {
        this.PayTmQRCodeId = PayTmQRCodeId;
    }

    public void setPayTmQRData(String payTmQRData) {
        PayTmQRData = payTmQRData;
    }

    public void setPayTmResultCode(String payTmResultCode) {
        PayTmResultCode = payTmResultCode;
    }

    public void setPayTmResultMsg(String payTmResultMsg) {
        PayTmResultMsg = payTmResultMsg;
    }

    public void setPayTmResultStatus(String payTmResultStatus) {
        PayTmResultStatus = payTmResultStatus;
    }

    /**
     * As with setPayTmQRCodeId, the parameter matches the field's capitalized name, so dropping
     * this. would leave the field unchanged.
     */
    public void setQRCodeBase64(String QRCodeBase64) {
        this.QRCodeBase64 = QRCodeBase64;
    }

    public void setSecureKey(String secureKey) {
        this.secureKey = secureKey;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setTxnRefNo(String txnRefNo) {
        this.txnRefNo = txnRefNo;
    }
}
