package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One pending booking of the delivery boy's cluster, as the recent bookings map shows it. */
public final class BookingModel implements Serializable {
    @SerializedName("ConsumerName")
    public String consumerName;
    @SerializedName("ConsumerNo")
    public String consumerNo;
    @SerializedName("AreaName")
    public String areaName;
    @SerializedName("Address")
    public String address;
    @SerializedName("MobileNo")
    public String mobileNo;
    @SerializedName("Latitude")
    public String latitude;
    @SerializedName("Longitude")
    public String longitude;
    @SerializedName("OrderDate")
    public String bookingDate;
    @SerializedName("ConsumerExpDelDate")
    public String expectedDeliveryDate;
}
