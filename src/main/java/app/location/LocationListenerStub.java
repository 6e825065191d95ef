/*
 * Receiving side of the location listener binder, where z decodes each incoming transaction by its
 * code. Code 1 carries a Location that is passed on through the current holder, code 2 calls
 * onLocationUnavailable, and any other code returns false.
 */
package app.location;

import android.location.Location;
import android.os.Parcel;

public abstract class LocationListenerStub extends b5.b_2 implements LocationListener2 {
    public static final int version = 0;

    public LocationListenerStub() {
        super("com.google.android.gms.location.ILocationListener", 2);
    }

    @Override
    public final boolean z(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            if (code != 2) {
                return false;
            } else {
                ((e5.l_2) this).onLocationUnavailable();
                return true;
            }
        } else {
            Location location = (Location) e5.e_2.a(data, Location.CREATOR);
            e5.e_2.c(data);
            // The holder is read while the lock object's monitor is held, then used after the lock
            // is released.
            e5.g_2 holderLock = ((e5.l_2) this).c;
            q4.m_2 listenerHolder;
            synchronized (holderLock) {
                listenerHolder = (q4.m_2) holderLock.b;
            }

            e5.g_2 locationEvent = new e5.g_2(location);
            // getClass() throws a NullPointerException here if no holder is set.
            listenerHolder.getClass();
            androidx.appcompat.widget.k_2 task = new androidx.appcompat.widget.k_2(listenerHolder, locationEvent, 12);
            listenerHolder.a.execute(task);
            return true;
        }
    }
}
