/*
 * Mutable holder for one package entry with a code, a description and a quantity in kilograms, all
 * Strings behind plain getter and setter pairs.
 */
package com.quateto.gsa2.model;

public class CylinderPackage {
    private String PackageCode;
    private String PackageDesc;
    /**
     * QtyKG is text, so a value such as "14.2" must be parsed before any arithmetic.
     */
    private String QtyKG;

    public String getPackageCode() {
        return PackageCode;
    }

    public String getPackageDesc() {
        return PackageDesc;
    }

    public String getQtyKG() {
        return QtyKG;
    }

    public void setPackageCode(String packageCode) {
        PackageCode = packageCode;
    }

    public void setPackageDesc(String packageDesc) {
        PackageDesc = packageDesc;
    }

    public void setQtyKG(String qtyKG) {
        QtyKG = qtyKG;
    }
}
