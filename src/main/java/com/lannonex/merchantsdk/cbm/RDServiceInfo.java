package com.lannonex.merchantsdk.cbm;

/** The RD service's RDService element: its status (READY, NOTREADY, ...) and info. */
public class RDServiceInfo {
    public String status, info;
}
