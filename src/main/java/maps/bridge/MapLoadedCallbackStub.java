/*
 * Receives the map-loaded notification over binder and calls onMapLoaded on the listener held by
 * MapLoadedCallbackImpl. Transaction 1 has no arguments, and other codes return false.
 */
package maps.bridge;

import android.os.Parcel;

import binder.Stub;
import maps.api.MapLoadedCallbackImpl;

public abstract class MapLoadedCallbackStub extends Stub {

    public MapLoadedCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapLoadedCallback", 3);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            ((MapLoadedCallbackImpl) this).listener.onMapLoaded();
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
