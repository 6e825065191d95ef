package com.pos.device.apdu;

/** Stand-in for the POS terminal SDK: a card's response APDU. */
public class ResponseApdu {
    private final byte[] bytes;

    public ResponseApdu(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
