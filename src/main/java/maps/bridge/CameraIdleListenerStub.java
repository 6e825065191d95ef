/*
 * Receives camera-idle calls from the Maps binder interface and forwards each one to the listener
 * held by CameraIdleListenerImpl.
 */
package maps.bridge;

import android.os.Parcel;

import binder.Stub;
import maps.api.CameraIdleListenerImpl;

public abstract class CameraIdleListenerStub extends Stub {

    public CameraIdleListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener", 3);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        // Only transaction 1 is handled, and it has no arguments. Any other code returns false.
        // The cast requires every instance to be a CameraIdleListenerImpl.
        if (code == 1) {
            ((CameraIdleListenerImpl) this).listener.onCameraIdle();
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
