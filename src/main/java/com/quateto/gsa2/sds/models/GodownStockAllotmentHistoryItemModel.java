/*
 * Holds one item line of a stock allotment history: the allotment id it belongs to, the item id,
 * its quantity and two descriptions, as strings behind final accessors over private fields. There
 * is no constructor with arguments and no toString override, so instances are filled through
 * setters and print only as class name and hash code.
 */
package com.quateto.gsa2.sds.models;

public class GodownStockAllotmentHistoryItemModel {

    /**
     * stockAllotmentId is the only field pointing back to the allotment; nothing here checks that
     * the referenced allotment exists.
     */
    private String stockAllotmentId;

    private String itemId;

    /**
     * quantity is text, so summing lines of one allotment requires parsing each value, and a null
     * or non-numeric entry is stored unchanged.
     */
    private String quantity;

    private String itemDescription;

    private String itemShortDescription;

    public final String getStockAllotmentId()
    {
        return this.stockAllotmentId;
    }

    public final void setStockAllotmentId(String stockAllotmentId)
    {
        this.stockAllotmentId = stockAllotmentId;
    }
    public final String getItemId()
    {
        return this.itemId;
    }

    public final void setItemId(String itemId)
    {
        this.itemId = itemId;
    }

    public final String getQuantity()
    {
        return this.quantity;
    }

    public final void setQuantity(String quantity)
    {
        this.quantity = quantity;
    }

    public final String getItemDescription()
    {
        return this.itemDescription;
    }

    public final void setItemDescription(String itemDescription)
    {
        this.itemDescription = itemDescription;
    }

    public final String getItemShortDescription()
    {
        return this.itemShortDescription;
    }

    public final void setItemShortDescription(String itemShortDescription)
    {
        this.itemShortDescription = itemShortDescription;
    }
}
