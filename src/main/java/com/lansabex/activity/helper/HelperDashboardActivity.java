/*
 * Runs the dashboard for a helper staff member. onCreate applies the stored language, inflates the
 * layout and sizes each label from a screen width kept in SDS_PREF. onStart checks GPS, starts the
 * offline status upload service when pending rows exist, clears the day's cached order tables on
 * the first start of a new date, and requests trips and today's delivered orders. onResume then
 * requests the allotted order. Online calls go through the shared Volley queue with
 * OrderResponseHandler callbacks chosen by integer codes; offline, the views are filled from the
 * local SdsDatabase. Most methods catch failures and save them as LogModel records in a second
 * database.
 */
package com.lansabex.activity.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.delivery2.OrderListAdapter;
import app.database.SdsDatabase;
import app.helper.listeners.BearerHeaderRequest;
import app.helper.listeners.DashboardClickListener;
import app.helper.listeners.LocationSettingsDialogListener;
import app.helper.listeners.OrderResponseHandler;
import app.model.ConsumerOrderDetailModel;
import app.model.LogModel;
import app.sdk.core.SdkUtils;

import network.NetworkUtils;

import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;
import com.lansabex.service.HelperOfflineOrderDeliverUpdateService;

import location.LocationTracker;

import org.json.JSONObject;

import com.android.volley.RequestQueue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import session.SessionManager;
import helpers.VolleyHelper;

public class HelperDashboardActivity extends AppCompatActivity {
    /**
     * Self-reference set first in onCreate; it is passed as the Context to the databases, the
     * Volley queue, the dialogs and the started service.
     */
    public HelperDashboardActivity activity;
    public SessionManager sm;
    /**
     * db holds the order tables read and cleared in this class; errLog only receives the LogModel
     * records saved from catch blocks.
     */
    public SdsDatabase db, errLog;
    public ImageView imgRefresh;
    public TextView txtTitle, txtLanguage, txtNoAssOrder, txtTodaysDelOrder, txtAssOrder, txtFindOrder, txtTripNo, txtSequenceNo, txtTripTo;
    public TextView tvTripNo, tvSequenceNo, tvfromOrderNo, tvConsumerNo;
    public LinearLayout findOrderLnrLayout, asignOrderLnrLayout, noRecordLayout, recyclerViewLayout;
    public LinearLayout parentLayout;
    public EditText edtConsumerNo;
    /**
     * Built non-cancelable in onCreate and shown before each network request; nothing in this
     * class dismisses it, so closing it is up to the response handlers.
     */
    public AlertDialog progressDialog = null;
    public final ArrayList oOrderList = new ArrayList<>();
    public final ArrayList oTripList = new ArrayList<>();
    public final ArrayList items = new ArrayList<>();
    /**
     * Replaced on every onStart, so the TripDate sent by all three requests is the date of the
     * latest start rather than the date the activity was created.
     */
    public Calendar calendar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SharedPreferences sp;
    /**
     * The yyyy-MM-dd pattern is for request bodies only; the daily reset key in onStart uses a
     * separate dd-MM-yyyy string, so the two formats must not be swapped.
     */
    public SimpleDateFormat dateFormat;
    public RecyclerView rvTripDetails;
    public OrderListAdapter tripListAdapter;
    public Typeface typeFace;
    public ConsumerOrderDetailModel currentOrderObj = null;
    /**
     * Passed as the last BearerHeaderRequest argument by getTripDetails, next to the literal 1 and
     * 2 used by the other two requests.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * Holds the tripId of the allotted order shown by showAllottedOrder; it stays null until an
     * allotted order has been displayed.
     */
    public String localTripRefNo;
    /**
     * Holds a LocationTracker, not an android LocationManager; a new one is created by each
     * checkGpsEnabled call, so it is null until onStart has run once.
     */
    public LocationTracker locationManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        sm = new SessionManager(this);
        // Two SdsDatabase handles built with different second arguments; the one in errLog is used
        // only for saving error logs.
        db = new SdsDatabase(activity, 8);
        errLog = new SdsDatabase(activity, 6);
        sm.getStaffRefNo();
        sm.getDistributorId();

        Locale locale;
        Configuration configuration;
        // The locale is set before setContentView so that the layout is inflated with strings for
        // the stored language; any value other than HI or EN leaves the device locale in place.
        if (sm.getLanguage().equals("HI")) {
            locale = new Locale("hi");
            Locale.setDefault(locale);
            configuration = new Configuration();
            configuration.setLocale(locale);
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        } else if (sm.getLanguage().equals("EN")) {
            locale = new Locale("en");
            Locale.setDefault(locale);
            configuration = new Configuration();
            configuration.setLocale(locale);
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_helper_dashboard);
        // The dialog has no content; it is only created here and shown later by the request
        // methods.
        progressDialog = new AlertDialog.Builder(this).setCancelable(false).create();


        try {
            sp = activity.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
            sp.edit();
            typeFace = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");


            calendar = Calendar.getInstance();
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

            txtTitle = findViewById(R.id.txt_toolbar_title);
            txtTitle.setText(R.string.dashboard);
            // Label sizes are a fraction of the stored width, cut to whole pixels: with width 1080
            // the title gets 54 px, the 0.045 labels 48 px (48.6 cut) and the 0.035 labels 37 px
            // (37.8 cut). A missing width key gives 0 px text.
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sp.getInt("width", 0) * 0.05));
            txtTitle.setTypeface(typeFace);

            swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

            txtLanguage = findViewById(R.id.txtLanguage);
            txtLanguage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sp.getInt("width", 0) * 0.035));
            txtLanguage.setTypeface(typeFace);
            // DashboardClickListener picks its action by the code: 2 for the language label, 3 for
            // history, 4 for the find button, and 0 and 1 for the assigned-order row and refresh
            // icon set after this block.
            txtLanguage.setOnClickListener(new DashboardClickListener(this, 2));


            LinearLayout history = findViewById(R.id.historyOption);
            history.setOnClickListener(new DashboardClickListener(this, 3));

            txtNoAssOrder = findViewById(R.id.txtNoAssignedOrder);
            txtNoAssOrder.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sp.getInt("width", 0) * 0.045));
            txtNoAssOrder.setTypeface(typeFace);

            parentLayout = findViewById(R.id.parentLinearLayout);

            rvTripDetails = findViewById(R.id.rvTripDetails);
            // The list lives inside a scrolling layout, so nested scrolling is turned off and the
            // fixed-size hint lets the RecyclerView skip relayout when items change.
            rvTripDetails.setHasFixedSize(true);
            rvTripDetails.setNestedScrollingEnabled(false);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            rvTripDetails.setLayoutManager(layoutManager);
            asignOrderLnrLayout = findViewById(R.id.llAssignedOrder);
            findOrderLnrLayout = findViewById(R.id.llFindOrder);
            imgRefresh = findViewById(R.id.ivRefreshOrder);

            noRecordLayout = findViewById(R.id.noRecordLayout);
            recyclerViewLayout = findViewById(R.id.recyclerViewLayout);
            txtTodaysDelOrder = findViewById(R.id.txtTodaysDeliveredOrders);
            txtTodaysDelOrder.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sp.getInt("width", 0) * 0.045));
            txtTodaysDelOrder.setTypeface(typeFace);

            txtAssOrder = findViewById(R.id.txtAssignedOrder);
            txtAssOrder.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sp.getInt("width", 0) * 0.045));
            txtAssOrder.setTypeface(typeFace);

            txtFindOrder = findViewById(R.id.txtFindOrderByConNo);
            txtFindOrder.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sp.getInt("width", 0) * 0.045));
            txtFindOrder.setTypeface(typeFace);

            txtTripNo = findViewById(R.id.tvTripNo);
            txtTripNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sp.getInt("width", 0) * 0.035));
            txtTripNo.setTypeface(typeFace);

            tvTripNo = findViewById(R.id.txtTripNo);
            tvTripNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sp.getInt("width", 0) * 0.035));
            tvTripNo.setTypeface(typeFace);

            txtSequenceNo = findViewById(R.id.tvSequenceNo);
            txtSequenceNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sp.getInt("width", 0) * 0.035));
            txtSequenceNo.setTypeface(typeFace);

            tvSequenceNo = findViewById(R.id.txtSequenceNo);
            tvSequenceNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sp.getInt("width", 0) * 0.035));
            tvSequenceNo.setTypeface(typeFace);

            txtTripTo = findViewById(R.id.tvOrderNo);
            txtTripTo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sp.getInt("width", 0) * 0.035));
            txtTripTo.setTypeface(typeFace);

            tvfromOrderNo = findViewById(R.id.txtOrderNo);
            tvfromOrderNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sp.getInt("width", 0) * 0.035));
            tvfromOrderNo.setTypeface(typeFace);

            tvConsumerNo = findViewById(R.id.tvConsumerNo);
            tvConsumerNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sp.getInt("width", 0) * 0.04));
            tvConsumerNo.setTypeface(typeFace);

            edtConsumerNo = findViewById(R.id.etConsumerNo);

            Button btnFindOrder = findViewById(R.id.btnFindOrder);
            btnFindOrder.setOnClickListener(new DashboardClickListener(this, 4));

        } catch (Exception ex) {
            // An exception anywhere in setup is saved to errLog instead of stopping onCreate, so
            // views found after the failing line stay null.
            LogModel logObj = SdkUtils.reportException(ex);
            logObj.logFor = "Android - Helper";
            logObj.logClass = "HelperDashboardActivity activity";
            logObj.logMethod = "init()";
            logObj.staffRefNo = sm.getStaffRefNo();
            logObj.distributorId = sm.getDistributorId();
            logObj.logData = ex.toString();
            logObj.dateTime = NetworkUtils.getCurrentDateTime();
            logObj.exception = ex.toString();
            errLog.saveLog(logObj);
        }
        // These two listeners are attached outside the try block, after all views have been looked
        // up.
        asignOrderLnrLayout.setOnClickListener(new DashboardClickListener(this, 0));
        imgRefresh.setOnClickListener(new DashboardClickListener(this, 1));

        PackageManager packageManager = activity.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo for the app's own package name; if it throws, the stack trace is
            // printed and packageInfo stays null.
            packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appVersion = packageInfo.versionName;
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            // checkGpsEnabled must run before setLocation because it creates locationManager. If
            // setLocation ran first, it would hit a null tracker, which its catch only logs. With
            // GPS on, setLocation runs twice per start: once inside checkGpsEnabled and once
            // here.
            checkGpsEnabled();
            setLocation();
            // Pending offline delivery updates are uploaded only when the network is up;
            // queryNumEntries returns a long, which is turned into an int by way of its string
            // form.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                db.ensureDatabase();
                int cnt = Integer.parseInt(String.valueOf(DatabaseUtils.queryNumEntries(db.db, "offline_trip_order_status")));
                if (cnt > 0) {
                    Intent service = new Intent(activity, HelperOfflineOrderDeliverUpdateService.class);
                    activity.startService(service);
                }
            }
            // The two-argument OrderResponseHandler with code 0 handles pull-to-refresh; it is set
            // again on every start.
            swipeRefreshLayout.setOnRefreshListener(new OrderResponseHandler(this, 0));
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                Snackbar.make(parentLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
            }

            calendar = Calendar.getInstance();
            // date1 is today as dd-MM-yyyy; the stored DataDownloadDate defaults to an empty
            // string, so the first run after install always takes the reset branch.
            String date1 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(calendar.getTime());
            // On the first start of a new day the cached order data is cleared and reloaded
            if (!sm.context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).getString("DataDownloadDate", "").equalsIgnoreCase(date1)) {
                // The new date is stored before the tables are cleared, so if a delete throws, the
                // outer catch logs it and the next start sees the same date and skips the reset.
                sm.putValue("DataDownloadDate", date1);
                db.ensureDatabase();
                db.db.delete("consumer_order_details", null, null);
                db.ensureDatabase();
                db.db.delete("todays_delivered_order", null, null);
                db.ensureDatabase();
                // offline_google_map is cleared inside its own try, so a failure there is only
                // printed and getTripDetails still runs.
                try {
                    if (DatabaseUtils.queryNumEntries(db.db, "offline_google_map") > 0) {
                        db.db.delete("offline_google_map", null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getTripDetails();
            } else {
                // Same day: trips are fetched again only when consumer_order_details is empty; a
                // failed count is treated as 0, which also triggers the fetch.
                db.ensureDatabase();
                long cnt;
                try {
                    cnt = DatabaseUtils.queryNumEntries(db.db, "consumer_order_details");
                } catch (Exception e) {
                    e.printStackTrace();
                    cnt = 0;
                }
                if (cnt == 0) {
                    getTripDetails();
                }
            }
            // Requested on every start whatever branch ran above; offline it falls back to the
            // local delivered list.
            getTodaysDeliveredOrder();
        } catch (Exception ex) {
            LogModel logObj = SdkUtils.reportException(ex);
            logObj.logFor = "Android - Helper";
            logObj.logClass = "HelperDashboardActivity activity";
            logObj.logMethod = "onStart()";
            logObj.staffRefNo = sm.getStaffRefNo();
            logObj.distributorId = sm.getDistributorId();
            logObj.logData = ex.toString();
            logObj.dateTime = NetworkUtils.getCurrentDateTime();
            logObj.exception = ex.toString();
            errLog.saveLog(logObj);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume follows onStart, so on a fresh start the allotted-order request joins the trip
        // and delivered requests already queued; this class does not fix the order in which their
        // responses arrive.
        getAllottedOrderDetails();
    }

    public final void checkGpsEnabled() {
        locationManager = new LocationTracker(activity);
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, a non-cancelable dialog asks the user to enable it (listener code 0) and
        // setLocation is not called from here.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setTitle("No GPS");
                    alertDialogBuilder.setMessage("Kindly enable Location access");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton("OK", new LocationSettingsDialogListener(this, 0));
                    alertDialogBuilder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setLocation();
        }
    }

    public final void showAllottedOrder() {
        try {
            // A null result from getAllottedOrder means no order is assigned, and the screen
            // switches to the find-by-consumer-number form.
            ConsumerOrderDetailModel orderObj = db.getAllottedOrder();
            if (orderObj != null) {
                // The find-order form and the assigned-order row are shown in opposite states, so
                // exactly one of them is visible after this method.
                txtFindOrder.setVisibility(View.GONE);
                findOrderLnrLayout.setVisibility(View.GONE);
                txtNoAssOrder.setVisibility(View.GONE);
                asignOrderLnrLayout.setVisibility(View.VISIBLE);
                tvTripNo.setText(orderObj.tripNo);
                // String.valueOf makes sure setText gets text; TextView.setText(int) would read a
                // plain int as a string resource id.
                tvSequenceNo.setText(String.valueOf(orderObj.sequenceNo));
                tvfromOrderNo.setText(orderObj.orderNo);
                localTripRefNo = orderObj.tripId;
            } else {
                txtFindOrder.setVisibility(View.VISIBLE);
                findOrderLnrLayout.setVisibility(View.VISIBLE);
                txtNoAssOrder.setVisibility(View.VISIBLE);
                asignOrderLnrLayout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            LogModel logObj = SdkUtils.reportException(ex);
            logObj.logFor = "Android - Helper";
            logObj.logClass = "HelperDashboardActivity activity";
            logObj.logMethod = "displayAllottedOrder()";
            logObj.staffRefNo = sm.getStaffRefNo();
            logObj.distributorId = sm.getDistributorId();
            logObj.logData = ex.toString();
            logObj.dateTime = NetworkUtils.getCurrentDateTime();
            logObj.exception = ex.toString();
            errLog.saveLog(logObj);
        }
    }

    public final void showTodaysDeliveredOrders() {
        try {
            // The list comes from the local table, so this works offline; an empty list shows the
            // no-record layout instead of the RecyclerView.
            ArrayList todaysDeliveredList = db.getTodaysDeliveredOrders();
            System.out.println("### todaysDeliveredList " + todaysDeliveredList);
            if (todaysDeliveredList.size() > 0) {
                noRecordLayout.setVisibility(View.GONE);
                recyclerViewLayout.setVisibility(View.VISIBLE);
                // A new adapter with mode 1 is built on each call and replaces the previous one
                // rather than updating it.
                tripListAdapter = new OrderListAdapter(activity, 1, todaysDeliveredList);
                rvTripDetails.setAdapter(tripListAdapter);
                tripListAdapter.notifyDataSetChanged();
            } else {
                noRecordLayout.setVisibility(View.VISIBLE);
                recyclerViewLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogModel logObj = SdkUtils.reportException(e);
            logObj.logFor = "Android - Helper";
            logObj.logClass = "HelperDashboardActivity activity";
            logObj.logMethod = "displayTodaysDeliveredOrders()";
            logObj.staffRefNo = sm.getStaffRefNo();
            logObj.distributorId = sm.getDistributorId();
            logObj.logData = e.toString();
            logObj.dateTime = NetworkUtils.getCurrentDateTime();
            logObj.exception = e.toString();
            errLog.saveLog(logObj);
        }
    }

    public final void getAllottedOrderDetails() {
        try {
            // Offline, the allotted order is read from the local database instead of the server.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                RequestQueue requestQueue = VolleyHelper.getRequestQueue(activity);
                // The whole cache of the shared queue is cleared before each call, not just
                // entries for this endpoint.
                requestQueue.getCache().clear();
                progressDialog.show();
                JSONObject objJsonGetOrder = new JSONObject();
                objJsonGetOrder.put("DistributorId", sm.getDistributorId());
                objJsonGetOrder.put("StaffRefNo", sm.getStaffRefNo());
                // calendar is refreshed on each onStart, so TripDate is the date of the latest
                // start, the same date the daily reset in onStart checks.
                objJsonGetOrder.put("TripDate", dateFormat.format(calendar.getTime()));
                // This request and the one in getTodaysDeliveredOrder post to the same endpoint.
                // They differ only in Flag (P here, H there), in the handler codes, and in the
                // last BearerHeaderRequest argument (1 here, 2 there).
                objJsonGetOrder.put("Flag", "P");
                String url = "https://orders.example/api/Order/GetAssignOrdersListAddDelBoy/";
                System.out.println(url + "Request body:- " + objJsonGetOrder.toString());
                // The first handler (code 1) and the second (code 3) are both bound to this
                // activity; the last argument 1 tells this request apart from the other two.
                BearerHeaderRequest req1 = new BearerHeaderRequest(this, url, objJsonGetOrder, new OrderResponseHandler(this, 1, 0), new OrderResponseHandler(this, 3, 0), 1);
                requestQueue.add(req1);
                System.out.println("####@ request " + req1);
            } else {
                showAllottedOrder();
            }
        } catch (Exception ex) {
            LogModel logObj = SdkUtils.reportException(ex);
            logObj.logFor = "Android - Helper";
            logObj.logClass = "HelperDashboardActivity activity";
            logObj.logMethod = "getAllottedOrderDetails()";
            logObj.staffRefNo = sm.getStaffRefNo();
            logObj.distributorId = sm.getDistributorId();
            logObj.logData = ex.toString();
            logObj.dateTime = NetworkUtils.getCurrentDateTime();
            logObj.exception = ex.toString();
            errLog.saveLog(logObj);
        }
    }

    public final void getTodaysDeliveredOrder() {
        try {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                RequestQueue requestQueue = VolleyHelper.getRequestQueue(activity);
                requestQueue.getCache().clear();
                progressDialog.show();
                JSONObject objJsonGetOrder = new JSONObject();
                objJsonGetOrder.put("DistributorId", sm.getDistributorId());
                objJsonGetOrder.put("StaffRefNo", sm.getStaffRefNo());
                // Uses the same calendar and dateFormat as the allotted-order request, so both
                // send the same TripDate.
                objJsonGetOrder.put("TripDate", dateFormat.format(calendar.getTime()));
                objJsonGetOrder.put("Flag", "H");
                String url = "https://orders.example/api/Order/GetAssignOrdersListAddDelBoy/";
                System.out.println(url + " Request Body:-" + objJsonGetOrder.toString());
                // Handler codes 6 and 4 are used by this request alone among the three.
                BearerHeaderRequest req1 = new BearerHeaderRequest(this, url, objJsonGetOrder, new OrderResponseHandler(this, 6, 0), new OrderResponseHandler(this, 4, 0), 2);
                requestQueue.add(req1);
            } else {
                // Offline, today's delivered orders come from the local todays_delivered_order
                // table, which onStart empties on a new day.
                showTodaysDeliveredOrders();
            }
        } catch (Exception ex) {
            LogModel logObj = SdkUtils.reportException(ex);
            logObj.logFor = "Android - Helper";
            logObj.logClass = "HelperDashboardActivity activity";
            logObj.logMethod = "getTodaysDeliveredOrder()";
            logObj.staffRefNo = sm.getStaffRefNo();
            logObj.distributorId = sm.getDistributorId();
            logObj.logData = ex.toString();
            logObj.dateTime = NetworkUtils.getCurrentDateTime();
            logObj.exception = ex.toString();
            errLog.saveLog(logObj);
        }
    }

    public final void getTripDetails() {
        try {
            // There is no offline branch: without network nothing is requested or shown, and a
            // new-day reset in onStart leaves the local order table empty until a later start with
            // network.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                RequestQueue requestQueue = VolleyHelper.getRequestQueue(activity);
                requestQueue.getCache().clear();
                progressDialog.show();
                JSONObject objJsonTrip = new JSONObject();
                objJsonTrip.put("StaffRefNo", sm.getStaffRefNo());
                objJsonTrip.put("DistributorId", sm.getDistributorId());
                // TripDate, FromDate and ToDate are all the same day, so the pending-order query
                // spans a single date.
                objJsonTrip.put("TripDate", dateFormat.format(calendar.getTime()));
                objJsonTrip.put("FromDate", dateFormat.format(calendar.getTime()));
                objJsonTrip.put("ToDate", dateFormat.format(calendar.getTime()));
                String url = "https://orders.example/api/Order/GetPendingOrdersListAddDelBoy/";
                System.out.println(url + "Request Body:-" + objJsonTrip.toString());
                // Handler codes 5 and 2 with DEFAULT_FLAG (0) as the request flag.
                BearerHeaderRequest req1 = new BearerHeaderRequest(this, url, objJsonTrip, new OrderResponseHandler(this, 5, 0), new OrderResponseHandler(this, 2, 0), DEFAULT_FLAG);
                requestQueue.add(req1);
                System.out.println("### request " + req1);
            }
        } catch (Exception ex) {
            LogModel logObj = SdkUtils.reportException(ex);
            logObj.logFor = "Android - Helper";
            logObj.logClass = "HelperDashboardActivity activity";
            logObj.logMethod = "getTripDetails()";
            logObj.staffRefNo = sm.getStaffRefNo();
            logObj.distributorId = sm.getDistributorId();
            logObj.logData = ex.toString();
            logObj.dateTime = NetworkUtils.getCurrentDateTime();
            logObj.exception = ex.toString();
            errLog.saveLog(logObj);
        }
    }

    public final void setLocation() {
        try {
            // canGetLocation is a field of the tracker; when it is false nothing is read. A null
            // tracker throws here and is caught below.
            if (locationManager.canGetLocation) {
                locationManager.getLatitude();
                locationManager.getLongitude();
            }
        } catch (Exception ex) {
            LogModel logObj = SdkUtils.reportException(ex);
            logObj.logFor = "Android - Helper";
            logObj.logClass = "HelperDashboardActivity";
            logObj.logMethod = "setLocation()";
            logObj.staffRefNo = sm.getStaffRefNo();
            logObj.distributorId = sm.getDistributorId();
            logObj.logData = ex.toString();
            logObj.dateTime = NetworkUtils.getCurrentDateTime();
            logObj.exception = ex.toString();
            // Only this method sets logId on its log record, to "0".
            logObj.logId = "0";
            errLog.saveLog(logObj);
        }
    }

    /**
     * msg and title are string resource ids, read by the int overloads of setMessage and setTitle.
     */
    public final void showDialog(int msg, int title, Boolean isGpsErrorMsg) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setCancelable(false);
        // Listener code 1 handles OK; the dialog cannot be cancelled, so OK is the only way to
        // close it.
        alertDialogBuilder.setPositiveButton("OK", new LocationSettingsDialogListener(this, 1));
        alertDialogBuilder.show();
    }

    /**
     * The language choice: Hindi or English is stored and applied, and the dashboard starts again
     * in it.
     */
    public final void showLanguageDialog() {
        final android.app.Dialog dialog = new android.app.Dialog(activity);
        dialog.setContentView(R.layout.dialog_language);
        dialog.setTitle("Select Language");
        final android.widget.RadioButton rbEnglish = dialog.findViewById(R.id.rbEnglish);
        final android.widget.RadioButton rbHindi = dialog.findViewById(R.id.rbHindi);
        // Each button is checked only if the stored language matches its code exactly; any other
        // stored value leaves both unchecked.
        rbEnglish.setChecked(SessionManager.getLanguage().equals("EN"));
        rbHindi.setChecked(SessionManager.getLanguage().equals("HI"));
        dialog.findViewById(R.id.btnOk).setOnClickListener(view -> {
            // Hindi wins if checked; with neither checked the language is null, nothing is stored,
            // and the dashboard still restarts.
            String language = rbHindi.isChecked() ? "HI" : rbEnglish.isChecked() ? "EN" : null;
            if (language != null) {
                SessionManager.putValue("Language", language);
                // Lower-casing gives the same hi and en tags that onCreate builds from the stored
                // value.
                java.util.Locale locale = new java.util.Locale(language.toLowerCase());
                java.util.Locale.setDefault(locale);
                android.content.res.Configuration config = new android.content.res.Configuration();
                config.setLocale(locale);
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            }
            Intent intent = new Intent(activity, HelperDashboardActivity.class);
            // CLEAR_TASK together with NEW_TASK finishes every activity in the current task, so
            // the restarted dashboard runs onCreate again and applies the stored locale.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            // The dialog is dismissed only after the restart has been requested.
            dialog.dismiss();
        });
        dialog.show();
    }
}
