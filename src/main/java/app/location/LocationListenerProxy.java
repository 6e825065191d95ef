/*
 * Wraps a remote binder as a location listener under the ILocationListener interface descriptor.
 */
package app.location;

import android.os.IBinder;

public final class LocationListenerProxy extends b5.a_2 implements LocationListener2 {
    public LocationListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.ILocationListener", 2);
    }

    @Override
    public final void onLocationUnavailable() {
        throw null;
    }
}
