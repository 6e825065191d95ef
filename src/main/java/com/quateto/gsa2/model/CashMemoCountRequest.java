/*
 * Carries the identifying fields for a cash memo count request: dealer code, device id, IMEI,
 * mobile number, SIM number, token and a hashKey. Nothing here fills, validates or derives any of
 * them, hashKey included, so unset fields stay null.
 */
package com.quateto.gsa2.model;

public class CashMemoCountRequest {
    private String DealerCode;
    private String DeviceId;
    private String Imei;
    private String MobileNo;
    private String SimNo;
    private String Token;
    /**
     * The same seven field names appear in CashMemoDetails, which carries them next to the memo
     * data.
     */
    private String hashKey;

    public String getDealerCode(){
        return this.DealerCode;
    }

    public String getDeviceId(){
        return this.DeviceId;
    }

    public String getHashKey(){
        return this.hashKey;
    }

    public String getImei(){
        return this.Imei;
    }

    public String getMobileNo(){
        return this.MobileNo;
    }

    public String getSimNo(){
        return this.SimNo;
    }

    public String getToken(){
        return this.Token;
    }

    public void setDealerCode(String DealerCode){
        this.DealerCode=DealerCode;
    }

    public void setDeviceId(String DeviceId){
        this.DeviceId=DeviceId;
    }

    public void setHashKey(String hashKey){
        this.hashKey=hashKey;
    }

    public void setImei(String Imei){
        this.Imei=Imei;
    }

    public void setMobileNo(String MobileNo){
        this.MobileNo=MobileNo;
    }

    public void setSimNo(String SimNo){
        this.SimNo=SimNo;
    }

    public void setToken(String Token){
        this.Token=Token;
    }
}
