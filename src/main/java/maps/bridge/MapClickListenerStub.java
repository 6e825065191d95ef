/*
 * Receives map-click calls over binder and triggers onMapClick on the listener held by
 * MapClickListenerImpl. Codes other than 1 return false.
 */
package maps.bridge;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import binder.Stub;
import maps.api.MapClickListenerImpl;
import maps.delegate.ParcelCodec;

public abstract class MapClickListenerStub extends Stub {

    public MapClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapClickListener", 3);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            // The clicked position is read but not passed on.
            LatLng latLng = data.readInt() == 0 ? null : LatLng.CREATOR.createFromParcel(data);
            ParcelCodec.enforceNoDataAvail(data);
            ((MapClickListenerImpl) this).listener.onMapClick();
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
