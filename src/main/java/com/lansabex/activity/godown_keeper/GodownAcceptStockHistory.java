/*
 * Loads and shows the godown keeper's accepted-stock history for a from/to date range. onCreate
 * builds the views, puts today's date in dd-MM-yyyy form in both date fields and hands the date
 * and back clicks to HistoryDatePickerListener. onStart reads the two fields and calls
 * downloadHistory, which sends the distributor id, staff reference and range as an
 * AuthHeadersRequest on the shared Volley queue, with AcceptStockHistoryCallback instances built
 * around this activity. showHistory is a static method that takes the activity and either installs
 * an OrderHistoryAdapter or shows the empty-state layout. Errors while building or sending the
 * request are saved to the SdsDatabase error log and are not rethrown.
 */
package com.lansabex.activity.godown_keeper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import app.sdk.core.SdkUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.delivery.listeners.AuthHeadersRequest;

import app.godown.listeners.AcceptStockHistoryCallback;
import app.godown.listeners.HistoryDatePickerListener;

import app.delivery2.OrderHistoryAdapter;

import app.delivery3.BackClickListener;

import app.model.LogModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.database.SdsDatabase;

import org.json.JSONObject;

import com.android.volley.RequestQueue;

import helpers.VolleyHelper;
import session.SessionManager;

public class GodownAcceptStockHistory extends AppCompatActivity {
    public LinearLayout parentLayout, noRecordLayout, recyclerViewLayout;
    public TextView toolbarTitle, fromDateView, toDateView, fromDateText, toDateText;
    public GodownAcceptStockHistory context;
    public SharedPreferences preferences;
    public Typeface typeface;
    public SessionManager session;
    public SdsDatabase errorLogger;
    public final ArrayList itemList = new ArrayList<>();
    public final ArrayList selectedItems = new ArrayList<>();
    public ProgressDialog progressDialog;

    public SimpleDateFormat dateFormat;
    public Calendar calendar;
    /**
     * Holds the range last sent from onStart; both are null until the first onStart.
     */
    public String fromDate = null, toDate = null;
    public Date fromDateValue, toDateValue;

    public RecyclerView recyclerView;
    public OrderHistoryAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_godown_accept_stock_history);
        context = this;
        session = new SessionManager(context);
        SdsDatabase logger = new SdsDatabase(context, 7);
        errorLogger = new SdsDatabase(context, 6);
        // Locale.ENGLISH keeps the digits and separators the same on every device locale, and
        // onStart later reads this text back out of the date fields.
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Non-cancelable, so Back or a tap outside cannot close the spinner while the request
        // runs.
        progressDialog.setCancelable(false);

        //to assign font
        typeface = Typeface.createFromAsset(getAssets(), "fonts/" + "OpenSans-Regular.ttf");

        preferences = getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        parentLayout = (LinearLayout) findViewById(R.id.parentLinearLayout);

        toolbarTitle = (TextView) findViewById(R.id.txt_toolbar_title);
        toolbarTitle.setText(R.string.accepted_stock_history);
        // Text size is in raw pixels, set to 5% of the screen width stored under "width" in
        // SDS_PREF and truncated to an int: a width of 1080 gives 54 px. If the key is missing the
        // size falls back to 0.
        toolbarTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (int) (preferences.getInt("width", 0) * 0.05)
        );
        toolbarTitle.setTypeface(typeface);

        LinearLayout toolbarBackButton = (LinearLayout) findViewById(R.id.llToolbarBack);
        // The back button uses the same listener class as the two date fields; only the int passed
        // in tells them apart (2 here, 0 for from-date, 1 for to-date).
        toolbarBackButton.setOnClickListener(new HistoryDatePickerListener(this, 2));

        noRecordLayout = (LinearLayout) findViewById(R.id.noRecordLayout);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);

        fromDateView = (TextView) findViewById(R.id.fromDateView);
        // Labels and date fields use 4% of the width: 1080 gives 43.2, truncated to 43 px.
        fromDateView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (int) (preferences.getInt("width", 0) * 0.04)
        );
        fromDateView.setTypeface(typeface);

        toDateView = (TextView) findViewById(R.id.toDateView);
        toDateView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (int) (preferences.getInt("width", 0) * 0.04)
        );
        toDateView.setTypeface(typeface);

        fromDateText = (TextView) findViewById(R.id.fromDate);
        fromDateText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (int) (preferences.getInt("width", 0) * 0.04)
        );
        fromDateText.setTypeface(typeface);
        // Both fields start at today's date, so the first load from onStart covers only the
        // current day.
        fromDateText.setText(dateFormat.format(calendar.getTime()));

        toDateText = (TextView) findViewById(R.id.toDate);
        toDateText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (int) (preferences.getInt("width", 0) * 0.04)
        );
        toDateText.setTypeface(typeface);
        toDateText.setText(dateFormat.format(calendar.getTime()));

        recyclerView = (RecyclerView) findViewById(R.id.godownStockAcceptHistoryRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager ordersListLayoutManager = new LinearLayoutManager(GodownAcceptStockHistory.this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(ordersListLayoutManager);

        fromDateText.setOnClickListener(new HistoryDatePickerListener(this, 0));
        toDateText.setOnClickListener(new HistoryDatePickerListener(this, 1));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This only warns. downloadHistory repeats the check and shows a blocking alert instead of
        // sending.
        if (!NetworkUtils.isNetworkAvailable(context))
            Snackbar.make(parentLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();

        // This runs on every start, including a return from another screen, so the list is fetched
        // again for whatever range the fields show at that moment.
        fromDate = SdkUtils.readDecodedText(fromDateText);
        toDate = SdkUtils.readDecodedText(toDateText);
        downloadHistory(fromDate, toDate);
    }

    /**
     * Clears the queue's cache, shows the progress dialog, builds the JSON body and queues exactly
     * one request. Without a network connection it shows the no-network alert and queues nothing.
     */
    public final void downloadHistory(String fromDate, String toDate) {
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                RequestQueue queue = VolleyHelper.getRequestQueue(context);
                // Clearing the cache stops Volley from answering a repeat of the same range with a
                // stored response.
                queue.getCache().clear();

                progressDialog.show();
                // If the JSONObject cannot be created, this stays null. If a put fails, it is
                // partly filled. In either case the catch only logs the error, and the request
                // below is still queued with that value.
                JSONObject jsonObject = null;
                try {
                    //building request JSON body
                    jsonObject = new JSONObject();
                    jsonObject.put("DistId", session.getDistributorId());
                    jsonObject.put("LantelorId", session.getStaffRefNo());
                    jsonObject.put("FromDate", fromDate);
                    jsonObject.put("ToDate", toDate);
                } catch (Exception e) {
                    String exception = e.toString();
                    e.printStackTrace();
                    LogModel logModel = new LogModel();
                    logModel.logFor = "Android - Godown Keeper";
                    logModel.logClass = "GodownAcceptStockHistory";
                    logModel.logMethod = "downloadGodownAcceptedStockHistory()- building json body";
                    logModel.staffRefNo = session.getStaffRefNo();
                    logModel.distributorId = session.getDistributorId();
                    logModel.logData = "";
                    logModel.dateTime = NetworkUtils.getCurrentDateTime();
                    logModel.exception = exception;
                    logModel.logId = "0";
                    errorLogger.saveLog(logModel);
                }
                // The two AcceptStockHistoryCallback instances differ only in their int argument
                // (1 and 0). Each holds this activity, which is how the response gets back to
                // showHistory and the public fields.
                queue.add(
                        new AuthHeadersRequest(
                                GodownAcceptStockHistory.this,
                                "https://delivery.example/deliveryapi/StockTransfer/PendingAcceptStockLst",
                                jsonObject,
                                new AcceptStockHistoryCallback(GodownAcceptStockHistory.this, 1),
                                new AcceptStockHistoryCallback(GodownAcceptStockHistory.this, 0),
                                7
                        )
                );
            } else
                showAlert(R.string.please_check_network, R.string.no_network, false);
        } catch (Exception e) {
            // Catches anything else thrown above, such as a failure while queueing the request. It
            // is logged with the session ids, and the progress dialog may already be showing at
            // that point.
            LogModel logModel = SdkUtils.reportException(e);
            logModel.logFor = "Android - Godown Keeper";
            logModel.logClass = "GodownAcceptStockHistory";
            logModel.logMethod = "downloadGodownAcceptedStockHistory()";
            logModel.staffRefNo = session.getStaffRefNo();
            logModel.distributorId = session.getDistributorId();
            logModel.logData = "";
            logModel.dateTime = NetworkUtils.getCurrentDateTime();
            logModel.exception = e.toString();
            logModel.logId = "0";
            errorLogger.saveLog(logModel);
        }
    }

    /**
     * Static and public so that code holding the activity can call it. A non-empty historyDates
     * gets a fresh OrderHistoryAdapter built from both lists, which replaces any earlier one. An
     * empty list hides the list and shows the no-record layout. Only the size of historyDates is
     * checked, never lineItems.
     */
    public static void showHistory(GodownAcceptStockHistory context, ArrayList historyDates, ArrayList lineItems) {
        if (historyDates.size() > 0) {
            context.recyclerViewLayout.setVisibility(View.VISIBLE);
            context.noRecordLayout.setVisibility(View.GONE);
            context.adapter = new OrderHistoryAdapter(context.context, historyDates, lineItems);
            context.recyclerView.setAdapter(context.adapter);
            context.adapter.notifyDataSetChanged();
        } else {
            context.recyclerViewLayout.setVisibility(View.GONE);
            context.noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void showAlert(int msgID, int titleID, Boolean isCancelable) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(titleID);
        alertDialog.setMessage(msgID);
        alertDialog.setCancelable(isCancelable);
        // OK is handled by BackClickListener with code 19. When downloadHistory passes false for
        // isCancelable, this button is the only way to close the dialog.
        alertDialog.setPositiveButton("OK", new BackClickListener(19, GodownAcceptStockHistory.this));
        alertDialog.show();
    }
}
