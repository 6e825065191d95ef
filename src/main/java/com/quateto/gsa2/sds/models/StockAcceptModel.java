package com.quateto.gsa2.sds.models;

public class StockAcceptModel {
    private String stockAcceptTransferId;
    private String stockAcceptItemId;
    /**
     * The accepted flag is a String rather than a boolean, so it holds whatever the caller stores.
     * Compare it with equals, because == on strings compares references.
     */
    private String stockisAccepted;
    /**
     * The timestamp and the transfer date are separate strings with no enforced format, so parsing
     * or ordering by time needs a format agreed with whoever writes them.
     */
    private String stockAcceptedDateTime;
    private String stockAcceptDeliveryBoyName;
    /**
     * The empty, filled and defective counts are strings. Summing them needs Integer.parseInt or
     * similar, which throws NumberFormatException on null or non-digit text.
     */
    private String stockAcceptEmptyQty;
    private String stockAcceptFilledQty;
    /**
     * The defective quantity can only be set through setStockAcceptDefectiveQty, because the
     * ten-argument constructor has no parameter for it.
     */
    private String stockAcceptDefectiveQty;
    private String stockAcceptItemDescription;
    private String stockAcceptTransferDate;
    private String stockAcceptVehicleNo;

    public final String getStockAcceptTransferId() {
        return stockAcceptTransferId;
    }

    public final void setStockAcceptTransferId(String stockAcceptTransferId) {
        this.stockAcceptTransferId = stockAcceptTransferId;
    }

    public final String getStockAcceptItemId() {
        return stockAcceptItemId;
    }

    public final void setStockAcceptItemId(String stockAcceptItemId) {
        this.stockAcceptItemId = stockAcceptItemId;
    }

    public final String getStockisAccepted() {
        return stockisAccepted;
    }

    public final void setStockisAccepted(String stockisAccepted) {
        this.stockisAccepted = stockisAccepted;
    }

    public final String getStockAcceptedDateTime() {
        return stockAcceptedDateTime;
    }

    public final void setStockAcceptedDateTime(String stockAcceptedDateTime) {
        this.stockAcceptedDateTime = stockAcceptedDateTime;
    }

    public final String getStockAcceptDeliveryBoyName() {
        return stockAcceptDeliveryBoyName;
    }

    public final void setStockAcceptDeliveryBoyName(String stockAcceptDeliveryBoyName) {
        this.stockAcceptDeliveryBoyName = stockAcceptDeliveryBoyName;
    }

    public final String getStockAcceptEmptyQty() {
        return stockAcceptEmptyQty;
    }

    public final void setStockAcceptEmptyQty(String stockAcceptEmptyQty) {
        this.stockAcceptEmptyQty = stockAcceptEmptyQty;
    }

    public final String getStockAcceptFilledQty() {
        return stockAcceptFilledQty;
    }

    public final void setStockAcceptFilledQty(String stockAcceptFilledQty) {
        this.stockAcceptFilledQty = stockAcceptFilledQty;
    }

    public final String getStockAcceptDefectiveQty() {
        return stockAcceptDefectiveQty;
    }

    public final void setStockAcceptDefectiveQty(String stockAcceptDefectiveQty) {
        this.stockAcceptDefectiveQty = stockAcceptDefectiveQty;
    }

    public final String getStockAcceptItemDescription() {
        return stockAcceptItemDescription;
    }

    public final void setStockAcceptItemDescription(String stockAcceptItemDescription) {
        this.stockAcceptItemDescription = stockAcceptItemDescription;
    }

    public final String getStockAcceptTransferDate() {
        return stockAcceptTransferDate;
    }

    public final void setStockAcceptTransferDate(String stockAcceptTransferDate) {
        this.stockAcceptTransferDate = stockAcceptTransferDate;
    }

    public final String getStockAcceptVehicleNo() {
        return stockAcceptVehicleNo;
    }

    public final void setStockAcceptVehicleNo(String stockAcceptVehicleNo) {
        this.stockAcceptVehicleNo = stockAcceptVehicleNo;
    }

    @Override
    public String toString() {
        // Prints ten of the eleven fields in declaration order and skips the defective count. A
        // null field prints as 'null' inside its quotes.
        return "StockAcceptModel{" +
                "stockAcceptTransferId='" + stockAcceptTransferId + '\'' +
                ", stockAcceptItemId='" + stockAcceptItemId + '\'' +
                ", stockisAccepted='" + stockisAccepted + '\'' +
                ", stockAcceptedDateTime='" + stockAcceptedDateTime + '\'' +
                ", stockAcceptDeliveryBoyName='" + stockAcceptDeliveryBoyName + '\'' +
                ", stockAcceptEmptyQty='" + stockAcceptEmptyQty + '\'' +
                ", stockAcceptFilledQty='" + stockAcceptFilledQty + '\'' +
                ", stockAcceptItemDescription='" + stockAcceptItemDescription + '\'' +
                ", stockAcceptTransferDate='" + stockAcceptTransferDate + '\'' +
                ", stockAcceptVehicleNo='" + stockAcceptVehicleNo + '\'' +
                '}';
    }

    /**
     * Leaves every field null until the matching setter runs.
     */
    public StockAcceptModel() {
    }

    /**
     * The two quantity parameters, stockAcceptEmptyqty and stockAcceptFilledqty, come sixth and
     * seventh, right after the delivery person's name. Because all ten parameters are String, a
     * swapped pair compiles and quietly lands in the wrong fields.
     */
    public StockAcceptModel(String stockAcceptTransferId, String stockAcceptItemId, String stockisAccepted, String stockAcceptedDateTime, String stockAcceptDeliveryBoyName, String stockAcceptEmptyqty, String stockAcceptFilledqty, String stockAcceptItemDescription, String stockAcceptTransferDate, String stockAcceptVehicleNo) {
        this.stockAcceptTransferId = stockAcceptTransferId;
        this.stockAcceptItemId = stockAcceptItemId;
        this.stockisAccepted = stockisAccepted;
        this.stockAcceptedDateTime = stockAcceptedDateTime;
        this.stockAcceptDeliveryBoyName = stockAcceptDeliveryBoyName;
        this.stockAcceptEmptyQty = stockAcceptEmptyqty;
        this.stockAcceptFilledQty = stockAcceptFilledqty;
        this.stockAcceptItemDescription = stockAcceptItemDescription;
        this.stockAcceptTransferDate = stockAcceptTransferDate;
        this.stockAcceptVehicleNo = stockAcceptVehicleNo;
    }
}
