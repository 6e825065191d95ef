/*
 * Ends a trip when its confirmation dialog is answered, with an action type fixed per instance: 0
 * confirms and any other value dismisses the dialog. On confirm, it reads state from the adapter
 * reached through the POD click listener's activity, records the end time and location, and builds
 * a TripDetails JSON body marked Completed. When the network is available, the body is posted
 * through the shared Volley queue with OrderUpdateListener callbacks. When it is not, the body is
 * saved to the local database with the trip dates, and the notification receiver is disabled.
 */
package app.delivery.listeners;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.lansabex.activity.delivery_boy.DelBoyPODActivity;

import app.delivery2.DeliveryBoyPodAdapter;
import app.delivery2.OrderUpdateListener;
import app.model.LogModel;
import app.sdk.core.SdkUtils;

import network.NetworkUtils;
import app.receiver.PodNotificationReceiver;
import location.LocationTracker;
import com.android.volley.RequestQueue;
import session.SessionManager;
import helpers.VolleyHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public final class TripEndDialogListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final PodClickListener podClickListener;

    public TripEndDialogListener(PodClickListener pc_listener, final int i) {
        this.actionType = i;
        this.podClickListener = pc_listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, final int i) {
        switch (this.actionType) {
            case 0:
                DeliveryBoyPodAdapter deliveryBoyPodAdapter = podClickListener.activity.podAdapter;
                SharedPreferences.Editor editor = deliveryBoyPodAdapter.prefsEditor;
                Context context = deliveryBoyPodAdapter.context;
                try {
                    LocationTracker locationTracker = deliveryBoyPodAdapter.locator;
                    // Coordinates are refreshed only when the tracker reports that a location is
                    // available. Otherwise the adapter's earlier latitude and longitude are sent.
                    if (locationTracker.canGetLocation) {
                        deliveryBoyPodAdapter.latitude = locationTracker.getLatitude();
                        deliveryBoyPodAdapter.longitude = locationTracker.getLongitude();
                    }
                    // commit writes the removal of currentDate synchronously, before the request
                    // is built.
                    editor.remove("currentDate");
                    editor.commit();
                    // The end time is kept in selectedStatus because the offline path stores it
                    // again through updateTripDates.
                    deliveryBoyPodAdapter.selectedStatus = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    // A second timestamp, to the millisecond and without separators, serves as
                    // uniqueId and as the offline record key. For example, a time of 14:05:09.123
                    // ends the id in 140509123.
                    String format = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
                    // The instance is created and discarded; only the static getStaffRefNo result
                    // is used.
                    new SessionManager(context);
                    String staffRefNo = SessionManager.getStaffRefNo();
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("Id", deliveryBoyPodAdapter.orderId);
                    jSONObject.put("uniqueId", format);
                    // Only TripEndDate carries a time. TripStartDate and PlaceId are sent empty,
                    // and OrderRefNo is sent as "0".
                    jSONObject.put("TripStartDate", "");
                    jSONObject.put("TripEndDate", deliveryBoyPodAdapter.selectedStatus);
                    jSONObject.put("OrderStatus", "Completed");
                    jSONObject.put("StaffRefNo", staffRefNo);
                    jSONObject.put("Status", "TripDetails");
                    jSONObject.put("Latitude", String.valueOf(deliveryBoyPodAdapter.latitude));
                    jSONObject.put("Longitude", String.valueOf(deliveryBoyPodAdapter.longitude));
                    jSONObject.put("PlaceId", "");
                    jSONObject.put("OrderRefNo", "0");
                    SessionManager sessionManager = deliveryBoyPodAdapter.appPrefs;
                    sessionManager.getClass();
                    jSONObject.put("DistributorId", SessionManager.getDistributorId());
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        RequestQueue queue = VolleyHelper.getRequestQueue(context);
                        // The queue's cache is cleared before the request is added.
                        queue.getCache().clear();
                        deliveryBoyPodAdapter.dialog.show();
                        // Returning here skips the finish below, so the activity stays open while
                        // the request is in flight. The OrderUpdateListener with 1 is passed first
                        // and the one with 0 second.
                        queue.add(new AuthHeadersRequest(deliveryBoyPodAdapter, "https://orders.example/smartdeliveryapi/Order/UpdateTripDetails/", jSONObject, new OrderUpdateListener(deliveryBoyPodAdapter, 1), new OrderUpdateListener(deliveryBoyPodAdapter, 0), 16));
                        return;
                    } else {
                        // Offline: store the trip end locally for a later sync
                        deliveryBoyPodAdapter.stockDb.saveOfflineTripOrderStatus(format, String.valueOf(jSONObject));
                        deliveryBoyPodAdapter.stockDb.updateTripDates(deliveryBoyPodAdapter.orderId, "", deliveryBoyPodAdapter.selectedStatus);
                        // Disable the receiver without killing the app
                        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, PodNotificationReceiver.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        ((DelBoyPODActivity) context).onBackPressed();
                    }
                } catch (Exception e) {
                    // Errors are logged through the adapter's errorHandler under the
                    // ServiceTripEnd label, with exception and dateTime set here.
                    LogModel reportException = SdkUtils.reportException(e);
                    reportException.logFor = "Android-DeliveryBoy";
                    reportException.logClass = "Delivery Boy Allotted Orders Adapter";
                    reportException.logMethod = "ServiceTripEnd";
                    reportException.exception = e.toString();
                    reportException.dateTime = SdkUtils.currentTimestamp();
                    deliveryBoyPodAdapter.errorHandler.saveLog(reportException);
                }
                // Runs on every path of action 0 except a queued online send, including after an
                // exception and after the offline onBackPressed.
                this.podClickListener.activity.finish();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
