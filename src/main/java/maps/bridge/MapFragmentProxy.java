/*
 * Client-side binder proxy for the map fragment delegate. createView writes two object handles and
 * a Bundle into transaction 4 and turns the binder in the reply into an ObjectHandle.
 */
package maps.bridge;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import binder.StubProxy;
import dynamic.ObjectHandle;
import dynamic.ObjectHandleStub;
import maps.delegate.ParcelCodec;

public final class MapFragmentProxy extends StubProxy {

    public MapFragmentProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IMapFragmentDelegate", 3);
    }

    public final ObjectHandle createView(ObjectHandleStub firstHandle, ObjectHandleStub secondHandle, Bundle bundle) {
        Parcel data = obtainData();
        ParcelCodec.writeInterface(data, firstHandle);
        ParcelCodec.writeInterface(data, secondHandle);
        ParcelCodec.writeParcelable(data, bundle);
        Parcel reply = transact(data, 4);
        ObjectHandle result = ObjectHandleStub.fromBinder(reply.readStrongBinder());
        // The reply is recycled only after its binder has been read, because a recycled parcel
        // must not be read again.
        reply.recycle();
        return result;
    }
}
