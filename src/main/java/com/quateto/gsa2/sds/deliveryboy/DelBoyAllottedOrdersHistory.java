/*
 * Shows a delivery staff member's allotted orders for a chosen date range, fetched from a remote
 * service and listed in a RecyclerView. onCreate wires the views through init and reads the
 * distributor id and staff reference number from SharedValues. onResume then posts the range,
 * which starts as today to today, and each valid date pick posts it again. The Volley reply goes
 * to GetResponse, which rebuilds the shared order list and adapter and switches between the list
 * and the empty-state layout, while GetError shows a dialog chosen by the kind of failure. Parse
 * failures and network errors are both written as LogModel rows through LogDBAdapter, tagged with
 * the staff and distributor ids.
 */
package com.quateto.gsa2.sds.deliveryboy;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.adapter.DelBoyAllotedOrderAdapter;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.models.ConsumerOrderInfoModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import dmax.dialog.SpotsDialog;

import java.sql.DriverManager;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DelBoyAllottedOrdersHistory extends AppCompatActivity {

    /**
     * This activity; it is set before init runs because init builds dialogs and reads resources
     * through it.
     */
    Context context;
    LogDBAdapter logDBAdapter;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    TextView txt_toolbar_title;
    LinearLayout llToolbarBack;
    AlertDialog spotsDialog;
    RequestQueue requestQueue;
    /**
     * Read once in onCreate, then sent in every request body and copied into each log row.
     */
    String distributorId, staffRefNo;

    RecyclerView rvDelBoyHistory;
    DelBoyAllotedOrderAdapter dataAdapter;
    RecyclerView.LayoutManager layoutManager;

    LinearLayout noRecordLayout,
            recyclerViewLayout;

    /**
     * One list instance for the screen's life; each reply clears and refills it, and each adapter
     * built in GetResponse wraps this same object.
     */
    ArrayList<ConsumerOrderInfoModel> allottedorderlist;


    /**
     * These labels hold the selected range as dd-MM-yyyy text, sent as is as FromDate and ToDate,
     * so they are the only store of the range.
     */
    TextView txtFromDate,txtToDate;
    /**
     * Captured once in init; its date seeds both labels and is the date each picker opens on.
     */
    Calendar calendar;
    SimpleDateFormat dateFormatter,dateFormat_ddMMyyyy;
    String strCurrentDate;
    Date fromDate,toDate;
    Dialog dialog;
    TextView fromDateView;
    TextView toDateView;
    /**
     * Filled by setData from the current time each time a picker opens.
     */
    int mYear = 0;
    int mMonth = 0;
    int mDay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_boy_history);

        context = this;
        logDBAdapter = new LogDBAdapter(context);
        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = context.getSharedPreferences("SDS_PREF", 0);
        editor = sharedPreferences.edit();

        // Must run after context is set and before the fetch in onResume, which reads the date
        // labels and the progress dialog that init creates.
        init();

        SharedValues values = new SharedValues(context);
        distributorId = values.sharedPref_distributorId();
        staffRefNo = values.sharedPref_StaffRefNo();


        rvDelBoyHistory = (RecyclerView) findViewById(R.id.rvDelBoyHistory);
        // A fixed size lets the RecyclerView skip remeasuring itself when its items change.
        rvDelBoyHistory.setHasFixedSize(true);
        rvDelBoyHistory.setNestedScrollingEnabled(false);

        allottedorderlist = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        rvDelBoyHistory.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every return to the screen, using whatever range the labels show at that
        // moment.
        serviceAllottedOrdersHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is created only on the first fetch, so it can still be null here; stopping it
        // halts dispatch of requests still waiting in it.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    private void serviceAllottedOrdersHistory() {
        // Without a network no request is made and the list keeps its last contents.
        if (Constant.isNetworkAvailable(context)) {
            String URL = "https://delivery-api.example/smartdeliveryAPI/Order/GetPendingOrderList/";
            try {
                // Shown before the request is queued; GetResponse and GetError dismiss it.
                spotsDialog.show();

                SharedValues values = new SharedValues(context);
                String appToken = values.sharedPref_Token();

                JSONObject jsonBody = null;

                jsonBody = new JSONObject();
                jsonBody.put("StaffRefNo", staffRefNo);
                jsonBody.put("DistributorId", distributorId);
                // TripDate goes empty; the window comes from FromDate and ToDate, read from the
                // labels in dd-MM-yyyy form.
                jsonBody.put("TripDate", "");
                jsonBody.put("FromDate", txtFromDate.getText().toString());
                jsonBody.put("ToDate", txtToDate.getText().toString());
                System.out.println("### jsonBody " + jsonBody);

                // The queue is made once and its cache is cleared on each call, so the list always
                // comes from a fresh reply.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                }
                requestQueue.getCache().clear();

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                        (Request.Method.POST, URL, jsonBody, new GetResponse(), new GetError()) {
                            @Override
                            public Map<String, String> getHeaders() throws com.android.volley.error.AuthFailureError {
                                Map<String, String> params = new HashMap<>();
                                params.put("Authorization", "Bearer " + new SharedValues(DelBoyAllottedOrdersHistory.this.context).sharedPref_Token());
                                System.out.println("### map " + params.keySet());
                                return params;
                            }
                        };


                // The reply arrives later, on the main thread, at GetResponse or GetError, not
                // inside this method.
                requestQueue.add(jsonObjectRequest);
                System.out.println("### request " + jsonObjectRequest);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            messageDialog("No Internet", "Internet Not Available !");
        }
    }


    public void init() {
        // Both formatters use dd-MM-yyyy with an English locale, so the label text matches the
        // pattern setData parses.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        dateFormat_ddMMyyyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();

        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setText(context.getResources().getString(R.string.OrderHistory));

        try {
            spotsDialog = new SpotsDialog.Builder().setContext(context).setCancelable(false).build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noRecordLayout = (LinearLayout) findViewById(R.id.noRecordLayout);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);

        fromDateView = (TextView)findViewById(R.id.fromDateView);
        toDateView = (TextView)findViewById(R.id.toDateView);

        txtFromDate = (TextView) findViewById(R.id.txtFromDate);
        // Both ends start at today, so the first fetch from onResume covers a single day.
        txtFromDate.setText(dateFormat_ddMMyyyy.format(calendar.getTime()));
        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flag 1 edits the from-date; any other value edits the to-date.
                setData(1);
            }
        });
        txtToDate = (TextView) findViewById(R.id.txtToDate);
        txtToDate.setText(dateFormat_ddMMyyyy.format(calendar.getTime()));
        txtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                setData(2);
            }
        });
    }

    /**
     * Opens a date picker, writes the chosen day into the label picked by flag, then checks the
     * range and refetches only when from is not after to.
     */
    private void setData(final int flag) {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // The picker opens on the date held in the calendar field from init, not on the current
        // label value or on mYear, mMonth and mDay.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        if (flag == 1) {

                            // monthOfYear is zero-based, hence the +1; the text is unpadded, so
                            // day 5 with monthOfYear 2 gives "5-3-" followed by the year.
                            txtFromDate.setText(String.valueOf(dayOfMonth+"-" + (monthOfYear+1) + "-" + year));

                            String dateString = txtFromDate.getText().toString();
                            try {
                                SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yyyy");
                                // Parsing and formatting again pads each field to two digits,
                                // turning "5-3-" plus the year into "05-03-" plus the year.
                                String goal = inFormat.format(inFormat.parse(dateString));
                                txtFromDate.setText(goal);
                            } catch (ParseException pe) {
                                DriverManager.println("Parse Exception - $pe");
                            }

                        } else {
                            txtToDate.setText(String.valueOf(dayOfMonth+"-" + (monthOfYear+1) + "-" + year));

                            String dateString1 = txtToDate.getText().toString();
                            try {
                                SimpleDateFormat inFormat1 = new SimpleDateFormat("dd-MM-yyyy");
                                String goal1 = inFormat1.format(inFormat1.parse(dateString1));
                                txtToDate.setText(goal1);
                            } catch (ParseException pe) {
                                DriverManager.println("Parse Exception - $pe");
                            }
                        }

                        // This formatter uses the default locale while init's use English; the
                        // pattern is numeric only.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

                        try {
                            Date date1 = sdf.parse(txtFromDate.getText().toString());
                            Date date2 = sdf.parse(txtToDate.getText().toString());

                            // Date.compareTo is positive only when from is later than to; equal
                            // dates give 0 and pass, so a single-day range is allowed.
                            if (date1.compareTo(date2) >= 1) {
                                // Both labels fall back to today and no fetch happens, so the list
                                // still shows the orders of the previous range.
                                strCurrentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                                txtFromDate.setText(strCurrentDate);
                                txtToDate.setText(strCurrentDate);

                                messageDialog("Alert !", "To Date should be greater then From Date");
                            } else {
                                serviceAllottedOrdersHistory();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Days after the current moment cannot be picked, so neither end of the range can lie in
        // the future.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Shows a dialog that cannot be cancelled, with the given title and message; OK only closes
     * it.
     */
    public void messageDialog(String error, String message) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(error);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread for each successful HTTP reply and turns its pendingOrders array
     * into the screen's list.
     */
    private class GetResponse implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject ProductResponse) {

            // Clearing and notifying first means a reply whose Status is not Success leaves the
            // old adapter showing an empty list, while the two layouts keep their last visibility.
            if (allottedorderlist.size() > 0) {
                allottedorderlist.clear();
                if (dataAdapter != null) {
                    dataAdapter.notifyDataSetChanged();
                }
            }
            JSONObject jsonObject = null;
            DriverManager.println("HistoryResponse = " + ProductResponse);
            try {

                jsonObject = ProductResponse;

                //Check status Success or False
                if (jsonObject.getString("Status").equals("Success")) {

                    JSONArray pendingArray = jsonObject.getJSONArray("pendingOrders");
                    for (int p = 0; p < pendingArray.length(); p++) {

                        // Every key read here is required: a missing one throws JSONException and
                        // a non-numeric SequenceNo throws NumberFormatException, ending the loop
                        // and going to the catch.
                        JSONObject pendingJsonObject = (JSONObject) pendingArray.get(p);
                        ConsumerOrderInfoModel model = new ConsumerOrderInfoModel();

                        model.setTripId(pendingJsonObject.getString("TripId"));
                        model.setTripNo(pendingJsonObject.getString("TripNo"));
                        model.setTripDate(pendingJsonObject.getString("TripDate"));
                        model.setSequenceNo(Integer.parseInt(pendingJsonObject.getString("SequenceNo")));
                        model.setTripPlanningDetId(pendingJsonObject.getString("TripPlanningDetId"));
                        model.setConsumerName(pendingJsonObject.getString("ConsumerName"));
                        model.setConsumerNo(pendingJsonObject.getString("ConsumerNo"));
                        model.setDeliveryAddress(pendingJsonObject.getString("Address"));
                        model.setOrderQuantity(pendingJsonObject.getString("OrderQuantity"));
                        model.setTotalPrice(pendingJsonObject.getString("TotalPrice"));
                        model.setDeliveryDate(pendingJsonObject.getString("ActualDeliveryDate"));
                        model.setOrderStatus(pendingJsonObject.getString("OrderStatus"));
                        model.setOrderNo(pendingJsonObject.getString("OrderNo"));
                        model.setOrderDate(pendingJsonObject.getString("OrderDate"));
                        model.setItemDescrition(pendingJsonObject.getString("ItemDesc"));
                        model.setOrderRefNo(pendingJsonObject.getString("OrderRefNo"));
                        model.setUniqueConsumerId(pendingJsonObject.getString("UniqueConsumerId"));
                        model.setAreaName(pendingJsonObject.getString("AreaName"));
                        model.setLatitude(pendingJsonObject.getString("Latitude"));
                        model.setLongitude(pendingJsonObject.getString("Longitude"));
                        model.setMobileNo(pendingJsonObject.getString("MobileNo"));
                        model.setDeliveredBy(pendingJsonObject.getString("DeliveredBy"));

                        allottedorderlist.add(model);
                    }

                    // A new adapter is built on each success, wrapping the same list object, and
                    // replaces the previous one on the RecyclerView.
                    dataAdapter = new DelBoyAllotedOrderAdapter(context, allottedorderlist, 2);
                    rvDelBoyHistory.setAdapter(dataAdapter);
                    dataAdapter.notifyDataSetChanged();

                    // An empty array still counts as success and shows the no-record layout
                    // instead of the list.
                    if (allottedorderlist.size() > 0) {
                        recyclerViewLayout.setVisibility(View.VISIBLE);
                        noRecordLayout.setVisibility(View.GONE);
                    } else {
                        recyclerViewLayout.setVisibility(View.GONE);
                        noRecordLayout.setVisibility(View.VISIBLE);
                    }
                    spotsDialog.dismiss();
                } else {
                    spotsDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                spotsDialog.dismiss();
                // The failure is kept in the local log with the staff and distributor ids and the
                // exception text, tagged as coming from GetResponse.
                LogModel logModel = new LogModel();

                logModel.setLogFor("Android-DeliveryBoy");
                logModel.setLogClass("Delivery Boy Allotted Orders History");
                logModel.setLog_method("GetResponse ");
                logModel.setStaffRefNo(staffRefNo);
                logModel.setDistributorId(distributorId);
                logModel.setException(e.toString());
                logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
                logDBAdapter.insertLogDetails(logModel);
            }
        }
    }

    /**
     * Handles any failed request: it closes the progress dialog, explains the failure to the user
     * and writes a log row.
     */
    class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            spotsDialog.dismiss();
            // networkResponse is null when no reply arrived, so the status check is guarded; a 401
            // gets its own session message.
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                // This dialog cannot be cancelled and is closed with OK.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { }
                });

                builder.show();
            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { }
                });
                builder.show();
            } else {
                // Every other error, including non-401 HTTP statuses and unparseable replies,
                // falls to the generic dialog.
                messageDialog("Please check your network connection and try again", "Something went wrong!");
            }
            spotsDialog.dismiss();

            // Every error path records error.toString() in the local log, tagged as GetError.
            LogModel logModel = new LogModel();

            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Allotted Orders History");
            logModel.setLog_method("GetError ");
            logModel.setStaffRefNo(staffRefNo);
            logModel.setDistributorId(distributorId);
            logModel.setException(error.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }
}
