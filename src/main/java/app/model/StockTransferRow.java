package app.model;

/** A stock transfer kept offline: its id and the item and detail JSON texts to send. */
public final class StockTransferRow {
    public String id;
    public String items;
    public String details;
}
