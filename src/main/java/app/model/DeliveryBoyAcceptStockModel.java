/*
 * Holds one stock allotment offered to a delivery boy and whether it was accepted. Besides the
 * public fields, there are accessors for the allotment id, delivery boy id, acceptance flag and
 * distributor id. The setters and getters work on the same public fields, so both ways of access
 * always see the same value.
 */
package app.model;

public final class DeliveryBoyAcceptStockModel {
    public String acceptedDate;
    public String allotmentDateTime;
    public String allotmentId;
    public String deliveryBoyId;
    public String distId;
    public String emptyQuantity;
    public String filledQuantity;
    public String lanteLorName;
    public String isAccepted;
    public String vehicleNumber;

    public final String toString() {
        // totalQuantity, remark, status and reason always print 'null'. The other fields print as
        // stored, with null shown as the word null.
        return "DeliveryBoyAcceptStockModel{allotmentDateTime='" + allotmentDateTime + "', allotmentId='" + allotmentId + "', filledQuantity='" + filledQuantity + "', emptyQuantity='" + emptyQuantity + "', totalQuantity='null', lanteLorName='" + lanteLorName + "', vehicleNumber='" + vehicleNumber + "', deliveryBoyId='" + deliveryBoyId + "', distId='" + distId + "', remark='null', status='null', reason='null', isAccepted='" + isAccepted + "', acceptedDate='" + acceptedDate + "'}";
    }

    public final void setAllotmentId(String value) {
        allotmentId = value;
    }

    public final void setDeliveryBoyId(String value) {
        deliveryBoyId = value;
    }

    public final void setIsAccepted(String value) {
        isAccepted = value;
    }

    public final void setDistId(String value) {
        distId = value;
    }

    public final String getAllotmentId() {
        return allotmentId;
    }

    public final String getIsAccepted() {
        return isAccepted;
    }
}
