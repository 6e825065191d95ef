package com.fendania.api;

import android.app.Activity;
import android.content.Intent;

/**
 * The Ezetap API's entry point, written from its callers (EzeTapActivity): each call opens
 * EzeAPIActivity with the method as the intent action and the JSON arguments as "params"; the
 * result comes back to the caller's onActivityResult under its request code.
 */
public class EzeAPI {
    public static void invokeMethod(int requestCode, Activity activity, String method, String params) {
        Intent intent = new Intent(method);
        intent.setClassName(activity, "com.fendania.api.EzeAPIActivity");
        intent.putExtra("params", params);
        activity.startActivityForResult(intent, requestCode);
    }
}
