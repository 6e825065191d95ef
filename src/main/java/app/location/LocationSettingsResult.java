/*
 * Parcelable pair of a Status and a settings-state object, and l() returns the status.
 * writeToParcel writes status as field 1 and settings as field 2, passing the parcel flags to
 * each, between a header start and its closing call.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import r4.r_2;

public final class LocationSettingsResult extends s4.a_2 implements p4.m_2 {
    public static final Parcelable.Creator<LocationSettingsResult> CREATOR = new r_2(22);
    public final SettingsStates settings;
    public final Status status;

    public LocationSettingsResult(Status status, SettingsStates settings) {
        this.status = status;
        this.settings = settings;
    }

    @Override
    public final Status l() {
        return this.status;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = l9.n_2.e0(parcel, 20293);
        l9.n_2.Z(parcel, 1, this.status, flags);
        l9.n_2.Z(parcel, 2, this.settings, flags);
        l9.n_2.k0(parcel, headerStart);
    }
}
