/*
 * Shows one allotted order to a delivery helper, draws a route to the consumer on a map, and
 * records the outcome of the visit. onCreate loads the order from the local database using the
 * TripId and OrderNo intent extras and fills the detail views. It then starts route building:
 * online it downloads a directions route and a distance matrix from Google web services, and
 * offline it replays a route JSON saved earlier for the consumer. onStart checks GPS, picks a
 * current position and requests the map, and onMapReady stores mGoogleMap for the later drawing
 * tasks. A Proceed, then Reached, then Delivered/Denied/Not-available sequence is kept in shared
 * preferences, and the final choice is posted to a server or queued in the local database when
 * there is no network. Failures in most steps are written as LogModel rows through LogDBAdapter
 * instead of being thrown.
 */
package com.quateto.gsa2.sds.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSHelperDatabaseAdapter;
import com.quateto.gsa2.sds.models.ConsumerOrderInfoModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.service.HttpService;
import com.quateto.gsa2.sds.service.RefreshTokenService;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.GpsTracker;
import com.quateto.gsa2.sds.utils.HttpConnection;
import com.quateto.gsa2.sds.utils.PathJSONParser;
import com.quateto.gsa2.sds.utils.PathJSONWayPointParser;
import com.quateto.gsa2.sds.utils.PositionProviderFusedApi;
import com.quateto.gsa2.sds.utils.SharedValues;

import dmax.dialog.SpotsDialog;

import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the touch, location, map-ready and marker-click listener; of
 * these callbacks only onMapReady does more than return a constant or nothing.
 */
public class HelperAllotedOrderActivity extends AppCompatActivity implements View.OnTouchListener, LocationListener, OnMapReadyCallback,GoogleMap.OnMarkerClickListener{
    TextView tvDeliveryDate,txtDistance,txtDuration,txtMobileNo,txtTotalAmount,txtConsumerName,txtConsumerNo,txtAreaName,txtAddress,
            txtTripNo,txtTripDate,txtOrderDate,txtDeliveryDate,txtOrderStatus,tvMobileNo,tvOrderStatus,tvTripNo,tvAreaName,tvConsumerNo;
    Button btnDenied,btnNotAvl,btnDelivered,btnProceed,btnReached;
    LinearLayout llGoogleMap , llItemButton,llBtnAction,llOrderStatus;
    /**
     * Marker placed at the order's own coordinates by ParserTask; it is removed and replaced
     * whenever a route is drawn again.
     */
    Marker consumerLocMarker;
    AlertDialog spotsDialog;
    SDSHelperDatabaseAdapter databaseAdapter;

    /**
     * Waypoint order parsed from the directions JSON; ParserTask writes it on its background
     * thread and the posted drawing Runnable reads it later on the main thread.
     */
    JSONArray wayPointArray;

    /**
     * strOrderStatus holds "Deliver", "Denied" or "NotAvailable" as set by the outcome buttons,
     * strTripPlanningId is sent as "Id" in the status update, and deliveryFlag is the stored step
     * read once in onCreate.
     */
    String orderNo,tripId,strOrderStatus,strTripPlanningId,deliveryFlag;
    ConsumerOrderInfoModel allotedOrder;
    GpsTracker gps;
    LinearLayout parentLinearLayout;

    /**
     * Current position of the helper; 0.0 for both means no fix yet, which buildRoute,
     * setAllottedOrderDetails and onMapReady test before falling back to GpsTracker or skipping
     * the marker.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    Context context;
    PositionProviderFusedApi fusedProvider;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    private SimpleDateFormat dateFormat_yyMMdd, dateFormat_ddMMyy;

    LinearLayout llToolbarBack, llHistory;
    TextView txt_toolbar_title;
    Typeface objTypefaceRegular;

    LinearLayout llMobileNo,llDeliveryDate;
    SharedValues sharedValues;
    LogDBAdapter logDBAdapter;

    /**
     * Null until onMapReady runs; most drawing code checks it before use because route tasks can
     * finish before the map is ready.
     */
    private GoogleMap mGoogleMap = null;
    /**
     * Truck marker for the helper's own position, replaced on every fused position update.
     */
    Marker myLocationMarker;

    TextView customerNameView,orderDateView,totalAmountView, delAddressView,tvOrderDate;
    LinearLayout llLessMore,llMoreDetails;
    TextView txtLessMore;
    ImageView imgUpDown;
    /**
     * 1 means the extra details are collapsed and 2 means they are expanded; only the llLessMore
     * click handler changes it.
     */
    int intLessMoreFlag = 1;

    Dialog dialog;
    /**
     * Created lazily on the first confirmed status update and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * 1 is Denied, 2 is NotAvailable and 3 is Deliver; updateOrderStatus uses it only to pick the
     * confirmation message.
     */
    int intOrderFlag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_helper_alloted_order);
        // context is this activity itself and is used for every dialog, toast and database adapter
        // built later.
        context=this;

        sharedValues = new SharedValues(HelperAllotedOrderActivity.this);
        databaseAdapter=new SDSHelperDatabaseAdapter(context);
        logDBAdapter=new LogDBAdapter(context);

        // positionListener is declared further down as a field initializer, but it is already set
        // here because field initializers run when the object is constructed, before onCreate.
        fusedProvider=new PositionProviderFusedApi(context,positionListener);

        gps = new GpsTracker(HelperAllotedOrderActivity.this);

        Intent intent = getIntent();
        tripId = intent.getStringExtra("TripId");
        orderNo = intent.getStringExtra("OrderNo");

        // init must run before anything touches the views, because it binds every widget the later
        // steps write into, including llGoogleMap and all five buttons.
        init();

        // Non-cancelable progress dialog shown while the status update request is in flight; both
        // response listeners dismiss it.
        spotsDialog = new SpotsDialog.Builder()
                .setContext(context)
                .setCancelable(false)
                .build();

        // The order is looked up first with getAllottedOrderFromDB and, if that returns null, with
        // getAllottedOrderFromAllottedOrder; both branches then do the same setup.
        allotedOrder = databaseAdapter.getAllottedOrderFromDB(tripId,orderNo);
        if(allotedOrder != null){
            llGoogleMap.setVisibility(View.VISIBLE);
            // The trip planning detail id is the value the server update uses to identify this
            // order.
            strTripPlanningId = allotedOrder.getTripPlanningDetId();

            // Relies on init having created the date formats and bound the text views.
            setAllottedOrderDetails();

        }else{
            allotedOrder = databaseAdapter.getAllottedOrderFromAllottedOrder(tripId,orderNo);
            llGoogleMap.setVisibility(View.VISIBLE);
            strTripPlanningId = allotedOrder.getTripPlanningDetId();

            setAllottedOrderDetails();
        }

        llMobileNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read back from the view that setAllottedOrderDetails filled, so it
                // is empty if that step failed before setting it.
                alertDialogCalling(txtMobileNo.getText().toString().trim());
            }
        });

        // Restores the step reached on an earlier visit: "1" after Proceed shows only Reached, "2"
        // after Reached shows the outcome buttons, and any other value shows Proceed and leaves
        // the rest as the layout defines it. The preference key is the same for every order.
        deliveryFlag = sharedValues.sharedPref_DeliveryStatus();
        if(deliveryFlag.equals("1")){
            btnReached.setVisibility(View.VISIBLE);
            btnProceed.setVisibility(View.GONE);
            llBtnAction.setVisibility(View.GONE);
        }else if(deliveryFlag.equals("2")){
            btnReached.setVisibility(View.GONE);
            btnProceed.setVisibility(View.GONE);
            llBtnAction.setVisibility(View.VISIBLE);
        }else{
            btnProceed.setVisibility(View.VISIBLE);
        }

        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ProceedTime is device local time with milliseconds; updateOrderStatus later
                // sends it as StartedOn.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                sharedValues.saveSharedPreferences("ProceedTime",format.format(new Date()));
                // Setting the stored step to "1" makes a reopened screen start at the Reached
                // button instead of Proceed.
                sharedValues.saveSharedPreferences("DeliveryStatus","1");
                btnProceed.setVisibility(View.GONE);
                btnReached.setVisibility(View.VISIBLE);
            }
        });
        btnReached.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                // ReachedTime is later sent as ReachedOn, and step "2" makes a reopened screen
                // show the outcome buttons directly.
                sharedValues.saveSharedPreferences("ReachedTime",format.format(new Date()));
                sharedValues.saveSharedPreferences("DeliveryStatus","2");
                btnReached.setVisibility(View.GONE);
                llBtnAction.setVisibility(View.VISIBLE);
            }
        });

        btnDelivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each outcome button only sets the flag and the status word; nothing is stored or
                // sent until the helper confirms in the dialog that updateOrderStatus shows.
                intOrderFlag = 3;
                strOrderStatus = "Deliver";
                updateOrderStatus();
            }
        });

        btnDenied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intOrderFlag = 1;
                strOrderStatus = "Denied";
                updateOrderStatus();
            }
        });

        btnNotAvl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intOrderFlag = 2;
                strOrderStatus = "NotAvailable";
                updateOrderStatus();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only a warning; the screen carries on and the later steps check connectivity again on
        // their own.
        if(!Constant.isNetworkAvailable(context)){
            Snackbar.make(parentLinearLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }

        // checkGPS only prompts the helper; setLocation then picks a position whether GPS is on or
        // not and starts loading the map.
        checkGPS();
        // onCreate has already run setAllottedOrderDetails by now, so route building there used
        // whatever position was known at that point, often the GpsTracker fallback.
        setLocation();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the touch event continue to normal handling.
        return false;
    }

    void init() {
        try {
            // Reads the screen width saved under "width" in SDS_PREF; every text size below is a
            // fraction of it in raw pixels.
            sharedPreferences = getSharedPreferences("SDS_PREF", MODE_PRIVATE);
            editor = sharedPreferences.edit();

            objTypefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

            txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
            txt_toolbar_title.setText(R.string.order_details);
            // The title is 5% of the width: with a stored width of 1080, 1080 × 0.05 = 54 px. If
            // "width" was never stored, the default 0 gives a text size of 0.
            txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.05));
            txt_toolbar_title.setTypeface(objTypefaceRegular);

            // Server dates are parsed year-first and shown day-first; the fixed locale keeps both
            // patterns independent of the device language.
            dateFormat_yyMMdd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

            llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
            llToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toolbar back area only closes this screen, leaving any stored delivery
                    // step as it is.
                    finish();
                }
            });

            llHistory = (LinearLayout) findViewById(R.id.historyOption);
            llHistory.setVisibility(View.GONE);

            llDeliveryDate = (LinearLayout)findViewById(R.id.llDeliveryDate);
            llMobileNo = (LinearLayout)findViewById(R.id.llMobileNo);

            parentLinearLayout = (LinearLayout)findViewById(R.id.parentLinearLayout);
            llGoogleMap = (LinearLayout)findViewById(R.id.llGoogleMap);
            llItemButton = (LinearLayout)findViewById(R.id.llItemButton);
            llBtnAction = (LinearLayout)findViewById(R.id.llBtnAction);
            llOrderStatus = (LinearLayout)findViewById(R.id.llOrderStatus);
            // The order status row is hidden on this screen, although setAllottedOrderDetails
            // still fills txtOrderStatus.
            llOrderStatus.setVisibility(View.GONE);

            txtDistance = (TextView)findViewById(R.id.txtDistance);
            // Body texts use 3.5% of the width: 1080 × 0.035 = 37.8, which the int cast truncates
            // to 37 px.
            txtDistance.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            txtDistance.setTypeface(objTypefaceRegular);

            txtDuration = (TextView)findViewById(R.id.txtDuration);
            txtDuration.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            txtDuration.setTypeface(objTypefaceRegular);

            orderDateView = (TextView) findViewById(R.id.orderDateViewAllotted);
            orderDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            orderDateView.setTypeface(objTypefaceRegular);

            tvMobileNo = (TextView)findViewById(R.id.tvMobileNo);
            tvMobileNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            tvMobileNo.setTypeface(objTypefaceRegular);

            txtMobileNo = (TextView)findViewById(R.id.txtMobileNo);
            txtMobileNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            txtMobileNo.setTypeface(objTypefaceRegular);

            txtTotalAmount = (TextView)findViewById(R.id.txtTotalAmount);
            txtTotalAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            txtTotalAmount.setTypeface(objTypefaceRegular);


            customerNameView = (TextView) findViewById(R.id.customerViewAllotted);
            customerNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            customerNameView.setTypeface(objTypefaceRegular);

            tvConsumerNo = (TextView)findViewById(R.id.tvConsumerNo);
            tvConsumerNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            tvConsumerNo.setTypeface(objTypefaceRegular);

            txtConsumerNo = (TextView)findViewById(R.id.txtConsumerNo);
            txtConsumerNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            txtConsumerNo.setTypeface(objTypefaceRegular);

            txtConsumerName = (TextView)findViewById(R.id.txtConsumerName);
            txtConsumerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            txtConsumerName.setTypeface(objTypefaceRegular);

            txtTripNo = (TextView)findViewById(R.id.txtTripNo);
            txtTripNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            txtTripNo.setTypeface(objTypefaceRegular);

            tvAreaName = (TextView)findViewById(R.id.tvAreaName);
            tvAreaName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            tvAreaName.setTypeface(objTypefaceRegular);

            txtAreaName = (TextView)findViewById(R.id.txtAreaName);
            txtAreaName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            txtAreaName.setTypeface(objTypefaceRegular);

            txtAddress = (TextView)findViewById(R.id.txtAddress);
            txtAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            txtAddress.setTypeface(objTypefaceRegular);

            totalAmountView = (TextView) findViewById(R.id.totalAmountViewAllotted);
            totalAmountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            totalAmountView.setTypeface(objTypefaceRegular);

            delAddressView = (TextView) findViewById(R.id.delAddressViewAllotted);
            delAddressView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            delAddressView.setTypeface(objTypefaceRegular);


            tvOrderDate = (TextView)findViewById(R.id.tvOrderDate);
            tvOrderDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            tvOrderDate.setTypeface(objTypefaceRegular);

            txtOrderDate = (TextView)findViewById(R.id.txtOrderDate);
            txtOrderDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            txtOrderDate.setTypeface(objTypefaceRegular);

            tvDeliveryDate = (TextView)findViewById(R.id.tvDeliveryDate);
            tvDeliveryDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            tvDeliveryDate.setTypeface(objTypefaceRegular);

            txtDeliveryDate = (TextView)findViewById(R.id.txtDeliveryDate);
            txtDeliveryDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            txtDeliveryDate.setTypeface(objTypefaceRegular);


            tvTripNo = (TextView)findViewById(R.id.tvTripNo);
            tvTripNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            tvTripNo.setTypeface(objTypefaceRegular);

            txtTripDate = (TextView)findViewById(R.id.txtTripDate);
            txtTripDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            txtTripDate.setTypeface(objTypefaceRegular);

            tvOrderStatus = (TextView)findViewById(R.id.tvOrderStatus);
            tvOrderStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            tvOrderStatus.setTypeface(objTypefaceRegular);

            txtOrderStatus = (TextView)findViewById(R.id.txtOrderStatus);
            txtOrderStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            txtOrderStatus.setTypeface(objTypefaceRegular);

            btnDenied = (Button)findViewById(R.id.btnDenied);
            btnDenied.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            btnDenied.setTypeface(objTypefaceRegular);

            btnNotAvl = (Button)findViewById(R.id.btnNotAvl);
            btnNotAvl.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            btnNotAvl.setTypeface(objTypefaceRegular);

            btnDelivered = (Button)findViewById(R.id.btnDelivered);
            btnDelivered.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            btnDelivered.setTypeface(objTypefaceRegular);

            btnProceed = (Button)findViewById(R.id.btnProceed);
            btnProceed.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            btnProceed.setTypeface(objTypefaceRegular);

            btnReached = (Button)findViewById(R.id.btnReached);
            btnReached.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.035));
            btnReached.setTypeface(objTypefaceRegular);

            llLessMore = (LinearLayout)findViewById(R.id.llLessMore);
            txtLessMore = (TextView)findViewById(R.id.txtLessMore);
            llMoreDetails = (LinearLayout)findViewById(R.id.llMoreDetails);
            imgUpDown = (ImageView)findViewById(R.id.imgUpDown);

            llLessMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Flag 1 switches to expanded ("Less...", up arrow, details shown); flag 2
                        // switches back to collapsed ("More...", down arrow, details gone).
                        if(intLessMoreFlag==1) {
                            intLessMoreFlag=2;
                            txtLessMore.setText("Less...");
                            imgUpDown.setImageResource(R.mipmap.up_arrow);
                            llMoreDetails.setVisibility(View.VISIBLE);
                        }else {
                            intLessMoreFlag=1;
                            txtLessMore.setText("More...");
                            imgUpDown.setImageResource(R.mipmap.down_arrow);
                            llMoreDetails.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // A failure here leaves the widgets after the failing line unbound, so later steps in
            // onCreate can fail as well; the row records the exception text with LogId "0".
            LogModel logModel=new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperAllottedOrderActivity");
            logModel.setLog_method("init()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(e.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);

        }
    }

    private void checkGPS() {
        // A fresh GpsTracker replaces the one made in onCreate each time onStart runs.
        gps = new GpsTracker(HelperAllotedOrderActivity.this);
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is tested, so network-based location being on does not stop the
        // prompt.
        boolean statusGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!statusGPS) {
            buildAlertMessageNoGps();
        }
    }

    private void buildAlertMessageNoGps() {
        try {
            // The prompt's only button opens the system location settings.
            gpsDialog("No GPS", "Kindly enable Location access");
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel=new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperAllottedOrderActivity");
            logModel.setLog_method("buildAlertMessageNoGps()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(e.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    private void setAllottedOrderDetails() {
        try{
            // The order date is expected as a date and a time joined by "T"; only the part before
            // the first T is kept, parsed as yyyy-MM-dd and shown as dd-MM-yyyy. A value without a
            // T is parsed whole, and one that does not parse throws, skipping the rest of this
            // method, including route building.
            String today = allotedOrder.getOrderDate();
            String[] date = today.split("T");
            String orderDate = date[0];
            String formattedDate = dateFormat_ddMMyy.format(dateFormat_yyMMdd.parse(orderDate));

            txtConsumerName.setText(allotedOrder.getConsumerName());
            txtConsumerNo.setText(allotedOrder.getConsumerNo());
            txtAreaName.setText(allotedOrder.getAreaName());
            txtAddress.setText(allotedOrder.getDeliveryAddress());
            txtMobileNo.setText(allotedOrder.getMobileNo());
            txtTotalAmount.setText(allotedOrder.getTotalPrice());
            txtOrderStatus.setText(allotedOrder.getOrderStatus());
            txtOrderDate.setText(formattedDate);


            // The delivery date can be stored as the text "null", in any letter case, and is then
            // shown as blank.
            txtDeliveryDate.setText(allotedOrder.getDeliveryDate().equalsIgnoreCase("null") ? "" : allotedOrder.getDeliveryDate());

            if (Constant.isNetworkAvailable(HelperAllotedOrderActivity.this)) {
                // The order's latitude and longitude are stored as text; a non-numeric value
                // throws here and is logged, so no route is built.
                LatLng destination = new LatLng(Double.parseDouble(allotedOrder.getLatitude()), Double.parseDouble(allotedOrder.getLongitude()));
                buildRoute(destination);
            }else{

                // Offline, a directions JSON saved earlier for this consumer number is drawn
                // instead; without one a dialog reports the missing route and, with false, the
                // screen stays open.
                String geoJSON = databaseAdapter.fetchGoogleMapRoute(allotedOrder.getConsumerNo());
                if(geoJSON!=null) {
                    ParserTask parserTask = new ParserTask();
                    parserTask.execute(geoJSON);
                } else {
                    showDialog(R.string.offline_saved_route_not_found,R.string.no_internet,false);
                }

                // Connectivity is tested again here; distance and duration are requested only when
                // it now reports available, using the same 0,0 fallback to GpsTracker as
                // buildRoute.
                if(Constant.isNetworkAvailable(context)){
                    if(latitude==0 && longitude == 0){
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                    }
                    String origin = latitude + "," + longitude;
                    String destination2 = allotedOrder.getLatitude() + "," + allotedOrder.getLongitude();
                    new CalculateDistanceAndTime().execute(origin, destination2);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            LogModel logModel=new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperAllottedOrderActivity");
            logModel.setLog_method("setAllottedOrderDetails()");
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
     * PositionProviderFusedApi calls this with each new fix; it keeps latitude and longitude
     * current for route building and the status update, and redraws the truck marker. Before the
     * map is ready only the coordinates are stored.
     */
    private PositionProviderFusedApi.PositionListener positionListener = new PositionProviderFusedApi.PositionListener() {
        @Override
        public void onPositionUpdate(Location location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (mGoogleMap != null) {
                if(myLocationMarker!=null)
                    myLocationMarker.remove();
                Bitmap markerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.loading_truck);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(latitude, longitude));
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerIcon));
                myLocationMarker = mGoogleMap.addMarker(markerOptions);
            }
        }
    };




    /**
     * Fetches road distance and travel time between an origin and a destination, each given as
     * "lat,lng" text, from the Distance Matrix web service and shows them in txtDistance and
     * txtDuration.
     */
    protected class CalculateDistanceAndTime extends AsyncTask<String, Void, String> {
        /**
         * Both are set on the background thread and read in onPostExecute, which AsyncTask makes
         * safe to do; distance holds kilometres as unformatted decimal text.
         */
        String distance = null;
        String duration = null;

        @Override
        protected String doInBackground(String... urls) {
            try {

                String source = urls[0];
                String destination = urls[1];

                HttpService sh = new HttpService();

                // appendQueryParameter percent-encodes each value, so the comma in "lat,lng" and
                // the key are escaped by the builder.
                Uri.Builder newBuilder = new Uri.Builder().scheme("https")
                        .authority("maps.googleapis.com")
                        .path("maps/api/distancematrix/json")
                        .appendQueryParameter("units", "imperial")
                        .appendQueryParameter("origins", source)
                        .appendQueryParameter("destinations", destination)
                        .appendQueryParameter("key", getString(Constant.MAP_API_KEY));

                String uri = newBuilder.build().toString();

                String jsonStr = sh.makeServiceCall(uri);

                // A null reply from makeServiceCall is reported as "1" and leaves distance unset,
                // so nothing is shown.
                if (jsonStr != null) {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Only a top-level status of "OK", in any letter case, fills distance and
                    // duration; other statuses are returned unchanged and leave the views
                    // untouched.
                    String stats = jsonObj.getString("status");

                    if (stats.equalsIgnoreCase("ok")) {
                        JSONArray array = jsonObj.getJSONArray("rows");
                        // Only the first row and its first element are read, matching the single
                        // origin and single destination sent. An element without "distance", such
                        // as one with no route, throws here and the task returns null.
                        JSONObject jsonObject = array.getJSONObject(0);
                        JSONArray jsonArray = jsonObject.getJSONArray("elements");

                        JSONObject elementObject = jsonArray.getJSONObject(0);

                        JSONObject distanceJSONObject = elementObject.getJSONObject("distance");
                        JSONObject durationJSONObject = elementObject.getJSONObject("duration");

                        String distance1 = distanceJSONObject.getString("text");
                        String[] thisDistance = distance1.split(" ");
                        distance1 = thisDistance[0];
                        // The distance matrix is requested with units=imperial, so the text is in
                        // miles, such as "6.2 mi", or in feet when very near, such as "500 ft".
                        // The number before the first space is converted
                        // to kilometres: 6.2 × 1.60934 = 9.977908, which is later shown as
                        // "9.98km". Text without a leading number throws here, and the task logs
                        // it and returns null.
                        distance1 = String.valueOf((Double.parseDouble(distance1)) * (thisDistance.length > 1 && thisDistance[1].equals("ft") ? 0.0003048 : 1.60934));
                        distance = distance1;
                        // Duration is shown exactly as the service words it, with no conversion.
                        String duration1 = durationJSONObject.getString("text");
                        duration = duration1;

                    }
                    // onPostExecute does not read this value; only the distance field decides
                    // whether anything is shown.
                    return stats;

                }else {
                    return "1";
                }
            } catch (Exception e) {

                e.printStackTrace();
                LogModel logModel=new LogModel();
                logModel.setLogFor("Android - Helper");
                logModel.setLogClass("HelperAllottedOrderActivity - CalculateDistanceAndTime");
                logModel.setLog_method("doInBackground()");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data(e.toString());
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
                return null;
            }
        }

        @Override
        public void onPostExecute(String stat) {
            super.onPostExecute(stat);
            try {
                if (distance != null) {

                    // The kilometre value is rounded to two decimals for display.
                    float fDistance = Float.parseFloat(distance);
                    String fDistance1 = String.format(Locale.ENGLISH, "%.02f", fDistance);

                    txtDistance.setText("Distance - "
                            + fDistance1 +"km ");
                    txtDuration.setText("   Duration - "+ duration);

                    // The rounded text is parsed back, so the 10 km test uses the shown value:
                    // 10.004 becomes "10.00" and leaves the zoom alone, while 10.006 becomes
                    // "10.01" and zooms out to level 11. mGoogleMap must already be set; otherwise
                    // the call throws and is logged below.
                    fDistance = Float.parseFloat(fDistance1);
                    if(fDistance > 10.0){
                        mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(11));
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                LogModel logModel=new LogModel();
                logModel.setLogFor("Android - Helper");
                logModel.setLogClass("HelperAllottedOrderActivity - CalculateDistanceAndTime");
                logModel.setLog_method("onPostExecute()");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data(e.toString());
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }
        }
    }

    /**
     * Starts the two online downloads: directions from the current position to the destination,
     * which ReadTask fetches and ParserTask draws, and distance and time through
     * CalculateDistanceAndTime. AsyncTask.execute runs tasks one after another on a shared serial
     * background thread, in the order they are started.
     */
    private void buildRoute(LatLng destination) {
        try {
            // Both coordinates exactly zero means no fix has arrived yet, so GpsTracker's reading
            // is used instead.
            if(latitude == 0 && longitude==0){
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            }

            LatLng origin = new LatLng(latitude,longitude);

            // Plain "lat,lng" text is the form the distance matrix request expects for origins and
            // destinations.
            String source = latitude + "," + longitude;
            String destination1 = destination.latitude + "," + destination.longitude;

            // Getting URL to the Google Directions API
            String url = getMapDirectionsBetweenTwo(origin, destination);
            // url is null only when building it threw, which has already been logged.
            if(url!=null){
                ReadTask downloadTask = new ReadTask();
                // Start downloading json data from Google Directions API
                downloadTask.execute(url, "1234");
            }else{
                showDialog(R.string.exception_in_building_route,R.string.something_went_wrong,false);
            }

            new CalculateDistanceAndTime().execute(source, destination1);
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel=new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperAllottedOrderActivity");
            logModel.setLog_method("buildRoute()");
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
     * Downloads the raw directions JSON on a background thread; on failure it logs and returns an
     * empty string.
     */
    private class ReadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {

            String data = "";
            try {
                HttpConnection http = new HttpConnection();
                // If readUrl throws, data stays empty and that empty text is what onPostExecute
                // receives.
                data = http.readUrl(url[0]);
                String queryFlag = url[1];
            } catch (Exception e) {
                LogModel logModel=new LogModel();
                logModel.setLogFor("Android - Helper");
                logModel.setLogClass("HelperAllottedOrderActivity - ReadTask");
                logModel.setLog_method("doInBackground()");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data(e.toString());
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The result is parsed only when the network is still available; an empty string makes
            // ParserTask's JSON parse throw, which is logged and yields no routes.
            if(Constant.isNetworkAvailable(HelperAllotedOrderActivity.this)) {
                // Parse the directions JSON in the background with ParserTask
                ParserTask parserTask = new ParserTask();
                parserTask.execute(result);
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // Stored first, so later route and distance tasks can draw even when no position is
            // known yet.
            mGoogleMap = googleMap;
            googleMap.setOnMarkerClickListener(this);
            // If either coordinate is exactly 0, neither the marker nor the camera move happens;
            // positionListener adds the marker once a fix arrives.
            if(latitude!=0 && longitude != 0) {
                Bitmap markerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.loading_truck);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(latitude, longitude));
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerIcon));
                myLocationMarker = mGoogleMap.addMarker(markerOptions);

                // Bounds built from one point collapse to that point; the newLatLngBounds variant
                // with explicit width and height is used because it may be called before the map
                // view has been laid out.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(myLocationMarker.getPosition());

                LatLngBounds bounds = builder.build();

                // For a 1080 px wide screen: 1080 × 0.12 = 129.6, truncated to 129 px.
                int padding = (int) (getResources().getDisplayMetrics().widthPixels * 0.12); // offset from edges of the map, 12% of screen width

                CameraUpdate camUpdate = CameraUpdateFactory.newLatLngBounds(bounds,getResources().getDisplayMetrics().widthPixels,getResources().getDisplayMetrics().heightPixels, padding);

                mGoogleMap.moveCamera(camUpdate);
                // The animation then overrides the zoom from the bounds and settles at level 16
                // around the helper's position.
                mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(16));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel=new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperAllottedOrderActivity");
            logModel.setLog_method("onMapReady()");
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
     * Picks a current position and then loads the map: the last fused location first, then
     * GpsTracker when online and it reports a location, and offline GpsTracker's reading without
     * that check. Online with no fused fix and canGetLocation false, neither the coordinates nor
     * the map are set.
     */
    void setLocation() {
        try {
            if (fusedProvider.mLastLocation != null) {
                Location temp = fusedProvider.mLastLocation;
                if (temp != null) {
                    latitude = temp.getLatitude();
                    longitude = temp.getLongitude();
                    initializeMap();
                }
            } else if (Constant.isNetworkAvailable(context)) {
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    initializeMap();
                }
            } else {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                initializeMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel=new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperAllottedOrderActivity");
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

    private void initializeMap() {
        try {
            int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

            // The map is requested only when Play Services report SUCCESS and no map is held yet;
            // getMapAsync calls onMapReady on the main thread once the map is usable.
            if (status == ConnectionResult.SUCCESS) { // Google Play Services are available
                if (mGoogleMap == null) {
                    // Relies on the helper_map fragment declared in this layout; if it is missing
                    // the call throws and is logged.
                    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.helper_map);
                    mapFragment.getMapAsync(this);
                }
            } else if (GoogleApiAvailability.getInstance().isUserResolvableError(status)) {
                // A user-resolvable error is shown only as its numeric ConnectionResult code.
                Toast.makeText(this, String.valueOf(status), Toast.LENGTH_LONG).show();

            } else {
                Toast.makeText(this, "No Support for Google Play Service", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel=new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperAllottedOrderActivity");
            logModel.setLog_method("initializeMap()");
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
     * Parses directions JSON into route points and the waypoint order, then draws them on the map.
     */
    private final class ParserTask extends AsyncTask<String, String, List<List<HashMap<String, String>>>> {

        /**
         * Turns the directions JSON into one list of lat/lng maps per route plus the waypoint
         * order; any parse failure returns null routes and can leave wayPointArray null.
         */
        @Override
        protected List doInBackground(String... jsonData) {
            List<List<HashMap<String, String>>> routes = null;
            try {
                // The previous waypoint result is cleared first so a failed parse does not reuse
                // it.
                if (wayPointArray != null)
                    wayPointArray = null;
                JSONObject jArray = new JSONObject(jsonData[0]);
                PathJSONParser parser = new PathJSONParser();

                routes = parser.parse(jArray);
                PathJSONWayPointParser wayPointParser = new PathJSONWayPointParser();
                wayPointArray = wayPointParser.parse(jArray);
                // DriverManager.println writes only when a JDBC log writer has been set.
                DriverManager.println("Waypointorder =" + wayPointArray.toString());
            } catch (Exception e) {
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Helper");
                logModel.setLogClass("HelperAllottedOrderActivity - ParserTask");
                logModel.setLog_method("doInBackground()");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data(e.toString());
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }
            return routes;
        }


        @Override
        protected void onPostExecute(final List<List<HashMap<String, String>>> routes) {
            // A Handler created in onPostExecute is bound to the main thread, so the drawing below
            // runs there 500 ms later.
            Handler handler = new Handler();
            try {

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PolylineOptions polyLineOptions = null;
                        ArrayList<LatLng> points = null;
                        if (routes != null) {
                            // Each route gets its own points list and polyline options, but each
                            // pass replaces both variables, so only the last route's options reach
                            // addPolyline below.
                            for (int i = 0; i < routes.size(); i++) {
                                points = new ArrayList<LatLng>();
                                polyLineOptions = new PolylineOptions();
                                List<HashMap<String, String>> path = routes.get(i);

                                for (int j = 0; j < path.size(); j++) {

                                    HashMap<String, String> point = path.get(j);

                                    // Values go through String.valueOf, so a missing key becomes
                                    // the text "null" and throws NumberFormatException inside this
                                    // Runnable.
                                    Double lat = Double.parseDouble(String.valueOf(point.get("lat")));
                                    Double lng = Double.parseDouble(String.valueOf(point.get("lng")));
                                    LatLng position = new LatLng(lat, lng);
                                    points.add(position);

                                }

                                polyLineOptions.addAll(points);
                                // The route is drawn 10 px wide in colour #328ED5.
                                polyLineOptions.width(10);
                                polyLineOptions.color(Color.parseColor("#328ED5"));

                                DriverManager.println("polyLineOptions = " + polyLineOptions);
                            }
                        }
                        // Removes the consumer marker left by an earlier draw before new ones are
                        // added.
                        if (consumerLocMarker != null)
                            consumerLocMarker.remove();

                        if (wayPointArray != null) {
                            // One marker is added per waypoint entry, all at the order's own
                            // coordinates; consumerLocMarker ends up holding the last one. The
                            // consumer point is also appended to points, the last route's list.
                            for (int i = 0; i < wayPointArray.length(); i++) {
                                try {
                                    int wayPointNumber = wayPointArray.getInt(i);
                                    Bitmap markerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.marker_red_40);

                                    MarkerOptions markerOptions = new MarkerOptions();
                                    LatLng latLng = new LatLng(Double.parseDouble(allotedOrder.getLatitude()), Double.parseDouble(allotedOrder.getLongitude()));
                                    points.add(latLng);
                                    markerOptions.position(latLng);
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerIcon));


                                    if (mGoogleMap != null) {
                                        consumerLocMarker = mGoogleMap.addMarker(markerOptions);
                                        // Title and snippet appear in the info window that opens
                                        // on a marker tap, since onMarkerClick returns false.
                                        consumerLocMarker.setTitle(allotedOrder.getConsumerName());
                                        consumerLocMarker.setSnippet(allotedOrder.getDeliveryAddress());
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                        if (polyLineOptions != null) {
                            if (polyLineOptions.toString().length() > 0) {
                                if (mGoogleMap != null) {
                                    mGoogleMap.addPolyline(polyLineOptions);
                                }
                            }
                        }
                    }
                }, 500);


            } catch (Exception e) {
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Helper");
                logModel.setLogClass("HelperAllottedOrderActivity - ParserTask");
                logModel.setLog_method("onPostExecute()");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data(e.toString());
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }
        }
    }

    private void updateOrderStatus() {
        try {
            // The position is refreshed from GpsTracker when it can supply one; otherwise the last
            // value from positionListener or setLocation is sent, which can still be 0,0.
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Order");

            // A flag other than 1, 2 or 3 leaves the dialog with a title but no message.
            if (intOrderFlag == 1) {
                builder.setMessage(R.string.want_to_deny_order);
            } else if (intOrderFlag == 2) {
                builder.setMessage(R.string.want_to_not_available_order);
            } else if (intOrderFlag == 3) {
                builder.setMessage(R.string.want_to_deliver_order);
            }
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The step flag returns to "0" before anything is sent, so reopening the
                    // screen starts at Proceed again whatever the request's result.
                    sharedValues.saveSharedPreferences("DeliveryStatus","0");

                    // One queue is kept for this screen, and its cache is cleared on every
                    // confirmation so no stored response is reused.
                    if (requestQueue == null) {
                        requestQueue = Volley.newRequestQueue(context);
                    }
                    RequestQueue queue = requestQueue;
                    queue.getCache().clear();

                    String strStaffRefNo = sharedValues.sharedPref_StaffRefNo();
                    final String strToken = sharedValues.sharedPref_Token();

                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    // Sent as ActualDeliveryDate, in device local time with milliseconds.
                    String actualDeliveryDate = sdf1.format(new Date());

                    SimpleDateFormat simpleDateFormat=
                            new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    // A 17-digit timestamp down to the millisecond, sent as uniqueId and also used
                    // as the key of the offline row.
                    String uniqueId=simpleDateFormat.format(new Date());

                    JSONObject jsonBody_UpdateOrder = new JSONObject();
                    try {
                        jsonBody_UpdateOrder.put("Id", strTripPlanningId);
                        jsonBody_UpdateOrder.put("uniqueId",uniqueId);
                        jsonBody_UpdateOrder.put("ActualDeliveryDate", actualDeliveryDate);
                        jsonBody_UpdateOrder.put("ReturnQty", "1");
                        jsonBody_UpdateOrder.put("OrderStatus", strOrderStatus);
                        jsonBody_UpdateOrder.put("StaffRefNo", strStaffRefNo);
                        jsonBody_UpdateOrder.put("Latitude", String.valueOf(latitude));
                        jsonBody_UpdateOrder.put("Longitude", String.valueOf(longitude));
                        jsonBody_UpdateOrder.put("PlaceId", "");

                        // StartedOn and ReachedOn come from the times stored by the Proceed and
                        // Reached buttons; ReturnQty and DeliveredQty are always "1", and EndedOn
                        // and PlaceId are always empty.
                        jsonBody_UpdateOrder.put("StartedOn", sharedValues.sharedPref_ProceedTime());
                        jsonBody_UpdateOrder.put("ReachedOn",sharedValues.sharedPref_ReachedTime());
                        jsonBody_UpdateOrder.put("EndedOn", "");
                        jsonBody_UpdateOrder.put("DeliveredQty", "1");
                        jsonBody_UpdateOrder.put("Status", "OrderDetails");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (Constant.isNetworkAvailable(context)) {
                        // Stays on screen until UpdatedOrderResponse or GetError dismisses it.
                        spotsDialog.show();
                        // The JSON body is posted; a parsed JSON reply goes to
                        // UpdatedOrderResponse and any failure, including a non-2xx status, goes
                        // to GetError.
                        JsonObjectRequest updOrderReq = new JsonObjectRequest(Request.Method.POST, "https://api.example/deliveryAPI/Order/UpdateTripDetails/", jsonBody_UpdateOrder, new UpdatedOrderResponse(), new GetError()) {

                            @Override
                            public Map<String, String> getHeaders() {
                                // Bearer token for the update request
                                Map<String, String> headers = new HashMap<String, String>();
                                headers.put("Authorization", "Bearer " + strToken);
                                return headers;
                            }
                        };

                        // Adding request to request queue
                        queue.add(updOrderReq);
                    } else {
                        // Offline, the whole body is stored under uniqueId and the local order
                        // tables are updated at once, so the screen reports success and closes
                        // without any server reply.
                        databaseAdapter.insertOfflineTripOrderStatus(uniqueId,String.valueOf(jsonBody_UpdateOrder));
                        databaseAdapter.updateOrder(strTripPlanningId, strOrderStatus);
                        databaseAdapter.updateOrderDeliveryStatus(tripId, orderNo, strOrderStatus);
                        databaseAdapter.deleteDeliveredOrderDetails(tripId,orderNo);
                        showDialog(R.string.successfull,R.string.order_delivered_successfully_offline,true);
                    }
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            // Not cancelable, so only Yes or No closes the confirmation.
            builder.setCancelable(false);
            // builder.show creates and shows the dialog in one call and returns it.
            dialog = builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel=new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperAllottedOrderActivity");
            logModel.setLog_method("updateOrderStatus()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(e.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    private class UpdatedOrderResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            try {
                // The progress dialog is dismissed before the reply is inspected, so it also
                // disappears when the reply cannot be read.
                spotsDialog.dismiss();
                String Status = response.getString("Status");
                // Only a Status of exactly "Success" updates and removes the local order and
                // closes the screen after OK; any other value shows a failure and keeps the screen
                // open for another try. A reply without "Status" throws and is logged.
                if(Status.equals("Success")) {
                    databaseAdapter.updateOrderDeliveryStatus(tripId, orderNo, strOrderStatus);
                    databaseAdapter.deleteDeliveredOrderDetails(tripId,orderNo);
                    // A delivery gets its own success message; Denied and NotAvailable share the
                    // generic one.
                    if(strOrderStatus.equals("Deliver")){
                        showDialog(R.string.successfull,R.string.order_delivered_successfully,true);
                    } else {
                        showDialog(R.string.successfull,R.string.order_status_updated_successfully,true);
                    }
                }else{
                    showDialog(R.string.failed,R.string.order_status_updation_failed,false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogModel logModel=new LogModel();
                logModel.setLogFor("Android - Helper");
                logModel.setLogClass("HelperAllottedOrderActivity");
                logModel.setLog_method("UpdateOrderResponse - onResponse()");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data(e.toString());
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }
        }
    }

    private class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            spotsDialog.dismiss();
            // Timeouts and connection failures carry no network response
            int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
            // Every failure except 401 is logged with its status code, where 0 stands for a
            // failure that had no HTTP reply.
            if(statusCode!=401){
                LogModel logModel=new LogModel();
                logModel.setLogFor("Android - Helper");
                logModel.setLogClass("HelperAllottedOrderActivity");
                logModel.setLog_method("onErrorResponse() - GetError");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data(String.valueOf(statusCode));
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(String.valueOf(statusCode));
                logDBAdapter.insertLogDetails(logModel);
            }

            // A 401 asks for a session refresh; OK starts RefreshTokenService, but the update
            // itself is not resent here.
            if (statusCode == 401) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        RefreshTokenService refreshToken = new RefreshTokenService();
                        refreshToken.refreshToken(HelperAllotedOrderActivity.this.context);
                    }
                });
                builder.show();
            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.request_time_out);
                builder.setMessage(R.string.please_try_again);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {

                    }
                });
                builder.show();
            }else {
                // Every other error, such as an HTTP status other than 401, gets the generic
                // message without closing the screen.
                showDialog(R.string.please_check_network,R.string.something_went_wrong,false);
            }
        }
    }

    /**
     * Asks before dialing; ACTION_DIAL opens the dialer with the number filled in and the helper
     * still presses call, so no call permission is needed.
     */
    private void alertDialogCalling(final String strContactNo)
    {
        try {
            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
            alertDialogBuilder.setTitle(context.getResources().getString(R.string.dialCall));
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try{
                        String phone = strContactNo;
                        // Uri.fromParts treats the number as the scheme-specific part and escapes
                        // characters such as spaces.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                        context.startActivity(intent);
                    }catch(Exception ee){
                        ee.printStackTrace();
                    }
                }
            });

            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }catch (Exception ee){
            ee.printStackTrace();
            LogModel logModel=new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperAllottedOrderActivity");
            logModel.setLog_method("alertDialogCalling()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(ee.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(ee.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Builds a Directions API URL from origin to dest, with the origin also passed as an optimized
     * waypoint. For origin (10.5, 76.2) and dest (10.6, 76.3) the query is
     * origin=10.5,76.2&destination=10.6,76.3&sensor=false&waypoints=optimize:true|10.5,76.2|&key=
     * followed by the key.
     */
    private String getMapDirectionsBetweenTwo(LatLng origin, LatLng dest) {
        try {

            // With optimize:true the Directions response includes a waypoint order for the listed
            // waypoints; ParserTask reads its waypoint array from this response.
            String srcDestOrigin = "waypoints=optimize:true|" + origin.latitude + "," + origin.longitude + "|";

            String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

            String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

            String sensor = "sensor=false&";

            String waypoint = srcDestOrigin;

            // sensor already ends with "&", so the waypoints part is appended directly after it
            // without another separator.
            String parameters = str_origin + "&" + str_dest + "&" + sensor + waypoint + "&key=" + getString(Constant.MAP_API_KEY);

            String output = "json";

            // Building the url to the web service
            String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;
            return url;
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel=new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperAllottedOrderActivity");
            logModel.setLog_method("getMapDirectionsBetweenTwo()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(e.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
        // Reached only after the catch, so null always means building the URL threw.
        return null;
    }

    private void gpsDialog(String strTitle, String strMessage) {
        try {
            // Not cancelable and with one button, so the dialog closes only by opening the
            // location settings; coming back runs onStart again, which checks GPS anew.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle(strTitle);
            alertDialogBuilder.setMessage(strMessage);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first argument becomes the message and the second the title; with true, OK also finishes
     * the activity, and with false it only closes the dialog.
     */
    private void showDialog(final int messageId, int titleId, final Boolean successFail)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleId);
        builder.setMessage(messageId);
        builder.setCancelable(false);
        builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(successFail) {
                    finish();
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatcher threads, so requests still waiting in it are not sent
            // after the screen is gone.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker behaviour, which centres the camera on
        // the marker and opens its info window.
        return false;
    }
}
