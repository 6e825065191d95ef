/*
 * Client-side binder proxy bound to the camera update factory delegate descriptor. It adds no
 * calls of its own.
 */
package maps.bridge;

import android.os.IBinder;

import binder.StubProxy;

public final class CameraUpdateFactoryProxy extends StubProxy {

    public CameraUpdateFactoryProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 3);
    }
}
