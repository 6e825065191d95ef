package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Map host for tests: the map fragment shows StandInMapHost's view and hands its map to the
 * getMapAsync callback once the main looper runs, as Google Play services would.
 */
@Implements(SupportMapFragment.class)
public class ShadowStandInMapFragment {

    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return StandInMapHost.newMapView(inflater.getContext());
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> StandInMapHost.deliver(callback));
    }

    /** The same for the platform map fragment. */
    @Implements(MapFragment.class)
    public static class Platform {

        @Implementation
        protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return StandInMapHost.newMapView(inflater.getContext());
        }

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            new Handler(Looper.getMainLooper()).post(() -> StandInMapHost.deliver(callback));
        }
    }
}
