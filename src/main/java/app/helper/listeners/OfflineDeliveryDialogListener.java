/*
 * Dialog button handler for the allotted-order screen. Action 0 sends the pending status update,
 * either online or, without a connection, queued locally. Actions 1 and 2 dismiss the dialog, and
 * any other value opens location settings. The payload draws on the activity's order code,
 * pendingMessage, last location and session times. Online results go to
 * AllottedOrderUpdateListener.
 */
package app.helper.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.android.volley.RequestQueue;
import com.quateto.gsa2.R;
import com.lansabex.activity.helper.HelperAllotedOrderActivity;

import app.callbacks.AuthorizedJsonRequest;
import app.sdk.core.SdkUtils;
import helpers.VolleyHelper;
import network.NetworkUtils;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfflineDeliveryDialogListener implements DialogInterface.OnClickListener{

	public final int action;

	public final HelperAllotedOrderActivity activity;

	public OfflineDeliveryDialogListener(HelperAllotedOrderActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(action){

			case 0:
				// DeliveryStatus is reset to "0" before sending, ending the proceed and reached
				// sequence whatever the request's outcome.
				activity.appSession.putValue("DeliveryStatus", "0");
				RequestQueue queue = VolleyHelper.getRequestQueue(activity.activityContext);
				// The Volley cache is cleared so no earlier cached response is reused.
				queue.getCache().clear();
				String staffRefNo = activity.appSession.getStaffRefNo();
				String token = activity.appSession.getToken();
				String actualDeliveryDate = SdkUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"));
				// uniqueId is the same moment written as 17 digits without separators, and doubles
				// as the key of the offline record.
				String uniqueId = SdkUtils.formatNow(new SimpleDateFormat("yyyyMMddHHmmssSSS"));
				JSONObject orderStatusJson = new JSONObject();

				try {
					orderStatusJson.put("Id", activity.orderCode);
					orderStatusJson.put("uniqueId", uniqueId);
					orderStatusJson.put("ActualDeliveryDate", actualDeliveryDate);
					orderStatusJson.put("ReturnQty", "1");
					orderStatusJson.put("OrderStatus", activity.pendingMessage);
					orderStatusJson.put("StaffRefNo", staffRefNo);
					orderStatusJson.put("Latitude", String.valueOf(activity.latitude));
					orderStatusJson.put("Longitude", String.valueOf(activity.longitude));
					orderStatusJson.put("PlaceId", "");
					orderStatusJson.put("StartedOn", activity.appSession.getProceedTime());
					orderStatusJson.put("ReachedOn", activity.appSession.getReachedTime());
					// EndedOn and PlaceId are sent empty, and the quantities are fixed at "1".
					orderStatusJson.put("EndedOn", "");
					orderStatusJson.put("DeliveredQty","1");
					orderStatusJson.put("Status", "OrderDetails");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if(NetworkUtils.isNetworkAvailable(activity.activityContext)) {
					String URL = "https://orders.example/service/Order/UpdateTripDetails/";
					// The progress dialog shown here is dismissed by AllottedOrderUpdateListener
					// in both its success and error paths.
					activity.alertDialog.show();
					AuthorizedJsonRequest request = new AuthorizedJsonRequest(this, URL,
							orderStatusJson, new AllottedOrderUpdateListener(activity, 2), new AllottedOrderUpdateListener(activity, 1), token, 3);
					queue.add(request);
				} else {
					// No connection: keep the update for later sync and apply it to the local order tables
					activity.orderRepository.insertOfflineTripStatus(uniqueId, String.valueOf(orderStatusJson));
					activity.orderRepository.updateConsumerOrderStatus(activity.orderCode, activity.pendingMessage);
					activity.orderRepository.updateDeliveryStatus(activity.tripId, activity.orderNo, activity.pendingMessage);
					activity.orderRepository.deleteAllottedOrderDetails(activity.tripId, activity.orderNo);
					// The offline path reports delivery success whatever pendingMessage holds,
					// including Denied or NotAvailable.
					HelperAllotedOrderActivity.showMessageDialog(activity, R.string.successfull, R.string.order_delivered_successfully_offline, true);
				}
				break;

			case 1:
				dialog.dismiss();
				break;

			case 2:
				dialog.dismiss();
				break;

			default:
				activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				break;
		}
	}
}
