/*
 * Mutable holder for a payment request, with every field, including the amount, kept as a String.
 */
package com.lannonex.merchantsdk.helper;

public class Request {
    private String billingRefNo;
    private String merchantId;
    private String customerId;
    private String paymentAmount;
    private String methodId;
    private String mobileNo;
    private String versionNo;

    /**
     * merchantId and customerId have no getters or setters in this class, so this constructor is
     * the only way to set them.
     */
    public Request(String merchantId, String customerId, String versionNo) {
        this.merchantId = merchantId;
        this.customerId = customerId;
        this.versionNo = versionNo;
    }

    /**
     * Leaves every field null, and merchantId and customerId cannot be set afterwards.
     */
    public Request() {
    }

    public String getBillingRefNo() {
        return billingRefNo;
    }

    public String getMethodId() {
        return methodId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setBillingRefNo(String billingRefNo) {
        this.billingRefNo = billingRefNo;
    }

    public void setMethodId(String methodId) {
        this.methodId = methodId;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * The amount is stored as given, with no check on its format or range.
     */
    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
