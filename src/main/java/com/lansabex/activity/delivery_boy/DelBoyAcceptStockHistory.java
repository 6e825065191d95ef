/*
 * Shows the delivery staff member's accepted-stock history for a from/to date range. onCreate
 * formats today's date as dd-MM-yyyy into both date fields, attaches click listeners (0 back, 1
 * from date, 2 to date), and reads the staff and distributor ids. onResume calls
 * fetchAcceptStockHistory, which posts the ids, Status "DB" and the two field texts with the
 * session token through the shared Volley queue. When offline, it shows an alert instead.
 * showDatePicker opens a picker seeded from the shared calendar and hands the picked date to
 * DateRangeListener.
 */
package com.lansabex.activity.delivery_boy;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import network.NetworkUtils;

import com.quateto.gsa2.R;

import app.delivery.listeners.DateRangeListener;
import app.delivery.listeners.AcceptStockHistoryClickListener;
import app.delivery.listeners.AcceptStockHistoryCallback;

import app.callbacks.AuthorizedJsonRequest;

import app.delivery2.StockHistoryAdapter;

import app.model.LogModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.database.SdsDatabase;

import org.json.JSONObject;

import com.android.volley.RequestQueue;

import app.delivery3.BackClickListener;

import helpers.VolleyHelper;
import session.SessionManager;

public class DelBoyAcceptStockHistory extends AppCompatActivity {

    public DelBoyAcceptStockHistory context;
    public RecyclerView historyRecyclerView;
    public SharedPreferences prefs;
    public Typeface typeface;
    public TextView fromDateView, toDateView, titleView;
    public LinearLayout recyclerViewLayout, noRecordLayout;
    public String distributorId, staffRefNo, pendingDate;
    public AlertDialog loadingDialog;
    /**
     * Locale.ENGLISH keeps the formatted digits and separators fixed whatever the device locale
     * is, so the field text can be sent as-is in the request.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Captured once in onCreate; it seeds the initial field texts and the date the picker opens
     * on.
     */
    public Calendar calendar;
    public StockHistoryAdapter historyAdapter;
    public ArrayList historyList;
    public SdsDatabase errorReporter;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_del_boy_history);

        context = this;
        errorReporter = new SdsDatabase(this, 6);
        prefs = context.getSharedPreferences("SDS_PREF", MODE_PRIVATE);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();

        titleView = (TextView) findViewById(R.id.txt_toolbar_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.05));
        titleView.setTypeface(typeface);
        titleView.setText(context.getResources().getString(R.string.AcceptedStockHistory));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        loadingDialog = builder.create();

        ((LinearLayout) findViewById(R.id.llToolbarBack)).setOnClickListener(new AcceptStockHistoryClickListener(this, 0));

        noRecordLayout = (LinearLayout) findViewById(R.id.noRecordLayout);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);
        ((TextView) findViewById(R.id.fromDateView)).setTypeface(typeface);
        ((TextView) findViewById(R.id.toDateView)).setTypeface(typeface);

        fromDateView = (TextView) findViewById(R.id.txtFromDate);
        fromDateView.setTypeface(typeface);
        // Both fields start with the same day, so the first request covers only the date the
        // screen was created.
        fromDateView.setText(dateFormat.format(calendar.getTime()));
        fromDateView.setOnClickListener(new AcceptStockHistoryClickListener(this, 1));

        toDateView = (TextView) findViewById(R.id.txtToDate);
        toDateView.setTypeface(typeface);
        toDateView.setText(dateFormat.format(calendar.getTime()));
        toDateView.setOnClickListener(new AcceptStockHistoryClickListener(this, 2));

        SessionManager sessionManager = new SessionManager(context);
        distributorId = sessionManager.getDistributorId();
        sessionManager = new SessionManager(context);
        staffRefNo = sessionManager.getStaffRefNo();

        historyRecyclerView = (RecyclerView) findViewById(R.id.rvDelBoyHistory);
        historyRecyclerView.setHasFixedSize(true);
        historyRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(DelBoyAcceptStockHistory.this);
        historyRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public final void onResume() {
        super.onResume();
        fetchAcceptStockHistory();
    }

    /**
     * dateField is forwarded to DateRangeListener (along with 0) so the listener knows which field
     * was tapped. The max date is the current time, so future days cannot be picked.
     */
    public static void showDatePicker(final DelBoyAcceptStockHistory activity, final int dateField) {
        Calendar calendar = activity.calendar;
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity.context, new DateRangeListener(activity, dateField, 0), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Non-cancelable alert; its OK button is handled by BackClickListener(13, this).
     */
    public final void showAlert(String alertMsg, String title) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(alertMsg);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("OK", new BackClickListener(13, this));
        alertDialog.show();
    }

    /**
     * Shows the non-cancelable loading dialog only on the online path. The request body takes the
     * date fields' current text, so whatever format they hold is sent to the server.
     */
    public final void fetchAcceptStockHistory() {
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                loadingDialog.show();
                final String tag = "https://backend.example/api/StockAllotment/StockAllotmentHistory";
                final SessionManager smObj = new SessionManager(context);
                // The token is read from a fresh SessionManager on each call and handed to
                // AuthorizedJsonRequest, so a token stored after onCreate is still used.
                String newToken = smObj.getToken();

                JSONObject data = new JSONObject();
                data.put("StaffRefNo", staffRefNo);
                data.put("DistId", distributorId);
                data.put("Status","DB");
                data.put("FromDate", fromDateView.getText().toString());
                data.put("ToDate",toDateView.getText().toString());

                RequestQueue req = VolleyHelper.getRequestQueue(context);
                // Clears the shared queue's whole cache, so each resume fetches fresh data instead
                // of a cached response.
                req.getCache().clear();
                req.add(new AuthorizedJsonRequest(this, tag, data,
                        new AcceptStockHistoryCallback(this),
                        new AcceptStockHistoryCallback(this),
                        newToken, 2));
            } else {
                // Offline, no request is made and the loading dialog is not shown.
                showAlert("Internet Not Available !", "No Internet");
            }
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
            Date currentTime = Calendar.getInstance().getTime();
            LogModel errorLog = new LogModel();
            errorLog.logFor = "Android-DeliveryBoy";
            errorLog.logClass = "Delivery Boy Accept Stock History";
            errorLog.logMethod = "serviceAcceptStockHistory";
            errorLog.staffRefNo = staffRefNo;
            // Here the distributor id is stored in logData rather than in the distributorId field
            // that DelBoyAcceptStockActivity's logs use.
            errorLog.logData = distributorId;
            errorLog.exception = e.toString();
            errorLog.dateTime = currentTime + "";
            errorReporter.saveLog(errorLog);
        }
    }
}
