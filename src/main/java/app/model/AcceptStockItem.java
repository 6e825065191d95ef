package app.model;

/** A stock transfer waiting for (or past) the godown keeper's acceptance. */
public final class AcceptStockItem {
    public String stockTransferId;
    public String itemId;
    public String isAccepted;
    public String acceptedDateTime;
    public String deliveryBoyName;
    public String emptyQuantity;
    public String filledQuantity;
    public String transferDate;
    public String vehicleNo;
}
