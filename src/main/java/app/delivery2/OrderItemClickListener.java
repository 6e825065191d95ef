/*
 * Handles a tap on a trip row and, from the trip's status and the local trip database, decides
 * whether to start the trip, open it, or refuse with a toast. The three tap modes share one shape:
 * each copies the row's coordinates and status onto the adapter, then branches on "Alloted",
 * "TripStarted" or "Completed", compared ignoring case. Any other status does nothing more. When
 * another trip is already started, a non-cancelable dialog asks first. Its "Yes" passes the row to
 * a mode-specific DialogInterface listener, and "No" uses DialogButtonClickListener with a code
 * from 1 to 6. Mode 1 and the default mode store TripPosition and TripId in the session before
 * calling the adapter's start-prompt methods.
 */
package app.delivery2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.model.TripItem;
import com.quateto.gsa2.R;
import com.lansabex.activity.ShowOnMapActivity;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;
import com.lansabex.activity.delivery_boy.DelBoyPODActivity;
import com.lansabex.activity.delivery_boy.PendingCustomerOrderListActivity;
import session.SessionManager;


public final class OrderItemClickListener implements View.OnClickListener {
    /**
     * Selects the mode: 0, 1, or any other value for the third branch set.
     */
    public final int action;
    public final TripOrdersAdapter adapter;
    /**
     * The row at this index is read from adapter.orders at click time, not at creation. A list
     * changed in between yields a different row or an out-of-range index.
     */
    public final int position;
    public final TripViewHolder2 viewHolder;

    public OrderItemClickListener(TripOrdersAdapter tripOrdersAdapter, int i, TripViewHolder2 tripViewHolder2, int i2) {
        this.action = i2;
        this.adapter = tripOrdersAdapter;
        this.position = i;
        this.viewHolder = tripViewHolder2;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog;
        switch (this.action) {
            case 0: {
                SessionManager.putValue("ApiCallStatus", "OnClickOfItem");
                // Latitude, longitude and status are copied onto the adapter on every tap, before
                // any branch. They reflect the last tapped row even when the tap ends in a toast.
                this.adapter.placeLatitude = ((TripItem) this.adapter.orders.get(this.position)).latitude;
                this.adapter.placeLongitude = ((TripItem) this.adapter.orders.get(this.position)).longitude;
                this.adapter.orderStatus = ((TripItem) this.adapter.orders.get(this.position)).tripStatus;
                AlertDialog.Builder builder;
                String tripId;
                // Statuses are compared ignoring case. A null tripStatus makes this call throw
                // NullPointerException.
                if (this.adapter.orderStatus.equalsIgnoreCase("Alloted")) {
                    // Reads the trip the database marks as started. Its id feeds the pending count
                    // shown in the dialog, while its status decides whether to ask at all.
                    String startedTripIdOrEmpty = this.adapter.tripDb.getStartedTripIdOrEmpty();
                    String startedTripStatus = this.adapter.tripDb.getStartedTripStatus();
                    String pendingOrderCount = this.adapter.tripDb.getPendingOrderCount(startedTripIdOrEmpty);
                    // Only a started trip triggers the dialog. For example, status "TripStarted"
                    // with pending count "3" shows the remaining-order message, while count "0"
                    // asks the user to stop the previous trip.
                    if (startedTripStatus.equalsIgnoreCase("TripStarted")) {
                        builder = new AlertDialog.Builder(this.adapter.context);
                        // The count is compared as text, so any value other than exactly "0",
                        // including an empty string, takes the remaining-order message.
                        if (!pendingOrderCount.equalsIgnoreCase("0")) {
                            builder.setMessage("In previous trip total remaining order is " + pendingOrderCount + " If you want to start the new trip click on 'Yes'");
                        } else {
                            builder.setMessage("Please stop the previous trip and start the new trip.");
                        }
                        builder.setTitle("Alert !");
                        // A non-cancelable dialog ignores the back key and outside taps, so only
                        // Yes or No closes it.
                        builder.setCancelable(false);
                        // TripClickListener gets this listener, the row and mode 0. The Completed
                        // branch below passes mode 1 to the same class.
                        builder.setPositiveButton("Yes", new TripClickListener(this, this.position, this.viewHolder, 0));
                        // Code 1 just dismisses, leaving adapter state as set above.
                        builder.setNegativeButton("No", new DialogButtonClickListener(1));
                        dialog = builder.create();
                        dialog.show();
                    } else {
                        // No trip is started. INVISIBLE hides the trip button but
                        // keeps its space. tripId is set before the confirm dialog reads the
                        // adapter.
                        this.adapter.jobEnabled = 1;
                        this.viewHolder.tripItemLayout.setVisibility(View.INVISIBLE);
                        this.adapter.tripId = ((TripItem) this.adapter.orders.get(this.position)).tripId;
                        TripOrdersAdapter.confirmStartTrip(this.adapter, this.position, this.viewHolder);
                    }
                } else if (this.adapter.orderStatus.equalsIgnoreCase("TripStarted")) {
                    // A started trip's row is tinted and its trip layout hidden. Then
                    // PendingCustomerOrderListActivity opens with the trip id in the "tripId"
                    // extra.
                    this.viewHolder.parentLayout.setBackgroundResource(R.drawable.btn_bg_blue);
                    this.viewHolder.tripItemLayout.setVisibility(View.INVISIBLE);
                    TripOrdersAdapter tripOrdersAdapter = this.adapter;
                    tripId = ((TripItem) tripOrdersAdapter.orders.get(this.position)).tripId;
                    tripOrdersAdapter.tripId = tripId;
                    Intent intent = new Intent(this.adapter.context, PendingCustomerOrderListActivity.class);
                    intent.putExtra("tripId", tripId);
                    this.adapter.context.startActivity(intent);
                } else if (this.adapter.orderStatus.equalsIgnoreCase("Completed")) {
                    // When all trips are completed, the row's own pending count decides. "0" means
                    // nothing is left and only a toast shows. Any other value leads into the same
                    // start confirmation as an allotted trip.
                    if (this.adapter.tripDb.areAllTripsCompleted()) {
                        tripId = ((TripItem) this.adapter.orders.get(this.position)).tripId;
                        if (this.adapter.tripDb.getPendingOrderCount(tripId).equalsIgnoreCase("0")) {
                            Toast.makeText(this.adapter.context, "Trip is already completed..!", Toast.LENGTH_SHORT).show();
                        } else {
                            this.viewHolder.tripItemLayout.setVisibility(View.INVISIBLE);
                            this.adapter.tripId = tripId;
                            // tripId is assigned just before the confirmation, as in the Alloted
                            // path.
                            TripOrdersAdapter.confirmStartTrip(this.adapter, this.position, this.viewHolder);
                        }
                    } else {
                        // Here some trip is not completed. The toast shows if this row has no
                        // pending orders or if no trip is started. Only when both conditions hold
                        // does the dialog ask.
                        String startedTripIdOrEmpty = this.adapter.tripDb.getStartedTripIdOrEmpty();
                        String startedTripStatus = this.adapter.tripDb.getStartedTripStatus();
                        String pendingOrderCount = this.adapter.tripDb.getPendingOrderCount(startedTripIdOrEmpty);
                        tripId = ((TripItem) this.adapter.orders.get(this.position)).tripId;
                        // Example: row count "2" with started status "TripStarted" shows the
                        // dialog. Row count "0" shows the toast whatever the started status is.
                        // Row count "2" with any other status also shows the toast.
                        if (this.adapter.tripDb.getPendingOrderCount(tripId).equalsIgnoreCase("0") || !startedTripStatus.equalsIgnoreCase("TripStarted")) {
                            Toast.makeText(this.adapter.context, "Trip is already completed..!", Toast.LENGTH_SHORT).show();
                        } else {
                            builder = new AlertDialog.Builder(this.adapter.context);
                            if (!pendingOrderCount.equalsIgnoreCase("0")) {
                                builder.setMessage("In previous trip total remaining order is " + pendingOrderCount + " If you want to start the new trip click on 'Yes'");
                            } else {
                                builder.setMessage("Please stop the previous trip and start the new trip.");
                            }
                            builder.setTitle("Alert !");
                            builder.setCancelable(false);
                            // Mode 1 tells TripClickListener that the dialog came from a completed
                            // row.
                            builder.setPositiveButton("Yes", new TripClickListener(this, this.position, this.viewHolder, 1));
                            builder.setNegativeButton("No", new DialogButtonClickListener(2));
                            dialog = builder.create();
                            dialog.show();
                        }
                    }
                }
                return;
            }
            // Mode 1 follows the same status branches. It differs in three ways: it records the
            // row index as refNo and in the session, it uses StartTripConfirmClickListener for
            // Yes, and it starts through promptStartTrip.
            case 1: {
                SessionManager.putValue("ApiCallStatus", "OnClickOfItem");
                this.adapter.placeLatitude = ((TripItem) this.adapter.orders.get(this.position)).latitude;
                this.adapter.placeLongitude = ((TripItem) this.adapter.orders.get(this.position)).longitude;
                this.adapter.orderStatus = ((TripItem) this.adapter.orders.get(this.position)).tripStatus;
                if (this.adapter.orderStatus.equalsIgnoreCase("Alloted")) {
                    String startedTripIdOrEmpty = this.adapter.tripDb.getStartedTripIdOrEmpty();
                    String startedTripStatus = this.adapter.tripDb.getStartedTripStatus();
                    String pendingOrderCount = this.adapter.tripDb.getPendingOrderCount(startedTripIdOrEmpty);
                    if (startedTripStatus.equalsIgnoreCase("TripStarted")) {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(this.adapter.context);
                        if (!pendingOrderCount.equalsIgnoreCase("0")) {
                            builder2.setMessage("In previous trip total remaining order is " + pendingOrderCount + " If you want to start the new trip click on 'Yes'");
                        } else {
                            builder2.setMessage("Please stop the previous trip and start the new trip.");
                        }
                        builder2.setTitle("Alert !");
                        builder2.setCancelable(false);
                        builder2.setPositiveButton("Yes", new StartTripConfirmClickListener(this, this.position, this.viewHolder, 0));
                        builder2.setNegativeButton("No", new DialogButtonClickListener(3));
                        dialog = builder2.create();
                        dialog.show();
                    } else {
                        this.adapter.jobEnabled = 1;
                        // refNo is the row index as text. Position 4 gives "4", which is printed
                        // as "TripPosition:-4" and saved under TripPosition.
                        this.adapter.refNo = String.valueOf(this.position);
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("TripPosition:-").append(this.adapter.refNo);
                        System.out.println(stringBuilder.toString());
                        SessionManager.putValue("TripPosition", this.adapter.refNo);
                        // tripId is set from the row first, so TripId holds the trip about to start.
                        this.adapter.tripId = ((TripItem) this.adapter.orders.get(this.position)).tripId;
                        SessionManager.putValue("TripId", this.adapter.tripId);
                        TripOrdersAdapter.promptStartTrip(this.adapter, this.position, this.viewHolder);
                    }
                } else if (this.adapter.orderStatus.equalsIgnoreCase("TripStarted")) {
                    this.viewHolder.parentLayout.setBackgroundResource(R.drawable.btn_bg_blue);
                    TripOrdersAdapter tripOrdersAdapter2 = this.adapter;
                    String tripId = ((TripItem) tripOrdersAdapter2.orders.get(this.position)).tripId;
                    tripOrdersAdapter2.tripId = tripId;
                    // The trip id is written to the adapter's preferences under TRIP_ID with
                    // commit, which writes before returning. It is then mirrored into the session
                    // keys.
                    tripOrdersAdapter2.prefsEditor.putString("TRIP_ID", tripId).commit();
                    this.adapter.refNo = String.valueOf(this.position);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("TripPosition:-").append(this.adapter.refNo);
                    System.out.println(stringBuilder.toString());
                    SessionManager.putValue("TripPosition", this.adapter.refNo);
                    SessionManager.putValue("TripId", this.adapter.tripId);
                    // The session's delivery mode picks the screen. "POD", in any case, opens
                    // DelBoyPODActivity. Anything else asks the hosting activity to show this
                    // trip's orders, which requires the adapter's context to be a
                    // DelBoyAllottedOrdersActivity or the cast throws ClassCastException.
                    if (SessionManager.getDeliveryMode().equalsIgnoreCase("POD")) {
                        this.adapter.context.startActivity(new Intent(this.adapter.context, DelBoyPODActivity.class));
                    } else {
                        ((DelBoyAllottedOrdersActivity) this.adapter.context).showTripOrders(this.adapter.tripId);
                    }
                } else if (this.adapter.orderStatus.equalsIgnoreCase("Completed")) {
                    // Same completion check as mode 0, but the start path sets jobEnabled, refNo
                    // and both session keys before promptStartTrip.
                    if (this.adapter.tripDb.areAllTripsCompleted()) {
                        String tripId = ((TripItem) this.adapter.orders.get(this.position)).tripId;
                        if (this.adapter.tripDb.getPendingOrderCount(tripId).equalsIgnoreCase("0")) {
                            Toast.makeText(this.adapter.context, "Trip is already completed..!", Toast.LENGTH_SHORT).show();
                        } else {
                            this.adapter.jobEnabled = 1;
                            this.adapter.refNo = String.valueOf(this.position);
                            StringBuilder stringBuilder2 = new StringBuilder();
                            stringBuilder2.append("TripPosition:-").append(this.adapter.refNo);
                            System.out.println(stringBuilder2.toString());
                            SessionManager.putValue("TripPosition", this.adapter.refNo);
                            this.adapter.tripId = tripId;
                            SessionManager.putValue("TripId", this.adapter.tripId);
                            TripOrdersAdapter.promptStartTrip(this.adapter, this.position, this.viewHolder);
                        }
                    } else {
                        String startedTripIdOrEmpty = this.adapter.tripDb.getStartedTripIdOrEmpty();
                        String startedTripStatus = this.adapter.tripDb.getStartedTripStatus();
                        String pendingOrderCount = this.adapter.tripDb.getPendingOrderCount(startedTripIdOrEmpty);
                        String tripId = ((TripItem) this.adapter.orders.get(this.position)).tripId;
                        // Same rule as mode 0: toast unless the row has pending orders and a trip
                        // is currently started.
                        if (this.adapter.tripDb.getPendingOrderCount(tripId).equalsIgnoreCase("0") || !startedTripStatus.equalsIgnoreCase("TripStarted")) {
                            Toast.makeText(this.adapter.context, "Trip is already completed..!", Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder builder3 = new AlertDialog.Builder(this.adapter.context);
                            if (!pendingOrderCount.equalsIgnoreCase("0")) {
                                builder3.setMessage("In previous trip total remaining order is " + pendingOrderCount + " If you want to start the new trip click on 'Yes'");
                            } else {
                                builder3.setMessage("Please stop the previous trip and start the new trip.");
                            }
                            builder3.setTitle("Alert !");
                            builder3.setCancelable(false);
                            // Mode 1 marks the dialog as raised from a completed row.
                            // StartTripConfirmClickListener runs identical steps for both codes.
                            builder3.setPositiveButton("Yes", new StartTripConfirmClickListener(this, this.position, this.viewHolder, 1));
                            builder3.setNegativeButton("No", new DialogButtonClickListener(4));
                            dialog = builder3.create();
                            dialog.show();
                        }
                    }
                }
                return;
            }
            // Any action other than 0 or 1 lands here. It keeps the same shape but confirms with
            // TripPositionClickListener, starts with askStartTrip, and opens a map for a started
            // trip.
            default: {
                Intent intent2;
                SessionManager.putValue("ApiCallStatus", "OnClickOfItem");
                this.adapter.placeLatitude = ((TripItem) this.adapter.orders.get(this.position)).latitude;
                this.adapter.placeLongitude = ((TripItem) this.adapter.orders.get(this.position)).longitude;
                this.adapter.orderStatus = ((TripItem) this.adapter.orders.get(this.position)).tripStatus;
                if (this.adapter.orderStatus.equalsIgnoreCase("Alloted")) {
                    String startedTripIdOrEmpty = this.adapter.tripDb.getStartedTripIdOrEmpty();
                    String startedTripStatus = this.adapter.tripDb.getStartedTripStatus();
                    String pendingOrderCount = this.adapter.tripDb.getPendingOrderCount(startedTripIdOrEmpty);
                    if (startedTripStatus.equalsIgnoreCase("TripStarted")) {
                        AlertDialog.Builder builder4 = new AlertDialog.Builder(this.adapter.context);
                        if (!pendingOrderCount.equalsIgnoreCase("0")) {
                            builder4.setMessage("In previous trip total remaining order is " + pendingOrderCount + " If you want to start the new trip click on 'Yes'");
                        } else {
                            builder4.setMessage("Please stop the previous trip and start the new trip.");
                        }
                        builder4.setTitle("Alert !");
                        builder4.setCancelable(false);
                        builder4.setPositiveButton("Yes", new TripPositionClickListener(this, this.position, this.viewHolder, 0));
                        builder4.setNegativeButton("No", new DialogButtonClickListener(5));
                        dialog = builder4.create();
                        dialog.show();
                    } else {
                        // Unlike the other modes, this branch leaves jobEnabled untouched and
                        // prints nothing. It only stores the position and trip id on the adapter
                        // and in the session.
                        this.adapter.refNo = String.valueOf(this.position);
                        this.adapter.tripId = ((TripItem) this.adapter.orders.get(this.position)).tripId;
                        SessionManager.putValue("TripPosition", this.adapter.refNo);
                        SessionManager.putValue("TripId", this.adapter.tripId);
                        TripOrdersAdapter.askStartTrip(this.adapter, this.position, this.viewHolder);
                    }
                } else if (this.adapter.orderStatus.equalsIgnoreCase("TripStarted")) {
                    // A started trip opens ShowOnMapActivity with the row's trip id. This mode
                    // changes neither the row's background nor its layout visibility.
                    intent2 = new Intent(this.adapter.context, ShowOnMapActivity.class);
                    intent2.putExtra("tripId", ((TripItem) this.adapter.orders.get(this.position)).tripId.toString());
                    this.adapter.context.startActivity(intent2);
                } else if (this.adapter.orderStatus.equalsIgnoreCase("Completed")) {
                    // Same completion check. The start path here also sets jobEnabled and prints
                    // the position before askStartTrip.
                    if (this.adapter.tripDb.areAllTripsCompleted()) {
                        String tripId = ((TripItem) this.adapter.orders.get(this.position)).tripId;
                        if (this.adapter.tripDb.getPendingOrderCount(tripId).equalsIgnoreCase("0")) {
                            Toast.makeText(this.adapter.context, "Trip is already completed..!", Toast.LENGTH_SHORT).show();
                        } else {
                            this.adapter.jobEnabled = 1;
                            this.adapter.refNo = String.valueOf(this.position);
                            StringBuilder stringBuilder3 = new StringBuilder();
                            stringBuilder3.append("TripPosition:-").append(this.adapter.refNo);
                            System.out.println(stringBuilder3.toString());
                            SessionManager.putValue("TripPosition", this.adapter.refNo);
                            this.adapter.tripId = tripId;
                            SessionManager.putValue("TripId", this.adapter.tripId);
                            TripOrdersAdapter.askStartTrip(this.adapter, this.position, this.viewHolder);
                        }
                    } else {
                        String startedTripIdOrEmpty = this.adapter.tripDb.getStartedTripIdOrEmpty();
                        String startedTripStatus = this.adapter.tripDb.getStartedTripStatus();
                        String pendingOrderCount = this.adapter.tripDb.getPendingOrderCount(startedTripIdOrEmpty);
                        // The row's trip id is read inline rather than kept in a local. The same
                        // rule applies: toast unless the row has pending orders and a trip is
                        // started.
                        if (this.adapter.tripDb.getPendingOrderCount(((TripItem) this.adapter.orders.get(this.position)).tripId).equalsIgnoreCase("0") || !startedTripStatus.equalsIgnoreCase("TripStarted")) {
                            Toast.makeText(this.adapter.context, "Trip is already completed..!", Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder builder5 = new AlertDialog.Builder(this.adapter.context);
                            if (!pendingOrderCount.equalsIgnoreCase("0")) {
                                builder5.setMessage("In previous trip total remaining order is " + pendingOrderCount + " If you want to start the new trip click on 'Yes'");
                            } else {
                                builder5.setMessage("Please stop the previous trip and start the new trip.");
                            }
                            builder5.setTitle("Alert !");
                            builder5.setCancelable(false);
                            // Mode 1 marks a completed row, and "No" dismisses with code 6.
                            builder5.setPositiveButton("Yes", new TripPositionClickListener(this, this.position, this.viewHolder, 1));
                            builder5.setNegativeButton("No", new DialogButtonClickListener(6));
                            dialog = builder5.create();
                            dialog.show();
                        }
                    }
                }
                return;
            }
        }
    }
}
