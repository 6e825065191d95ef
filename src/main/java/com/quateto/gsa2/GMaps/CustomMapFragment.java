package com.quateto.gsa2.GMaps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment of the map screens. Its view is the map inside a MapWrapperLayout, which reports
 * touches on the map to a drag listener.
 */
public class CustomMapFragment extends SupportMapFragment {

    private MapWrapperLayout mapWrapperLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        mapWrapperLayout = new MapWrapperLayout(getActivity());
        mapWrapperLayout.addView(mapView);
        return mapWrapperLayout;
    }

    public void setOnDragListener(MapWrapperLayout.OnDragListener onDragListener) {
        mapWrapperLayout.setOnDragListener(onDragListener);
    }
}
