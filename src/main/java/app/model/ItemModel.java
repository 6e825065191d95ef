package app.model;

public final class ItemModel {
    public String description;
    public String emptyQuantity;
    public String filledQuantity;
    public String itemId;
    public String reserved1;
    public String stockTransferId;

    public final String toString() {
        // reserved1 is left out; quantities print as stored strings.
        return "ItemModel{stockTransferId='" + stockTransferId + "', itemId='" + itemId + "', description='" + description + "', filledQuantity='" + filledQuantity + "', emptyQuantity='" + emptyQuantity + "'}";
    }
}
