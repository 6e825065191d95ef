/*
 * Handles the buttons of the map screen's dialogs. Types 0 and 1 only close the dialog, while any
 * other type also records the pending order action. When the network is available, it posts a JSON
 * trip update with the session's bearer token, and MapOrderCallback handles the reply. Offline, it
 * updates the order in the local database, stores the same JSON body under a generated id,
 * refreshes the screen's order and stock and shows a confirmation.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.quateto.gsa2.R;
import com.lansabex.activity.ShowOnMapActivity;

import java.text.SimpleDateFormat;

import utils.BitmapDescriptors;
import app.sdk.core.SdkUtils;
import com.android.volley.RequestQueue;
import session.SessionManager;
import helpers.VolleyHelper;
import network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShowOnMapDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final ShowOnMapActivity showOnMapActivity;


    public ShowOnMapDialogClickListener(ShowOnMapActivity showOnMapActivity, int type) {
        this.type = type;
        this.showOnMapActivity = showOnMapActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int _i) {
        switch (type) {
            case 0: {
                dialog.dismiss();
                return;
            }
            case 1: {
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
                RequestQueue requestQueue = VolleyHelper.getRequestQueue(showOnMapActivity.activity);
                requestQueue.getCache().clear();
                String staffRefNo = SessionManager.getStaffRefNo();
                String token = SessionManager.getToken();
                // Both timestamps come from SdkUtils.formatNow. The 17-digit yyyyMMddHHmmssSSS
                // value becomes uniqueId, which is sent in the body and keys the offline copy.
                SimpleDateFormat sff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                String actualDeliveryDate = SdkUtils.formatNow(sff);
                SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                String uniqueId = SdkUtils.formatNow(sf);

                JSONObject params = new JSONObject();

                try {
                    params.put("Id", showOnMapActivity.orderNumber);
                    params.put("uniqueId", uniqueId);
                    params.put("ActualDeliveryDate",actualDeliveryDate);
                    params.put("ReturnQty", "1");
                    params.put("OrderStatus", showOnMapActivity.pendingAction);
                    params.put("StaffRefNo", staffRefNo);
                    params.put("Latitude",String.valueOf(showOnMapActivity.currentLatitude));
                    params.put("Longitude",String.valueOf(showOnMapActivity.currentLongitude));
                    params.put("PlaceId", "");
                    params.put("StartedOn",showOnMapActivity.sequenceLabel);
                    params.put("ReachedOn",showOnMapActivity.tripDate);
                    params.put("EndedOn","");
                    params.put("DeliveredQty","1");
                    params.put("Status","OrderDetails");
                    params.put("OrderRefNo",showOnMapActivity.orderStatusFilter);
                    params.put("DistributorId", SessionManager.getDistributorId());
                    // JSONObject.put replaces an existing key, so this ActualDeliveryDate from
                    // BitmapDescriptors overrides the value set above.
                    params.put("ActualDeliveryDate", BitmapDescriptors.getCurrentDateTime());
                    System.out.println("jsonBody = " + params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (NetworkUtils.isNetworkAvailable(showOnMapActivity.activity)) {
                    showOnMapActivity.loadingDialog.show();
                    // Variant 1 of AuthorizedJsonRequest sends the token read from the session
                    // above as "Bearer <token>". MapOrderCallback serves as both the success and
                    // the error listener.
                    requestQueue.add(new AuthorizedJsonRequest(this, "https://delivery.example/api/Order/UpdateTripDetails/", params, new MapOrderCallback( showOnMapActivity), new MapOrderCallback(showOnMapActivity), token, 1));
                } else {
                    try {
                        // In "POD" mode (matched ignoring case), the order is updated by consumer
                        // number using deliveryStatus. In any other mode it is updated by order
                        // number.
                        if (SessionManager.getDeliveryMode().equalsIgnoreCase("POD")) {
                            showOnMapActivity.databaseHelper.updateOrderStatusByConsumerNo(showOnMapActivity.deliveryStatus, showOnMapActivity.pendingAction);
                        } else {
                            showOnMapActivity.databaseHelper.markOrderDelivered(showOnMapActivity.orderNumber, showOnMapActivity.pendingAction);
                        }
                        // String.valueOf(params) stores the body's JSON text under uniqueId.
                        showOnMapActivity.databaseHelper.saveOfflineTripOrderStatus(uniqueId, String.valueOf(params));
                        showOnMapActivity.updateOrderAndStock();
                        String string = "";
                        // "Deliver" in any letter case picks the delivered message, and every
                        // other action gets the status-updated message.
                        if (showOnMapActivity.pendingAction.equalsIgnoreCase("Deliver")) {
                            string = showOnMapActivity.activity.getResources().getString(R.string.OfflineOrderDeliveredsuccessfully);
                        } else {
                            string = showOnMapActivity.activity.getResources().getString(R.string.OfflineOrderstatusupdatedsuccessfully);
                        }
                        BitmapDescriptors.showAlert("", string);
                    } catch (Exception e) {
                        e.printStackTrace();
                        BitmapDescriptors.showAlert("", String.valueOf(e.getMessage()));
                    }
                }
            }
            return;
        }
    }



}
