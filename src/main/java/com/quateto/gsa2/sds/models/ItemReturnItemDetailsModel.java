/*
 * Holds one line of an item return as Strings: a return reference number, line number and price
 * code, returned, empty and defective quantities, a reason code, a sealed flag, remarks, a truck
 * number and long and short item descriptions. Fields are declared in groups after the accessors
 * that use them, which Java allows. The class has only its implicit no-argument constructor and
 * final getters and setters that store values without checks.
 */
package com.quateto.gsa2.sds.models;

public class ItemReturnItemDetailsModel {
    private String returnRefNo;

    public final String getReturnRefNo() {
        return returnRefNo;
    }

    public final void setReturnRefNo(String returnRefNo) {
        this.returnRefNo = returnRefNo;
    }

    public final String getLineNumber() {
        return lineNumber;
    }

    public final void setLineNumber(String lineNumber) {
        this.lineNumber = lineNumber;
    }

    public final String getPriceCode() {
        return priceCode;
    }

    public final void setPriceCode(String priceCode) {
        this.priceCode = priceCode;
    }

    /**
     * returnQty, emptyQuantity and defectiveQty are stored independently, and no sum or relation
     * among them is enforced. Their names mix Qty and Quantity, so callers must use the exact
     * getter names.
     */
    public final String getReturnQty() {
        return returnQty;
    }

    public final void setReturnQty(String returnQty) {
        this.returnQty = returnQty;
    }

    public final String getReasonCode() {
        return reasonCode;
    }

    public final void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    /**
     * Flag kept as text and returned as stored; no values are checked.
     */
    public final String getSealedFlag() {
        return sealedFlag;
    }

    public final void setSealedFlag(String sealedFlag) {
        this.sealedFlag = sealedFlag;
    }

    public final String getRemarks() {
        return remarks;
    }

    public final void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    private String lineNumber;
    private String priceCode;
    private String returnQty;
    private String reasonCode;
    private String sealedFlag;
    private String remarks;

    /**
     * Truck number is plain text with no format check; an unset value stays null.
     */
    public final String getTruckNo() {
        return truckNo;
    }

    public final void setTruckNo(String truckNo) {
        this.truckNo = truckNo;
    }

    public final String getEmptyQuantity() {
        return emptyQuantity;
    }

    public final void setEmptyQuantity(String emptyQuantity) {
        this.emptyQuantity = emptyQuantity;
    }

    public final String getDefectiveQty() {
        return defectiveQty;
    }

    public final void setDefectiveQty(String defectiveQty) {
        this.defectiveQty = defectiveQty;
    }

    public final String getItemDescription() {
        return itemDescription;
    }

    public final void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    private String truckNo;
    private String emptyQuantity;
    private String defectiveQty;
    /**
     * itemDescription and itemShortDescription below are separate fields; neither is derived from
     * the other.
     */
    private String itemDescription;

    public final String getItemShortDescription() {
        return itemShortDescription;
    }

    public final void setItemShortDescription(String itemShortDescription) {
        this.itemShortDescription = itemShortDescription;
    }

    private String itemShortDescription;

}
