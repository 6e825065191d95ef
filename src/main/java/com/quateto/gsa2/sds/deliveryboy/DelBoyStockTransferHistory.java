/*
 * Shows a delivery boy's stock transfer history for a chosen date range. Each time the activity
 * resumes, serviceStockTransferHistory posts the distributor id, the staff reference number and
 * the two dd-MM-yyyy dates shown in the from and to fields, with a bearer token header.
 * GetResponse then rebuilds the list and the recycler adapter, and GetError shows a dialog that
 * depends on the kind of failure. Both date fields start at today; picking a date through setDate
 * rewrites the field, checks that the range is in order and fetches again. Exceptions and error
 * responses are written to the local log database, and a progress dialog covers the time between
 * sending a request and either callback.
 */
package com.quateto.gsa2.sds.deliveryboy;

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
import com.quateto.gsa2.sds.adapter.DelBoyStockTransHistoryAdapter;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.models.DeliveryBoyStockTransferModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.models.StockTransHistoryItemModel;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import dmax.dialog.SpotsDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DelBoyStockTransferHistory extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;
    /**
     * Built in init, shown just before a request is queued, and dismissed in GetResponse or
     * GetError.
     */
    AlertDialog spotsDialog;
    LogDBAdapter logDBAdapter;
    LinearLayout llToolbarBack, noRecordLayout, recyclerViewLayout;
    Dialog dialog;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView rvDelBoyHistory;
    TextView txt_toolbar_title, fromDateView, toDateView, txtFromDate, txtToDate;
    Calendar calendar;
    String distributorId;
    String deliveryBoyId;
    /**
     * Holds the rows of the latest successful response in reverse server order; it is cleared at
     * the start of every response and is the same list the adapter displays.
     */
    ArrayList<DeliveryBoyStockTransferModel> transferredStockList;
    DelBoyStockTransHistoryAdapter dataAdapter;
    ArrayList<StockTransHistoryItemModel> transferredItemsList;
    SimpleDateFormat dateFormat_ddMMyy;
    /**
     * Each call to setDate refills these three fields with today's year, month index and day.
     */
    int mYear = 0, mMonth = 0, mDay = 0;
    SimpleDateFormat dateFormatter;
    Date fromDate;
    String strCurrentDate;
    Date toDate;
    /**
     * Created on the first request and reused for later ones; it is stopped in onDestroy.
     */
    RequestQueue mQueue;


    @Override

    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_boy_history);
        context = DelBoyStockTransferHistory.this;
        logDBAdapter = new LogDBAdapter(this);

        // init looks up views and uses context, so it must run after setContentView and after
        // context is assigned.
        init();

        // These ids are read once here; serviceStockTransferHistory reads the distributor id again
        // on each call.
        distributorId = new SharedValues(context).sharedPref_distributorId();
        deliveryBoyId = new SharedValues(context).sharedPref_StaffRefNo();

        rvDelBoyHistory = (RecyclerView)findViewById(R.id.rvDelBoyHistory);
        // The list's own bounds do not depend on its contents, so a change to the adapter does not
        // trigger a new layout pass of the RecyclerView itself.
        rvDelBoyHistory.setHasFixedSize(true);
        rvDelBoyHistory.setNestedScrollingEnabled(false);
        // The lists are created here, before onResume, because GetResponse calls size() on them as
        // soon as the first response arrives.
        transferredStockList = new ArrayList<>();
        transferredItemsList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        rvDelBoyHistory.setLayoutManager(layoutManager);


    }

    public void onResume(){

        super.onResume();
        // Fetches again each time the activity returns to the foreground, using whatever dates the
        // fields currently show. On the first start, both fields show today.
        serviceStockTransferHistory();


    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still waiting are not processed
        // after the activity is destroyed.
        if (mQueue != null) mQueue.stop();
        super.onDestroy();
    }

    public void init(){
        // Only dateFormat_ddMMyy is used in this class. It sets the starting text of both date
        // fields, and the same pattern is sent to the server and parsed in setDate.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();

        sharedPreferences = context.getSharedPreferences("SDS_PREF", context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setText(context.getResources().getString(R.string.StockTransferHistory));

        // If the progress dialog cannot be built, the exception is swallowed and spotsDialog
        // remains null.
        try {
            spotsDialog = new SpotsDialog.Builder().setContext(context).setCancelable(false).build();
        } catch (Exception e) {

        }

        llToolbarBack = findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noRecordLayout = (LinearLayout) findViewById(R.id.noRecordLayout);
        recyclerViewLayout = (LinearLayout)findViewById(R.id.recyclerViewLayout);
        fromDateView = (TextView) findViewById(R.id.fromDateView);
        toDateView = (TextView) findViewById(R.id.toDateView);

        txtFromDate = (TextView) findViewById(R.id.txtFromDate);
        // Both fields start on the same day, so the first request covers today only.
        txtFromDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));
        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A flag of 1 edits the from date; any other value edits the to date.
                setDate(1);

            }
        });

        txtToDate = (TextView) findViewById(R.id.txtToDate);
        txtToDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));
        txtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate(2);
            }
        });
    }
    private void serviceStockTransferHistory() {
        try {
            // When offline, only a dialog is shown and no request is made.
            if (Constant.isNetworkAvailable(context)) {

                spotsDialog.show();
                String stockUrl = "https://smartdelivery.hpcl.co.in/smartdeliveryAPI/StockTransfer/StockTransHistory/";
                JSONObject postParam = new JSONObject();
                // The id is re-read on every call, so the log entries written by the callbacks
                // carry the current value.
                distributorId = new SharedValues(context).sharedPref_distributorId();
                postParam.put("DeliveryboyId", new SharedValues(context).sharedPref_StaffRefNo());
                postParam.put("DistId", distributorId);
                // The dates go to the server exactly as displayed, zero-padded as dd-MM-yyyy.
                postParam.put("FromDate",txtFromDate.getText().toString());
                postParam.put("ToDate",txtToDate.getText().toString());
                if (mQueue == null) mQueue = Volley.newRequestQueue(context);
                // One queue is reused for every request, and its cache is cleared so the history is
                // always fetched fresh.
                mQueue.getCache().clear();
                // A POST with a JSON body. Volley delivers the parsed reply to GetResponse and any
                // failure to GetError, both on the main thread.
                JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, stockUrl, postParam, new GetResponse(), new GetError()) {

                    // The token is read when Volley builds the headers, so a token saved after the
                    // request was created is still used.
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<String, String>();

                        headers.put("Authorization", "Bearer " + new SharedValues(context).sharedPref_Token());
                        return headers;
                    }
                };
                mQueue.add(jsonRequest);
            } else {
                // messageDialog takes the message first and the title second.
                messageDialog("No Network", "Internet Not Available !");
            }
        } catch (Exception e)
        {
            // Any exception from building the body, showing the dialog or queueing the request is
            // logged locally and never shown to the user.
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - DeliveryBoy ");
            logModel.setLogClass("Delivery Boy Stock Transfer Activity");
            logModel.setLog_method("serviceStockTransferHistory");
            logModel.setDistributorId(distributorId);
            logModel.setException(e.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }
    private class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {

            // Dismissing first keeps the spinner from staying over whichever dialog follows.
            spotsDialog.dismiss();
            // For a 401 status, the non-cancelable dialog has no button, so it stays on screen for
            // as long as the activity is visible.
            if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.show();
            } else {
                // Timeouts and missing connections get a prompt whose OK button only closes it; no
                // new request is sent.
                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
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
                    // This branch covers every other failure, such as a response with a non-401
                    // error status.
                    messageDialog("Please check your network connection and try again", "Something went wrong!");
                }
            }

            // Every error path, including a 401, is also written to the log database.
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - DeliveryBoy ");
            logModel.setLogClass("Delivery BoyStock transfer activity");
            logModel.setLog_method("Geterror");
            logModel.setDistributorId(distributorId);
            logModel.setException(volleyError.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }
    class GetResponse implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {


            spotsDialog.dismiss();
            // Old rows are cleared before parsing so that they never mix with new ones. The
            // adapter is told at once because it shares this list.
            if (transferredStockList.size() > 0)
            {
                transferredStockList.clear();
                if (dataAdapter != null) dataAdapter.notifyDataSetChanged();
            }
            if (transferredItemsList.size() > 0)
            {
                transferredItemsList.clear();
            }

            try {
                // If Status is anything other than Success, the list stays empty and the visible
                // layouts are left as they were. A missing Status or StockTransDetails key throws
                // and is logged below.
                if (response.getString("Status").equals("Success"))
                {
                    JSONArray jsonArray = response.getJSONArray("StockTransDetails");
                    DeliveryBoyStockTransferModel model = new DeliveryBoyStockTransferModel();

                    // Each array entry becomes one model. getString throws on any missing key,
                    // which stops the loop; the rows parsed so far stay in the list, but the
                    // adapter is not replaced.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                        model = new DeliveryBoyStockTransferModel();
                        model.setStockTransferId(jsonObj.getString("StockTransferId"));
                        model.setStockTransferNo(jsonObj.getString("StockTransferNo"));
                        model.setStockTransferDate(jsonObj.getString("TransDate"));
                        model.setVehicleNo(jsonObj.getString("VehicleNo"));
                        model.setTransferTo(jsonObj.getString("TransferedTo"));
                        model.setName(jsonObj.getString("lantelorName"));
                        model.setTotalQuantity(jsonObj.getString("Total"));
                        model.setIsAccepted(jsonObj.getString("IsAccepted"));
                        model.setFilledQty(jsonObj.getString("FilledQty"));
                        model.setEmptyQty(jsonObj.getString("EmptyQty"));
                        model.setDefectiveQty(jsonObj.getString("DefectiveQty"));

                        transferredStockList.add(model);
                    }
                    spotsDialog.dismiss();

                    if (transferredStockList.size() > 0)
                    {                        recyclerViewLayout.setVisibility(View.VISIBLE);
                        noRecordLayout.setVisibility(View.GONE);
                        // Reversing puts the last server entry first; a server order of A, B, C is
                        // shown as C, B, A.
                        Collections.reverse(transferredStockList);
                        // Each successful response gets a new adapter bound to the refilled list.
                        dataAdapter = new DelBoyStockTransHistoryAdapter(context, transferredStockList);
                        rvDelBoyHistory.setAdapter(dataAdapter);
                        dataAdapter.notifyDataSetChanged();

                    }
                    else
                        {
                        // An empty StockTransDetails array swaps the list for the no-record
                        // layout.
                        recyclerViewLayout.setVisibility(View.GONE);
                        noRecordLayout.setVisibility(View.VISIBLE);

                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                spotsDialog.dismiss();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - DeliveryBoy ");
                logModel.setLogClass("Delivery Boy Stock Transfer Activity");
                logModel.setLog_method("GetResponse");
                logModel.setDistributorId(distributorId);
                logModel.setException(e.toString());
                logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
                logDBAdapter.insertLogDetails(logModel);
            }
        }
    }

    /**
     * Opens a picker for one of the two fields. After a date is picked, it reformats the field,
     * then either resets both fields or fetches the history again.
     */
    private void setDate(final int flag) {
        // The picker opens on the date held by the calendar field, which was captured when init
        // ran; c only fills mYear, mMonth and mDay.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth)
                    {
                                // normalise the picked date to zero-padded dd-MM-yyyy
                                try {
                                      if (flag == 1) {
                                             // monthOfYear is zero-based, hence the +1. Day 7 with
                                             // monthOfYear 2 gives "7-3-" plus the year. Parsing
                                             // and reformatting it below turns it into "07-03-"
                                             // plus the year, the padded form the server receives.
                                             txtFromDate.setText(String.valueOf(dayOfMonth) + "-" + (monthOfYear + 1) + "-" + year);
                                             String input = txtFromDate.getText().toString();
                                             SimpleDateFormat inputformat = new SimpleDateFormat("dd-MM-yyyy");
                                             SimpleDateFormat outputformat = new SimpleDateFormat("dd-MM-yyyy");
                                             Date date = null;
                                             date = inputformat.parse(input);
                                             String outputText = outputformat.format(date);
                                                txtFromDate.setText(outputText);

                                          } else {
                                              txtToDate.setText(String.valueOf(dayOfMonth) + "-" + (monthOfYear + 1) + "-" + year);
                                             String input = txtToDate.getText().toString();
                                             SimpleDateFormat inputformat = new SimpleDateFormat("dd-MM-yyyy");
                                             SimpleDateFormat outputformat = new SimpleDateFormat("dd-MM-yyyy");
                                             Date date = null;
                                             date = inputformat.parse(input);
                                             String outputText = outputformat.format(date);
                                             txtToDate.setText(outputText);

                                        }
                                    }

                                    catch (ParseException ex) {
                                    }

                                try {
                                          SimpleDateFormat dateFormat_Current = new SimpleDateFormat("dd-MM-yyyy");


                                          // compareTo gives 1 only when the from date is later
                                          // than the to date. Equal dates give 0 and pass, so a
                                          // single-day range is allowed.
                                          if (dateFormat_Current.parse(txtFromDate.getText().toString()).compareTo(dateFormat_Current.parse(txtToDate.getText().toString())) >= 1)
                                          {
                                              // An out-of-order range is not sent; both fields go
                                              // back to today and the user is alerted.
                                              strCurrentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                                              txtFromDate.setText(strCurrentDate);
                                              txtToDate.setText(strCurrentDate);
                                              messageDialog("To Date should be Greater than From Date", "Alert !");

                                          }
                                          else
                                              {
                                                  // A valid range is fetched right away, without
                                                  // waiting for onResume.
                                                  serviceStockTransferHistory();
                                          }

                                    }

                                    catch (ParseException ex) {
                                        ex.printStackTrace();
                                    }


                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Dates after today cannot be picked in either field.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        datePickerDialog.show();
    }

    /**
     * Shows a non-cancelable dialog whose OK button only closes it. A failure while building or
     * showing it, such as the window being gone, is printed and otherwise ignored.
     */
    private void messageDialog(String error, String title) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(error);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
