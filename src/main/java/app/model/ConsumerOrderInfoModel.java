/*
 * Holds one consumer order as public strings and exports it two ways: as an org.json JSONObject
 * and as a one-line log string. Both outputs use the same key names. Both give priceCode,
 * areaRefNo, staffRefNo, tripStatus and consumerExpDelDate a null value instead of any field.
 * paymentStatus, expectedDelDate and reserved appear in neither.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConsumerOrderInfoModel {
    public String paymentStatus;
    public String expectedDelDate;
    public String areaName;
    public String cgst;
    public String consumerName;
    public String consumerNo;
    public String deliveryAddress;
    public String deliveryDate;
    public String itemDescription;
    public String latitude;
    public String longitude;
    public String mobileNo;
    public String orderDate;
    public String orderNo;
    public String orderQuantity;
    public String orderRefNo;
    public String orderStatus;
    public String reserved;
    public int sequenceNo;
    public String sgst;
    public String totalPrice;
    public String tripDate;
    public String tripId;
    public String tripNo;
    public String tripPlanningDetId;
    public String uniqueConsumerId;

    /**
     * Builds a new JSONObject from the current field values on each call. With the platform's
     * org.json, putting a null value removes the key. So the five fixed-null keys never appear,
     * and any string field that is null is also left out. sequenceNo is stored as a number, and
     * the description goes under itemDescrition.
     */
    public final JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("tripId", tripId);
            obj.put("tripNo", tripNo);
            obj.put("sequenceNo", sequenceNo);
            obj.put("tripDate", tripDate);
            obj.put("tripPlanningDetId", tripPlanningDetId);
            obj.put("orderRefNo", orderRefNo);
            obj.put("priceCode", null);
            obj.put("uniqueConsumerId", uniqueConsumerId);
            obj.put("consumerNo", consumerNo);
            obj.put("areaName", areaName);
            obj.put("areaRefNo", null);
            obj.put("staffRefNo", null);
            obj.put("tripStatus", null);
            obj.put("latitude", latitude);
            obj.put("longitude", longitude);
            obj.put("mobileNo", mobileNo);
            obj.put("consumerName", consumerName);
            obj.put("deliveryAddress", deliveryAddress);
            obj.put("orderQuantity", orderQuantity);
            obj.put("totalPrice", totalPrice);
            obj.put("deliveryDate", deliveryDate);
            obj.put("orderStatus", orderStatus);
            obj.put("orderDate", orderDate);
            obj.put("itemDescrition", itemDescription);
            obj.put("orderNo", orderNo);
            obj.put("consumerExpDelDate", null);
            obj.put("sgst", sgst);
            obj.put("cgst", cgst);
        } catch (JSONException exception) {
            // A failing put is only printed. The keys added before it stay, and that partly filled
            // object is still returned.
            exception.printStackTrace();
        }
        return obj;
    }

    @Override
    public final String toString() {
        // Unlike toJson, null fields and the five fixed keys do show up here, as the text null.
        return "ConsumerOrderInfoModel{tripId='" + tripId + "', tripNo='" + tripNo + "', sequenceNo=" + sequenceNo + ", tripDate='" + tripDate + "', tripPlanningDetId='" + tripPlanningDetId + "', orderRefNo='" + orderRefNo + "', priceCode='null', uniqueConsumerId='" + uniqueConsumerId + "', consumerNo='" + consumerNo + "', areaName='" + areaName + "', areaRefNo='null', staffRefNo='null', tripStatus='null', latitude='" + latitude + "', longitude='" + longitude + "', mobileNo='" + mobileNo + "', consumerName='" + consumerName + "', deliveryAddress='" + deliveryAddress + "', orderQuantity='" + orderQuantity + "', totalPrice='" + totalPrice + "', deliveryDate='" + deliveryDate + "', orderStatus='" + orderStatus + "', orderDate='" + orderDate + "', itemDescrition='" + itemDescription + "', orderNo='" + orderNo + "', consumerExpDelDate='null', sgst='" + sgst + "', cgst='" + cgst + "'}";
    }
}
