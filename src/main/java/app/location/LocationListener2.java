/*
 * Binder interface that declares one callback, onLocationUnavailable, which takes no arguments.
 */
package app.location;

import android.os.IInterface;

public interface LocationListener2 extends IInterface {
    void onLocationUnavailable();
}
