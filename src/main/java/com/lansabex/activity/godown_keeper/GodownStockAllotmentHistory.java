/*
 * Downloads and lists a godown keeper's stock allotment history for a date range. onCreate sets
 * both date fields to today in dd-MM-yyyy form and attaches the date fields' click handlers.
 * onStart reads the two fields and calls downloadStockAllotmentHistory, which posts a JSON body
 * with the session's distributor id, staff reference, the status "GK" and the two dates through a
 * Volley queue. The results go to StockAllotmentHistoryCallback objects, and showHistoryList
 * switches between the list and a no-record panel. Failures while building or queuing the request
 * are saved with dbHelper.saveLog.
 */
package com.lansabex.activity.godown_keeper;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.SdsDatabase;
import app.delivery.listeners.AuthHeadersRequest;
import app.delivery2.HistoryAdapter;
import app.delivery3.BackClickListener;
import app.godown.listeners.StockAllotmentHistoryCallback;
import app.godown.listeners.StockAllotmentHistoryClickListener;
import app.model.LogModel;
import app.sdk.core.SdkUtils;

import network.NetworkUtils;

import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import com.android.volley.RequestQueue;

import session.SessionManager;
import helpers.VolleyHelper;

public class GodownStockAllotmentHistory extends AppCompatActivity {

    // Arrays
    ArrayList vehicleNos = new ArrayList();
    ArrayList cyliderMasterTypes = new ArrayList();

    public LinearLayout parentLayout;

    // Custom Objects
    public SessionManager session;
    public SdsDatabase dbHelper;
    public ProgressDialog progressDialog;
    /**
     * Replaced by a new HistoryAdapter for every non-empty result.
     */
    public HistoryAdapter historyAdapter;

    public Typeface tf;
    public SimpleDateFormat dateFormat;
    public Calendar calendar;

    public TextView fromDate, toDate, toDateView, fromDateView, titleView;

    public RecyclerView recyclerView;

    public LinearLayout recyclerViewLayout, noRecordLayout;

    // Shared Preferences
    public SharedPreferences preferences;

    public Date fromDateValue, toDateValue;

    public GodownStockAllotmentHistory activity;

    // Strings
    public String fromDateText = null, toDateText = null;

    /**
     * Dates are sent as shown on screen, in dd-MM-yyyy form. With no network it shows a dialog and
     * returns before any progress dialog or request.
     */
    public final void downloadStockAllotmentHistory(String fromDate, String toDate){
        try
        {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                showMessageDialog(R.string.please_check_network, R.string.no_network, false);
                return;
            }

            JSONObject jsonBody = null;

            // If a put throws, the error is logged under its own method label and the request
            // still goes out with the fields added before the failure.
            try {
                jsonBody = new JSONObject();

                jsonBody.put("DistId", session.getDistributorId());
                jsonBody.put("StaffRefNo", session.getStaffRefNo());
                jsonBody.put("Status", "GK");
                jsonBody.put("FromDate", fromDate);
                jsonBody.put("ToDate", toDate);
            } catch (Exception e) {
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper");
                logModel.setLogClass("GodownStockAllotmentHistory");
                logModel.setLogMethod("downloadStockAllotmentHistory() - Building Json body");
                logModel.setStaffRefNo(session.getStaffRefNo());
                logModel.setDistributorId(session.getDistributorId());
                logModel.setLogData("");
                logModel.setDateTime(NetworkUtils.getCurrentDateTime());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                dbHelper.saveLog(logModel);
            }

            RequestQueue requestQueue = VolleyHelper.getRequestQueue(activity);
            // The queue's response cache is cleared before each request, so history is fetched
            // again rather than answered from a cached response.
            requestQueue.getCache().clear();

            // Shown before the request is queued; onCreate made it non-cancelable.
            progressDialog.show();

            // Two StockAllotmentHistoryCallback instances, with codes 1 and 0, receive the
            // request's outcome; the final 14 is passed to AuthHeadersRequest as it is.
            AuthHeadersRequest jsonObjRequest = new AuthHeadersRequest(
                    this,
                    "https://delivery.example/api/StockAllotment/StockAllotmentHistory",
                    jsonBody,
                    new StockAllotmentHistoryCallback(this, 1),
                    new StockAllotmentHistoryCallback(this, 0),
                    14
            );
            requestQueue.add(jsonObjRequest);
        }
        catch (Exception e)
        {
            // Any other exception here is recorded in the LogModel returned by
            // SdkUtils.reportException and saved locally; nothing is shown to the user.
            LogModel logModel = SdkUtils.reportException(e);

            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("GodownStockAllotmentHistory");
            logModel.setLogMethod("downloadStockAllotmentHistory()");
            logModel.setStaffRefNo(session.getStaffRefNo());
            logModel.setDistributorId(session.getDistributorId());
            logModel.setLogData("");
            logModel.setDateTime(NetworkUtils.getCurrentDateTime());
            logModel.setException(e.toString());
            logModel.setLogId("0");

            dbHelper.saveLog(logModel);
        }
    }

    /**
     * An empty list shows the no-record layout and leaves the previous adapter in place. A
     * non-empty list gets a fresh HistoryAdapter with code 3.
     */
    public final void showHistoryList(ArrayList historyItems){
        if (historyItems.size() > 0) {
            recyclerViewLayout.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);

            historyAdapter = new HistoryAdapter(activity, 3, historyItems);
            recyclerView.setAdapter(historyAdapter);
            historyAdapter.notifyDataSetChanged();
        }
        else{
            recyclerViewLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * type decides whether the dialog can be cancelled; OK goes to BackClickListener with code 25.
     */
    public final void showMessageDialog(int msg, int title, Boolean type) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);

        alertDialog.setCancelable(type);
        alertDialog.setPositiveButton("OK", new BackClickListener(25, this));
        alertDialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_godown_stock_allotment_history);
        activity = GodownStockAllotmentHistory.this;

        session = new SessionManager(this);
        new SdsDatabase(activity, 7);
        dbHelper = new SdsDatabase(activity, 6);

        // Used for the initial date text, which onStart later sends to the server as it is.
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        // Declaring Fonts
        tf = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        preferences = this.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        parentLayout = (LinearLayout) findViewById(R.id.parentLinearLayout);

        // Finding Toolbar Title
        titleView = (TextView) findViewById(R.id.txt_toolbar_title);
        titleView.setText(R.string.stock_allotment_history);
        double floatTitle = preferences.getInt("width", 0) * 0.05;
        titleView.setTextSize(COMPLEX_UNIT_PX, (int) floatTitle);
        titleView.setTypeface(tf);

        // Go Back
        LinearLayout go_Back_Linear_Layout = (LinearLayout) findViewById(R.id.llToolbarBack);
        // The back tap goes to StockAllotmentHistoryClickListener with code 2; the two date fields
        // below use codes 0 and 1.
        go_Back_Linear_Layout.setOnClickListener(new StockAllotmentHistoryClickListener(this, 2));

        noRecordLayout = (LinearLayout) findViewById(R.id.noRecordLayout);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);

        fromDateView = (TextView) findViewById(R.id.fromDateView);
        double floatFromDateView = preferences.getInt("width", 0) * 0.04;
        fromDateView.setTextSize(COMPLEX_UNIT_PX, (int) floatFromDateView);
        fromDateView.setTypeface(tf);

        toDateView = (TextView) findViewById(R.id.toDateView);
        double floatToDateView = preferences.getInt("width", 0) * 0.04;
        toDateView.setTextSize(COMPLEX_UNIT_PX, (int) floatToDateView);
        toDateView.setTypeface(tf);

        fromDate = (TextView) findViewById(R.id.fromDate);
        double floatFromDate = preferences.getInt("width", 0) * 0.04;
        fromDate.setTextSize(COMPLEX_UNIT_PX, (int) floatFromDate);
        fromDate.setTypeface(tf);
        // Both dates start as today, so the first download covers a single day.
        fromDate.setText(dateFormat.format(calendar.getTime()));

        toDate = (TextView) findViewById(R.id.toDate);
        double floatToDate = preferences.getInt("width", 0) * 0.04;
        toDate.setTextSize(COMPLEX_UNIT_PX, (int) floatToDate);
        toDate.setTypeface(tf);
        toDate.setText(dateFormat.format(calendar.getTime()));

        // Recycler View
        recyclerView = (RecyclerView) findViewById(R.id.stockAllotmentHistoryRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GodownStockAllotmentHistory.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

//        * OnClickListeners

        fromDate.setOnClickListener(new StockAllotmentHistoryClickListener(this, 0));
        toDate.setOnClickListener(new StockAllotmentHistoryClickListener(this, 1));
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The notice does not stop the download call. That call checks the network again and shows
        // its own dialog, so when offline both the notice and the dialog appear.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Snackbar.make(parentLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }

        // Dates are read from the fields each time the activity starts, so returning to the screen
        // runs the query again for the range currently shown.
        fromDateText = SdkUtils.readDecodedText(fromDate);
        toDateText = SdkUtils.readDecodedText(toDate);

        downloadStockAllotmentHistory(fromDateText, toDateText);

    }
}
