package androidx.recyclerview.widget;

import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import androidx.appcompat.widget.SearchView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;
import com.lansabex.activity.delivery_boy.DelBoyPODActivity;
import com.lansabex.activity.delivery_boy.PendingCustomerOrderListActivity;
import com.quateto.gsa2.R;

import java.util.ArrayList;

import app.delivery2.AllottedOrdersAdapter;
import app.model.ConsumerOrderDetailModel;
import utils.BitmapDescriptors;

/**
 * The delivery boy screens' small listeners in one class; kind picks the owner and the job: 8 the
 * allotted-orders screen's position updates (coordinates and the van marker), 9 the POD screen's
 * position updates (coordinates only), 10 the pending-order list's search box (filters by consumer
 * number or name).
 */
public final class o0_2 implements LocationListener, SearchView.OnQueryTextListener {
    public final int kind;
    public final Object owner;

    public o0_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onLocationChanged(Location location) {
        switch (kind) {
            case 8: {
                DelBoyAllottedOrdersActivity activity = (DelBoyAllottedOrdersActivity) owner;
                activity.latitude = location.getLatitude();
                activity.longitude = location.getLongitude();
                // The van marker is replaced on every fix, once the map is ready.
                if (activity.mGoogleMap != null) {
                    if (activity.currentMarker != null) {
                        activity.currentMarker.remove();
                    }
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(activity.latitude, activity.longitude));
                    markerOptions.icon(BitmapDescriptors.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.loading_truck)));
                    activity.currentMarker = activity.mGoogleMap.addMarker(markerOptions);
                }
                return;
            }
            default: {
                DelBoyPODActivity activity = (DelBoyPODActivity) owner;
                activity.latitude = location.getLatitude();
                activity.longitude = location.getLongitude();
            }
        }
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String text) {
        PendingCustomerOrderListActivity activity = (PendingCustomerOrderListActivity) owner;
        if (activity.pendingOrders == null) {
            return false;
        }
        String query = text.trim().toLowerCase();
        ArrayList filtered = new ArrayList();
        for (Object o : activity.pendingOrders) {
            ConsumerOrderDetailModel order = (ConsumerOrderDetailModel) o;
            if (query.isEmpty() || String.valueOf(order.consumerNo).toLowerCase().contains(query)
                    || String.valueOf(order.consumerName).toLowerCase().contains(query)) {
                filtered.add(order);
            }
        }
        activity.filteredOrders = filtered;
        activity.recyclerView.setAdapter(new AllottedOrdersAdapter(activity.activityContext, filtered,
                activity.balanceDue.doubleValue(), activity.totalDue.doubleValue(), activity, 2));
        return true;
    }
}
