package app.model;

/** A pending allotment row that opens the stock allotment screen prefilled. */
public final class StockAllotmentModel {
    public String delBoyId;
    public String delBoyName;
    public String cylType;
    public String quantity;
}
