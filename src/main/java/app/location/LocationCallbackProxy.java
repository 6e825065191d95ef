/*
 * Wraps a remote binder as a location callback under the ILocationCallback interface descriptor.
 */
package app.location;

import android.os.IBinder;

public final class LocationCallbackProxy extends b5.a_2 implements LocationCallback {
    public LocationCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.ILocationCallback", 2);
    }
}
