/*
 * Carries one consumer order row as public, mutable fields and turns it into a single-line text
 * dump for logs. Code reads and writes the fields directly. toString is the only behaviour, and it
 * reuses the order info model's class label and most of its keys.
 */
package app.model;

/**
 * Order row with numeric refs and proceed/reached times added; reserved1..reserved4, reserved7,
 * deliveredBy and deliveryStatus are never printed.
 */
public final class ConsumerOrderDetailModel {
    public String paymentStatus;
    public String cashMemo;
    public String cashMemoReferenceNo;
    public String assignHelper;
    public String orderStatusCode;
    public String orderId;
    public String orderCode;
    public String areaName;
    /**
     * Numeric area reference. It is 0 until set, and toString prints it inside quotes like the
     * string fields.
     */
    public long areaRefNo;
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
    /**
     * Numeric order reference. It is 0 until set and prints quoted.
     */
    public long orderRefNo;
    public String orderStatus;
    public String proceedTime;
    public String reachedDate;
    public String reachedTime;
    public String reserved1;
    public String reserved2;
    public String reserved3;
    public String reserved4;
    public String deliveredBy;
    public String deliveryStatus;
    public String reserved7;
    public String sgst;
    /**
     * The only field printed without quotes. It is 0 until set.
     */
    public int sequenceNo;
    public String totalPrice;
    public String tripDate;
    public String tripId;
    public String tripNo;
    public String tripPlanningDetId;
    public long uniqueConsumerId;

    /**
     * Builds the text in one concatenation, and null strings print as the word null. staffRefNo is
     * always '0', while priceCode, tripStatus and consumerExpDelDate are always 'null'. The
     * description goes under itemDescrition, and the proceed and reached times use snake_case
     * keys. Payment status, cash memo fields, assignHelper, orderId, orderCode and orderStatusCode
     * are not printed.
     */
    public final String toString() {
        return "ConsumerOrderInfoModel{ " + " tripId='" + tripId + "', tripNo='" + tripNo + "', sequenceNo=" + sequenceNo + ", tripDate='" + tripDate + "', tripPlanningDetId='" + tripPlanningDetId + "', orderRefNo='" + orderRefNo + "', priceCode='null', uniqueConsumerId='" + uniqueConsumerId + "', consumerNo='" + consumerNo + "', areaName='" + areaName + "', areaRefNo='" + areaRefNo + "', staffRefNo='0', tripStatus='null', latitude='" + latitude + "', longitude='" + longitude + "', mobileNo='" + mobileNo + "', consumerName='" + consumerName + "', deliveryAddress='" + deliveryAddress + "', orderQuantity='" + orderQuantity + "', totalPrice='" + totalPrice + "', deliveryDate='" + deliveryDate + "', orderStatus='" + orderStatus + "', orderDate='" + orderDate + "', itemDescrition='" + itemDescription + "', orderNo='" + orderNo + "', consumerExpDelDate='null', proceed_time='" + proceedTime + "', reached_time='" + reachedTime + "', reachedDate='" + reachedDate + "', sgst='" + sgst + "', cgst='" + cgst + "'}";
    }
}
