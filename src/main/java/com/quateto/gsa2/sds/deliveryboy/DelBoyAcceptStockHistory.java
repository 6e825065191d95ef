/*
 * Shows the delivery person's stock allotment history for a chosen date range, fetched from the
 * server and listed in a RecyclerView. onCreate builds the views and reads the distributor and
 * staff ids. onResume, and each date pick that leaves a valid range, calls
 * serviceAcceptStockHistory, which posts the range with a bearer token through one reused Volley
 * queue. GetResponse turns the returned array into models and switches between the list and the
 * no-record layout, while GetError picks an alert by failure type. Both date fields start at today
 * and are kept as dd-MM-yyyy text, and a from date after the to date resets both to today instead
 * of loading.
 */
package com.quateto.gsa2.sds.deliveryboy;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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
import com.quateto.gsa2.sds.adapter.DelBoyAcceptStockHistoryAdapter;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.models.DeliveryBoyAcceptStockModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import dmax.dialog.SpotsDialog;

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

public class DelBoyAcceptStockHistory extends AppCompatActivity {

    /**
     * Holds the activity itself and is used for resources, dialogs, shared values and the request
     * queue.
     */
    private Context context;
    /**
     * txtFromDate and txtToDate hold the range as dd-MM-yyyy text, and that text is what is sent
     * as FromDate and ToDate.
     */
    private TextView txt_toolbar_title,toDateView,fromDateView,txtToDate,txtFromDate;
    private LinearLayout llToolbarBack,noRecordLayout,recyclerViewLayout;
    private SharedPreferences sharedPreferences;
    private Typeface objTypefaceRegular;
    private SimpleDateFormat dateFormat_ddMMyy;
    /**
     * Captured once in init, so every date picker opens on the day the screen was created, not on
     * the date currently shown.
     */
    private Calendar calendar;
    private String  distributorId, staffRefNo, strCurrentDate;
    public static Dialog dialog;
    /**
     * Raw list of DeliveryBoyAcceptStockModel, replaced by a new list on every response.
     */
    private ArrayList acceptStockList;
    public DelBoyAcceptStockHistoryAdapter dataAdapter;
    public RecyclerView rvDelBoyHistory;
    private RecyclerView.LayoutManager layoutManager;
    private AlertDialog spotsDialog;
    /**
     * Created lazily on the first load, reused for later loads, and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    public LogDBAdapter logDBAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_boy_history);
        context = DelBoyAcceptStockHistory.this;
        logDBAdapter = new LogDBAdapter(DelBoyAcceptStockHistory.this);
        sharedPreferences = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        // init must run after context is assigned because it reads resources and builds dialogs
        // from it, and it fills the date fields that the first load in onResume reads.
        init();

        SharedValues sharedValues = new SharedValues(context);
        // These ids are sent with every request as DistId and StaffRefNo.
        distributorId = sharedValues.sharedPref_distributorId();
        staffRefNo = sharedValues.sharedPref_StaffRefNo();

        rvDelBoyHistory = (RecyclerView) findViewById(R.id.rvDelBoyHistory);
        rvDelBoyHistory.setHasFixedSize(true);
        rvDelBoyHistory.setNestedScrollingEnabled(false);

        layoutManager = new LinearLayoutManager(this);
        rvDelBoyHistory.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so coming back from another screen reloads the
        // list for the range currently shown.
        serviceAcceptStockHistory();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers, so queued requests are not sent after the
            // screen is gone.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void init(){
        // One pattern, dd-MM-yyyy, is used for display, for parsing in setDate and for the request
        // body.
        dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();

        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setText(context.getResources().getString(R.string.AcceptedStockHistory));

        try{
            // Not cancelable, so the user cannot close it while loading, and only the response or
            // error handlers dismiss it.
            spotsDialog = new SpotsDialog.Builder()
                    .setContext(context)
                    .setCancelable(false)
                    .build();
        }catch (Exception e){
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

        fromDateView = (TextView) findViewById(R.id.fromDateView);
        toDateView = (TextView) findViewById(R.id.toDateView);

        txtFromDate = (TextView) findViewById(R.id.txtFromDate);
        // Both fields start as today, so the first load covers a single day.
        txtFromDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));
        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 selects the from field, and any other value selects the to field.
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

    /**
     * Requires init to have run, since it reads both date fields and shows spotsDialog.
     */
    private void serviceAcceptStockHistory(){
        try{
            // When offline, no progress dialog is shown and no request is made, only an alert.
            if (Constant.isNetworkAvailable(context)){
                // Shown before the request is queued and dismissed by GetResponse or GetError.
                spotsDialog.show();

                final SharedValues sharedValues = new SharedValues(context);
                // The token is read on every call, so a token stored since the last load is used.
                final String mTokenType = sharedValues.sharedPref_Token();

                String loadAccPath = "https://smartdelivery.example/smartdeliveryAPI/StockAllotment/StockAllotmentHistory";

                JSONObject request_object = new JSONObject();
                request_object.put("StaffRefNo",this.staffRefNo);
                request_object.put("DistId",this.distributorId);
                request_object.put("Status","DB");
                request_object.put("FromDate",txtFromDate.getText().toString());
                request_object.put("ToDate",txtToDate.getText().toString());

                // One queue is created on first use and its cache is cleared on each call, so every load
                // goes to the server.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                }
                requestQueue.getCache().clear();

                JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, loadAccPath,
                        request_object, new GetResponse(), new GetError()) {

                    @Override
                    public Map<String, String> getHeaders() {
                        // Replaces the default headers with only the Authorization header, of the
                        // form "Bearer " plus the stored token.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("Authorization", "Bearer " + mTokenType);
                        return params;
                    }

                };
                // Volley delivers the result to GetResponse or GetError on the main thread, which
                // lets them touch views directly.
                requestQueue.add(jsObjRequest);
            }else{
                messageDialog("Internet Not Available !","No Internet");
            }
        }catch (Exception e){
            e.printStackTrace();

            Date d = Calendar.getInstance().getTime();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Accept Stock History");
            logModel.setLog_method("serviceAcceptStockHistory");
            logModel.setStaffRefNo(staffRefNo);
            logModel.setLog_data(distributorId);
            logModel.setException(e.toString());
            // The time is stored as Date.toString text, not in the dd-MM-yyyy display pattern.
            logModel.setDateTime(String.valueOf(d));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    class GetResponse implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            // A fresh list per response means earlier rows are never merged in, and the old
            // adapter stays attached until a new one is set.
            acceptStockList = new ArrayList();
            try {
                String status = response.getString("Status");
                // Any status other than "Success" only closes the progress dialog and leaves the
                // list as it was.
                if (status.equals("Success")) {
                    JSONArray errorJsonErrorArray = response.getJSONArray("StockAllotmentHistory");
                    for (int i = 0; i < errorJsonErrorArray.length(); i++) {
                        // Every entry must carry all eight keys, because getString throws on a
                        // missing one, and the catch below then skips the whole list update.
                        JSONObject jsonErrorObject = errorJsonErrorArray.getJSONObject(i);
                        DeliveryBoyAcceptStockModel acceptHistoryModel = new DeliveryBoyAcceptStockModel();
                        acceptHistoryModel.setAllotmentDateTime(jsonErrorObject.getString("AllotmentDate"));
                        acceptHistoryModel.setAllotmentId(jsonErrorObject.getString("StockAllotmentId"));
                        acceptHistoryModel.setLanteLorName(jsonErrorObject.getString("LanteLor"));
                        acceptHistoryModel.setVehicleNumber(jsonErrorObject.getString("VehicleNo"));
                        acceptHistoryModel.setIsAccepted(jsonErrorObject.getString("IsAccepted"));
                        acceptHistoryModel.setAcceptedDate(jsonErrorObject.getString("AcceptedDatetime"));
                        acceptHistoryModel.setFilledQuantity(jsonErrorObject.getString("FilledQuantity"));
                        acceptHistoryModel.setEmptyQuantity(jsonErrorObject.getString("EmptyQuantity"));
                        acceptStockList.add(acceptHistoryModel);
                    }
                    // An empty array shows the no-record layout and hides the list.
                    if (acceptStockList.size() > 0) {
                        noRecordLayout.setVisibility(View.GONE);
                        recyclerViewLayout.setVisibility(View.VISIBLE);
                        // A new adapter is built for each non-empty result rather than updating
                        // the old one.
                        dataAdapter = new DelBoyAcceptStockHistoryAdapter(context, acceptStockList);
                        rvDelBoyHistory.setAdapter(dataAdapter);
                        dataAdapter.notifyDataSetChanged();
                    } else {
                        noRecordLayout.setVisibility(View.VISIBLE);
                        recyclerViewLayout.setVisibility(View.GONE);
                    }
                    spotsDialog.dismiss();
                } else {
                    spotsDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                spotsDialog.dismiss();
            }
        }
    }

    /**
     * Chooses an alert by the kind of failure, checked in this order: HTTP 401, then timeout or no
     * connection, then anything else.
     */
    class GetError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // The progress dialog is dismissed before any branch, so it closes for every error.
            spotsDialog.dismiss();
            // Timeouts and connection failures carry no network response
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                // The OK button only closes the alert, with no retry or new login.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }else if(error instanceof TimeoutError|| error instanceof NoConnectionError)
            {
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
            }else{
                // Covers every other failure, such as a non-401 HTTP status or a response Volley
                // could not parse as JSON.
                messageDialog("Please try again.","Something went wrong");
            }
        }
    }

    /**
     * Sets one end of the range from a date picker, normalises it, then either reloads or rejects
     * the range.
     */
    private void setDate(final int flag) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
                if (flag == 1){
                    // The picker's month is zero-based, hence the plus one, and the text is
                    // unpadded: day 5 with month index 2 gives "5-3-" followed by the year.
                    txtFromDate.setText(String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year));
                    String inputPattern = txtFromDate.getText().toString();
                    try {
                        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                        // Parsing and formatting again pads day and month to two digits, turning
                        // "5-3-" plus year into "05-03-" plus year.
                        String outputPattern = inputFormat.format(inputFormat.parse(inputPattern));
                        txtFromDate.setText(outputPattern);
                    } catch (ParseException e) {
                    }
                }else {
                    txtToDate.setText(String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year));
                    String inputPattern = txtToDate.getText().toString();
                    try {
                        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                        String outputPattern = inputFormat.format(inputFormat.parse(inputPattern));
                        txtToDate.setText(outputPattern);
                    } catch (ParseException e) {
                    }
                }

                // Reads both fields back as dates, so the comparison uses the value just picked
                // and the other field's current value.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                try{
                    Date fromDate = dateFormat.parse(txtFromDate.getText().toString());
                    Date toDate = dateFormat.parse(txtToDate.getText().toString());

                    // compareTo is positive only when the from date is later, so equal dates count
                    // as a valid one-day range and trigger a load.
                    int date = fromDate.compareTo(toDate);
                    if (date >= 1){
                        // Both fields are reset to today before the alert, and no request is sent
                        // for the rejected range.
                        strCurrentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
                        txtFromDate.setText(strCurrentDate);
                        txtToDate.setText(strCurrentDate);
                        messageDialog("To Date should be Greater than From Date","Alert !");
                    }else{
                        serviceAcceptStockHistory();
                    }
                }catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Limits the picker to today or earlier, so neither end of the range can be in the future.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Shows a modal alert with a single OK button that only closes it, and any failure while
     * building or showing it is printed and ignored.
     */
    private void messageDialog(String errorMessage,String title){
        try{
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(errorMessage);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
