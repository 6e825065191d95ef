package app.model;

/** One stock allotment in the godown's allotment history. */
public final class StockAllotmentItem {
    public String stockAllotmentNo;
    public String allotmentDate;
    public String deliveryBoyName;
    public String vehicleNo;
    public String isAccepted;
    public String acceptedDatetime;
    public String itemShortDescription;
    public String totalQuantity;
}
