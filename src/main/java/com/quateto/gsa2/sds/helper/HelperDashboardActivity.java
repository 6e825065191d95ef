/*
 * Runs the helper's dashboard screen. It pulls the day's pending, allotted and delivered orders
 * from the server with bearer-token Volley POSTs, stores them through SDSHelperDatabaseAdapter,
 * and draws the screen from that local copy, so the same display methods serve both the online and
 * the offline paths. onCreate applies the saved language before inflating, init binds and sizes
 * the views, and onStart gets a location, starts the offline-delivery sync, clears local orders
 * when the day changes and then issues the requests. Pending orders are also chained into map legs
 * whose directions are downloaded in the background and saved per order.
 */
package com.quateto.gsa2.sds.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.adapter.HelperTodaysTripDetailsAdapter;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSHelperDatabaseAdapter;
import com.quateto.gsa2.sds.models.ConsumerOrderInfoModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.service.HelperOfflineOrderDeliverUpdateService;
import com.quateto.gsa2.sds.service.LogService;
import com.quateto.gsa2.sds.service.RefreshTokenService;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.GpsTracker;
import com.quateto.gsa2.sds.utils.HttpConnection;
import com.quateto.gsa2.sds.utils.SharedValues;

import dmax.dialog.SpotsDialog;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Volley callbacks below are inner classes so they can write these fields and views directly.
 * Volley delivers them on the main thread, so they run between lifecycle methods, not during them.
 */
public class HelperDashboardActivity extends AppCompatActivity {

    /**
     * Holds the activity itself. Dialogs, intents, adapters and the request queue are all built
     * from it, so it is set before init runs.
     */
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedValues sharedValues;
    /**
     * tripId is assigned only by displayAllottedOrder and findOrderLocally and is read when the
     * assigned-order panel is tapped. It stays null until one of them finds an order.
     */
    String staffRefNo, tripId, distributorId;
    SimpleDateFormat dateFormat_yyMMdd;
    Calendar calendar;
    Typeface objTypefaceRegular;
    /**
     * Last known device position, 0.0 until setLocation gets a fix. It becomes the start of the
     * first route leg in buildAndSaveMapRoutes.
     */
    double latitude = 0.0, longitude = 0.0;
    GpsTracker gps;
    /**
     * One non-cancelable progress dialog shared by every request. Each request shows it and the
     * first callback to finish dismisses it, so with two requests in flight it disappears when the
     * first one returns.
     */
    AlertDialog spotsDialog = null;
    /**
     * playStoreVersion comes from the pending-orders response and finalAppVersion from the
     * installed package; updatePlayStore compares the two.
     */
    String currentVersion = "", playStoreVersion = "", finalAppVersion;
    /**
     * Holds the update prompt returned by showUpdateDialog.
     */
    Dialog dialog;
    /**
     * Created lazily by getRequestQueue and stopped and cleared in onDestroy.
     */
    RequestQueue requestQueue;

    ArrayList<String> swifeArrayList = new ArrayList<>();

    /**
     * Rebuilt from each non-empty delivered-orders response before being saved locally.
     */
    ArrayList<ConsumerOrderInfoModel> todaysDeliveredList = new ArrayList<>();
    /**
     * Last order parsed from a server response. Both the allotted-order and the delivered-orders
     * callbacks write to it.
     */
    ConsumerOrderInfoModel allottedOrder = null;

    TextView txt_toolbar_title, txtTripNo, txtSequenceNo, txtOrderNo, txtNoAssignedOrder, txtAssignedOrder, txtFindOrderByConNo,
            tvConsumerNo, txtTodaysDeliveredOrders, tvTripNo, tvSequenceNo, tvOrderNo, txtLanguage;

    SDSHelperDatabaseAdapter databaseAdapter;
    LogDBAdapter logDBAdapter;
    SwipeRefreshLayout swipe_refresh_layout;

    LinearLayout parentLinearLayout, llAssignedOrder, llFindOrder, noRecordLayout, recyclerViewLayout, historyOptions;
    private RecyclerView.LayoutManager layoutManager = null;
    RecyclerView recyclerView;
    HelperTodaysTripDetailsAdapter dataAdapter;

    EditText etConsumerNo;
    Button btnFindOrder;
    ImageView ivRefreshOrder;
    /**
     * Scratch list for the pending-orders response. It is cleared at the start of each response so
     * orders don't pile up across refreshes.
     */
    ArrayList<ConsumerOrderInfoModel> arrListPendingOrder = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        sharedValues = new SharedValues(this);
        databaseAdapter = new SDSHelperDatabaseAdapter(context);
        logDBAdapter = new LogDBAdapter(context);

        // staffRefNo and distributorId are cached here, but every request and log entry reads them
        // again from sharedValues.
        staffRefNo = sharedValues.sharedPref_StaffRefNo();
        distributorId = sharedValues.sharedPref_distributorId();

        //Changing Language based on selection
        if (sharedValues.sharedPref_language().equals("HI")) {
            // updateConfiguration only affects resources loaded after it, which is why this runs
            // before setContentView. Locale.setDefault also changes the process-wide default. Any
            // stored value other than HI or EN leaves the device locale in place.
            Locale locale = new Locale("hi");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        } else if (sharedValues.sharedPref_language().equals("EN")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }

        // Inflated only after the locale change, so its strings come from the chosen language.
        setContentView(R.layout.activity_helper_dashboard);

        // Built once and reused. The user can't cancel it, so only a response or error callback
        // closes it.
        spotsDialog = new SpotsDialog.Builder().setContext(context).setCancelable(false).build();

        // init must run before the listeners below, because it assigns llAssignedOrder,
        // ivRefreshOrder and the other views they use.
        init();

        llAssignedOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the trip id and the order number currently on screen, so the next screen
                // opens whatever displayAllottedOrder or findOrderLocally last displayed.
                Intent intent = new Intent(context, HelperAllotedOrderActivity.class);
                intent.putExtra("TripId", tripId);
                intent.putExtra("OrderNo", txtOrderNo.getText().toString());
                startActivity(intent);
            }
        });

        ivRefreshOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-requests only the allotted order. When offline, getAllottedOrderDetails falls
                // back to the locally saved one.
                getAllottedOrderDetails();
                ivRefreshOrder.clearAnimation();
                // Spins once from 0 to 360 degrees over 500 ms about the icon's centre in pixels,
                // e.g. a 48-px icon pivots at 24,24. clearAnimation first lets a new tap restart
                // the spin.
                RotateAnimation rotate = new RotateAnimation(0f, 360f, ivRefreshOrder.getWidth() / 2, ivRefreshOrder.getHeight() / 2);
                rotate.setFillAfter(true);
                rotate.setRepeatMode(0);
                rotate.setDuration(500);
                ivRefreshOrder.startAnimation(rotate);
            }
        });

        // Records the installed versionName. The comparison in updatePlayStore runs later, after a
        // successful pending-orders response.
        getCurrentVersion();
    }

    void init() {
        try {
            // The "width" value in this file sizes every label. When it is missing, getInt returns
            // 0 and the labels get a 0-px text size.
            sharedPreferences = getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();

            objTypefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
            // This is captured again on every onStart. Every request date uses this instant, so a
            // screen kept open past midnight sends the earlier date until its next start.
            calendar = Calendar.getInstance();

            // Request dates use this pattern with an English locale, so their output doesn't
            // follow the Hindi default that onCreate may have set.
            dateFormat_yyMMdd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
            txt_toolbar_title.setText(R.string.dashboard);
            // Text sizes are fractions of the stored width in pixels, truncated to int. With width
            // 1080 this gives 54 px at 0.05, 48 px at 0.045, 43 px at 0.04 and 37 px at 0.035.
            txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.05));
            txt_toolbar_title.setTypeface(objTypefaceRegular);

            swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);

            txtLanguage = findViewById(R.id.txtLanguage);
            txtLanguage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
            txtLanguage.setTypeface(objTypefaceRegular);
            txtLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLanguageDialog();
                }
            });

            historyOptions = findViewById(R.id.historyOption);
            historyOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the delivered-order history screen with no extras.
                    Intent intent = new Intent(context, HelperDeliveredOrderHistory.class);
                    startActivity(intent);
                }
            });

            txtNoAssignedOrder = findViewById(R.id.txtNoAssignedOrder);
            txtNoAssignedOrder.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.045));
            txtNoAssignedOrder.setTypeface(objTypefaceRegular);

            parentLinearLayout = findViewById(R.id.parentLinearLayout);

            recyclerView = findViewById(R.id.rvTripDetails);
            // setHasFixedSize tells RecyclerView that content changes don't alter its own size,
            // and turning off nested scrolling leaves scrolling to the enclosing layout.
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            llAssignedOrder = findViewById(R.id.llAssignedOrder);
            llFindOrder = findViewById(R.id.llFindOrder);
            ivRefreshOrder = findViewById(R.id.ivRefreshOrder);
            noRecordLayout = findViewById(R.id.noRecordLayout);
            recyclerViewLayout = findViewById(R.id.recyclerViewLayout);

            txtTodaysDeliveredOrders = findViewById(R.id.txtTodaysDeliveredOrders);
            txtTodaysDeliveredOrders.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.045));
            txtTodaysDeliveredOrders.setTypeface(objTypefaceRegular);

            txtAssignedOrder = findViewById(R.id.txtAssignedOrder);
            txtAssignedOrder.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.045));
            txtAssignedOrder.setTypeface(objTypefaceRegular);

            txtFindOrderByConNo = findViewById(R.id.txtFindOrderByConNo);
            txtFindOrderByConNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.045));
            txtFindOrderByConNo.setTypeface(objTypefaceRegular);

            tvTripNo = findViewById(R.id.tvTripNo);
            tvTripNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
            tvTripNo.setTypeface(objTypefaceRegular);

            txtTripNo = findViewById(R.id.txtTripNo);
            txtTripNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
            txtTripNo.setTypeface(objTypefaceRegular);

            tvSequenceNo = findViewById(R.id.tvSequenceNo);
            tvSequenceNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
            tvSequenceNo.setTypeface(objTypefaceRegular);

            txtSequenceNo = findViewById(R.id.txtSequenceNo);
            txtSequenceNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
            txtSequenceNo.setTypeface(objTypefaceRegular);

            tvOrderNo = findViewById(R.id.tvOrderNo);
            tvOrderNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
            tvOrderNo.setTypeface(objTypefaceRegular);

            txtOrderNo = findViewById(R.id.txtOrderNo);
            txtOrderNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
            txtOrderNo.setTypeface(objTypefaceRegular);

            tvConsumerNo = findViewById(R.id.tvConsumerNo);
            tvConsumerNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            tvConsumerNo.setTypeface(objTypefaceRegular);

            etConsumerNo = findViewById(R.id.etConsumerNo);

            btnFindOrder = findViewById(R.id.btnFindOrder);
            btnFindOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The trimmed text must be non-empty and parse to a non-zero integer: blank or
                    // "000" shows the error, "1234" runs the lookup. isEmpty is tested first, so
                    // BigInteger never receives an empty string.
                    if (!TextUtils.isEmpty(etConsumerNo.getText().toString().trim()) && new BigInteger(etConsumerNo.getText().toString().trim()).signum() != 0) {
                        findOrderLocally();
                    } else {
                        etConsumerNo.setError("Please enter valid Consumer No");
                    }
                }
            });
        } catch (Exception e) {
            // Most catch blocks in this class follow this pattern: print the stack trace, then
            // store a LogModel with the method name and exception text in LogDBAdapter. uploadLogs
            // counts these rows.
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperDashboardActivity activity");
            logModel.setLog_method("init()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(e.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            calendar = Calendar.getInstance();

            // checkGPS creates the GpsTracker that setLocation reads, so it must come first. When
            // GPS is off it only shows the settings prompt, and the setLocation that follows still
            // queries the tracker.
            checkGPS();
            setLocation();

            // Offline-delivered orders are pushed by HelperOfflineOrderDeliverUpdateService only
            // when a network is available and at least one offline trip row exists.
            if (Constant.isNetworkAvailable(context)) {
                // Updating delivered order to server
                if (databaseAdapter.cntOfflineOrderTrip() > 0) {
                    context.startService(new Intent(context, HelperOfflineOrderDeliverUpdateService.class));
                }
            }

            // When online, a refresh re-requests delivered orders and trip details. When offline,
            // it only redraws delivered orders from the local table. The spinner is stopped at
            // once, so progress during the requests shows through spotsDialog instead.
            swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (Constant.isNetworkAvailable(context)) {
                        getTodaysDeliveredOrders();
                        getTripDetails();
                    } else {
                        displayTodaysDeliveredOrders();
                    }

                    // Shuffling the data when refreshed..
                    shuffle();
                    swipe_refresh_layout.setRefreshing(false);
                }

                private void shuffle() {
                    Collections.shuffle(swifeArrayList, new Random(System.currentTimeMillis()));
                }
            });

            // Only a notice. The requests below check the network themselves: offline, allotted
            // and delivered orders fall back to local data, and getTripDetails sends nothing.
            if (!Constant.isNetworkAvailable(context)) {
                Snackbar.make(parentLinearLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
            }

            // Getting allotted order
            getAllottedOrderDetails();

            // Resetting the local orders when the date changes
            String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());
            // The stored download date uses dd-MM-yyyy, unlike the yyyy-MM-dd request dates. When
            // it differs from today's, the new date is saved and yesterday's orders, delivered
            // orders and offline routes are deleted before fresh trip details are requested.
            // Volley delivers responses on the main thread, so no queued response can be handled
            // before these deletions finish.
            if (!sharedValues.sharedPref_DataDownloadDate().equalsIgnoreCase(currentDate)) {
                sharedValues.saveSharedPreferences("DataDownloadDate", currentDate);
                databaseAdapter.deleteYesterdaysOrders();
                databaseAdapter.deleteDeliveredOrder();
                databaseAdapter.deleteOfflineRoute();

                // Getting New Trip data order from server
                getTripDetails();
            } else {
                // Calling this function if no pending orders found for todays date.

                if (databaseAdapter.getPendingOrderCnt(currentDate) == 0) {
                    // On the same day, trip details are fetched again only when no pending order
                    // for today is left locally. A count of 0 refetches; a count of 3 keeps the
                    // local list.
                    getTripDetails();
                }
            }

            // Delivered orders are requested on every start, whichever branch ran above.
            getTodaysDeliveredOrders();

        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperDashboardActivity activity");
            logModel.setLog_method("onStart()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(e.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Requests today's pending orders for this staff member. Offline, nothing is sent and no local
     * fallback runs. GetPendingOrderResponse stores the result and builds the routes.
     */
    void getTripDetails() {
        try {
            if (Constant.isNetworkAvailable(context)) {
                // One queue is shared by all calls, and its cache is cleared so that a fresh
                // response is fetched.
                RequestQueue requestQueue = getRequestQueue();
                requestQueue.getCache().clear();
                // Shown before the request is queued and dismissed by GetPendingOrderResponse or
                // GetError.
                spotsDialog.show();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("StaffRefNo", sharedValues.sharedPref_staffRefNo());
                jsonObject.put("DistributorId", sharedValues.sharedPref_distributorId());
                // TripDate, FromDate and ToDate all come from the same calendar instant, so the
                // server is asked for a single-day range.
                jsonObject.put("TripDate", (dateFormat_yyMMdd.format(calendar.getTime())));
                jsonObject.put("FromDate", (dateFormat_yyMMdd.format(calendar.getTime())));
                jsonObject.put("ToDate", (dateFormat_yyMMdd.format(calendar.getTime())));

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://delivery.example/deliveryAPI/Order/GetPendingOrdersListAddDelBoy/", jsonObject, new GetPendingOrderResponse(), new GetError()) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                        return headers;
                    }
                };

                // Returns at once; the listener or error handler runs later on the main thread.
                requestQueue.add(jsonObjectRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperDashboardActivity activity");
            logModel.setLog_method("getTripDetails()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(e.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Handles the getTripDetails response. It parses the pending orders, stores them, builds their
     * route legs and then runs the version check.
     */
    private class GetPendingOrderResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject jsonObjectResponse) {
            try {
                System.out.println("jsonObjectResponse = " + jsonObjectResponse);
                if (arrListPendingOrder.size() > 0) {
                    arrListPendingOrder.clear();
                }

                // Anything other than a case-insensitive "Success" skips parsing, storing, route
                // building and the version check; only the dialog is dismissed.
                String status = jsonObjectResponse.getString("Status");
                if (status.equalsIgnoreCase("Success")) {

                    // The store version arrives with this response, which is why updatePlayStore
                    // is called only from here.
                    playStoreVersion = jsonObjectResponse.getString("PlayStoreVersion");
                    JSONArray jsonArrayOrderDetails = jsonObjectResponse.getJSONArray("PendingDelBoyDetailsList");
                    for (int i = 0; i < jsonArrayOrderDetails.length(); i++) {
                        JSONObject jsonObjectCurrentOrder = jsonArrayOrderDetails.getJSONObject(i);

                        ConsumerOrderInfoModel consumerOrderInfoModel = new ConsumerOrderInfoModel();
                        consumerOrderInfoModel.setTripId(jsonObjectCurrentOrder.getString("TripId"));
                        consumerOrderInfoModel.setTripNo(jsonObjectCurrentOrder.getString("TripNo"));
                        consumerOrderInfoModel.setTripDate(jsonObjectCurrentOrder.getString("TripDate"));
                        // SequenceNo arrives as a string. A non-numeric value throws and the catch
                        // logs it, and because storing happens after the loop, none of this
                        // response's orders are saved.
                        consumerOrderInfoModel.setSequenceNo(Integer.parseInt(jsonObjectCurrentOrder.getString("SequenceNo")));
                        consumerOrderInfoModel.setTripPlanningDetId(jsonObjectCurrentOrder.getString("TripPlanningDetId"));
                        consumerOrderInfoModel.setConsumerName(jsonObjectCurrentOrder.getString("ConsumerName"));
                        consumerOrderInfoModel.setConsumerNo(jsonObjectCurrentOrder.getString("ConsumerNo"));
                        consumerOrderInfoModel.setDeliveryAddress(jsonObjectCurrentOrder.getString("Address"));
                        consumerOrderInfoModel.setOrderQuantity(jsonObjectCurrentOrder.getString("OrderQuantity"));
                        consumerOrderInfoModel.setTotalPrice(jsonObjectCurrentOrder.getString("TotalPrice"));
                        consumerOrderInfoModel.setDeliveryDate(jsonObjectCurrentOrder.getString("ActualDeliveryDate"));
                        consumerOrderInfoModel.setOrderStatus(jsonObjectCurrentOrder.getString("OrderStatus"));
                        consumerOrderInfoModel.setOrderNo(jsonObjectCurrentOrder.getString("OrderNo"));
                        consumerOrderInfoModel.setOrderDate(jsonObjectCurrentOrder.getString("OrderDate"));
                        consumerOrderInfoModel.setItemDescrition(jsonObjectCurrentOrder.getString("ItemDesc"));
                        consumerOrderInfoModel.setOrderRefNo(jsonObjectCurrentOrder.getString("OrderRefNo"));
                        consumerOrderInfoModel.setAreaName(jsonObjectCurrentOrder.getString("AreaName"));
                        consumerOrderInfoModel.setLatitude(jsonObjectCurrentOrder.getString("Latitude"));
                        consumerOrderInfoModel.setLongitude(jsonObjectCurrentOrder.getString("Longitude"));
                        consumerOrderInfoModel.setMobileNo(jsonObjectCurrentOrder.getString("MobileNo"));
                        consumerOrderInfoModel.setSgst(jsonObjectCurrentOrder.getString("SVAT"));
                        consumerOrderInfoModel.setCgst(jsonObjectCurrentOrder.getString("VAT"));
                        // DeliveryStatus is set to Pending for every order here; the server's
                        // OrderStatus is kept in its own field.
                        consumerOrderInfoModel.setDeliveryStatus("Pending");

                        arrListPendingOrder.add(consumerOrderInfoModel);

                    }

                    // An empty list skips both the insert and the route build. The insert comes
                    // first, so the orders stay saved even if a leg's coordinates fail to parse.
                    if (arrListPendingOrder.size() > 0) {
                        databaseAdapter.insertOrderDetails(arrListPendingOrder);
                        buildAndSaveMapRoutes(arrListPendingOrder);
                    }

                    updatePlayStore();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Helper");
                logModel.setLogClass("HelperDashboardActivity activity");
                logModel.setLog_method("onResponse() - GetPendingOrder ");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data(e.toString());
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logDBAdapter.insertLogDetails(logModel);
            }
            // Outside the try, so the dialog closes even when parsing fails.
            spotsDialog.dismiss();
        }
    }

    /**
     * Error handler for getTripDetails; the other two requests carry copies of this logic.
     */
    private class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            spotsDialog.dismiss();
            // Only HTTP errors with a status other than 401 are logged; errors with no response,
            // such as timeouts, are not. For example, a 500 is logged and then reaches the generic
            // dialog, while a 401 is not logged and asks for a new session.
            if (error.networkResponse != null && error.networkResponse.statusCode != 401) {
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Helper");
                logModel.setLogClass("HelperDashboardActivity activity");
                logModel.setLog_method("onErrorResponse() - GetError ");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data(String.valueOf(error.networkResponse.statusCode));
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(String.valueOf(error.networkResponse.statusCode));
                logDBAdapter.insertLogDetails(logModel);
            }

            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // RefreshTokenService receives the activity context; the failed request is
                        // not re-sent here.
                        new RefreshTokenService().refreshToken(HelperDashboardActivity.this.context);
                    }
                });

                builder.show();
            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                // Timeouts and lost connections get a prompt whose OK only closes it; nothing is
                // re-sent.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue");
                builder.setMessage("Please try again.");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.show();
            } else {
                // showDialog takes the message first and the title second, so the title shown here
                // is something_went_wrong.
                showDialog(R.string.please_check_network, R.string.something_went_wrong, false);
            }
        }
    }

    /**
     * Lazily creates the one queue used by all three requests. After onDestroy clears it, a later
     * call builds a new one.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // stop() halts the queue's dispatchers, and nulling the field makes any later
            // getRequestQueue call create a fresh queue.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Asks the server for the order allotted to this helper with Flag "P". Offline, it shows the
     * locally saved allotted order instead.
     */
    void getAllottedOrderDetails() {
        try {
            if (Constant.isNetworkAvailable(context)) {
                RequestQueue requestQueue = getRequestQueue();
                requestQueue.getCache().clear();
                spotsDialog.show();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("DistributorId", sharedValues.sharedPref_distributorId());
                jsonObject.put("StaffRefNo", sharedValues.sharedPref_staffRefNo());
                jsonObject.put("TripDate", (dateFormat_yyMMdd.format(calendar.getTime())));
                // getTodaysDeliveredOrders calls the same endpoint with Flag "H"; only this flag
                // and the callbacks differ.
                jsonObject.put("Flag", "P");

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://delivery.example/deliveryAPI/Order/GetAssignOrdersListAddDelBoy/", jsonObject, new GetAllottedOrderResponse(), new GetErrorAllottedOrder()) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                        return headers;
                    }
                };

                requestQueue.add(jsonObjectRequest);
            } else {
                // Showing the locally saved allotted order
                displayAllottedOrder();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperDashboardActivity activity");
            logModel.setLog_method("getAllottedOrderDetails()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(e.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Handles the getAllottedOrderDetails response. It sets the log-upload flag, stores the first
     * allotted order and redraws the assigned panel from the local table.
     */
    private class GetAllottedOrderResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject jsonObjectResponse) {
            try {
                // Dismissed first, so a later parsing failure can't leave the dialog on screen.
                spotsDialog.dismiss();

                String status = jsonObjectResponse.getString("Status");

                if (status.equalsIgnoreCase("Success")) {
                    JSONArray jsonArrayOrderInfo = jsonObjectResponse.getJSONArray("AssignOrderAddDelBoyDetailsList");

                    // MobileLogs is read before the order list is checked, so a response without
                    // it throws into the catch and the panel isn't redrawn. "YES" in any case
                    // stores "Yes" and may start the log upload; any other value stores "No".
                    if (jsonObjectResponse.getString("MobileLogs").equalsIgnoreCase("YES")) {
                        sharedValues.saveSharedPreferences("SaveLogsFlags", "Yes");

                       uploadLogs();
                    } else {
                        sharedValues.saveSharedPreferences("SaveLogsFlags", "No");
                    }

                    // Only the first entry is used and any others are ignored. With an empty list
                    // nothing is saved, and displayAllottedOrder below shows whatever allotted
                    // order the local table already holds.
                    if (jsonArrayOrderInfo != null && jsonArrayOrderInfo.length() > 0) {
                        JSONObject jsonObjectOrderInfo = jsonArrayOrderInfo.getJSONObject(0);

                        allottedOrder = new ConsumerOrderInfoModel();
                        allottedOrder.setTripId(jsonObjectOrderInfo.getString("TripId"));
                        allottedOrder.setTripNo(jsonObjectOrderInfo.getString("TripNo"));
                        allottedOrder.setTripDate(jsonObjectOrderInfo.getString("TripDate"));
                        allottedOrder.setSequenceNo(Integer.parseInt(jsonObjectOrderInfo.getString("SequenceNo")));
                        allottedOrder.setTripPlanningDetId(jsonObjectOrderInfo.getString("TripPlanningDetId"));
                        allottedOrder.setConsumerName(jsonObjectOrderInfo.getString("ConsumerName"));
                        allottedOrder.setConsumerNo(jsonObjectOrderInfo.getString("ConsumerNo"));
                        allottedOrder.setDeliveryAddress(jsonObjectOrderInfo.getString("Address"));
                        allottedOrder.setOrderQuantity(jsonObjectOrderInfo.getString("OrderQuantity"));
                        allottedOrder.setTotalPrice(jsonObjectOrderInfo.getString("TotalPrice"));
                        allottedOrder.setDeliveryDate(jsonObjectOrderInfo.getString("ActualDeliveryDate"));
                        allottedOrder.setOrderStatus(jsonObjectOrderInfo.getString("OrderStatus"));
                        allottedOrder.setOrderNo(jsonObjectOrderInfo.getString("OrderNo"));
                        allottedOrder.setOrderDate(jsonObjectOrderInfo.getString("OrderDate"));
                        allottedOrder.setItemDescrition(jsonObjectOrderInfo.getString("ItemDesc"));
                        allottedOrder.setOrderRefNo(jsonObjectOrderInfo.getString("OrderRefNo"));
                        allottedOrder.setAreaName(jsonObjectOrderInfo.getString("AreaName"));
                        allottedOrder.setLatitude(jsonObjectOrderInfo.getString("Latitude"));
                        allottedOrder.setLongitude(jsonObjectOrderInfo.getString("Longitude"));
                        allottedOrder.setMobileNo(jsonObjectOrderInfo.getString("MobileNo"));
                        allottedOrder.setSgst(jsonObjectOrderInfo.getString("SVAT"));
                        allottedOrder.setCgst(jsonObjectOrderInfo.getString("VAT"));

                        databaseAdapter.insertAllottedOrderDetails(allottedOrder);
                    }
                    displayAllottedOrder();
                } else {
                    // On a non-success status the panel is left as it was.
                    Toast.makeText(context, "Status fail", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Helper");
                logModel.setLogClass("HelperDashboardActivity activity");
                logModel.setLog_method("onResponse() - GetAllottedOrder ");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data(e.toString());
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logDBAdapter.insertLogDetails(logModel);
            }
        }
    }

    /**
     * Same handling as GetError for the allotted-order request, with its own method name in the
     * log.
     */
    private class GetErrorAllottedOrder implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            spotsDialog.dismiss();
            if (error.networkResponse != null && error.networkResponse.statusCode != 401) {
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Helper");
                logModel.setLogClass("HelperDashboardActivity activity");
                logModel.setLog_method("onErrorResponse() - GetErrorAllottedOrder ");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data(String.valueOf(error.networkResponse.statusCode));
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(String.valueOf(error.networkResponse.statusCode));
                logDBAdapter.insertLogDetails(logModel);
            }

            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new RefreshTokenService().refreshToken(HelperDashboardActivity.this.context);
                    }
                });

                builder.show();
            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue");
                builder.setMessage("Please try again.");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.show();
            } else {
                showDialog(R.string.please_check_network, R.string.something_went_wrong, false);
            }
        }
    }

    private void uploadLogs() {
        // Starts LogService only above 50 stored log rows: 51 starts it, 50 doesn't. Called only
        // when the server's MobileLogs flag is YES.
        if (logDBAdapter.getRowCount() > 50) {
           context.startService(new Intent(context, LogService.class));
        }
    }

    /**
     * Reads the allotted order back from the local table rather than the in-memory field, so the
     * online and offline paths show the same data. A found order hides the consumer-number search
     * and fills the assigned panel; with no order, the search is shown instead.
     */
    private void displayAllottedOrder() {
        try {

            ConsumerOrderInfoModel consumerOrderInfoModel = databaseAdapter.getAllottedOrder();
            if (consumerOrderInfoModel != null) {

                txtFindOrderByConNo.setVisibility(View.GONE);
                llFindOrder.setVisibility(View.GONE);
                txtNoAssignedOrder.setVisibility(View.GONE);
                llAssignedOrder.setVisibility(View.VISIBLE);

                txtTripNo.setText(consumerOrderInfoModel.getTripNo());
                txtSequenceNo.setText(String.valueOf(consumerOrderInfoModel.getSequenceNo()));
                txtOrderNo.setText(consumerOrderInfoModel.getOrderNo());
                // This tripId is what a tap on the assigned panel passes on.
                tripId = consumerOrderInfoModel.getTripId();
            } else {
                txtFindOrderByConNo.setVisibility(View.VISIBLE);
                llFindOrder.setVisibility(View.VISIBLE);
                txtNoAssignedOrder.setVisibility(View.VISIBLE);
                llAssignedOrder.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperDashboardActivity activity");
            logModel.setLog_method("displayAllottedOrder()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(e.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Requests today's delivered orders with Flag "H". Offline, it redraws them from the local
     * table.
     */
    private void getTodaysDeliveredOrders() {
        try {
            if (Constant.isNetworkAvailable(context)) {
                RequestQueue requestQueue = getRequestQueue();
                requestQueue.getCache().clear();
                spotsDialog.show();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("DistributorId", sharedValues.sharedPref_distributorId());
                jsonObject.put("StaffRefNo", sharedValues.sharedPref_staffRefNo());
                jsonObject.put("TripDate", (dateFormat_yyMMdd.format(calendar.getTime())));
                jsonObject.put("Flag", "H");

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://delivery.example/deliveryAPI/Order/GetAssignOrdersListAddDelBoy/", jsonObject, new GetResponseTodaysDelivered(), new GetErrorTodaysDelivered()) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                        return headers;
                    }
                };

                requestQueue.add(jsonObjectRequest);
            } else {
                // Showing the locally saved delivered orders of today
                displayTodaysDeliveredOrders();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperDashboardActivity activity");
            logModel.setLog_method("getTodaysDeliveredOrder()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(e.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Handles the getTodaysDeliveredOrders response. It replaces todaysDeliveredList, saves it
     * locally and redraws the list from the local table.
     */
    private class GetResponseTodaysDelivered implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject jsonObjectResponse) {
            try {
                spotsDialog.dismiss();
                String status = jsonObjectResponse.getString("Status");
                if (status.equalsIgnoreCase("Success")) {
                    JSONArray jsonArrayOrderInfo = jsonObjectResponse.getJSONArray("AssignOrderAddDelBoyDetailsList");

                    // An empty list leaves both todaysDeliveredList and the local table untouched,
                    // so the screen keeps the last saved delivered orders.
                    if (jsonArrayOrderInfo != null && jsonArrayOrderInfo.length() > 0) {

                        if (todaysDeliveredList.size() > 0) {
                            todaysDeliveredList.clear();
                        }
                        for (int i = 0; i < jsonArrayOrderInfo.length(); i++) {

                            JSONObject jsonObjectOrderInfo = jsonArrayOrderInfo.getJSONObject(i);

                            // Reuses the allottedOrder field as the loop variable, so after this
                            // loop it holds the last delivered record.
                            allottedOrder = new ConsumerOrderInfoModel();
                            allottedOrder.setTripId(jsonObjectOrderInfo.getString("TripId"));
                            allottedOrder.setTripNo(jsonObjectOrderInfo.getString("TripNo"));
                            allottedOrder.setTripDate(jsonObjectOrderInfo.getString("TripDate"));
                            allottedOrder.setSequenceNo(Integer.parseInt(jsonObjectOrderInfo.getString("SequenceNo")));
                            allottedOrder.setTripPlanningDetId(jsonObjectOrderInfo.getString("TripPlanningDetId"));
                            allottedOrder.setConsumerName(jsonObjectOrderInfo.getString("ConsumerName"));
                            allottedOrder.setConsumerNo(jsonObjectOrderInfo.getString("ConsumerNo"));
                            allottedOrder.setDeliveryAddress(jsonObjectOrderInfo.getString("Address"));
                            allottedOrder.setOrderQuantity(jsonObjectOrderInfo.getString("OrderQuantity"));
                            allottedOrder.setTotalPrice(jsonObjectOrderInfo.getString("TotalPrice"));
                            allottedOrder.setDeliveryDate(jsonObjectOrderInfo.getString("ActualDeliveryDate"));
                            allottedOrder.setOrderStatus(jsonObjectOrderInfo.getString("OrderStatus"));
                            allottedOrder.setOrderNo(jsonObjectOrderInfo.getString("OrderNo"));
                            allottedOrder.setOrderDate(jsonObjectOrderInfo.getString("OrderDate"));
                            allottedOrder.setItemDescrition(jsonObjectOrderInfo.getString("ItemDesc"));
                            allottedOrder.setOrderRefNo(jsonObjectOrderInfo.getString("OrderRefNo"));
                            allottedOrder.setAreaName(jsonObjectOrderInfo.getString("AreaName"));
                            allottedOrder.setLatitude(jsonObjectOrderInfo.getString("Latitude"));
                            allottedOrder.setLongitude(jsonObjectOrderInfo.getString("Longitude"));
                            allottedOrder.setMobileNo(jsonObjectOrderInfo.getString("MobileNo"));
                            allottedOrder.setSgst(jsonObjectOrderInfo.getString("SVAT"));
                            allottedOrder.setCgst(jsonObjectOrderInfo.getString("VAT"));
                            todaysDeliveredList.add(allottedOrder);
                        }

                        // Saving todays delivered orders locally
                        if (todaysDeliveredList.size() > 0) {
                            databaseAdapter.insertTodaysDeliveredOrderDetails(todaysDeliveredList);
                        }
                    }
                }
                // Runs whatever the status, drawing from the local table.
                displayTodaysDeliveredOrders();

            } catch (Exception e) {
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Helper");
                logModel.setLogClass("HelperDashboardActivity activity");
                logModel.setLog_method("onResponse() - GetResponseTodaysDelivered ");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data(e.toString());
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logDBAdapter.insertLogDetails(logModel);
            }
        }
    }

    /**
     * Same handling as GetError for the delivered-orders request, with its own method name in the
     * log.
     */
    private class GetErrorTodaysDelivered implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            spotsDialog.dismiss();

            if (error.networkResponse != null && error.networkResponse.statusCode != 401) {
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Helper");
                logModel.setLogClass("HelperDashboardActivity activity");
                logModel.setLog_method("onErrorResponse() - GetErrorTodaysDelivered ");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data(String.valueOf(error.networkResponse.statusCode));
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(String.valueOf(error.networkResponse.statusCode));
                logDBAdapter.insertLogDetails(logModel);
            }

            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new RefreshTokenService().refreshToken(HelperDashboardActivity.this.context);
                    }
                });

                builder.show();
            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue");
                builder.setMessage("Please try again.");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.show();
            } else {
                showDialog(R.string.please_check_network, R.string.something_went_wrong, false);
            }
        }
    }

    /**
     * Builds a fresh adapter from the local table on each call. An empty result swaps the list for
     * the no-record view.
     */
    private void displayTodaysDeliveredOrders() {
        try {
            ArrayList<ConsumerOrderInfoModel> arrListTodaysDeliveredOrder = databaseAdapter.getTodaysDeliveredOrders();

            if (arrListTodaysDeliveredOrder.size() > 0) {
                noRecordLayout.setVisibility(View.GONE);
                recyclerViewLayout.setVisibility(View.VISIBLE);

                dataAdapter = new HelperTodaysTripDetailsAdapter(context, arrListTodaysDeliveredOrder);
                recyclerView.setAdapter(dataAdapter);
                dataAdapter.notifyDataSetChanged();
            } else {
                noRecordLayout.setVisibility(View.VISIBLE);
                recyclerViewLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperDashboardActivity activity");
            logModel.setLog_method("displayTodaysDeliveredOrders()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(e.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Looks the consumer number up among locally stored pending orders, so no request is made. A
     * hit fills the same assigned panel as displayAllottedOrder and clears the input; a miss shows
     * a dialog and restores the search view.
     */
    private void findOrderLocally() {

        try {
            ConsumerOrderInfoModel consumerOrderInfoModel = databaseAdapter.getSinglePendingOrder(etConsumerNo.getText().toString());
            if (consumerOrderInfoModel != null) {

                txtFindOrderByConNo.setVisibility(View.GONE);
                llFindOrder.setVisibility(View.GONE);
                txtNoAssignedOrder.setVisibility(View.GONE);
                llAssignedOrder.setVisibility(View.VISIBLE);

                etConsumerNo.setText("");

                txtTripNo.setText(consumerOrderInfoModel.getTripNo());
                txtSequenceNo.setText(String.valueOf(consumerOrderInfoModel.getSequenceNo()));
                txtOrderNo.setText(consumerOrderInfoModel.getOrderNo());
                // A tap on the panel now opens this order's trip, not the server-allotted one.
                tripId = consumerOrderInfoModel.getTripId();
            } else {
                // Shows message no_order_details_found with title no_data_found.
                showDialog(R.string.no_order_details_found, R.string.no_data_found, false);
                txtFindOrderByConNo.setVisibility(View.VISIBLE);
                llFindOrder.setVisibility(View.VISIBLE);
                txtNoAssignedOrder.setVisibility(View.VISIBLE);
                llAssignedOrder.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperDashboardActivity activity");
            logModel.setLog_method("findOrderLocally()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(e.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Pre-checks the radio button for the stored language; if neither language is stored, both
     * start unchecked. OK saves the choice under Language, applies its locale and restarts this
     * activity in a cleared task, so onCreate runs again and reapplies it. With neither button
     * checked, OK only restarts the activity.
     */
    private void showLanguageDialog() {
        try {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_language);
            dialog.setTitle("Select Language");

            RadioButton rbEnglish = dialog.findViewById(R.id.rbEnglish);
            RadioButton rbHindi = dialog.findViewById(R.id.rbHindi);
            Button btnOK = dialog.findViewById(R.id.btnOk);

            if (sharedValues.sharedPref_language().equals("EN")) {
                rbHindi.setChecked(false);
                rbEnglish.setChecked(true);
            } else if (sharedValues.sharedPref_language().equals("HI")) {
                rbHindi.setChecked(true);
                rbEnglish.setChecked(false);
            }

            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rbHindi.isChecked()) {
                        sharedValues.saveSharedPreferences("Language", "HI");
                        Locale locale = new Locale("hi");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.setLocale(locale);
                        getBaseContext().getResources().updateConfiguration(config,
                                getBaseContext().getResources().getDisplayMetrics());
                    } else if (rbEnglish.isChecked()) {
                        sharedValues.saveSharedPreferences("Language", "EN");
                        Locale locale = new Locale("en");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.setLocale(locale);
                        getBaseContext().getResources().updateConfiguration(config,
                                getBaseContext().getResources().getDisplayMetrics());
                    }

                    Intent intent = new Intent(context, HelperDashboardActivity.class);
                    // NEW_TASK together with CLEAR_TASK finishes this instance and anything else
                    // in the task, so no screen keeps the old language.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);

                    dialog.dismiss();
                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperDashboardActivity activity");
            logModel.setLog_method("showLanguageDialog()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(e.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Creates a new GpsTracker on every call. With the GPS provider off it shows the settings
     * prompt; otherwise it reads a location.
     */
    private void checkGPS() {
        gps = new GpsTracker(context);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        } else {
            setLocation();
        }
    }

    /**
     * Wraps gpsDialog; a failure only prints a stack trace.
     */
    public void buildAlertMessageNoGps() {
        try {
            gpsDialog("No GPS", "Kindly enable Location access");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog can't be cancelled, so OK is the only way out, and OK opens the system location
     * settings. Coming back to this screen runs onStart again, which repeats the GPS check.
     */
    private void gpsDialog(String title, String errorMessage) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(title);
            alertDialog.setMessage(errorMessage);
            alertDialog.setCancelable(false);

            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the previous coordinates, 0.0 at first, when the tracker can't give a location.
     * checkGPS must have assigned gps before this runs.
     */
    void setLocation() {
        try {
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperDashboardActivity");
            logModel.setLog_method("setLocation()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(e.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    private void saveTempOrders() {
        if (arrListPendingOrder.size() > 0) {
            arrListPendingOrder.clear();
        }

        ConsumerOrderInfoModel consumerOrderInfoModel = new ConsumerOrderInfoModel();
        consumerOrderInfoModel.setAreaName("Vishal Nagar");
        consumerOrderInfoModel.setConsumerNo("1234");
        consumerOrderInfoModel.setDeliveryAddress("Flat 101, Sample Residency");
        consumerOrderInfoModel.setDeliveryStatus("Pending");
        consumerOrderInfoModel.setTripId("11125");
        consumerOrderInfoModel.setOrderNo("458796");
        consumerOrderInfoModel.setTripNo("2");
        consumerOrderInfoModel.setTripDate("05-07-2020");
        consumerOrderInfoModel.setSequenceNo(1);
        consumerOrderInfoModel.setTripPlanningDetId("1454");
        consumerOrderInfoModel.setConsumerName("Test User A");
        consumerOrderInfoModel.setLatitude("18.584962");
        consumerOrderInfoModel.setLongitude("73.781381");
        consumerOrderInfoModel.setMobileNo("9000000001");

        ConsumerOrderInfoModel consumerOrderInfoModel1 = new ConsumerOrderInfoModel();
        consumerOrderInfoModel1.setAreaName("Pimple Nilakh");
        consumerOrderInfoModel1.setConsumerNo("1235");
        consumerOrderInfoModel1.setDeliveryAddress("House no 1, Lane no 1, Sample Colony");
        consumerOrderInfoModel1.setDeliveryStatus("Pending");
        consumerOrderInfoModel1.setTripId("11125");
        consumerOrderInfoModel.setOrderNo("458780");
        consumerOrderInfoModel1.setTripNo("2");
        consumerOrderInfoModel1.setTripDate("05-07-2020");
        consumerOrderInfoModel1.setSequenceNo(2);
        consumerOrderInfoModel1.setTripPlanningDetId("1454");
        consumerOrderInfoModel1.setConsumerName("Test User B");
        consumerOrderInfoModel1.setLatitude("18.571209");
        consumerOrderInfoModel1.setLongitude("73.793297");
        consumerOrderInfoModel1.setMobileNo("9000000002");

        ConsumerOrderInfoModel consumerOrderInfoModel2 = new ConsumerOrderInfoModel();
        consumerOrderInfoModel2.setAreaName("Baner");
        consumerOrderInfoModel2.setConsumerNo("1236");
        consumerOrderInfoModel2.setDeliveryAddress("Flat 202, Example Society");
        consumerOrderInfoModel2.setDeliveryStatus("Pending");
        consumerOrderInfoModel2.setTripId("11125");
        consumerOrderInfoModel.setOrderNo("458854");
        consumerOrderInfoModel2.setTripNo("2");
        consumerOrderInfoModel2.setTripDate("05-07-2020");
        consumerOrderInfoModel2.setSequenceNo(1);
        consumerOrderInfoModel2.setTripPlanningDetId("1454");
        consumerOrderInfoModel2.setConsumerName("Test User C");
        consumerOrderInfoModel2.setLatitude("18.553626");
        consumerOrderInfoModel2.setLongitude("73.804355");
        consumerOrderInfoModel2.setMobileNo("9000000001");

        arrListPendingOrder.add(consumerOrderInfoModel);
        arrListPendingOrder.add(consumerOrderInfoModel1);
        arrListPendingOrder.add(consumerOrderInfoModel2);

        databaseAdapter.insertOrderDetails(arrListPendingOrder);
        databaseAdapter.insertAllottedOrderDetails(arrListPendingOrder.get(0));
        buildAndSaveMapRoutes(arrListPendingOrder);
        displayAllottedOrder();
    }

    /**
     * Chains one directions leg per order, in list order: from the device position to the first
     * order, then from each order to the next. For example, orders A, B and C give the legs
     * device→A, A→B and B→C. Each leg's end is passed to the next iteration through the
     * NextOriginLat and NextOriginLong preferences, and each leg starts its own ReadTask.
     */
    private void buildAndSaveMapRoutes(ArrayList<ConsumerOrderInfoModel> arrListPendingOrders) {
        Boolean isSinglePointOfDelivery = false;

        ConsumerOrderInfoModel consumerOrderInfoModel;
        LatLng yourLocation, destination;

        String url;

        for (int i = 0; i < arrListPendingOrders.size(); i++) {
            consumerOrderInfoModel = arrListPendingOrders.get(i);

            if (i == 0) {
                yourLocation = new LatLng(latitude, longitude); // source location
                // Coordinates are parsed from the order's strings. A non-numeric value throws out
                // of this method into the response's catch, so the later legs are not built.
                destination = new LatLng(Double.parseDouble(consumerOrderInfoModel.getLatitude()), Double.parseDouble(consumerOrderInfoModel.getLongitude())); // destination location

                url = getMapDirectionsBetweenTwo(yourLocation, destination);
                sharedValues.saveSharedPreferences("NextOriginLat", consumerOrderInfoModel.getLatitude());
                sharedValues.saveSharedPreferences("NextOriginLong", consumerOrderInfoModel.getLongitude());

                if (url != null) {
                    ReadTask downloadTask = new ReadTask();
                    downloadTask.execute(url, consumerOrderInfoModel.getConsumerNo(), consumerOrderInfoModel.getTripId());
                } else {
                    // A null URL means getMapDirectionsBetweenTwo failed. The dialog is shown, the
                    // next origin is already saved, and the loop continues.
                    showDialog(R.string.exception_in_building_route, R.string.something_went_wrong, isSinglePointOfDelivery);
                }
            } else {
                // The origin is the previous order's coordinates, read back from the preferences
                // saved in the previous iteration.
                yourLocation = new LatLng(Double.parseDouble(sharedValues.sharedPref_nextOriginLatitude()), Double.parseDouble(sharedValues.sharedPref_nextOriginLongitude())); // source location
                destination = new LatLng(Double.parseDouble(consumerOrderInfoModel.getLatitude()), Double.parseDouble(consumerOrderInfoModel.getLongitude())); // destination location

                url = getMapDirectionsBetweenTwo(yourLocation, destination);
                sharedValues.saveSharedPreferences("NextOriginLat", consumerOrderInfoModel.getLatitude());
                sharedValues.saveSharedPreferences("NextOriginLong", consumerOrderInfoModel.getLongitude());
                if (url != null) {
                    ReadTask downloadTask = new ReadTask();
                    downloadTask.execute(url, consumerOrderInfoModel.getConsumerNo(), consumerOrderInfoModel.getTripId());
                } else {
                    showDialog(R.string.exception_in_building_route, R.string.something_went_wrong, isSinglePointOfDelivery);
                }
            }
        }
    }

    // Making Map Directions to provide path from one location to another
    private String getMapDirectionsBetweenTwo(LatLng start, LatLng dest) {
        // Builds a Directions API URL from the origin, the destination, a waypoint equal to the
        // origin with optimize:true, and the key from the string resource. For example, a start of
        // 1.5,2.5 and an end of 3.0,4.0 give
        // origin=1.5,2.5&destination=3.0,4.0&sensor=false&waypoints=optimize:true|1.5,2.5|&key=…
        // and so on.
        try {

            String str_origin = "origin=" + start.latitude + "," + start.longitude;
            String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
            String sensor = "waypoints=optimize:true|" + start.latitude + "," + start.longitude + "|";
            String parameters = str_origin + "&" + str_dest + "&sensor=false&" + sensor + "&key=" + getString(Constant.MAP_API_KEY);
            String output = "json";
            String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;
            // The printed URL leaves out the key parameter.
            System.out.println("URL @@@@@@@@@ = " + "https://maps.googleapis.com/maps/api/directions/" + output + "?" + str_origin + "&" + str_dest + "&sensor=false&" + sensor);
            return url;
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperDashboardActivity");
            logModel.setLog_method("getMapDirectionsBetweenTwo()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(e.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
        return null;
    }

    /**
     * Downloads one leg's directions off the main thread and saves the raw response with
     * insertGoogleMapRoute. The params are the URL, then the consumer number used as the route's
     * key, then the trip id, which is not read here.
     */
    private class ReadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            String data = "";
            String tripPlanningDetId = "";

            try {
                HttpConnection http = new HttpConnection();
                data = http.readUrl(url[0]);
                // The key is assigned only after readUrl returns. If the download throws, data and
                // the key both stay empty and insertGoogleMapRoute still runs with them.
                tripPlanningDetId = url[1];
            } catch (Exception e) {
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Helper");
                logModel.setLogClass("HelperDashboardActivity - ReadTask");
                logModel.setLog_method("doInBackground()");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data(e.toString());
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }

            databaseAdapter.insertGoogleMapRoute(data, tripPlanningDetId);
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            // No main-thread work follows once the leg is saved.
            super.onPostExecute(result);
        }
    }

    /**
     * Reads the versionName of the installed package for updatePlayStore.
     */
    private void getCurrentVersion() {
        String pkgName = context.getPackageName();
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        finalAppVersion = pInfo.versionName;

    }

    /**
     * Shows the update prompt whenever the two strings differ, ignoring case, not only when the
     * store's version is higher. For example, installed 1.3 against store 1.2 still prompts. If
     * either value is null, the check is skipped.
     */
    private void updatePlayStore() {
        currentVersion = finalAppVersion;
        if (playStoreVersion != null && finalAppVersion != null) {
            if (!finalAppVersion.equalsIgnoreCase(playStoreVersion)) {
                showUpdateDialog();
            }
        }
    }


    /**
     * The prompt can't be cancelled and has only an Update button, which opens the store listing.
     * It appears again after each successful pending-orders response while the versions differ.
     */
    private void showUpdateDialog() {

        final androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context);

        alertDialog.setTitle("A New Update is Available");
        alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.lansabex")));
                dialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        dialog = alertDialog.show();
    }

    /**
     * Shows a one-button, non-cancelable alert; the first argument is the message resource and the
     * second is the title.
     */
    private void showDialog(int message, int title, Boolean isSinglePointOfDelivery) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
