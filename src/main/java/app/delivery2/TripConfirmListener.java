package app.delivery2;

import android.content.DialogInterface;

import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;

import java.text.SimpleDateFormat;

import org.json.JSONException;

import app.model.TripItem;
import app.sdk.core.SdkUtils;
import session.SessionManager;

/**
 * "Yes" of the start-trip question: the trip of the row becomes the current trip, is marked
 * started in the local store and shown, its start is sent (or kept for later when offline) and the
 * location job is scheduled. The three prompts pass kinds 0, 1 and 2, which all start the trip.
 */
public final class TripConfirmListener implements DialogInterface.OnClickListener {
    public final TripOrdersAdapter adapter;
    public final TripViewHolder2 holder;
    public final int position;
    public final int kind;

    public TripConfirmListener(TripOrdersAdapter adapter, TripViewHolder2 holder, int position, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // tripId must be set before sendTripStart, whose body reads its "Id" from it.
        adapter.tripId = ((TripItem) adapter.orders.get(position)).tripId;
        adapter.prefsEditor.putString("TRIP_ID", adapter.tripId).commit();
        SessionManager.putValue("TripStatus", "Y");
        // The start is recorded locally first, so it stays even when the call is queued offline.
        adapter.tripDateTime = SdkUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"));
        adapter.tripDb.updateTripDates(adapter.tripId, adapter.tripDateTime, "");
        ((DelBoyAllottedOrdersActivity) adapter.context).showTripOrders(adapter.tripId);
        try {
            TripOrdersAdapter.sendTripStart(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.scheduleSync();
    }
}
