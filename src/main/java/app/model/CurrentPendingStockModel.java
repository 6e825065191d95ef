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
    public String skipQuantity;
    public String cashMemoQuantity;
    public String oldBookingQuantity;
    public String newBookingQuantity;

    public final String toString() {
        // completedQuantity and tripId print as a fixed 'null' and the skip, cash memo and booking
        // quantities are left out; quantities print as stored strings.
        return "CurrentPendingStockModel{orderQuantity='" + orderQuantity + "', emptyQuantity='" + emptyQuantity + "', filledQuantity='" + filledQuantity + "', deliveredQuantity='" + deliveredQuantity + "', deniedQuantity='" + deniedQuantity + "', notAvlQuantity='" + notAvlQuantity + "', completedQuantity='null', pendingQuantity='" + pendingQuantity + "', itemDescription='" + itemDescription + "', itemId='" + itemId + "', itemShortDescription='" + itemShortDescription + "', tripId='null'}";
    }
}
