package app.model;

public final class CurrentPendingStockModel {
    public String deliveredQuantity;
    public String deniedQuantity;
    public String emptyQuantity;
    public String filledQuantity;
    public String itemDescription;
    public String itemId;
    public String itemShortDescription;
    public String notAvlQuantity;
    public String orderQuantity;
    public String pendingQuantity;
    public String reserved1;
    public String reserved2;
    public String reserved3;
    public String reserved4;

    public final String toString() {
        // completedQuantity and tripId print as a fixed 'null' and reserved1..reserved4 are left
        // out; quantities print as stored strings.
        return "CurrentPendingStockModel{orderQuantity='" + orderQuantity + "', emptyQuantity='" + emptyQuantity + "', filledQuantity='" + filledQuantity + "', deliveredQuantity='" + deliveredQuantity + "', deniedQuantity='" + deniedQuantity + "', notAvlQuantity='" + notAvlQuantity + "', completedQuantity='null', pendingQuantity='" + pendingQuantity + "', itemDescription='" + itemDescription + "', itemId='" + itemId + "', itemShortDescription='" + itemShortDescription + "', tripId='null'}";
    }
}
