package i7;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.lansabex.activity.FencingOnMapActivity;

/**
 * The fencing map has loaded (kind 3): the camera moves to the bounds of the drawn area, with a
 * margin, once the map knows its size.
 */
public final class FenceMapLoadedCallback implements GoogleMap.OnMapLoadedCallback {
    public final FencingOnMapActivity activity;
    public final LatLngBounds bounds;
    public final int kind;

    public FenceMapLoadedCallback(FencingOnMapActivity activity, LatLngBounds bounds, int kind) {
        this.activity = activity;
        this.bounds = bounds;
        this.kind = kind;
    }

    @Override
    public final void onMapLoaded() {
        activity.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }
}
