package app.model;

/**
 * One row of the godown's defective count history; all fields start null.
 */
public final class ItemStockRefModel {
    public String defectiveQuantity;
    public String itemShortDescription;
    public String entryDate;
}
