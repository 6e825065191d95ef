/*
 * Holds one item line of a stock transfer: the transfer id, item id, description and the filled,
 * empty and defective counts as strings, with a toString for logs.
 */
package app.model;

public final class ItemModel {
    public String description;
    public String emptyQuantity;
    public String filledQuantity;
    public String itemId;
    public String defectiveQuantity;
    public String stockTransferId;

    public final String toString() {
        // defectiveQuantity is left out; quantities print as stored strings.
        return "ItemModel{stockTransferId='" + stockTransferId + "', itemId='" + itemId + "', description='" + description + "', filledQuantity='" + filledQuantity + "', emptyQuantity='" + emptyQuantity + "'}";
    }
}
