/*
 * Receives the map-ready call over binder and turns the binder it is sent into a GoogleMapProxy.
 * It wraps that proxy in a MapWrapper and hands it to the MapReadyListener held by
 * MapReadyCallbackImpl.
 */
package maps.bridge;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import binder.Stub;
import maps.api.MapReadyCallbackImpl;
import maps.api.MapReadyListener;
import maps.api.MapWrapper;
import maps.delegate.ParcelCodec;

public abstract class MapReadyCallbackStub extends Stub {

    public MapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 3);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                IBinder readStrongBinder = data.readStrongBinder();
                GoogleMapProxy googleMapProxy = null;
                // A null binder leaves the proxy null, so the MapWrapper is then built around
                // null.
                if (readStrongBinder == null) {
                    googleMapProxy = null;
                }
                else {
                    // If the binder is in-process and its local interface is already a
                    // GoogleMapProxy, that object is reused. Otherwise a new proxy wraps the
                    // remote binder.
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                    if (queryLocalInterface instanceof GoogleMapProxy) {
                        googleMapProxy = (GoogleMapProxy) queryLocalInterface;
                    }
                    else {
                        googleMapProxy = new GoogleMapProxy(readStrongBinder);
                    }
                }
                ParcelCodec.enforceNoDataAvail(data);
                MapReadyCallbackImpl callbackImpl = (MapReadyCallbackImpl) this;
                int kind = callbackImpl.kind;
                MapReadyListener callback = callbackImpl.callback;
                // Both branches make the same call, so kind does not change the outcome.
                switch (kind) {
                    case 0:
                        callback.onMapReady(new MapWrapper(googleMapProxy));
                        break;
                    default:
                        callback.onMapReady(new MapWrapper(googleMapProxy));
                        break;
                }
                // This is written only after onMapReady returns. If that call throws, the
                // exception leaves dispatchTransaction before the reply is written.
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
