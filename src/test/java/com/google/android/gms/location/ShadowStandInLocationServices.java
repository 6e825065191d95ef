package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** For tests: LocationServices hands out the stand-in clients, which answer from Robolectric's LocationManager. */
@Implements(LocationServices.class)
public class ShadowStandInLocationServices {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return StandInLocationServices.fusedClient(activity);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return StandInLocationServices.fusedClient(context);
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Activity activity) {
        return StandInLocationServices.settingsClient(activity);
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Context context) {
        return StandInLocationServices.settingsClient(context);
    }
}
