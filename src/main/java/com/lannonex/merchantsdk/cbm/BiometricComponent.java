package com.lannonex.merchantsdk.cbm;

/** The device fields and the captured PID block of one Aadhaar-pay fingerprint capture. */
public class BiometricComponent {
    private String dc, dpId, mc, mi, rdsId, rdsVer;
    private String hMacData, sessionKey, pidData, certExpiryDate;

    public String getDc() { return dc; }
    public void setDc(String dc) { this.dc = dc; }
    public String getDpId() { return dpId; }
    public void setDpId(String dpId) { this.dpId = dpId; }
    public String getMc() { return mc; }
    public void setMc(String mc) { this.mc = mc; }
    public String getMi() { return mi; }
    public void setMi(String mi) { this.mi = mi; }
    public String getRdsId() { return rdsId; }
    public void setRdsId(String rdsId) { this.rdsId = rdsId; }
    public String getRdsVer() { return rdsVer; }
    public void setRdsVer(String rdsVer) { this.rdsVer = rdsVer; }
    public String getHMacData() { return hMacData; }
    public void setHMacData(String hMacData) { this.hMacData = hMacData; }
    public String getSessionKey() { return sessionKey; }
    public void setSessionKey(String sessionKey) { this.sessionKey = sessionKey; }
    public String getPIDData() { return pidData; }
    public void setPIDData(String pidData) { this.pidData = pidData; }
    public String getCertExpiryDate() { return certExpiryDate; }
    public void setCertExpiryDate(String certExpiryDate) { this.certExpiryDate = certExpiryDate; }
}
