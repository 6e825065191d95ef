/*
 * Shows a screen where the user picks a from date and a to date and sees the stock receipts a web
 * service returns for that range. onCreate calls init, which fills both date fields with today in
 * dd-MM-yyyy form, and then wires a date picker to each field; onStart reads the two fields and
 * loads the history, and so does each accepted picker choice. getItemReceiptHistory posts the
 * distributor id and both dates as JSON with a bearer token on the queue kept in mRequestQueue.
 * The GetResponse and GetError listeners turn the reply into models for the adapter or into alert
 * dialogs. Exceptions from building or parsing are saved as LogModel rows through LogDBAdapter and
 * are not rethrown.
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

import com.android.volley.Cache;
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
import com.quateto.gsa2.sds.adapter.GodownItemReceiptHistoryAdapter;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSGodownDatabaseAdapter;
import com.quateto.gsa2.sds.models.GodownItemReceiptHistoryModel;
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

public class GodownItemReceiptHistory extends AppCompatActivity {

    /**
     * Built once in init; shown just before a request is queued and dismissed by both listeners,
     * so init must run before any request.
     */
    ProgressDialog progressDialog;
    /**
     * Pattern dd-MM-yyyy with an English locale, used both to write the date fields and to parse
     * them back, so it also sets the FromDate and ToDate format sent to the server.
     */
    SimpleDateFormat dateFormat_ddMMyy;
    /**
     * Refreshed from the two text fields before each load and passed into the request body; both
     * stay null until the fields are first parsed.
     */
    String strFromDate = null, strToDate = null;
    TextView txtInvoiceFromDate, txtInvoiceToDate;
    /**
     * Time taken once in init; both pickers open on this day, not on the date a field currently
     * shows.
     */
    Calendar calendar;
    /**
     * Parsed only to check the order of the range before a picker-driven load.
     */
    Date fromDate,toDate;
    TextView fromDateView, toDateView;
    Typeface objTypefaceRegular;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager = null;
    GodownItemReceiptHistoryAdapter dataAdapter;
    LinearLayout llToolbarBack, noRecordLayout, recyclerViewLayout;
    TextView txt_toolbar_title;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;
    SDSGodownDatabaseAdapter godownDatabaseAdapter;
    LinearLayout parentLinearLayout;
    LogDBAdapter logDBAdapter;
    SharedValues sharedValues;
    /**
     * Created by the first request and stopped and cleared in onDestroy.
     */
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view by id.
        setContentView(R.layout.activity_godown_item_receipt_history);
        context = GodownItemReceiptHistory.this;
        sharedValues = new SharedValues(this);
        godownDatabaseAdapter = new SDSGodownDatabaseAdapter(context);
        logDBAdapter = new LogDBAdapter(context);
        // Must run before the listeners below are attached, since they use the date fields, the
        // formatter and the calendar it creates.
        init();

        recyclerView = findViewById(R.id.itemReceiptHistoryRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);


        // Choosing a from date writes it to its field and then reloads the list if the range is in
        // order.
        txtInvoiceFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int Year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();

                        // The new Calendar keeps the current time of day, but only the date part
                        // reaches the field through the formatter.
                        calendar.set(Year, monthOfYear, dayOfMonth);
                        txtInvoiceFromDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));

                        try {
                            // Both fields are read back, not just the one that changed, so the
                            // check and the request use the other field's current value too.
                            strFromDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()));
                            strToDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        try {
                            fromDate = dateFormat_ddMMyy.parse(strFromDate);
                            toDate = dateFormat_ddMMyy.parse(strToDate);
                            // Both values parse to midnight, so the same day on both sides passes;
                            // a from date one day after the to date gives a positive result and
                            // shows the dialog without sending a request.
                            if (fromDate.compareTo(toDate) <= 0) {
                                getItemReceiptHistory(strFromDate, strToDate);
                            } else {
                                // The second argument of showDialog becomes the dialog title.
                                showDialog("Please select valid from and to date", "invalidDates", false);
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                // Days after today are disabled, so neither field can be set to a future date
                // through the picker.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());


                datePickerDialog.show();
            }
        });
        // Same steps as the from-date picker; only the field that receives the chosen date
        // differs.
        txtInvoiceToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int Year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();

                        calendar.set(Year, monthOfYear, dayOfMonth);
                        txtInvoiceToDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));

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
                                getItemReceiptHistory(strFromDate, strToDate);
                            } else {
                                showDialog("Please select valid from and to date", "invalidDates", false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

                datePickerDialog.show();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only warns; the load below still runs, and getItemReceiptHistory checks the network
        // again and shows its own dialog.
        if (!Constant.isNetworkAvailable(context)) {
            Snackbar.make(parentLinearLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }
        try {
            // Runs on every start, including a return from another screen, so the list is
            // refetched for the dates currently shown.
            strFromDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()));
            strToDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
            // Each catch block on this screen fills a LogModel the same way; only the class and
            // method text differ.
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("GodownItemReceiptHistory");
            logModel.setLog_method("onStart()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data("");
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
        // Runs even after a parse failure, with whatever strFromDate and strToDate held before,
        // which is null on the first start.
        getItemReceiptHistory(strFromDate, strToDate);

    }

    @Override
    protected void onDestroy() {
        // Stopping halts the queue's dispatchers, so queued requests no longer run for this
        // screen; clearing the field lets a later call build a new queue.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }

    void init() {
        dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(this.getResources().getString(R.string.please_wait));
        progressDialog.setMessage(this.getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        // The regular font from assets is applied to the title and all four date views.
        objTypefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        sharedPreferences = getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        parentLinearLayout = findViewById(R.id.parentLinearLayout);

        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setText("Accepted Stock History");
        // Text size in pixels is the stored width times 0.05, truncated; a width of 1080 gives 54
        // px, and a missing width gives 0.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.05));
        txt_toolbar_title.setTypeface(objTypefaceRegular);

        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        // The toolbar back area simply finishes the activity.
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        noRecordLayout = findViewById(R.id.noRecordLayout);
        recyclerViewLayout = findViewById(R.id.recyclerViewLayout);

        fromDateView = (TextView) findViewById(R.id.fromDateView);
        // Date labels and fields use 0.04 of the width, so 1080 gives 43 px after 43.2 is
        // truncated.
        fromDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        fromDateView.setTypeface(objTypefaceRegular);

        toDateView = (TextView) findViewById(R.id.toDateView);
        toDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        toDateView.setTypeface(objTypefaceRegular);

        txtInvoiceFromDate = findViewById(R.id.fromDate);
        txtInvoiceFromDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        txtInvoiceFromDate.setTypeface(objTypefaceRegular);
        // Both fields start at today, so the first load covers a single day.
        txtInvoiceFromDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));

        txtInvoiceToDate = findViewById(R.id.toDate);
        txtInvoiceToDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        txtInvoiceToDate.setTypeface(objTypefaceRegular);
        txtInvoiceToDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));
    }


    /**
     * Builds the JSON body, shows the progress dialog and queues the POST; without a network it
     * shows a dialog and sends nothing.
     */
    private void getItemReceiptHistory(String strFromDate, String strToDate) {
        try {
            if (!Constant.isNetworkAvailable(context)) {
                showDialog("Please check your network connection and try again", "No network", false);
            } else {
                // If a put throws, the error is logged and the request still goes out with
                // whatever body had been built.
                JSONObject request = null;
                //Jsonbody
                try {
                    request = new JSONObject();
                    request.put("DistributorId", sharedValues.sharedPref_distributorId());
                    request.put("FromDate", strFromDate);
                    request.put("ToDate", strToDate);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogModel logModel = new LogModel();
                    logModel.setLogFor("Android - Godown Keeper");
                    logModel.setLogClass("GodownItemReceiptHistory");
                    logModel.setLog_method("getItemReceiptHistory() - building Json body");
                    logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                    logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                    logModel.setLog_data("");
                    logModel.setDateTime(Constant.getTodaysDate());
                    logModel.setException(e.toString());
                    logModel.setLogId("0");
                    logDBAdapter.insertLogDetails(logModel);
                }
                // One queue is kept for this screen, and its cache is cleared before each request
                // is added.
                if (mRequestQueue == null) {
                    mRequestQueue = Volley.newRequestQueue(context);
                }
                Cache cache = mRequestQueue.getCache();
                cache.clear();
                // Shown before the request is added; both listeners dismiss it, so every queued
                // request ends by closing it.
                progressDialog.show();

                // Volley hands the reply to GetResponse or the failure to GetError on the main
                // thread, where they can change views.
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                        "https://delivery-api.example/smartdeliveryAPI/ItemReceipt/ItemReceiptHistory", request,
                        new GetResponse(), new GetError()) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                        return params;
                    }
                };
                mRequestQueue.add(jsonObjReq);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("GodownItemReceiptHistory");
            logModel.setLog_method("getItemReceiptHistory()");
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
     * A non-empty list shows the recycler and hides the no-record layout; an empty list does the
     * reverse.
     */
    void populateViewWithData(ArrayList<GodownItemReceiptHistoryModel> dataArrayList) {
        if (dataArrayList.size() > 0) {
            recyclerViewLayout.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);
            // A new adapter is built for each result instead of updating the old one, so the list
            // shows only the latest reply.
            dataAdapter = new GodownItemReceiptHistoryAdapter(context, dataArrayList);
            recyclerView.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else {
            recyclerViewLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    //Response Handling code Start from Here
    private class GetResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            System.out.println("ItemReceiptHistoryResponse = $jsonObject");
            ArrayList<GodownItemReceiptHistoryModel> itemReceiptHistoryList = new ArrayList<>();
            try {
                // optJSONArray gives null when the key is missing or not an array, which falls
                // into the no-record branch, as does an empty array.
                JSONArray itemReceiptList = response.optJSONArray("ItemReceiptDetails");
                if (itemReceiptList != null && itemReceiptList.length() >= 1) {
                    itemReceiptHistoryList.clear();
                    // getString throws if any of these keys is missing in any entry; the catch
                    // below then logs it and leaves both layouts as they were, so the previous
                    // list stays on screen.
                    for (int i = 0; i < itemReceiptList.length(); i++) {
                        GodownItemReceiptHistoryModel itemReceiptHistoryModel = new GodownItemReceiptHistoryModel();
                        // getString also turns numbers into text, so a numeric TotalAmount of 12.5
                        // is stored as "12.5".
                        itemReceiptHistoryModel.setReceiptRefNo(itemReceiptList.getJSONObject(i).getString("ReceiptRefNo"));
                        itemReceiptHistoryModel.setReceiptDate(itemReceiptList.getJSONObject(i).getString("ReceiptDate"));
                        itemReceiptHistoryModel.setInvoiceNo(itemReceiptList.getJSONObject(i).getString("InvoiceNo"));
                        itemReceiptHistoryModel.setInvoiceDate(itemReceiptList.getJSONObject(i).getString("InvoiceDate"));
                        itemReceiptHistoryModel.setReceiptStatus(itemReceiptList.getJSONObject(i).getString("ReceiptStatus"));
                        itemReceiptHistoryModel.setDistributorId(itemReceiptList.getJSONObject(i).getString("DistributorId"));
                        itemReceiptHistoryModel.setTotalAmount(itemReceiptList.getJSONObject(i).getString("TotalAmount"));
                        itemReceiptHistoryModel.setLineNumber(itemReceiptList.getJSONObject(i).getString("LineNumber"));
                        itemReceiptHistoryModel.setPriceCode(itemReceiptList.getJSONObject(i).getString("PriceCode"));
                        itemReceiptHistoryModel.setInvoiceQty(itemReceiptList.getJSONObject(i).getString("InvoiceQty"));
                        itemReceiptHistoryModel.setReceiptQty(itemReceiptList.getJSONObject(i).getString("ReceiptQty"));
                        itemReceiptHistoryModel.setTruckNo(itemReceiptList.getJSONObject(i).getString("TruckNo"));
                        itemReceiptHistoryModel.setLastUpdateDateTime(itemReceiptList.getJSONObject(i).getString("LastUpdateDateTime"));
                        itemReceiptHistoryModel.setPackageCode(itemReceiptList.getJSONObject(i).getString("PackageCode"));
                        itemReceiptHistoryModel.setItemCode(itemReceiptList.getJSONObject(i).getString("ItemCode"));
                        itemReceiptHistoryModel.setItemDescription(itemReceiptList.getJSONObject(i).getString("ItemDescription"));
                        itemReceiptHistoryModel.setFromDate(itemReceiptList.getJSONObject(i).getString("FromDate"));
                        itemReceiptHistoryModel.setToDate(itemReceiptList.getJSONObject(i).getString("ToDate"));
                        itemReceiptHistoryList.add(itemReceiptHistoryModel);
                    }
                    System.out.println("itemReceiptHistoryList =$itemReceiptHistoryList");
                    populateViewWithData(itemReceiptHistoryList);
                } else {
                    recyclerViewLayout.setVisibility(View.GONE);
                    noRecordLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper");
                logModel.setLogClass("GodownItemReceiptHistory.GetResponse");
                logModel.setLog_method("Response Data");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }
            // Dismissed after both a filled list and a JSON error, so the dialog does not stay
            // open on malformed data.
            progressDialog.dismiss();
        }

    }

    private class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The progress dialog closes first on every error path.
            progressDialog.dismiss();
            // An HTTP 401 reply offers a session refresh; pressing OK calls RefreshTokenService,
            // and nothing here resends the history request.
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new RefreshTokenService().refreshToken(context);
                    }
                });
                builder.show();
            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                builder.show();
            } else {
                // Any other failure, including other HTTP status codes, ends here.
                showDialog("Please check your network connection and try again", "Something went wrong!", false);
            }

        }
    }

    /**
     * Shows a dialog with header as title and msg as body; it cannot be cancelled, so only OK
     * closes it.
     */
    private void showDialog(String msg, String header, Boolean isSuccess) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(header);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }
}
