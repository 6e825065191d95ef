/*
 * Describes the header of an item return. It holds a return reference number and date, the related
 * invoice number and date, a status, a distributor id, a CRDNo and CRDDate, remarks and a vehicle
 * number, each a String. All fields start null under the implicit constructor and are set through
 * final setters that store values without validation.
 */
package com.quateto.gsa2.sds.models;

public class ItemReturnModel {
    private String returnRefNo;
    private String returnDate;
    private String invoiceNo;
    private String invoiceDate;
    /**
     * Status stored as free text; no set of allowed values or transitions is checked.
     */
    private String returnStatus;
    private String distributorId;
    /**
     * Capitalised fields give accessors named getCRDNo(), setCRDNo(), getCRDDate() and
     * setCRDDate(). The setter parameters share the field names, so the assignments need this.
     */
    private String CRDNo;
    private String CRDDate;
    private String remarks;

    public final String getVehicleNo() {
        return vehicleNo;
    }

    public final void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    /**
     * Declared after its accessors; field order does not affect them.
     */
    private String vehicleNo;

    public final String getReturnRefNo() {
        return returnRefNo;
    }

    public final void setReturnRefNo(String returnRefNo) {
        this.returnRefNo = returnRefNo;
    }

    public final String getReturnDate() {
        return returnDate;
    }

    public final void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public final String getInvoiceNo() {
        return invoiceNo;
    }

    public final void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public final String getInvoiceDate() {
        return invoiceDate;
    }

    public final void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public final String getReturnStatus() {
        return returnStatus;
    }

    public final void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public final String getDistributorId() {
        return distributorId;
    }

    public final void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public final String getCRDNo() {
        return CRDNo;
    }

    public final void setCRDNo(String CRDNo) {
        this.CRDNo = CRDNo;
    }

    public final String getCRDDate() {
        return CRDDate;
    }

    public final void setCRDDate(String CRDDate) {
        this.CRDDate = CRDDate;
    }

    public final String getRemarks() {
        return remarks;
    }

    public final void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
