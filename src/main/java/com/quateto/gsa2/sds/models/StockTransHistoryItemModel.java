package com.quateto.gsa2.sds.models;

/**
 * Holder for one item line of a stock transfer history. Quantities are kept as text, so a caller
 * summing them must parse each one and handle null or non-numeric values.
 */
public class StockTransHistoryItemModel {
    private String  stockTransferId;
    private String  itemShortDescription;
    private String itemId;
    private String filledQuantity;
    private String  emptyQuantity;

    public String  getStockTransferId() {
        return stockTransferId;
    }

    public void setStockTransferId(String  stockTransferId) {
        this.stockTransferId = stockTransferId;
    }

    public String  getItemShortDescription() {
        return itemShortDescription;
    }

    public void setItemShortDescription(String  itemShortDescription) {
        this.itemShortDescription = itemShortDescription;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getFilledQuantity() {
        return filledQuantity;
    }

    public void setFilledQuantity(String filledQuantity) {
        this.filledQuantity = filledQuantity;
    }

    public String getEmptyQuantity() {
        return emptyQuantity;
    }

    public void setEmptyQuantity(String emptyQuantity) {
        this.emptyQuantity = emptyQuantity;
    }
}
