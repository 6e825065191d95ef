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

    /** reserved4 holds the delivery boy's staff number, reserved3 his name and reserved2 the defective count. */
    public final void setStaffRefNo(String value) {
        reserved4 = value;
    }

    public final void setStaffName(String value) {
        reserved3 = value;
    }

    public final void setItemDescription(String value) {
        itemDescription = value;
    }

    public final void setFilledQuantity(String value) {
        filledQuantity = value;
    }

    public final void setEmptyQuantity(String value) {
        emptyQuantity = value;
    }

    public final void setDefectiveQuantity(String value) {
        reserved2 = value;
    }
}
