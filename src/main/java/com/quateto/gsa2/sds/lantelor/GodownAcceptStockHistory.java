/*
 * Shows the stock transfers accepted between two dates the user picks, fetched from a remote
 * service. onCreate runs init, which fills both date fields with today in dd-MM-yyyy form. onStart
 * reads those fields back and downloads that range. Each date picker re-reads both fields and
 * downloads again only when the from date is not after the to date.
 * downloadGodownAcceptedStockHistory posts the ids and dates with a bearer token; GetResponse
 * parses transfers and their items into two shared lists that populateViewWithData hands to the
 * adapter, and GetError sorts failures into dialogs.
 */
package com.quateto.gsa2.sds.lantelor;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.DatePicker;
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
import com.quateto.gsa2.sds.adapter.GodownStockAcceptHistoryAdapter;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSGodownDatabaseAdapter;
import com.quateto.gsa2.sds.models.ItemModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.models.StockAcceptModel;
import com.quateto.gsa2.sds.service.RefreshTokenService;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GodownAcceptStockHistory extends AppCompatActivity {
    Context context;
    LogDBAdapter logDBAdapter;
    ProgressDialog progressDialog;
    Typeface objTypefaceRegular;
    LinearLayout parentLinearLayout;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager = null;
    GodownStockAcceptHistoryAdapter dataAdapter;
    LinearLayout llToolbarBack;
    TextView txt_toolbar_title;
    SharedValues sharedValues;
    SDSGodownDatabaseAdapter godownDatabaseAdapter;
    /**
     * Filled by GetResponse and cleared at the start of each response. Items for every transfer go
     * into the single flat arrListItem, and each ItemModel carries its own StockTransferId, which
     * is its only link back to its transfer.
     */
    ArrayList<StockAcceptModel> arrListStockAccept = new ArrayList<>();
    ArrayList<ItemModel> arrListItem = new ArrayList<>();
    LinearLayout noRecordLayout;
    LinearLayout recyclerViewLayout;
    TextView fromDateView, toDateView;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SimpleDateFormat dateFormat_ddMMyy;
    /**
     * Shared by onStart and both pickers, and rebuilt from the two text fields on each use. They
     * start null and keep their last value if a parse fails.
     */
    String strFromDate = null, strToDate = null;
    Date fromDate, toDate;
    /**
     * Captured once in init, so every picker opens on the day the activity was created, not on the
     * date currently shown.
     */
    Calendar calendar;
    TextView txtInvoiceFromDate,txtInvoiceToDate;
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_godown_accept_stock_history);

        context = GodownAcceptStockHistory.this;
        sharedValues = new SharedValues(this);
        godownDatabaseAdapter = new SDSGodownDatabaseAdapter(context);
        logDBAdapter = new LogDBAdapter(context);

        // init must run here, after context is set and before the listeners below, because it
        // assigns txtInvoiceFromDate and txtInvoiceToDate and builds the ProgressDialog from
        // context.
        init();

        recyclerView = (RecyclerView) findViewById(R.id.godownStockAcceptHistoryRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Picking a from date rewrites the from field, then validates the pair and downloads, so
        // each pick triggers a new request.
        txtInvoiceFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerDialog fromDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // getInstance keeps the current time of day and only the date is replaced;
                        // the dd-MM-yyyy text drops the time anyway.
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        txtInvoiceFromDate.setText(dateFormat_ddMMyy.format(newDate.getTime()));
                        try {
                            // Both fields are written with the same pattern, so parse then format
                            // gives back the same string. If a parse fails, the older value of
                            // strFromDate or strToDate stays in use.
                            strFromDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()));
                            strToDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            fromDate = dateFormat_ddMMyy.parse(strFromDate);
                            toDate = dateFormat_ddMMyy.parse(strToDate);
                            // Both dates parse to midnight, so picking the same day for both gives
                            // 0 and still downloads. A from date one day after the to date gives a
                            // positive result, shows the dialog and leaves the current list on
                            // screen.
                            if (fromDate.compareTo(toDate) <= 0) {
                                downloadGodownAcceptedStockHistory(strFromDate,strToDate);
                            } else {
                                showDialog(R.string.please_select_valid_dates, R.string.invalid_date, false);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                // Days after today cannot be picked; no lower bound is set.
                fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                fromDatePickerDialog.show();

            }
        });

        // Mirrors the from-date listener; the only difference is that it writes the to field
        // before the same check and download.
        txtInvoiceToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerDialog fromDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        txtInvoiceToDate.setText(dateFormat_ddMMyy.format(newDate.getTime()));
                        try {
                            strFromDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()));
                            strToDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            fromDate = dateFormat_ddMMyy.parse(strFromDate);
                            toDate = dateFormat_ddMMyy.parse(strToDate);
                            if (fromDate.compareTo(toDate) <= 0) {
                                downloadGodownAcceptedStockHistory(strFromDate,strToDate);
                            } else {
                                showDialog(R.string.please_select_valid_dates, R.string.invalid_date, false);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                fromDatePickerDialog.show();

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only warns; the download below still runs and shows its own no-network dialog, so both
        // can appear together.
        if (!Constant.isNetworkAvailable(context)) {
            Snackbar.make(parentLinearLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }

        try {
            // On the first start both fields hold today from init, so the first request covers a
            // single day. Later starts, such as returning from another screen, refetch whatever
            // range is shown.
            strFromDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()));
            strToDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("GodownAcceptStockHistory");
            logModel.setLog_method("onStart()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data("");
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
        // Unlike the pickers, this call does not check that the from date is not after the to
        // date.
        downloadGodownAcceptedStockHistory(strFromDate,strToDate);

    }

    @Override
    protected void onDestroy() {
        // queue is created lazily, so it may still be null if no download ever reached the network
        // branch. stop halts Volley's dispatchers so no further requests are sent for this screen.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    void init(){

        // The same pattern is used for display and for the FromDate and ToDate values in the
        // request body, so the server receives exactly the text shown.
        dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();

        // Not cancelable, so it closes only when GetResponse or GetError dismisses it.
        progressDialog = new  ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        objTypefaceRegular = Typeface.createFromAsset(getAssets(),"fonts/OpenSans-Regular.ttf");
        sharedPreferences = getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        parentLinearLayout = (LinearLayout)findViewById(R.id.parentLinearLayout);

        txt_toolbar_title = (TextView)findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setText(R.string.accepted_stock_history);
        // Size in pixels is the stored screen width times 0.05, cast to int. For example, a width
        // of 1080 gives 54 px; a missing width key gives 0.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt("width", 0) * 0.05));
        txt_toolbar_title.setTypeface(objTypefaceRegular);

        llToolbarBack = findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noRecordLayout = (LinearLayout) findViewById(R.id.noRecordLayout);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);

        fromDateView = (TextView) findViewById(R.id.fromDateView);
        // Same sizing at 0.04: a width of 1080 gives 43.2, truncated to 43 px.
        fromDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt("width", 0) * 0.04));
        fromDateView.setTypeface(objTypefaceRegular);

        toDateView = (TextView) findViewById(R.id.toDateView);
        toDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt("width", 0) * 0.04));
        toDateView.setTypeface(objTypefaceRegular);

        txtInvoiceFromDate =  findViewById(R.id.fromDate);
        txtInvoiceFromDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt("width", 0) * 0.04));
        txtInvoiceFromDate.setTypeface(objTypefaceRegular);
        // Both fields start on today, so the initial range is one day long.
        txtInvoiceFromDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));

        txtInvoiceToDate =  findViewById(R.id.toDate);
        txtInvoiceToDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt("width", 0) * 0.04));
        txtInvoiceToDate.setTypeface(objTypefaceRegular);
        txtInvoiceToDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));

    }

    /**
     * Called from onStart and from both pickers with dd-MM-yyyy strings. The request is sent only
     * when the network check passes; otherwise an error dialog is shown.
     */
    void downloadGodownAcceptedStockHistory(String fromDate,String toDate) {
        try {
            if (Constant.isNetworkAvailable(context)) {
                // One queue is built on the first download and reused. Its cache is cleared before the request
                // is added.
                if (queue == null) queue = Volley.newRequestQueue(context);
                queue.getCache().clear();
                // Shown before the request is built and dismissed by GetResponse or GetError.
                progressDialog.show();

                JSONObject jsonBody = null;
                // If building the body fails, the error is logged and jsonBody may be null or only
                // partly filled when the request is created below.
                try {
                    jsonBody = new JSONObject();
                    jsonBody.put("DistId", sharedValues.sharedPref_distributorId());
                    jsonBody.put("LantelorId", sharedValues.sharedPref_staffRefNo());
                    jsonBody.put("FromDate", fromDate);
                    jsonBody.put("ToDate", toDate);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogModel logModel = new LogModel();
                    logModel.setLogFor("Android - Godown Keeper");
                    logModel.setLogClass("GodownAcceptStockHistory");
                    logModel.setLog_method("downloadGodownAcceptedStockHistory()- building json body");
                    logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                    logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                    logModel.setLog_data("");
                    logModel.setDateTime(Constant.getTodaysDate());
                    logModel.setException(e.toString());
                    logModel.setLogId("0");
                    logDBAdapter.insertLogDetails(logModel);
                }

                String urlGodownStockFillAccept = "https://api.example/smartdeliveryAPI/StockTransfer/PendingAcceptStockLst";
                // The POST carries the JSON body. Success goes to GetResponse and failure goes to
                // GetError, both running on the main thread as Volley delivers them.
                JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, urlGodownStockFillAccept, jsonBody,  new GetResponse(), new GetError() ) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String>  params = new HashMap<String, String>();
                        // The token is read from SharedValues each time headers are built, so a
                        // token stored after a refresh is used by the next request.
                        params.put("Authorization", "Bearer "+ sharedValues.sharedPref_Token());
                        return params;
                    }
                };
                queue.add(postRequest);
            } else {
                showDialog(R.string.please_check_network, R.string.no_network, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("GodownAcceptStockHistory");
            logModel.setLog_method("downloadGodownAcceptedStockHistory()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data("");
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    private class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Dismissed first so the dialogs below are not hidden behind the progress dialog.
            progressDialog.dismiss();
            LogModel logModel;
            // Every failure except HTTP 401 is written to the log. With a server response, the
            // status code is stored, e.g. "500". Without one, as with a timeout, the error's text
            // is stored instead.
            if(error.networkResponse == null || error.networkResponse.statusCode!=401){
                logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper");
                logModel.setLogClass("GodownAcceptStockHistory");
                logModel.setLog_method("GetError - onErrorResponse()");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : String.valueOf(error));
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }

            // HTTP 401 leads to a session dialog whose OK button only calls refreshToken. This
            // class does not retry the download itself; the list loads again on a later download,
            // such as the next onStart or date pick.
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                //refresh token
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle("Session expired");
                alertDialogBuilder.setMessage("Please refresh your session");
                alertDialogBuilder.setIcon(R.drawable.alert_circle_48);
                alertDialogBuilder.setCancelable(false);

                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener(){

                    public void onClick(DialogInterface dialog, int which) {

                        RefreshTokenService refreshTokenService = new RefreshTokenService();
                        refreshTokenService.refreshToken(context);
                    }
                });

                alertDialogBuilder.show();
            }
            else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle("Request time out / Network issue.");
                alertDialogBuilder.setMessage("Please try again.");
                alertDialogBuilder.setIcon(R.drawable.alert_circle_48);
                alertDialogBuilder.setCancelable(false);

                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener(){

                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialogBuilder.show();
            }
            else {
                // Any other failure, such as a 500 or a response that cannot be parsed, falls
                // through to a generic dialog.
                showDialog(R.string.please_check_network, R.string.something_went_wrong, false);
            }
        }
    }

    private class GetResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            System.out.println("PendingAcceptStockResponse=$response");
            // Both lists are emptied before parsing so results from an earlier range do not mix
            // with this one.
            arrListStockAccept.clear();
            arrListItem.clear();
            try {
                // Only a Status of "Success", compared ignoring case, is processed. Any other
                // status leaves the layouts as they were. A missing Status key throws
                // JSONException, which is logged below.
                if (response.getString("Status").equalsIgnoreCase("Success")) {
                    // optJSONArray returns null if the key is missing or is not an array; that
                    // case and an empty array both show the no-record layout.
                    JSONArray jsonArrayAccepted = response.optJSONArray("AccpetStockTransDetail");
                    StockAcceptModel stockAcceptModel = null;
                    ItemModel itemModel = null;
                    JSONArray jsonArrayAcceptedItems;
                    if (jsonArrayAccepted != null && jsonArrayAccepted.length() >= 1) {
                        recyclerViewLayout.setVisibility(View.VISIBLE);
                        noRecordLayout.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArrayAccepted.length(); i++) {

                            // Entries whose IsAccepted reads as the text null, in any case, are
                            // skipped. For example, three entries with one such value give two
                            // rows. If every entry is skipped, populateViewWithData switches to
                            // the no-record layout.
                            if(!jsonArrayAccepted.getJSONObject(i).getString("IsAccepted").equalsIgnoreCase("null")){
                                stockAcceptModel = new StockAcceptModel();
                                stockAcceptModel.setStockAcceptTransferId(jsonArrayAccepted.getJSONObject(i).getString("StockTransferId"));
                                stockAcceptModel.setStockisAccepted(jsonArrayAccepted.getJSONObject(i).getString("IsAccepted"));
                                stockAcceptModel.setStockAcceptedDateTime(jsonArrayAccepted.getJSONObject(i).getString("AcceptedDatetime"));
                                stockAcceptModel.setStockAcceptDeliveryBoyName(jsonArrayAccepted.getJSONObject(i).getString("DeliveryBoyName"));
                                stockAcceptModel.setStockAcceptTransferDate(jsonArrayAccepted.getJSONObject(i).getString("TransferDate"));
                                stockAcceptModel.setStockAcceptVehicleNo(jsonArrayAccepted.getJSONObject(i).getString("VehicleNo"));

                                // itemlst is optional. A transfer without it is still added, just
                                // with no items in arrListItem.
                                jsonArrayAcceptedItems = jsonArrayAccepted.getJSONObject(i).optJSONArray("itemlst");
                                if (jsonArrayAcceptedItems != null) {
                                    if (jsonArrayAcceptedItems.length() >= 1) {
                                        for (int j = 0; j < jsonArrayAcceptedItems.length(); j++) {
                                            itemModel = new ItemModel();
                                            // Each item's own StockTransferId is what ties it to
                                            // its transfer in the flat list.
                                            itemModel.setStockTransferId(jsonArrayAcceptedItems.getJSONObject(j).getString("StockTransferId"));
                                            itemModel.setItemId(jsonArrayAcceptedItems.getJSONObject(j).getString("ItemId"));
                                            itemModel.setDescription(jsonArrayAcceptedItems.getJSONObject(j).getString("ItemShortDescription"));
                                            itemModel.setFilledQuantity((jsonArrayAcceptedItems.getJSONObject(j).getString("FilledQty")));
                                            itemModel.setEmptyQuantity((jsonArrayAcceptedItems.getJSONObject(j).getString("EmptyQty")));
                                            itemModel.setDefectiveQuantity((jsonArrayAcceptedItems.getJSONObject(j).getString("DefectiveQty")));
                                            arrListItem.add(itemModel);
                                        }
                                    }
                                }

                                arrListStockAccept.add(stockAcceptModel);
                            }
                        }
                        // Called with the filtered lists, so the layout is decided again from the
                        // number of transfers actually kept.
                        populateViewWithData(arrListStockAccept, arrListItem);

                    } else {
                        recyclerViewLayout.setVisibility(View.GONE);
                        noRecordLayout.setVisibility(View.VISIBLE);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper");
                logModel.setLogClass("GodownAcceptStockHistory.GetResponse");
                logModel.setLog_method("Response databaseAdapter");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }
            // Reached after a successful parse and after a logged JSONException alike.
            progressDialog.dismiss();
        }
    }

    /**
     * Builds a new adapter on each call from the shared lists rather than updating the existing
     * one.
     */
    private void populateViewWithData(ArrayList<StockAcceptModel> allotmentHistoryList, ArrayList<ItemModel> itemList) {

        try {
            // A size of 0 shows the no-record layout and leaves the RecyclerView with its previous
            // adapter.
            if (allotmentHistoryList.size() > 0) {
                recyclerViewLayout.setVisibility(View.VISIBLE);
                noRecordLayout.setVisibility(View.GONE);
                dataAdapter = new GodownStockAcceptHistoryAdapter(context, allotmentHistoryList, itemList);
                recyclerView.setAdapter(dataAdapter);
                dataAdapter.notifyDataSetChanged();
            }
            else {
                recyclerViewLayout.setVisibility(View.GONE);
                noRecordLayout.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("GodownAcceptStockHistory");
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

    /**
     * The message id comes before the title id, and every caller follows that order. successFail
     * does not change the dialog.
     */
    private void showDialog(int errorMessage,int title, Boolean successFail) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(errorMessage);
        alertDialogBuilder.setCancelable(false);

        // OK only closes the dialog; nothing is retried or reset.
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }

        });

        alertDialogBuilder.show();
    }
}
