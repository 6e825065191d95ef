/*
 * Describes one stock allotment given to a delivery person and that person's response: when and
 * what was allotted, vehicle and identifiers, then remark, status, reason, acceptance flag and
 * acceptance date. Every field is a string set and read through plain accessors, with no check
 * that the acceptance fields agree with each other. toString lists all fourteen fields.
 */
package com.quateto.gsa2.sds.models;

public class DeliveryBoyAcceptStockModel {

    /**
     * Allotment fields come first and response fields after; package-private, so same-package
     * classes may assign them directly.
     */
    String allotmentDateTime;
    String allotmentId;
    String filledQuantity;
    String emptyQuantity;
    /**
     * totalQuantity is stored, not computed: with filledQuantity "4" and emptyQuantity "2",
     * getTotalQuantity still returns whatever was set, or null if nothing was.
     */
    String totalQuantity;
    String lanteLorName;
    String vehicleNumber;
    String deliveryBoyId;
    String distId;

    String remark;
    String status;
    String reason;
    /**
     * isAccepted is a string rather than a boolean, so any value, including null, is stored and
     * compared as text by whoever reads it.
     */
    String isAccepted;
    /**
     * acceptedDate is independent of isAccepted; setting one never sets or clears the other.
     */
    String acceptedDate;

    public String getAllotmentDateTime() {
        return allotmentDateTime;
    }

    public void setAllotmentDateTime(String allotmentDateTime) {
        this.allotmentDateTime = allotmentDateTime;
    }

    public String getAllotmentId() {
        return allotmentId;
    }

    public void setAllotmentId(String allotmentId) {
        this.allotmentId = allotmentId;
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

    public String getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(String totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getLanteLorName() {
        return lanteLorName;
    }

    public void setLanteLorName(String lanteLorName) {
        this.lanteLorName = lanteLorName;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getDeliveryBoyId() {
        return deliveryBoyId;
    }

    public void setDeliveryBoyId(String deliveryBoyId) {
        this.deliveryBoyId = deliveryBoyId;
    }

    public String getDistId() {
        return distId;
    }

    public void setDistId(String distId) {
        this.distId = distId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getIsAccepted() {
        return isAccepted;
    }

    public void setIsAccepted(String isAccepted) {
        this.isAccepted = isAccepted;
    }

    public String getAcceptedDate() {
        return acceptedDate;
    }

    public void setAcceptedDate(String acceptedDate) {
        this.acceptedDate = acceptedDate;
    }

    /**
     * Unset fields print as 'null' inside quotes because of plain concatenation.
     */
    @Override
    public String toString() {
        return "DeliveryBoyAcceptStockModel{" +
                "allotmentDateTime='" + allotmentDateTime + '\'' +
                ", allotmentId='" + allotmentId + '\'' +
                ", filledQuantity='" + filledQuantity + '\'' +
                ", emptyQuantity='" + emptyQuantity + '\'' +
                ", totalQuantity='" + totalQuantity + '\'' +
                ", lanteLorName='" + lanteLorName + '\'' +
                ", vehicleNumber='" + vehicleNumber + '\'' +
                ", deliveryBoyId='" + deliveryBoyId + '\'' +
                ", distId='" + distId + '\'' +
                ", remark='" + remark + '\'' +
                ", status='" + status + '\'' +
                ", reason='" + reason + '\'' +
                ", isAccepted='" + isAccepted + '\'' +
                ", acceptedDate='" + acceptedDate + '\'' +
                '}';
    }
}
