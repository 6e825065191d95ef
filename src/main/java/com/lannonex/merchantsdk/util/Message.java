package com.lannonex.merchantsdk.util;

/**
 * Codes of the SDK's user messages; the texts come from the gateway at initialisation
 * (LannoNexSdk.getMessage()).
 */
public enum Message {
    VERIFYERR10(10), VERIFYERR11(11), VERIFYERR12(12), VERIFYERR13(13), VERIFYERR14(14),
    VERIFYERR15(15), VERIFYERR16(16), VERIFYERR17(17), VERIFYERR18(18);

    private final int code;

    Message(int code) {
        this.code = code;
    }

    public int getMessage() {
        return code;
    }
}
