/*
 * Client-side binder proxy for the UI settings delegate descriptor. It adds no methods.
 */
package maps.bridge;

import android.os.IBinder;

import binder.StubProxy;

public final class UiSettingsProxy extends StubProxy {

    public UiSettingsProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 3);
    }
}
