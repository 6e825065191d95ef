package app.model;

/** One delivery boy's trip on the godown keeper's trip summary. */
public final class TripSummaryItem {
    public String deliveryBoyId;
    public String deliveryBoyName;
    public String itemId;
    public String itemDescription;
    public String tripNo;
    public String tripDate;
    public String cylCount;
    public String cylAllotted;
    public String clusterName;
    public String priceCode;

    public final void setDeliveryBoyId(String value) {
        deliveryBoyId = value;
    }

    public final void setDeliveryBoyName(String value) {
        deliveryBoyName = value;
    }

    public final void setItemId(String value) {
        itemId = value;
    }

    public final void setItemDescription(String value) {
        itemDescription = value;
    }

    public final void setTripNo(String value) {
        tripNo = value;
    }

    public final void setTripDate(String value) {
        tripDate = value;
    }

    public final void setCylCount(String value) {
        cylCount = value;
    }

    public final void setCylAllotted(String value) {
        cylAllotted = value;
    }

    public final void setClusterName(String value) {
        clusterName = value;
    }

    public final void setPriceCode(String value) {
        priceCode = value;
    }
}
