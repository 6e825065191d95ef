/*
 * Carries one item's stock counts and its item and trip identifiers as plain strings, filled and
 * read through paired getters and setters that store and return values with no checks or
 * conversion. Each setter overwrites its field, and nothing links pendingQuantity or
 * completedQuantity to the other counts, so any rule among them must be kept by the code that
 * fills the object. toString joins every field into one line for logging.
 */
package com.quateto.gsa2.sds.models;

public class CurrentPendingStockModel {

    /**
     * The eight count fields are text, not numbers, so no arithmetic happens here: a caller that
     * adds or compares them must parse them first, and a null or non-numeric value passes through
     * untouched. With no access modifier they can also be read or written directly by classes in
     * this package, bypassing the setters.
     */
    String orderQuantity;
    String emptyQuantity;
    String filledQuantity;
    String deliveredQuantity;
    String deniedQuantity;
    String notAvlQuantity;
    String completedQuantity;
    String pendingQuantity;

    /**
     * These four fields sit beside the counts with no link enforced, so an object can hold an
     * itemId whose descriptions belong to another item.
     */
    String itemDescription;
    String itemId;
    String itemShortDescription;
    String tripId;

    public String getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(String orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public String getEmptyQuantity() {
        return emptyQuantity;
    }

    public void setEmptyQuantity(String emptyQuantity) {
        this.emptyQuantity = emptyQuantity;
    }

    public String getFilledQuantity() {
        return filledQuantity;
    }

    public void setFilledQuantity(String filledQuantity) {
        this.filledQuantity = filledQuantity;
    }

    public String getDeliveredQuantity() {
        return deliveredQuantity;
    }

    public void setDeliveredQuantity(String deliveredQuantity) {
        this.deliveredQuantity = deliveredQuantity;
    }

    public String getDeniedQuantity() {
        return deniedQuantity;
    }

    public void setDeniedQuantity(String deniedQuantity) {
        this.deniedQuantity = deniedQuantity;
    }

    public String getNotAvlQuantity() {
        return notAvlQuantity;
    }

    public void setNotAvlQuantity(String notAvlQuantity) {
        this.notAvlQuantity = notAvlQuantity;
    }

    public String getCompletedQuantity() {
        return completedQuantity;
    }

    public void setCompletedQuantity(String completedQuantity) {
        this.completedQuantity = completedQuantity;
    }

    public String getPendingQuantity() {
        return pendingQuantity;
    }

    public void setPendingQuantity(String pendingQuantity) {
        this.pendingQuantity = pendingQuantity;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemShortDescription() {
        return itemShortDescription;
    }

    public void setItemShortDescription(String itemShortDescription) {
        this.itemShortDescription = itemShortDescription;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    /**
     * Built by plain concatenation, so an unset field prints as null inside quotes: with only
     * orderQuantity set to "5", the text starts CurrentPendingStockModel{orderQuantity='5',
     * emptyQuantity='null', and continues the same way through tripId.
     */
    @Override
    public String toString() {
        return "CurrentPendingStockModel{" +
                "orderQuantity='" + orderQuantity + '\'' +
                ", emptyQuantity='" + emptyQuantity + '\'' +
                ", filledQuantity='" + filledQuantity + '\'' +
                ", deliveredQuantity='" + deliveredQuantity + '\'' +
                ", deniedQuantity='" + deniedQuantity + '\'' +
                ", notAvlQuantity='" + notAvlQuantity + '\'' +
                ", completedQuantity='" + completedQuantity + '\'' +
                ", pendingQuantity='" + pendingQuantity + '\'' +
                ", itemDescription='" + itemDescription + '\'' +
                ", itemId='" + itemId + '\'' +
                ", itemShortDescription='" + itemShortDescription + '\'' +
                ", tripId='" + tripId + '\'' +
                '}';
    }
}
