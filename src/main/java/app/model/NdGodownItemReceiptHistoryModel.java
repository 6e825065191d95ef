/*
 * Holds one godown receipt entry: invoice date, number and quantity, receipt date, item and
 * vehicle, all as strings.
 */
package app.model;

public final class NdGodownItemReceiptHistoryModel {
    public String invoiceDate;
    public String invoiceNo;
    public String invoiceQty;
    public String itemDescription;
    public String receiptDate;
    public String vehicleNo;

    public final String toString() {
        // id always prints 'null'. Every other field prints as stored.
        return "NdGodownItemReceiptHistoryModel{id='null', invoiceDate='" + invoiceDate + "', receiptDate='" + receiptDate + "', invoiceNo='" + invoiceNo + "', invoiceQty='" + invoiceQty + "', itemDescription='" + itemDescription + "', vehicleNo='" + vehicleNo + "'}";
    }
}
