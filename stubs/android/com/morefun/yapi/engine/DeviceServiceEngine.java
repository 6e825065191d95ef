package com.morefun.yapi.engine;

import android.os.Bundle;
import android.os.RemoteException;

import com.morefun.yapi.device.printer.MultipleAppPrinter;

/** Stand-in for the MoreFun POS terminal's device service (hardware that can't be had). */
public class DeviceServiceEngine {
    private final MultipleAppPrinter printer = new MultipleAppPrinter();
    private String operator;

    public int login(Bundle bundle, String operatorId) throws RemoteException {
        operator = operatorId;
        return 0;
    }

    public MultipleAppPrinter getMultipleAppPrinter() {
        return printer;
    }
}
