/*
 * Lists the stock transfers of the delivery boy whose staff number is in the session, between two
 * dates picked on screen. onCreate sets both date fields to today in dd-MM-yyyy form and sets up a
 * vertical RecyclerView. onResume calls fetchHistory every time the screen comes back, so the
 * request is sent again after each return. fetchHistory posts the staff number, the distributor id
 * and the two dates as shown, hands the answer to StockTransferHistoryCallbacks, and writes any
 * exception to the local log through apiHelper. The static showDatePicker opens a picker capped at
 * today whose choice goes to DateRangeListener.
 */
package com.lansabex.activity.delivery_boy;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import network.NetworkUtils;

import com.quateto.gsa2.R;

import androidx.appcompat.app.AppCompatActivity;

import app.delivery.listeners.AuthHeadersRequest;
import app.delivery.listeners.StockTransferHistoryClickListener;
import app.delivery.listeners.StockTransferHistoryCallbacks;
import app.delivery.listeners.DateRangeListener;

import app.delivery2.StockHistoryAdapter;

import app.model.LogModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.database.SdsDatabase;

import org.json.JSONObject;

import com.android.volley.RequestQueue;

import app.delivery3.BackClickListener;

import app.sdk.core.SdkUtils;

import session.SessionManager;
import helpers.VolleyHelper;

public class DelBoyStockTransferHistory extends AppCompatActivity {

    public AlertDialog progressDialog;
    public SimpleDateFormat dateFormat;
    /**
     * Set to the current time in onCreate; it gives both default dates and the date each picker
     * opens on.
     */
    public Calendar calendar;
    public SdsDatabase apiHelper;
    public SharedPreferences prefs;
    public DelBoyStockTransferHistory activity;

    /**
     * Both lists start empty in onCreate.
     */
    public ArrayList historyList, otherList;
    public StockHistoryAdapter historyAdapter;
    public String dateFilter;
    public String distributorId;

    public Typeface typeface;
    public TextView toolbarTitleView;

    public LinearLayout noRecordLayout;
    public LinearLayout recyclerLayout;
    public TextView fromDateView, toDateView;
    public TextView fromDateText, toDateText;
    public RecyclerView recyclerView;

    /**
     * The picker opens on the date held in activity.calendar. mode goes to DateRangeListener
     * together with code 2, and setMaxDate with the current time stops any future day from being
     * picked.
     */
    public static void showDatePicker(DelBoyStockTransferHistory activity, int mode) {
        Calendar c = Calendar.getInstance();
        c.get(Calendar.YEAR);
        c.get(Calendar.MONTH);
        c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity.activity,
                new DateRangeListener(activity, mode, 2), activity.calendar.get(Calendar.YEAR), activity.calendar.get(Calendar.MONTH),
                activity.calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Mind the order: message comes first and title second, so fetchHistory passes the no-network
     * text as the message and "No Network" as the title. Any exception while building or showing
     * the dialog is only printed.
     */
    public final void showError(String message, String title) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("OK", new BackClickListener(16, this));
            alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole body sits in one try, so a JSONException from put or a failure while queueing is
     * written to the local log with distributorId instead of reaching the user.
     */
    public final void fetchHistory() {
        try {
            if (NetworkUtils.isNetworkAvailable(this.activity)) {
                this.progressDialog.show();
                JSONObject BodyParams = new JSONObject();
                // The distributor id and staff number are read from a new SessionManager on each
                // call, so values changed since onCreate are used and the field is current for any
                // log entry.
                this.distributorId = new SessionManager(this.activity).getDistributorId();
                BodyParams.put("DeliveryboyId", new SessionManager(this.activity).getStaffRefNo());
                BodyParams.put("DistId", this.distributorId);
                // Dates are sent as the shown text, in the dd-MM-yyyy form that onCreate writes,
                // not converted to another format.
                BodyParams.put("FromDate", this.fromDateText.getText().toString());
                BodyParams.put("ToDate", this.toDateText.getText().toString());

                RequestQueue volleyRequestQueue = VolleyHelper.getRequestQueue(this.activity);
                // Clearing the shared queue's cache drops every cached response, so this request
                // cannot be answered from the cache.
                volleyRequestQueue.getCache().clear();
                AuthHeadersRequest serviceStockTransferHistoryRequest = new AuthHeadersRequest(this,
                        "https://sds.example/smartdeliveryapi/StockTransfer/StockTransHistory/",
                        BodyParams, new StockTransferHistoryCallbacks(this), new StockTransferHistoryCallbacks(this), 4);
                volleyRequestQueue.add(serviceStockTransferHistoryRequest);
                return;
            }
            showError("Internet Not Available !", "No Network");
        } catch (Exception e) {
            LogModel model = SdkUtils.reportException(e);
            model.logFor = "Android - DeliveryBoy ";
            model.logClass = "Delivery Boy Stock Transfer Activity";
            model.logMethod = "serviceStockTransferHistory";
            model.distributorId = this.distributorId;
            model.exception = e.toString();
            model.dateTime = SdkUtils.currentTimestamp();
            this.apiHelper.saveLog(model);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_del_boy_history);
        this.activity = this;
        this.apiHelper = new SdsDatabase(this, 6);
        new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        this.dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        this.calendar = Calendar.getInstance();
        this.prefs = this.activity.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        this.prefs.edit();
        this.typeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/OpenSans-Regular.ttf");
        this.toolbarTitleView = (TextView) findViewById(R.id.txt_toolbar_title);
        this.toolbarTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.prefs.getInt("width", 0) * 0.05d));
        this.toolbarTitleView.setTypeface(this.typeface);
        this.toolbarTitleView.setText(this.activity.getResources().getString(R.string.StockTransferHistory));
        try {
            this.progressDialog = new AlertDialog.Builder(this).setCancelable(false).create();
        } catch (Exception e) {
            Log.d("Exception:-", e.getMessage());
        }
        ((LinearLayout) findViewById(R.id.llToolbarBack)).setOnClickListener(new StockTransferHistoryClickListener(this, 0));
        this.noRecordLayout = (LinearLayout) findViewById(R.id.noRecordLayout);
        this.recyclerLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);
        this.fromDateView = (TextView) findViewById(R.id.fromDateView);
        this.fromDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.prefs.getInt("width", 0) * 0.04d));
        this.fromDateView.setTypeface(this.typeface);
        this.toDateView = (TextView) findViewById(R.id.toDateView);
        this.toDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.prefs.getInt("width", 0) * 0.04d));
        this.toDateView.setTypeface(this.typeface);
        this.fromDateText = (TextView) findViewById(R.id.txtFromDate);
        this.fromDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.prefs.getInt("width", 0) * 0.04d));
        this.fromDateText.setTypeface(this.typeface);
        // Both fields start at today, so the first fetch asks for a single day.
        this.fromDateText.setText(this.dateFormat.format(this.calendar.getTime()));
        this.fromDateText.setOnClickListener(new StockTransferHistoryClickListener(this, 1));
        this.toDateText = (TextView) findViewById(R.id.txtToDate);
        this.toDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.prefs.getInt("width", 0) * 0.04d));
        this.toDateText.setTypeface(this.typeface);
        this.toDateText.setText(this.dateFormat.format(this.calendar.getTime()));
        this.toDateText.setOnClickListener(new StockTransferHistoryClickListener(this, 2));
        this.distributorId = new SessionManager(this.activity).getDistributorId();
        new SessionManager(this.activity).getStaffRefNo();
        this.recyclerView = (RecyclerView) findViewById(R.id.rvDelBoyHistory);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.historyList = new ArrayList();
        this.otherList = new ArrayList();
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the items in order, not
        // reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity, 1, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on first show and on each return to the screen, so every resume sends a new request
        // and shows the progress dialog again.
        fetchHistory();
    }
}
