/*
 * Handles Volley replies for helper and trip requests made by AllottedOrdersAdapter, with the
 * variant choosing how a reply is handled. Variant 0 treats a Success reply as handing the order
 * to a helper. Variant 2 reopens a trip's order list, and variant 3 closes the trip. Any other
 * variant reads back the helper's order status and clears the assignment once the helper has
 * submitted. Every path reads and writes state on the owning adapter: its progress dialog, local
 * database, order ids and context, which must be a DelBoyAllottedOrdersActivity wherever it is
 * cast.
 */
package app.delivery2;

import android.app.AlertDialog;
import android.content.Context;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.LogModel;
import session.SessionManager;
import app.sdk.core.SdkUtils;

public final class HelperAssignListener implements Response.ErrorListener, Response.Listener {
    public final int variant;
    public final AllottedOrdersAdapter owner;

    public HelperAssignListener(AllottedOrdersAdapter owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public void onResponse(Object resp) {
        // Every case makes the same call, because handleHelperResponse switches on the variant
        // itself. The reply must be a JSONObject, or the cast throws.
        switch (variant) {
            case 0: handleHelperResponse((JSONObject) resp); break;
            default: handleHelperResponse((JSONObject) resp); break;
            case 2: handleHelperResponse((JSONObject) resp); break;
            case 3: handleHelperResponse((JSONObject) resp); break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Context context;
        AllottedOrdersAdapter adapter = owner;
        // The progress dialog is dismissed on both paths. With no network response, only a line
        // is printed.
        if (error.networkResponse != null) {
            // Within this branch, the timeout or no-connection alert can only appear for errors
            // that still carry a network response. A 401 always shows the session-expired alert
            // instead.
            System.out.println(" Error = " + error.networkResponse.statusCode);
            adapter.dialog.dismiss();
            Context context2 = adapter.context;
            int statusCode = error.networkResponse.statusCode;
            if (statusCode == 401) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context2);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DismissDialogListener(0));
                builder.show();
            } else {
                context = context2;
                if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                    builder2.setTitle("Request time out / Network issue.");
                    builder2.setMessage("Please try again.");
                    builder2.setIcon(R.drawable.alert_circle_48);
                    builder2.setCancelable(false);
                    builder2.setPositiveButton("OK", new DismissDialogListener(1));
                    builder2.show();
                }
            }
            // Every error with a status code is logged, 401 included, using the code as the
            // exception text and the current timestamp.
            LogModel logModel = new LogModel();
            logModel.logFor = "Android-DeliveryBoy";
            logModel.logClass = "Delivery Boy Allotted Orders Adapter";
            logModel.logMethod = "serviceNextTripStart";
            logModel.exception = String.valueOf(statusCode);
            logModel.dateTime = SdkUtils.currentTimestamp();
            adapter.errorReporter.saveLog(logModel);
            return;
        }
        adapter.dialog.dismiss();
        System.out.println(" Network response is null");
    }

    public void handleHelperResponse(JSONObject data) {
        Context context;
        int variant = this.variant;
        AllottedOrdersAdapter adapter = owner;
        switch (variant) {
            case 0:
                // Only a Success reply marks the order as handed to a helper, through the session
                // flag "1" and the local assign flag "1".
                adapter.dialog.dismiss();
                // A missing Status fails this case-insensitive check and shows the failure alert
                // with nothing stored.
                if (!data.optString("Status").equalsIgnoreCase("Success")) {
                    adapter.showMessage("Alert", adapter.context.getResources().getString(R.string.OrderUpdateResponseFail));
                    return;
                }
                SessionManager sessionManager = adapter.sessionHelper;
                sessionManager.getClass();
                SessionManager.putValue("AssignOrderFlag", "1");
                System.out.println("AssignHelperResponse = " + data);
                // Stores adapter.action as the order's status and sets the helper value to "1",
                // the reverse of the "0" written once the helper's update is read back.
                adapter.localDb.markOrderDelivered(adapter.orderId, adapter.action);
                adapter.localDb.updateAssignedHelper(adapter.orderId, "1");
                Context context2 = adapter.context;
                ((DelBoyAllottedOrdersActivity) context2).showTripOrders(adapter.orderRefNo);
                SdkUtils.putStringResource(context2, R.string.Orderassignedtohelpersuccessfully, adapter, context2.getResources().getString(R.string.Success));
                return;
            default:
                adapter.dialog.dismiss();
                System.out.println("responseUpdateOrderFromHelper = " + data);
                // Records whether the helper still reports OrderStatus "0". It stays false unless
                // a Success reply is parsed.
                boolean equalsIgnoreCase = false;
                try {
                    // getString and getJSONArray throw JSONException for missing keys, and
                    // getJSONObject(0) throws for an empty list. Each exception is caught below
                    // and ends the method after a stack trace. A non-Success status also returns
                    // without changing any flag.
                    if (data.getString("Status").equalsIgnoreCase("Success")) {
                        equalsIgnoreCase = data.getJSONArray("OrderStatusAddDelBoyList").getJSONObject(0).getString("OrderStatus").equalsIgnoreCase("0");
                    } else {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                context = adapter.context;
                // Any OrderStatus other than "0" counts as the helper having submitted. The flags
                // are reset to "0", and the pending count decides the next step.
                if (!equalsIgnoreCase) {
                    SessionManager sessionManager2 = adapter.sessionHelper;
                    sessionManager2.getClass();
                    SessionManager.putValue("AssignOrderFlag", "0");
                    adapter.showMessage(context.getResources().getString(R.string.OrderUpdated), context.getResources().getString(R.string.Orderupdatedbyhelper));
                    adapter.localDb.updateAssignedHelper(adapter.orderId, "0");
                    adapter.pendingOrderCount = adapter.localDb.countPendingOrdersForTrip(adapter.orderRefNo);
                    // The trip ends at 1 or fewer pending orders, so a count of 1 calls endTrip. A
                    // count of 2 or more reloads the trips through loadTrips.
                    if (adapter.pendingOrderCount <= 1) {
                        adapter.endTrip();
                        return;
                    } else {
                        ((DelBoyAllottedOrdersActivity) context).loadTrips();
                        return;
                    }
                } else {
                    adapter.showMessage("Alert", context.getResources().getString(R.string.OrdernotsubmittedbyHelper));
                    return;
                }
            case 2:
                // Reopens the order list using tripId turned into text, where the other variants
                // use orderRefNo.
                adapter.dialog.dismiss();
                ((DelBoyAllottedOrdersActivity) adapter.context).showTripOrders(String.valueOf(adapter.tripId));
                return;
            case 3:
                adapter.dialog.dismiss();
                String str3 = adapter.orderRefNo;
                adapter.localDb.updateTripDates(str3, "", adapter.tripDate);
                // Counts are read after the trip record is updated. The next trip starts only when
                // total orders exceed updated orders; otherwise the screen is left.
                int totalOrders = adapter.localDb.countOrdersForTrip(str3);
                int updatedOrders = adapter.localDb.countPendingOrdersForTrip(str3);
                // disablePodReceiver runs before the branch, so it happens whether the next trip
                // starts or the screen closes.
                adapter.disablePodReceiver();
                if (totalOrders > updatedOrders) {
                    adapter.startNextTrip();
                    return;
                } else {
                    ((DelBoyAllottedOrdersActivity) adapter.context).onBackPressed();
                    return;
                }
        }
    }
}
