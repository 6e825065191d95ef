package com.quateto.gsa2.model;

/** Resident details read from an Aadhaar QR code or XML. */
public class AadhaarData {
    private String Uid;
    private String Name;
    private String Gender;
    private String Dob;
    private String Yob;
    private String Co;
    private String House;
    private String Street;
    private String Lm;
    private String Loc;
    private String Vtc;
    private String Po;
    private String Dist;
    private String Subdist;
    private String State;
    private String Pc;

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        this.Uid = uid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        this.Gender = gender;
    }

    public String getDob() {
        return Dob;
    }

    public void setDob(String dob) {
        this.Dob = dob;
    }

    public String getYob() {
        return Yob;
    }

    public void setYob(String yob) {
        this.Yob = yob;
    }

    public void setCo(String co) {
        this.Co = co;
    }

    public String getHouse() {
        return House;
    }

    public void setHouse(String house) {
        this.House = house;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        this.Street = street;
    }

    public String getLm() {
        return Lm;
    }

    public void setLm(String lm) {
        this.Lm = lm;
    }

    public String getLoc() {
        return Loc;
    }

    public void setLoc(String loc) {
        this.Loc = loc;
    }

    public String getVtc() {
        return Vtc;
    }

    public void setVtc(String vtc) {
        this.Vtc = vtc;
    }

    public String getPo() {
        return Po;
    }

    public void setPo(String po) {
        this.Po = po;
    }

    public void setDist(String dist) {
        this.Dist = dist;
    }

    public void setSubdist(String subdist) {
        this.Subdist = subdist;
    }

    public void setState(String state) {
        this.State = state;
    }

    public String getPc() {
        return Pc;
    }

    public void setPc(String pc) {
        this.Pc = pc;
    }
}
