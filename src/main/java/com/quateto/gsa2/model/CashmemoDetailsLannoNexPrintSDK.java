/*
 * Holds the printable details of one cash memo as plain strings: consumer and distributor
 * identity, dates, item and tax lines, charges, contact numbers, and an error code and message.
 * Values go in only through the setters and come out only through the getters. No step parses,
 * formats, validates or cross-checks them, so every field is null until set and any string is kept
 * exactly as given. Amounts and dates stay text, so nothing here can compute or compare them;
 * whoever fills the object must supply values already in the form the printout needs.
 */
package com.quateto.gsa2.model;

/**
 * Field names mix capitalisation, such as CashMemoDate beside natureCode, while every accessor
 * uses the JavaBeans form. So getCashMemoDate names the bean property cashMemoDate, but the field
 * is CashMemoDate. A mapper that matches keys by field name and one that matches by accessor name
 * will expect different key spellings, and renaming a field changes only what the field-name
 * mapper expects.
 */
public class CashmemoDetailsLannoNexPrintSDK {

    /**
     * Status and date fields are free text. Nothing in the class checks a date format or orders
     * CurrentDeliveryDate against LastDeliveryDate, so a caller that needs them in sequence must
     * check that itself.
     */
    private String LastSubsidyPaymentStatus;
    private String CashMemoDate;
    private String ConsumerName;
    private String BirthdayMsg;
    private String UniqueConsumerId;
    private String CTC;
    private String ConsumerType;
    /**
     * Money fields such as DiscountAmount, baseRate, taxableAmount, CGSTorIGST, SGST, totalAmount
     * and netPayable are independent strings. For example, setting taxableAmount to "100.00" and
     * SGST to "9.00" leaves totalAmount and netPayable exactly as they were, so totals must be
     * computed and set by the caller.
     */
    private String DiscountAmount;
    private String ShipToDesc;
    private String CurrentDeliveryDate;
    private String SoldToDesc;
    private String LastDeliveryDate;
    private String natureCode;
    private String lpgId;
    private String CashMemoNo;
    private String AllocationRefNo;
    private String DistributorName;
    private String AddressDist;
    /**
     * GST and gstNo are separate fields with separate accessors, getGST and getGstNo. Writing one
     * never updates the other, so a printout that reads both needs both set.
     */
    private String GST;
    private String ItemDescription;
    private String subPaid;
    private String Quantity;
    private String baseRate;
    private String SBCDBC;
    private String CGSTorIGST;
    private String SGST;
    private String taxableAmount;
    private String totalAmount;
    /**
     * ErrorCode and ErrorMessage sit beside the memo data rather than in a wrapper. One object can
     * therefore carry both an error and partly filled memo fields, and nothing here clears the
     * memo fields when an error is set.
     */
    private String ErrorCode;
    private String ErrorMessage;
    private String sbsOrdbs;
    private String DistributorId;
    private String Logo;
    private String shopNo;
    private String streetNo;
    private String consumerNo;
    private String complaintContactNo;
    private String hpAnyTimeContantNo;
    private String emergencyContactNo;
    private String emailId;
    /**
     * customerName, contactNo and emailId exist alongside ConsumerName, consumerContactNo and
     * consumerMailId. Each pair is stored independently, so filling one name or contact field
     * leaves its counterpart null.
     */
    private String customerName;
    private String contactNo;
    private String orderDate;
    private String address;
    private String orderNo;
    private String gstNo;
    private String hsn;
    private String transportCharges;
    private String additionalDeliveryCharge;
    private String netPayable;
    private String cncRebate;
    private String consumerContactNo;
    private String consumerMailId;
    private String productName;
    /**
     * appKey is stored and returned unchanged like the other fields; the class neither generates
     * nor checks it.
     */
    private String appKey;

    /**
     * Each getter returns its field directly, so it yields null for any field whose setter was
     * never called.
     */
    public String getAdditionalDeliveryCharge() {
        return additionalDeliveryCharge;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressDist() {
        return AddressDist;
    }

    public String getAllocationRefNo() {
        return AllocationRefNo;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getBaseRate() {
        return baseRate;
    }

    public String getBirthdayMsg() {
        return BirthdayMsg;
    }

    /**
     * Because the name starts with two capitals, JavaBeans decapitalisation leaves the property
     * name as CGSTorIGST, unlike getCashMemoDate, which yields cashMemoDate. getCTC, getGST,
     * getSBCDBC and getSGST behave the same way.
     */
    public String getCGSTorIGST() {
        return CGSTorIGST;
    }

    public String getCTC() {
        return CTC;
    }

    public String getCashMemoDate() {
        return CashMemoDate;
    }

    public String getCashMemoNo() {
        return CashMemoNo;
    }

    public String getCncRebate() {
        return cncRebate;
    }

    public String getComplaintContactNo() {
        return complaintContactNo;
    }

    public String getConsumerContactNo() {
        return consumerContactNo;
    }

    public String getConsumerMailId() {
        return consumerMailId;
    }

    public String getConsumerName() {
        return ConsumerName;
    }

    public String getConsumerNo() {
        return consumerNo;
    }

    public String getConsumerType() {
        return ConsumerType;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getCurrentDeliveryDate() {
        return CurrentDeliveryDate;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDiscountAmount() {
        return DiscountAmount;
    }

    public String getDistributorId() {
        return DistributorId;
    }

    public String getDistributorName() {
        return DistributorName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getEmergencyContactNo() {
        return emergencyContactNo;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getGST() {
        return GST;
    }

    public String getGstNo() {
        return gstNo;
    }

    /**
     * Getter, setter and field share the exact spelling hpAnyTimeContantNo, so a rename must
     * change all three together to keep the property name stable.
     */
    public String getHpAnyTimeContantNo() {
        return hpAnyTimeContantNo;
    }

    public String getHsn() {
        return hsn;
    }

    public String getItemDescription() {
        return ItemDescription;
    }

    public String getLastDeliveryDate() {
        return LastDeliveryDate;
    }

    public String getLastSubsidyPaymentStatus() {
        return LastSubsidyPaymentStatus;
    }

    public String getLogo() {
        return Logo;
    }

    public String getLpgId() {
        return lpgId;
    }

    public String getNatureCode() {
        return natureCode;
    }

    public String getNetPayable() {
        return netPayable;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getQuantity() {
        return Quantity;
    }

    public String getSBCDBC() {
        return SBCDBC;
    }

    public String getSGST() {
        return SGST;
    }

    public String getSbsOrdbs() {
        return sbsOrdbs;
    }

    public String getShipToDesc() {
        return ShipToDesc;
    }

    public String getShopNo() {
        return shopNo;
    }

    public String getSoldToDesc() {
        return SoldToDesc;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public String getSubPaid() {
        return subPaid;
    }

    public String getTaxableAmount() {
        return taxableAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTransportCharges() {
        return transportCharges;
    }

    public String getUniqueConsumerId() {
        return UniqueConsumerId;
    }

    /**
     * Setters overwrite without checks, so a later call replaces the earlier value and passing
     * null clears the field.
     */
    public void setAdditionalDeliveryCharge(String additionalDeliveryCharge) {
        this.additionalDeliveryCharge = additionalDeliveryCharge;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The parameter addressDist differs from the field AddressDist only by case, which is why the
     * bare assignment reaches the field. Giving the parameter the field's exact name would turn
     * this into a self-assignment that leaves the field unchanged.
     */
    public void setAddressDist(String addressDist) {
        AddressDist = addressDist;
    }

    public void setAllocationRefNo(String allocationRefNo) {
        AllocationRefNo = allocationRefNo;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setBaseRate(String baseRate) {
        this.baseRate = baseRate;
    }

    public void setBirthdayMsg(String birthdayMsg) {
        BirthdayMsg = birthdayMsg;
    }

    /**
     * Here parameter and field share one name, so the this. qualifier is what makes the assignment
     * reach the field.
     */
    public void setCGSTorIGST(String CGSTorIGST) {
        this.CGSTorIGST = CGSTorIGST;
    }

    public void setCTC(String CTC) {
        this.CTC = CTC;
    }

    public void setCashMemoDate(String cashMemoDate) {
        CashMemoDate = cashMemoDate;
    }

    public void setCashMemoNo(String cashMemoNo) {
        CashMemoNo = cashMemoNo;
    }

    public void setCncRebate(String cncRebate) {
        this.cncRebate = cncRebate;
    }

    public void setComplaintContactNo(String complaintContactNo) {
        this.complaintContactNo = complaintContactNo;
    }

    public void setConsumerContactNo(String consumerContactNo) {
        this.consumerContactNo = consumerContactNo;
    }

    public void setConsumerMailId(String consumerMailId) {
        this.consumerMailId = consumerMailId;
    }

    public void setConsumerName(String consumerName) {
        ConsumerName = consumerName;
    }

    public void setConsumerNo(String consumerNo) {
        this.consumerNo = consumerNo;
    }

    public void setConsumerType(String consumerType) {
        ConsumerType = consumerType;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setCurrentDeliveryDate(String currentDeliveryDate) {
        CurrentDeliveryDate = currentDeliveryDate;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDiscountAmount(String discountAmount) {
        DiscountAmount = discountAmount;
    }

    public void setDistributorId(String distributorId) {
        DistributorId = distributorId;
    }

    public void setDistributorName(String distributorName) {
        DistributorName = distributorName;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setEmergencyContactNo(String emergencyContactNo) {
        this.emergencyContactNo = emergencyContactNo;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setGST(String GST) {
        this.GST = GST;
    }

    public void setGstNo(String gstNo) {
        this.gstNo = gstNo;
    }

    public void setHpAnyTimeContantNo(String hpAnyTimeContantNo) {
        this.hpAnyTimeContantNo = hpAnyTimeContantNo;
    }

    public void setHsn(String hsn) {
        this.hsn = hsn;
    }

    public void setItemDescription(String itemDescription) {
        ItemDescription = itemDescription;
    }

    public void setLastDeliveryDate(String lastDeliveryDate) {
        LastDeliveryDate = lastDeliveryDate;
    }

    public void setLastSubsidyPaymentStatus(String lastSubsidyPaymentStatus) {
        LastSubsidyPaymentStatus = lastSubsidyPaymentStatus;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public void setLpgId(String lpgId) {
        this.lpgId = lpgId;
    }

    public void setNatureCode(String natureCode) {
        this.natureCode = natureCode;
    }

    public void setNetPayable(String netPayable) {
        this.netPayable = netPayable;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public void setSBCDBC(String SBCDBC) {
        this.SBCDBC = SBCDBC;
    }

    public void setSGST(String SGST) {
        this.SGST = SGST;
    }

    public void setSbsOrdbs(String sbsOrdbs) {
        this.sbsOrdbs = sbsOrdbs;
    }

    public void setShipToDesc(String shipToDesc) {
        ShipToDesc = shipToDesc;
    }

    public void setShopNo(String shopNo) {
        this.shopNo = shopNo;
    }

    public void setSoldToDesc(String soldToDesc) {
        SoldToDesc = soldToDesc;
    }

    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }

    public void setSubPaid(String subPaid) {
        this.subPaid = subPaid;
    }

    public void setTaxableAmount(String taxableAmount) {
        this.taxableAmount = taxableAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTransportCharges(String transportCharges) {
        this.transportCharges = transportCharges;
    }

    public void setUniqueConsumerId(String uniqueConsumerId) {
        UniqueConsumerId = uniqueConsumerId;
    }
}
