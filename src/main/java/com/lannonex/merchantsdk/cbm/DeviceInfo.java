package com.lannonex.merchantsdk.cbm;

/** The attributes of the RD service's DeviceInfo element. */
public class DeviceInfo {
    public String dpId, rdsId, rdsVer, dc, mi, mc;
}
