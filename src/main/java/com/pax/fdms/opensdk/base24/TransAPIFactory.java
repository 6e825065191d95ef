/*
 * Hands out a new BaseAPIImpl wrapping the given Activity on every call.
 */
package com.pax.fdms.opensdk.base24;

import android.app.Activity;

public class TransAPIFactory {
    private TransAPIFactory() {
    }

    public static IBaseAPI createBaseAPI(Activity activity) {
        return new BaseAPIImpl(activity);
    }
}
