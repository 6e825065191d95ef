/*
 * Shows a delivery staff member's order history for a from/to date range. onCreate builds the
 * views, reads the distributor id and staff reference from SessionManager, sets both date labels
 * to today in dd-MM-yyyy, and attaches HistoryClickListener to the back button and to each date
 * label. Every onResume calls loadPendingOrders, which reads the two label texts directly as
 * FromDate and ToDate and posts them through Volley. The labels are therefore the shared filter
 * state: whatever they show when the screen resumes is what gets queried. When no network is
 * available, a non-cancelable alert is shown instead of sending the request.
 */
package com.lansabex.activity.delivery_boy;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import network.NetworkUtils;

import com.quateto.gsa2.R;

import androidx.appcompat.app.AppCompatActivity;

import app.delivery.listeners.AllottedOrdersHistoryCallback;
import app.delivery.listeners.AuthHeadersRequest;
import app.delivery.listeners.DateRangeListener;
import app.delivery.listeners.HistoryClickListener;

import app.delivery2.AllottedOrdersAdapter;

import app.database.SdsDatabase;

import app.delivery3.BackClickListener;

import session.SessionManager;
import helpers.VolleyHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class DelBoyAllottedOrdersHistory extends AppCompatActivity {

    /**
     * Set to this in onCreate so the static showDatePicker can reach the activity as a Context
     * through the instance it is given.
     */
    public DelBoyAllottedOrdersHistory activity;
    public SdsDatabase helper;
    public SharedPreferences prefs;
    public TextView toolbarTitle, fromDateText, toDateText;
    public Typeface typeface;
    public RecyclerView ordersList;
    public LinearLayout recyclerViewLayout, noRecordLayout;
    public AllottedOrdersAdapter adapter;
    public String distributorId;
    public String staffRefNo,dateText;
    /**
     * Set to the current time in onCreate; the date picker opens on this calendar's year, month
     * and day, not necessarily today.
     */
    public Calendar calendar;
    /**
     * Uses dd-MM-yyyy with an English locale so the label text, which is sent unchanged as
     * FromDate/ToDate, always has Western digits.
     */
    public SimpleDateFormat dateFormat;
    public AlertDialog loadingDialog;
    public ArrayList orders;

    // Opens a date picker that starts at the selected date and does not allow future dates
    public static void showDatePicker(DelBoyAllottedOrdersHistory history, int which) {
        Calendar now = Calendar.getInstance();
        now.get(Calendar.YEAR);
        now.get(Calendar.MONTH);
        now.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(history.activity, new DateRangeListener(history, which, 1),
                history.calendar.get(Calendar.YEAR), history.calendar.get(Calendar.MONTH),
                history.calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Runs after onCreate on first launch and again every time the screen returns to the
     * foreground, so the list is refetched with the current label dates each time.
     */
    @Override
    public final void onResume() {
        super.onResume();
        loadPendingOrders();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_boy_history);
        activity = this;
        helper = new SdsDatabase(this,6);
        prefs = activity.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        prefs.edit();
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Regular.ttf");
        new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();
        toolbarTitle = findViewById(R.id.txt_toolbar_title);
        // The size is in raw pixels and equals 4.5% of the stored screen width, e.g. width 1080
        // gives 48.6, truncated to 48 px. If no width is stored, it falls back to 0 and the title
        // gets size 0.
        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((prefs.getInt("width", 0)) * 0.045));
        toolbarTitle.setTypeface(typeface);
        toolbarTitle.setText(activity.getResources().getString(R.string.OrderHistory));
        loadingDialog = new AlertDialog.Builder(this).setCancelable(false).create();
        LinearLayout llToolbarBack = findViewById(R.id.llToolbarBack);
        // The integer picks the action inside HistoryClickListener: 0 for the toolbar back area
        // here, 1 for the from-date label and 2 for the to-date label below.
        llToolbarBack.setOnClickListener(new HistoryClickListener(this,0));
        noRecordLayout = findViewById(R.id.noRecordLayout);
        recyclerViewLayout = findViewById(R.id.recyclerViewLayout);
        TextView fromDateView = findViewById(R.id.fromDateView);
        fromDateView.setTypeface(typeface);
        TextView toDateView = findViewById(R.id.toDateView);
        toDateView.setTypeface(typeface);
        fromDateText = findViewById(R.id.txtFromDate);
        fromDateText.setTypeface(typeface);
        // Both labels start as today, so the first load, from onResume, queries a single day's
        // orders.
        fromDateText.setText(dateFormat.format(calendar.getTime()));
        fromDateText.setOnClickListener(new HistoryClickListener(this,1));
        toDateText = findViewById(R.id.txtToDate);
        toDateText.setTypeface(typeface);
        toDateText.setText(dateFormat.format(calendar.getTime()));
        toDateText.setOnClickListener(new HistoryClickListener(this,2));
        SessionManager session = new SessionManager(activity);
        distributorId = session.getDistributorId();
        session = new SessionManager(activity);
        staffRefNo = session.getStaffRefNo();
        ordersList = findViewById(R.id.rvDelBoyHistory);
        ordersList.setHasFixedSize(true);
        ordersList.setNestedScrollingEnabled(false);
        orders = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DelBoyAllottedOrdersHistory.this);
        ordersList.setLayoutManager(linearLayoutManager);
    }
    /**
     * The loading dialog is shown before the body is built. FromDate and ToDate are taken from the
     * visible label text in dd-MM-yyyy form.
     */
    public final void loadPendingOrders() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            try {
                loadingDialog.show();
                SessionManager session = new SessionManager(activity);
                session.getUserName();
                String url = "https://orders.example/deliveryapi/Order/GetPendingOrderList/";
                JSONObject jsonBody = new JSONObject();
                jsonBody.put("StaffRefNo", staffRefNo);
                jsonBody.put("DistributorId", distributorId);
                jsonBody.put("TripDate", "");
                jsonBody.put("FromDate", fromDateText.getText().toString());
                jsonBody.put("ToDate", toDateText.getText().toString());
                System.out.println("### jsonBody " +jsonBody);
                com.android.volley.RequestQueue queue = VolleyHelper.getRequestQueue(activity);
                // Clears the entire cache of the shared request queue, not just this URL's entry,
                // so other screens using the same queue also lose their cached responses.
                queue.getCache().clear();
                // Two separate AllottedOrdersHistoryCallback instances bound to this activity are
                // given as the request's two listeners.
                AuthHeadersRequest request = new AuthHeadersRequest(this, url, jsonBody,
                        new AllottedOrdersHistoryCallback(this), new AllottedOrdersHistoryCallback(this),2);
                queue.add(request);
                System.out.println("### request " +request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showAlert("No Internet","Internet Not Available !");
        }
    }
    /**
     * The dialog can't be dismissed by back or an outside tap; the only way out is OK, whose
     * action is handled by BackClickListener.
     */
    public final void showAlert(String alertTitle, String msg) {
        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        alertBuilder.setTitle(alertTitle);
        alertBuilder.setMessage(msg);
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton("OK", new BackClickListener(14,this));
        alertBuilder.show();
    }

}
