package location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * Keeps the listener informed of position updates from the enabled providers (with the location
 * permission) and holds the last known fix in location, until stop is called.
 */
public class LocationHelper {
    public Location location;
    private final LocationManager manager;
    private final LocationListener updates;

    public LocationHelper(Context context, LocationListener listener) {
        updates = fix -> listener.onLocationChanged(location = fix);
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (!manager.isProviderEnabled(provider)) continue;
            manager.requestLocationUpdates(provider, 10000L, 10f, updates, Looper.getMainLooper());
            if (location == null) location = manager.getLastKnownLocation(provider);
        }
    }

    /** Removes the position updates asked for by the constructor. */
    public void stop() {
        if (manager != null) manager.removeUpdates(updates);
    }
}
