/*
 * Summarises one trip as a plain String bean with id, trip number and date, cylinder count,
 * delivery boy id and name, cylinder type id and item description. It also holds an allotted flag,
 * a cluster name and a price code. It has only the implicit no-argument constructor, so every
 * field is null until set, and the final accessors store and return values without checks.
 */
package com.quateto.gsa2.sds.models;

public class GodownTripSummaryModel {
    private String id;
    private String tripNo;
    private String tripDate;
    /**
     * Count kept as text; callers must parse it, and null or non-numeric input is not rejected
     * here.
     */
    private String cylCount;
    private String delBoyId;
    private String cylinderTypeId;
    private String itemDescription;
    private String delBoyName;
    /**
     * A String flag, not a boolean. Its accessors are isAllotted(), which returns that String, and
     * setAllotted(), not getIsAllotted() or setIsAllotted().
     */
    private String isAllotted;
    private String clusterName;
    private String priceCode;

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getDelBoyId() {
        return delBoyId;
    }

    public final void setDelBoyId(String delBoyId) {
        this.delBoyId = delBoyId;
    }

    public final String getCylinderTypeId() {
        return cylinderTypeId;
    }

    public final void setCylinderTypeId(String cylinderTypeId) {
        this.cylinderTypeId = cylinderTypeId;
    }

    public final String getItemDescription() {
        return itemDescription;
    }

    public final void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public final String getDelBoyName() {
        return delBoyName;
    }

    public final void setDelBoyName(String delBoyName) {
        this.delBoyName = delBoyName;
    }

    public final String getTripNo() {
        return tripNo;
    }

    public final void setTripNo(String tripNo) {
        this.tripNo = tripNo;
    }

    public final String getCylCount() {
        return cylCount;
    }

    public final void setCylCount(String cylCount) {
        this.cylCount = cylCount;
    }

    public final String isAllotted() {
        return isAllotted;
    }

    public final void setAllotted(String allotted) {
        isAllotted = allotted;
    }

    public final String getTripDate() {
        return tripDate;
    }

    public final void setTripDate(String tripDate) {
        this.tripDate = tripDate;
    }

    public final String getClusterName() {
        return clusterName;
    }

    public final void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public final String getPriceCode() {
        return priceCode;
    }

    public final void setPriceCode(String priceCode) {
        this.priceCode = priceCode;
    }
}
