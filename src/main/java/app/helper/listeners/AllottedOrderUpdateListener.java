/*
 * Handles the activity's asynchronous callbacks: the Volley result of the order-status update, and
 * location fixes. On success it records the new status locally and removes the allotted order.
 * Failures are split into three cases: an expired session (HTTP 401), a timeout or missing
 * connection, or another error, and each shows its own dialog. Location updates store the
 * coordinates on the activity and move a single truck marker on the map. All of these share the
 * activity's progress dialog, order repository and session.
 */
package app.helper.listeners;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quateto.gsa2.R;
import com.lansabex.activity.helper.HelperAllotedOrderActivity;

import android.location.LocationListener;
import app.model.LogModel;
import app.sdk.core.SdkUtils;
import utils.BitmapDescriptors;
import network.NetworkUtils;

import org.json.JSONObject;

public final class AllottedOrderUpdateListener implements LocationListener, Response.Listener<JSONObject>, Response.ErrorListener{

	public final HelperAllotedOrderActivity activity;

	public AllottedOrderUpdateListener(HelperAllotedOrderActivity activity) {
		this.activity = activity;
	}

	/**
	 * The type argument is not stored, so both constructors produce identical listeners.
	 */
	public AllottedOrderUpdateListener(HelperAllotedOrderActivity activity, int type) {
		this(activity);
	}

	@Override
	public final void onResponse(JSONObject response) {
		try{

			// The progress dialog shown before the request was queued is closed first, so it
			// closes even if parsing below fails.
			activity.alertDialog.dismiss();
			// A missing Status key throws JSONException, which lands in the catch and is only
			// logged, with no dialog shown.
			String status = response.getString("Status");
			if(status.equals("Success")){
				// pendingMessage is still the value set by the click handler before the request,
				// so the local status matches what was sent.
				activity.orderRepository.updateDeliveryStatus(activity.tripId, activity.orderNo, activity.pendingMessage);
				activity.orderRepository.deleteAllottedOrderDetails(activity.tripId, activity.orderNo);
				if(activity.pendingMessage.equals("Deliver")){
					HelperAllotedOrderActivity.showMessageDialog(activity, R.string.successfull, R.string.order_delivered_successfully, true);
				} else {
					HelperAllotedOrderActivity.showMessageDialog(activity, R.string.successfull, R.string.order_status_updated_successfully, true);
				}
			} else {
				// Any status other than the exact string "Success" is treated as failure, and
				// local tables are left unchanged.
				HelperAllotedOrderActivity.showMessageDialog(activity, R.string.failed, R.string.order_status_updation_failed, false);
			}
		} catch (Exception e) {
			LogModel log =  SdkUtils.reportException(e);
			log.setLogFor("Android - Helper");
			log.setLogClass("HelperAllottedOrderActivity");
			log.setLogMethod("UpdateOrderResponse - onResponse()");
			log.setStaffRefNo(activity.appSession.getStaffRefNo());
			log.setDistributorId(activity.appSession.getDistributorId());
			log.setLogData(e.toString());
			log.setDateTime(NetworkUtils.getCurrentDateTime());
			log.setException(e.toString());
			log.setLogId("0");
			activity.errorLogger.saveLog(log);
		}
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.alertDialog.dismiss();
		// Only responses with an HTTP status are logged, and 401 is excluded because it is handled
		// as an expired session below.
		if (error.networkResponse != null) {
			System.out.println(" Error = " + error.networkResponse.statusCode);
			activity.alertDialog.dismiss();
			if (error.networkResponse.statusCode != 401) {
				LogModel log = new LogModel();
				log.setLogFor("Android - Helper");
				log.setLogClass("HelperAllottedOrderActivity");
				log.setLogMethod("onErrorResponse() - GetError");
				log.setStaffRefNo(activity.appSession.getStaffRefNo());
				log.setDistributorId(activity.appSession.getDistributorId());
				log.setLogData(String.valueOf(error.networkResponse.statusCode));
				log.setDateTime(NetworkUtils.getCurrentDateTime());
				log.setException(String.valueOf(error.networkResponse.statusCode));
				activity.errorLogger.saveLog(log);
			}
		} else {
			System.out.println("https://orders.example/service/Login/SendOTPSMS/ Network response is null");
		}
		// With a null networkResponse, a timeout or missing connection shows the time-out dialog;
		// otherwise only the console line is printed.
		if (error.networkResponse != null) {
			System.out.println(" Error = " + error.networkResponse.statusCode);
			// A 401 offers a session refresh through SessionExpiredDialogListener action 0.
			if (error.networkResponse.statusCode == 401) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity.activityContext);
				alertDialog.setTitle("Session expired");
				alertDialog.setMessage("Please refresh your session");
				alertDialog.setIcon(R.drawable.alert_circle_48);
				alertDialog.setCancelable(false);
				alertDialog.setPositiveButton("OK", new SessionExpiredDialogListener(this, 0));
				alertDialog.show();
			} else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
				showTimeoutDialog();
			} else {
				HelperAllotedOrderActivity.showMessageDialog(activity, R.string.please_check_network, R.string.something_went_wrong, false);
			}
		} else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
			showTimeoutDialog();
		} else {
			System.out.println("https://orders.example/service/Login/SendOTPSMS/ Network response is null");
		}
	}

	@Override
	public final void onLocationChanged(Location location) {
		// The latest fix is kept on the activity for the directions link and the offline status
		// payload.
		activity.latitude = location.getLatitude();
		activity.longitude = location.getLongitude();
		// Before the map is ready only the coordinates are stored, with no marker drawn.
		if (activity.googleMap != null) {
			if (activity.startMarker != null) {
				// Removing the previous marker first keeps exactly one truck marker on the map.
				activity.startMarker.remove();
			}
			Bitmap image = BitmapFactory.decodeResource(activity.getResources(), R.drawable.loading_truck);
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(new LatLng(activity.latitude, activity.longitude));
			markerOptions.icon(BitmapDescriptors.fromBitmap(image));
			activity.startMarker = activity.googleMap.addMarker(markerOptions);
		}
	}

	/**
	 * Action 1 of SessionExpiredDialogListener does nothing, so OK just closes the dialog without
	 * retrying.
	 */
	private void showTimeoutDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity.activityContext);
		alertDialog.setTitle(R.string.request_time_out);
		alertDialog.setMessage(R.string.please_try_again);
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton("OK", new SessionExpiredDialogListener(this, 1));
		alertDialog.show();
	}
}
