/*
 * Pairs a header with a transaction request through plain accessors, with no checks, so either one
 * may be null.
 */
package com.lannonex.merchantsdk.helper.request;

public class HeaderRequest{

	/**
	 * This field has no SerializedName, so Gson keys it by the field name itself.
	 */
	HeaderBean headerBean;

	private DoTransactionRequest transactionRequest;

	public HeaderBean getHeaderBean(){
		return headerBean;
	}

	public DoTransactionRequest getTransactionRequest(){
		return transactionRequest;
	}


	public void setHeaderBean(HeaderBean headerBean) {
		this.headerBean = headerBean;
	}

	public void setTransactionRequest(DoTransactionRequest transactionRequest) {
		this.transactionRequest = transactionRequest;
	}

}
