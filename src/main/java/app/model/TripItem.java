package app.model;

/** One trip of the delivery boy with its order counts, as the trip list and the local trip table hold it. */
public final class TripItem {
    public String id;
    public String tripId;
    public String tripNo;
    public String tripStatus;
    public String tripDate;
    public String totalOrder;
    public String pendingOrder;
    public String deliveredOrder;
    public String deniedOrder;
    public String notAvlOrder;
    public String skipOrder;
    public String cashMemoOrder;
    public String startDate;
    public String endDate;
    /** The additional staff (helper) of the trip. */
    public String staffRefNo;
    public String staffName;
    public String latitude;
    public String longitude;
}
