package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the fused location provider and location settings check of Google Play services,
 * which these machines lack. The clients answer from the platform LocationManager instead: the last
 * fix is the last known GPS (else network) location, updates are LocationManager updates handed on
 * as LocationResults, and the settings check passes while a provider is enabled and otherwise fails
 * with a ResolvableApiException that opens the location settings.
 */
public final class StandInLocationServices {

    private static final Map<Object, android.location.LocationListener> UPDATES = new HashMap<>();

    private StandInLocationServices() {
    }

    public static FusedLocationProviderClient fusedClient(Context context) {
        LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getLastLocation":
                        case "getCurrentLocation":
                            return Tasks.forResult(lastKnown(manager));
                        case "requestLocationUpdates":
                            return requestUpdates(manager, a);
                        case "removeLocationUpdates":
                            android.location.LocationListener l = UPDATES.remove(a[0]);
                            if (l != null) manager.removeUpdates(l);
                            return Tasks.forResult(null);
                        case "hashCode":
                            return System.identityHashCode(p);
                        case "equals":
                            return p == a[0];
                        case "toString":
                            return "FusedLocationProviderClient stand-in";
                        default:
                            return Tasks.forException(new UnsupportedOperationException(m.getName()));
                    }
                });
    }

    public static SettingsClient settingsClient(Context context) {
        Context app = context.getApplicationContext();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        return (SettingsClient) Proxy.newProxyInstance(SettingsClient.class.getClassLoader(),
                new Class<?>[]{SettingsClient.class}, (p, m, a) -> {
                    if (!m.getName().equals("checkLocationSettings")) {
                        return m.getName().equals("hashCode") ? System.identityHashCode(p) : null;
                    }
                    boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    if (gps || network) {
                        return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS,
                                new LocationSettingsStates(gps, network, false, gps, network, false))));
                    }
                    PendingIntent settings = PendingIntent.getActivity(app, 0,
                            new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                    return Tasks.forException(new ResolvableApiException(
                            new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location is off", settings)));
                });
    }

    @SuppressLint("MissingPermission")
    private static Location lastKnown(LocationManager manager) {
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    @SuppressLint("MissingPermission")
    private static Task<Void> requestUpdates(LocationManager manager, Object[] a) {
        LocationRequest request = (LocationRequest) a[0];
        Object callback = a[1];
        Looper looper = a.length > 2 && a[2] instanceof Looper ? (Looper) a[2] : Looper.getMainLooper();
        android.location.LocationListener listener = location -> {
            if (callback instanceof LocationCallback) {
                ((LocationCallback) callback).onLocationResult(LocationResult.create(Collections.singletonList(location)));
            } else if (callback instanceof LocationListener) {
                ((LocationListener) callback).onLocationChanged(location);
            }
        };
        UPDATES.put(callback, listener);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            manager.requestLocationUpdates(provider, request.getIntervalMillis(), request.getMinUpdateDistanceMeters(), listener, looper);
        }
        return Tasks.forResult(null);
    }
}
