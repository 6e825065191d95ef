package app.model;

import com.google.gson.annotations.SerializedName;

/** One order of the consumer that is already closed, as the consumer order status answer lists it. */
public final class OrderStatusModel {
    @SerializedName("OrderRefNo")
    public String orderRefNo;
    @SerializedName("OrderStatus")
    public String orderStatus;

    /** What the delivery boy is told, e.g. "Order 9001 is already Delivered". */
    public String message() {
        return "Order " + orderRefNo + " is already " + orderStatus;
    }
}
