/*
 * Lets the user pick a from and to date, posts them with the stored distributor id, staff
 * reference and bearer token to an order endpoint, and lists the delivered orders it returns in a
 * RecyclerView, or shows an empty-state layout instead. init builds the date formats, progress
 * dialog and views and sets both date labels to today, so onStart can read them straight away and
 * load today's orders. Each date pick and each onStart leads into downloadDeliveredOrderHistory.
 * Its Volley reply goes either to GetResponse, which fills arrListOrderHistory and hands it to
 * populateViewWithData, or to GetError, which chooses a dialog. Failures along the way are written
 * as LogModel rows through LogDBAdapter rather than thrown.
 */
package com.quateto.gsa2.sds.helper;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.adapter.HelperDeliveredOrderHistoryAdapter;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.models.ConsumerOrderInfoModel;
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

public class HelperDeliveredOrderHistory extends AppCompatActivity {

    LinearLayout parentLinearLayout, noRecordLayout, recyclerViewLayout, llToolbarBack;
    RecyclerView recyclerView;
    SimpleDateFormat dateFormat_yyMMdd,dateFormat_ddMMyy;
    Typeface objTypefaceRegular;
    /**
     * txtInvoiceFromDate and txtInvoiceToDate hold the chosen range as dd-MM-yyyy text and are the
     * only place the range is stored between picks; every download reads both labels back.
     */
    TextView txtInvoiceFromDate,txtInvoiceToDate,txt_toolbar_title,fromDateView,toDateView;
    /**
     * Captured once in init and never moved afterwards, so both pickers always open at the day and
     * month the screen was created, not at the last date picked.
     */
    Calendar calendar;
    /**
     * The range in dd-MM-yyyy form, shared by both picker callbacks and onStart; it is the same
     * text that goes into the FromDate and ToDate fields of the request body.
     */
    String strFromDate = null,strToDate = null;
    ProgressDialog progressDialog;
    /**
     * Reused for every reply: GetResponse clears it before parsing, and the adapter built in
     * populateViewWithData is given this same list object.
     */
    ArrayList<ConsumerOrderInfoModel> arrListOrderHistory = new ArrayList<>();

    Context context;
    private RecyclerView.LayoutManager layoutManager = null;
    HelperDeliveredOrderHistoryAdapter dataAdapter;
    android.content.SharedPreferences sharedPreferences;
    android.content.SharedPreferences.Editor editor;
    /**
     * Parsed copies of the range, used only for the from-not-after-to check in the picker
     * callbacks.
     */
    Date fromDate,toDate;
    SharedValues sharedValues;
    LogDBAdapter logDBAdapter;
    /**
     * Created lazily by the first download and kept for the life of the activity; null until then,
     * which is why onDestroy checks it.
     */
    private RequestQueue requestQueue;

    /**
     * Stops the queue's dispatchers when the activity goes away, so queued requests are not
     * processed further; skipped if no download ever ran.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view and would get nulls
        // without it.
        setContentView(R.layout.activity_helper_delivered_order_history);
        context= this;
        sharedValues = new SharedValues(this);
        logDBAdapter = new LogDBAdapter(context);
        // init also assigns the date labels and the calendar that the click listeners below depend
        // on, so it has to run before they are attached.
        init();

        recyclerView = findViewById(R.id.helperDeliveredOrderRecyclerView);
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change; nested scrolling is turned off so it scrolls along with its parent layout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        try {
            // Picking a from date rewrites the from label, re-reads both labels and downloads
            // right away when the range is valid; there is no separate search button.
            txtInvoiceFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // date picker opened at the calendar's current date, month and year
                    DatePickerDialog fromdatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        // Calendar months are zero-based, the same as monthOfYear, so the picked
                        // values can be passed to set unchanged; the time of day stays at the
                        // current time but is dropped by the dd-MM-yyyy format.
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            Calendar newDate = Calendar.getInstance();
                            newDate.set(year, monthOfYear, dayOfMonth);
                            txtInvoiceFromDate.setText(dateFormat_ddMMyy.format(newDate.getTime()));
                            try {
                                // Both labels are read back, not just the one picked, because the
                                // other label may hold an earlier pick; parsing and re-formatting
                                // keeps the strings in dd-MM-yyyy form.
                                strFromDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()));
                                strToDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            //To Chk From and To date
                            try {
                                fromDate = dateFormat_ddMMyy.parse(strFromDate);
                                toDate = dateFormat_ddMMyy.parse(strToDate);
                                // compareTo is at most zero when the dates are equal or from comes
                                // first, so a one-day range is allowed. For example, from day 10
                                // and to day 5 of the same month gives a positive result and shows
                                // the invalid-dates dialog without downloading.
                                if(fromDate.compareTo(toDate)<=0){
                                    downloadDeliveredOrderHistory(strFromDate,strToDate);
                                }
                                else {
                                    showDialog(R.string.please_select_valid_dates, R.string.invalid_date, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    // set maximum date to be selected as today's date
                    fromdatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                    fromdatePicker.show();
                }
            });

            // Mirrors the from-date listener: it rewrites the to label, re-validates the whole
            // range and downloads, using a different dialog title when the range is reversed.
            txtInvoiceToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog toDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
                            Calendar newDate = Calendar.getInstance();
                            newDate.set(year, monthOfYear, dayOfMonth);
                            txtInvoiceToDate.setText(dateFormat_ddMMyy.format(newDate.getTime()));
                            try {
                                strFromDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()));
                                strToDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            //To Chk From and To date
                            try {
                                fromDate = dateFormat_ddMMyy.parse(strFromDate);
                                toDate = dateFormat_ddMMyy.parse(strToDate);
                                if(fromDate.compareTo(toDate)<=0){
                                    downloadDeliveredOrderHistory(strFromDate,strToDate);
                                }
                                else {
                                    showDialog(R.string.please_select_valid_dates, R.string.invoice_date, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
                    // set maximum date to be selected as today's date
                    toDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                    // show the dialog
                    toDatePicker.show();
                }
            });
        }
        catch (Exception exception){
            exception.printStackTrace();
            // Each catch block in this class builds a LogModel with the same module and class
            // tags, the current staff reference and distributor id, a timestamp and LogId "0",
            // then stores it locally through LogDBAdapter.
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperDeliveredOrderHistory");
            logModel.setLog_method("onCreate()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data("");
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(exception.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Runs on every start, including a return from another screen, so the list is re-fetched each
     * time for whatever range the labels currently show.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The snackbar is only a notice; the download below is still attempted and then shows
            // its own no-network dialog.
            if (!Constant.isNetworkAvailable(context)) {
                Snackbar.make(parentLinearLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
            }
            // Read the selected dates
            strFromDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()));
            strToDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()));
            downloadDeliveredOrderHistory(strFromDate,strToDate);
        } catch (ParseException e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperDeliveredOrderHistory");
            logModel.setLog_method("onStart()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(e.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Builds the formatters and progress dialog, finds every view, scales the text and sets both
     * date labels to today. It is called from onCreate before any click listener or onStart reads
     * these fields.
     */
    void init(){
        try{
            // dd-MM-yyyy is the format shown in the labels and sent to the server; English locale
            // keeps the digits and parsing independent of the device language.
            dateFormat_yyMMdd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            calendar = Calendar.getInstance();

            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(getResources().getString(R.string.please_wait));
            progressDialog.setMessage(getResources().getString(R.string.loading));
            // Not cancelable, so it stays on screen until GetResponse or GetError dismisses it.
            progressDialog.setCancelable(false);

            objTypefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

            // Mode 0 is private mode; the stored width value read below is a screen width in
            // pixels.
            sharedPreferences = getSharedPreferences("SDS_PREF", 0);
            editor = sharedPreferences.edit();

            parentLinearLayout = findViewById(R.id.parentLinearLayout);

            txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
            txt_toolbar_title.setText(R.string.delivered_order_history);
            // Unit 0 is pixels, so text scales with the stored width: a width of 1080 gives 54 px
            // for the title and 1080 times 0.04, cast to 43 px, for the labels below. With no
            // stored width the size is 0.
            txt_toolbar_title.setTextSize(0, (int) (sharedPreferences.getInt("width", 0) * 0.05));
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
            fromDateView.setTextSize(0, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            fromDateView.setTypeface(objTypefaceRegular);

            toDateView = findViewById(R.id.toDateView);
            toDateView.setTextSize(0, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            toDateView.setTypeface(objTypefaceRegular);

            txtInvoiceFromDate = findViewById(R.id.fromDate);
            txtInvoiceFromDate.setTextSize(0, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            txtInvoiceFromDate.setTypeface(objTypefaceRegular);
            // Both labels start at the same day, so the first range is valid and onStart can
            // download without waiting for a pick.
            txtInvoiceFromDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));

            txtInvoiceToDate = findViewById(R.id.toDate);
            txtInvoiceToDate.setTextSize(0, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            txtInvoiceToDate.setTypeface(objTypefaceRegular);
            txtInvoiceToDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));
        }
        catch (Exception exception){
            exception.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperDeliveredOrderHistory");
            logModel.setLog_method("init()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(exception.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(exception.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Sends one POST with the distributor id, staff reference and the given dd-MM-yyyy dates,
     * after showing the progress dialog; the reply arrives later on the main thread in GetResponse
     * or GetError. With no network it shows a dialog and sends nothing.
     */
    void downloadDeliveredOrderHistory(String strFromDate, String strToDate){
        try {
            if (Constant.isNetworkAvailable(context)) {
                // One queue is made on first use and reused, and its cache is cleared so a reply
                // is not served from an earlier cached result.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                }
                requestQueue.getCache().clear();
                // Shown before the request is queued; only the two listener classes dismiss it, so
                // a request that is never answered leaves the dialog up.
                progressDialog.show();
                JSONObject jsonObjectBody = null;
                try {
                    // The object is created before any field is added, so if a put fails the
                    // partly filled body is still sent below.
                    jsonObjectBody = new JSONObject();
                    jsonObjectBody.put("DistributorId",sharedValues.sharedPref_distributorId());
                    jsonObjectBody.put("StaffRefNo", sharedValues.sharedPref_staffRefNo());
                    jsonObjectBody.put("FromDate", strFromDate);
                    jsonObjectBody.put("ToDate", strToDate);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    LogModel logModel = new LogModel();
                    logModel.setLogFor("Android - Helper");
                    logModel.setLogClass("HelperDeliveredOrderHistory");
                    logModel.setLog_method("downloadDeliveredOrderHistory()- building json body");
                    logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                    logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                    logModel.setLog_data("");
                    logModel.setDateTime(Constant.getTodaysDate());
                    logModel.setException(exception.toString());
                    logModel.setLogId("0");
                    logDBAdapter.insertLogDetails(logModel);
                }

                String URL = "https://orders.example/api/Order/GetDeliveredOrderForAddiDelBoy/";
                // method 1 is POST
                JsonObjectRequest request = new JsonObjectRequest(1, URL, jsonObjectBody, new GetResponse(), new GetError()) {

                    // Called by Volley when it sends the request, so the token is read from
                    // SharedValues at send time; no other headers are added here.
                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                        return params;
                    }
                };
                // Queued requests run on Volley's own threads and do not block onCreate or
                // onStart.
                requestQueue.add(request);
            }
            else {
                showDialog(R.string.please_check_network, R.string.no_network, false);
            }

        }
        catch (Exception exception){
            exception.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperDeliveredOrderHistory");
            logModel.setLog_method("downloadDeliveredOrderHistory()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(exception.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(exception.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    private class GetResponse implements com.android.volley.Response.Listener<JSONObject> {
        /**
         * Turns a reply into ConsumerOrderInfoModel rows. The status is compared to Success
         * ignoring case; any other status shows the empty-state layout without parsing. The
         * progress dialog is dismissed after the try, so it closes both on success and on the
         * caught parse errors.
         */
        @Override
        public void onResponse(JSONObject response) {
            System.out.println("PendingAcceptStockResponse=$response");
            // Cleared before parsing so a reply replaces the previous results instead of adding to
            // them.
            arrListOrderHistory.clear();
            try {
                String status = response.getString("Status");
                if (status.equalsIgnoreCase("Success")) {

                    JSONArray jsonArray = response.optJSONArray("DeliveredOrderAddDelBoyList");

                    // Every field is read with getString, so a missing key in any element throws
                    // JSONException, stops the loop and skips populateViewWithData; items parsed
                    // before that point stay in the list.
                    if(jsonArray.length() >=1){
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);

                            ConsumerOrderInfoModel obj = new ConsumerOrderInfoModel();
                            obj.setTripId(jsonObject.getString("TripId"));
                            obj.setTripNo(jsonObject.getString("TripNo"));
                            obj.setTripDate(jsonObject.getString("TripDate"));
                            // SequenceNo arrives as text and is parsed to int; a non-numeric value
                            // throws NumberFormatException, which the catch below handles like a
                            // missing key.
                            obj.setSequenceNo(Integer.parseInt(jsonObject.getString("SequenceNo")));
                            obj.setTripPlanningDetId(jsonObject.getString("TripPlanningDetId"));
                            obj.setConsumerName(jsonObject.getString("ConsumerName"));
                            obj.setConsumerNo(jsonObject.getString("ConsumerNo"));
                            // Several JSON keys map to differently named setters: Address fills
                            // the delivery address, ActualDeliveryDate the delivery date, ItemDesc
                            // the item description, and SVAT and VAT the sgst and cgst fields.
                            obj.setDeliveryAddress(jsonObject.getString("Address"));
                            obj.setOrderQuantity(jsonObject.getString("OrderQuantity"));
                            obj.setTotalPrice(jsonObject.getString("TotalPrice"));
                            obj.setDeliveryDate(jsonObject.getString("ActualDeliveryDate"));
                            obj.setOrderStatus(jsonObject.getString("OrderStatus"));
                            obj.setOrderNo(jsonObject.getString("OrderNo"));
                            obj.setOrderDate(jsonObject.getString("OrderDate"));
                            obj.setItemDescrition(jsonObject.getString("ItemDesc"));
                            obj.setOrderRefNo(jsonObject.getString("OrderRefNo"));
                            obj.setAreaName(jsonObject.getString("AreaName"));
                            obj.setLatitude(jsonObject.getString("Latitude"));
                            obj.setLongitude(jsonObject.getString("Longitude"));
                            obj.setMobileNo(jsonObject.getString("MobileNo"));
                            obj.setSgst(jsonObject.getString("SVAT"));
                            obj.setCgst(jsonObject.getString("VAT"));

                            arrListOrderHistory.add(obj);
                        }
                    }
                    // Called even when the array was empty, so a successful reply with no orders
                    // still ends on the empty-state layout.
                    populateViewWithData(arrListOrderHistory);
                } else {
                    recyclerViewLayout.setVisibility(View.GONE);
                    noRecordLayout.setVisibility(View.VISIBLE);
                }
            }
            catch (JSONException | NumberFormatException exception) {
                exception.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Helper");
                logModel.setLogClass("HelperDeliveredOrderHistory.GetResponse");
                logModel.setLog_method("Response databaseAdapter");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data(exception.toString());
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(exception.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }
            progressDialog.dismiss();
        }
    }

    private class GetError implements com.android.volley.Response.ErrorListener {
        /**
         * Handles every failed request by dismissing the progress dialog, switching to the
         * empty-state layout and then showing one of three dialogs: session expired for 401, retry
         * for a timeout or no connection, and a generic one otherwise.
         */
        @Override
        public void onErrorResponse(com.android.volley.error.VolleyError error) {

            progressDialog.dismiss();

            recyclerViewLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);

            // timeouts and connection errors carry no network response
            int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;

            // Every failure except 401 is logged with its status code; a timeout or no-connection
            // error is logged with code 0.
            if(statusCode != 401){
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Helper");
                logModel.setLogClass("HelperDeliveredOrderHistory");
                logModel.setLog_method("onCreate()");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data(String.valueOf(statusCode));
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(String.valueOf(statusCode));
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }

            // 401 is checked first, so a reply with that status always gets the session dialog.
            // Its OK button starts RefreshTokenService.refreshToken and does not retry the
            // download.
            if(statusCode == 401) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                new RefreshTokenService().refreshToken(context);
                            }
                        });
                builder.show();
            }
            else if(error instanceof TimeoutError || error instanceof NoConnectionError) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                builder.show();
            }
            else {
                showDialog(R.string.please_check_network, R.string.something_went_wrong, false);
            }
        }
    }

    /**
     * Shows the list when it has at least one order and the empty-state layout otherwise. A new
     * adapter is built on every call, so it always reflects the list it is given and nothing from
     * the previous reply.
     */
    private void populateViewWithData(ArrayList<ConsumerOrderInfoModel> jsonArray){
        try {
            if(jsonArray.size()>0){
                recyclerViewLayout.setVisibility(View.VISIBLE);
                noRecordLayout.setVisibility(View.GONE);
                // The adapter gets arrListOrderHistory itself; later replies clear and refill that
                // same list before building the next adapter.
                dataAdapter = new HelperDeliveredOrderHistoryAdapter(context,jsonArray);
                recyclerView.setAdapter(dataAdapter);
                dataAdapter.notifyDataSetChanged();
            }
            else{
                recyclerViewLayout.setVisibility(View.GONE);
                noRecordLayout.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception exception){
            exception.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperDeliveredOrderHistory");
            logModel.setLog_method("populateViewWithData()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(exception.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(exception.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    //To show Dialog
    private void showDialog(int msg, int title, Boolean sucess) {
        // Takes string resource ids, with the message first and the title second. The dialog can
        // only be closed with its OK button, which does nothing else.
        AlertDialog.Builder builderAlert = new AlertDialog.Builder(context);
        builderAlert.setTitle(title);
        builderAlert.setMessage(msg);
        builderAlert.setCancelable(false);
        builderAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builderAlert.show();
    }
}
