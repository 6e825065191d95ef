/*
 * Describes one item within a stock transfer with a transfer id, item id, description and filled,
 * empty and defective quantities, all as Strings. It can be built empty and filled through
 * setters. It can also be created with the five-argument constructor, which sets every field
 * except defectiveQuantity.
 */
package com.quateto.gsa2.sds.models;

public class ItemModel {
    private String stockTransferId;
    private String itemId;
    private String description;
    private String filledQuantity;
    private String emptyQuantity;
    /**
     * Not set by the five-argument constructor and not printed by toString; only
     * setDefectiveQuantity() writes it, and getDefectiveQuantity() reads it.
     */
    private String defectiveQuantity;

    public final String getStockTransferId() {
        return stockTransferId;
    }

    public final void setStockTransferId(String stockTransferId) {
        this.stockTransferId = stockTransferId;
    }

    public final String getItemId() {
        return itemId;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getFilledQuantity() {
        return filledQuantity;
    }

    public final void setFilledQuantity(String filledQuantity) {
        this.filledQuantity = filledQuantity;
    }

    public final String getEmptyQuantity() {
        return emptyQuantity;
    }

    public final void setEmptyQuantity(String emptyQuantity) {
        this.emptyQuantity = emptyQuantity;
    }

    public final String getDefectiveQuantity() {
        return defectiveQuantity;
    }

    public final void setDefectiveQuantity(String defectiveQuantity) {
        this.defectiveQuantity = defectiveQuantity;
    }


    /**
     * Lists five fields in declaration order and leaves out defectiveQuantity; each null value
     * prints as null inside quotes.
     */
    @Override
    public String toString() {
        return "ItemModel{" +
                "stockTransferId='" + stockTransferId + '\'' +
                ", itemId='" + itemId + '\'' +
                ", description='" + description + '\'' +
                ", filledQuantity='" + filledQuantity + '\'' +
                ", emptyQuantity='" + emptyQuantity + '\'' +
                '}';
    }

    /**
     * Leaves every field null; it is needed because the other constructor removes Java's default
     * one.
     */
    public ItemModel() {
    }

    /**
     * Parameters run stockTransferId, itemId, description, filledQuantity, emptyQuantity, so
     * filled comes before empty. With every argument a String, a swapped pair is not caught by the
     * compiler.
     */
    public ItemModel(String stockTransferId, String itemId, String description, String filledQuantity, String emptyQuantity) {
        this.stockTransferId = stockTransferId;
        this.itemId = itemId;
        this.description = description;
        this.filledQuantity = filledQuantity;
        this.emptyQuantity = emptyQuantity;
    }
}
