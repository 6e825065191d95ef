/*
 * Holds a delivery boy's id, name, active status, distributor and assigned vehicle as public
 * strings.
 */
package app.model;

public final class DeliveryBoyDetailsModel {
    public String deliveryBoyActiveStatus;
    public String deliveryBoyId;
    public String deliveryBoyName;
    public String distributorId;
    public String vehicleId;
    public String vehicleNo;

    public final String toString() {
        // Prints all six fields, and a null field shows as the word null.
        return "DeliveryBoyDetailsModel{deliveryBoyId='" + deliveryBoyId + "', deliveryBoyName='" + deliveryBoyName + "', deliveryBoyActiveStatus='" + deliveryBoyActiveStatus + "', distributorId='" + distributorId + "', vehicleId='" + vehicleId + "', vehicleNo='" + vehicleNo + "'}";
    }
}
