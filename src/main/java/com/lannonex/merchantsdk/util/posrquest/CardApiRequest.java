/*
 * Holds the values ApiService sends for one card transaction: merchant and aggregator ids,
 * transaction and request numbers, the gateway response values, amount, an extra parameter and the
 * token used to sign update requests. Every field starts as an empty string, so a value that is
 * never set is sent as an empty form part rather than null.
 */
package com.lannonex.merchantsdk.util.posrquest;

public class CardApiRequest {

    /**
     * ApiService reads this field directly and compares it with mid. When the two differ,
     * aggregatorId is sent as aggregatorID.
     */
    String merchantId="";
    String mid="";
    String pgClientId="";
    String merchantTxnNo="";
    String requestId="";
    /**
     * ApiService reads responseCode and responseDescription directly and returns them to the
     * caller when the gateway's reply cannot be parsed.
     */
    String responseDescription="";
    String responseCode="";
    String txnId="";
    String authCode="";
    String rrn="";
    /**
     * Used only as the key for ApiService's secure hash; the token itself is not placed in any
     * form part.
     */
    String secureToken="";
    String amount="";
    /**
     * ApiService sends this in the status query as "addlParam1", and only when it is non-null.
     */
    String addParam1="";
    String aggregatorId="";

    public String getInvoiceNo() {
        return invoiceNo;
    }

    String invoiceNo="";
    public String getAddParam1() {
        return addParam1;
    }

    public void setAddParam1(String addParam1) {
        this.addParam1 = addParam1;
    }

    public String getRrn() {
        return rrn;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public String getSecureToken() {
        return secureToken;
    }

    public void setSecureToken(String secureToken) {
        this.secureToken = secureToken;
    }

    public String getSecureTokenHash() {
        return secureTokenHash;
    }

    public void setSecureTokenHash(String secureTokenHash) {
        this.secureTokenHash = secureTokenHash;
    }

    /**
     * ApiService does not read this field; it always sends a fixed "Y" for secureTokenHash.
     */
    String secureTokenHash = "";

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getTxnID() {
        return txnId;
    }

    public void setTxnID(String txnID) {
        this.txnId = txnID;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * ApiService always sends "S2S" for callType, and it builds responseDateTime from the current
     * time, so neither this field nor responseDateTime reaches the request.
     */
    String callType = "";
    public String getCallType() {
        return callType;
    }

    public void setCallType(String call_type) {
        this.callType = call_type;
    }
    public String getTerminalID() {
        return terminalId;
    }

    public void setTerminalID(String terminalID) {
        this.terminalId = terminalID;
    }

    String responseDateTime = "";

    public String getResponseDateTime() {
        return responseDateTime;
    }

    public void setResponseDateTime(String responseDateTime) {
        this.responseDateTime = responseDateTime;
    }

    public String get_pgClientID() {
        return pgClientId;
    }

    public void set_pgClientID(String pgClientID) {
        this.pgClientId = pgClientID;
    }

    public String getMerchantTxnNo() {
        return merchantTxnNo;
    }

    public void setMerchantTxnNo(String merchantTxnNo) {
        this.merchantTxnNo = merchantTxnNo;
    }

    public String getRequestID() {
        return requestId;
    }

    public void setRequestID(String requestID) {
        this.requestId = requestID;
    }

    public String getAggregatorID() {
        return aggregatorId;
    }

    public void setAggregatorID(String aggregatorID) {
        this.aggregatorId = aggregatorID;
    }

    String terminalId = "";

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }
}
