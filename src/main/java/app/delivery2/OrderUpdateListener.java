/*
 * Handles Volley replies for requests made by DeliveryBoyPodAdapter. Variant 1 closes a trip; any
 * other variant reports the result of an order status update. A successful update shows a message
 * chosen by the adapter's status and writes that status to the stock database, keyed by consumer
 * number in "POD" mode and through markOrderDelivered otherwise. It then refreshes stock, removes
 * the tapped row and clears the consumer search. Errors dismiss the progress dialog first and show
 * session or network alerts. The adapter's context must be a DelBoyPODActivity, because both
 * success paths cast it.
 */
package app.delivery2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyPODActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.LogModel;
import app.receiver.PodNotificationReceiver;
import session.SessionManager;
import app.sdk.core.SdkUtils;

public final class OrderUpdateListener implements Response.Listener, Response.ErrorListener {
    public final int variant;
    public final DeliveryBoyPodAdapter owner;

    public OrderUpdateListener(DeliveryBoyPodAdapter owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        // Both cases call the same method, which branches on the variant itself; a reply that is
        // not a JSONObject throws ClassCastException.
        switch (variant) {
            case 1: handleUpdateResponse((JSONObject) response); break;
            default: handleUpdateResponse((JSONObject) response); break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The log entry happens only when a network response with a status code exists.
        // Otherwise a timeout or no-connection alert may be shown and a line is printed.
        Context context;
        DeliveryBoyPodAdapter adapter = owner;
        // Dismissed before any branch, so every error path closes the progress dialog.
        adapter.dialog.dismiss();
        if (error.networkResponse != null) {
            System.out.println(" Error = " + error.networkResponse.statusCode);
            Context context2 = adapter.context;
            int statusCode = error.networkResponse.statusCode;
            // A 401 always shows the session-expired alert; only other codes can lead to the
            // network alert.
            if (statusCode == 401) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context2);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DismissDialogClickListener2(0));
                builder.show();
            } else {
                context = context2;
                if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                    builder2.setTitle("Request time out / Network issue.");
                    builder2.setMessage("Please try again.");
                    builder2.setIcon(R.drawable.alert_circle_48);
                    builder2.setCancelable(false);
                    builder2.setPositiveButton("OK", new DismissDialogClickListener2(1));
                    builder2.show();
                }
            }
            // Every error carrying a status code is logged, 401 included, with the code as the
            // exception text.
            LogModel logModel = new LogModel();
            logModel.logFor = "Android-DeliveryBoy";
            logModel.logClass = "Delivery Boy Allotted Orders Adapter";
            logModel.logMethod = "serviceNextTripStart";
            logModel.exception = String.valueOf(statusCode);
            logModel.dateTime = SdkUtils.currentTimestamp();
            adapter.errorHandler.saveLog(logModel);
            return;
        }
        // Without a network response, timeouts and lost connections still get the retry alert, but
        // no log entry is saved.
        if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
            AlertDialog.Builder builder3 = new AlertDialog.Builder(adapter.context);
            builder3.setTitle("Request time out / Network issue.");
            builder3.setMessage("Please try again.");
            builder3.setIcon(R.drawable.alert_circle_48);
            builder3.setCancelable(false);
            builder3.setPositiveButton("OK", new DismissDialogClickListener2(1));
            builder3.show();
        }
        System.out.println(" Network response is null");
    }

    public void handleUpdateResponse(JSONObject data) {
        Context context;
        int variant = this.variant;
        DeliveryBoyPodAdapter adapter = owner;
        switch (variant) {
            default:
                System.out.println("UpdateOrderresponse = " + data);
                Dialog dialog = adapter.dialog;
                // Null-checked before the reply is parsed.
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    // Status must equal "Success" exactly, including case. A missing Status throws
                    // JSONException, which is logged below.
                    if (data.getString("Status").equals("Success")) {
                        context = adapter.context;
                        // Only a status of exactly "Deliver" picks the delivered message; any
                        // other status gets the general updated message.
                        if (adapter.status.equals("Deliver")) {
                            DeliveryBoyPodAdapter.showMessageDialog(adapter, context.getResources().getString(R.string.Success), context.getResources().getString(R.string.OrderDeliveredsuccessfully));
                        } else {
                            DeliveryBoyPodAdapter.showMessageDialog(adapter, context.getResources().getString(R.string.Success), context.getResources().getString(R.string.Orderstatusupdatedsuccessfully));
                        }
                        // Delivery mode is compared ignoring case. POD mode keys the update by
                        // remark and other modes by pendingStatus, both with the adapter's status.
                        if (SessionManager.getDeliveryMode().equalsIgnoreCase("POD")) {
                            adapter.stockDb.updateOrderStatusByConsumerNo(adapter.remark, adapter.status);
                        } else {
                            adapter.stockDb.markOrderDelivered(adapter.pendingStatus, adapter.status);
                        }
                        // These steps run only on a Success reply; a failure reply leaves the
                        // list, stock and search field as they are.
                        adapter.updateStock();
                        adapter.removeTappedRow();
                        DelBoyPODActivity podActivity = (DelBoyPODActivity) context;
                        // The search field is cleared only when it holds text.
                        if (!TextUtils.isEmpty(podActivity.etPODConsumerNumberSearch.getText().toString())) {
                            podActivity.etPODConsumerNumberSearch.setText("");
                        }
                    } else {
                        DeliveryBoyPodAdapter.showMessageDialog(adapter, "Alert", adapter.context.getResources().getString(R.string.OrderUpdateResponseFail));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogModel logModel = new LogModel();
                    logModel.logFor = "Android-DeliveryBoy";
                    logModel.logClass = "Delivery Boy Allotted Orders Adapter";
                    logModel.logMethod = "UpdatedOrderResponse";
                    logModel.exception = e.toString();
                    logModel.dateTime = SdkUtils.currentTimestamp();
                    adapter.errorHandler.saveLog(logModel);
                }
                adapter.dialog.dismiss();
                return;
            case 1:
                adapter.dialog.dismiss();
                // The trip record is updated before the receiver is disabled and the screen is
                // left, so the write happens even though the activity closes right after.
                adapter.stockDb.updateTripDates(adapter.orderId, "", adapter.selectedStatus);
                // PodNotificationReceiver is disabled without the process ending. The screen is
                // then left via onBackPressed.
                context = adapter.context;
                // Disable the receiver component
                context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, PodNotificationReceiver.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                ((DelBoyPODActivity) context).onBackPressed();
                return;
        }
    }
}
