package com.pos.device;

/** Stand-in for the POS terminal SDK's error type (the terminal can't be had). */
public class SDKException extends Exception {
    public SDKException(String message) {
        super(message);
    }
}
