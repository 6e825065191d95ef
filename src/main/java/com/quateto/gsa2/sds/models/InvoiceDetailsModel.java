/*
 * Mirrors one invoice line as forty String fields. They cover the sales order, the invoice, EMR
 * data, item and quantity details, prices in INR, the originating order, sold-to and ship-to
 * parties, transport details and an upload flag. Every value, including dates, quantities and
 * prices, is text, so formatting and parsing belong to whoever fills or reads the object. There is
 * only the implicit no-argument constructor, so all fields start null and are set one by one
 * through final setters that assign without checks.
 */
package com.quateto.gsa2.sds.models;

public class InvoiceDetailsModel {

    /**
     * Order number, type and company are separate fields; nothing here keeps them consistent with
     * each other or requires all three to be set together.
     */
    private String salesOrderNo;
    private String salesOrderType;
    private String salesOrderCompany;
    private String deliveryMode;
    private String indentRefNo;
    /**
     * A field in its own right, distinct from priceCode declared lower down; each has its own
     * getter and setter, and neither value is copied to the other.
     */
    private String priceCode1;
    /**
     * Date-time kept as text in the caller's format; no parsing happens here, and no ordering is
     * checked against the other date fields.
     */
    private String insertDateTime;
    /**
     * Distinct from lineNumber1 and invoiceLineNumber; the three are set independently, so a
     * caller must pick the one whose getter matches the number it wants.
     */
    private String lineNumber;
    private String salesOrderDate;
    private String invoiceNo;
    private String invoiceLineNumber;
    private String invoiceType;
    private String invoiceCompany;
    /**
     * invoiceDate and invoiceCreationDate are two separate strings; nothing here requires one to
     * precede the other.
     */
    private String invoiceDate;
    private String invoiceCreationDate;
    /**
     * Capitalised field names carry into the accessors as getEMRReasonCode(), setEMRReasonCode(),
     * getEMRApprovalDate() and setEMRApprovalDate(). Each setter parameter shares its field's
     * name, so the assignment needs this. to reach the field.
     */
    private String EMRReasonCode;
    private String EMRApprovalDate;
    private String shippingLocation;
    private String itemCode;
    private String itemGroup;
    /**
     * shippedQuantity, invoiceQty and receiptQty are three independent strings; no relation among
     * them is enforced and none is checked for being numeric.
     */
    private String shippedQuantity;
    /**
     * Unit kept as plain text next to the quantities; no conversion between units happens here.
     */
    private String UOM;
    private String unitPriceInINR;
    /**
     * Not computed from unitPriceInINR and a quantity. A caller wanting 2 × 450 = 900 must parse
     * and multiply itself, and may find a stored total that differs from that product.
     */
    private String totalPriceInINR;
    /**
     * The originating order's number, type and company mirror the sales order trio above but are
     * stored separately; no field is copied from one group to the other.
     */
    private String originalOrderNo;
    private String originalOrderType;
    private String originalOrderCompany;
    private String lineNumber1;
    private String soldTo;
    private String shipTo;
    private String vehicleNo;
    private String transporterCode;
    private String transporterName;
    private String priceCode;
    private String invoiceQty;
    /**
     * Flag kept as text and returned unchanged; no set of allowed values is checked.
     */
    private String loadEMRFlag;
    private String receiptQty;
    private String itemDescription;
    private String itemShortDescription;
    /**
     * Its accessors are isUploaded(), which returns this String rather than a boolean, and
     * setUploaded().
     */
    private String isUploaded;

    public final String getSalesOrderNo() {
        return salesOrderNo;
    }

    public final void setSalesOrderNo(String salesOrderNo) {
        this.salesOrderNo = salesOrderNo;
    }

    public final String getSalesOrderType() {
        return salesOrderType;
    }

    public final void setSalesOrderType(String salesOrderType) {
        this.salesOrderType = salesOrderType;
    }

    public final String getSalesOrderCompany() {
        return salesOrderCompany;
    }

    public final void setSalesOrderCompany(String salesOrderCompany) {
        this.salesOrderCompany = salesOrderCompany;
    }

    public final String getLineNumber() {
        return lineNumber;
    }

    public final void setLineNumber(String lineNumber) {
        this.lineNumber = lineNumber;
    }

    public final String getSalesOrderDate() {
        return salesOrderDate;
    }

    public final void setSalesOrderDate(String salesOrderDate) {
        this.salesOrderDate = salesOrderDate;
    }

    public final String getInvoiceNo() {
        return invoiceNo;
    }

    public final void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public final String getInvoiceLineNumber() {
        return invoiceLineNumber;
    }

    public final void setInvoiceLineNumber(String invoiceLineNumber) {
        this.invoiceLineNumber = invoiceLineNumber;
    }

    public final String getInvoiceType() {
        return invoiceType;
    }

    public final void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public final String getInvoiceCompany() {
        return invoiceCompany;
    }

    public final void setInvoiceCompany(String invoiceCompany) {
        this.invoiceCompany = invoiceCompany;
    }

    public final String getInvoiceDate() {
        return invoiceDate;
    }

    public final void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public final String getInvoiceCreationDate() {
        return invoiceCreationDate;
    }

    public final void setInvoiceCreationDate(String invoiceCreationDate) {
        this.invoiceCreationDate = invoiceCreationDate;
    }

    public final String getEMRReasonCode() {
        return EMRReasonCode;
    }

    /**
     * Parameter shadows the field, so this. is needed; without it the assignment would only
     * overwrite the parameter.
     */
    public final void setEMRReasonCode(String EMRReasonCode) {
        this.EMRReasonCode = EMRReasonCode;
    }

    public final String getEMRApprovalDate() {
        return EMRApprovalDate;
    }

    public final void setEMRApprovalDate(String EMRApprovalDate) {
        this.EMRApprovalDate = EMRApprovalDate;
    }

    public final String getShippingLocation() {
        return shippingLocation;
    }

    public final void setShippingLocation(String shippingLocation) {
        this.shippingLocation = shippingLocation;
    }

    public final String getItemCode() {
        return itemCode;
    }

    public final void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public final String getItemGroup() {
        return itemGroup;
    }

    public final void setItemGroup(String itemGroup) {
        this.itemGroup = itemGroup;
    }

    public final String getShippedQuantity() {
        return shippedQuantity;
    }

    public final void setShippedQuantity(String shippedQuantity) {
        this.shippedQuantity = shippedQuantity;
    }

    public final String getUOM() {
        return UOM;
    }

    public final void setUOM(String UOM) {
        this.UOM = UOM;
    }

    public final String getUnitPriceInINR() {
        return unitPriceInINR;
    }

    public final void setUnitPriceInINR(String unitPriceInINR) {
        this.unitPriceInINR = unitPriceInINR;
    }

    public final String getTotalPriceInINR() {
        return totalPriceInINR;
    }

    public final void setTotalPriceInINR(String totalPriceInINR) {
        this.totalPriceInINR = totalPriceInINR;
    }

    public final String getOriginalOrderNo() {
        return originalOrderNo;
    }

    public final void setOriginalOrderNo(String originalOrderNo) {
        this.originalOrderNo = originalOrderNo;
    }

    public final String getOriginalOrderType() {
        return originalOrderType;
    }

    public final void setOriginalOrderType(String originalOrderType) {
        this.originalOrderType = originalOrderType;
    }

    public final String getOriginalOrderCompany() {
        return originalOrderCompany;
    }

    public final void setOriginalOrderCompany(String originalOrderCompany) {
        this.originalOrderCompany = originalOrderCompany;
    }

    /**
     * Returns lineNumber1, not lineNumber; mixing the two getters reads a different field.
     */
    public final String getLineNumber1() {
        return lineNumber1;
    }

    public final void setLineNumber1(String lineNumber1) {
        this.lineNumber1 = lineNumber1;
    }

    public final String getSoldTo() {
        return soldTo;
    }

    public final void setSoldTo(String soldTo) {
        this.soldTo = soldTo;
    }

    public final String getShipTo() {
        return shipTo;
    }

    public final void setShipTo(String shipTo) {
        this.shipTo = shipTo;
    }

    public final String getVehicleNo() {
        return vehicleNo;
    }

    public final void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public final String getDeliveryMode() {
        return deliveryMode;
    }

    public final void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public final String getIndentRefNo() {
        return indentRefNo;
    }

    public final void setIndentRefNo(String indentRefNo) {
        this.indentRefNo = indentRefNo;
    }

    /**
     * Returns priceCode1 only; getPriceCode() further down reads the other price code field.
     */
    public final String getPriceCode1() {
        return priceCode1;
    }

    public final void setPriceCode1(String priceCode1) {
        this.priceCode1 = priceCode1;
    }

    public final String getInsertDateTime() {
        return insertDateTime;
    }

    public final void setInsertDateTime(String insertDateTime) {
        this.insertDateTime = insertDateTime;
    }

    public final String getTransporterCode() {
        return transporterCode;
    }

    public final void setTransporterCode(String transporterCode) {
        this.transporterCode = transporterCode;
    }

    public final String getTransporterName() {
        return transporterName;
    }

    public final void setTransporterName(String transporterName) {
        this.transporterName = transporterName;
    }

    public final String getPriceCode() {
        return priceCode;
    }

    public final void setPriceCode(String priceCode) {
        this.priceCode = priceCode;
    }

    public final String getInvoiceQty() {
        return invoiceQty;
    }

    public final void setInvoiceQty(String invoiceQty) {
        this.invoiceQty = invoiceQty;
    }

    public final String getLoadEMRFlag() {
        return loadEMRFlag;
    }

    public final void setLoadEMRFlag(String loadEMRFlag) {
        this.loadEMRFlag = loadEMRFlag;
    }

    public final String getReceiptQty() {
        return receiptQty;
    }

    public final void setReceiptQty(String receiptQty) {
        this.receiptQty = receiptQty;
    }

    public final String getItemDescription() {
        return itemDescription;
    }

    public final void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public final String getItemShortDescription() {
        return itemShortDescription;
    }

    public final void setItemShortDescription(String itemShortDescription) {
        this.itemShortDescription = itemShortDescription;
    }

    /**
     * Named like a boolean test but returns the stored String, which is null until setUploaded()
     * is called.
     */
    public final String isUploaded() {
        return isUploaded;
    }

    /**
     * Assigns without this. because the parameter name uploaded differs from the field isUploaded.
     */
    public final void setUploaded(String uploaded) {
        isUploaded = uploaded;
    }
}
