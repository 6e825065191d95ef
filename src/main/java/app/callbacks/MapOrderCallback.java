/*
 * Reacts to map and network events for ShowOnMapActivity and writes every result straight into
 * that activity's public fields and views. When the map finishes loading, the order card is
 * hidden. A marker tap looks up the orders stored at the marker's formatted coordinates, puts them
 * in pendingOrders and fills the card from the first one. The same object is the Volley success
 * and error listener for an order-status update. Success shows a confirmation and records
 * pendingAction in the local database, and failure shows a session or network dialog. Both update
 * handlers expect activity.loadingDialog to be showing and dismiss it first.
 */
package app.callbacks;

import android.view.View;
import android.app.AlertDialog;
import android.database.Cursor;

import com.quateto.gsa2.R;
import com.lansabex.activity.ShowOnMapActivity;

import app.delivery.DeliveryDatabase;
import app.delivery3.BackClickListener;
import app.model.ConsumerOrderInfoModel;
import app.model.FileUtils2;
import app.model.LogModel;
import app.sdk.core.SdkUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import utils.BitmapDescriptors;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;

public final class MapOrderCallback implements GoogleMap.OnMapLoadedCallback, GoogleMap.OnMarkerClickListener, Response.ErrorListener, Response.Listener {
    /**
     * All handlers read and write this activity's fields and views directly; this class keeps no
     * state of its own.
     */
    public final ShowOnMapActivity activity;

    public MapOrderCallback(ShowOnMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) { //on_response_for_updateorder
        // Volley hands over the parsed body as Object, so the request must deliver a JSONObject
        // for this cast to hold.
        JSONObject response = (JSONObject) o;
        // Dismissed before any parsing, so the spinner also closes when Status is missing and the
        // JSONException branch runs.
        activity.loadingDialog.dismiss();
        System.out.println("UpdateOrderresponse = " + response);
        try {
            // Only the exact string Success counts. Any other Status value shows the failure alert
            // and leaves the local database untouched. A missing Status key throws JSONException,
            // which is logged below.
            if (response.getString("Status").equals("Success")) {
                // OrderActionClickListener sets pendingAction to Deliver, Denied or NotAvailable,
                // and OrderDialogClickListener sets it to SKIP. Deliver gets the plain alert;
                // every other value gets a non-cancelable dialog whose OK button runs
                // BackClickListener code 9.
                if (activity.pendingAction.equals("Deliver")) {
                    BitmapDescriptors.showAlert(activity.activity.getResources().getString(R.string.Success), activity.activity.getResources().getString(R.string.OrderDeliveredsuccessfully));
                } else {
                    // Building the dialog is guarded so that a failure while creating or showing
                    // it is only printed, and the database update below still runs.
                    try {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
                        builder.setTitle(activity.activity.getResources().getString(R.string.Success));
                        builder.setMessage(activity.activity.getResources().getString(R.string.Orderstatusupdatedsuccessfully));
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new BackClickListener(9,this));
                        builder.show();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // Local state changes only after the server confirmed, and in this order: the
                // order row identified by orderNumber is marked with the action, then the
                // activity's updateOrderAndStock runs.
                activity.databaseHelper.markOrderDelivered(activity.orderNumber, activity.pendingAction);
                activity.updateOrderAndStock();
            } else {
                BitmapDescriptors.showAlert("Alert", activity.activity.getResources().getString(R.string.OrderUpdateResponseFail));
            }
        } catch (JSONException e3) {
            e3.printStackTrace();
            // Parse failures are saved through the activity's errorLogger with fixed labels. No
            // alert is shown, so the user only sees the loading dialog close.
            final LogModel log = new LogModel();
            log.logFor = "Android-DeliveryBoy";
            log.logClass = "Delivery Boy Allotted Orders Adapter";
            log.logMethod = "UpdatedOrderResponse";
            log.exception = e3.toString();
            log.dateTime = SdkUtils.currentTimestamp();
            activity.errorLogger.saveLog(log);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        final DeliveryDatabase databaseHelper = activity.databaseHelper;
        // Rows are matched against the marker by text, so both coordinates go through
        // formatCoordinate and String.valueOf to produce the string form compared against
        // order_details_master; a position whose formatted text differs from the stored value
        // finds nothing.
        final String value = String.valueOf(ShowOnMapActivity.formatCoordinate(marker.getPosition().latitude));
        final String value2 = String.valueOf(ShowOnMapActivity.formatCoordinate(marker.getPosition().longitude));
        // The database is opened on every tap, and the query below runs on its dataHolder handle.
        databaseHelper.openDatabase();
        ArrayList<ConsumerOrderInfoModel> models = new ArrayList<ConsumerOrderInfoModel>();
        Cursor rawQuery = null;
        try {
            // The match is on equal strings, so several orders stored at the same spot all come
            // back, and each becomes one model in cursor order.
            final String query = "select *  from order_details_master where latitude='" + value + "' and longitude='" + value2 + "'";
            System.out.println("### query " + query);
            rawQuery = databaseHelper.dataHolder.rawQuery(query, (String[]) null);
            // A null or empty cursor skips the loop and leaves models empty, which hides the card
            // below.
            if (rawQuery != null && rawQuery.getCount() > 0) {
                rawQuery.moveToFirst();
                do {
                    final ConsumerOrderInfoModel consumerOrderInfoModel = new ConsumerOrderInfoModel();
                    consumerOrderInfoModel.tripId = rawQuery.getString(rawQuery.getColumnIndex("trip_id"));
                    consumerOrderInfoModel.tripNo = rawQuery.getString(rawQuery.getColumnIndex("trip_no"));
                    consumerOrderInfoModel.orderDate = rawQuery.getString(rawQuery.getColumnIndex("order_date"));
                    consumerOrderInfoModel.sequenceNo = rawQuery.getInt(rawQuery.getColumnIndex("sequence_no"));
                    consumerOrderInfoModel.tripPlanningDetId = rawQuery.getString(rawQuery.getColumnIndex("trip_planning_id"));
                    consumerOrderInfoModel.orderNo = rawQuery.getString(rawQuery.getColumnIndex("order_no"));
                    consumerOrderInfoModel.orderRefNo = rawQuery.getString(rawQuery.getColumnIndex("order_ref_no"));
                    consumerOrderInfoModel.consumerNo = rawQuery.getString(rawQuery.getColumnIndex("consumer_no"));
                    consumerOrderInfoModel.consumerName = rawQuery.getString(rawQuery.getColumnIndex("consumer_name"));
                    consumerOrderInfoModel.areaName = rawQuery.getString(rawQuery.getColumnIndex("area_name"));
                    consumerOrderInfoModel.deliveryAddress = rawQuery.getString(rawQuery.getColumnIndex("address"));
                    consumerOrderInfoModel.itemDescription = rawQuery.getString(rawQuery.getColumnIndex("item_desc"));
                    consumerOrderInfoModel.orderQuantity = rawQuery.getString(rawQuery.getColumnIndex("order_quantity"));
                    consumerOrderInfoModel.totalPrice = rawQuery.getString(rawQuery.getColumnIndex("total_price"));
                    consumerOrderInfoModel.deliveryDate = rawQuery.getString(rawQuery.getColumnIndex("expected_del_date"));
                    consumerOrderInfoModel.tripDate = rawQuery.getString(rawQuery.getColumnIndex("trip_date"));
                    consumerOrderInfoModel.orderStatus = rawQuery.getString(rawQuery.getColumnIndex("order_status"));
                    rawQuery.getString(rawQuery.getColumnIndex("assign_helper"));
                    consumerOrderInfoModel.mobileNo = rawQuery.getString(rawQuery.getColumnIndex("mobile_no"));
                    consumerOrderInfoModel.sgst = rawQuery.getString(rawQuery.getColumnIndex("sgst"));
                    consumerOrderInfoModel.cgst = rawQuery.getString(rawQuery.getColumnIndex("cgst"));
                    rawQuery.getString(rawQuery.getColumnIndex("cashmemo"));
                    rawQuery.getString(rawQuery.getColumnIndex("cashmemo_ref_no"));
                    consumerOrderInfoModel.latitude = rawQuery.getString(rawQuery.getColumnIndex("latitude"));
                    consumerOrderInfoModel.paymentStatus = rawQuery.getString(rawQuery.getColumnIndex("payment_status"));
                    consumerOrderInfoModel.longitude = rawQuery.getString(rawQuery.getColumnIndex("longitude"));
                    // consumer_id is read as an integer and kept as its decimal text, e.g. 42
                    // becomes "42".
                    consumerOrderInfoModel.uniqueConsumerId = String.valueOf(rawQuery.getInt(rawQuery.getColumnIndex("consumer_id")));
                    models.add(consumerOrderInfoModel);
                } while (rawQuery.moveToNext());
            }
        } catch (Exception ex) {
            // Any read error, such as a missing column making getColumnIndex return -1, is only
            // printed; rows parsed before it stay in models.
            ex.printStackTrace();
        } finally {
            // The cursor is closed on every path, while the database opened above is left open.
            if (rawQuery != null) {
                rawQuery.close();
            }
        }
        // The list is replaced even when it is empty, so the card buttons that read pendingOrders
        // act on the last tapped marker, or refuse once a tap found nothing.
        activity.pendingOrders = models;
        if (!activity.pendingOrders.isEmpty()) {
            activity.orderCard.setVisibility(View.VISIBLE);
            // The card always shows the first match. With several orders at one spot, the others
            // exist only in pendingOrders.
            activity.consumerNameView.setText(activity.pendingOrders.get(0).consumerName);
            activity.consumerNoView.setText(activity.pendingOrders.get(0).consumerNo);
            activity.areaNameView.setText(activity.pendingOrders.get(0).areaName);
            activity.addressView.setText(activity.pendingOrders.get(0).deliveryAddress);
            activity.mobileNumberView.setText(activity.pendingOrders.get(0).mobileNo);
            // Zooms the camera to level 20 on the tapped marker.
            activity.googleMap.animateCamera(FileUtils2.zoomTo(marker.getPosition(), 20.0f));
        } else {
            activity.orderCard.setVisibility(View.GONE);
        }
        // Returning false lets the map also run its default marker behaviour of centring on the
        // marker and showing any info window.
        return false;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        System.out.println("UpdateOrderresponse error= " + error.toString());
        // The loading dialog is closed for every error, before the error is classified.
        activity.loadingDialog.dismiss();
        // All classification is nested under this check. The timeout/no-connection dialog
        // therefore appears only when the error also carries a networkResponse; without one, only
        // a console line is printed.
        if (error.networkResponse != null) {
            final int statusCode = error.networkResponse.statusCode;
            SdkUtils.printBuilderInt(new StringBuilder("https://orders.example/api/Login/SendOTPSMS/ Error = "), statusCode, System.out);
            // A 401 opens a non-cancelable dialog with no buttons that asks the user to refresh
            // the session.
            if (statusCode == 401) {
                final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity.activity);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.show();
            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                final androidx.appcompat.app.AlertDialog.Builder builder2 = new androidx.appcompat.app.AlertDialog.Builder(activity.activity);
                builder2.setTitle("Request time out / Network issue.");
                builder2.setMessage("Please try again.");
                builder2.setIcon(R.drawable.alert_circle_48);
                builder2.setCancelable(false);
                builder2.setPositiveButton("OK", new BackClickListener(8,this));
                builder2.show();
            }
        } else {
            System.out.println("https://orders.example/api/Login/SendOTPSMS/ Network response is null");
        }
        if (error.networkResponse != null) {
            String.valueOf(error.networkResponse.statusCode);
        }
        String.valueOf(Calendar.getInstance().getTime());
    }

    @Override
    public void onMapLoaded() {
        // The card starts hidden once the map is ready and appears only after a marker tap finds
        // orders.
        activity.orderCard.setVisibility(View.GONE);
    }
}
