/*
 * Handles dialog button presses for several screens, with the integer type chosen at construction
 * picking one of six actions, and target and data carrying whatever that action casts them to.
 * Types 0 and 1 signal the shared MessageHandlers handler. Type 2 reports an order status change
 * for the map screen, either to the server or into the local database when offline. Types 3 and 5
 * open the phone dialer, and type 4 may close a helper activity. The which argument is never read,
 * so the same action runs for whichever button the listener is attached to.
 */
package app.delivery3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.quateto.gsa2.R;
import com.lansabex.activity.ShowOnMapActivity;
import com.lansabex.activity.helper.HelperAllotedOrderActivity;

import app.callbacks.AuthorizedJsonRequest;
import app.callbacks.MapOrderCallback;
import app.delivery2.AllottedOrdersAdapter;

import utils.BitmapDescriptors;
import app.messaging.MessageHandlers;
import network.NetworkUtils;
import app.sdk.core.SdkUtils;
import session.SessionManager;
import helpers.VolleyHelper;
import com.android.volley.RequestQueue;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared dialog button listener; {@code type} selects which action runs.
 */
public final class DialogClickAction implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; values other than 0 to 4 fall through to the dialer action of
     * type 5.
     */
    public final int type;
    /**
     * Screen object the action works on; its expected class depends on type, and a mismatch fails
     * with ClassCastException only when the button is pressed.
     */
    public final Object target;
    /**
     * Per-action payload, cast by type to an Activity, an AlertDialog, an order id or phone number
     * string, or a Boolean.
     */
    public final Object data;

    public DialogClickAction(Object target, int type, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.type;
        Object target = this.target;
        Object data = this.data;
        switch (type) {
            case 0:
                {
                    ((Activity) data).setResult(4002);
                    Handler handler = MessageHandlers.handler;
                    // The handler is static and may be unset; with no handler the message step is
                    // skipped and only the result is set.
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 4002;
                        MessageHandlers.handler.sendMessage(message);
                    }
                    return;
                }
            case 1:
                {
                    // Dismisses the dialog stored in data, which can differ from the dialog that
                    // received the click.
                    AlertDialog alertDialog = (AlertDialog) data;
                    alertDialog.dismiss();
                    Handler handler = MessageHandlers.handler;
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 4001;
                        handler.sendMessage(message);
                    }
                    return;
                }
            case 2:
                {
                    dialog.dismiss();
                    ShowOnMapActivity activity = (ShowOnMapActivity) target;
                    // Clearing the Volley cache drops any cached responses held by this queue
                    // before the update is sent.
                    RequestQueue requestQueue = VolleyHelper.getRequestQueue(activity.activity);
                    requestQueue.getCache().clear();
                    String staffRefNo = SessionManager.getStaffRefNo();
                    String token = SessionManager.getToken();
                    // Two stamps with different patterns: a readable one for the delivery date,
                    // and a digits-only one of 4+2+2+2+2+2+3 = 17 characters that keys the offline
                    // record.
                    String actualDeliveryDate = SdkUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"));
                    String uniqueId = SdkUtils.formatNow(new SimpleDateFormat("yyyyMMddHHmmssSSS"));
                    JSONObject jsonBody = new JSONObject();
                    try {
                        // For this type, data holds the order id as a String.
                        jsonBody.put("Id", (String) data);
                        jsonBody.put("uniqueId", uniqueId);
                        jsonBody.put("ActualDeliveryDate", actualDeliveryDate);
                        jsonBody.put("ReturnQty", "1");
                        jsonBody.put("OrderStatus", ((ShowOnMapActivity) target).pendingAction);
                        jsonBody.put("StaffRefNo", staffRefNo);
                        jsonBody.put("Latitude", String.valueOf(((ShowOnMapActivity) target).currentLatitude));
                        jsonBody.put("Longitude", String.valueOf(((ShowOnMapActivity) target).currentLongitude));
                        jsonBody.put("PlaceId", "");
                        jsonBody.put("StartedOn", ((ShowOnMapActivity) target).sequenceLabel);
                        jsonBody.put("ReachedOn", ((ShowOnMapActivity) target).tripDate);
                        jsonBody.put("EndedOn", "");
                        jsonBody.put("DeliveredQty", "1");
                        jsonBody.put("Status", "OrderDetails");
                        jsonBody.put("OrderRefNo", ((ShowOnMapActivity) target).orderStatusFilter);
                        jsonBody.put("DistributorId", SessionManager.getDistributorId());
                        // JSONObject.put replaces an existing key, so this value supersedes the
                        // ActualDeliveryDate put above.
                        jsonBody.put("ActualDeliveryDate", BitmapDescriptors.getCurrentDateTime());
                        System.out.println("jsonBody = " + jsonBody);
                    } catch (JSONException exception) {
                        // A JSONException is only printed; the request or offline record still
                        // goes ahead with the keys put before the failure.
                        exception.printStackTrace();
                    }
                    String url = "https://orders.example/deliveryapi/Order/UpdateTripDetails/";
                    // Online, the loading dialog is shown and the request is queued with two
                    // MapOrderCallback instances over the same activity; the local database is not
                    // touched on this path.
                    if (NetworkUtils.isNetworkAvailable(activity.activity)) {
                        activity.loadingDialog.show();
                        requestQueue.add(new AuthorizedJsonRequest(this, url, jsonBody,
                                new MapOrderCallback(activity), new MapOrderCallback(activity), token, 0));
                    } else {
                        // Offline: store the request locally and update the order status
                        try {
                            ((ShowOnMapActivity) target).databaseHelper.saveOfflineTripOrderStatus(uniqueId, String.valueOf(jsonBody));
                            // The local change depends on delivery mode: in POD mode, compared
                            // ignoring case, the row is updated through deliveryStatus, otherwise
                            // through orderNumber, both with pendingAction.
                            if (SessionManager.getDeliveryMode().equalsIgnoreCase("POD")) {
                                ((ShowOnMapActivity) target).databaseHelper.updateOrderStatusByConsumerNo(((ShowOnMapActivity) target).deliveryStatus, ((ShowOnMapActivity) target).pendingAction);
                            } else {
                                ((ShowOnMapActivity) target).databaseHelper.markOrderDelivered(((ShowOnMapActivity) target).orderNumber, ((ShowOnMapActivity) target).pendingAction);
                            }
                            ((ShowOnMapActivity) target).updateOrderAndStock();
                            // The confirmation text depends on whether pendingAction equals
                            // Deliver, ignoring case.
                            String displayMessage = ((ShowOnMapActivity) target).pendingAction.equalsIgnoreCase("Deliver") ? ((ShowOnMapActivity) target).activity.getResources().getString(R.string.OfflineOrderDeliveredsuccessfully) : ((ShowOnMapActivity) target).activity.getResources().getString(R.string.OfflineOrderstatusupdatedsuccessfully);
                            BitmapDescriptors.showAlert("", displayMessage);
                        } catch (Exception exception2) {
                            // Any failure while saving or updating offline is printed, and no
                            // alert is shown.
                            exception2.printStackTrace();
                        }
                    }
                    return;
                }
            case 3:
                try {
                    // ACTION_DIAL opens the dialer with the number from data filled in; it does
                    // not place the call itself.
                    Intent callIntent = new Intent("android.intent.action.DIAL", Uri.fromParts("tel", (String) data, (String) null));
                    ((HelperAllotedOrderActivity) target).activityContext.startActivity(callIntent);
                } catch (Exception exception3) {
                    // Failures such as no app handling the dial intent are printed rather than
                    // thrown back to the dialog.
                    exception3.printStackTrace();
                }
                return;
            case 4:
                // data must be a non-null Boolean, since unboxing null throws
                // NullPointerException; false leaves the activity open.
                if ((Boolean) data) {
                    ((HelperAllotedOrderActivity) target).finish();
                }
                return;
            case 5:
            // Type 5 and every unlisted type share this branch, launching the dialer from the
            // adapter's context instead of an activity.
            default:
                try {
                    Intent callIntent = new Intent("android.intent.action.DIAL", Uri.fromParts("tel", (String) data, (String) null));
                    ((AllottedOrdersAdapter) target).context.startActivity(callIntent);
                } catch (Exception exception4) {
                    exception4.printStackTrace();
                }
                return;
        }
    }
}
