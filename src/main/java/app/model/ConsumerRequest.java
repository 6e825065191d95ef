package app.model;

import com.google.gson.annotations.SerializedName;

/** The body of the pending booking request of the delivery boy's cluster (sent as JSON). */
public final class ConsumerRequest {
    public final transient int kind;
    @SerializedName("DistributorId")
    public String distributorId;
    @SerializedName("StaffRefNo")
    public String staffRefNo;
    @SerializedName("ClusterId")
    public String clusterId;

    public ConsumerRequest(int kind) {
        this.kind = kind;
    }
}
