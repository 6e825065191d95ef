package com.mosambee.lib.morefun;

import android.content.Context;

import com.morefun.yapi.engine.DeviceServiceEngine;

/** Stand-in for the Mosambee/MoreFun POS terminal's device service (hardware that can't be had). */
public class SDKManager {
    private static final SDKManager instance = new SDKManager();
    private final DeviceServiceEngine engine = new DeviceServiceEngine();

    public static SDKManager getInstance() {
        return instance;
    }

    public void bindService(Context context) {
    }

    public DeviceServiceEngine getDeviceServiceEngine() {
        return engine;
    }
}
