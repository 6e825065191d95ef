package callbacks;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import session.SessionManager;

/**
 * The allotted-orders screen's answer to GetPendingOrderList: stores the trips (and shows them),
 * the pending orders and, for a proof-of-delivery trip, the POD locations, in the local database.
 */
public final class ResponseListener implements Response.Listener<JSONObject> {
    public final DelBoyAllottedOrdersActivity activity;
    public final ProgressDialog dialog;

    public ResponseListener(DelBoyAllottedOrdersActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(JSONObject response) {
        System.out.println("### PendingOrder " + response);
        try {
            // Only a "Success" reply is parsed; anything else just closes the spinner.
            if (response.getString("Status").equals("Success")) {
                try {
                    activity.editor.putString("DisplayTripBooking", response.getString("DisplayTripBooking")).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONArray orders = response.getJSONArray("pendingOrders");
                JSONArray trips = response.getJSONArray("tripDetails");
                if (orders.length() > 0) {
                    // The price is taken from the first pending order only.
                    SessionManager.putValue("cylPrice", orders.getJSONObject(0).getString("TotalPrice"));
                }
                activity.trips = new ArrayList<>();
                activity.allottedOrders = new ArrayList<>();
                try {
                    activity.parseTrips(trips);
                    activity.loadTrips();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Trip - " + e, Toast.LENGTH_LONG).show();
                }
                try {
                    activity.parseOrders(orders);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "order - " + e, Toast.LENGTH_LONG).show();
                }
                // POD locations are read only when the POD flag saved from this same reply is "POD".
                if (SessionManager.getDeliveryMode().equalsIgnoreCase("POD")) {
                    try {
                        activity.parseAreas(response.getJSONArray("LocationDetails"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "location - " + e, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
