/*
 * Bundles one stock allotment as five strings: id, stock detail, item detail, date and an internet
 * value, with final accessors over private fields. It can be built empty and filled through
 * setters, or filled all at once through the five-argument constructor; toString prints all five
 * fields.
 */
package com.quateto.gsa2.sds.models;

public class GodownStockAllotModel {

    private String id;

    /**
     * stockDtl and itemDtl each hold a whole detail as one string; this class never parses them,
     * so their layout is set by whoever fills them.
     */
    private String stockDtl;

    private String itemDtl;


    /**
     * date is free text with no format check.
     */
    private String date;

    private String internet;

    public final String getId()
    {
        return this.id;
    }

    public final void setId(String id)
    {
        this.id = id;
    }

    public final String getStockDtl()
    {
        return this.stockDtl;
    }

    public final void setStockDtl(String stockDtl)
    {
        this.stockDtl = stockDtl;
    }

    public final String getItemDtl()
    {
        return this.itemDtl;
    }

    public final void setItemDtl(String itemDtl)
    {
        this.itemDtl = itemDtl;
    }
    public final String getDate()
    {
        return this.date;
    }

    public final void setDate(String date)
    {
        this.date = date;
    }

    public final String getInternet()
    {
        return this.internet;
    }

    public final void setInternet(String internet)
    {
        this.internet = internet;
    }


    @Override
    public String toString() {
        return "NdGodownStockAllotModel{" +
                "id='" + id + '\'' +
                ", stockDtl='" + stockDtl + '\'' +
                ", itemDtl='" + itemDtl + '\'' +
                ", date='" + date + '\'' +
                ", internet='" + internet + '\'' +

                '}';
    }

    public GodownStockAllotModel() {
        super();
    }
    /**
     * Arguments are assigned in the order id, stockDtl, itemDtl, date, internet; all are strings,
     * so swapped arguments compile and misplace data silently.
     */
    public GodownStockAllotModel(String id,String stockDtl,String itemDtl,String date,String internet) {
        super();
        this.id = id;
        this.stockDtl = stockDtl;
        this.itemDtl = itemDtl;
        this.date = date;
        this.internet = internet;

    }
}
