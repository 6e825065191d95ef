/*
 * Screen for reporting a delivery vehicle breakdown: it shows the reason, date, time, cylinder
 * type, delivery boy and filled/empty quantity fields, plus submit and breakdown buttons. onCreate
 * reads staff, distributor and vehicle values from the session and SDS_PREF, starts a
 * LocationHelper with loadListener, and fills the cylinder-type spinner from DeliveryDatabase
 * stock with "Select" first. Each onStart fetches breakdown details from the server, reads filled
 * and empty totals from DeliveryDatabase, and attaches the swipe-refresh handler. Clicks and
 * responses are routed to BreakdownClickListener, BreakdownResponseHandler and
 * DialogActionHandler, each chosen by an integer code. onDestroy stops the location helper before
 * the activity is torn down.
 */
package com.lansabex.activity.delivery_boy;

import app.delivery.DeliveryDatabase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import network.NetworkUtils;

import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;

import app.sdk.core.SdkUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.delivery.listeners.BreakdownClickListener;
import app.delivery.listeners.BreakdownRequest;
import app.delivery.listeners.BreakdownResponseHandler;
import app.delivery.listeners.DialogActionHandler;

import app.model.CurrentPendingStockModel;
import app.model.LogModel;

import location.LocationHelper;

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

public class DelBoyBreakDownActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public LinearLayout layout1, layout2;
    public Typeface typeface;
    public SharedPreferences prefs;
    public EditText filledEdit, emptyEdit;
    public TextView toolbarTitle, dateView, timeView, reasonLabel, timeText;
    public TextView filledText, emptyText;
    /**
     * Local source of the stock list shown in the spinner and of the filled and empty totals read
     * on each onStart.
     */
    public DeliveryDatabase cylinderRepository;
    public TextView cylinderTypeText;
    public TextView delBoyNameText;
    public SdsDatabase helper;
    public AlertDialog loadingDialog;
    public Spinner cylinderTypeSpinner, delBoySpinner;
    public Button submitButton, breakDownButton;
    public DelBoyBreakDownActivity activity;
    public SessionManager session;
    public SwipeRefreshLayout swipeRefresh;
    public LocationHelper locationHelper;
    public String vehicleId;
    public SimpleDateFormat dateFormat;
    public EditText reasonEdit;
    public String breakDownDate, vehicleNo, remark;
    public Calendar calendar;
    public String staffName, distributorId, deliveryBoyId;
    /**
     * Despite its name, this holds the result of getFilledQuantity, refreshed on every onStart.
     */
    public int pendingCount;
    /**
     * Holds the result of getEmptyQuantity, refreshed on every onStart.
     */
    public int completedCount;

    /**
     * Replaced in onCreate by getAllStock. Because "Select" is prepended to the names, spinner
     * position p (p > 0) corresponds to cylinderTypes.get(p - 1).
     */
    public ArrayList<CurrentPendingStockModel> cylinderTypes;
    public ArrayList<Object> cylinderTypeNames;
    public ArrayList<String> delBoyNames;
    public Double amount;
    /**
     * The chained assignment runs when total is initialized: amount becomes 0.0 first, then total
     * is set to that value, so both start at 0.0.
     */
    public Double total = amount = 0.0;
    public final ArrayList items;

    {
        items = new ArrayList<>();
    }

    /**
     * serviceGetBreakDownDtl runs before this method's own network check and does its own check.
     * When offline, the user sees both its alert and this snackbar.
     */
    @Override
    public final void onStart() {
        super.onStart();
        serviceGetBreakDownDtl();
        if (!NetworkUtils.isNetworkAvailable(activity))
            Snackbar.make((LinearLayout) findViewById(R.id.layout), "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        pendingCount = cylinderRepository.getFilledQuantity();
        completedCount = cylinderRepository.getEmptyQuantity();
        // A new handler with code 1 is attached on every start, replacing the previous one on the
        // same SwipeRefreshLayout.
        swipeRefresh.setOnRefreshListener(new BreakdownResponseHandler(this, 1));
    }

    @Override
    public final void onDestroy() {
        // The helper is stopped before super.onDestroy, while the activity is still valid.
        locationHelper.stop();
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_break_down);
        activity = this;
        cylinderRepository = new DeliveryDatabase(this);
        helper = new SdsDatabase(activity, 6);
        calendar = Calendar.getInstance();
        prefs = activity.getSharedPreferences("SDS_PREF", MODE_PRIVATE);
        prefs.edit();
        session = new SessionManager(activity);
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Regular.ttf");
        staffName = session.getUserName();

        System.out.println("tripIdtripId" + session.getTripId());
        distributorId = session.getDistributorId();
        deliveryBoyId = session.getStaffRefNo();
        // VehicleId and VehicleNo are read straight from SDS_PREF and fall back to an empty string
        // when absent.
        vehicleId = session.context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).getString("VehicleId", "");
        vehicleNo = session.context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).getString("VehicleNo", "");
        // loadListener is declared at the bottom of the class, but field initializers run at
        // construction, before onCreate, so it is already non-null here.
        locationHelper = new LocationHelper(activity, loadListener);
        // Initial value uses dd-MM-yyyy with 12-hour hh and no AM/PM marker. onStart runs after
        // onCreate and calls serviceGetBreakDownDtl, which overwrites this with a yyyy-MM-dd date
        // before anything is sent.
        breakDownDate = SdkUtils.formatNow(new SimpleDateFormat("dd-MM-yyyy hh:mm", Locale.US));

        loadingDialog = new AlertDialog.Builder(this).setCancelable(false).create();
        toolbarTitle = findViewById(R.id.txt_toolbar_title);
        // Raw-pixel size of 5% of the stored width, e.g. 1080 gives 54 px. Other labels below use
        // 4%, 4.5% or 3.5% of the same width.
        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((prefs.getInt("width", 0)) * 0.05));
        toolbarTitle.setTypeface(typeface);
        toolbarTitle.setText("Break Down");
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        LinearLayout breakDownBack = findViewById(R.id.llToolbarBack);
        // BreakdownClickListener codes on this screen: 0 back, 1 date label, 2 time label, 3
        // breakdown button, 4 submit button.
        breakDownBack.setOnClickListener(new BreakdownClickListener(this, 0));

        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);

        submitButton = findViewById(R.id.btnSubmit);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((prefs.getInt("width", 0)) * 0.045));
        submitButton.setTypeface(typeface);
        reasonLabel = findViewById(R.id.tvReason);
        reasonLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((prefs.getInt("width", 0)) * 0.04));
        reasonLabel.setTypeface(typeface);
        reasonEdit = findViewById(R.id.etReason);
        reasonEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((prefs.getInt("width", 0)) * 0.04));
        reasonEdit.setTypeface(typeface);

        timeText = findViewById(R.id.tvTime);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((prefs.getInt("width", 0)) * 0.04));
        timeText.setTypeface(typeface);
        dateView = findViewById(R.id.txtDate);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((int) ((prefs.getInt("width", 0)) * 0.035)));
        dateView.setTypeface(typeface);

        dateView.setOnClickListener(new BreakdownClickListener(this, 1));

        timeView = findViewById(R.id.txtTime);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((int) ((prefs.getInt("width", 0)) * 0.035)));
        timeView.setTypeface(typeface);
        timeView.setOnClickListener(new BreakdownClickListener(this, 2));

        cylinderTypeText = findViewById(R.id.txtCylType);
        cylinderTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((prefs.getInt("width", 0)) * 0.04));
        cylinderTypeText.setTypeface(typeface);
        delBoyNameText = findViewById(R.id.txtDelBoyName);
        delBoyNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((prefs.getInt("width", 0)) * 0.04));
        delBoyNameText.setTypeface(typeface);
        filledText = findViewById(R.id.txtFilled);
        filledText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((prefs.getInt("width", 0)) * 0.04));
        filledText.setTypeface(typeface);
        emptyText = findViewById(R.id.txtEmpty);
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((prefs.getInt("width", 0)) * 0.04));
        emptyText.setTypeface(typeface);

        cylinderTypeSpinner = findViewById(R.id.spinnerCylType);
        delBoySpinner = findViewById(R.id.spinnerDelBoy);
        emptyEdit = findViewById(R.id.etEmpty);
        emptyEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((prefs.getInt("width", 0)) * 0.04));
        emptyEdit.setTypeface(typeface);
        filledEdit = findViewById(R.id.etFilled);
        filledEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((prefs.getInt("width", 0)) * 0.04));
        filledEdit.setTypeface(typeface);
        breakDownButton = findViewById(R.id.btnBreakDown);
        breakDownButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((prefs.getInt("width", 0)) * 0.05));
        breakDownButton.setTypeface(typeface);

        new ArrayList<>();
        cylinderTypes = new ArrayList<>();

        // The empty list created just above is discarded; this list is the one whose short
        // descriptions feed the spinner.
        cylinderTypes = cylinderRepository.getAllStock();
        cylinderTypeNames = new ArrayList<>();
        for (CurrentPendingStockModel cylinderListModel : cylinderTypes) {
            cylinderTypeNames.add(cylinderListModel.itemShortDescription);
        }
        // Inserted after the loop, so for 3 stock rows the spinner holds 4 entries: "Select" at 0
        // and the stock items at 1 to 3.
        cylinderTypeNames.add(0, "Select");
        // A raw ArrayAdapter is used because cylinderTypeNames is an ArrayList of Object.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter(activity, R.layout.custom_spinner_item, cylinderTypeNames);
        cylinderTypeSpinner.setAdapter(dataAdapter);
        breakDownButton.setOnClickListener(new BreakdownClickListener(this, 3));
        submitButton.setOnClickListener(new BreakdownClickListener(this, 4));

    }

    /**
     * Unlike showAlert, this sets a title. Its OK button goes to DialogActionHandler with code 2
     * rather than 3, so the two dialogs trigger different actions.
     */
    public static void showDialog(DelBoyBreakDownActivity breakDownActivity, String msg, String title) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(breakDownActivity.activity);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("OK", new DialogActionHandler(breakDownActivity, 2));
        alertDialog.show();
    }

    /**
     * Posts DeliveryBoyId, DistributorId and today's date. Responses go to
     * BreakdownResponseHandler codes 3 and 4, both bound to this activity.
     */
    public final void serviceGetBreakDownDtl() {
        try {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                loadingDialog.show();
                JSONObject jsonBody = new JSONObject();
                jsonBody.put("DeliveryBoyId", deliveryBoyId);
                jsonBody.put("DistributorId", distributorId);
                // Sends only the day, as yyyy-MM-dd, formatted with Western digits. This
                // differs from the dd-MM-yyyy used on the history screen.
                breakDownDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                jsonBody.put("BreakDownDateTime", breakDownDate);
                System.out.println("jsonBody = " + jsonBody);
                RequestQueue queue = VolleyHelper.getRequestQueue(activity);
                // Drops every cached entry in the shared queue before adding this request.
                queue.getCache().clear();
                BreakdownRequest requestBD = new BreakdownRequest(this, "https://orders.example/deliveryapi/Breakdown/GetBreakdownDetails", jsonBody,
                        new BreakdownResponseHandler(this, 3), new BreakdownResponseHandler(this, 4),1);
                queue.add(requestBD);
                System.out.println("jsonBody =1 " + requestBD);
            } else {
                showAlert("Please check network connection. Network not available");
            }
        } catch (Exception e) {
            LogModel logModel = SdkUtils.reportException(e);
            logModel.logFor = "Android-DeliveryBoy";
            logModel.logClass = "Delivery Boy Break down Activity";
            logModel.logMethod = "serviceGetBreakDownDtl";
            logModel.staffRefNo = deliveryBoyId;
            logModel.distributorId = distributorId;
            logModel.exception = e.toString();
            logModel.dateTime = SdkUtils.currentTimestamp();
            helper.saveLog(logModel);
        }
    }


    /**
     * No title is set. OK is routed to DialogActionHandler code 3, and the dialog can only be
     * closed with that button.
     */
    public final void showAlert(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("OK", new DialogActionHandler(this, 3));
        alertDialog.show();
    }

    /**
     * Handler with code 0, created at construction and passed to LocationHelper in onCreate.
     */
    public final BreakdownResponseHandler loadListener = new BreakdownResponseHandler(this, 0);

}
