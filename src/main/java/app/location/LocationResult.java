/*
 * Parcelable result that holds a list of locations and two flags. writeToParcel writes, between a
 * header start and its closing call, an unmodifiable view of the list as field 1, then mockAllowed
 * as field 2 and fromCache as field 3.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import r4.r_2;

public final class LocationResult extends s4.a_2 {
    public static final Parcelable.Creator<LocationResult> CREATOR = new r_2(21);
    public final boolean fromCache;
    public final boolean mockAllowed;
    public final List locations;

    public LocationResult(ArrayList arrayList, boolean mockAllowed, boolean fromCache) {
        this.locations = arrayList;
        this.mockAllowed = mockAllowed;
        this.fromCache = fromCache;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = l9.n_2.e0(parcel, 20293);
        // The view wraps the list without copying it.
        l9.n_2.c0(parcel, 1, Collections.unmodifiableList(this.locations));
        l9.n_2.R(parcel, 2, this.mockAllowed);
        l9.n_2.R(parcel, 3, this.fromCache);
        l9.n_2.k0(parcel, headerStart);
    }
}
