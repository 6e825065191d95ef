/*
 * Mutable holder for one distributor's details: dealer code, name and address, city, pincode,
 * phone, mobile and email, state and district names, two kinds of state and district codes, and
 * coordinates. The fields are public, so code can read or write them directly as well as through
 * the getters and setters. Both paths touch the same storage.
 */
package com.quateto.gsa2.model;

public class DistributorModel {

    /**
     * The setters add no logic, so writing a field directly and calling its setter behave the
     * same. Any check placed only in a setter would not cover direct writes.
     */
    public String City;
    public String DealerAddress;
    public String DealerCode;
    public String DealerName;
    /**
     * DistrictCode and LGDDistrictCode are separate fields, as are StateCode and LGDStateCode.
     * Setting one of a pair never updates the other, so a caller needing both codes must fill
     * both.
     */
    public String DistrictCode;
    public String DistrictName;
    public String Email;
    public String LGDDistrictCode;
    public String LGDStateCode;
    /**
     * Latitude and Longitude are strings with no range check, so a missing or unparsable value
     * only surfaces where a caller parses it.
     */
    public String Latitude;
    public String Longitude;
    public String MobileNo;
    public String PhoneNo;
    public String Pincode;
    public String StateCode;
    public String StateName;

    public String getCity() {
        return City;
    }

    public String getDealerAddress() {
        return DealerAddress;
    }

    public String getDealerCode() {
        return DealerCode;
    }

    public String getDealerName() {
        return DealerName;
    }

    public String getDistrictCode() {
        return DistrictCode;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public String getEmail() {
        return Email;
    }

    public String getLGDDistrictCode() {
        return LGDDistrictCode;
    }

    public String getLGDStateCode() {
        return LGDStateCode;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public String getPincode() {
        return Pincode;
    }

    public String getStateCode() {
        return StateCode;
    }

    public String getStateName() {
        return StateName;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setDealerAddress(String dealerAddress) {
        DealerAddress = dealerAddress;
    }

    public void setDealerCode(String dealerCode) {
        DealerCode = dealerCode;
    }

    public void setDealerName(String dealerName) {
        DealerName = dealerName;
    }

    public void setDistrictCode(String districtCode) {
        DistrictCode = districtCode;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public void setEmail(String email) {
        Email = email;
    }

    /**
     * The parameter matches the field name exactly, so this. is what reaches the field.
     */
    public void setLGDDistrictCode(String LGDDistrictCode) {
        this.LGDDistrictCode = LGDDistrictCode;
    }

    public void setLGDStateCode(String LGDStateCode) {
        this.LGDStateCode = LGDStateCode;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public void setStateCode(String stateCode) {
        StateCode = stateCode;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

}
