/*
 * Carries the string-valued inputs of one Base24 request in a serializable bean: callers fill it
 * through setters and read it back through getters, with no field derived from or checked against
 * another. Every field starts null and accepts any string, null included, because no setter checks
 * or converts its argument. toString walks the declared fields by reflection, so any String field
 * added later appears in its output with no edit there.
 */
package com.pax.fdms.opensdk.base24;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Holds only String instance fields plus a static id, so default Java serialization writes the
 * whole state, null fields included.
 */
public class Base24Request implements Serializable{

    /**
     * Fixed version id: a stream written with another value for this class fails to deserialize
     * with InvalidClassException. toString reaches this static field too, but skips it because its
     * boxed Long value is not a String.
     */
    static final long serialVersionUID=1L;

    /**
     * Each field stays null until its setter runs, and toString leaves null fields out.
     */
    private String acquirer;
    private String authCode;
    private String billAmount;
    private String billerID;
    private String cardLastFourDigit;
    private String convenienceFee;
    private String currencySelection;
    private String customerNum;
    private String dccFlag;
    private String emailID;
    private String ern;
    private String functionCode;
    private String ifudf1;
    private String ifudf2;
    private String ifudf3;
    private String ifudf4;
    private String ifudf5;
    private String mrn;
    private String source;
    private String specificIndicator;
    private String suppressPrintChargeSlips;
    private String terminalInvoiceNo;
    private String totalTxnAmount;
    private String udf1;
    private String udf2;
    private String userDefinedFields;
    private String cGST;
    private String sGST;








    public String getAcquirer() {
        return acquirer;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getBillerID() {
        return billerID;
    }

    public String getCardLastFourDigit() {
        return cardLastFourDigit;
    }

    public String getConvenienceFee() {
        return convenienceFee;
    }

    public String getCurrencySelection() {
        return currencySelection;
    }

    public String getCustomerNum() {
        return customerNum;
    }

    public String getDccFlag() {
        return dccFlag;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getErn() {
        return ern;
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

    public String getMrn() {
        return mrn;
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

    public String getTerminalInvoiceNo() {
        return terminalInvoiceNo;
    }

    public String getTotalTxnAmount() {
        return totalTxnAmount;
    }

    public String getUdf1() {
        return udf1;
    }

    public String getUdf2() {
        return udf2;
    }

    public String getUserDefinedFields() {
        return userDefinedFields;
    }

    public void setAcquirer(String acquirer) {
        this.acquirer = acquirer;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public void setBillerID(String billerID) {
        this.billerID = billerID;
    }

    public void setCardLastFourDigit(String cardLastFourDigit) {
        this.cardLastFourDigit = cardLastFourDigit;
    }

    public void setConvenienceFee(String convenienceFee) {
        this.convenienceFee = convenienceFee;
    }

    public void setCurrencySelection(String currencySelection) {
        this.currencySelection = currencySelection;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    public void setDccFlag(String dccFlag) {
        this.dccFlag = dccFlag;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setErn(String ern) {
        this.ern = ern;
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

    public void setMrn(String mrn) {
        this.mrn = mrn;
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

    public void setTerminalInvoiceNo(String terminalInvoiceNo) {
        this.terminalInvoiceNo = terminalInvoiceNo;
    }

    public void setTotalTxnAmount(String totalTxnAmount) {
        this.totalTxnAmount = totalTxnAmount;
    }

    public void setUdf1(String udf1) {
        this.udf1 = udf1;
    }

    public void setUdf2(String udf2) {
        this.udf2 = udf2;
    }

    public void setUserDefinedFields(String userDefinedFields) {
        this.userDefinedFields = userDefinedFields;
    }

    /**
     * These accessors keep the field's lowercase first letter (getcGST, not getCGST), so bean
     * introspection derives the property names cGST and sGST.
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
     * Builds one name:value line per non-null String field declared on the runtime class; with
     * only acquirer set to "X", the result is "acquirer:X" plus a newline, and an instance with
     * nothing set gives the empty string.
     */
    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        Object value = "";
        try {
            // getDeclaredFields on getClass() sees only fields declared by the runtime class, so a
            // subclass instance would list its own fields and none of these; the reflection API
            // promises no order, so line order is not fixed.
            Field[] declaredFields = this.getClass().getDeclaredFields();
            Field[] fields = declaredFields;
            int fieldCount = declaredFields.length;

            for(int i = 0; i < fieldCount; ++i) {
                Field field = fields[i];
                // Required because the fields are private; without it field.get throws
                // IllegalAccessException, the catch below swallows it, and the output stops at
                // that point.
                field.setAccessible(true);
                value = field.get(this);
                // False for null and for non-String values such as serialVersionUID's Long; an
                // empty string still passes and prints as the bare name and colon.
                if (value instanceof String) {
                    strBuilder.append(field.getName() + ":" + (String)value);
                    strBuilder.append("\n");
                }
            }
        } catch (Exception e) {
        }
        // Returns whatever was gathered before any reflection failure, since the empty catch
        // absorbs the exception.
        return strBuilder.toString();
    }

}
