/*
 * Runs a delivery person's day: a trip list from the local database and, once a trip is opened, a
 * single pending order with a map route, distance and duration. servicePendingOrder posts to the
 * server, and GetPendingOrderResponse writes trips, orders and optional POD locations into the
 * local database through sdsAdapter, which displayTrip and setDataToAdapter later read back. A
 * launch carrying the "Flag" extra posts that order's new status and a trip start. After an
 * update, stock and trip counters are adjusted locally, and either the next pending order is shown
 * or the trip is ended, which may in turn start the next pending trip. Without a network each
 * request body is stored locally as JSON instead of being sent. State shared across these steps
 * lives in fields: latitude and longitude from the location sources, the intent's trip and order
 * values, and intFlagDisplay, which tells trip-list mode (0) from order-and-map mode (1).
 */
package com.quateto.gsa2.sds.deliveryboy;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.adapter.DelBoyAllotedOrderAdapter;
import com.quateto.gsa2.sds.adapter.DeliveryBoyTripDetailsAdapter;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSDelBoyDBAdapter;
import com.quateto.gsa2.sds.models.ConsumerOrderInfoModel;
import com.quateto.gsa2.sds.models.CurrentPendingStockModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.models.PodLocationModel;
import com.quateto.gsa2.sds.models.TripModel;
import com.quateto.gsa2.sds.receiver.AlarmReceiver;
import com.quateto.gsa2.sds.service.HttpService;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * When a location update arrives through the LocationListener callback, the order view for the
 * last shown trip is rebuilt; onTouch and onMarkerClick both return false, so touch and marker
 * events keep their default handling.
 */
public class DelBoyAllottedOrdersActivity extends AppCompatActivity
        implements View.OnTouchListener, LocationListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    /**
     * Pending-order endpoint; servicePendingOrder posts staff, distributor and today's date to it
     * and parses trips, orders and POD locations from the reply.
     */
    private static final String GET_PENDING_DELIVERY_LIST = "https://api.example/smartdeliveryAPI/Order/GetPendingOrderList/";
    /**
     * One endpoint takes order updates, trip starts, trip ends and next-trip starts; the bodies
     * differ in their "Status" field, "OrderDetails" for an order and "TripDetails" for a trip.
     */
    private static final String UPDATE_TRIP_DETAILS = "https://api.example/smartdeliveryAPI/Order/UpdateTripDetails/";

    /**
     * Set only in onMapReady, after initializeMap's asynchronous request completes; until then it
     * is null, which is why the marker and polyline code checks it first.
     */
    GoogleMap mGoogleMap;
    /**
     * Preferences file "SDS_PREF"; through the editor it holds "currentDate" (the last day a
     * download was started) and "DisplayTripBooking".
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;
    /**
     * Non-cancelable progress dialog shown before each network request and dismissed in the
     * matching response listener or in GetError.
     */
    AlertDialog spotsDialog;
    LinearLayout layout, llToolbarBack, llHistory,
            llGoogleMap, llTrip, llAllotedOrders, recyclerViewLayout, noRecordLayout;
    TextView txtDuration, txt_toolbar_title, txtDistance, txtHistory;
    ConsumerOrderInfoModel consumerModel;
    /**
     * Most of these hold the intent extras read in onCreate and become the body of
     * updateOrderStatus. currentDate is reused in two formats: "dd-MM-yyyy" in onCreate and
     * serviceTripStart, and a millisecond timestamp in updateOrderStatus, serviceTripEnd and
     * serviceNextTripStart.
     */
    String CounsumerNumber, currentDate, OderRefNumber, tripID, distributorId, token, tempTripId, todaysDate, uniqueId, OrderStatus, ReachedOn, Latitude, Longitude, StartedOn, StaffRefNo, DeliveryDate, tripPlanningId;
    /**
     * Both lists are recreated on every pending-order response and passed to the database in one
     * batch each.
     */
    ArrayList<ConsumerOrderInfoModel> arrListPendingOrder;
    ArrayList<TripModel> arrListTrip;
    RecyclerView.LayoutManager layoutManager, tripLayoutManager;
    RecyclerView rvOrders, rvTrip;
    DeliveryBoyTripDetailsAdapter tripAdapter;
    DelBoyAllotedOrderAdapter orderAdapter;
    /**
     * intPendigOrder is the pending count of the current trip, where zero leads to serviceTripEnd;
     * nextTripId is the trip started by serviceNextTripStart and is read back by
     * NextTripStartResponse.
     */
    int intPendigOrder, nextTripId;
    GpsTracker gps;
    LogDBAdapter logDBAdapter;
    FloatingActionButton fabButton;
    SDSDelBoyDBAdapter sdsAdapter;
    SharedValues sharedValues;
    /**
     * Waypoint order parsed from the last directions response; ParserTask clears it before each
     * parse, so a failed parse leaves it null and draws no waypoint markers.
     */
    JSONArray wayPointArray;
    /**
     * myLocationMarker is the truck icon at the current position, destLocationMarker comes from
     * setDestinationMarker, and positionMarker is the destination marker drawn by ParserTask.
     */
    Marker positionMarker, myLocationMarker, destLocationMarker;
    Button btnRoute;
    GpsTracker gpsTracker;
    String staffRefNo;
    PositionProviderFusedApi fusedProvider;
    /**
     * 0 means the trip list is shown and 1 means the single-order map view; onStart refreshes only
     * in mode 0, and onBackPressed relaunches the activity from mode 1.
     */
    int intFlagDisplay = 0;
    ArrayList<String> swifeArrayList = new ArrayList<>();
    /**
     * Last known position; the pair 0.0, 0.0 is treated as "no fix yet" by the route button,
     * onMapReady and the origin selection in placeOrderMarkers.
     */
    Double latitude = 0.0, longitude = 0.0;
    ArrayList<TripModel> arrListTripDtl = new ArrayList<>();
    /**
     * Checked in onBackPressed: when it is "1" and the intent still has the "Flag" extra, it is
     * reset to "0" and the trip-list layout is shown again.
     */
    String Flag = "0";
    /**
     * The order on screen, taken from the first row of the local single-order query in
     * setDataToAdapter; the route button, destination marker and route drawing read its
     * coordinates.
     */
    ConsumerOrderInfoModel onGoingOrder;
    /**
     * Each fused update stores the new coordinates and, once the map exists, swaps the truck
     * marker; the camera is not moved here.
     */
    PositionProviderFusedApi.PositionListener positionListener = new PositionProviderFusedApi.PositionListener() {
        @Override
        public void onPositionUpdate(Location location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (mGoogleMap != null) {
                if (myLocationMarker != null) {
                    // The old truck marker is removed before the new one is added, so only one
                    // truck shows for these updates.
                    myLocationMarker.remove();
                }
                // The bitmap is decoded again on every update and wrapped as the marker icon.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.loading_truck);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(latitude, longitude));
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bmp));
                myLocationMarker = mGoogleMap.addMarker(markerOptions);
            }

        }
    };
    PodLocationModel podModel;
    /**
     * Static, so all instances of this activity share one Volley queue; it is built from the
     * application context, so the queue does not hold on to an activity.
     */
    private static RequestQueue requestQueue;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event unconsumed, so other handlers still receive it.
        return false;
    }

    @Override
    public void onLocationChanged(Location location) {

        try {
            // tempTripId is the trip last passed to setDataToAdapter; any failure here is only
            // printed.
            setDataToAdapter(tempTripId);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alloted_orders);
        context = this;

        // Maps must be initialized before BitmapDescriptorFactory is used for marker icons later
        // in this class.
        MapsInitializer.initialize(this.getApplicationContext());
        logDBAdapter = new LogDBAdapter(context);
        gpsTracker = new GpsTracker(context);
        // Day string that onStart compares with the stored "currentDate" to decide whether today's
        // download has been started.
        currentDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        sdsAdapter = new SDSDelBoyDBAdapter(context);
        sharedValues = new SharedValues(context);
        fusedProvider = new PositionProviderFusedApi(context, positionListener);

        try {
            // Built non-cancelable so the user cannot dismiss the spinner while a request is in
            // flight; if building fails the error is only printed.
            spotsDialog = new SpotsDialog.Builder()
                    .setContext(context)
                    .setCancelable(false)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        llGoogleMap = (LinearLayout) findViewById(R.id.llGoogleMap);
        llTrip = (LinearLayout) findViewById(R.id.llTrip);
        llAllotedOrders = (LinearLayout) findViewById(R.id.llAllotedOrders);

        // The token read here is the one sent by updateOrderStatus; the other requests read the
        // token from SharedValues when their headers are built.
        distributorId = new SharedValues(context).sharedPref_distributorId();
        staffRefNo = new SharedValues(context).sharedPref_StaffRefNo();
        token = new SharedValues(context).sharedPref_Token();
        // Same preferences file that onStart and serviceTripEnd use for the "currentDate" key.
        sharedPreferences = context.getSharedPreferences("SDS_PREF", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        rvOrders = (RecyclerView) findViewById(R.id.rvOrders);
        layoutManager = new LinearLayoutManager(DelBoyAllottedOrdersActivity.this);
        rvOrders.setLayoutManager(layoutManager);

        rvTrip = (RecyclerView) findViewById(R.id.rvTrip);
        // Fixed size lets RecyclerView skip re-measuring itself when items change, and nested
        // scrolling is turned off for this list.
        rvTrip.setHasFixedSize(true);
        rvTrip.setNestedScrollingEnabled(false);
        tripLayoutManager = new LinearLayoutManager(DelBoyAllottedOrdersActivity.this);
        rvTrip.setLayoutManager(tripLayoutManager);

        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setText("Allotted Orders");

        txtHistory = (TextView) findViewById(R.id.txtHistory);
        txtHistory.setText(context.getResources().getString(R.string.history));

        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelBoyAllottedOrdersActivity.this.onBackPressed();
            }
        });

        llHistory = (LinearLayout) findViewById(R.id.llHistory);
        llHistory.setVisibility(View.VISIBLE);
        // Opens the history screen; this screen stays on the back stack underneath it.
        llHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DelBoyAllottedOrdersHistory.class);
                startActivity(intent);
            }
        });

        noRecordLayout = (LinearLayout) findViewById(R.id.noRecordLayout);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);


        fabButton = (FloatingActionButton) findViewById(R.id.fabButton);
        // The refresh button asks for confirmation and then calls servicePendingOrder, which does
        // nothing when there is no network.
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    builder.setTitle("Refresh");
                    builder.setMessage("Do you want to refresh data");
                    builder.setCancelable(false);

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {
                            servicePendingOrder();
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        btnRoute = (Button) findViewById(R.id.btnRoute);
        // Opens the external maps app with directions from the current position to the ongoing
        // order; it needs a fix other than 0.0, 0.0 and a customer latitude other than "0".
        btnRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (latitude == 0.0 && longitude == 0.0) {
                        Toast.makeText(context,
                                "location not available !",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // A latitude of the string "0" marks a customer without a stored location.
                        if (!"0".equals(onGoingOrder.getLatitude())) {
                            // saddr is the start and daddr the destination in the maps directions
                            // URL, each written as "lat,lng".
                            String url = "http://maps.google.com/maps?" + "saddr=" + latitude + "," + longitude + "&daddr=" + onGoingOrder.getLatitude() + "," + onGoingOrder.getLongitude();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // The intent is limited to the Google Maps package; if it cannot be
                            // resolved, startActivity throws and the surrounding catch prints it.
                            intent.setPackage("com.google.android.apps.maps");
                            startActivity(intent);
                        } else {
                            Toast.makeText(context,
                                    "Customer location not available",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        txtDistance = (TextView) findViewById(R.id.txtDistance);
        txtDuration = (TextView) findViewById(R.id.txtDuration);
        // Prompts for location settings when the GPS provider is off; onResume repeats the check.
        checkGPS();


        try {
            // The "Flag" extra marks a launch that follows an action on one order; the extras
            // carry that order's status, position and timestamps.
            if (getIntent().hasExtra("Flag")) {
                tripID = getIntent().getStringExtra("TripId");
                tripPlanningId = getIntent().getStringExtra("TripPlanningId");
                uniqueId = getIntent().getStringExtra("uniqueId");
                DeliveryDate = getIntent().getStringExtra("DeliveryDate");
                OrderStatus = getIntent().getStringExtra("OrderStatus");
                StaffRefNo = getIntent().getStringExtra("StaffRefNo");
                Latitude = getIntent().getStringExtra("Latitude");
                Longitude = getIntent().getStringExtra("Longitude");
                StartedOn = getIntent().getStringExtra("StartedOn");
                ReachedOn = getIntent().getStringExtra("ReachedOn");
                CounsumerNumber = getIntent().getStringExtra("ConsumerNo");
                OderRefNumber = getIntent().getStringExtra("OrderRefNo");

                // The order-status update is queued before the trip-start post, and each request
                // shows the spinner on its own.
                updateOrderStatus(tripPlanningId);
                serviceTripStart(tripPlanningId);
                // getIntent returns the same Intent that onBackPressed later restarts with, so
                // removing the flag keeps the relaunch from posting these updates again.
                getIntent().removeExtra("Flag");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Also replaces the shared gps tracker before checking the provider.
     */
    private void checkGPS() {
        gps = new GpsTracker(context);
        // Check if GPS enabled
        if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        }
    }

    public void buildAlertMessageNoGps() {
        try {

            // Title first, then message, which is the parameter order of gpsDialog.
            gpsDialog("No GPS", "Kindly enable Location access");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses any spinner left showing when the user comes back to this activity.
     */
    public void onRestart() {
        super.onRestart();
        if (spotsDialog != null) {
            spotsDialog.dismiss();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default behaviour of centring on the marker and showing
        // its info window.
        return false;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {

            mGoogleMap = googleMap;
            mGoogleMap.setOnMarkerClickListener(this);

            // With no fix yet, nothing is drawn here; later position updates and setDataToAdapter
            // add the markers.
            if (latitude != 0.0 && longitude != 0.0) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.loading_truck);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(latitude, longitude));
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bmp));
                myLocationMarker = mGoogleMap.addMarker(markerOptions);

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(myLocationMarker.getPosition());
                LatLngBounds bounds = builder.build();
                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 0);

                // Reads onGoingOrder's coordinates, so a non-numeric latitude ends up in the catch
                // below and is logged.
                setDestinationMarker();
            }

        } catch (Exception e) {
            e.printStackTrace();

            // Failures are written to the local log table with staff and distributor ids and the
            // time as text.
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Allotted Orders Activity");
            logModel.setLog_method("onMapReady");
            logModel.setStaffRefNo(staffRefNo);
            logModel.setLog_data(distributorId);
            logModel.setException(e.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            if (intFlagDisplay == 0) {
                displayTrip();

                // If the stored value is the string for an earlier day, or is missing after
                // serviceTripEnd removed it, the download runs.
                if (!sharedPreferences.getString("currentDate", "").equals(currentDate)) {
                    // The day is stored before the request goes out, so a failed download is not
                    // retried on the next start that same day; the refresh button still works.
                    editor.putString("currentDate", currentDate).commit();
                    if (Constant.isNetworkAvailable(context)) {

                        sdsAdapter.deleteOfflineRoute();
                        servicePendingOrder();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the previous destination marker with a red pin at onGoingOrder's coordinates and
     * moves the camera to the truck before zooming out.
     */
    private void setDestinationMarker() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(myLocationMarker.getPosition());
        LatLngBounds bounds = builder.build();

        if (destLocationMarker != null) {
            destLocationMarker.remove();
        }
        // The bounds contain one point, the truck, so this update centres on it; the zoomTo(11)
        // below then sets the zoom level.
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 0);

        LatLng latLng;

        // Parsing throws NumberFormatException for non-numeric coordinate strings, and the
        // caller's catch handles it.
        latLng = new LatLng(Double.parseDouble(onGoingOrder.getLatitude()),
                Double.parseDouble(onGoingOrder.getLongitude()));

        Bitmap bmpHome = BitmapFactory.decodeResource(getResources(), R.drawable.marker_red_40);

        MarkerOptions homeOptions = new MarkerOptions();
        homeOptions.position(latLng);
        homeOptions.icon(BitmapDescriptorFactory.fromBitmap(bmpHome));

        if (mGoogleMap != null) {
            destLocationMarker = mGoogleMap.addMarker(homeOptions);
        }

        mGoogleMap.moveCamera(update);
        mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(11));
    }

    @Override
    protected void onResume() {
        super.onResume();
        todaysDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());

        if (!sharedValues.sharedPref_DataDownloadDate().equalsIgnoreCase(todaysDate)) {
            sharedValues.saveSharedPreferences("DataDownloadDate", todaysDate);
            sdsAdapter.deletePreviousTrip();
        }
        // Checking again on each resume prompts anew if the user came back from settings with GPS
        // still off.
        checkGPS();
    }

    /**
     * Shows the trips stored in the local database and returns to trip-list mode; an empty result
     * shows the no-record layout instead of the list.
     */
    public void displayTrip() {
        try {
            txt_toolbar_title.setText(getResources().getString(R.string.TripDetails));
            intFlagDisplay = 0;

            // Read from the local database, not the network, so this shows whatever the last
            // download and the local updates left there.
            arrListTripDtl = sdsAdapter.fetchTripDetails();

            if (arrListTripDtl.size() > 0) {
                noRecordLayout.setVisibility(View.GONE);
                recyclerViewLayout.setVisibility(View.VISIBLE);

                tripAdapter = new DeliveryBoyTripDetailsAdapter(context, arrListTripDtl);
                rvTrip.setAdapter(tripAdapter);
                tripAdapter.notifyDataSetChanged();
            } else {
                recyclerViewLayout.setVisibility(View.GONE);
                noRecordLayout.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();

            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Allotted Orders Activity");
            logModel.setLog_method("displayTrip");
            logModel.setStaffRefNo(staffRefNo);
            logModel.setLog_data(distributorId);
            logModel.setException(e.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }


    /**
     * Creates the shared queue on first use and returns the same queue afterwards.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Posts staff, distributor and today's date for the pending list; with no network it does
     * nothing and shows no message.
     */
    private void servicePendingOrder() {
        try {
            if (Constant.isNetworkAvailable(context)) {
                // The shared queue's cache is cleared so this download is always fetched fresh.
                RequestQueue queue = getRequestQueue();
                queue.getCache().clear();
                spotsDialog.show();
                JsonObjectRequest jsonObjectRequest = null;

                JSONObject jsonBody = new JSONObject();
                jsonBody.put("StaffRefNo", staffRefNo.toString());
                jsonBody.put("DistributorId", distributorId.toString());
                // FromDate and ToDate go out empty; only today's TripDate is filled.
                jsonBody.put("TripDate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
                jsonBody.put("FromDate", "");
                jsonBody.put("ToDate", "");

                jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, GET_PENDING_DELIVERY_LIST, jsonBody, new GetPendingOrderResponse(), new GetError()) {
                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                        return params;
                    }

                };
                queue.add(jsonObjectRequest);
            }

        } catch (Exception e) {
            e.printStackTrace();

            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Allotted Orders Activity");
            logModel.setLog_method("servicePendingOrder");
            logModel.setStaffRefNo(staffRefNo);
            logModel.setLog_data(distributorId);
            logModel.setException(e.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * The reply is parsed in separate stages, each in its own try, so a bad trip array still lets
     * the orders parse; stage errors show a toast prefixed "Trip", "order" or "location".
     */
    class GetPendingOrderResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {

            try {
                System.out.println("### PendingOrder " + response);
                arrListPendingOrder = new ArrayList<>();
                arrListTrip = new ArrayList<>();

                if (arrListPendingOrder.size() > 0) {
                    arrListPendingOrder.clear();
                }

                JSONArray arrTripDetails = null, locationArray = null;
                JSONArray arrConsumerOrderInfo = null;

                try {
                    String Status = response.getString("Status");

                    // Only "Success" is processed; any other status leaves the database untouched,
                    // and the spinner is still dismissed below.
                    if (Status.equals("Success")) {
                        try {
                            // A missing "DisplayTripBooking" key is caught here and the rest of
                            // the reply still parses.
                            String DisplayTripBooking = response.getString("DisplayTripBooking");
                            editor.putString("DisplayTripBooking", DisplayTripBooking).commit();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            arrConsumerOrderInfo = response.getJSONArray("pendingOrders");
                            arrTripDetails = response.getJSONArray("tripDetails");

                            // The first order's TotalPrice is saved as "cylPrice"; an empty order
                            // list leaves the previous price in place.
                            if (arrConsumerOrderInfo.length() > 0) {
                                String price = arrConsumerOrderInfo.getJSONObject(0).getString("TotalPrice");
                                sharedValues.saveSharedPreferences("cylPrice", price);
                            }

                            try {

                                for (int i = 0; i < arrTripDetails.length(); i++) {
                                    JSONObject jsonObjTripDetails = (JSONObject) arrTripDetails.get(i);
                                    TripModel tripModel = new TripModel();

                                    // Overwritten for each trip, so the last trip in the array
                                    // decides both values; for example, trips flagged "POD" and
                                    // then "" leave PODFlag as "".
                                    sharedValues.saveSharedPreferences("AddiStaffRefNo", jsonObjTripDetails.getString("AddiStaffRefNo"));
                                    // Trimmed so the later equalsIgnoreCase("POD") checks match
                                    // even when the server pads the value.
                                    sharedValues.saveSharedPreferences("PODFlag", jsonObjTripDetails.getString("isPODHD").trim());

                                    tripModel.setTripId(jsonObjTripDetails.getString("TripId"));
                                    tripModel.setTripNo(jsonObjTripDetails.getString("TripNo"));
                                    tripModel.setTripStatus(jsonObjTripDetails.getString("TripStatus"));
                                    tripModel.setTotalOrder(jsonObjTripDetails.getString("TotalOrder"));
                                    tripModel.setPendingOrder(jsonObjTripDetails.getString("PendingOrder"));
                                    tripModel.setDeliveredOrder(jsonObjTripDetails.getString("DeliveredOrder"));
                                    tripModel.setDeniedOrder(jsonObjTripDetails.getString("DeniedOrder"));
                                    tripModel.setNotAvlOrder(jsonObjTripDetails.getString("NotAvailableOrder"));
                                    tripModel.setStartDate(jsonObjTripDetails.getString("TripStartDate"));
                                    tripModel.setEndDate(jsonObjTripDetails.getString("TripEndDate"));
                                    tripModel.setAdditionalStaffRefNo(jsonObjTripDetails.getString("AddiStaffRefNo"));
                                    tripModel.setAdditionalStaffName(jsonObjTripDetails.getString("AddiStaffName"));
                                    arrListTrip.add(tripModel);
                                }

                                // Trips are inserted in one batch only when there is at least one;
                                // displayTrip then re-reads the database.
                                if (arrListTrip.size() > 0) {
                                    sdsAdapter.insertTripDetails(arrListTrip);
                                }
                                displayTrip();

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast toast = Toast.makeText(context, "Trip - " + e.toString(), Toast.LENGTH_LONG);
                                toast.show();
                            }

                            try {
                                for (int j = 0; j < arrConsumerOrderInfo.length(); j++) {
                                    JSONObject jsonObjectConsumerOrderInfo = (JSONObject) arrConsumerOrderInfo.get(j);
                                    ConsumerOrderInfoModel consumerOrderInfoModel = new ConsumerOrderInfoModel();

                                    consumerOrderInfoModel.setTripId(jsonObjectConsumerOrderInfo.getString("TripId"));
                                    consumerOrderInfoModel.setTripNo(jsonObjectConsumerOrderInfo.getString("TripNo"));
                                    consumerOrderInfoModel.setTripDate(jsonObjectConsumerOrderInfo.getString("TripDate"));
                                    // A non-numeric SequenceNo throws here and jumps to the catch,
                                    // and since the insert comes after the loop, none of the
                                    // parsed orders are stored.
                                    consumerOrderInfoModel.setSequenceNo(Integer.parseInt(jsonObjectConsumerOrderInfo.getString("SequenceNo")));
                                    consumerOrderInfoModel.setTripPlanningDetId(jsonObjectConsumerOrderInfo.getString("TripPlanningDetId"));
                                    consumerOrderInfoModel.setConsumerName(jsonObjectConsumerOrderInfo.getString("ConsumerName"));
                                    // Consumer numbers are trimmed; they later serve as the key
                                    // for cached routes.
                                    consumerOrderInfoModel.setConsumerNo(jsonObjectConsumerOrderInfo.getString("ConsumerNo").trim());
                                    consumerOrderInfoModel.setDeliveryAddress(jsonObjectConsumerOrderInfo.getString("Address"));
                                    consumerOrderInfoModel.setOrderQuantity(jsonObjectConsumerOrderInfo.getString("OrderQuantity"));
                                    consumerOrderInfoModel.setTotalPrice(jsonObjectConsumerOrderInfo.getString("TotalPrice"));
                                    consumerOrderInfoModel.setDeliveryDate(jsonObjectConsumerOrderInfo.getString("ActualDeliveryDate"));
                                    consumerOrderInfoModel.setOrderStatus(jsonObjectConsumerOrderInfo.getString("OrderStatus"));
                                    consumerOrderInfoModel.setOrderNo(jsonObjectConsumerOrderInfo.getString("OrderNo"));
                                    consumerOrderInfoModel.setOrderDate(jsonObjectConsumerOrderInfo.getString("OrderDate"));
                                    consumerOrderInfoModel.setItemDescrition(jsonObjectConsumerOrderInfo.getString("ItemDesc"));
                                    consumerOrderInfoModel.setOrderRefNo(jsonObjectConsumerOrderInfo.getString("OrderRefNo"));
                                    consumerOrderInfoModel.setUniqueConsumerId(jsonObjectConsumerOrderInfo.getString("UniqueConsumerId"));
                                    consumerOrderInfoModel.setAreaName(jsonObjectConsumerOrderInfo.getString("AreaName"));
                                    // AreaRefNo is trimmed as well, while AreaName is stored as
                                    // received.
                                    consumerOrderInfoModel.setAreaRefNo(jsonObjectConsumerOrderInfo.getString("AreaRefNo").trim());
                                    consumerOrderInfoModel.setLatitude(jsonObjectConsumerOrderInfo.getString("Latitude"));
                                    consumerOrderInfoModel.setLongitude(jsonObjectConsumerOrderInfo.getString("Longitude"));
                                    consumerOrderInfoModel.setMobileNo(jsonObjectConsumerOrderInfo.getString("MobileNo"));
                                    consumerOrderInfoModel.setSgst(jsonObjectConsumerOrderInfo.getString("SVAT"));
                                    consumerOrderInfoModel.setCgst(jsonObjectConsumerOrderInfo.getString("VAT"));

                                    consumerOrderInfoModel.setCashMemo(jsonObjectConsumerOrderInfo.getString("CashMemoNo"));
                                    consumerOrderInfoModel.setCashMemoRefNo(jsonObjectConsumerOrderInfo.getString("CashMemoRefNo"));
                                    consumerOrderInfoModel.setPaymentStatus(jsonObjectConsumerOrderInfo.getString("PaymentStatus"));

                                    arrListPendingOrder.add(consumerOrderInfoModel);

                                }
                                // Orders are inserted only after the whole array has parsed.
                                if (arrListPendingOrder.size() > 0) {
                                    sdsAdapter.insertOrderDetails(arrListPendingOrder);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast toast = Toast.makeText(context, "order - " + e.toString(), Toast.LENGTH_LONG);
                                toast.show();
                            }

                            // Depends on the PODFlag saved a few lines above from the last trip,
                            // so only replies in POD mode store location details.
                            if (sharedValues.sharedPref_PODFlag().equalsIgnoreCase("POD")) {
                                try {
                                    locationArray = response.getJSONArray("LocationDetails");

                                    if (locationArray.length() > 0) {
                                        ArrayList<PodLocationModel> arrListLocation = new ArrayList<>();

                                        for (int i = 0; i < locationArray.length(); i++) {
                                            PodLocationModel podLocationModel = new PodLocationModel();
                                            podLocationModel.setAreaName(locationArray.getJSONObject(i).getString("AreaName"));
                                            podLocationModel.setAreaRefNo(locationArray.getJSONObject(i).getString("AreaRefNo"));
                                            // SequenceNo is kept as a string here, unlike the
                                            // parsed int used for orders.
                                            podLocationModel.setSequenceNo(locationArray.getJSONObject(i).getString("SequenceNo"));
                                            podLocationModel.setLatitudePod(locationArray.getJSONObject(i).getString("Latitude"));
                                            podLocationModel.setLongitudePod(locationArray.getJSONObject(i).getString("Longitude"));
                                            podLocationModel.setTotalCustomer(locationArray.getJSONObject(i).getString("TotalCustomer"));

                                            arrListLocation.add(podLocationModel);
                                        }

                                        // Stored in one batch, and only when the array is not
                                        // empty.
                                        sdsAdapter.insertPODLocation(arrListLocation);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast toast = Toast.makeText(context, "location - " + e.toString(), Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissed once parsing is done, whatever the status.
                spotsDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared error listener for every Volley request in this class: it dismisses the spinner,
     * shows a dialog chosen by error type, and logs the error locally.
     */
    class GetError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            spotsDialog.dismiss();
            // networkResponse is null for errors without an HTTP reply, so it is checked before
            // reading the status code; 401 shows the session-expired dialog.
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int arg1) {


                    }
                });
                builder.show();
            } else if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int arg1) {


                    }
                });
                builder.show();
            } else {
                // showDialog takes the message first and the title second.
                showDialog("Please check your network connection and try again", "Something went wrong!");
            }
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Allotted Orders Activity");
            logModel.setLog_method("Get Error");
            logModel.setStaffRefNo(staffRefNo);
            logModel.setLog_data(distributorId);
            logModel.setException(error.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Sends the status from the launching intent for one order; online, UpdatedOrderResponse
     * applies it once the server agrees, and offline the body is stored and the same local steps
     * run at once.
     */
    private void updateOrderStatus(final String strTripId) {

        try {
            // Resets the shared "DeliveryStatus" value to "0" before anything is sent.
            sharedValues.saveSharedPreferences("DeliveryStatus", "0");
            // Millisecond timestamp used as ActualDeliveryDate; it also overwrites the shared
            // currentDate field.
            currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

            RequestQueue queue = getRequestQueue();
            queue.getCache().clear();

            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("Id", strTripId);
                jsonBody.put("uniqueId", uniqueId);
                jsonBody.put("ActualDeliveryDate", currentDate);
                // ReturnQty and DeliveredQty are fixed at "1" for each update.
                jsonBody.put("ReturnQty", "1");
                jsonBody.put("OrderStatus", OrderStatus);
                jsonBody.put("StaffRefNo", StaffRefNo);
                jsonBody.put("Latitude", Latitude);
                jsonBody.put("Longitude", Longitude);
                jsonBody.put("PlaceId", "");
                jsonBody.put("StartedOn", StartedOn);
                jsonBody.put("ReachedOn", ReachedOn);
                jsonBody.put("EndedOn", "");
                jsonBody.put("DeliveredQty", "1");
                jsonBody.put("OrderRefNo", OderRefNumber);
                jsonBody.put("Status", "OrderDetails");
                jsonBody.put("DistributorId", sharedValues.sharedPref_distributorId());
                System.out.println("jsonBody = " + jsonBody);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The body is built before the network check, so the online and offline paths carry
            // the same JSON.
            if (Constant.isNetworkAvailable(context)) {
                spotsDialog.show();
                JsonObjectRequest jsonObjectRequest = null;
                jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, UPDATE_TRIP_DETAILS, jsonBody, new UpdatedOrderResponse(), new GetError()) {
                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("Authorization", "Bearer " + token);
                        System.out.println("UPdate API call = " + UPDATE_TRIP_DETAILS);
                        return params;
                    }
                };
                queue.add(jsonObjectRequest);

            } else {
                // No network: queue the status for later sync and apply it locally
                try {
                    // Stored under the intent's uniqueId, the same key that serviceTripStart's
                    // offline branch uses.
                    sdsAdapter.insertOfflineTripOrderStatus(uniqueId, String.valueOf(jsonBody));
                    Toast.makeText(context, "Offline details inserted successfully", Toast.LENGTH_SHORT).show();
                    System.out.println("Details Updated = Offline details inserted successfully");
                    // In POD mode the order is matched by consumer number; the updateOrder call
                    // after this branch runs in both modes.
                    boolean isPodFlag = sharedValues.sharedPref_PODFlag().equalsIgnoreCase("POD");

                    if (isPodFlag) {
                        sdsAdapter.updatePODOrder(CounsumerNumber, OrderStatus);
                        Toast.makeText(context, "POD details updated", Toast.LENGTH_SHORT).show();
                        System.out.println("UPdate API call = POD details updated");
                    } else {
                        sdsAdapter.updateOrder(tripPlanningId, OrderStatus);
                        Toast.makeText(context, "POD details updated", Toast.LENGTH_SHORT).show();
                        System.out.println("UPdate API call = POD details updated");
                    }
                    sdsAdapter.updateOrder(tripPlanningId, OrderStatus);

                    // Offline, pending orders are counted for the argument, which onCreate passes
                    // as tripPlanningId; the online response counts for tripID.
                    intPendigOrder = sdsAdapter.getPendingOrderCnt(strTripId);
                    // No pending orders left ends the trip; otherwise the next order of the trip
                    // is shown.
                    if (intPendigOrder == 0) {
                        serviceTripEnd();
                    } else {
                        setDataToAdapter(strTripId);
                    }

                    // Stock and trip counters move only after the local order status has been
                    // written.
                    updateStock();

                    // The message depends on whether the status was a delivery, matched ignoring
                    // case here.
                    if (OrderStatus.equalsIgnoreCase("Deliver")) {
                        showAlertDialog("", context.getResources().getString(R.string.OfflineOrderDeliveredsuccessfully));

                    } else {
                        showAlertDialog("", context.getResources().getString(R.string.OfflineOrderstatusupdatedsuccessfully));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

            // This log entry carries no staff or distributor id.
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
            logModel.setLog_method("updateOrderStatus");
            logModel.setException(e.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * On "Success" it shows a dialog, writes the status locally, adjusts stock, and either ends
     * the trip or shows its next order; any other status only shows a failure alert and changes
     * nothing locally.
     */
    class UpdatedOrderResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            try {
                String status = response.getString("Status");
                if (status.equals("Success")) {
                    System.out.println("Details Updated = Details updated successfully");
                    {
                        // Case-sensitive match on "Deliver" picks the success message.
                        if (OrderStatus.equals("Deliver")) {
                            showAlertDialog(context.getResources().getString(R.string.Success), context.getResources().getString(R.string.OrderDeliveredsuccessfully));

                        } else {
                            showAlertDialog(context.getResources().getString(R.string.Success), context.getResources().getString(R.string.Orderstatusupdatedsuccessfully));
                        }

                        sdsAdapter.updateOrder(tripPlanningId, OrderStatus);
                        updateStock();
                        // Counted against tripID from the intent; zero pending ends the trip
                        // through serviceTripEnd.
                        intPendigOrder = sdsAdapter.getPendingOrderCnt(tripID);
                        if (intPendigOrder == 0) {
                            serviceTripEnd();
                        } else {
                            setDataToAdapter(tripID);
                        }
                    }

                } else {
                    showAlertDialog("Alert", context.getResources().getString(R.string.TripUpdateResponseFail));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android-DeliveryBoy");
                logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
                logModel.setLog_method("UpdatedOrderResponse");
                logModel.setException(e.toString());
                logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
                logDBAdapter.insertLogDetails(logModel);
            }
            // The spinner is dismissed after both the success and the failure branch.
            spotsDialog.dismiss();
        }
    }

    /**
     * Marks the trip as started on the server with the freshest GPS fix available; offline, the
     * body is stored locally and no local trip row is changed here.
     */
    private void serviceTripStart(final String tripPlanningId) throws JSONException {
        // If the tracker cannot get a location, the last stored coordinates, possibly 0.0, are
        // sent.
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
        }
        currentDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

        RequestQueue queue = getRequestQueue();
        queue.getCache().clear();

        JsonObjectRequest jsonObjectRequest = null;
        // This local value shadows the staffRefNo field and is read again from SharedValues.
        String staffRefNo = new SharedValues(context).sharedPref_StaffRefNo();

        // A 17-digit timestamp string down to milliseconds, used as the request's unique id.
        String uniqueTripId = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("Id", tripPlanningId);
        jsonBody.put("uniqueId", uniqueTripId);
        // TripStartDate uses the day-only format, while serviceNextTripStart sends a full
        // timestamp.
        jsonBody.put("TripStartDate", currentDate);
        jsonBody.put("TripEndDate", "");
        jsonBody.put("OrderStatus", "TripStarted");
        jsonBody.put("StaffRefNo", staffRefNo);
        jsonBody.put("Latitude", String.valueOf(latitude));
        jsonBody.put("Longitude", String.valueOf(longitude));
        jsonBody.put("PlaceId", "");
        jsonBody.put("Status", "TripDetails");
        jsonBody.put("OrderRefNo", OderRefNumber);
        jsonBody.put("DistributorId", sharedValues.sharedPref_distributorId());

        if (Constant.isNetworkAvailable(context)) {
            spotsDialog.show();
            jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, UPDATE_TRIP_DETAILS, jsonBody, new TripStartResponse(), new GetError()) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", "Bearer " + new SharedValues(context).sharedPref_Token());
                    return params;
                }

            };
            queue.add(jsonObjectRequest);
        } else {
            // The offline row is keyed by the intent's uniqueId, while the body itself carries the
            // generated uniqueTripId.
            sdsAdapter.insertOfflineTripOrderStatus(uniqueId, String.valueOf(jsonBody));
            Toast.makeText(context, "Offline Details updated successfully", Toast.LENGTH_SHORT).show();
            System.out.println("Details Updated = Offline details inserted successfully");
        }
    }

    /**
     * Any parseable reply counts as success: the Status field is not read, and a toast confirms
     * the update.
     */
    class TripStartResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Toast.makeText(context,
                    "Details updated successfully",
                    Toast.LENGTH_SHORT).show();
            System.out.println("Details Updated 2 = Details updated successfully");
            spotsDialog.dismiss();
        }
    }

    /**
     * Ends the current trip on the server, or stores the request offline, then closes the trip
     * locally and either starts the next pending trip or leaves the screen.
     */
    private void serviceTripEnd() {
        try {

            if (gpsTracker.canGetLocation()) {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
            }

            try{
                // Removing the stored day makes the next onStart in trip-list mode download fresh
                // data again when a network is present.
                editor.remove("currentDate");
                editor.commit();
            }
            catch (Exception e){
                e.printStackTrace();
            }

            // End time is a millisecond timestamp; it is also passed to updateTripStatus as the
            // end date.
            currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
            String uniqueTripId = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());

            String staffRefNo = new SharedValues(context).sharedPref_StaffRefNo();

            JSONObject jsonBody = new JSONObject();
            jsonBody.put("Id", tripID);
            jsonBody.put("uniqueId", uniqueTripId);
            jsonBody.put("TripStartDate", "");
            jsonBody.put("TripEndDate", currentDate);
            jsonBody.put("OrderStatus", "Completed");
            jsonBody.put("StaffRefNo", staffRefNo);
            jsonBody.put("Status", "TripDetails");
            jsonBody.put("Latitude", String.valueOf(latitude));
            jsonBody.put("Longitude", String.valueOf(longitude));
            jsonBody.put("PlaceId", "");

            if (Constant.isNetworkAvailable(context)) {
                RequestQueue queue = getRequestQueue();
                queue.getCache().clear();
                JsonObjectRequest jsonObjectRequest = null;

                spotsDialog.show();
                jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, UPDATE_TRIP_DETAILS, jsonBody, new TripEndResponse(), new GetError()) {
                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                        return params;
                    }

                };
                queue.add(jsonObjectRequest);
            } else {
                // Offline, the row is keyed by the new uniqueTripId, and the same local steps as
                // TripEndResponse follow straight away.
                sdsAdapter.insertOfflineTripOrderStatus(uniqueTripId, String.valueOf(jsonBody));

                // An empty start value and the end timestamp are written for tripID.
                sdsAdapter.updateTripStatus(tripID, "", currentDate);
                int intTotalDeliveredCnt = sdsAdapter.getDeliveredCnt(tripID);
                int intTotalOrderCnt = sdsAdapter.getOrderCnt(tripID);
                // Location alarms stop before the next trip decision, so a next trip started below
                // runs without the alarm receiver.
                stopLocationService();

                // Fewer delivered than total orders starts the next pending trip: 5 orders with 4
                // delivered and 1 denied gives 5 > 4, so serviceNextTripStart runs; 5 of 5
                // delivered goes back instead.
                if (intTotalOrderCnt > intTotalDeliveredCnt) {
                    serviceNextTripStart();
                } else {
                    onBackPressed();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
            logModel.setLog_method("ServiceTripEnd");
            logModel.setException(e.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Mirrors the offline branch of serviceTripEnd after any server reply, without checking its
     * Status.
     */
    class TripEndResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            spotsDialog.dismiss();
            try {
                sdsAdapter.updateTripStatus(tripID, "", currentDate);
                int intTotalDeliveredCnt = sdsAdapter.getDeliveredCnt(tripID);
                int intTotalOrderCnt = sdsAdapter.getOrderCnt(tripID);
                stopLocationService();

                if (intTotalOrderCnt > intTotalDeliveredCnt) {
                    serviceNextTripStart();
                } else {
                    onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android-DeliveryBoy");
                logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
                logModel.setLog_method("TripEndResponse");
                logModel.setException(e.toString());
                logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
                logDBAdapter.insertLogDetails(logModel);
            }
        }
    }

    /**
     * Starts the first pending trip when one exists, otherwise leaves through onBackPressed; the
     * local row is marked started before the request is sent.
     */
    private void serviceNextTripStart() {
        int tripCnt = sdsAdapter.getPendingTripCnt();

        if (tripCnt > 0) {
            try {
                if (gpsTracker.canGetLocation()) {
                    latitude = gpsTracker.getLatitude();
                    longitude = gpsTracker.getLongitude();
                }
                currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

                String uniqueTripId = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
                String staffRefNo = sharedValues.sharedPref_StaffRefNo();
                // The next trip is the first one still without an end date. An id past the int
                // range makes parseInt throw, and the catch below logs it without starting
                // anything.
                nextTripId = Integer.parseInt(sdsAdapter.getPendingTripId());

                JSONObject jsonBody = new JSONObject();
                // The id goes into the body as an int, while the other bodies carry string ids.
                jsonBody.put("Id", nextTripId);
                jsonBody.put("uniqueId", uniqueTripId);
                jsonBody.put("TripStartDate", currentDate);
                jsonBody.put("TripEndDate", "");
                jsonBody.put("OrderStatus", "TripStarted");
                jsonBody.put("StaffRefNo", staffRefNo);
                jsonBody.put("Status", "TripDetails");
                jsonBody.put("Latitude", String.valueOf(latitude));
                jsonBody.put("Longitude", String.valueOf(longitude));
                jsonBody.put("PlaceId", "");

                // The local start is written before the request, so the trip shows as started
                // locally even if the post later fails in GetError.
                sdsAdapter.updateTripStatus(String.valueOf(nextTripId), currentDate, "");

                // Online, the order view waits for NextTripStartResponse; offline it is shown at
                // once after the body is stored.
                if (Constant.isNetworkAvailable(context)) {
                    RequestQueue queue = getRequestQueue();
                    queue.getCache().clear();
                    JsonObjectRequest jsonObjectRequest = null;
                    spotsDialog.show();
                    jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, UPDATE_TRIP_DETAILS, jsonBody, new NextTripStartResponse(), new GetError()) {
                        @Override
                        public Map<String, String> getHeaders() {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                            return params;
                        }

                    };
                    queue.add(jsonObjectRequest);
                } else {

                    sdsAdapter.insertOfflineTripOrderStatus(uniqueTripId, String.valueOf(jsonBody));
                    setDataToAdapter(String.valueOf(nextTripId));
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android-DeliveryBoy");
                logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
                logModel.setLog_method("serviceNextTripStart");
                logModel.setException(e.toString());
                logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
                logDBAdapter.insertLogDetails(logModel);
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Shows the next trip's first pending order after any reply, with the spinner dismissed first.
     */
    class NextTripStartResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            spotsDialog.dismiss();

            setDataToAdapter(String.valueOf(nextTripId));
        }
    }

    /**
     * Moves one unit between stock and trip counters for the current status: "Deliver" takes 1
     * from filled and pending and adds 1 to empty and delivered, "Denied" moves pending to denied,
     * and "NotAvailable" moves pending to not-available.
     */
    public void updateStock() {
        try {
            // Only the first stock row, index 0, is adjusted; an empty list throws and the catch
            // logs it.
            ArrayList<CurrentPendingStockModel> arrListStock = sdsAdapter.getAvailableStock();
            ArrayList<TripModel> arrListTrip = sdsAdapter.fetchTripDetails();
            // A saved list index into fetchTripDetails' result, so it points at the trip row in
            // the order that query returns the rows.
            int intTripPostion = Integer.parseInt(sharedValues.sharedPref_tripPosition());

            // Exact, case-sensitive matches; any other status leaves every counter unchanged.
            if (OrderStatus.equals("Deliver")) //Delivered pos
            {
                String itemid = arrListStock.get(0).getItemId();
                // For example, filled 20 and empty 5 become 19 and 6 after one delivery.
                int cylFilled = Integer.parseInt(arrListStock.get(0).getFilledQuantity()) - 1;
                int cylEmpty = Integer.parseInt(arrListStock.get(0).getEmptyQuantity()) + 1;

                int pendingQty = Integer.parseInt(arrListStock.get(0).getPendingQuantity()) - 1;
                int deliveredQty = Integer.parseInt(arrListStock.get(0).getDeliveredQuantity()) + 1;
                int deniedQty = Integer.parseInt(arrListStock.get(0).getDeniedQuantity());
                int notavailableQty = Integer.parseInt(arrListStock.get(0).getNotAvlQuantity());
                // Stock is written before the trip counters are read, so a bad trip position still
                // leaves the stock change in place.
                sdsAdapter.updateOrderStatus(cylFilled, cylEmpty, pendingQty, deliveredQty, deniedQty, notavailableQty, itemid);

                int pendingOrder = Integer.parseInt(arrListTrip.get(intTripPostion).getPendingOrder()) - 1;
                int deliveredOrder = Integer.parseInt(arrListTrip.get(intTripPostion).getDeliveredOrder()) + 1;
                int deniedOrder = Integer.parseInt(arrListTrip.get(intTripPostion).getDeniedOrder());
                int notAvlOrder = Integer.parseInt(arrListTrip.get(intTripPostion).getNotAvlOrder());
                // Counts are read from the row at the saved position but written back under
                // tripID.
                sdsAdapter.updateTripCounts(tripID, deniedOrder, notAvlOrder, deliveredOrder, pendingOrder);

            } else if (OrderStatus.equals("Denied")) {
                String itemid = arrListStock.get(0).getItemId();

                int cylFilled = Integer.parseInt(arrListStock.get(0).getFilledQuantity());
                int cylEmpty = Integer.parseInt(arrListStock.get(0).getEmptyQuantity());

                int pendingQty = Integer.parseInt(arrListStock.get(0).getPendingQuantity()) - 1;
                int deliveredQty = Integer.parseInt(arrListStock.get(0).getDeliveredQuantity());
                int deniedQty = Integer.parseInt(arrListStock.get(0).getDeniedQuantity()) + 1;
                int notavailableQty = Integer.parseInt(arrListStock.get(0).getNotAvlQuantity());
                sdsAdapter.updateOrderStatus(cylFilled, cylEmpty, pendingQty, deliveredQty, deniedQty, notavailableQty, itemid);

                int pendingOrder = Integer.parseInt(arrListTrip.get(intTripPostion).getPendingOrder()) - 1;
                int deliveredOrder = Integer.parseInt(arrListTrip.get(intTripPostion).getDeliveredOrder());
                int deniedOrder = Integer.parseInt(arrListTrip.get(intTripPostion).getDeniedOrder()) + 1;
                int notAvlOrder = Integer.parseInt(arrListTrip.get(intTripPostion).getNotAvlOrder());
                sdsAdapter.updateTripCounts(tripID, deniedOrder, notAvlOrder, deliveredOrder, pendingOrder);

            } else if (OrderStatus.equals("NotAvailable")) {
                String itemid = arrListStock.get(0).getItemId();

                int cylFilled = Integer.parseInt(arrListStock.get(0).getFilledQuantity());
                int cylEmpty = Integer.parseInt(arrListStock.get(0).getEmptyQuantity());

                int pendingQty = Integer.parseInt(arrListStock.get(0).getPendingQuantity()) - 1;
                int deliveredQty = Integer.parseInt(arrListStock.get(0).getDeliveredQuantity());
                int deniedQty = Integer.parseInt(arrListStock.get(0).getDeniedQuantity());
                int notavailableQty = Integer.parseInt(arrListStock.get(0).getNotAvlQuantity()) + 1;
                sdsAdapter.updateOrderStatus(cylFilled, cylEmpty, pendingQty, deliveredQty, deniedQty, notavailableQty, itemid);

                int pendingOrder = Integer.parseInt(arrListTrip.get(intTripPostion).getPendingOrder()) - 1;
                int deliveredOrder = Integer.parseInt(arrListTrip.get(intTripPostion).getDeliveredOrder());
                int deniedOrder = Integer.parseInt(arrListTrip.get(intTripPostion).getDeniedOrder());
                int notAvlOrder = Integer.parseInt(arrListTrip.get(intTripPostion).getNotAvlOrder()) + 1;

                sdsAdapter.updateTripCounts(tripID, deniedOrder, notAvlOrder, deliveredOrder, pendingOrder);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
            logModel.setLog_method("updateStock");
            logModel.setException(e.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Switches to order-and-map mode for one trip: it shows the trip's current pending order,
     * redraws the truck marker, starts the distance and time lookup, and draws a route from cache
     * or a fresh download.
     */
    public void setDataToAdapter(String tripId) {

        try {
            if (sharedValues.sharedPref_PODFlag().equalsIgnoreCase("POD")) {
                txt_toolbar_title.setText("POD Location");
            } else {
                txt_toolbar_title.setText("Allotted Orders");
            }

            // Remembered so that onLocationChanged and placeOrderMarkers can work on the same trip
            // later.
            tempTripId = tripId;
            String sequenceNo = sdsAdapter.getSequenceNo(tripId);
            // When the stored sequence is "0", the first pending sequence of the trip is used
            // instead.
            if (sequenceNo.equalsIgnoreCase("0")) {
                sequenceNo = sdsAdapter.getPendingSequenceNo(tripId);
                Log.d("sequenceNo", "sequenceNo" + sequenceNo);
            }
            ArrayList<ConsumerOrderInfoModel> orderListInfo = sdsAdapter.getSinglePendingOrder(sequenceNo, tripId); // fetch only 1st order from localDB
            Log.d("sequenceNo", "orderListInfo" + orderListInfo);
            // Refreshes coordinates and may request the map; it runs again after the layout switch
            // below.
            setLocation();

            recyclerViewLayout.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);
            orderAdapter = new DelBoyAllotedOrderAdapter(context, orderListInfo, 1);
            rvOrders.setAdapter(orderAdapter);
            orderAdapter.notifyDataSetChanged();

            // From here on, onStart skips its refresh and onBackPressed relaunches the activity.
            intFlagDisplay = 1;
            llTrip.setVisibility(View.GONE);
            llAllotedOrders.setVisibility(View.VISIBLE);
            llGoogleMap.setVisibility(View.VISIBLE);
            setLocation();

            if (mGoogleMap != null) {
                // Clearing removes the previous order's markers and route line before the new ones
                // are drawn.
                mGoogleMap.clear();
            }
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.loading_truck);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(latitude, longitude));
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bmp));
            if (mGoogleMap != null) {
                myLocationMarker = mGoogleMap.addMarker(markerOptions);
            }

            onGoingOrder = new ConsumerOrderInfoModel();
            // An empty result makes get(0) throw; the catch logs it, and the screen stays in order
            // mode without an order.
            onGoingOrder = orderListInfo.get(0);
            placeOrderMarkers(orderListInfo.get(0));


            // Offline, the route cached for this consumer is parsed; online, a directions URL from
            // the current position to the order is downloaded.
            if (!Constant.isNetworkAvailable(this)) {
                String fetchRoute = sdsAdapter.fetchGoogleMapRoute(onGoingOrder.getConsumerNo());

                System.out.println("fetchRoute = " + fetchRoute);
                new DelBoyAllottedOrdersActivity.ParserTask().execute(fetchRoute);
            } else {
                ReadTask downloadTask = null;
                String url = getMapDirectionsBetweenTwo(new LatLng(latitude, longitude), new LatLng(Double.parseDouble(onGoingOrder.getLatitude()), Double.parseDouble(onGoingOrder.getLongitude())));
                System.out.println("Direction url = " + url);
                downloadTask = new DelBoyAllottedOrdersActivity.ReadTask();
                downloadTask.execute(url, onGoingOrder.getConsumerNo());
            }
        } catch (Exception e) {
            e.printStackTrace();

            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Allotted Orders Activity");
            logModel.setLog_method("setDataToAdapter");
            logModel.setStaffRefNo(staffRefNo);
            logModel.setLog_data(distributorId);
            logModel.setException(e.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Picks the leg's origin and destination as "lat,lng" text and starts
     * CalculateDistanceAndTime; sequence 1 starts at the current position, and a later order
     * starts at the previous order of the same trip.
     */
    private void placeOrderMarkers(ConsumerOrderInfoModel consumerOrderInfoList) {
        String sourceLat = "", sourecLng = "";

        String origins = "";
        String destinations = "";
        String currentLatitude = latitude.toString();

        String sequenceNo = String.valueOf(consumerOrderInfoList.getSequenceNo());

        if (sequenceNo.equals("1")) {
            // "0.0" as text means no fix yet, so the GPS tracker is asked before the origin is
            // built.
            if (currentLatitude.equals("0.0")) {
                gps = new GpsTracker(context);
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                }
                origins = latitude.toString() + "," + longitude.toString();
            } else {
                origins = latitude.toString() + "," + longitude.toString();
            }
        } else {
            // For example, an order with sequence 3 looks up sequence 2 in tempTripId and uses its
            // stored coordinates as the origin.
            int seqNo = Integer.parseInt(sequenceNo);
            int seqNo1 = seqNo - 1;
            sequenceNo = String.valueOf(seqNo1);

            ArrayList<ConsumerOrderInfoModel> consumerLatLng = sdsAdapter.getLatLong(sequenceNo, tempTripId);

            if (consumerLatLng.size() > 0) {
                sourceLat = consumerLatLng.get(0).getLatitude();
                sourecLng = consumerLatLng.get(0).getLongitude();

                origins = sourceLat + "," + sourecLng;

            } else {
                // With no previous order found, the origin is sent empty to the distance service.
                origins = "";
            }

        }
        destinations = consumerOrderInfoList.getLatitude() + "," + consumerOrderInfoList.getLongitude();

        new CalculateDistanceAndTime().execute(origins, destinations);
        // Refreshes the position once more after the lookup has been started.
        setLocation();

    }

    /**
     * Uses the same source rule as placeOrderMarkers but builds LatLng values, then downloads the
     * directions and stores them under the consumer number through ReadTask1.
     */
    private void insertRoute(ConsumerOrderInfoModel consumerOrderInfoList) {
        LatLng sourceLatLng = null;
        LatLng destinationLatLng = null;
        String sourceLat = "", sourecLng = "";
        String currentLatitude = latitude.toString();

        String sequenceNo = String.valueOf(consumerOrderInfoList.getSequenceNo());

        if (sequenceNo.equals("1")) {
            if (currentLatitude.equals("0.0")) {
                gps = new GpsTracker(context);
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                }
                sourceLatLng = new LatLng(latitude, longitude);
            } else {
                sourceLatLng = new LatLng(latitude, longitude);
            }

        } else {
            int seqNo = Integer.parseInt(sequenceNo);
            int seqNo1 = seqNo - 1;
            sequenceNo = String.valueOf(seqNo1);

            ArrayList<ConsumerOrderInfoModel> consumerLatLng = sdsAdapter.getLatLong(sequenceNo, tempTripId);

            if (consumerLatLng.size() > 0) {
                sourceLat = consumerLatLng.get(0).getLatitude();
                sourecLng = consumerLatLng.get(0).getLongitude();

                sourceLatLng = new LatLng(Double.parseDouble(sourceLat), Double.parseDouble(sourecLng));
            } else {
                sourceLatLng = null;
            }

        }
        // The destination is parsed from the order's coordinate strings.
        destinationLatLng = new LatLng(Double.parseDouble(consumerOrderInfoList.getLatitude()), Double.parseDouble(consumerOrderInfoList.getLongitude()));

        String url = getMapDirectionsBetweenTwo(sourceLatLng, destinationLatLng);
        System.out.println("url = " + url);
        ReadTask1 downloadTask = new ReadTask1();
        downloadTask.execute(url, consumerOrderInfoList.getConsumerNo());
    }

    /**
     * Downloads a directions reply in the background and stores it for the consumer number; a
     * failed download still stores an empty string, and nothing is drawn afterwards.
     */
    private class ReadTask1 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            String data = "";
            String konsumerNumber = "";
            try {
                HttpConnection http = new HttpConnection();
                data = http.readUrl(url[0]);
                konsumerNumber = url[1];
            } catch (Exception e) {
            }
            sdsAdapter.insertGoogleMapRoute(String.valueOf(data), konsumerNumber);
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }


    /**
     * Downloads the directions reply and caches it only when no route is stored yet for that
     * consumer, so the first download stays cached; the result is then parsed and drawn.
     */
    private class ReadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            String data = "";
            String konsumerNumber = "";
            try {
                HttpConnection http = new HttpConnection();
                data = http.readUrl(url[0]);
                konsumerNumber = url[1];
                if (sdsAdapter.fetchGoogleMapRoute(konsumerNumber) == null) {
                    sdsAdapter.insertGoogleMapRoute(String.valueOf(data), konsumerNumber);
                }
            } catch (Exception e) {
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // If the network dropped during the download, the cached route for the ongoing order
            // is parsed instead of the downloaded text.
            if (Constant.isNetworkAvailable(context)) {
                new DelBoyAllottedOrdersActivity.ParserTask().execute(result);
            } else {
                String fetchRoute = sdsAdapter.fetchGoogleMapRoute(onGoingOrder.getConsumerNo());
                new DelBoyAllottedOrdersActivity.ParserTask().execute(fetchRoute);
            }
        }
    }

    /**
     * Builds a directions request URL; for source 1.5,2.5 and destination 3.5,4.5 the query is
     * "origin=1.5,2.5&destination=3.5,4.5&sensor=false&waypoints=optimize:true|1.5,2.5|&key="
     * followed by the string-resource key.
     */
    private String getMapDirectionsBetweenTwo(LatLng source, LatLng dest) {

        // The single waypoint is the source itself, with a trailing "|" separator.
        String waypoints = "waypoints=optimize:true|" + source.latitude + "," + source.longitude + "|";

        // Origin of route
        String str_origin = "origin=" + source.latitude + "," + source.longitude;

        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

        String sensor = "sensor=false";

        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&" + sensor + "&" + waypoints + "&key=" + getString(Constant.MAP_API_KEY);

        // Output format
        String output = "json";

        // Building the url to the web service
        String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;
        System.out.println("URL @@@@@@@@@ = " + url);
        return url;
    }

    /**
     * Parses a directions JSON reply off the UI thread into routes and waypoint order, then on the
     * UI thread draws the last route as a polyline and adds destination markers for the ongoing
     * order.
     */
    private final class ParserTask extends
            AsyncTask<String, String, List<List<HashMap<String, String>>>> {

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(
                String... jsonData) {

            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;

            try {
                if (wayPointArray != null) {
                    wayPointArray = null;
                }
                // A null or empty string, such as a missing cached route, throws here; the catch
                // logs it and returns null routes, so nothing is drawn.
                jObject = new JSONObject(jsonData[0]);
                PathJSONParser parser = new PathJSONParser();
                routes = parser.parse(jObject);

                PathJSONWayPointParser wayParse = new PathJSONWayPointParser();
                wayPointArray = wayParse.parse(jObject);
                // DriverManager.println writes to the JDBC log writer, which prints nothing unless
                // one has been set.
                DriverManager.println("Waypointorder =" + wayPointArray.toString());
            } catch (Exception e) {
                e.printStackTrace();

                LogModel logModel = new LogModel();
                logModel.setLogFor("Android-DeliveryBoy");
                logModel.setLogClass("Delivery Boy Allotted Orders Activity");
                logModel.setLog_method("ParserTask - DoinBG");
                logModel.setStaffRefNo(staffRefNo);
                logModel.setLog_data(distributorId);
                logModel.setException(e.toString());
                logDBAdapter.insertLogDetails(logModel);
            }

            return routes;
        }

        // Executes in UI thread, after the parsing process
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            ArrayList<LatLng> points = null;
            PolylineOptions polyLineOptions = null;

            // A null result, meaning the parse failed, draws nothing.
            if (result != null) {
                // traversing through routes
                for (int i = 0; i < result.size(); i++) {
                    // Each route gets fresh lists, so after the loop only the last route's points
                    // and options remain.
                    points = new ArrayList<LatLng>();
                    polyLineOptions = new PolylineOptions();
                    List<HashMap<String, String>> path = result.get(i);

                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);
                        // The parser stores coordinates as strings in keys "lat" and "lng", so
                        // each one is converted back to a double.
                        Double lat = Double
                                .parseDouble(String.valueOf(point.get("lat")));
                        Double lng = Double
                                .parseDouble(String.valueOf(point.get("lng")));
                        LatLng position = new LatLng(lat, lng);

                        points.add(position);

                    }
                    polyLineOptions.addAll(points);
                    // Width 10 pixels with a fixed blue colour.
                    polyLineOptions.width(10);
                    polyLineOptions.color(Color.parseColor("#328ED5"));
                    DriverManager.println("polyLineOptions = " + polyLineOptions);
                }

                // Only the marker from the previous run is removed; earlier waypoint markers stay
                // until the map is cleared.
                if (positionMarker != null) {
                    positionMarker.remove();
                }

                if (wayPointArray != null) {
                    for (int k = 0; k < wayPointArray.length(); k++) {
                        try {
                            // getInt only checks that the entry is an int; a non-int throws
                            // JSONException, which is logged and skips that marker.
                            wayPointArray.getInt(k);
                            Bitmap bmpHome = BitmapFactory.decodeResource(getResources(), R.drawable.marker_red_40);

                            MarkerOptions homeOptions = new MarkerOptions();
                            // Every waypoint entry places its marker at the ongoing order's
                            // position, titled with order number and consumer name and with the
                            // address as snippet.
                            LatLng latLng = new LatLng(Double.parseDouble(onGoingOrder.getLatitude()), Double.parseDouble(onGoingOrder.getLongitude()));

                            points.add(latLng);

                            homeOptions.position(latLng);
                            homeOptions.icon(BitmapDescriptorFactory.fromBitmap(bmpHome));

                            if (mGoogleMap != null) {
                                positionMarker = mGoogleMap.addMarker(homeOptions);
                                positionMarker.setTitle(onGoingOrder.getOrderNo() + " " + onGoingOrder.getConsumerName());
                                positionMarker.setSnippet(onGoingOrder.getDeliveryAddress());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                            LogModel logModel = new LogModel();
                            logModel.setLogFor("Android-DeliveryBoy");
                            logModel.setLogClass("Delivery Boy Allotted Orders Activity");
                            logModel.setLog_method("ParserTask - onPostexecute");
                            logModel.setStaffRefNo(staffRefNo);
                            logModel.setLog_data(distributorId);
                            logModel.setException(e.toString());
                            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
                            logDBAdapter.insertLogDetails(logModel);
                        }
                    }
                }

                // Drawing polyLine in the Google Map for the last route
                if (polyLineOptions != null && polyLineOptions.toString().length() > 0 && mGoogleMap != null) {
                    mGoogleMap.addPolyline(polyLineOptions);
                }
            }
        }
    }

    /**
     * Asks the distance matrix service for the leg from origin to destination and shows the
     * distance in kilometres and the duration text.
     */
    protected class CalculateDistanceAndTime extends AsyncTask<String, Void, String> {
        String distance = null;
        String duration = null;

        @Override
        protected String doInBackground(String... params) {
            try {
                String origin = params[0];
                String destination = params[1];

                String response = new HttpService().makeServiceCall(new Uri.Builder()
                        .scheme("https")
                        .authority("maps.googleapis.com")
                        .path("maps/api/distancematrix/json")
                        .appendQueryParameter("units", "imperial")
                        .appendQueryParameter("origins", origin)
                        .appendQueryParameter("destinations", destination)
                        .appendQueryParameter("key", getString(Constant.MAP_API_KEY))
                        .build().toString());

                final String STATUS = "status";
                // Compared ignoring case, so the service's "OK" matches.
                final String OK = "ok";
                final String ROWS = "rows";
                final String ELEMENTS = "elements";
                final String DISTANCE = "distance";
                final String DURATION = "duration";
                final String TEXT = "text";
                if (response != null) {
                    try {

                        JSONObject obj = new JSONObject(response);
                        String status = obj.getString(STATUS);

                        if (status.equalsIgnoreCase(OK)) {
                            // Only the first row's first element is read, since exactly one origin
                            // and one destination are sent.
                            JSONObject row = obj.getJSONArray(ROWS).getJSONObject(0);
                            JSONObject element = row.getJSONArray(ELEMENTS).getJSONObject(0);
                            JSONObject distance1 = element.getJSONObject(DISTANCE);
                            JSONObject duration1 = element.getJSONObject(DURATION);

                            // The numeric value is given in metres whatever units are requested.
                            distance = distance1.getString("value");

                            // The duration is kept as the service's readable text, not a number of
                            // seconds.
                            duration = duration1.getString(TEXT);
                            // metres to kilometres
                            distance = String.valueOf(Double.parseDouble(distance) / 1000);

                        }
                        // Returns the status text, though onPostExecute reads only the distance
                        // and duration fields.
                        return status;

                    } catch (Exception e) {
                        e.printStackTrace();

                        LogModel logModel = new LogModel();
                        logModel.setLogFor("Android-DeliveryBoy");
                        logModel.setLogClass("Delivery Boy Allotted Orders Activity");
                        logModel.setLog_method("CalculateDistanceAndTime - doInbg");
                        logModel.setStaffRefNo(staffRefNo);
                        logModel.setLog_data(distributorId);
                        logModel.setException(e.toString());
                        logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
                        logDBAdapter.insertLogDetails(logModel);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached on a null response or a failure; the fields stay null, so onPostExecute
            // shows nothing.
            return "1";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // With no distance, the text views keep the previous order's values.
                if (distance != null) {
                    float totalDistance = Float.parseFloat(distance);
                    // Two decimals: a value of 12340 metres becomes 12.34 and shows "12.34km".
                    String distance1 = String.format("%.02f", totalDistance);

                    txtDistance.setText("Distance - " + distance1 + "km ");
                    txtDuration.setText("   Duration - " + duration);


                    // Above 10 km the camera zooms to level 15; 12.34 qualifies, while 9.80 leaves
                    // the zoom unchanged.
                    if (Float.parseFloat(distance1) > 10) {
                        mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                LogModel logModel = new LogModel();
                logModel.setLogFor("Android-DeliveryBoy");
                logModel.setLogClass("Delivery Boy Allotted Orders Activity");
                logModel.setLog_method("CalculateDistanceAndTime - onPostExecute");
                logModel.setStaffRefNo(staffRefNo);
                logModel.setLog_data(distributorId);
                logModel.setException(e.toString());
                logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
                logDBAdapter.insertLogDetails(logModel);
            }
        }
    }

    /**
     * Takes the fused provider's last location when present; otherwise, only with a network, it
     * asks the GPS tracker, and each success requests the map if it is not ready yet.
     */
    private void setLocation() {

        if (fusedProvider.mLastLocation != null) {
            Location location = fusedProvider.mLastLocation;
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                initializeMap();
            }
        } else {
            // With no fused fix and no network, the coordinates stay as they were and no map is
            // requested.
            if (Constant.isNetworkAvailable(context)) {
                gps = new GpsTracker(context);
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    initializeMap();
                }
            }
        }
    }

    /**
     * Requests the map fragment asynchronously when Play services are available and the map is not
     * yet stored; onMapReady then receives it.
     */
    private void initializeMap() {

        int statusCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

        if (statusCode == ConnectionResult.SUCCESS) {
            if (mGoogleMap == null) {
                SupportMapFragment mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
                mapFragment.getMapAsync(this);
            }
        } else if (!GoogleApiAvailability.getInstance().isUserResolvableError(statusCode)) {
            Toast.makeText(this, "No Support for Google Play Service",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Plain OK dialog that does nothing when tapped; note the message-then-title parameter order.
     */
    private void showDialog(String message, String title) {

        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);

            alert.setTitle(title);
            alert.setMessage(message);
            alert.setCancelable(false);

            alert.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The OK button opens the system location settings so the user can turn GPS on.
     */
    private void gpsDialog(String title, String message) {

        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);

            alert.setTitle(title);
            alert.setMessage(message);
            alert.setCancelable(false);

            alert.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    });
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Centres on the truck marker and asks for zoom 35; the map limits a zoom above its maximum to
     * that maximum.
     */
    public void zoomMapsCamera() {
        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(myLocationMarker.getPosition());
            LatLngBounds bounds = builder.build();
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 0);
            mGoogleMap.moveCamera(update);
            mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(35));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        if (intFlagDisplay == 0) {
            this.finish();
        } else {
            this.finish();

            // onCreate has already removed the "Flag" extra from this intent, so the restarted
            // instance does not post the status again.
            Intent i = getIntent();
            startActivity(i);
        }

        if (this.getIntent().hasExtra("Flag")) {
            if (Flag.equalsIgnoreCase("1")) {
                Flag = "0";
                intFlagDisplay = 0;
                llTrip.setVisibility(View.VISIBLE);
                llAllotedOrders.setVisibility(View.GONE);
                llGoogleMap.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Non-cancelable alert whose OK button cancels it.
     */
    private void showAlertDialog(String title, String message) {
        try {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setMessage(message);
            builder1.setTitle(title);
            builder1.setCancelable(false);

            builder1.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.cancel();

                        }
                    });
            builder1.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables the alarm receiver component so broadcasts to it are no longer delivered;
     * DONT_KILL_APP keeps the running process alive.
     */
    private void stopLocationService() {
        ComponentName receiver = new ComponentName(context, AlarmReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }


}
