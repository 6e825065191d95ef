/*
 * Holds one item's godown stock, as empty, filled and defective counts, plus the staff member the
 * row is recorded against, all as strings. There is a setter for every field except itemId and
 * packageCode, which can only be set through the public fields.
 */
package app.model;

public final class GodownStockModel {
    public String emptyQuantity;
    public String filledQuantity;
    public String itemDescription;
    public String itemId;
    public String packageCode;
    public String defectiveQuantity;
    public String staffName;
    public String staffRefNo;

    public final String toString() {
        // packageCode, defectiveQuantity, staffName and staffRefNo are left out of the output.
        return "GodownStockModel{itemId='" + itemId + "', emptyQuantity='" + emptyQuantity + "', filledQuantity='" + filledQuantity + "', itemDescription='" + itemDescription + "'}";
    }

    public final void setStaffRefNo(String value) {
        staffRefNo = value;
    }

    public final void setStaffName(String value) {
        staffName = value;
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

    /**
     * Stores the value as given. Nothing checks that it is numeric, so any string, or null, is
     * kept.
     */
    public final void setDefectiveQuantity(String value) {
        defectiveQuantity = value;
    }
}
