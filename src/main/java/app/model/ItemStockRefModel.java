package app.model;

/**
 * Three string slots with no behaviour; all start null.
 */
public final class ItemStockRefModel {
    public String reserved1;
    public String reserved2;
    public String reserved3;
}
