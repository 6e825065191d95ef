/*
 * Fixed values for the messaging protocol with the Pine Labs master app service: how to find the
 * service, which bundle keys carry the payloads, and which codes name the operations.
 */
package com.lannonex.merchantsdk.helper;

/**
 * Constant values used to talk to the Pine Labs master app service.
 */
public class PineLabConstant {
    /**
     * The action and package together build the explicit intent used in bindService.
     */
    public static final String PINE_ACTION = "com.pinelabs.masterapp.SERVER";
    public static final String PINE_PACKAGE = "com.pinelabs.masterapp";
    /**
     * The request JSON goes into the outgoing Bundle under this key, and the reply JSON is read
     * from the incoming Bundle under RESPONSE_KEY.
     */
    public static final String REQUEST_KEY = "MASTERAPPREQUEST";
    public static final String RESPONSE_KEY = "MASTERAPPRESPONSE";
    /**
     * Only this code is an int, because it is used as Message.what both when sending and in the
     * response switch.
     */
    public static final int DO_TRANSACTION = 1001;
    public static final String PRINT_DATA = "1002";
    public static final String CONNECT_BLUETOOTH = "1005";
    public static final String DISCONNECT_BLUETOOTH = "1006";
    public static final String SALE_TRANSACTION = "4001";
    public static final String REFUND_TRANSACTION = "4002";
    public static final String VOID_TRANSACTION = "4006";
}
