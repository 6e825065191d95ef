package com.quateto.gsa2.sds.models;

public class TripModel {
    /**
     * Every field has package access, so classes in the same package can change them without going
     * through the setters.
     */
    String id;
    String tripId;
    String tripNo;
    /**
     * The order counts are strings, so nothing ties the total to the pending, delivered, denied,
     * notAvl and completed counts. Any arithmetic or consistency check must parse them first, and
     * Integer.parseInt throws NumberFormatException on null or blank values.
     */
    String totalOrder;
    String pendingOrder;
    String deliveredOrder;
    String  deniedOrder;
    String notAvlOrder;
    String completedOrder;
    /**
     * The trip status is free text, so compare it with equals, because == on strings compares
     * references.
     */
    String  tripStatus;
    /**
     * The start, end and trip dates are three separate strings with no enforced format. An unset
     * end date stays null and prints as endDate='null'.
     */
    String    startDate;
    String    endDate;
    String  tripDate;
    /**
     * The additional staff member's name and reference number are set independently, so one can be
     * present without the other.
     */
    String  additionalStaffName;
    String  additionalStaffRefNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getTripNo() {
        return tripNo;
    }

    public void setTripNo(String tripNo) {
        this.tripNo = tripNo;
    }

    public String getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(String totalOrder) {
        this.totalOrder = totalOrder;
    }

    public String getPendingOrder() {
        return pendingOrder;
    }

    public void setPendingOrder(String pendingOrder) {
        this.pendingOrder = pendingOrder;
    }

    public String getDeliveredOrder() {
        return deliveredOrder;
    }

    public void setDeliveredOrder(String deliveredOrder) {
        this.deliveredOrder = deliveredOrder;
    }

    public String getDeniedOrder() {
        return deniedOrder;
    }

    public void setDeniedOrder(String deniedOrder) {
        this.deniedOrder = deniedOrder;
    }

    public String getNotAvlOrder() {
        return notAvlOrder;
    }

    public void setNotAvlOrder(String notAvlOrder) {
        this.notAvlOrder = notAvlOrder;
    }

    public String getCompletedOrder() {
        return completedOrder;
    }

    public void setCompletedOrder(String completedOrder) {
        this.completedOrder = completedOrder;
    }

    public String getTripStatus() {
        return tripStatus;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTripDate() {
        return tripDate;
    }

    public void setTripDate(String tripDate) {
        this.tripDate = tripDate;
    }

    public String getAdditionalStaffName() {
        return additionalStaffName;
    }

    public void setAdditionalStaffName(String additionalStaffName) {
        this.additionalStaffName = additionalStaffName;
    }

    public String getAdditionalStaffRefNo() {
        return additionalStaffRefNo;
    }

    public void setAdditionalStaffRefNo(String additionalStaffRefNo) {
        this.additionalStaffRefNo = additionalStaffRefNo;
    }

    @Override
    public String toString() {
        // String concatenation never fails on null fields, so this method is safe to call for
        // logging on a partly filled trip.
        return "TripModel{" +
                "id='" + id + '\'' +
                ", tripId='" + tripId + '\'' +
                ", tripNo='" + tripNo + '\'' +
                ", totalOrder='" + totalOrder + '\'' +
                ", pendingOrder='" + pendingOrder + '\'' +
                ", deliveredOrder='" + deliveredOrder + '\'' +
                ", deniedOrder='" + deniedOrder + '\'' +
                ", notAvlOrder='" + notAvlOrder + '\'' +
                ", completedOrder='" + completedOrder + '\'' +
                ", tripStatus='" + tripStatus + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", tripDate='" + tripDate + '\'' +
                ", additionalStaffName='" + additionalStaffName + '\'' +
                ", additionalStaffRefNo='" + additionalStaffRefNo + '\'' +
                '}';
    }
}
