/*
 * Collects the string inputs tied to one consumer: consumer and mobile numbers, an OTP with its
 * reference, staff and role codes, device and location data, and Is-prefixed answers about stove,
 * cylinder, regulator and hose. It also holds a hose validity date and source, token, hash and
 * dealer details. Every field is a String set and read through plain accessors with no parsing or
 * validation, so coordinates, dates and flags stay text exactly as supplied, and any unset field
 * stays null.
 */
package com.quateto.gsa2.model;

public class Consumer {

    private String ConsumerNo;
    /**
     * OTP and OTPRefNo are independent strings. Nothing here ties an OTP to its reference number
     * or checks either one, so setting one does not fill the other.
     */
    private String OTPRefNo;
    private String OTP;
    private String RoleCode;
    private String StaffRefNo;
    private String ConsumerMobileNo;
    /**
     * Longitude and Latitude are kept as text, so no range check applies and a value such as "200"
     * is accepted unchanged.
     */
    private String Longitude;
    private String Latitude;
    private String DeviceId;
    /**
     * The Is-prefixed fields are Strings rather than booleans, so they carry whatever text the
     * caller sets and can be null. Their getters keep the getIs form, giving bean properties such
     * as isHoseChanged rather than hoseChanged.
     */
    private String IsStoveAboveDesiredLevelOfCyl;
    private String IsCylInUpRightPosition;
    private String IsRegulatorIsOfConcernedOMC;
    private String IsHoseWithAnyCracks;
    private String IsHoseChanged;
    private String IsCustHavingAnyOtherFlame;
    private String IsCustInformed1906;
    /**
     * Stored as text with no date parsing, so it is never compared against another date in this
     * class.
     */
    private String HoseValidityDate;
    private String Source;
    private String Token;
    private String hashKey;
    /**
     * DistributorCode and DealerCode, like ConsumerMobileNo and MobileNo, are separate fields, and
     * setting one leaves the other untouched.
     */
    private String DistributorCode;
    private String DealerCode;
    private String Imei;
    private String SimNo;
    private String MobileNo;
    private String WPId;

    public String getConsumerMobileNo() {
        return ConsumerMobileNo;
    }

    public String getConsumerNo() {
        return ConsumerNo;
    }

    public String getDealerCode() {
        return DealerCode;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public String getDistributorCode() {
        return DistributorCode;
    }

    public String getHashKey() {
        return hashKey;
    }

    public String getHoseValidityDate() {
        return HoseValidityDate;
    }

    public String getImei() {
        return Imei;
    }

    public String getIsCustHavingAnyOtherFlame() {
        return IsCustHavingAnyOtherFlame;
    }

    public String getIsCustInformed1906() {
        return IsCustInformed1906;
    }

    public String getIsCylInUpRightPosition() {
        return IsCylInUpRightPosition;
    }

    public String getIsHoseChanged() {
        return IsHoseChanged;
    }

    public String getIsHoseWithAnyCracks() {
        return IsHoseWithAnyCracks;
    }

    public String getIsRegulatorIsOfConcernedOMC() {
        return IsRegulatorIsOfConcernedOMC;
    }

    public String getIsStoveAboveDesiredLevelOfCyl() {
        return IsStoveAboveDesiredLevelOfCyl;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    /**
     * getOTP and getOTPRefNo keep the all-capital prefix, so their bean properties stay OTP and
     * OTPRefNo. getWPId yields WPId for the same reason.
     */
    public String getOTP() {
        return OTP;
    }

    public String getOTPRefNo() {
        return OTPRefNo;
    }

    public String getRoleCode() {
        return RoleCode;
    }

    public String getSimNo() {
        return SimNo;
    }

    public String getSource() {
        return Source;
    }

    public String getStaffRefNo() {
        return StaffRefNo;
    }

    public String getToken() {
        return Token;
    }

    public String getWPId() {
        return WPId;
    }

    public void setConsumerMobileNo(String consumerMobileNo) {
        ConsumerMobileNo = consumerMobileNo;
    }

    public void setConsumerNo(String consumerNo) {
        ConsumerNo = consumerNo;
    }

    public void setDealerCode(String dealerCode) {
        DealerCode = dealerCode;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public void setDistributorCode(String distributorCode) {
        DistributorCode = distributorCode;
    }

    /**
     * Unlike the capitalised fields, hashKey shares its name with the parameter, so the this.
     * prefix is required. The same holds for setOTP, setOTPRefNo and setWPId.
     */
    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public void setHoseValidityDate(String hoseValidityDate) {
        HoseValidityDate = hoseValidityDate;
    }

    public void setImei(String imei) {
        Imei = imei;
    }

    public void setIsCustHavingAnyOtherFlame(String isCustHavingAnyOtherFlame) {
        IsCustHavingAnyOtherFlame = isCustHavingAnyOtherFlame;
    }

    public void setIsCustInformed1906(String isCustInformed1906) {
        IsCustInformed1906 = isCustInformed1906;
    }

    public void setIsCylInUpRightPosition(String isCylInUpRightPosition) {
        IsCylInUpRightPosition = isCylInUpRightPosition;
    }

    public void setIsHoseChanged(String isHoseChanged) {
        IsHoseChanged = isHoseChanged;
    }

    public void setIsHoseWithAnyCracks(String isHoseWithAnyCracks) {
        IsHoseWithAnyCracks = isHoseWithAnyCracks;
    }

    public void setIsRegulatorIsOfConcernedOMC(String isRegulatorIsOfConcernedOMC) {
        IsRegulatorIsOfConcernedOMC = isRegulatorIsOfConcernedOMC;
    }

    public void setIsStoveAboveDesiredLevelOfCyl(String isStoveAboveDesiredLevelOfCyl) {
        IsStoveAboveDesiredLevelOfCyl = isStoveAboveDesiredLevelOfCyl;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    public void setOTPRefNo(String OTPRefNo) {
        this.OTPRefNo = OTPRefNo;
    }

    public void setRoleCode(String roleCode) {
        RoleCode = roleCode;
    }

    public void setSimNo(String simNo) {
        SimNo = simNo;
    }

    public void setSource(String source) {
        Source = source;
    }

    public void setStaffRefNo(String staffRefNo) {
        StaffRefNo = staffRefNo;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setWPId(String WPId) {
        this.WPId = WPId;
    }
}
