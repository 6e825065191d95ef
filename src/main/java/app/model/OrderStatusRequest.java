package app.model;

import com.google.gson.annotations.SerializedName;

/** The body of the consumer order status request (sent as JSON). */
public final class OrderStatusRequest {
    public final transient int kind;
    @SerializedName("OrderRefNo")
    public String orderRefNo;
    @SerializedName("UniqueConsumerId")
    public String uniqueConsumerId;
    @SerializedName("DistributorId")
    public String distributorId;
    @SerializedName("StaffRefNo")
    public String staffRefNo;
    @SerializedName("Token")
    public String token;

    public OrderStatusRequest(int kind) {
        this.kind = kind;
    }
}
