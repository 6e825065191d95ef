/*
 * Handles "Yes" on the dialog that appears when another trip is already started and a row is
 * tapped in the second mode of OrderItemClickListener. It first ends the started trip through the
 * adapter. It then records the tapped row as the current position and trip, on the adapter and in
 * the session, before prompting to start it. Code 0 comes from an allotted row and 1 from a
 * completed one, and both run identical steps.
 */
package app.delivery2;

import android.content.DialogInterface;

import app.model.TripItem;
import session.SessionManager;


public final class StartTripConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    public final int action;
    public final OrderItemClickListener parentListener;
    public final int position;
    public final TripViewHolder2 viewHolder;

    /**
     * position indexes the parent adapter's orders and is read when the button is pressed.
     */
    public StartTripConfirmClickListener(OrderItemClickListener parentListener, int position, TripViewHolder2 viewHolder, int action) {
        this.action = action;
        this.parentListener = parentListener;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0: {
                TripOrdersAdapter adapter = parentListener.adapter;
                // sendTripEnd gets the id of the trip the database reports as started, read before
                // the new trip's id is stored. The end is therefore sent for the old trip.
                TripOrdersAdapter.sendTripEnd(adapter, adapter.tripDb.getStartedTripId());
                adapter.refNo = String.valueOf(position);
                StringBuilder builder = new StringBuilder();
                builder.append("TripPosition:-").append(adapter.refNo);
                System.out.println(builder.toString());
                SessionManager.putValue("TripPosition", adapter.refNo);
                // tripId and the TripId session key must be set before promptStartTrip, which
                // receives only the adapter, position and holder.
                adapter.tripId = ((TripItem) adapter.orders.get(position)).tripId;
                SessionManager.putValue("TripId", adapter.tripId);
                TripOrdersAdapter.promptStartTrip(parentListener.adapter, position, viewHolder);
                return;
            }
            default: {
                TripOrdersAdapter adapter2 = parentListener.adapter;
                TripOrdersAdapter.sendTripEnd(adapter2, adapter2.tripDb.getStartedTripId());
                adapter2.refNo = String.valueOf(position);
                StringBuilder builder2 = new StringBuilder();
                builder2.append("TripPosition:-").append(adapter2.refNo);
                System.out.println(builder2.toString());
                SessionManager.putValue("TripPosition", adapter2.refNo);
                adapter2.tripId = ((TripItem) adapter2.orders.get(position)).tripId;
                SessionManager.putValue("TripId", adapter2.tripId);
                TripOrdersAdapter.promptStartTrip(parentListener.adapter, position, viewHolder);
                return;
            }
        }
    }
}
