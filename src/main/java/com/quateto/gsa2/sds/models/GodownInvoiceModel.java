/*
 * Bundles an invoice and item-return record as whole strings (id, invoice detail, invoice item
 * detail, return detail, return item detail, invoice date and an internet value), with final
 * accessors over private fields. Two constructors exist: an empty one, and one that fills five
 * fields while the two return fields stay null until their setters run.
 */
package com.quateto.gsa2.sds.models;

public class GodownInvoiceModel {

    private String id;

    /**
     * The detail fields hold whole details as single strings; this class neither parses nor splits
     * them, so their format is set by whoever builds them.
     */
    private String invoiceDtl;

    private String invoiceItemDtl;

    private String itemReturnDtl;

    private String itemReturnItemDtl;


    private String invoiceDate;
    /**
     * internet is a plain string and is stored unchanged; no value is checked here.
     */
    private String internet;

    public final String getId()
    {
        return this.id;
    }

    public final void setId(String id)
    {
        this.id = id;
    }

    public final String getInvoiceDtl()
    {
        return this.invoiceDtl;
    }

    public final void setInvoiceDtl(String invoiceDtl)
    {
        this.invoiceDtl = invoiceDtl;
    }

    public final String getInvoiceItemDtl()
    {
        return this.invoiceItemDtl;
    }

    public final void setInvoiceItemDtl(String invoiceItemDtl)
    {
        this.invoiceItemDtl = invoiceItemDtl;
    }

    public final String getItemReturnDtl()
    {
        return this.itemReturnDtl;
    }

    public final void setItemReturnDtl(String itemReturnDtl)
    {
        this.itemReturnDtl = itemReturnDtl;
    }

    public final String getItemReturnItemDtl()
    {
        return this.itemReturnItemDtl;
    }

    public final void setItemReturnItemDtl(String itemReturnItemDtl)
    {
        this.itemReturnItemDtl = itemReturnItemDtl;
    }
    public final String getInvoiceDate()
    {
        return this.invoiceDate;
    }

    public final void setInvoiceDate(String invoiceDate)
    {
        this.invoiceDate = invoiceDate;
    }

    public final String getInternet()
    {
        return this.internet;
    }

    public final void setInternet(String internet)
    {
        this.internet = internet;
    }

    /**
     * Only id, invoiceDtl, invoiceItemDtl, invoiceDate and internet are included, so itemReturnDtl
     * and itemReturnItemDtl do not appear in this text.
     */
    @Override
    public String toString() {
        return "NdGodownInvoiceModel{" +
                "id='" + id + '\'' +
                ", invoiceDtl='" + invoiceDtl + '\'' +
                ", invoiceItemDtl='" + invoiceItemDtl + '\'' +
                ", invoiceDate='" + invoiceDate + '\'' +
                ", internet='" + internet + '\'' +
                '}';
    }

    /**
     * Leaves every field null, for callers that fill the object through setters.
     */
    public GodownInvoiceModel() {
        super();
    }
    /**
     * Parameter order is id, invoiceDtl, invoiceItemDtl, invoiceDate, internet; all are strings,
     * so swapping two arguments compiles without error and silently misplaces data.
     */
    public GodownInvoiceModel(String id,String invoiceDtl,String invoiceItemDtl,String invoiceDate,String internet) {
        super();
        this.id = id;
        this.invoiceDtl = invoiceDtl;
        this.invoiceItemDtl = invoiceItemDtl;
        this.invoiceDate = invoiceDate;
        this.internet = internet;

    }

}
