package androidx.recyclerview.widget;

import android.location.Location;
import android.location.LocationListener;

import androidx.appcompat.widget.SearchView;

import com.google.android.gms.maps.GoogleMap;
import com.lansabex.activity.RecentBookingActivity;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;
import com.lansabex.activity.delivery_boy.PendingCustomerOrderListActivity;

import java.util.ArrayList;

import app.delivery2.AllottedOrdersAdapter;
import app.model.ConsumerOrderDetailModel;
import app.model.ConsumerOrderInfoModel;

/**
 * Listeners of the SDS screens (the app's own, kept in this package by the shrinker). Kind 7: the
 * recent-booking map has loaded; kind 8: a position update reloads the allotted orders of the
 * selected trip; kind 9: the POD screen's position updates (its own handler does nothing with
 * them); kind 10: the pending-order search, which shows the orders whose consumer name, consumer
 * number or order number holds the typed text.
 */
public final class SdsScreenListener implements GoogleMap.OnMapLoadedCallback, LocationListener, SearchView.OnQueryTextListener {
    public final int kind;
    public final Object owner;

    public SdsScreenListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onMapLoaded() {
        ((RecentBookingActivity) owner).onMapLoaded();
    }

    @Override
    public final void onLocationChanged(Location location) {
        if (kind == 8 && ((DelBoyAllottedOrdersActivity) owner).selectedTripId != null) {
            ((DelBoyAllottedOrdersActivity) owner).onLocationChanged(location);
        }
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String text) {
        PendingCustomerOrderListActivity activity = (PendingCustomerOrderListActivity) owner;
        if (activity.pendingOrders == null) return false;
        String query = text.trim().toLowerCase();
        ArrayList filtered = new ArrayList();
        for (Object o : activity.pendingOrders) {
            String name, no, orderNo;
            if (o instanceof ConsumerOrderInfoModel) {
                ConsumerOrderInfoModel model = (ConsumerOrderInfoModel) o;
                name = model.consumerName; no = model.consumerNo; orderNo = model.orderNo;
            } else {
                ConsumerOrderDetailModel model = (ConsumerOrderDetailModel) o;
                name = model.consumerName; no = model.consumerNo; orderNo = model.orderNo;
            }
            if (query.isEmpty() || String.valueOf(name).toLowerCase().contains(query) || String.valueOf(no).toLowerCase().contains(query)
                    || String.valueOf(orderNo).toLowerCase().contains(query)) {
                filtered.add(o);
            }
        }
        activity.filteredOrders = filtered;
        activity.recyclerView.setAdapter(new AllottedOrdersAdapter(activity.activityContext, activity.filteredOrders, activity.balanceDue.doubleValue(), activity.totalDue.doubleValue(), activity, 2));
        return true;
    }
}
