/*
 * Holds one record of seven string fields (area identity, a sequence number, a coordinate pair, a
 * status and a customer count), filled through setters and read back through getters, with
 * toString rendering every field for logs. No field is checked or converted, so coordinates and
 * counts stay as text and any caller that needs numbers must parse them itself.
 */
package com.quateto.gsa2.sds.models;

public class PodLocationModel {

    private String areaName;
    private String areaRefNo;
    private String sequenceNo;
    private String latitudePod;
    private String longitudePod;
    private String status;
    private String totalCustomer;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaRefNo() {
        return areaRefNo;
    }

    public void setAreaRefNo(String areaRefNo) {
        this.areaRefNo = areaRefNo;
    }

    public String getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(String sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    /**
     * Latitude and longitude are kept as separate strings, so a caller can set one without the
     * other and nothing here checks that both are present before use.
     */
    public String getLatitudePod() {
        return latitudePod;
    }

    public void setLatitudePod(String latitudePod) {
        this.latitudePod = latitudePod;
    }

    public String getLongitudePod() {
        return longitudePod;
    }

    public void setLongitudePod(String longitudePod) {
        this.longitudePod = longitudePod;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalCustomer() {
        return totalCustomer;
    }

    public void setTotalCustomer(String totalCustomer) {
        this.totalCustomer = totalCustomer;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null inside its quotes, so an
        // unset status prints as status='null' and the method works on a partly filled instance.
        return "PodLocationModel{" +
                "areaName='" + areaName + '\'' +
                ", areaRefNo='" + areaRefNo + '\'' +
                ", sequenceNo='" + sequenceNo + '\'' +
                ", latitudePod='" + latitudePod + '\'' +
                ", longitudePod='" + longitudePod + '\'' +
                ", status='" + status + '\'' +
                ", totalCustomer='" + totalCustomer + '\'' +
                '}';
    }
}
