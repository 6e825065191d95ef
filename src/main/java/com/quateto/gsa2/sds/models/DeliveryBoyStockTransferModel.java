/*
 * Describes a stock transfer by a delivery person in one flat object: transfer header fields (id,
 * number, date, vehicle, recipient, name, total, acceptance) followed by per-item fields (item id,
 * short description and filled, empty and defective counts). All values are strings behind simple
 * accessors, so a transfer covering several items needs one object per item with the header
 * repeated. toString prints all thirteen fields.
 */
package com.quateto.gsa2.sds.models;

public class DeliveryBoyStockTransferModel {

    /**
     * Package-private fields; setters only assign, so no value is trimmed, parsed or checked.
     */
    String stockTransferId;
    String  stockTransferNo;
    String stockTransferDate;
    String vehicleNo;
    String transferTo;
    String name;
    /**
     * totalQuantity is not computed from filledQty, emptyQty and defectiveQty; with "3", "1" and
     * "0" set and no total given, getTotalQuantity returns null.
     */
    String totalQuantity;
    String isAccepted;
    /**
     * Item-level fields: each object holds one item's counts, so repeated header values across
     * objects are what group items of the same transfer.
     */
    String itemId;
    String  shortDesc;
    String filledQty;
    String emptyQty;
    String defectiveQty;

    public String getStockTransferId() {
        return stockTransferId;
    }

    public void setStockTransferId(String stockTransferId) {
        this.stockTransferId = stockTransferId;
    }

    public String getStockTransferNo() {
        return stockTransferNo;
    }

    public void setStockTransferNo(String stockTransferNo) {
        this.stockTransferNo = stockTransferNo;
    }

    public String getStockTransferDate() {
        return stockTransferDate;
    }

    public void setStockTransferDate(String stockTransferDate) {
        this.stockTransferDate = stockTransferDate;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getTransferTo() {
        return transferTo;
    }

    public void setTransferTo(String transferTo) {
        this.transferTo = transferTo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(String totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getIsAccepted() {
        return isAccepted;
    }

    public void setIsAccepted(String isAccepted) {
        this.isAccepted = isAccepted;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getFilledQty() {
        return filledQty;
    }

    public void setFilledQty(String filledQty) {
        this.filledQty = filledQty;
    }

    public String getEmptyQty() {
        return emptyQty;
    }

    public void setEmptyQty(String emptyQty) {
        this.emptyQty = emptyQty;
    }

    public String getDefectiveQty() {
        return defectiveQty;
    }

    public void setDefectiveQty(String defectiveQty) {
        this.defectiveQty = defectiveQty;
    }

    /**
     * Concatenation renders an unset field as 'null', e.g. vehicleNo='null'.
     */
    @Override
    public String toString() {
        return "DeliveryBoyStockTransferModel{" +
                "stockTransferId='" + stockTransferId + '\'' +
                ", stockTransferNo='" + stockTransferNo + '\'' +
                ", stockTransferDate='" + stockTransferDate + '\'' +
                ", vehicleNo='" + vehicleNo + '\'' +
                ", transferTo='" + transferTo + '\'' +
                ", name='" + name + '\'' +
                ", totalQuantity='" + totalQuantity + '\'' +
                ", isAccepted='" + isAccepted + '\'' +
                ", itemId='" + itemId + '\'' +
                ", shortDesc='" + shortDesc + '\'' +
                ", filledQty='" + filledQty + '\'' +
                ", emptyQty='" + emptyQty + '\'' +
                ", defectiveQty='" + defectiveQty + '\'' +
                '}';
    }
}
