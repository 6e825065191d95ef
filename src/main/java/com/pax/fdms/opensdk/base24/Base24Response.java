/*
 * Holds the string-valued results of one Base24 transaction in a serializable bean: a producer
 * fills it through setters and a consumer reads it back through getters, with no field derived
 * from or checked against another. It shares many field names with Base24Request, such as mrn,
 * authCode and totalTxnAmount, though acquirer, ern, udf1 and udf2 exist only on the request side.
 * toString repeats the request class's reflective walk, printing each non-null String field as a
 * name:value line. Every field begins null and accepts any string, including null.
 */
package com.pax.fdms.opensdk.base24;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Only String instance fields plus a static id, so default serialization covers the whole state
 * without a custom readObject or writeObject.
 */
public class Base24Response implements Serializable{

    /**
     * Independent of the request class's id of 1; a stream written with another value for this
     * class fails to deserialize with InvalidClassException. Reflection in toString reaches this
     * static field too, but its boxed Long fails the String test and is not printed.
     */
    static final long serialVersionUID=2L;



    /**
     * Names starting with capitals keep that spelling in toString output, which prints the raw
     * field name, for example "AID:" rather than "aid:".
     */
    private String AID;
    private String AMID;
    private String ATID;
    private String DCCSpecifiedData;
    private String DCCTotalAmt;
    private String EMIPerMonthINR;
    private String EMIProcFeeINR;
    private String EMITenure;
    private String TSI;
    private String TVR;
    private String acquirerName;
    private String annualROIReducing;
    private String appName;
    private String appVersionNo;
    private String authCode;
    private String batchNo;
    private String billAmount;
    private String billerID;
    private String cardType;
    private String convenienceFee;
    private String currencySelection;
    private String customerMobileNO;
    private String customerName;
    private String customerNum;
    /**
     * Kept as a string; nothing here parses it into a date or time type, so its format is whatever
     * the producer wrote.
     */
    private String dateTime;
    private String emailID;
    private String emiSpecifiedData;
    private String emvSpecifiedData;
    private String exchangeRate;
    private String fdMID;
    private String fdTID;
    private String functionCode;
    private String ifudf1;
    private String ifudf2;
    private String ifudf3;
    private String ifudf4;
    private String ifudf5;
    private String marginFee;
    private String maskedCardNo;
    private String merchDisAmtINR;
    private String merchantInvoiceNo;
    private String mrn;
    private String pinVerified;
    private String posEntryMode;
    private String prodCode;
    private String productAmtINR;
    private String responseCode;
    private String rrn;
    private String serialNum;
    private String source;
    private String specificIndicator;
    private String suppressPrintChargeSlips;
    private String terminalInvoiceNo;
    /**
     * Amounts here, this one included, stay strings with no numeric parsing or rounding, so
     * "10.00" and "10" remain distinct values.
     */
    private String totalTxnAmount;
    private String transactionCertificate;
    private String transactionCurrency;
    private String transactionID;
    private String userDefinedFields;
    /**
     * Declared after the alphabetical run, so if reflection returns fields in declaration order
     * these three print last, after userDefinedFields.
     */
    private String dccFlag;
    private String cGST;
    private String sGST;



    /**
     * Getter names copy the field's capitals, so bean introspection maps getAID to property AID,
     * since the first two letters are uppercase and no lowercasing happens; the same holds for the
     * AMID, ATID, DCC, EMI, TSI and TVR accessors.
     */
    public String getAID() {
        return AID;
    }

    public String getAMID() {
        return AMID;
    }

    public String getATID() {
        return ATID;
    }

    public String getAcquirerName() {
        return acquirerName;
    }

    public String getAnnualROIReducing() {
        return annualROIReducing;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersionNo() {
        return appVersionNo;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getBillerID() {
        return billerID;
    }

    public String getCardType() {
        return cardType;
    }

    public String getConvenienceFee() {
        return convenienceFee;
    }

    public String getCurrencySelection() {
        return currencySelection;
    }

    public String getCustomerMobileNO() {
        return customerMobileNO;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerNum() {
        return customerNum;
    }

    public String getDCCSpecifiedData() {
        return DCCSpecifiedData;
    }

    public String getDCCTotalAmt() {
        return DCCTotalAmt;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDccFlag() {
        return dccFlag;
    }

    public String getEMIPerMonthINR() {
        return EMIPerMonthINR;
    }

    public String getEMIProcFeeINR() {
        return EMIProcFeeINR;
    }

    public String getEMITenure() {
        return EMITenure;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getEmiSpecifiedData() {
        return emiSpecifiedData;
    }

    public String getEmvSpecifiedData() {
        return emvSpecifiedData;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public String getFdMID() {
        return fdMID;
    }

    public String getFdTID() {
        return fdTID;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public String getIfudf1() {
        return ifudf1;
    }

    public String getIfudf2() {
        return ifudf2;
    }

    public String getIfudf3() {
        return ifudf3;
    }

    public String getIfudf4() {
        return ifudf4;
    }

    public String getIfudf5() {
        return ifudf5;
    }

    public String getMarginFee() {
        return marginFee;
    }

    public String getMaskedCardNo() {
        return maskedCardNo;
    }

    public String getMerchDisAmtINR() {
        return merchDisAmtINR;
    }

    public String getMerchantInvoiceNo() {
        return merchantInvoiceNo;
    }

    public String getMrn() {
        return mrn;
    }

    public String getPinVerified() {
        return pinVerified;
    }

    public String getPosEntryMode() {
        return posEntryMode;
    }

    public String getProdCode() {
        return prodCode;
    }

    public String getProductAmtINR() {
        return productAmtINR;
    }

    /**
     * Returns the stored code untouched; this class does not interpret it, so a null result means
     * no producer ever set it.
     */
    public String getResponseCode() {
        return responseCode;
    }

    public String getRrn() {
        return rrn;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getSource() {
        return source;
    }

    public String getSpecificIndicator() {
        return specificIndicator;
    }

    public String getSuppressPrintChargeSlips() {
        return suppressPrintChargeSlips;
    }

    public String getTSI() {
        return TSI;
    }

    public String getTVR() {
        return TVR;
    }

    public String getTerminalInvoiceNo() {
        return terminalInvoiceNo;
    }

    public String getTotalTxnAmount() {
        return totalTxnAmount;
    }

    public String getTransactionCertificate() {
        return transactionCertificate;
    }

    public String getTransactionCurrency() {
        return transactionCurrency;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getUserDefinedFields() {
        return userDefinedFields;
    }

    /**
     * Setters assign the argument as given, with no trimming, format check or null check, and a
     * later call simply overwrites the earlier value.
     */
    public void setAID(String AID) {
        this.AID = AID;
    }

    public void setAMID(String AMID) {
        this.AMID = AMID;
    }

    public void setATID(String ATID) {
        this.ATID = ATID;
    }

    public void setAcquirerName(String acquirerName) {
        this.acquirerName = acquirerName;
    }

    public void setAnnualROIReducing(String annualROIReducing) {
        this.annualROIReducing = annualROIReducing;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersionNo(String appVersionNo) {
        this.appVersionNo = appVersionNo;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public void setBillerID(String billerID) {
        this.billerID = billerID;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setConvenienceFee(String convenienceFee) {
        this.convenienceFee = convenienceFee;
    }

    public void setCurrencySelection(String currencySelection) {
        this.currencySelection = currencySelection;
    }

    public void setCustomerMobileNO(String customerMobileNO) {
        this.customerMobileNO = customerMobileNO;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    /**
     * The parameter shadows the field of the same name, so the this. prefix is what makes the
     * assignment reach the field that getDCCSpecifiedData reads.
     */
    public void setDCCSpecifiedData(String DCCSpecifiedData) {
        this.DCCSpecifiedData = DCCSpecifiedData;
    }

    public void setDCCTotalAmt(String DCCTotalAmt) {
        this.DCCTotalAmt = DCCTotalAmt;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDccFlag(String dccFlag) {
        this.dccFlag = dccFlag;
    }

    public void setEMIPerMonthINR(String EMIPerMonthINR) {
        this.EMIPerMonthINR = EMIPerMonthINR;
    }

    public void setEMIProcFeeINR(String EMIProcFeeINR) {
        this.EMIProcFeeINR = EMIProcFeeINR;
    }

    public void setEMITenure(String EMITenure) {
        this.EMITenure = EMITenure;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setEmiSpecifiedData(String emiSpecifiedData) {
        this.emiSpecifiedData = emiSpecifiedData;
    }

    public void setEmvSpecifiedData(String emvSpecifiedData) {
        this.emvSpecifiedData = emvSpecifiedData;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setFdMID(String fdMID) {
        this.fdMID = fdMID;
    }

    public void setFdTID(String fdTID) {
        this.fdTID = fdTID;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public void setIfudf1(String ifudf1) {
        this.ifudf1 = ifudf1;
    }

    public void setIfudf2(String ifudf2) {
        this.ifudf2 = ifudf2;
    }

    public void setIfudf3(String ifudf3) {
        this.ifudf3 = ifudf3;
    }

    public void setIfudf4(String ifudf4) {
        this.ifudf4 = ifudf4;
    }

    public void setIfudf5(String ifudf5) {
        this.ifudf5 = ifudf5;
    }

    public void setMarginFee(String marginFee) {
        this.marginFee = marginFee;
    }

    public void setMaskedCardNo(String maskedCardNo) {
        this.maskedCardNo = maskedCardNo;
    }

    public void setMerchDisAmtINR(String merchDisAmtINR) {
        this.merchDisAmtINR = merchDisAmtINR;
    }

    public void setMerchantInvoiceNo(String merchantInvoiceNo) {
        this.merchantInvoiceNo = merchantInvoiceNo;
    }

    public void setMrn(String mrn) {
        this.mrn = mrn;
    }

    public void setPinVerified(String pinVerified) {
        this.pinVerified = pinVerified;
    }

    public void setPosEntryMode(String posEntryMode) {
        this.posEntryMode = posEntryMode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public void setProductAmtINR(String productAmtINR) {
        this.productAmtINR = productAmtINR;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSpecificIndicator(String specificIndicator) {
        this.specificIndicator = specificIndicator;
    }

    public void setSuppressPrintChargeSlips(String suppressPrintChargeSlips) {
        this.suppressPrintChargeSlips = suppressPrintChargeSlips;
    }

    public void setTSI(String TSI) {
        this.TSI = TSI;
    }

    public void setTVR(String TVR) {
        this.TVR = TVR;
    }

    public void setTerminalInvoiceNo(String terminalInvoiceNo) {
        this.terminalInvoiceNo = terminalInvoiceNo;
    }

    public void setTotalTxnAmount(String totalTxnAmount) {
        this.totalTxnAmount = totalTxnAmount;
    }

    public void setTransactionCertificate(String transactionCertificate) {
        this.transactionCertificate = transactionCertificate;
    }

    public void setTransactionCurrency(String transactionCurrency) {
        this.transactionCurrency = transactionCurrency;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public void setUserDefinedFields(String userDefinedFields) {
        this.userDefinedFields = userDefinedFields;
    }

    /**
     * These accessors keep the lowercase first letter (getcGST, not getCGST), so introspection
     * yields properties named cGST and sGST, the same as on Base24Request.
     */
    public String getcGST() {
        return cGST;
    }

    public String getsGST() {
        return sGST;
    }

    public void setcGST(String cGST) {
        this.cGST = cGST;
    }

    public void setsGST(String sGST) {
        this.sGST = sGST;
    }

    /**
     * Produces one name:value line per non-null String field declared on the runtime class; with
     * only responseCode set to "00" and rrn to "12", and declaration-order reflection, the result
     * is "responseCode:00", a newline, "rrn:12", a newline. An instance with nothing set gives an
     * empty string.
     */
    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        Object value = "";
        try {
            // Only fields declared by the runtime class are seen, so a subclass instance would
            // print its own fields and none of these; the reflection API promises no particular
            // order.
            Field[] declaredFields = this.getClass().getDeclaredFields();
            Field[] fields = declaredFields;
            int fieldCount = declaredFields.length;

            for(int i = 0; i < fieldCount; ++i) {
                Field field = fields[i];
                // Unlocks the private fields for reading; if this or the read below throws, the
                // catch ends the walk early and the lines gathered so far are still returned.
                field.setAccessible(true);
                // For the static serialVersionUID the instance argument is ignored and the boxed
                // class value comes back.
                value = field.get(this);
                // False for null, so unset fields are omitted rather than printed as "null"; an
                // empty string passes and prints as the bare name and colon.
                if (value instanceof String) {
                    strBuilder.append(field.getName() + ":" + (String)value);
                    strBuilder.append("\n");
                }
            }
        } catch (Exception e) {
        }
        // Returns the builder's contents whether or not the walk finished, since the empty catch
        // above absorbs any reflection exception.
        return strBuilder.toString();
    }
}
