/*
 * Carries one payment record as a mutable bean: a booking's amount, quantity, status, reference
 * numbers and the device and location data of the submitter, each behind a plain getter and
 * setter. No method checks, converts or combines values, so whatever a caller sets, including
 * null, is returned unchanged by the matching getter.
 */
package com.quateto.gsa2.model;

public class PaymentDetails {
    /**
     * The only primitive field: when never set it reads as 0 rather than null, so callers cannot
     * tell an unset quantity from an explicit zero.
     */
    private int OrderQuantity;
    private String RoleCode;
    private String UniqueConsumerId;
    private String BookingType;
    /**
     * Kept as text, so no parsing, rounding or currency check happens here; a value such as
     * "125.50" round-trips exactly as given.
     */
    private String Amount;
    private String UserId;
    /**
     * Stored as a String with no format enforced; any date layout the caller uses is passed
     * through untouched.
     */
    private String PaymentDate;
    private String StaffRefNo;
    private String PaymentStatus;
    private String PaymentTransactionRefNo;
    private String QueryRefNo;
    private String Token;
    private String SimNo;
    private String MobileNo;
    private String Imei;
    private String DealerCode;
    private String DeviceId;
    private String WPId;
    /**
     * Latitude and Longitude are strings too, so a range such as -90 to 90 is not checked and an
     * empty string is accepted.
     */
    private String Latitude;
    private String Longitude;
    private String PaymentMode;
    /**
     * Unlike the other fields this name starts in lower case, which is why its setter must qualify
     * it with this. so the parameter is not assigned to itself.
     */
    private String hashKey;
    private String MixedBookingPkgCode;

    public String getAmount() {
        return Amount;
    }

    public String getBookingType() {
        return BookingType;
    }

    public String getDealerCode() {
        return DealerCode;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public String getHashKey() {
        return hashKey;
    }

    public String getImei() {
        return Imei;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getMixedBookingPkgCode() {
        return MixedBookingPkgCode;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public int getOrderQuantity() {
        return OrderQuantity;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public String getPaymentTransactionRefNo() {
        return PaymentTransactionRefNo;
    }

    public String getQueryRefNo() {
        return QueryRefNo;
    }

    public String getRoleCode() {
        return RoleCode;
    }

    public String getSimNo() {
        return SimNo;
    }

    public String getStaffRefNo() {
        return StaffRefNo;
    }

    public String getToken() {
        return Token;
    }

    public String getUniqueConsumerId() {
        return UniqueConsumerId;
    }

    public String getUserId() {
        return UserId;
    }

    public String getWPId() {
        return WPId;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setBookingType(String bookingType) {
        BookingType = bookingType;
    }

    public void setDealerCode(String dealerCode) {
        DealerCode = dealerCode;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public void setImei(String imei) {
        Imei = imei;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setMixedBookingPkgCode(String mixedBookingPkgCode) {
        MixedBookingPkgCode = mixedBookingPkgCode;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    /**
     * Any int is stored as given, including zero or negative values; there is no bound beyond the
     * int range.
     */
    public void setOrderQuantity(int orderQuantity) {
        OrderQuantity = orderQuantity;
    }

    public void setPaymentDate(String paymentDate) {
        PaymentDate = paymentDate;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public void setPaymentStatus(String paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    public void setPaymentTransactionRefNo(String paymentTransactionRefNo) {
        PaymentTransactionRefNo = paymentTransactionRefNo;
    }

    public void setQueryRefNo(String queryRefNo) {
        QueryRefNo = queryRefNo;
    }

    public void setRoleCode(String roleCode) {
        RoleCode = roleCode;
    }

    public void setSimNo(String simNo) {
        SimNo = simNo;
    }

    public void setStaffRefNo(String staffRefNo) {
        StaffRefNo = staffRefNo;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setUniqueConsumerId(String uniqueConsumerId) {
        UniqueConsumerId = uniqueConsumerId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; the other setters work
     * without it only because their capitalized field names differ from their lower-case
     * parameters.
     */
    public void setWPId(String WPId) {
        this.WPId = WPId;
    }
}
