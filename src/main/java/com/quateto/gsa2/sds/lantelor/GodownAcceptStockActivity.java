/*
 * Lists the stock transfers still waiting to be accepted at the godown. Each time the screen
 * starts, it posts the distributor and staff IDs with a bearer token to a stock-transfer endpoint.
 * On a successful reply, the unaccepted transfers and their item lines are written into the local
 * godown database, and the list is then drawn from that database rather than from the reply
 * itself. Offline, the request is skipped and whatever rows are stored are shown. Failures are
 * written to a local log table, and an HTTP 401 offers a token refresh.
 */
package com.quateto.gsa2.sds.lantelor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.adapter.GodownStockAcceptAdapter;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSGodownDatabaseAdapter;
import com.quateto.gsa2.sds.models.ItemModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.models.StockAcceptModel;
import com.quateto.gsa2.sds.service.RefreshTokenService;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GodownAcceptStockActivity extends AppCompatActivity {
    Context context;
    SDSGodownDatabaseAdapter godownDatabaseAdapter;
    LogDBAdapter logDBAdapter;
    SharedValues sharedValues;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular;
    TextView txt_toolbar_title, txtHistory;
    RecyclerView recyclerView;
    String strDistributorId;
    GodownStockAcceptAdapter dataAdapter;
    /**
     * Rebuilt from scratch on each successful reply; it is cleared first so repeated fetches do
     * not pile up old transfers before they are stored.
     */
    ArrayList<StockAcceptModel> arrListStockAccept = new ArrayList<>();
    /**
     * Item lines of every kept transfer, flattened into one list; each item keeps its own
     * StockTransferId, which is what ties it back to its transfer once stored.
     */
    ArrayList<ItemModel> arrListItem=new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager = null;
    /**
     * Created lazily by getPendingAcceptStockList and reused across fetches; onDestroy stops it
     * and sets it back to null.
     */
    private RequestQueue queue;
    ProgressDialog progressDialog;
    LinearLayout llToolbarBack, historyOptions, parentLinearLayout, noRecordLayout, recyclerViewLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_godown_stock_accept);
        context = GodownAcceptStockActivity.this;
        sharedValues = new SharedValues(GodownAcceptStockActivity.this);
        godownDatabaseAdapter = new SDSGodownDatabaseAdapter(context);
        logDBAdapter = new LogDBAdapter(context);
        // init looks up views, so it has to run after setContentView; the recycler set up below
        // gets its adapter only later, in populateViewWithData.
        init();


        recyclerView = findViewById(R.id.stock_accept_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        layoutManager = new LinearLayoutManager(GodownAcceptStockActivity.this);
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the history screen reloads the list. The
        // snackbar is only a warning; getPendingAcceptStockList falls back to stored rows on its
        // own when offline.
        if (!Constant.isNetworkAvailable(context)) {
            Snackbar.make(parentLinearLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }
        getPendingAcceptStockList();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue here ends its work along with the activity, and nulling it means any
        // later fetch builds a fresh queue.
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        super.onDestroy();
    }

    void init() {
        // SharedPreferences
        sharedPreferences = getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        objTypefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);//Toolbar
        // The title size is 5% of the stored screen width, in pixels: a stored width of 1080 gives
        // 54 px. If "width" was never saved, the default 0 gives a size of 0.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.05));
        txt_toolbar_title.setTypeface(objTypefaceRegular);
        txt_toolbar_title.setText(R.string.accept_stock);


        parentLinearLayout = findViewById(R.id.parentLinearLayout);
        noRecordLayout = findViewById(R.id.noRecordLayout);
        recyclerViewLayout = findViewById(R.id.recyclerViewLayout);
        txtHistory = findViewById(R.id.txtHistory);

        // Not cancelable, so it stays up until a listener dismisses it; GetResponse and GetError
        // both call dismiss.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        llToolbarBack = findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        historyOptions = findViewById(R.id.historyOption);
        historyOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The context field is this activity, set in onCreate, so the history screen
                // starts from here.
                startActivity(new Intent(GodownAcceptStockActivity.this.context, GodownAcceptStockHistory.class));
            }
        });
    }

    private void getPendingAcceptStockList() {
        try {
            // Kept in a field before the network check; the request body below reads it.
            strDistributorId = sharedValues.sharedPref_distributorId();
            if (Constant.isNetworkAvailable(context)) {
                // One queue is reused across fetches, and its cache is cleared before the
                // request is added.
                if (queue == null) {
                    queue = Volley.newRequestQueue(context);
                }
                queue.getCache().clear();
                // Shown before the request is queued; both the success and error paths close it.
                progressDialog.show();
                JSONObject params = null;
                try {
                    params = new JSONObject();
                    params.put("DistId", strDistributorId);
                    params.put("LantelorId", sharedValues.sharedPref_staffRefNo());
                } catch (Exception e) {
                    e.printStackTrace();

                    LogModel logModel = new LogModel();
                    logModel.setLogFor("Android - Godown Keeper");
                    logModel.setLogClass("GodownAcceptStockActivity");
                    logModel.setLog_method("getPendingAcceptStockList()- building json body");
                    logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                    logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                    logModel.setLog_data("");
                    logModel.setDateTime(Constant.getTodaysDate());
                    logModel.setException(e.toString());
                    logModel.setLogId("0");
                    logDBAdapter.insertLogDetails(logModel);
                }

                // The body carries DistId and LantelorId. Volley hands the parsed reply to
                // GetResponse or any failure to GetError on the main thread, so both may touch
                // views directly.
                JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, "https://smartdelivery.example/smartdeliveryAPI/StockTransfer/PendingAcceptStockLst", params, new GetResponse(), new GetError()) {
                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                        return headers;
                    }
                };
                queue.add(jsObjRequest);
            } else {
                // Offline, the stored rows are drawn straight away and no progress dialog is
                // shown.
                populateViewWithData();
            }

        } catch (Exception e) {
            // Catches anything thrown while setting up the request, such as a failure creating the
            // queue, and logs it the same way as the inner catch.
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("GodownAcceptStockActivity");
            logModel.setLog_method("getPendingAcceptStockList()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data("");
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    void populateViewWithData() {
        try {
            // Always reads from the database, whether called after a reply or offline, so the
            // screen reflects stored rows only.
            ArrayList<StockAcceptModel> arrList = godownDatabaseAdapter.getPendingStockAcceptData();
            if (arrList.size() > 0) {
                recyclerViewLayout.setVisibility(View.VISIBLE);
                noRecordLayout.setVisibility(View.GONE);
                // The database order is reversed for display: rows returned as A, B, C appear as
                // C, B, A.
                Collections.reverse(arrList);
                // A new adapter is built on each call instead of updating the old one, so the list
                // fully replaces what was shown before.
                dataAdapter = new GodownStockAcceptAdapter(context, arrList);
                recyclerView.setAdapter(dataAdapter);
                dataAdapter.notifyDataSetChanged();
            } else {
                // An empty result hides the list and shows the no-record layout instead.
                recyclerViewLayout.setVisibility(View.GONE);
                noRecordLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();

            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("GodownAcceptStockActivity");
            logModel.setLog_method("populateViewWithData()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data("");
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    private class GetResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            //Handle Response, when success callback
            System.out.println("PendingAcceptStockResponse= " + response.toString());
            try {

                // getString throws if Status is absent; the JSONException is caught below, nothing
                // is stored, and the stored rows are still drawn.
                String status = response.getString("Status");
                // Any other status writes nothing, so the list keeps showing earlier rows.
                if (status.equalsIgnoreCase("Success")) {
                    arrListStockAccept.clear();
                    arrListItem.clear();
                    JSONArray jsonArray = response.optJSONArray("AccpetStockTransDetail");
                    // If the array is missing, nothing is written, so rows saved by an earlier
                    // response stay in the database and are still shown. An empty array still
                    // replaces the stored rows.
                    if(jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Only transfers whose IsAccepted reads as the text null are kept,
                            // which is what getString returns for a JSON null; a transfer already
                            // accepted or rejected is dropped.
                            if(jsonArray.getJSONObject(i).getString("IsAccepted").equalsIgnoreCase("null")){

                                StockAcceptModel stockAcceptModel = new StockAcceptModel();
                                stockAcceptModel.setStockAcceptTransferId(jsonArray.getJSONObject(i).getString("StockTransferId"));
                                stockAcceptModel.setStockisAccepted(jsonArray.getJSONObject(i).getString("IsAccepted"));
                                stockAcceptModel.setStockAcceptedDateTime(jsonArray.getJSONObject(i).getString("AcceptedDatetime"));
                                stockAcceptModel.setStockAcceptDeliveryBoyName(jsonArray.getJSONObject(i).getString("DeliveryBoyName"));
                                stockAcceptModel.setStockAcceptTransferDate(jsonArray.getJSONObject(i).getString("TransferDate"));
                                stockAcceptModel.setStockAcceptVehicleNo(jsonArray.getJSONObject(i).getString("VehicleNo"));

                                // itemlst is optional; when it is missing or empty, the transfer
                                // is still stored, just with no item lines.
                                JSONArray jsonItemLst = jsonArray.getJSONObject(i).optJSONArray("itemlst");
                                if (jsonItemLst != null && jsonItemLst.length() >= 1) {
                                    for (int j = 0; j < jsonItemLst.length(); j++) {
                                        ItemModel itemModel = new ItemModel();
                                        itemModel.setStockTransferId(jsonItemLst.getJSONObject(j).getString("StockTransferId"));
                                        itemModel.setItemId(jsonItemLst.getJSONObject(j).getString("ItemId"));
                                        itemModel.setDescription(jsonItemLst.getJSONObject(j).getString("ItemShortDescription"));
                                        itemModel.setFilledQuantity(jsonItemLst.getJSONObject(j).getString("FilledQty"));
                                        itemModel.setEmptyQuantity(jsonItemLst.getJSONObject(j).getString("EmptyQty"));
                                        itemModel.setDefectiveQuantity(jsonItemLst.getJSONObject(j).getString("DefectiveQty"));
                                        arrListItem.add(itemModel);
                                    }
                                }
                                arrListStockAccept.add(stockAcceptModel);
                            }
                        }
                        // All writes happen after the loop, so a parse error partway through
                        // stores nothing. The item table is emptied before being refilled, leaving
                        // it with only this reply's items.
                        godownDatabaseAdapter.insertGodownStockAccept(arrListStockAccept);
                        godownDatabaseAdapter.deleteStockAcceptItem();
                        godownDatabaseAdapter.insertGodownStockAcceptItem(arrListItem);
                    }
                }
            } catch (JSONException e) {
                // Parse failures are logged under the inner class name, to tell them apart from
                // the activity's own errors.
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper");
                logModel.setLogClass("GodownAcceptStockActivity.GetResponse");
                logModel.setLog_method("Response databaseAdapter");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }
            // Reached whether parsing succeeded or failed, so the dialog always closes and the
            // list is always redrawn after a reply.
            progressDialog.dismiss();
            populateViewWithData();
        }
    }

    private class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            //Handle Errors, if any
            progressDialog.dismiss();

            // Timeouts and connection failures carry no network response
            int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;

            // Every failure except 401 is logged, with the status code as the exception text.
            if (statusCode != 401) {
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper");
                logModel.setLogClass("GodownAcceptStockActivity");
                logModel.setLog_method("GetError - onErrorResponse()");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(String.valueOf(statusCode));
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }

            // On 401 the user is asked to refresh the session; OK hands off to
            // RefreshTokenService. The list is not fetched again here, so the new token takes
            // effect on the next onStart.
            if (statusCode == 401) {
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
                alertDialogBuilder.setTitle("Session expired");
                alertDialogBuilder.setMessage("Please refresh your session");
                alertDialogBuilder.setIcon(R.drawable.alert_circle_48);
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        RefreshTokenService refreshTokenService = new RefreshTokenService();
                        refreshTokenService.refreshToken(context);
                    }
                });
                alertDialogBuilder.show();
            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
                alertDialogBuilder.setTitle(R.string.request_time_out);
                alertDialogBuilder.setMessage(R.string.please_try_again);
                alertDialogBuilder.setIcon(R.drawable.alert_circle_48);
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialogBuilder.show();
            } else {
                // Any other failure, such as a 500 response, falls through to the generic dialog.
                showDialog(R.string.something_went_wrong, R.string.please_check_network, false);
            }
        }
    }

    /**
     * Uses the platform AlertDialog, unlike the androidx builder used above. The first argument
     * becomes the message and the second the title.
     */
    private void showDialog(int strMess, int strTitle, Boolean blnFinish) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(strTitle);
        alertDialogBuilder.setMessage(strMess);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialogBuilder.show();
    }
}
