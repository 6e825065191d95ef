/*
 * Mutable holder for one district: its name, its state code and two district codes (DCMS and LGD),
 * each a private String behind a plain getter and setter.
 */
package com.quateto.gsa2.model;

public class DistrictModel {

    private String DCMSDistrictCode;
    private String DistrictName;
    private String LGDDistrictCode;
    private String StateCode;


    public String getDCMSDistrictCode() {
        return DCMSDistrictCode;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public String getLGDDistrictCode() {
        return LGDDistrictCode;
    }

    public String getStateCode() {
        return StateCode;
    }

    /**
     * Every setter here names its parameter exactly like its field, so this. is required to reach
     * the field.
     */
    public void setDCMSDistrictCode(String DCMSDistrictCode) {
        this.DCMSDistrictCode = DCMSDistrictCode;
    }

    public void setDistrictName(String DistrictName) {
        this.DistrictName = DistrictName;
    }

    public void setLGDDistrictCode(String LGDDistrictCode) {
        this.LGDDistrictCode = LGDDistrictCode;
    }

    public void setStateCode(String StateCode) {
        this.StateCode = StateCode;

    }
}
