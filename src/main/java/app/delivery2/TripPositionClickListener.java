/*
 * Confirms a switch to another trip, whatever the mode. It ends the currently started trip,
 * records the chosen row index and its tripId on the adapter and in the session, then asks to
 * start the new trip. sendTripEnd runs before tripId is overwritten, so it gets the started trip's
 * id from tripDb.
 */
package app.delivery2;

import android.content.DialogInterface;

import app.model.TripItem;
import session.SessionManager;

public final class TripPositionClickListener implements android.content.DialogInterface.OnClickListener
{
   public final OrderItemClickListener presenter;public final TripViewHolder2 adapter;
   public final int position,mode;
   public TripPositionClickListener(OrderItemClickListener presenter,int position,TripViewHolder2 adapter,int mode){this.mode=mode;this.presenter=presenter;this.adapter=adapter;this.position=position;}

   public final void onClick(DialogInterface dlg, int sel_position)
   {
      switch(mode)
      {
         default:
            TripOrdersAdapter.sendTripEnd(presenter.adapter,presenter.adapter.tripDb.getStartedTripId());
            // The clicked button index is ignored and the captured row is used. For example, row 3
            // becomes "3", which is also saved as TripPosition.
            presenter.adapter.refNo = String.valueOf(position);
            System.out.println("TripPosition:-" + presenter.adapter.refNo);
            SessionManager.putValue("TripPosition",presenter.adapter.refNo);
            presenter.adapter.tripId = ((TripItem) presenter.adapter.orders.get(position)).tripId;
            SessionManager.putValue("TripId",presenter.adapter.tripId);
            TripOrdersAdapter.askStartTrip(presenter.adapter, position, adapter);
         break;
      }
   }
}
