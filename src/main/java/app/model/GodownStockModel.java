package app.model;

public final class GodownStockModel {
    public String emptyQuantity;
    public String filledQuantity;
    public String itemDescription;
    public String itemId;
    public String reserved1;
    public String reserved2;
    public String reserved3;
    public String reserved4;

    public final String toString() {
        // reserved1..reserved4 are left out of the output.
        return "GodownStockModel{itemId='" + itemId + "', emptyQuantity='" + emptyQuantity + "', filledQuantity='" + filledQuantity + "', itemDescription='" + itemDescription + "'}";
    }
}
