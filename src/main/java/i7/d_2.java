package i7;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.lansabex.activity.FencingOnMapActivity;

/**
 * The fencing map has loaded (kind 3): the camera moves to the bounds of the drawn area, with a
 * margin, once the map knows its size.
 */
public final class d_2 implements GoogleMap.OnMapLoadedCallback {
    public final Object owner;
    public final LatLngBounds bounds;
    public final int kind;

    public d_2(Object owner, LatLngBounds bounds, int kind) {
        this.owner = owner;
        this.bounds = bounds;
        this.kind = kind;
    }

    @Override
    public final void onMapLoaded() {
        ((FencingOnMapActivity) owner).map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }
}
