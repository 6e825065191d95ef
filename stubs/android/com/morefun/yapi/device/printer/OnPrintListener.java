package com.morefun.yapi.device.printer;

/** Stand-in for the MoreFun terminal printer's result callback. */
public interface OnPrintListener {
    void onPrintResult(int ret);

    abstract class Stub implements OnPrintListener {
    }
}
