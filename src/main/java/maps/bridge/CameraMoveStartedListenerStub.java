/*
 * Receives camera-move-started calls from the Maps binder interface and passes their single int
 * argument to the listener held by CameraMoveStartedListenerImpl.
 */
package maps.bridge;

import android.os.Parcel;

import binder.Stub;
import maps.api.CameraMoveStartedListenerImpl;
import maps.delegate.ParcelCodec;

public abstract class CameraMoveStartedListenerStub extends Stub {

    public CameraMoveStartedListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener", 3);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            int readInt = data.readInt();
            // Runs after the int has been read and before the listener is called, the same order
            // the other listener stubs use.
            ParcelCodec.enforceNoDataAvail(data);
            ((CameraMoveStartedListenerImpl) this).listener.onCameraMoveStarted(readInt);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
