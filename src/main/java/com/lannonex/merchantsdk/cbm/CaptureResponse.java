package com.lannonex.merchantsdk.cbm;

/** A PidData capture: the result code, the session key with its certificate id, the hmac and the PID block. */
public class CaptureResponse {
    public String errCode, errInfo, sessionKey, certExpiryDate, hMacData, pidData;
}
