package app.delivery2;

import android.content.DialogInterface;

import java.io.PrintStream;

import session.SessionManager;
import app.model.TripItem;
import app.sdk.core.SdkUtils;

/**
 * Dialog button handler for a trip row. Both branches run the same steps, so mode does not change
 * the behaviour.
 */
public final class TripClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final OrderItemClickListener linkedItem;
    public final int position;
    public final TripViewHolder2 holder;

    public TripClickListener(OrderItemClickListener orderItemClickListener, int i, TripViewHolder2 tripViewHolder, int i2) {
        mode = i2;
        this.linkedItem = orderItemClickListener;
        this.position = i;
        this.holder = tripViewHolder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TripViewHolder2 tripViewHolder = holder;
        int i2 = position;
        int i3 = mode;
        OrderItemClickListener orderItemClickListener = this.linkedItem;
        if (i3 == 0) {
            TripOrdersAdapter allottedOrdersAdapter = orderItemClickListener.adapter;
            // The started trip from tripDb is applied first, before the tapped position is
            // recorded.
            TripOrdersAdapter.sendTripEnd(allottedOrdersAdapter, allottedOrdersAdapter.tripDb.getStartedTripId());
            // refNo holds the list position as a string. It is logged and saved under
            // "TripPosition".
            allottedOrdersAdapter.refNo = String.valueOf(i2);
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder("TripPosition:-");
            SdkUtils.printBuilderString(sb, allottedOrdersAdapter.refNo, printStream);
            String str = allottedOrdersAdapter.refNo;
            allottedOrdersAdapter.session.getClass();
            SessionManager.putValue("TripPosition", str);
            // Order matters here. "TripId" is saved before tripId is reassigned, so the stored
            // value is the one held before this line, not the tapped row's id.
            SessionManager.putValue("TripId", allottedOrdersAdapter.tripId);
            // Throws if i2 is no longer a valid index into orders.
            allottedOrdersAdapter.tripId = ((TripItem) allottedOrdersAdapter.orders.get(i2)).tripId;
            TripOrdersAdapter.confirmStartTrip(orderItemClickListener.adapter, i2, tripViewHolder);
            return;
        }
        TripOrdersAdapter allottedOrdersAdapter2 = orderItemClickListener.adapter;
        TripOrdersAdapter.sendTripEnd(allottedOrdersAdapter2, allottedOrdersAdapter2.tripDb.getStartedTripId());
        allottedOrdersAdapter2.refNo = String.valueOf(i2);
        PrintStream printStream2 = System.out;
        StringBuilder sb2 = new StringBuilder("TripPosition:-");
        SdkUtils.printBuilderString(sb2, allottedOrdersAdapter2.refNo, printStream2);
        String str2 = allottedOrdersAdapter2.refNo;
        allottedOrdersAdapter2.session.getClass();
        SessionManager.putValue("TripPosition", str2);
        SessionManager.putValue("TripId", allottedOrdersAdapter2.tripId);
        allottedOrdersAdapter2.tripId = ((TripItem) allottedOrdersAdapter2.orders.get(i2)).tripId;
        TripOrdersAdapter.confirmStartTrip(orderItemClickListener.adapter, i2, tripViewHolder);
    }
}
