/*
 * Holds one stock transfer's header (id, number, date, vehicle, recipient, name, acceptance) and
 * its filled, empty, defective and total quantities, all as strings.
 */
package app.model;

public final class DeliveryBoyStockTransferModel {
    public String defectiveQty;
    public String emptyQty;
    public String filledQty;
    public String isAccepted;
    public String name;
    public String stockTransferDate;
    public String stockTransferId;
    public String stockTransferNo;
    public String totalQuantity;
    public String transferTo;
    public String vehicleNo;

    public final String toString() {
        // itemId and shortDesc always print 'null'. totalQuantity prints as stored and is not
        // worked out from the other three quantities.
        return "DeliveryBoyStockTransferModel{stockTransferId='" + stockTransferId + "', stockTransferNo='" + stockTransferNo + "', stockTransferDate='" + stockTransferDate + "', vehicleNo='" + vehicleNo + "', transferTo='" + transferTo + "', name='" + name + "', totalQuantity='" + totalQuantity + "', isAccepted='" + isAccepted + "', itemId='null', shortDesc='null', filledQty='" + filledQty + "', emptyQty='" + emptyQty + "', defectiveQty='" + defectiveQty + "'}";
    }
}
