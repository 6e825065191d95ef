package com.pos.device.apdu;

/** Stand-in for the POS terminal SDK: a command APDU sent to a card. */
public class CommandApdu {
    private final byte[] bytes;

    public CommandApdu(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
