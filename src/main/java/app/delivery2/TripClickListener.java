/*
 * Dialog button handler that switches the active trip to the tapped row. It ends the trip recorded
 * as started in tripDb and stores the row position and its trip id on the adapter and in the
 * session. It then asks the adapter to confirm starting that row. Mode 0 and every other mode run
 * the same steps in the same order.
 */
package app.delivery2;

import android.content.DialogInterface;


import session.SessionManager;
import app.model.TripItem;
import app.sdk.core.SdkUtils;

public final class TripClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final OrderItemClickListener linkedItem;
    public final int position;
    public final TripViewHolder2 holder;

    public TripClickListener(OrderItemClickListener orderItemClickListener, int position, TripViewHolder2 tripViewHolder, int mode) {
        this.mode = mode;
        this.linkedItem = orderItemClickListener;
        this.position = position;
        this.holder = tripViewHolder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        OrderItemClickListener orderItemClickListener = this.linkedItem;
        if (mode == 0) {
            TripOrdersAdapter tripOrdersAdapter = orderItemClickListener.adapter;
            // The started trip id is read here, before "TripId" is rewritten below.
            TripOrdersAdapter.sendTripEnd(tripOrdersAdapter, tripOrdersAdapter.tripDb.getStartedTripId());
            // The position is kept as text, so position 3 becomes "3". It is printed with a
            // "TripPosition:-" prefix and saved under "TripPosition".
            tripOrdersAdapter.refNo = String.valueOf(position);
            StringBuilder sb = new StringBuilder("TripPosition:-");
            SdkUtils.printBuilderString(sb, tripOrdersAdapter.refNo, System.out);
            String str = tripOrdersAdapter.refNo;
            SessionManager.putValue("TripPosition", str);
            // Throws if position is no longer a valid index into orders. tripId is taken from the
            // tapped row before "TripId" is saved, so both name the same trip.
            tripOrdersAdapter.tripId = ((TripItem) tripOrdersAdapter.orders.get(position)).tripId;
            SessionManager.putValue("TripId", tripOrdersAdapter.tripId);
            // Runs last, so the session already holds the new position and trip id when
            // confirmation starts.
            TripOrdersAdapter.confirmStartTrip(orderItemClickListener.adapter, position, holder);
            return;
        }
        TripOrdersAdapter tripOrdersAdapter2 = orderItemClickListener.adapter;
        TripOrdersAdapter.sendTripEnd(tripOrdersAdapter2, tripOrdersAdapter2.tripDb.getStartedTripId());
        tripOrdersAdapter2.refNo = String.valueOf(position);
        StringBuilder sb2 = new StringBuilder("TripPosition:-");
        SdkUtils.printBuilderString(sb2, tripOrdersAdapter2.refNo, System.out);
        String str2 = tripOrdersAdapter2.refNo;
        SessionManager.putValue("TripPosition", str2);
        tripOrdersAdapter2.tripId = ((TripItem) tripOrdersAdapter2.orders.get(position)).tripId;
        SessionManager.putValue("TripId", tripOrdersAdapter2.tripId);
        TripOrdersAdapter.confirmStartTrip(orderItemClickListener.adapter, position, holder);
    }
}
