/*
 * Shows one allotted delivery order for a helper user, with its details, role-dependent action
 * buttons and a map of the current position and delivery point. onCreate opens two local
 * databases, binds and styles the views, loads the order by the trip id and order number from the
 * launching intent, fills the fields and attaches numbered click listeners. onStart then checks
 * network and GPS, picks a current latitude and longitude and asks for the map asynchronously;
 * onMapReady draws both markers from those coordinates, so onStart must have set them first. The
 * static helpers take the activity as a parameter and build non-cancelable dialogs whose buttons
 * are handled by listener objects with numeric codes. Each failure inside a try block is written
 * as a LogModel record through errorLogger.
 */
package com.lansabex.activity.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;



import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;

import app.database.SdsDatabase;

import app.delivery3.DialogClickAction;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.helper.listeners.AllottedOrderClickListener;
import app.helper.listeners.AllottedOrderUpdateListener;
import app.helper.listeners.OfflineDeliveryDialogListener;

import location.LocationHelper;
import location.LocationTracker;

import utils.BitmapDescriptors;

import app.model.ConsumerOrderDetailModel;
import app.model.FileUtils2;
import app.model.LogModel;

import network.NetworkUtils;

import com.google.android.gms.common.GoogleApiAvailability;

import app.sdk.core.SdkUtils;

import session.SessionManager;

public class HelperAllotedOrderActivity extends AppCompatActivity implements View.OnTouchListener, LocationListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Built while the activity is being constructed, with the activity passed in; onCreate hands
     * it to locationHelper.
     */
    public final AllottedOrderUpdateListener locationListener = new AllottedOrderUpdateListener(this);

    /**
     * Created in onCreate and stopped in onDestroy; onStart reads its last known location before
     * falling back to locationTracker.
     */
    public LocationHelper locationHelper;

    /**
     * Both fields are SdsDatabase instances built in onCreate with different int arguments: this
     * one reads the order and the other stores error logs.
     */
    public SdsDatabase orderRepository;
    public SdsDatabase errorLogger;

    /**
     * Stays null until onMapReady runs; onStart requests the map only while this is still null.
     */
    public GoogleMap googleMap = null;

    /**
     * Current position used for the start marker; onMapReady draws nothing while either value is
     * exactly 0.0.
     */
    public double latitude = 0.0, longitude = 0.0;

    public ImageView upDownImage;
    public Button proceedButton, deniedButton, deliveredButton, reachedButton, notAvailableButton;
    public TextView orderDateLabel, orderDateText, deliveryDateLabel, deliveryDateText, tripDateText, orderDateView, consumerNoText, consumerNameText, areaNameText, addressText, mobileNoText, totalAmountText,
            tripNoText, orderStatusText, toolbarTitle, lessMoreText, routeText, mobileNoLabel, totalAmountView, customerView, deliveryAddressView, consumerNoLabel, tripNoLabel, areaNameLabel, orderStatusLabel, distanceText, durationText;

    public LinearLayout parentLayout, mapLayout, mobileNoLayout, actionLayout, lessMoreLayout, moreDetailsLayout;
    /**
     * Read from the session in onCreate; only "1" and "2" get their own button layouts, and any
     * other value falls into the default branch.
     */
    public String userRole;

    /**
     * Set in onCreate from the order's tripPlanningDetId.
     */
    public String orderCode;
    public String pendingMessage;
    public ConsumerOrderDetailModel order;

    public Typeface typeface;
    public AlertDialog alertDialog;

    /**
     * Points to this activity once onCreate runs, so the static dialog helpers can use it as their
     * dialog context.
     */
    public HelperAllotedOrderActivity activityContext;

    /**
     * The "SDS_PREF" preferences; their "width" int drives every text size set in onCreate.
     */
    public SharedPreferences prefs;
    public SessionManager appSession;

    public int initialState = 1;

    /**
     * Read from the "TripId" and "OrderNo" intent extras and used together as the key for the
     * order lookup.
     */
    public String tripId, orderNo;
    /**
     * 1, 2 and 3 choose the confirmation message in updateOrderStatus.
     */
    public int actionType = 0;
    /**
     * Markers for the current position and the delivery address, added in onMapReady.
     */
    public com.google.android.gms.maps.model.Marker startMarker, endMarker;

    /**
     * apiDateFormat parses the date part of the stored order date and displayDateFormat rewrites
     * it for the screen.
     */
    public SimpleDateFormat displayDateFormat, apiDateFormat;

    /**
     * Created in onCreate and replaced by a new instance in every onStart.
     */
    public LocationTracker locationTracker;

    /**
     * Refreshes the activity's coordinates from its tracker, then asks the user to confirm the
     * action chosen by actionType. The Yes and No buttons go to OfflineDeliveryDialogListener with
     * codes 0 and 1, which handle the actual outcome. Any exception is logged through the
     * activity's errorLogger instead of being thrown.
     */
    public static void updateOrderStatus(HelperAllotedOrderActivity instance) {

        try {

            // When the tracker has no fix, the coordinates from an earlier call or from onStart
            // are kept unchanged.
            if (instance.locationTracker.canGetLocation) {
                instance.latitude = instance.locationTracker.getLatitude();
                instance.longitude = instance.locationTracker.getLongitude();
            }

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(instance.activityContext);
            // set title
            alertDialogBuilder.setTitle("Order");

            // set dialog message

            if (instance.actionType == 1) {
                // Each actionType value selects a different string resource; for any value other
                // than 1, 2 or 3 the dialog shows only its title.
                alertDialogBuilder.setMessage(R.string.want_to_deny_order);
            } else if (instance.actionType == 2) {
                alertDialogBuilder.setMessage(R.string.want_to_not_available_order);
            } else if (instance.actionType == 3) {
                alertDialogBuilder.setMessage(R.string.want_to_deliver_order);
            }

            alertDialogBuilder

                    .setPositiveButton("Yes", new OfflineDeliveryDialogListener(instance, 0))
                    .setNegativeButton("No", new OfflineDeliveryDialogListener(instance, 1));

            // With cancel disabled, back presses and outside taps do not close it, so the dialog
            // ends only through Yes or No.
            alertDialogBuilder.setCancelable(false);
            // show alert

            alertDialogBuilder.show();
        } catch (Exception e) {

            // The record comes from SdkUtils.reportException and is then filled with the session's
            // staff and distributor ids, a timestamp and the exception text before being saved.
            LogModel log = SdkUtils.reportException(e);
            log.logFor = "Android - Helper";
            log.logClass = "HelperAllottedOrderActivity";
            log.logMethod = "updateOrderStatus()";
            log.staffRefNo = SessionManager.getStaffRefNo();
            log.distributorId = SessionManager.getDistributorId();
            log.logData = e.toString();
            log.dateTime = NetworkUtils.getCurrentDateTime();
            log.exception = e.toString();
            log.logId = "0";
            instance.errorLogger.saveLog(log);

        }
    }

    /**
     * Shows a non-cancelable message with an OK button, both texts given as resource ids. The
     * button is handled by DialogClickAction with code 4, and shouldCloseActivity is passed
     * through to it unchanged.
     */
    public static void showMessageDialog(HelperAllotedOrderActivity instance, int messageId, int titleId, Boolean shouldCloseActivity) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(instance.activityContext);

        // set title
        alertDialogBuilder.setTitle(titleId);

        // set dialog message
        alertDialogBuilder
                .setMessage(messageId);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK", new DialogClickAction(instance, 4, shouldCloseActivity));

        // show alert
        alertDialogBuilder.show();
    }

    /**
     * Keeps the map, registers this activity for marker clicks and, once a position is known, adds
     * a start marker at the current coordinates and an end marker at the order's address. Both
     * points go into one bounds builder so the camera can frame them together. Parsing the order's
     * latitude or longitude can throw (a non-numeric string gives NumberFormatException); the
     * error is caught and logged, and the start marker added before that point stays on the map.
     */
    @Override
    public final void onMapReady(final GoogleMap googleMap) {
        try {

            this.googleMap = googleMap;
            googleMap.setOnMarkerClickListener(this);
            // A fix of 0.0 in either coordinate counts as no position, so the map is left empty
            // with no markers and no camera move.
            if (latitude != 0.0 && longitude != 0.0) {

                // The icons are decoded from drawable resources each time the map becomes ready.
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.loading_truck);

                com.google.android.gms.maps.model.MarkerOptions markerOptionsStart = new com.google.android.gms.maps.model.MarkerOptions();
                markerOptionsStart.position(new LatLng(latitude, longitude));
                markerOptionsStart.icon(BitmapDescriptors.fromBitmap(bitmap));
                this.startMarker = this.googleMap.addMarker(markerOptionsStart);

                // The bounds start from the current position and grow to include the delivery
                // point once its marker is added.
                com.google.android.gms.maps.model.LatLngBounds.Builder latLngBuilder = new com.google.android.gms.maps.model.LatLngBounds.Builder();
                latLngBuilder.include(startMarker.getPosition());

                Bitmap bitmap_end = BitmapFactory.decodeResource(this.getResources(), R.drawable.marker_red_40);

                // end destination
                double delivery_addr_latitude = Double.parseDouble(order.latitude);
                double delivery_addr_longitude = Double.parseDouble(order.longitude);
                com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
                markerOptions.position(new LatLng(delivery_addr_latitude, delivery_addr_longitude));
                markerOptions.icon(BitmapDescriptors.fromBitmap(bitmap_end));

                // This checks the parameter, not the field assigned above; both refer to the same
                // map object.
                if (googleMap != null) {
                    this.endMarker = googleMap.addMarker(markerOptions);

                    // marker title
                    endMarker.setTitle(order.consumerName);

                    // marker snippet
                    endMarker.setSnippet(order.deliveryAddress);

                    latLngBuilder.include(endMarker.getPosition());
                }

                // Screen size in pixels: width and height are given to the camera update, and the
                // padding is 12% of the width, truncated to an int. For a 1080-pixel-wide screen,
                // 1080 * 0.12 = 129.6, so the padding is 129 pixels.
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;

                //we have the screen's width and height for our device
                //Now define constant or dynamic padding value. We are
                //going to use 12% padding.
                int padding = (int) (width * 0.12);

                // The built bounds, screen size and padding are passed to
                // FileUtils2.newLatLngBounds to build the camera update.
                com.google.android.gms.maps.CameraUpdate cameraUpdate = FileUtils2.newLatLngBounds(latLngBuilder.build(), width, height, padding);

                googleMap.moveCamera(cameraUpdate);
                // The zoom update is applied after the instant bounds move, and it is animated.
                googleMap.animateCamera(FileUtils2.zoomTo(12.0F));

            }
        } catch (Exception e) {
            LogModel log = SdkUtils.reportException(e);
            log.logFor = "Android - Helper";
            log.logClass = "HelperAllottedOrderActivity";
            log.logMethod = "onMapReady()";
            log.staffRefNo = SessionManager.getStaffRefNo();
            log.distributorId = SessionManager.getDistributorId();
            log.logData = e.toString();
            log.dateTime = NetworkUtils.getCurrentDateTime();
            log.exception = e.toString();
            log.logId = "0";
            errorLogger.saveLog(log);
        }

    }

    /**
     * Returning false does not consume the click, so the map keeps its default marker behaviour,
     * such as showing the title and snippet set in onMapReady.
     */
    @Override
    public final boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        return false;
    }

    /**
     * Stops location updates from locationHelper before the activity is torn down.
     */
    @Override
    public final void onDestroy() {
        locationHelper.stop();
        super.onDestroy();
    }

    /**
     * Builds everything the screen needs in a fixed order. The databases and location helpers are
     * made before the try block, so its catch can always use errorLogger. Views are bound and
     * styled inside the try, and the order is loaded and shown after it. The role check then picks
     * which buttons are visible. Finally, click listeners with codes 2 to 7 are attached; codes 0,
     * 1 and 8 are attached to other views, and each code is handled inside
     * AllottedOrderClickListener.
     */
    @Override
    public final void onCreate(final Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_helper_alloted_order);

        // Must be assigned first, because the databases and location helpers below are built with
        // it.
        activityContext = HelperAllotedOrderActivity.this;

        appSession = new SessionManager(this);
        orderRepository = new SdsDatabase(activityContext, 8);
        errorLogger = new SdsDatabase(activityContext, 6);

        // The helper receives the listener field built at construction, so its updates go to that
        // object and not to this activity's own LocationListener methods.
        locationHelper = new LocationHelper(activityContext, locationListener);

        locationTracker = new LocationTracker(activityContext);
        final Intent intent = getIntent();
        tripId = intent.getStringExtra("TripId");
        orderNo = intent.getStringExtra("OrderNo");

        try {
            prefs = getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);

            prefs.edit();

            typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

            toolbarTitle = findViewById(R.id.txt_toolbar_title);
            toolbarTitle.setText(R.string.order_details);
            // Sizes are in pixels, derived from the saved screen width: the title uses 5%, most
            // other text uses 3.5% and the route text uses 4%. For a stored width of 1080 these
            // give 54, 37 and 43 pixels; with no stored width all sizes are 0.
            toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.05));
            toolbarTitle.setTypeface(typeface);

            // The stored order date is split at "T" and its date part parsed as yyyy-MM-dd, then
            // shown as dd-MM-yyyy.
            apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            displayDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

            LinearLayout llBack = findViewById(R.id.llToolbarBack);
            // The toolbar back area gets listener code 8.
            llBack.setOnClickListener(new AllottedOrderClickListener(this, 8));

            LinearLayout history_option = findViewById(R.id.historyOption);
            history_option.setVisibility(View.GONE);


            LinearLayout deliveryDateLayout = findViewById(R.id.llDeliveryDate);
            mobileNoLayout = findViewById(R.id.llMobileNo);

            parentLayout = findViewById(R.id.parentLinearLayout);
            mapLayout = findViewById(R.id.llGoogleMap);

            LinearLayout itemButtonLayout = (LinearLayout) findViewById(R.id.llItemButton);
            actionLayout = (LinearLayout) findViewById(R.id.llBtnAction);

            LinearLayout orderStatus = (LinearLayout) findViewById(R.id.llOrderStatus);
            // The order status row is hidden on this screen, even though setAllottedOrderDetails
            // still fills orderStatusText.
            orderStatus.setVisibility(View.GONE);

            distanceText = (TextView) findViewById(R.id.txtDistance);
            distanceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            distanceText.setTypeface(typeface);

            durationText = (TextView) findViewById(R.id.txtDuration);
            durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            durationText.setTypeface(typeface);

            orderDateView = (TextView) findViewById(R.id.orderDateViewAllotted);
            orderDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            orderDateView.setTypeface(typeface);

            mobileNoLabel = (TextView) findViewById(R.id.tvMobileNo);
            mobileNoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            mobileNoLabel.setTypeface(typeface);

            mobileNoText = (TextView) findViewById(R.id.txtMobileNo);
            mobileNoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            mobileNoText.setTypeface(typeface);

            totalAmountText = (TextView) findViewById(R.id.txtTotalAmount);
            totalAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            totalAmountText.setTypeface(typeface);

            customerView = (TextView) findViewById(R.id.customerViewAllotted);
            customerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            customerView.setTypeface(typeface);

            consumerNoLabel = (TextView) findViewById(R.id.tvConsumerNo);
            consumerNoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            consumerNoLabel.setTypeface(typeface);

            consumerNoText = (TextView) findViewById(R.id.txtConsumerNo);
            consumerNoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            consumerNoText.setTypeface(typeface);

            consumerNameText = (TextView) findViewById(R.id.txtConsumerName);
            consumerNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            consumerNameText.setTypeface(typeface);


            tripNoText = (TextView) findViewById(R.id.txtTripNo);
            tripNoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            tripNoText.setTypeface(typeface);

            areaNameLabel = (TextView) findViewById(R.id.tvAreaName);
            areaNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            areaNameLabel.setTypeface(typeface);

            areaNameText = (TextView) findViewById(R.id.txtAreaName);
            areaNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            areaNameText.setTypeface(typeface);

            addressText = (TextView) findViewById(R.id.txtAddress);
            addressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            addressText.setTypeface(typeface);

            totalAmountView = (TextView) findViewById(R.id.totalAmountViewAllotted);
            totalAmountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            totalAmountView.setTypeface(typeface);

            deliveryAddressView = (TextView) findViewById(R.id.delAddressViewAllotted);
            deliveryAddressView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            deliveryAddressView.setTypeface(typeface);


            orderDateLabel = (TextView) findViewById(R.id.tvOrderDate);
            orderDateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            orderDateLabel.setTypeface(typeface);

            orderDateText = (TextView) findViewById(R.id.txtOrderDate);
            orderDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            orderDateText.setTypeface(typeface);

            deliveryDateLabel = (TextView) findViewById(R.id.tvDeliveryDate);
            deliveryDateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            deliveryDateLabel.setTypeface(typeface);

            deliveryDateText = (TextView) findViewById(R.id.txtDeliveryDate);
            deliveryDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            deliveryDateText.setTypeface(typeface);

            tripNoLabel = (TextView) findViewById(R.id.tvTripNo);
            tripNoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            tripNoLabel.setTypeface(typeface);

            tripDateText = (TextView) findViewById(R.id.txtTripDate);
            tripDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            tripDateText.setTypeface(typeface);

            orderStatusLabel = (TextView) findViewById(R.id.tvOrderStatus);
            orderStatusLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            orderStatusLabel.setTypeface(typeface);

            orderStatusText = (TextView) findViewById(R.id.txtOrderStatus);
            orderStatusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            orderStatusText.setTypeface(typeface);

            deniedButton = (Button) findViewById(R.id.btnDenied);
            deniedButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            deniedButton.setTypeface(typeface);

            notAvailableButton = (Button) findViewById(R.id.btnNotAvl);
            notAvailableButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            notAvailableButton.setTypeface(typeface);

            deliveredButton = (Button) findViewById(R.id.btnDelivered);
            deliveredButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            deliveredButton.setTypeface(typeface);

            proceedButton = (Button) findViewById(R.id.btnProceed);
            proceedButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            proceedButton.setTypeface(typeface);

            reachedButton = (Button) findViewById(R.id.btnReached);
            reachedButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035));
            reachedButton.setTypeface(typeface);

            routeText = (TextView) findViewById(R.id.txtRoute);
            routeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.04));
            routeText.setTypeface(typeface);

            lessMoreLayout = (LinearLayout) findViewById(R.id.llLessMore);
            lessMoreText = (TextView) findViewById(R.id.txtLessMore);
            moreDetailsLayout = (LinearLayout) findViewById(R.id.llMoreDetails);
            upDownImage = (ImageView) findViewById(R.id.imgUpDown);

            // Code 0 belongs to the less/more toggle, which works on moreDetailsLayout,
            // lessMoreText and upDownImage.
            lessMoreLayout.setOnClickListener(new AllottedOrderClickListener(this, 0));

        } catch (Exception e) {
            LogModel log = SdkUtils.reportException(e);
            log.logFor = "Android - Helper";
            log.logClass = "HelperAllottedOrderActivity";
            log.logMethod = "init()";
            log.staffRefNo = SessionManager.getStaffRefNo();
            log.distributorId = SessionManager.getDistributorId();
            log.logData = e.toString();
            log.dateTime = NetworkUtils.getCurrentDateTime();
            log.exception = e.toString();
            log.logId = "0";
            errorLogger.saveLog(log);

        }

        // Built non-cancelable and kept in a field; it is not shown here.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        alertDialog = builder.setCancelable(false).create();

        // The consumer-order lookup is tried first; the allotted-order-by-trip lookup is used only
        // when it returns null.
        order = orderRepository.getConsumerOrder(tripId, orderNo);

        if (order == null) {
            order = orderRepository.getAllottedOrderByTrip(tripId, orderNo);
        }

        // The map container is made visible before the map itself is requested in onStart.
        mapLayout.setVisibility(View.VISIBLE);

        orderCode = this.order.tripPlanningDetId; // the order is updated by its trip planning id
        setAllottedOrderDetails();

        // Code 1 is attached to the mobile number row.
        mobileNoLayout.setOnClickListener(new AllottedOrderClickListener(this, 1));

        // get user info from session
        userRole = SessionManager.getUserRole();

        // Role "1" sees only the reached button, and role "2" sees only the action layout. Any
        // other role gets the proceed button, while the reached button and action layout keep
        // their layout defaults.
        if (userRole.equals("1")) {
            proceedButton.setVisibility(View.GONE);
            reachedButton.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);
        } else if (userRole.equals("2")) {
            reachedButton.setVisibility(View.GONE);
            proceedButton.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
        } else {
            proceedButton.setVisibility(View.VISIBLE);
        }

        proceedButton.setOnClickListener(new AllottedOrderClickListener(this, 2));

        reachedButton.setOnClickListener(new AllottedOrderClickListener(this, 3));

        deliveredButton.setOnClickListener(new AllottedOrderClickListener(this, 4));

        deniedButton.setOnClickListener(new AllottedOrderClickListener(this, 5));

        notAvailableButton.setOnClickListener(new AllottedOrderClickListener(this, 6));

        routeText.setOnClickListener(new AllottedOrderClickListener(this, 7));
    }

    /**
     * Copies the loaded order's fields into the text views, with the order date converted from the
     * stored format to the display format. If the date split or parse fails, the exception comes
     * before any setText call, so no field is filled; the error is then logged.
     */
    public final void setAllottedOrderDetails() {

        try {

            // Only the part before the first "T" is parsed, so a value shaped like
            // yyyy-MM-ddTHH:mm:ss loses its time part.
            String[] orderDate_And_Time = order.orderDate.split("T");
            Date newOrderDate = apiDateFormat.parse(orderDate_And_Time[0]);

            String newOrderDateString = displayDateFormat.format(newOrderDate);

            consumerNameText.setText(order.consumerName);
            consumerNoText.setText(order.consumerNo);
            areaNameText.setText(order.areaName);
            addressText.setText(order.deliveryAddress);
            mobileNoText.setText(order.mobileNo);
            totalAmountText.setText(order.totalPrice);
            orderStatusText.setText(order.orderStatus);
            orderDateText.setText(newOrderDateString);

            // The literal text "null", compared ignoring case, is shown as an empty delivery date.
            // A Java null here throws inside the try and is logged, after all the other fields
            // have already been set.
            if (order.deliveryDate.equalsIgnoreCase("null")) {

                deliveryDateText.setText("");
            } else {

                deliveryDateText.setText(order.deliveryDate);
            }

        } catch (Exception e) {
            LogModel log = SdkUtils.reportException(e);
            log.logFor = "Android - Helper";
            log.logClass = "HelperAllottedOrderActivity";
            log.logMethod = "setAllottedOrderDetails()";
            log.staffRefNo = SessionManager.getStaffRefNo();
            log.distributorId = SessionManager.getDistributorId();
            log.logData = e.toString();
            log.dateTime = NetworkUtils.getCurrentDateTime();
            log.exception = e.toString();
            log.logId = "0";
            errorLogger.saveLog(log);

        }

    }

    /**
     * Runs each time the activity becomes visible. It warns when there is no network, rebuilds the
     * tracker and asks for GPS to be enabled when the GPS provider is off. It then picks the
     * current coordinates and requests the map if none is held yet. The GPS prompt does not stop
     * the method, so location resolution continues while the dialog is open.
     */
    @Override
    public final void onStart() {
        super.onStart();

        if (!NetworkUtils.isNetworkAvailable(this)) {
            // The warning is attached to parentLayout, so that view must already have been bound
            // in onCreate.
            Snackbar.make(parentLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }

        locationTracker = new LocationTracker(HelperAllotedOrderActivity.this);

        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                // Errors while building or showing the GPS dialog are caught by the inner handler
                // and only printed, not logged.
                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HelperAllotedOrderActivity.this);
                    // set title
                    alertDialogBuilder.setTitle("No GPS");

                    alertDialogBuilder
                            .setMessage("Kindly enable Location access");
                    alertDialogBuilder.setCancelable(false);
                    // The OK button is handled by OfflineDeliveryDialogListener with code 3.
                    alertDialogBuilder.setPositiveButton("OK", new OfflineDeliveryDialogListener(this, 3));

                    //show alert
                    alertDialogBuilder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                LogModel log = SdkUtils.reportException(e);
                log.logFor = "Android - Helper";
                log.logClass = "HelperAllottedOrderActivity";
                log.logMethod = "buildAlertMessageNoGps()";
                log.staffRefNo = SessionManager.getStaffRefNo();
                log.distributorId = SessionManager.getDistributorId();
                log.logData = e.toString();
                log.dateTime = NetworkUtils.getCurrentDateTime();
                log.exception = e.toString();
                log.logId = "0";
                errorLogger.saveLog(log);
            }
        }

        try {
            // The fix is chosen in priority order: locationHelper's fix first, then the tracker.
            // When the network is up, the tracker is used only if it reports a location; when
            // offline, its values are read without that check.
            Location currentFix = locationHelper.location;

            if (currentFix != null) {
                latitude = currentFix.getLatitude();
                longitude = currentFix.getLongitude();
            } else if (NetworkUtils.isNetworkAvailable(this)) {

                // no usable location yet, so the map is not set up
                if (!locationTracker.canGetLocation) {
                    // Returning here skips the map request, so googleMap stays null and onMapReady
                    // is not triggered from this start.
                    return;
                }
                latitude = locationTracker.getLatitude();
                longitude = locationTracker.getLongitude();
            } else {
                latitude = locationTracker.getLatitude();
                longitude = locationTracker.getLongitude();
            }

            try {
                GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
                int isGoogleServiceAvailable = apiAvailability.isGooglePlayServicesAvailable(activityContext);
                // A result of 0 means Play services are available. For any other result the toast
                // shows the numeric code when the error is user-resolvable, or a fixed message
                // otherwise.
                if (isGoogleServiceAvailable != 0) {
                    Toast.makeText(HelperAllotedOrderActivity.this, apiAvailability.isUserResolvableError(isGoogleServiceAvailable) ? String.valueOf(isGoogleServiceAvailable) : "No Support for Google Play Service", Toast.LENGTH_LONG).show();
                } else {
                    //Successfully connected to google play service

                    if (googleMap == null) {
                        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.helper_map)).getMapAsync(this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike the other handlers, this one builds the record directly instead of
                // getting it from SdkUtils.reportException.
                LogModel log = new LogModel();
                log.logFor = "Android - Helper";
                log.logClass = "HelperAllottedOrderActivity";
                log.logMethod = "initializeMap()";
                log.staffRefNo = SessionManager.getStaffRefNo();
                log.distributorId = SessionManager.getDistributorId();
                log.logData = e.toString();
                log.dateTime = NetworkUtils.getCurrentDateTime();
                log.exception = e.toString();
                log.logId = "0";
                errorLogger.saveLog(log);
            }
        } catch (Exception e) {
            LogModel log = SdkUtils.reportException(e);
            log.logFor = "Android - Helper";
            log.logClass = "HelperAllottedOrderActivity";
            log.logMethod = "setLocation()";
            log.staffRefNo = SessionManager.getStaffRefNo();
            log.distributorId = SessionManager.getDistributorId();
            log.logData = e.toString();
            log.dateTime = NetworkUtils.getCurrentDateTime();
            log.exception = e.toString();
            log.logId = "0";
            errorLogger.saveLog(log);

        }
    }

    /**
     * These LocationListener callbacks do nothing; the position comes from locationHelper and
     * locationTracker instead.
     */
    @Override
    public final void onLocationChanged(final Location location) {
    }

    @Override
    public final void onStatusChanged(final String s, final int i, final Bundle b) {
    }

    @Override
    public final void onProviderEnabled(final String s) {
    }

    @Override
    public final void onProviderDisabled(final String s) {
    }

    /**
     * Returning false leaves every touch event unconsumed.
     */
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        return false;
    }
}
