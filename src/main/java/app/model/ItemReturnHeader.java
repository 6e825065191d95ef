package app.model;

/** The header of an item return in the godown's return history. */
public final class ItemReturnHeader {
    public String returnRefNo;
    public String returnDate;
    public String vehicleNo;
}
