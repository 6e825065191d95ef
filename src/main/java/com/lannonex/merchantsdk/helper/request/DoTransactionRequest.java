package com.lannonex.merchantsdk.helper.request;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/** The "Detail" part of a Pine Labs sale or refund request (HeaderRequest.transactionRequest). */
public class DoTransactionRequest {

	@SerializedName("BillingRefNo")
	private String billingRefNo;

	@SerializedName("PaymentAmount")
	private long paymentAmount;

	@SerializedName("TransactionType")
	private Long transactionType;

	@SerializedName("BankCode")
	private String bankCode;

	@SerializedName("InvoiceNo")
	private String invoiceNo;

	@SerializedName("IsSwipe")
	private boolean swipe;

	@SerializedName("AdditionalInfo")
	private HashMap<String, String> additionalInfo;

	public void setBillingRefNo(String billingRefNo) {
		this.billingRefNo = billingRefNo;
	}

	public void setPaymentAmount(long paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public void setTransactionType(Long transactionType) {
		this.transactionType = transactionType;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public void setSwipe(boolean swipe) {
		this.swipe = swipe;
	}

	public void setAdditionalInfo(HashMap<String, String> additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
}
