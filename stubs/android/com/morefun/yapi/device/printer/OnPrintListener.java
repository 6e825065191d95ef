package com.morefun.yapi.device.printer;

import android.os.RemoteException;

/** Stand-in for the MoreFun terminal printer's result callback. */
public interface OnPrintListener {
    void onPrintResult(int ret) throws RemoteException;

    abstract class Stub implements OnPrintListener {
    }
}
