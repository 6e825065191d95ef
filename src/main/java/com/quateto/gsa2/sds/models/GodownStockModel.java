/*
 * Carries the stock of one item: item id, package code, empty, filled and defective quantities,
 * item description, and a delivery boy's name and id, all as Strings. Callers either build it
 * empty and fill it through setters, or use the four-argument constructor for item id, empty and
 * filled quantities and description, which leaves the other four fields null.
 */
package com.quateto.gsa2.sds.models;

public class GodownStockModel {
    private String itemId;
    private String packageCode;
    private String emptyQuantity;
    private String filledQuantity;
    private String defectiveQuantity;
    private String itemDescription;
    private String deliveryBoyName;
    private String deliveryBoyId;

    public final String getItemId() {
        return itemId;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final String getPackageCode() {
        return packageCode;
    }

    public final void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public final String getEmptyQuantity() {
        return emptyQuantity;
    }

    public final void setEmptyQuantity(String emptyQuantity) {
        this.emptyQuantity = emptyQuantity;
    }

    public final String getFilledQuantity() {
        return filledQuantity;
    }

    public final void setFilledQuantity(String filledQuantity) {
        this.filledQuantity = filledQuantity;
    }

    public final String getDefectiveQuantity() {
        return defectiveQuantity;
    }

    public final void setDefectiveQuantity(String defectiveQuantity) {
        this.defectiveQuantity = defectiveQuantity;
    }

    public final String getItemDescription() {
        return itemDescription;
    }

    public final void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public final String getDeliveryBoyName() {
        return deliveryBoyName;
    }

    public final void setDeliveryBoyName(String deliveryBoyName) {
        this.deliveryBoyName = deliveryBoyName;
    }

    public final String getDeliveryBoyId() {
        return deliveryBoyId;
    }

    public final void setDeliveryBoyId(String deliveryBoyId) {
        this.deliveryBoyId = deliveryBoyId;
    }

    /**
     * Prints only itemId, emptyQuantity, filledQuantity and itemDescription, the same four fields
     * the short constructor sets, so objects that differ only in the other fields print the same.
     * A null prints as the text null; new GodownStockModel("5", null, "3", "X") gives
     * GodownStockModel{itemId='5', emptyQuantity='null', filledQuantity='3', itemDescription='X'}.
     */
    @Override
    public String toString() {
        return "GodownStockModel{" +
                "itemId='" + itemId + '\'' +
                ", emptyQuantity='" + emptyQuantity + '\'' +
                ", filledQuantity='" + filledQuantity + '\'' +
                ", itemDescription='" + itemDescription + '\'' +
                '}';
    }

    /**
     * Argument order is itemId, emptyQuantity, filledQuantity, itemDescription; all four are
     * Strings, so swapping the two quantities still compiles.
     */
    public GodownStockModel(String itemId, String emptyQuantity, String filledQuantity, String itemDescription) {
        this.itemId = itemId;
        this.emptyQuantity = emptyQuantity;
        this.filledQuantity = filledQuantity;
        this.itemDescription = itemDescription;
    }

    /**
     * Leaves every field null until its setter runs. Keep it, because declaring the other
     * constructor removes Java's default one.
     */
    public GodownStockModel() {
    }
}
