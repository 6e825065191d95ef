package com.lannonex.merchantsdk.cbm;

/** The PidOptions of a fingerprint capture request, from the capture settings. */
public class FormXML {
    public static String fCount = "1";
    public static String format = "0";
    public static String timeout = "10000";

    public String formCaptureRequestXML() {
        return "<PidOptions ver=\"1.0\"><Opts fCount=\"" + fCount + "\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\""
                + format + "\" pidVer=\"2.0\" timeout=\"" + timeout + "\" posh=\"UNKNOWN\" env=\"P\" /></PidOptions>";
    }
}
