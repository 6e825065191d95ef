/*
 * Takes the results of the breakdown screen's server calls and location updates, and applies them
 * to the activity's views and fields. One class covers the Volley success and error callbacks,
 * location updates and swipe-to-refresh. For responses, the constructor's mode decides how a reply
 * is read: 2 is a breakdown request result, 3 is the breakdown list, and any other mode is a stock
 * transfer result. The list branch decides which layout is visible, fills the delivery-boy spinner
 * and sets remark. BreakdownClickListener later reads those to build its transfer.
 */
package app.delivery.listeners;

import android.app.AlertDialog;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyBreakDownActivity;

import app.sdk.core.SdkUtils;
import android.location.LocationListener;
import app.model.LogModel;
import network.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BreakdownResponseHandler implements LocationListener, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

    /**
     * Only handleResponse reads the mode. The error, location and refresh callbacks behave the
     * same for every value.
     */
    public final int mode;
    public final DelBoyBreakDownActivity activity;

    public BreakdownResponseHandler(DelBoyBreakDownActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    // Response callback: passes the JSON result on to handleResponse
    @Override
    public void onResponse(Object obj) {
        // Every branch makes the same call. A reply that is not a JSONObject throws a
        // ClassCastException at the cast.
        switch (mode) {
            case 2:
                handleResponse((JSONObject) obj); break;
            case 3:
                handleResponse((JSONObject) obj); break;
            default:
                handleResponse((JSONObject) obj);
        }
    }

    /**
     * Each branch reads the "Status" field first. A missing field makes getString throw a
     * JSONException, which each branch catches and either prints or logs and saves.
     */
    public void handleResponse(JSONObject response) {
        switch (mode) {

            case 2:
                System.out.println("BreakDownSentResponse = " + response);
                try {
                    String message;
                    if (response.getString("Status").equals("Success")) {
                        // The breakdown button is disabled only after a successful request. On
                        // failure it keeps its state, and only the failure alert is shown.
                        activity.breakDownButton.setEnabled(false);
                        message = activity.activity.getResources().getString(R.string.BreakdownRequestSentSuccessfully);
                    } else {
                        message = activity.activity.getResources().getString(R.string.ErrorBreakdownRequestresponsefail);
                    }
                    activity.showAlert(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 3:
                System.out.println("BreakDownResponse = " + response);
                // The dialog is closed before parsing, so it also closes when the reply fails to
                // parse.
                activity.loadingDialog.dismiss();
                try {
                    if (response.getString("Status").equals("Success")) {
                        String breakDownCount = response.getString("breakDownCount");
                        JSONArray jsonArray = response.getJSONArray("breakDownList");
                        // An empty list leaves the layouts, the button and remark exactly as they
                        // were.
                        if (jsonArray.length() > 0) {
                            // remark is reset and then overwritten by each entry in turn. Unless
                            // the loop returns early, the last entry's id is what remains.
                            activity.remark = "0";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                activity.remark = jsonArray.getJSONObject(i).getString("BreakdownId");

                                // Entries whose id is "-1" only show the start-trip toast, and the
                                // loop moves on to the next entry.
                                if (!activity.remark.equalsIgnoreCase("-1") && activity.remark != "-1") {
                                    // An entry that is confirmed but not all-stock switches the
                                    // screen to the transfer form.
                                    if (jsonArray.getJSONObject(i).getString("IsConfirm").equals("Y")
                                            && !jsonArray.getJSONObject(i).getString("IsAllStock").equals("Y")) {
                                        activity.remark = jsonArray.getJSONObject(i).getString("BreakdownId");
                                        String stockTransDetail = jsonArray.getJSONObject(i).getString("StockTransferToDB").trim();
                                        activity.layout1.setVisibility(View.GONE);
                                        activity.swipeRefresh.setVisibility(View.GONE);
                                        activity.layout2.setVisibility(View.VISIBLE);
                                        // The list is split on commas only, and spaces are kept.
                                        // "A B, C D" yields "A B" and " C D";
                                        // BreakdownClickListener trims the selected text before
                                        // using it.
                                        List<String> items = Arrays.asList(stockTransDetail.split(","));
                                        activity.delBoyNames = new ArrayList<>();
                                        for (int j = 0; j < items.size(); j++) {
                                            activity.delBoyNames.add(items.get(j));
                                        }
                                        // Putting "Select" at index 0 is why
                                        // BreakdownClickListener accepts only spinner positions
                                        // above 0. For example, a list "A B,C D" gives the entries
                                        // Select, A B and C D.
                                        activity.delBoyNames.add(0, "Select");
                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity.activity,
                                                R.layout.custom_spinner_item, activity.delBoyNames);
                                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        activity.delBoySpinner.setAdapter(adapter);
                                        // Returning stops at the first matching entry, so remark
                                        // keeps that entry's BreakdownId for the transfer request.
                                        return;
                                    } else {
                                        // The button is enabled only when the server reports a
                                        // breakDownCount of exactly "0". Any other count disables
                                        // it and shows the not-confirmed alert.
                                        if (breakDownCount.equals("0")) {
                                            activity.breakDownButton.setEnabled(true);
                                        } else {
                                            activity.breakDownButton.setEnabled(false);
                                            activity.showAlert(activity.activity.getResources().getString(R.string.Yourbreakdownrequestisnotconfirmbystaffyet));
                                        }
                                        activity.layout1.setVisibility(View.VISIBLE);
                                        activity.swipeRefresh.setVisibility(View.VISIBLE);
                                        activity.layout2.setVisibility(View.GONE);
                                    }
                                } else {
                                    Toast.makeText(activity.activity, "Start trip before submit breakdown..!", Toast.LENGTH_SHORT).show();

                                }
                            }
                        }
                    } else {
                        DelBoyBreakDownActivity.showDialog(activity, "Something went wrong!", "Response fail");
                    }
                } catch (JSONException ex) {
                    Log.d("Exception:-", ex.getMessage());
                    LogModel logModel = new LogModel();
                    logModel.logFor = "Android-DeliveryBoy";
                    logModel.logClass = "Delivery Boy Break down Activity";
                    logModel.logMethod = "GetBreakDownResponse";
                    logModel.staffRefNo = activity.deliveryBoyId;
                    logModel.distributorId = activity.distributorId;
                    logModel.exception = ex.toString();
                    logModel.dateTime = SdkUtils.currentTimestamp();
                    activity.helper.saveLog(logModel);
                }
                break;

            default:
                // This branch handles the stock transfer result, which BreakdownClickListener
                // registers with mode 5.
                activity.loadingDialog.dismiss();
                try {

                    if (response.getString("Status").equals("Success")) {

                        String message = activity.activity.getResources().getString(R.string.Stocktransferredsuccessfully);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
                        builder.setMessage(message);
                        builder.setCancelable(false);
                        // The success dialog cannot be cancelled, so it closes only through
                        // DialogActionHandler with mode 4.
                        builder.setPositiveButton("OK", new DialogActionHandler(activity,4));
                        builder.show();

                    } else {
                        DelBoyBreakDownActivity.showDialog(activity, activity.activity.getResources().getString(R.string.StocktransferFail), "Alert");
                    }
                } catch (Exception ex) {
                    Log.d("Exception:-", ex.getMessage());
                    LogModel logModel = new LogModel();
                    logModel.logFor = "Android-DeliveryBoy";
                    logModel.logClass = "Delivery Boy Break down Activity";
                    logModel.logMethod = "GetStockTransferResponse";
                    logModel.staffRefNo = activity.deliveryBoyId;
                    logModel.distributorId = activity.distributorId;
                    logModel.exception = ex.toString();
                    logModel.dateTime = SdkUtils.currentTimestamp();
                    activity.helper.saveLog(logModel);
                }
        }
    }

    // Error callback of the request
    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        // The loading dialog is closed first, whatever request failed and whatever the mode is.
        activity.loadingDialog.dismiss();
        com.android.volley.NetworkResponse response = volleyError.networkResponse;
        if (response != null) {
            SdkUtils.printBuilderInt(new StringBuilder("https://api.example/service/Login/SendOTPSMS/ Error = "), response.statusCode, System.out);

            // A 401 gets the session-expired dialog. The second dialog is shown for timeouts and
            // lost connections, with or without a network response. Other errors show no dialog and are only logged.
            if (response.statusCode == 401) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DismissClickListener(0));
                builder.show();
            }
        }else {
            System.out.println("https://api.example/service/Login/SendOTPSMS/ Network response is null");
        }
        if (!(response != null && response.statusCode == 401) &&
                (volleyError instanceof com.android.volley.TimeoutError ||
                volleyError instanceof com.android.volley.NoConnectionError)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
            builder.setTitle("Request time out / Network issue.");
            builder.setMessage("Please try again.");
            builder.setIcon(R.drawable.alert_circle_48);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DismissClickListener(1));
            builder.show();
        }

        LogModel model = new LogModel();
        model.logFor = "Android-DeliveryBoy";
        model.logClass = "Delivery Boy Break down Activity";
        model.logMethod = "GetBreakDownResponse";
        model.staffRefNo = activity.deliveryBoyId;
        model.distributorId = activity.distributorId;
        // The saved log holds the HTTP status code when a response exists, and otherwise the
        // error's text. The method label is always "GetBreakDownResponse", whichever request
        // failed.
        model.exception = response != null ? String.valueOf(response.statusCode) : String.valueOf(volleyError);
        model.dateTime = SdkUtils.currentTimestamp();
        activity.helper.saveLog(model);
    }

    @Override
    public void onLocationChanged(Location location) {
        // amount holds the latitude and total holds the longitude. BreakdownClickListener sends
        // them as Latitude and Longitude.
        activity.amount = location.getLatitude();
        activity.total = location.getLongitude();
    }

    // Swipe-to-refresh callback
    @Override
    public void onRefresh() {
        // The breakdown details are fetched again only when a network is available. The refresh
        // spinner is stopped in every case.
        if (NetworkUtils.isNetworkAvailable(activity.activity)) {
            activity.serviceGetBreakDownDtl();
        }
        // activity.items is reordered in place with a generator seeded from the current time.
        Collections.shuffle(activity.items, new Random(System.currentTimeMillis()));
        activity.swipeRefresh.setRefreshing(false);
    }
}
