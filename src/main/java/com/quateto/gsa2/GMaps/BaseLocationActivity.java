/*
 * Keeps the device's last known coordinates in static fields that every instance shares and any
 * class can read. On create it asks for location permission if neither fine nor coarse is held;
 * otherwise it registers for updates and seeds the fields from a last known fix. It then asks for
 * call-phone permission and shows a toast when GPS is off. Each update overwrites the fields, a
 * fine-permission grant under code 1338 restarts the flow, and updates are removed when the
 * activity is destroyed.
 */
package com.quateto.gsa2.GMaps;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quateto.gsa2.R;

import androidx.appcompat.app.AppCompatActivity;

import logging.ErrorLogger;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class BaseLocationActivity extends AppCompatActivity implements LocationListener {

    /**
     * Assigned at the start of requestLocation, before any permission check, so it is already set
     * when onDestroy calls removeUpdates.
     */
    LocationManager locationManager;
    /**
     * Minimum interval of 60,000 ms (one minute) between updates; the subclass reuses it for its
     * own registrations.
     */
    public static final long locationMinTime = 1000 * 60;
    /**
     * Minimum movement of 100 metres between updates.
     */
    public static final float locationMinDistance = 100;
    private final int requestCode = 2;
    /**
     * Static, so every instance writes the same pair; it stays 0.0 until a fix is read.
     */
    public static double latitude;
    public static double longitude;
    public static AlertDialog alertDialog;

    /**
     * Checks only the GPS provider, so the long toast appears even when network location is on.
     */
    private void warnIfGpsDisabled() {
        if (!((LocationManager) this.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(getApplicationContext(), getString(R.string.enable_gps), Toast.LENGTH_LONG).show();
        }
    }

    private void requestLocation() {
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Permission is asked for only when neither fine nor coarse is held; holding either one
        // goes straight to registering updates.
        if (ContextCompat.checkSelfPermission(BaseLocationActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(BaseLocationActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer comes back in onRequestPermissionsResult, which calls this method again
            // when the permission is granted.
            requestLocationPermission();
        } else {
            try {
                // GPS needs fine permission (without it older Android throws SecurityException), so
                // with only coarse (approximate) location the network provider alone is used.
                boolean fine = ContextCompat.checkSelfPermission(BaseLocationActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (fine) locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, locationMinTime,
                        locationMinDistance, this);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, locationMinTime,
                        locationMinDistance, this);
                Location location = fine ? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                // If both last-known fixes are null, this throws a NullPointerException that is
                // logged below. The updates registered above stay active, and the coordinates keep
                // their earlier values.
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            } catch (NullPointerException ex) {
                android.util.Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", ex));
            } catch (IllegalStateException ex) {
                android.util.Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ex));
            } catch (SecurityException ex) {
                android.util.Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", ex));
            } catch (Exception ex) {
                android.util.Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", ex));
            }
        }
    }

    private void requestCallPhonePermission() {
        // Asked on every create under code 2; onRequestPermissionsResult takes no action for that
        // code.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, requestCode);
    }

    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1338);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception from one step skips the later ones and is only logged, so the activity
        // still starts.
        try {
            requestLocation();
            requestCallPhonePermission();
            warnIfGpsDisabled();
        } catch (NullPointerException ex) {
            android.util.Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", ex));
        } catch (IllegalStateException ex) {
            android.util.Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ex));
        } catch (SecurityException ex) {
            android.util.Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", ex));
        } catch (Exception ex) {
            android.util.Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", ex));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once the location prompt is granted, updates start as they do on create when it is held.
        if (requestCode == 1338 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The updates started for this screen end with it.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // Called for fixes from either registered provider, and the newest one wins whatever its
        // accuracy.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    /**
     * Provider status and enable or disable events change nothing; only onLocationChanged updates
     * the coordinates.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {

    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {

    }
}
