package com.quateto.gsa2.model;

/**
 * The distributor part of a consumer data response.
 */
public class DistributorDetails {
    private String DistributorCity;
    private String DistributorNumber;

    public String getDistributorCity() {
        return DistributorCity;
    }

    public void setDistributorCity(String DistributorCity) {
        this.DistributorCity = DistributorCity;
    }

    public String getDistributorNumber() {
        return DistributorNumber;
    }

    public void setDistributorNumber(String DistributorNumber) {
        this.DistributorNumber = DistributorNumber;
    }
}
