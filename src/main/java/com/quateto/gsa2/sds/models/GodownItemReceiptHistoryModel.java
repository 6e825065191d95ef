/*
 * Holds one line of an item receipt history: receipt fields, invoice fields, line and item codes,
 * quantities, truck number, last update time and a fromDate/toDate pair, all strings behind final
 * accessors over private fields. A six-argument constructor fills the invoice date, receipt date,
 * invoice number, invoice quantity, item description and truck number; everything else is set
 * through setters. toString reports the fields that constructor takes.
 */
package com.quateto.gsa2.sds.models;

public class GodownItemReceiptHistoryModel {

    /**
     * Private fields start null; only the setters or the six-argument constructor change them.
     */
    private String id;

    private String receiptRefNo;

    private String receiptStatus;

    private String receiptDate;

    private String distributorId;

    private String invoiceNo;

    private String totalAmount;

    private String invoiceDate;

    /**
     * lineNumber is a string, so ordering lines by it compares text: "10" sorts before "9" unless
     * the caller parses it first.
     */
    private String lineNumber;

    private String priceCode;

    /**
     * invoiceQty and receiptQty are separate strings with no difference computed here; a shortfall
     * such as invoiceQty "10" against receiptQty "8" must be worked out by the caller after
     * parsing.
     */
    private String invoiceQty;

    private String receiptQty;

    /**
     * truckNo is the field the constructor's vehicleNo argument and toString's vehicleNo label
     * both map to, so the two names refer to one value.
     */
    private String truckNo;

    private String lastUpdateDateTime;

    private String packageCode;

    private String itemCode;

    private String itemDescription;

    /**
     * fromDate and toDate are not checked for format or order; they are stored exactly as given.
     */
    private String fromDate;

    private String toDate;

    public final String getId()
    {
        return this.id;
    }

    public final void setId(String id)
    {
        this.id = id;
    }

    public final String getReceiptRefNo()
    {
        return this.receiptRefNo;
    }

    public final void setReceiptRefNo(String receiptRefNo)
    {
        this.receiptRefNo = receiptRefNo;
    }

    public final String getReceiptDate()
    {
        return this.receiptDate;
    }

    public final void setReceiptDate(String receiptDate)
    {
        this.receiptDate = receiptDate;
    }
    public final String getInvoiceNo()
    {
        return this.invoiceNo;
    }

    public final void setInvoiceNo(String invoiceNo)
    {
        this.invoiceNo = invoiceNo;
    }
    public final String getInvoiceDate()
    {
        return this.invoiceDate;
    }

    public final void setInvoiceDate(String invoiceDate)
    {
        this.invoiceDate = invoiceDate;
    }
    public final String getReceiptStatus()
    {
        return this.receiptStatus;
    }

    public final void setReceiptStatus(String receiptStatus)
    {
        this.receiptStatus = receiptStatus;
    }
    public final String getDistributorId()
    {
        return this.distributorId;
    }

    public final void setDistributorId(String distributorId)
    {
        this.distributorId = distributorId;
    }
    public final String getTotalAmount()
    {
        return this.totalAmount;
    }

    public final void setTotalAmount(String totalAmount)
    {
        this.totalAmount = totalAmount;
    }
    public final String getLineNumber()
    {
        return this.lineNumber;
    }

    public final void setLineNumber(String lineNumber)
    {
        this.lineNumber = lineNumber;
    }
    public final String getPriceCode()
    {
        return this.priceCode;
    }

    public final void setPriceCode(String priceCode)
    {
        this.priceCode = priceCode;
    }
    public final String getInvoiceQty()
    {
        return this.invoiceQty;
    }

    public final void setInvoiceQty(String invoiceQty)
    {
        this.invoiceQty = invoiceQty;
    }
    public final String getReceiptQty()
    {
        return this.receiptQty;
    }

    public final void setReceiptQty(String receiptQty)
    {
        this.receiptQty = receiptQty;
    }
    public final String getTruckNo()
    {
        return this.truckNo;
    }

    public final void setTruckNo(String truckNo)
    {
        this.truckNo = truckNo;
    }

    public final String getLastUpdateDateTime()
    {
        return this.lastUpdateDateTime;
    }

    public final void setLastUpdateDateTime(String lastUpdateDateTime)
    {
        this.lastUpdateDateTime = lastUpdateDateTime;
    }

    public final String getPackageCode()
    {
        return this.packageCode;
    }

    public final void setPackageCode(String packageCode)
    {
        this.packageCode = packageCode;
    }
    public final String getItemCode()
    {
        return this.itemCode;
    }

    public final void setItemCode(String itemCode)
    {
        this.itemCode = itemCode;
    }
    public final String getItemDescription()
    {
        return this.itemDescription;
    }

    public final void setItemDescription(String itemDescription)
    {
        this.itemDescription = itemDescription;
    }

    public final String getFromDate()
    {
        return this.fromDate;
    }

    public final void setFromDate(String fromDate)
    {
        this.fromDate = fromDate;
    }

    public final String getToDate()
    {
        return this.toDate;
    }

    public final void setToDate(String toDate)
    {
        this.toDate = toDate;
    }

    /**
     * Prints id, invoiceDate, receiptDate, invoiceNo, invoiceQty, itemDescription and truckNo, the
     * last under the label vehicleNo; unset fields show as 'null'.
     */
    @Override
    public String toString() {
        return "NdGodownItemReceiptHistoryModel{" +
                "id='" + id + '\'' +
                ", invoiceDate='" + invoiceDate + '\'' +
                ", receiptDate='" + receiptDate + '\'' +
                ", invoiceNo='" + invoiceNo + '\'' +
                ", invoiceQty='" + invoiceQty + '\'' +
                ", itemDescription='" + itemDescription + '\'' +
                ", vehicleNo='" + truckNo + '\'' +
                '}';
    }

    /**
     * Leaves every field null for setter-based filling.
     */
    public GodownItemReceiptHistoryModel() {
        super();
    }
    /**
     * Arguments go to invoiceDate, receiptDate, invoiceNo, invoiceQty, itemDescription and truckNo
     * in that order; fields it does not take, such as receiptRefNo, receiptStatus, receiptQty and
     * priceCode, keep null until their setters run.
     */
    public GodownItemReceiptHistoryModel(String invoiceDate,String receiptDate,String invoiceNo,String invoiceQty,String itemDescription,String vehicleNo) {
        super();
        this.id = id;
        this.invoiceDate = invoiceDate;
        this.receiptDate = receiptDate;
        this.invoiceNo = invoiceNo;
        this.invoiceQty = invoiceQty;
        this.itemDescription = itemDescription;
        this.truckNo = vehicleNo;

    }
}
