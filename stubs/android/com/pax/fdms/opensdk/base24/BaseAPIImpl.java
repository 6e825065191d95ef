package com.pax.fdms.opensdk.base24;

import android.app.Activity;

/** Stand-in for the PAX payment app's client API (a terminal app that can't be had). */
public class BaseAPIImpl implements IBaseAPI {
    private final Activity activity;

    public BaseAPIImpl(Activity activity) {
        this.activity = activity;
    }
}
