/*
 * Handles a button press on a dialog raised from the allotted-orders list. Action type 0 records a
 * new status for the adapter's current order, and any other type opens the phone dialer for the
 * stored number. For a status update it builds one JSON body from the AllottedOrdersAdapter's
 * fields and session. When online it queues an authorized Volley request. When offline it saves
 * the body locally and then updates local order state, the pending count, stock and the shown
 * message. Because the listener reads the adapter's orderId, action, location and dialog at click
 * time, those must be set before the button is pressed.
 */
package app.delivery2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.AuthorizedJsonRequest;
import app.sdk.core.SdkUtils;
import network.NetworkUtils;
import utils.BitmapDescriptors;
import com.android.volley.RequestQueue;
import helpers.VolleyHelper;

public final class DeliveryDialogListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick: 0 posts a status update, and every other value dials
     * phoneNumber.
     */
    public final int actionType;
    public final AllottedOrdersAdapter controller;
    /**
     * Used twice: as the number to dial, and on the offline path as the argument to
     * countPendingOrdersForTrip.
     */
    public final String phoneNumber;

    public DeliveryDialogListener(AllottedOrdersAdapter controller, String phoneNumber, int actionType) {
        this.actionType = actionType;
        this.controller = controller;
        this.phoneNumber = phoneNumber;
    }


    public final void onClick(DialogInterface dialog, int which) {

        switch (actionType) {

            case 0:
                // The dialog is dismissed first, so it closes on both the online and the offline
                // path.
                dialog.dismiss();

                Context ctx = controller.context;
                RequestQueue rq = VolleyHelper.getRequestQueue(ctx);
                // Clears the shared queue's response cache before this update is queued.
                rq.getCache().clear();

                String refId = controller.sessionHelper.getStaffRefNo();
                String token = controller.sessionHelper.getToken();
                String actualDeliveryDate = BitmapDescriptors.getCurrentDate();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                // rid is the current time as a 17-digit string (4 year digits, 2 each for month,
                // day, hour, minute and second, then 3 for milliseconds). It is sent as uniqueId,
                // and offline it is also the key the body is saved under.
                String rid = SdkUtils.formatNow(sdf);

                JSONObject jsonBody = new JSONObject();
                // A JSONException only prints a stack trace, so the send or the offline save still
                // goes ahead with whatever keys were put before the failure.
                try {
                    jsonBody.put("Id", controller.orderId);
                    jsonBody.put("uniqueId", rid);
                    jsonBody.put("ActualDeliveryDate", actualDeliveryDate);
                    jsonBody.put("ReturnQty", "1");
                    jsonBody.put("OrderStatus", controller.action);
                    jsonBody.put("StaffRefNo", refId);
                    jsonBody.put("Latitude", String.valueOf(controller.latitude));
                    jsonBody.put("Longitude", String.valueOf(controller.longitude));
                    jsonBody.put("PlaceId", "");
                    jsonBody.put("StartedOn", controller.remarks);
                    jsonBody.put("ReachedOn", controller.lastStatus);
                    jsonBody.put("EndedOn", "");
                    jsonBody.put("DeliveredQty", "1");
                    jsonBody.put("Status", "OrderDetails");
                    jsonBody.put("OrderRefNo", controller.assignedHelper);
                    jsonBody.put("DistributorId", controller.sessionHelper.getDistributorId());
                    jsonBody.put("ActualDeliveryDate", BitmapDescriptors.getCurrentDateTime());
                    System.out.println("jsonBody = " + jsonBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Connectivity is checked once here, and this single result picks between sending
                // and saving offline.
                boolean online = NetworkUtils.isNetworkAvailable(ctx);
                // When the network is available, the request is sent with the auth token and mode 4.
                // The dialog must be non-null.
                if (online) {

                    controller.dialog.show();

                    String URL = "https://api.example/smartdeliveryapi/Order/UpdateTripDetails/";

                    // The request gets two OrderUpdateCallback instances on the same adapter,
                    // built with modes 5 and 1.
                    AuthorizedJsonRequest updateOrderRequest = new AuthorizedJsonRequest(this, URL, jsonBody,
                            new OrderUpdateCallback(controller, 5), new OrderUpdateCallback(controller, 1), token, 4);
                    rq.add(updateOrderRequest);
                    System.out.println("###" + updateOrderRequest);
                } else {

                    // The body is stored as a string under rid, and the local order row is updated
                    // right away instead of waiting for the server.
                    controller.localDb.saveOfflineTripOrderStatus(rid, String.valueOf(jsonBody));

                    // In POD mode (any case) the status is written by consumer number using
                    // tripStatus; other modes mark the row by orderId.
                    if (controller.sessionHelper.getDeliveryMode().equalsIgnoreCase("POD")) {
                        controller.localDb.updateOrderStatusByConsumerNo(controller.tripStatus, controller.action);
                    } else {
                        controller.localDb.markOrderDelivered(controller.orderId, controller.action);
                    }

                    // When no orders are left pending the trip is ended; otherwise the host
                    // activity reloads its trips. The cast needs controller.context to be a
                    // DelBoyAllottedOrdersActivity.
                    controller.pendingOrderCount = controller.localDb.countPendingOrdersForTrip(this.phoneNumber);
                    if (controller.pendingOrderCount == 0) {
                        controller.endTrip();
                    } else {
                        ((DelBoyAllottedOrdersActivity) controller.context).loadTrips();
                    }

                    controller.updateStock();

                    // An action of "Deliver" in any case gives the delivered text; any other
                    // action gives the status-updated text.
                    String message = controller.action.equalsIgnoreCase("Deliver") ? ctx.getResources().getString(R.string.OfflineOrderDeliveredsuccessfully) : ctx.getResources().getString(R.string.OfflineOrderstatusupdatedsuccessfully);

                    controller.showMessage("", message);

                }

                break;

            default:
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call. Any failure to start it, such as no app handling the intent,
                    // is caught and printed below.
                    Intent appCallIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
                    controller.context.startActivity(appCallIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }

}
