package com.quateto.gsa2.model;

/**
 * A household member of the SECC list of a village.
 */
public class SECCData {

    private String aHL_TIN;
    private String name;
    private String fatherName;
    private String motherName;
    private String genderId;
    private String dob;
    private String villageCode;
    private String villageName;

    public String getaHL_TIN() {
        return aHL_TIN;
    }

    public void setaHL_TIN(String aHL_TIN) {
        this.aHL_TIN = aHL_TIN;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getGenderId() {
        return genderId;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getVillageCode() {
        return villageCode;
    }

    public void setVillageCode(String villageCode) {
        this.villageCode = villageCode;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }
}
