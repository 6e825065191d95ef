/*
 * Shows the distributor's item-return history for a chosen date range, fetched from a server. init
 * prepares the date format, views and today's date in both date fields. onStart and each date
 * picker read both fields and call downloadItemReturnHistory, which posts DistId, FromDate and
 * ToDate with a bearer token on one Volley queue. GetResponse parses the reply into two shared
 * lists, returns and their line items, and hands them to populateViewWithData, while GetError
 * picks a dialog by the kind of failure. Caught exceptions are written to the local log database
 * through LogDBAdapter, tagged with the class and method that failed.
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
import com.quateto.gsa2.sds.adapter.GodownItemReturnHistoryAdapter;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSGodownDatabaseAdapter;
import com.quateto.gsa2.sds.models.ItemReturnItemDetailsModel;
import com.quateto.gsa2.sds.models.ItemReturnModel;
import com.quateto.gsa2.sds.models.LogModel;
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

/**
 * Activity holding the views, the current date range, the two result lists and a lazily built
 * request queue. The lists are cleared and refilled in place on each response rather than
 * replaced.
 */
public class GodownItemReturnHistory extends AppCompatActivity {

    Context context;
    private RecyclerView.LayoutManager layoutManager = null;
    LinearLayout llToolbarBack, noRecordLayout;
    TextView txt_toolbar_title, txtInvoiceFromDate, txtInvoiceToDate;
    /**
     * Single "dd-MM-yyyy" English-locale formatter used both to display dates in the two fields
     * and to parse them back, so the text shown is exactly what is sent to the server.
     */
    SimpleDateFormat dateFormat_ddMMyy;
    /**
     * Captured once in init and never updated, so both pickers always open on the day the screen
     * was created, not on the date currently shown.
     */
    Calendar calendar;
    Date fromDate, toDate;
    /**
     * Null until a date field is first parsed, then shared by onStart and both pickers; the
     * download method's parameters shadow these fields.
     */
    String strFromDate = null, strToDate = null;
    RecyclerView recyclerView;
    GodownItemReturnHistoryAdapter dataAdapter;
    /**
     * Flat lists filled by GetResponse: one entry per return here, and every line item of every
     * return in the details list, each item carrying its ReturnRefNo as the only link back to its
     * return.
     */
    ArrayList<ItemReturnModel> itemReturnHistoryList = new ArrayList<>();
    ArrayList<ItemReturnItemDetailsModel> itemReturnItemDetailsList = new ArrayList<>();
    LinearLayout recyclerViewLayout;
    TextView fromDateView, toDateView;
    SDSGodownDatabaseAdapter godownDatabaseAdapter;
    LogDBAdapter logDBAdapter;
    SharedValues sharedValues;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ProgressDialog progressDialog;
    Typeface objTypefaceRegular;
    LinearLayout parentLinearLayout;
    /**
     * Created on the first download, reused afterwards, and stopped in onDestroy.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init, because init looks up every view with findViewById.
        setContentView(R.layout.activity_godown_item_return_history);

        // Assigned before init, which builds the ProgressDialog from this context.
        context = this;

        sharedValues = new SharedValues(this);
        godownDatabaseAdapter = new SDSGodownDatabaseAdapter(context);
        logDBAdapter = new LogDBAdapter(context);

        // Has to run before the click listeners below are attached, since they are set on the text
        // views that init looks up.
        init();

        recyclerView = findViewById(R.id.godownStockAcceptHistoryRecyclerView);
        // Only the adapter's contents change between loads, never the view's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) layoutManager);

        // From-date picker: after a day is chosen, both fields are re-read, checked for order and,
        // if valid, the history is downloaded again.
        txtInvoiceFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        // The new date is written to the field first, so the parse below reads it
                        // back along with the unchanged to-date. Example: picking 5 March 2024
                        // shows "05-03-2024".
                        txtInvoiceFromDate.setText(dateFormat_ddMMyy.format(newDate.getTime()));

                        try {
                            // Parsing and reformatting each field normalises it to the dd-MM-yyyy
                            // form. If either parse fails, the string fields keep their earlier
                            // values.
                            strFromDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()));
                            strToDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        try {
                            // Parsed a second time to compare the dates as Date objects rather
                            // than as strings, since "dd-MM-yyyy" text does not sort in date
                            // order.
                            fromDate = dateFormat_ddMMyy.parse(strFromDate);
                            toDate = dateFormat_ddMMyy.parse(strToDate);
                            // Zero or negative means from is on or before to, so a single-day
                            // range is allowed. Example: from 05-03-2024 and to 04-03-2024 compare
                            // positive and show the dialog instead of downloading.
                            if (fromDate.compareTo(toDate) <= 0) {
                                downloadItemReturnHistory(strFromDate, strToDate);
                            } else {
                                showDialog("Please select valid from and to date", "invalidDates", false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Days after today cannot be picked, so with both fields starting at today,
                // neither date can be set later than today.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        // To-date picker: same flow as the from-date picker, but writes the chosen day into the
        // to-date field before both are re-read.
        txtInvoiceToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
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
                                downloadItemReturnHistory(strFromDate, strToDate);
                            } else {
                                showDialog("Please select valid from and to date", "invalidDates", false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Same cap as the from-date picker: no day after the current moment can be chosen.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
    }

    /**
     * Runs every time the screen becomes visible, so returning to it reloads the history for the
     * dates currently shown.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Only a warning; the download below is still attempted and shows its own no-network
        // dialog.
        if (!Constant.isNetworkAvailable(context)) {
            Snackbar.make(parentLinearLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }

        try {
            // Reads the range from the visible fields, which init filled with today's date, so the
            // first load covers today only.
            strFromDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()));
            strToDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure is recorded in the local log table with this class and method, and
            // the download below then runs with whatever the string fields held before.
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("GodownItemReturnHistory");
            logModel.setLog_method("onStart()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data("");
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }

        // Called on every start, whether or not the parse succeeded.
        downloadItemReturnHistory(strFromDate, strToDate);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads when the screen is destroyed; the queue is null if
        // no download was ever attempted.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Looks up and styles the views and sets up the shared helpers. Needs the layout already set
     * and context assigned.
     */
    void init(){
        dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        calendar = Calendar.getInstance();

        // Not cancelable, so the user cannot dismiss it while a request is running; only
        // GetResponse and GetError dismiss it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        objTypefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        // Screen width stored in these preferences under "width" drives the pixel text sizes
        // below.
        sharedPreferences = getSharedPreferences("SDS_PREF", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        parentLinearLayout = findViewById(R.id.parentLinearLayout);

        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setText("Item Return History");
        // Title size is 5% of the stored width in pixels. Example: width 1080 gives 54 px; with no
        // stored width the default 0 is used.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .05));
        txt_toolbar_title.setTypeface(objTypefaceRegular);

        llToolbarBack = findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noRecordLayout = findViewById(R.id.noRecordLayout);
        recyclerViewLayout = findViewById(R.id.recyclerViewLayout);

        fromDateView = findViewById(R.id.fromDateView);
        // Labels and date fields use 4% of the width, cast to int. Example: 1080 * 0.04 = 43.2,
        // giving 43 px.
        fromDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
        fromDateView.setTypeface(objTypefaceRegular);

        toDateView = findViewById(R.id.toDateView);
        toDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
        toDateView.setTypeface(objTypefaceRegular);

        txtInvoiceFromDate = findViewById(R.id.fromDate);
        txtInvoiceFromDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
        txtInvoiceFromDate.setTypeface(objTypefaceRegular);
        // Both fields start at today's date, so a range is always present before the first
        // download.
        txtInvoiceFromDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));
        txtInvoiceToDate = findViewById(R.id.toDate);
        txtInvoiceToDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
        txtInvoiceToDate.setTypeface(objTypefaceRegular);
        txtInvoiceToDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));
    }

    /**
     * Sends the date range to the server and returns at once; the result arrives later in
     * GetResponse or GetError on the shared queue. Without a network it only shows a dialog.
     */
    void downloadItemReturnHistory(String strFromDate, String strToDate) {
        try {
            if (Constant.isNetworkAvailable(context)) {
                // One queue is created on the first call and reused, and its cache is cleared so the history is
                // always fetched from the server and never served from cache.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(this);
                }
                requestQueue.getCache().clear();
                // Shown before the request is queued and dismissed only by the response or error
                // listener.
                progressDialog.show();

                JSONObject jsonObject = null;
                try {
                    // Request body: the distributor id from shared values plus both dates as
                    // dd-MM-yyyy strings.
                    jsonObject = new JSONObject();
                    jsonObject.put("DistId", sharedValues.sharedPref_distributorId());
                    jsonObject.put("FromDate", strFromDate);
                    jsonObject.put("ToDate", strToDate);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogModel logModel = new LogModel();
                    logModel.setLogFor("Android - Godown Keeper");
                    logModel.setLogClass("GodownItemReturnHistory");
                    logModel.setLog_method("downloadItemReturnHistory() - building Json databaseAdapter");
                    logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                    logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                    logModel.setLog_data("");
                    logModel.setDateTime(Constant.getTodaysDate());
                    logModel.setException(e.toString());
                    logModel.setLogId("0");
                    logDBAdapter.insertLogDetails(logModel);
                }

                // POST with a JSON body whose reply is parsed as a JSON object; success goes to
                // GetResponse and any failure to GetError.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://delivery.example/smartdeliveryAPI/ItemReceipt/ItemReturnHistory", jsonObject, new GetResponse(), new GetError()) {
                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                        return headers;
                    }
                };
                requestQueue.add(jsonObjectRequest);
            } else {
                // No progress dialog is shown on this path, so nothing is left waiting to be
                // dismissed.
                showDialog("Please check your network connection and try again", "No network", false);
            }
        } catch (Exception e) {
            // Any failure while building or queuing the request is logged under this method name.
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("GodownItemReturnHistory");
            logModel.setLog_method("downloadItemReturnHistory()");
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
     * Shows the list area with a fresh adapter when there is at least one return, otherwise swaps
     * in the no-record layout. Called once per successful response after all parsing is done.
     */
    void populateViewWithData(ArrayList<ItemReturnModel> itemReturnHistoryList, ArrayList<ItemReturnItemDetailsModel> itemReturnItemDetailsList) {
        try {
            if (itemReturnHistoryList.size() > 0) {
                recyclerViewLayout.setVisibility(View.VISIBLE);
                noRecordLayout.setVisibility(View.GONE);
                // A new adapter is built on each call from the lists passed in, which are the
                // activity's own lists.
                dataAdapter = new GodownItemReturnHistoryAdapter(context, itemReturnHistoryList, itemReturnItemDetailsList);
                recyclerView.setAdapter(dataAdapter);
                dataAdapter.notifyDataSetChanged();
            } else {
                // An empty return list hides the recycler area and shows the no-record message.
                recyclerViewLayout.setVisibility(View.GONE);
                noRecordLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // A failure while binding is logged, and the layout keeps whatever state it had
            // reached.
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("GodownItemReturnHistory");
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
     * Handles any failed request: dismisses the progress dialog, then shows one of three messages
     * depending on the failure.
     */
    private class GetError implements com.android.volley.Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            // networkResponse is null for timeouts and lost connections, so it is checked before
            // reading the status code.
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                // Handle 401
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Pressing OK asks RefreshTokenService to renew the token; the history
                        // itself is not requested again here.
                        RefreshTokenService refreshTokenService = new RefreshTokenService();
                        refreshTokenService.refreshToken(context);
                    }
                });
                builder.show();
            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            } else {
                // Every other failure, such as a non-401 server error, falls back to the generic
                // dialog.
                showDialog("Please check your network connection and try again", "Something went wrong!", false);
            }
        }
    }

    /**
     * Parses the server reply into the shared lists and updates the screen, always ending by
     * dismissing the progress dialog.
     */
    private class GetResponse implements com.android.volley.Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {

            System.out.println("ItemReturnResponse=$response");
            try {
                // Both lists are emptied first, so results from an earlier date range never mix
                // with this one.
                itemReturnHistoryList.clear();
                itemReturnItemDetailsList.clear();
                // Only a "Success" status, in any letter case, is parsed. For any other status the
                // emptied list is shown, and the layout keeps its previous visibility.
                String status = response.getString("Status");

                if (status.equalsIgnoreCase("Success")) {
                    JSONArray itemReturnDetailsArray = response.optJSONArray("ItemReturnDetails");

                    // An absent or empty ItemReturnDetails array shows the no-record layout
                    // directly, without calling populateViewWithData.
                    if (itemReturnDetailsArray != null && itemReturnDetailsArray.length() >= 1) {
                        for (int i = 0; i < itemReturnDetailsArray.length(); i++) {
                            ItemReturnModel itemReturnModel = new ItemReturnModel();
                            JSONObject itemReturnObject = itemReturnDetailsArray.getJSONObject(i);
                            // ReturnRefNo must be a JSON number; it is stored as its decimal
                            // string. Every getString/getLong field is required. A missing or
                            // mistyped key throws JSONException, which stops the whole parse and
                            // leaves the list empty.
                            itemReturnModel.setReturnRefNo(String.valueOf(itemReturnObject.getLong("ReturnRefNo")));
                            itemReturnModel.setReturnDate(itemReturnObject.getString("ReturnDate"));
                            itemReturnModel.setInvoiceNo(itemReturnObject.getString("InvoiceNo"));
                            itemReturnModel.setInvoiceDate(itemReturnObject.getString("InvoiceDate"));
                            itemReturnModel.setReturnStatus(itemReturnObject.getString("ReturnStatus"));
                            itemReturnModel.setDistributorId(itemReturnObject.getString("DistributorId"));
                            itemReturnModel.setCRDNo(itemReturnObject.getString("CRDNo"));
                            itemReturnModel.setCRDDate(itemReturnObject.getString("CRDDate"));
                            itemReturnModel.setRemarks(itemReturnObject.getString("Remarks"));
                            itemReturnModel.setVehicleNo(itemReturnObject.getString("VehicleNo"));

                            // itemLstDtls is optional: a return without it adds no line items but
                            // is still added to the history list.
                            JSONArray itemListArray = itemReturnObject.optJSONArray("itemLstDtls");
                            if (itemListArray != null && itemListArray.length() >= 1) {
                                for (int j = 0; j < itemListArray.length(); j++) {
                                    ItemReturnItemDetailsModel itemReturnItemModel = new ItemReturnItemDetailsModel();
                                    JSONObject itemDetailObject = itemListArray.getJSONObject(j);
                                    itemReturnItemModel.setReturnRefNo(String.valueOf(itemDetailObject.getLong("ReturnRefNo")));
                                    itemReturnItemModel.setLineNumber(itemDetailObject.getString("LineNumber"));
                                    itemReturnItemModel.setPriceCode(itemDetailObject.getString("PriceCode"));
                                    itemReturnItemModel.setReasonCode(itemDetailObject.getString("ReasonCode"));
                                    itemReturnItemModel.setSealedFlag(itemDetailObject.getString("SealedFlag"));
                                    itemReturnItemModel.setRemarks(itemDetailObject.getString("Remarks"));
                                    itemReturnItemModel.setTruckNo(itemDetailObject.getString("TruckNo"));
                                    itemReturnItemModel.setEmptyQuantity(itemDetailObject.getString("EmptyReturnQty"));
                                    itemReturnItemModel.setDefectiveQty(itemDetailObject.getString("DefectiveReturnQty"));
                                    itemReturnItemModel.setItemShortDescription(itemDetailObject.getString("ItemShortDescription"));
                                    itemReturnItemModel.setItemDescription(itemDetailObject.getString("ItemDescription"));

                                    itemReturnItemDetailsList.add(itemReturnItemModel);
                                }
                            }
                            // Each return is added after its own line items, so an exception
                            // inside its item loop leaves it out entirely.
                            itemReturnHistoryList.add(itemReturnModel);
                        }
                        // Runs once, after every return has been parsed.
                        populateViewWithData(itemReturnHistoryList, itemReturnItemDetailsList);
                    } else {
                        recyclerViewLayout.setVisibility(View.GONE);
                        noRecordLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Cleared again so a partly parsed reply is never displayed.
                itemReturnHistoryList.clear();
                itemReturnItemDetailsList.clear();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper");
                logModel.setLogClass("GodownItemReturnHistory.GetResponse");
                logModel.setLog_method("Response databaseAdapter");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }
            // Redraws an adapter built by an earlier response, if any, after the lists were
            // cleared or refilled; skipped before the first successful load.
            if (dataAdapter != null) {
                dataAdapter.notifyDataSetChanged();
            }
            // Runs after both the success path and a parse failure, so the progress dialog never
            // stays open after a reply.
            progressDialog.dismiss();
        }
    }

    /**
     * Shows a non-cancelable dialog with the given title and message; its OK button only closes
     * it.
     */
    private void showDialog(String message, String title, Boolean type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
