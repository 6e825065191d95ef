/*
 * Holds one cylinder item's id, descriptions, active flag and package code, and prints them for
 * logs.
 */
package app.model;

public final class CylinderItemIdModel {
    public String activeFlag;
    public String itemDescription;
    public String itemId;
    public String itemShortDescription;
    public String packageCode;

    /**
     * The price, holding, imbalance and rsp month/year keys always print 'null'. activeFlag and
     * packageCode print under snake_case keys.
     */
    public final String toString() {
        return "CylinderItemIdModel{holdingQuantity='null', itemShortDescription='" + itemShortDescription + "', itemId='" + itemId + "', itemPriceMonth='null', itemPriceYear='null', itemPrice='null'" +
                ", stockImbalance='null', amountImbalance='null', itemDescription='" + itemDescription + "', rsp_year='null', rsp_month='null', active_flag='" + activeFlag + "', package_code='" + packageCode + "'}";
    }
}
