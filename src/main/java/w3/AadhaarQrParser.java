package w3;

import com.lannonex.printscansdk.PineRequest.PrintData;

/** Shared steps of the receipt lines of PrintActivity (kept apart by the shrinker). */
public final class AadhaarQrParser {
    private AadhaarQrParser() {
    }

    /** A new receipt entry of the given type. */
    public static PrintData newPrintData(int type) {
        PrintData data = new PrintData();
        data.setPrintDataType(type);
        return data;
    }

    /** Sets the entry's alignment and starts its text with the label. */
    public static StringBuilder labelBuilder(PrintData data, boolean centered, String label) {
        data.setCenterAligned(centered);
        return new StringBuilder(label);
    }
}
