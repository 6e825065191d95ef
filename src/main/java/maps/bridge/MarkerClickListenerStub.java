/*
 * Receives marker-click calls over binder and wraps the clicked marker's delegate in a Marker. The
 * listener's boolean answer goes back to the caller as an int.
 */
package maps.bridge;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import binder.Stub;
import maps.api.MarkerClickListenerImpl;
import maps.delegate.MarkerDelegate;
import maps.delegate.MarkerDelegateProxy;
import maps.delegate.ParcelCodec;
import maps.model.Marker;

public abstract class MarkerClickListenerStub extends Stub {

    public MarkerClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 3);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            MarkerDelegate markerDelegate = null;
            IBinder readStrongBinder = data.readStrongBinder();
            if (readStrongBinder != null) {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
                // Reuses a local MarkerDelegate when the binder is in-process, and otherwise wraps
                // the remote binder in a MarkerDelegateProxy. A null binder gives a Marker around
                // null.
                markerDelegate = queryLocalInterface instanceof MarkerDelegate ? (MarkerDelegate) queryLocalInterface : new MarkerDelegateProxy(readStrongBinder);
            }
            ParcelCodec.enforceNoDataAvail(data);
            int result = ((MarkerClickListenerImpl) this).listener.onMarkerClick(new Marker(markerDelegate)) ? 1 : 0;
            reply.writeNoException();
            // Written after writeNoException: 1 when the listener returned true, 0 otherwise.
            reply.writeInt(result);
            return true;
        }
        return false;
    }
}
