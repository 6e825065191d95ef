package app.model;

/** One line of a supplier invoice, for the godown's item receipt and item return. */
public final class InvoiceLineItem {
    public String lineNumber;
    public String invoiceNo;
    public String invoiceDate;
    public String invoiceQty;
    public String receiptQty;
    public String totalAmount;
    public String truckNo;
    public String priceCode;
    public String itemShortDescription;
    public String itemDescription;
    public String isUpload;
}
