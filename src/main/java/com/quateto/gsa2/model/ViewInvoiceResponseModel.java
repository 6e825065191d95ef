package com.quateto.gsa2.model;

public class ViewInvoiceResponseModel {
    private String ErrorCode;
    private String ErrorMessage;
    private String HTMLInvoice;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getHTMLInvoice() {
        return HTMLInvoice;
    }
}
