/*
 * Holds a consumer record together with an error code and message. It covers identity, contact and
 * address fields, up to four existing mobile numbers, a nested DistributorDetails object, product
 * and package data, refill and payment amounts, status, hose dates and a unique consumer id.
 * Nearly every value is a String stored and returned unchanged; the DistributorDetails reference
 * and the primitive boolean IsCylQtyEditable are the exceptions. No accessor parses, validates or
 * derives anything, so unset String and object fields read as null and the boolean reads as false.
 */
package com.quateto.gsa2.model;

public class ConsumerDataResponse {

    /**
     * ErrorCode is capitalised but errorMessage is not, while the accessors are getErrorCode and
     * getErrorMessage. Code that maps by field name sees ErrorCode and errorMessage, whereas code
     * using the accessors sees errorCode and errorMessage.
     */
    private String ErrorCode;
    private String errorMessage;

    private String consumerNumber;
    private String consumerName;
    private String consumerPhone1;
    private String consumerPhone2;
    private String consumerAddress;
    private String City;
    private String PinCode;
    private String consumerEmail;

    /**
     * These are four fixed slots rather than a list. Each is set on its own, nothing shifts values
     * between slots, and an unused slot stays null.
     */
    private String ExistingMobileNo;
    private String ExistingMobileNo2;
    private String ExistingMobileNo3;
    private String ExistingMobileNo4;
    private String LastInspectionDate;
    private String QueryRefNo;
    /**
     * The nested object is stored by reference: the setter keeps the caller's instance and the
     * getter hands back that same instance, so edits made through either side are shared.
     */
    private DistributorDetails distributorDetails;
    private String NatureCode;
    private String ProductName;
    private String PackageCode;
    /**
     * Despite the is prefix this is a String, with accessors getIsValidForRefill and
     * setIsValidForRefill, so its bean property is isValidForRefill. It has no link to the boolean
     * IsCylQtyEditable below.
     */
    private String isValidForRefill;
    private String IsMixedBookingAllowed;
    private String CylinderType;
    private String EKYCInfo;
    private String ProductRefNo;
    /**
     * onlinePaymentDiscountAmount and refillPaymentAmount are independent text values. Nothing
     * subtracts one from the other, so any net figure must be worked out by the reader.
     */
    private String onlinePaymentDiscountAmount;
    private String refillPaymentAmount;
    private String Status;
    /**
     * A primitive boolean, so it defaults to false and cannot be null. Its accessors
     * isCylQtyEditable and setCylQtyEditable drop the Is, giving the bean property cylQtyEditable,
     * while the field name keeps IsCylQtyEditable.
     */
    private boolean IsCylQtyEditable;
    /**
     * SurakshaHoseValidity and SurakshaHoseChangeDate are separate strings; nothing here derives
     * one from the other or checks their format.
     */
    private String SurakshaHoseValidity;
    private String SurakshaHoseChangeDate;
    private String UniqueConsumerId;

    public String getCity() {
        return City;
    }

    public String getConsumerAddress() {
        return consumerAddress;
    }

    public String getConsumerEmail() {
        return consumerEmail;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public String getConsumerNumber() {
        return consumerNumber;
    }

    public String getConsumerPhone1() {
        return consumerPhone1;
    }

    public String getConsumerPhone2() {
        return consumerPhone2;
    }

    public String getCylinderType() {
        return CylinderType;
    }

    public DistributorDetails getDistributorDetails() {
        return distributorDetails;
    }

    public String getEKYCInfo() {
        return EKYCInfo;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getExistingMobileNo() {
        return ExistingMobileNo;
    }

    public String getExistingMobileNo2() {
        return ExistingMobileNo2;
    }

    public String getExistingMobileNo3() {
        return ExistingMobileNo3;
    }

    public String getExistingMobileNo4() {
        return ExistingMobileNo4;
    }

    public String getIsMixedBookingAllowed() {
        return IsMixedBookingAllowed;
    }

    public String getIsValidForRefill() {
        return isValidForRefill;
    }

    public String getLastInspectionDate() {
        return LastInspectionDate;
    }

    public String getNatureCode() {
        return NatureCode;
    }

    public String getOnlinePaymentDiscountAmount() {
        return onlinePaymentDiscountAmount;
    }

    public String getPackageCode() {
        return PackageCode;
    }

    public String getPinCode() {
        return PinCode;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getProductRefNo() {
        return ProductRefNo;
    }

    public String getQueryRefNo() {
        return QueryRefNo;
    }

    public String getRefillPaymentAmount() {
        return refillPaymentAmount;
    }

    public String getStatus() {
        return Status;
    }

    public String getSurakshaHoseChangeDate() {
        return SurakshaHoseChangeDate;
    }

    public String getSurakshaHoseValidity() {
        return SurakshaHoseValidity;
    }

    public String getUniqueConsumerId() {
        return UniqueConsumerId;
    }

    /**
     * Returns false until setCylQtyEditable(true) is called, since the field is never initialised
     * otherwise.
     */
    public boolean isCylQtyEditable() {
        return IsCylQtyEditable;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setConsumerAddress(String consumerAddress) {
        this.consumerAddress = consumerAddress;
    }

    public void setConsumerEmail(String consumerEmail) {
        this.consumerEmail = consumerEmail;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public void setConsumerNumber(String consumerNumber) {
        this.consumerNumber = consumerNumber;
    }

    public void setConsumerPhone1(String consumerPhone1) {
        this.consumerPhone1 = consumerPhone1;
    }

    public void setConsumerPhone2(String consumerPhone2) {
        this.consumerPhone2 = consumerPhone2;
    }

    public void setCylQtyEditable(boolean cylQtyEditable) {
        IsCylQtyEditable = cylQtyEditable;
    }

    public void setCylinderType(String cylinderType) {
        CylinderType = cylinderType;
    }

    public void setDistributorDetails(DistributorDetails distributorDetails) {
        this.distributorDetails = distributorDetails;
    }

    public void setEKYCInfo(String EKYCInfo) {
        this.EKYCInfo = EKYCInfo;
    }

    /**
     * Assigns to the capitalised field without this., relying on the parameter errorCode differing
     * from ErrorCode by case. setErrorMessage below needs this. because its field and parameter
     * share the name errorMessage.
     */
    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setExistingMobileNo(String existingMobileNo) {
        ExistingMobileNo = existingMobileNo;
    }

    public void setExistingMobileNo2(String existingMobileNo2) {
        ExistingMobileNo2 = existingMobileNo2;
    }

    public void setExistingMobileNo3(String existingMobileNo3) {
        ExistingMobileNo3 = existingMobileNo3;
    }

    public void setExistingMobileNo4(String existingMobileNo4) {
        ExistingMobileNo4 = existingMobileNo4;
    }

    public void setIsMixedBookingAllowed(String isMixedBookingAllowed) {
        IsMixedBookingAllowed = isMixedBookingAllowed;
    }

    public void setIsValidForRefill(String isValidForRefill) {
        this.isValidForRefill = isValidForRefill;
    }

    public void setLastInspectionDate(String lastInspectionDate) {
        LastInspectionDate = lastInspectionDate;
    }

    public void setNatureCode(String natureCode) {
        NatureCode = natureCode;
    }

    public void setOnlinePaymentDiscountAmount(String onlinePaymentDiscountAmount) {
        this.onlinePaymentDiscountAmount = onlinePaymentDiscountAmount;
    }

    public void setPackageCode(String packageCode) {
        PackageCode = packageCode;
    }

    public void setPinCode(String pinCode) {
        PinCode = pinCode;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setProductRefNo(String productRefNo) {
        ProductRefNo = productRefNo;
    }

    public void setQueryRefNo(String queryRefNo) {
        QueryRefNo = queryRefNo;
    }

    public void setRefillPaymentAmount(String refillPaymentAmount) {
        this.refillPaymentAmount = refillPaymentAmount;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setSurakshaHoseChangeDate(String surakshaHoseChangeDate) {
        SurakshaHoseChangeDate = surakshaHoseChangeDate;
    }

    public void setSurakshaHoseValidity(String surakshaHoseValidity) {
        SurakshaHoseValidity = surakshaHoseValidity;
    }

    public void setUniqueConsumerId(String uniqueConsumerId) {
        UniqueConsumerId = uniqueConsumerId;
    }
}
