/*
 * Holds one stock allotment record as a mutable bean of String fields. It covers ids, the
 * allotment number and date, a delivery boy, one item with its empty, filled and total quantities,
 * a vehicle number and an acceptance state with its date. Every field starts null under the
 * implicit no-argument constructor. Each field is read and written only through a final getter and
 * setter pair that stores the value without validation, parsing or derived values. Quantities and
 * dates therefore stay in whatever text form the caller supplied.
 */
package com.quateto.gsa2.sds.models;

public class GodownStockAllotmentHistoryModel {
    private String stockAllotmentId;
    private String allotmentNo;
    private String allotmentDate;
    private String deliveryBoyName;
    private String itemDescription;
    private String itemId;
    /**
     * Quantities are kept as text, so a caller doing arithmetic must parse them and handle null or
     * non-numeric values itself.
     */
    private String emptyQuantity;
    private String filledQuantity;
    private String vehicleNo;
    /**
     * Stored as a String rather than a boolean, so its accessor returns text and any flag value a
     * caller stores comes back unchanged.
     */
    private String isAccepted;
    /**
     * Nothing here derives totalQuantity or checks it against emptyQuantity plus filledQuantity;
     * with empty "4" and filled "6", total stays whatever was set, not necessarily "10".
     */
    private String totalQuantity;
    private String acceptedDate;

    public final String getItemShortDescription() {
        return itemShortDescription;
    }

    public final void setItemShortDescription(String itemShortDescription) {
        this.itemShortDescription = itemShortDescription;
    }

    /**
     * Declared after its accessors; field position in a Java class does not matter, so the getter
     * and setter above read and write this field.
     */
    private String itemShortDescription;
    private String distributorId;
    private String lanteLorId;
    private String deliveryBoyId;

    public final String getAcceptedDate() {
        return acceptedDate;
    }

    public final void setAcceptedDate(String acceptedDate) {
        this.acceptedDate = acceptedDate;
    }

    public final String getAllotmentDate() {
        return allotmentDate;
    }

    public final void setAllotmentDate(String allotmentDate) {
        this.allotmentDate = allotmentDate;
    }

    public final String getDeliveryBoyName() {
        return deliveryBoyName;
    }

    public final void setDeliveryBoyName(String deliveryBoyName) {
        this.deliveryBoyName = deliveryBoyName;
    }

    public final String getDistributorId() {
        return distributorId;
    }

    public final void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    /**
     * Returns the raw String; the accessor pair drops the field's name shape, so callers use
     * isAccepted() and setAccepted() rather than getIsAccepted() or setIsAccepted().
     */
    public final String isAccepted() {
        return isAccepted;
    }

    public final void setAccepted(String accepted) {
        isAccepted = accepted;
    }

    public final String getAllotmentNo() {
        return allotmentNo;
    }

    public final void setAllotmentNo(String allotmentNo) {
        this.allotmentNo = allotmentNo;
    }

    public final String getStockAllotmentId() {
        return stockAllotmentId;
    }

    public final void setStockAllotmentId(String stockAllotmentId) {
        this.stockAllotmentId = stockAllotmentId;
    }

    public final String getVehicleNo() {
        return vehicleNo;
    }

    public final void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public final String getItemDescription() {
        return itemDescription;
    }

    public final void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public final String getItemId() {
        return itemId;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final String getTotalQuantity() {
        return totalQuantity;
    }

    public final void setTotalQuantity(String totalQuantity) {
        this.totalQuantity = totalQuantity;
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

    public final String getLanteLorId() {
        return lanteLorId;
    }

    public final void setLanteLorId(String lanteLorId) {
        this.lanteLorId = lanteLorId;
    }

    public final String getDeliveryBoyId() {
        return deliveryBoyId;
    }

    public final void setDeliveryBoyId(String deliveryBoyId) {
        this.deliveryBoyId = deliveryBoyId;
    }
}
