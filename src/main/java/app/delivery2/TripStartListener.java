/*
 * Runs when the user confirms starting a trip from a dialog. It highlights the row and makes the
 * tapped trip the current one in the adapter, the preferences, the session and the local trip
 * table. It then reports the start and schedules a sync. The variant only decides where the user
 * goes next, while all three paths share the same bookkeeping, with the adapter's tripId field
 * carrying the chosen trip between steps.
 */
package app.delivery2;

import android.content.DialogInterface;
import android.content.Intent;

import com.quateto.gsa2.R;
import com.lansabex.activity.ShowOnMapActivity;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;
import com.lansabex.activity.delivery_boy.DelBoyPODActivity;
import com.lansabex.activity.delivery_boy.PendingCustomerOrderListActivity;

import app.model.TripItem;
import session.SessionManager;

import org.json.JSONException;

public final class TripStartListener implements DialogInterface.OnClickListener {
    // 0: open pending orders, 1: open the map, 2: open allotted orders or POD
    public final int variant;
    public final TripOrdersAdapter controller;
    public final TripViewHolder2 holder;
    public final int position;
    public final String tripStatus;

    /**
     * Every kind stores the same values and the status text "TripStarted"; kind only steers
     * onClick.
     */
    public TripStartListener(TripOrdersAdapter tripOrdersAdapter, TripViewHolder2 tripViewHolder2, int position, int kind) {
        this.variant = kind;
        switch (kind) {
            case 1:
                this.controller = tripOrdersAdapter;
                this.holder = tripViewHolder2;
                this.position = position;
                this.tripStatus = "TripStarted";
                return;
            case 2:
                this.controller = tripOrdersAdapter;
                this.holder = tripViewHolder2;
                this.position = position;
                this.tripStatus = "TripStarted";
                return;
            default:
                this.controller = tripOrdersAdapter;
                this.holder = tripViewHolder2;
                this.position = position;
                this.tripStatus = "TripStarted";
                return;
        }
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.variant;
        String status = this.tripStatus;
        int index = this.position;
        TripOrdersAdapter tripOrdersAdapter = this.controller;
        TripViewHolder2 tripViewHolder2 = this.holder;
        switch (kind) {
            case 0:
                tripViewHolder2.parentLayout.setBackgroundResource(R.drawable.btn_bg_blue);
                // tripId is set on the adapter first because the preference write, the database
                // update and the navigation below all read it from there.
                tripOrdersAdapter.tripId = ((TripItem) tripOrdersAdapter.orders.get(index)).tripId;
                // commit writes the preference synchronously, so TRIP_ID is stored before the next
                // screen starts.
                tripOrdersAdapter.prefsEditor.putString("TRIP_ID", tripOrdersAdapter.tripId).commit();
                SessionManager.putValue("rtSeq", "1");
                System.out.println("strTripId = " + tripOrdersAdapter.tripId);
                new SessionManager(tripOrdersAdapter.context);
                SessionManager.putValue("TripStatus", "Y");
                tripOrdersAdapter.tripDb.updateTripStatus(tripOrdersAdapter.tripId, status);
                // In POD mode this variant only logs and stays on the current screen; in any other
                // mode it opens the pending order list for the trip.
                if (SessionManager.getDeliveryMode().equalsIgnoreCase("POD")) {
                    System.out.println("System in POD CASE");
                } else {
                    tripOrdersAdapter.context.startActivity(new Intent(tripOrdersAdapter.context, PendingCustomerOrderListActivity.class).putExtra("tripId", tripOrdersAdapter.tripId));
                }
                // A JSONException from reporting the start is printed and ignored. scheduleSync
                // still runs, and the local status stays "TripStarted".
                try {
                    TripOrdersAdapter.sendTripStart(tripOrdersAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tripOrdersAdapter.scheduleSync();
                return;
            case 1:
                tripViewHolder2.parentLayout.setBackgroundResource(R.drawable.btn_bg_blue);
                tripOrdersAdapter.tripId = ((TripItem) tripOrdersAdapter.orders.get(index)).tripId;
                tripOrdersAdapter.prefsEditor.putString("TRIP_ID", tripOrdersAdapter.tripId).commit();
                SessionManager.putValue("rtSeq", "1");
                System.out.println("strTripId = " + tripOrdersAdapter.tripId);
                new SessionManager(tripOrdersAdapter.context);
                SessionManager.putValue("TripStatus", "Y");
                tripOrdersAdapter.tripDb.updateTripStatus(tripOrdersAdapter.tripId, status);
                try {
                    TripOrdersAdapter.sendTripStart(tripOrdersAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tripOrdersAdapter.scheduleSync();
                // Unlike the other variants, this one opens the map only after the start-report
                // call and the sync scheduling.
                tripOrdersAdapter.context.startActivity(new Intent(tripOrdersAdapter.context, ShowOnMapActivity.class).putExtra("tripId", ((TripItem) tripOrdersAdapter.orders.get(index)).tripId.toString()));
                return;
            default:
                tripViewHolder2.parentLayout.setBackgroundResource(R.drawable.btn_bg_blue);
                tripOrdersAdapter.tripId = ((TripItem) tripOrdersAdapter.orders.get(index)).tripId;
                tripOrdersAdapter.prefsEditor.putString("TRIP_ID", tripOrdersAdapter.tripId).commit();
                SessionManager.putValue("rtSeq", "1");
                System.out.println("strTripId = " + tripOrdersAdapter.tripId);
                new SessionManager(tripOrdersAdapter.context);
                SessionManager.putValue("TripStatus", "Y");
                tripOrdersAdapter.tripDb.updateTripStatus(tripOrdersAdapter.tripId, status);
                // Outside POD mode, the context is cast to DelBoyAllottedOrdersActivity. Any other
                // context passed to the adapter makes this path throw ClassCastException.
                if (SessionManager.getDeliveryMode().equalsIgnoreCase("POD")) {
                    tripOrdersAdapter.context.startActivity(new Intent(tripOrdersAdapter.context, DelBoyPODActivity.class));
                } else {
                    ((DelBoyAllottedOrdersActivity) tripOrdersAdapter.context).showTripOrders(tripOrdersAdapter.tripId);
                }
                try {
                    TripOrdersAdapter.sendTripStart(tripOrdersAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tripOrdersAdapter.scheduleSync();
                return;
        }
    }
}
