package com.pos.device.emv;

/** Stand-in for the POS terminal SDK's EMV kernel callbacks (the terminal can't be had). */
public interface IEMVCallback {
    interface EMVInitListener {
    }

    interface ApduExchangeListener {
    }

    interface CAPKListener {
    }

    interface AIDManagerListener {
    }
}
