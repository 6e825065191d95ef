/*
 * Client-side binder proxy for the map delegate descriptor. It adds no methods and is the type
 * MapReadyCallbackStub hands on.
 */
package maps.bridge;

import android.os.IBinder;

import binder.StubProxy;

public final class GoogleMapProxy extends StubProxy {

    public GoogleMapProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 3);
    }
}
