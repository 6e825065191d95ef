/*
 * Handles button clicks for the breakdown screen's dialogs; action picks what a click does. Action
 * 0 checks connectivity and reads the trip id from SessionManager. It then builds a JSON breakdown
 * record from the activity's fields and queues a BreakdownRequest in auth mode 0, with
 * BreakdownResponseHandler kinds 2 for success and 4 for error. Actions 1 and 2 dismiss the
 * dialog, 3 does nothing, and any other value finishes the activity.
 */
package app.delivery.listeners;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import session.SessionManager;
import helpers.VolleyHelper;
import app.model.LogModel;
import network.NetworkUtils;
import app.sdk.core.SdkUtils;

import com.lansabex.activity.delivery_boy.DelBoyBreakDownActivity;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.RequestQueue;

public final class DialogActionHandler implements DialogInterface.OnClickListener {
    public final int action;
    public final DelBoyBreakDownActivity activity;

    public DialogActionHandler(DelBoyBreakDownActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                DelBoyBreakDownActivity act = activity;
                if (NetworkUtils.isNetworkAvailable(act.activity)) {
                    try {
                        String tripIdStr = "";
                        System.out.println(tripIdStr);
                        tripIdStr = SessionManager.getTripId();
                        System.out.println("tripIdtripId" + tripIdStr);

                        // Stays empty unless both date and time were picked and parse cleanly
                        String expectedResolveDt = "";
                        // If either view's text still contains "Select", no parse is tried and
                        // ExpectResolve goes out as the empty string.
                        if (!act.dateView.getText().toString().contains("Select") && !act.timeView.getText().toString().contains("Select")) {
                            String gotdatttim = act.dateView.getText().toString() + " " + act.timeView.getText().toString();
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");

                            try {
                                // Parsing and then formatting pads single-digit fields, so a time
                                // view reading 9:5, as TimeSetHandler writes it, is sent as 09:05.
                                // A parse failure is only logged and leaves the value empty.
                                expectedResolveDt = sdf.format(sdf.parse(gotdatttim));
                            } catch (Exception e) {
                                Log.d("Exception:-", e.getMessage());
                            }
                        }
                        // A null trip id, an empty one, or the text "null" in any letter case
                        // leads to the toast below, and no request is built or sent.
                        if (tripIdStr != null && !tripIdStr.equalsIgnoreCase("null") && !tripIdStr.equalsIgnoreCase("")) {
                            JSONObject requestBody = new JSONObject();
                            requestBody.put("DistributorId", act.distributorId);
                            requestBody.put("DeliveryBoyId", act.deliveryBoyId);
                            requestBody.put("TripId", tripIdStr);
                            requestBody.put("BreakDownDateTime", act.breakDownDate);
                            // Latitude and Longitude are filled from the activity's amount and
                            // total fields.
                            requestBody.put("Latitude", act.amount);
                            requestBody.put("Longitude", act.total);
                            requestBody.put("PlaceId", "");
                            requestBody.put("UpdatedBy", act.deliveryBoyId);
                            requestBody.put("VehicleId", act.vehicleId);
                            requestBody.put("VehicleNo", act.vehicleNo);
                            requestBody.put("BreakDownReason", act.reasonEdit.getText().toString());
                            requestBody.put("ExpectResolve", expectedResolveDt);
                            System.out.println("jsonBody@@ = " + requestBody);
                            String url = "https://api.example/deliveryapi/Breakdown/AddBreakdownDetails";
                            RequestQueue queue = VolleyHelper.getRequestQueue(act.activity);
                            // Clears the whole cache of the queue returned by VolleyHelper, not
                            // only the entry for this URL.
                            queue.getCache().clear();
                            // Auth mode 0 makes the header use activity.staffName; handler kind 2
                            // gets the response and kind 4 gets the error.
                            BreakdownRequest request = new BreakdownRequest(act, url, requestBody, new BreakdownResponseHandler(act, 2), new BreakdownResponseHandler(act, 4), 0);
                            queue.add(request);
                        } else {
                            Toast.makeText(act.activity, "Start trip before submit breakdown..!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogModel logModel = new LogModel();
                        logModel.logFor = "Android-DeliveryBoy";
                        logModel.logClass = "Delivery Boy Break down Activity";
                        logModel.logMethod = "serviceAddBreakDownDtl";
                        logModel.staffRefNo = act.deliveryBoyId;
                        logModel.distributorId = act.distributorId;
                        logModel.exception = e.toString();
                        logModel.dateTime = SdkUtils.currentTimestamp();
                        act.helper.saveLog(logModel);
                    }
                } else {
                    act.showAlert("Please check network connection. Network not available");
                }
                break;
            }
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            // No action here; only the dialog's own default click behaviour applies.
            case 3:
                break;
            // Any action above 3, or a negative one, finishes the breakdown activity.
            default:
                activity.finish();
        }
    }
}
