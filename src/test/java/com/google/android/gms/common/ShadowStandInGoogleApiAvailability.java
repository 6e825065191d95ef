package com.google.android.gms.common;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Play services for tests: reported as there (SUCCESS), as the map and location stand-ins do its
 * work on these machines, which lack its package. GoogleApiAvailability's checks come here through
 * its superclass (shadowing it itself would need androidx.activity, which the app does not take).
 */
@Implements(GoogleApiAvailabilityLight.class)
public class ShadowStandInGoogleApiAvailability {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
