/*
 * Shared constants in an interface, so every field is implicitly public static final: two-digit
 * transaction type code strings, an intent action string, an int request code and a bundle key.
 */
package com.pax.fdms.opensdk.base24;

public interface Base24Constant {
    String PACKAGE_ID = "com.pax.firstdata.base24";

    /**
     * The type codes defined here span 01 to 08 and 11 to 18; 09 and 10 are not defined.
     */
    String TYPE_SALE = "01";
    String TYPE_PREAUTH_SALE = "02";
    String TYPE_TIP = "06";
    String TYPE_REFUND = "04";
    String TYPE_CASH = "07";
    String TYPE_UPI_QR = "13";
    String TYPE_TONG_TAG = "16";
    String TYPE_WALLET = "15";

    String INTENT_ACTION = "android.pax.fdms.paymentEntry";
     int REQUEST_CODE = 123;
     String INTENT_BUNDLE_KEY = "FIRST_DATA";

    String TYPE_VOID = "05";
    String TYPE_EMI_SALE = "08";
    String TYPE_PREAUTH_COMPLETION = "03";
    String TYPE_BHARAT_QR = "14";
    String TYPE_INFLIGHT = "17";
    String TYPE_SETTLEMENT = "12";
    String TYPE_BBPS_SALE = "18";
    String TYPE_TRANS_STATUS = "11";
}
