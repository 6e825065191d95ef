/*
 * Shows the logged-in staff member's delivered orders for a from/to date range, fetched from the
 * server. onCreate builds the views, fills both date fields with today's date in dd-MM-yyyy and
 * attaches DateClickListener instances to them and to the back button. onStart reads the two
 * fields back and calls downloadDeliveredOrderHistory, which posts distributor, staff and range
 * through an AuthHeadersRequest with DeliveredOrderResponseHandler callbacks. populateViewWithData
 * is static and is handed this activity plus a list, switching between the list view and the
 * no-record view. The catch blocks save a LogModel to the local SdsDatabase instead of rethrowing.
 */
package com.lansabex.activity.helper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import network.NetworkUtils;

import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;

import app.delivery.listeners.AuthHeadersRequest;
import app.delivery2.OrderHistoryAdapter;
import app.delivery3.BackClickListener;
import app.database.SdsDatabase;
import app.helper.listeners.DateClickListener;
import app.helper.listeners.DeliveredOrderResponseHandler;
import app.model.LogModel;
import app.sdk.core.SdkUtils;
import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import com.android.volley.RequestQueue;

import session.SessionManager;
import helpers.VolleyHelper;

public class HelperDeliveredOrderHistory extends AppCompatActivity {
    public HelperDeliveredOrderHistory context;
    public LinearLayout parentLayout;
    public RecyclerView recyclerView;
    public OrderHistoryAdapter adapter;
    public LinearLayout recyclerViewLayout;
    public SessionManager sessionHelper;
    public SdsDatabase dbHelper;
    public ProgressDialog progressDialog;
    public SharedPreferences preferences;
    public Typeface typeface;
    public LinearLayout noRecordLayout;
    public TextView toolbarTitle, fromDateView, toDateView, fromDate, toDate;
    public final ArrayList orderList = new ArrayList<>();
    /**
     * fromDateString and toDateString are set in onStart from the text of the two date fields,
     * each time the screen starts.
     */
    public Date fromDateValue, toDateValue;
    public String fromDateString = null, toDateString = null;
    public SimpleDateFormat dateFormat;
    public Calendar calendar;

    /**
     * Works on the activity passed in rather than on an instance, so a caller holding only the
     * activity can refresh the screen. A non-empty list gets a fresh OrderHistoryAdapter on every
     * call, which replaces the previous adapter. An empty list only hides the list layout and
     * shows noRecordLayout, leaving the old adapter attached. A null list throws inside the try
     * and is logged.
     */
    public static void populateViewWithData(HelperDeliveredOrderHistory context, ArrayList orderList) {
        try {
            if (orderList.size() > 0) {
                context.recyclerViewLayout.setVisibility(View.VISIBLE);
                context.noRecordLayout.setVisibility(View.GONE);
                context.adapter = new OrderHistoryAdapter(context.context, orderList);
                context.recyclerView.setAdapter(context.adapter);
                context.adapter.notifyDataSetChanged();
            } else {
                context.recyclerViewLayout.setVisibility(View.GONE);
                context.noRecordLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // The failure is logged through context.sessionHelper and context.dbHelper, so
            // onCreate must already have created both on the activity passed in.
            LogModel log = SdkUtils.reportException(e);
            log.setLogFor("Android - Helper");
            log.setLogClass("HelperDeliveredOrderHistory");
            log.setLogMethod("populateViewWithData()");
            log.setStaffRefNo(context.sessionHelper.getStaffRefNo());
            log.setDistributorId(context.sessionHelper.getDistributorId());
            log.setLogData(e.toString());
            log.setDateTime(NetworkUtils.getCurrentDateTime());
            log.setException(e.toString());
            log.setLogId("0");
            context.dbHelper.saveLog(log);
        }
    }

    /**
     * Posts DistributorId, StaffRefNo, FromDate and ToDate to the delivered-order endpoint; the
     * result arrives later through the DeliveredOrderResponseHandler instances, not as a return
     * value. When offline, nothing is sent and an alert is shown instead.
     */
    public void downloadDeliveredOrderHistory(String fromDate, String toDate) {
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                RequestQueue queue = VolleyHelper.getRequestQueue(context);
                // The Volley queue from VolleyHelper is cleared of cached responses first, so the
                // range is not answered from an earlier cached reply.
                queue.getCache().clear();
                // The progress dialog is created non-cancelable in onCreate, so it blocks the
                // screen from here on, while the request is queued.
                progressDialog.show();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("DistributorId", sessionHelper.getDistributorId());
                    jsonObject.put("StaffRefNo", sessionHelper.getStaffRefNo());
                    jsonObject.put("FromDate", fromDate);
                    jsonObject.put("ToDate", toDate);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogModel log = new LogModel();
                    log.setLogFor("Android - Helper");
                    log.setLogClass("HelperDeliveredOrderHistory");
                    log.setLogMethod("downloadDeliveredOrderHistory()- building json body");
                    log.setStaffRefNo(sessionHelper.getStaffRefNo());
                    log.setDistributorId(sessionHelper.getDistributorId());
                    log.setLogData("");
                    log.setDateTime(NetworkUtils.getCurrentDateTime());
                    log.setException(e.toString());
                    log.setLogId("0");
                    dbHelper.saveLog(log);
                }

                // Two DeliveredOrderResponseHandler objects are built for this activity, one with
                // 1 and one with 0, and are passed with the number 15 to AuthHeadersRequest.
                queue.add(new AuthHeadersRequest(this, "https://api.delivery.example/api/Order/GetDeliveredOrderForAddiDelBoy/", jsonObject, new DeliveredOrderResponseHandler(this, 1), new DeliveredOrderResponseHandler(this, 0), 15));

            } else {
                // Message is please_check_network and title is no_network; its OK button is wired
                // by showAlert.
                showAlert(R.string.please_check_network, R.string.no_network, false);
            }
        } catch (Exception e) {
            LogModel log = SdkUtils.reportException(e);
            log.setLogFor("Android - Helper");
            log.setLogClass("HelperDeliveredOrderHistory");
            log.setLogMethod("downloadDeliveredOrderHistory()");
            log.setStaffRefNo(sessionHelper.getStaffRefNo());
            log.setDistributorId(sessionHelper.getDistributorId());
            log.setLogData(e.toString());
            log.setDateTime(NetworkUtils.getCurrentDateTime());
            log.setException(e.toString());
            log.setLogId("0");
            dbHelper.saveLog(log);
        }
    }

    /**
     * Builds a non-cancelable dialog from two string resource ids, so it can only be left through
     * the OK button. The status argument is not read here.
     */
    public void showAlert(int msg, int title, Boolean status) {
        // Alert Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        // OK is handled by a BackClickListener built with 26 and this activity.
        builder.setPositiveButton("OK", new BackClickListener(26, this));
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helper_delivered_order_history);

        // context must point at this activity before anything below uses it, including the
        // ProgressDialog, the network checks and populateViewWithData.
        context = this;
        sessionHelper = new SessionManager(this);
        // sessionHelper and dbHelper are created outside the try so that every catch block in this
        // class can use them for logging.
        dbHelper = new SdsDatabase(context, 6);

        try {
            SimpleDateFormat dbDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

            dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            calendar = Calendar.getInstance();
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(getResources().getString(R.string.please_wait));
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.setCancelable(false);
            typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
            preferences = getSharedPreferences("SDS_PREF", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            parentLayout = findViewById(R.id.parentLinearLayout);

            // Toolbar title
            toolbarTitle = findViewById(R.id.txt_toolbar_title);
            toolbarTitle.setText(R.string.delivered_order_history);
            // Text sizes are a fraction of the "width" value stored in SDS_PREF, in pixels: with
            // width 1080 the title gets (int)(1080 * 0.05) = 54 px and each date text gets
            // (int)(1080 * 0.04) = 43 px. If the key is missing, the default 0 gives size 0.
            toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (preferences.getInt("width", 0) * 0.05));
            toolbarTitle.setTypeface(typeface);

            // Back button functionality
            LinearLayout backLayout = findViewById(R.id.llToolbarBack);
            // The back button uses the same DateClickListener class as the date fields, told apart
            // by the number 2.
            backLayout.setOnClickListener(new DateClickListener(this, 2));

            noRecordLayout = findViewById(R.id.noRecordLayout);
            recyclerViewLayout = findViewById(R.id.recyclerViewLayout);

            fromDateView = findViewById(R.id.fromDateView);
            fromDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (preferences.getInt("width", 0) * 0.04));
            fromDateView.setTypeface(typeface);

            toDateView = findViewById(R.id.toDateView);
            toDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (preferences.getInt("width", 0) * 0.04));
            toDateView.setTypeface(typeface);

            fromDate = findViewById(R.id.fromDate);
            fromDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (preferences.getInt("width", 0) * 0.04));
            fromDate.setTypeface(typeface);
            // Both fields start on the current day; onStart parses these texts back with the same
            // dd-MM-yyyy format.
            fromDate.setText(dateFormat.format(calendar.getTime()));

            toDate = findViewById(R.id.toDate);
            toDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (preferences.getInt("width", 0) * 0.04));
            toDate.setTypeface(typeface);
            toDate.setText(dateFormat.format(calendar.getTime()));

        } catch (Exception e) {
            LogModel log = SdkUtils.reportException(e);
            log.setLogFor("Android - Helper");
            log.setLogClass("HelperDeliveredOrderHistory");
            log.setLogMethod("init()");
            log.setStaffRefNo(sessionHelper.getStaffRefNo());
            log.setDistributorId(sessionHelper.getDistributorId());
            log.setLogData(e.toString());
            log.setDateTime(NetworkUtils.getCurrentDateTime());
            log.setException(e.toString());
            log.setLogId("0");
            dbHelper.saveLog(log);
        }

        // The list is set up outside the first try, so it gets a vertical LinearLayoutManager even
        // if the setup above failed.
        recyclerView = findViewById(R.id.helperDeliveredOrderRecyclerView);
        recyclerView.setHasFixedSize(true);
        // Disable recyclerview nested scrolling
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(HelperDeliveredOrderHistory.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The numbers 0 and 1 tell DateClickListener which field was tapped. If the earlier try
        // failed before fromDate or toDate was found, the field is null here and the resulting
        // exception is logged.
        try {

            // Add onclick listener to fromDate
            fromDate.setOnClickListener(new DateClickListener(this, 0));

            // Add onclick listener to toDate
            toDate.setOnClickListener(new DateClickListener(this, 1));


        } catch (Exception e) {
            LogModel log = SdkUtils.reportException(e);
            log.setLogFor("Android - Helper");
            log.setLogClass("HelperDeliveredOrderHistory");
            log.setLogMethod("onCreate()");
            log.setStaffRefNo(sessionHelper.getStaffRefNo());
            log.setDistributorId(sessionHelper.getDistributorId());
            log.setLogData("");
            log.setDateTime(NetworkUtils.getCurrentDateTime());
            log.setException(e.toString());
            log.setLogId("0");
            dbHelper.saveLog(log);
        }


    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // Being offline only shows a snackbar here; the download is still attempted and then
            // raises the no-network alert.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Snackbar.make(parentLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
            }

            // Parse the date to be downloaded & validate it
            fromDateString = dateFormat.format(dateFormat.parse(fromDate.getText().toString()));
            toDateString = dateFormat.format(dateFormat.parse(toDate.getText().toString()));
            // Both texts go through a dd-MM-yyyy parse and format round trip, so a text that is
            // not a date throws ParseException and no download happens. A valid text comes back
            // normalised, for example a one-digit day gains a leading zero. This runs on every
            // onStart, so returning to the screen downloads the range again.
            downloadDeliveredOrderHistory(fromDateString, toDateString);
        } catch (ParseException pe) {
            // Only ParseException is caught here; the download method catches and logs its own
            // failures.
            pe.printStackTrace();
            LogModel log = new LogModel();
            log.setLogFor("Android - Helper");
            log.setLogClass("HelperDeliveredOrderHistory");
            log.setLogMethod("onStart()");
            log.setStaffRefNo(sessionHelper.getStaffRefNo());
            log.setDistributorId(sessionHelper.getDistributorId());
            log.setLogData(pe.toString());
            log.setDateTime(NetworkUtils.getCurrentDateTime());
            log.setException(pe.toString());
            log.setLogId("0");
            dbHelper.saveLog(log);
        }
    }

}
