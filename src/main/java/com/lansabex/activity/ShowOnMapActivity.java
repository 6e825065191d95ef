/*
 * Shows one trip's pending orders as markers on a Google map and applies the counter changes when
 * an order is delivered, denied or marked not available. onCreate reads the trip's rows whose
 * status is '0' or 'SKIP' from order_details_master in sequence order, turns each row's
 * coordinates into a map point, gives every card button a click listener, and asks for the map
 * asynchronously. onMapReady then looks each point up again in the same table by its formatted
 * coordinates and draws one bitmap marker per match, with or without a number, before centring the
 * camera on the device position. confirmOrderStatus and updateOrderAndStock act on the fields
 * dialogAction, pendingAction and itemCode and on the saved selected index, so these must hold the
 * intended values before either method is called.
 */
package com.lansabex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;
import app.widgets.MessageHandler;

import app.callbacks.MapOrderCallback;
import app.callbacks.OrderActionClickListener;
import app.callbacks.ShowOnMapDialogClickListener;

import com.quateto.gsa2.R;

import app.database.SdsDatabase;

import app.delivery.DeliveryDatabase;

import utils.BitmapDescriptors;

import location.LocationTracker;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.model.ConsumerOrderInfoModel;
import app.model.CurrentPendingStockModel;
import app.model.LogModel;
import app.model.TripItem;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import session.SessionManager;

import app.sdk.core.SdkUtils;

/**
 * The activity itself is handed to getMapAsync, but onMapReady registers separate MapOrderCallback
 * objects for map-loaded and marker-click events, so the onMapLoaded and onMarkerClick methods
 * below are not the ones registered there.
 */
public class ShowOnMapActivity extends AppCompatActivity implements OnMapReadyCallback, OnMapLoadedCallback, OnMarkerClickListener {

    /**
     * Both coordinates stay 0.0 unless the location tracker can supply a fix, in which case the
     * camera later centres on latitude 0, longitude 0.
     */
    public Double currentLatitude = 0.0;
    public Double currentLongitude = 0.0;
    public DeliveryDatabase databaseHelper;
    public AlertDialog loadingDialog;
    public String mobileNumber;
    public LocationTracker locationTracker;
    /**
     * Untyped list of LatLng points in the order the pending rows were read; the position of a
     * point plus one becomes its marker number.
     */
    public ArrayList markerLocations;
    public GoogleMap googleMap;
    public ArrayList<ConsumerOrderInfoModel> pendingOrders;
    public ArrayList notAvailableOrders, reachedOrders;
    public CardView orderCard;
    public TextView mobileNumberView, consumerNoView, consumerNameView, addressView, areaNameView;
    public Button proceedButton, reachedButton, deliveredButton, notAvailableButton, deniedButton;
    public String tripId, orderStatusFilter;
    public ShowOnMapActivity activity;
    public SdsDatabase errorLogger;
    public SessionManager preferenceManager;
    public String pendingOrdersJson, tripDate;
    public String sequenceLabel;
    public String pendingMessage;
    public String deliveryStatus, itemCode;
    public int orderCount;
    /**
     * Holds the last "showCountOnMarker" preference read in onMapReady; only "Y", in any letter
     * case, puts numbers on the markers.
     */
    public String markerCountSetting = "";
    public String orderNumber;
    /**
     * Chooses the branch in updateOrderAndStock: "Deliver", "Denied" or "NotAvailable"; any other
     * value, including the empty default, changes no counters.
     */
    public String pendingAction = "";
    /**
     * Chooses the confirmation text in confirmOrderStatus: 1 denied, 2 not available, 3 deliver;
     * any other value shows the dialog without a message.
     */
    public int dialogAction = 0;

    /**
     * Always six decimals, with Locale.US so the separator is a dot on every device locale; for
     * example 12.9716 becomes "12.971600". The result is the text bound to the coordinate lookup
     * in onMapReady.
     */
    public static String formatCoordinate(double value) {
        return String.format(Locale.US, "%.6f", value);
    }

    public final MessageHandler pendingCallback = new MessageHandler(3, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_on_map);
        tripId = getIntent().getStringExtra("tripId");
        markerLocations = new ArrayList();
        pendingOrders = new ArrayList();
        notAvailableOrders = new ArrayList();
        reachedOrders = new ArrayList();

        // The position is read only once here and again in confirmOrderStatus; it is not refreshed
        // when the map becomes ready.
        locationTracker = new LocationTracker(this);
        if (locationTracker.canGetLocation) {
            currentLatitude = locationTracker.getLatitude();
            currentLongitude = locationTracker.getLongitude();
        }

        activity = this;
        databaseHelper = new DeliveryDatabase(this);
        errorLogger = new SdsDatabase(activity, 6);
        preferenceManager = new SessionManager(activity);

        // Non-cancelable dialog with no message; updateOrderAndStock dismisses it before touching
        // any counters.
        loadingDialog = new AlertDialog.Builder(this).setCancelable(false)
                .create();

        //to get orderCount
        orderCount = databaseHelper.getFilledQuantity();

        //To display pending orders from order details master table
        databaseHelper.openDatabase();
        ArrayList<ConsumerOrderInfoModel> orderDetailsList = new ArrayList<>();
        try {
            // Status '0' or 'SKIP' selects the orders still to be served, and the ascending
            // sequence_no order is what makes marker 1 the first stop of the trip.
            String allotedOrdersQry = "select *  from order_details_master where (order_status ='0' or order_status='SKIP') and trip_id=? ORDER BY sequence_no ASC";
            System.out.println("### query " + allotedOrdersQry);

            // The trip id is bound as a parameter; when the intent carries no "tripId" extra,
            // String.valueOf turns the null into the text "null", which is then matched against
            // trip_id.
            Cursor allotedEntries = databaseHelper.dataHolder.rawQuery(allotedOrdersQry, new String[]{String.valueOf(tripId)});

            // The count check is needed because the do/while reads a row before testing
            // moveToNext; an empty result therefore builds no orders.
            if (allotedEntries != null && allotedEntries.getCount() > 0) {
                allotedEntries.moveToFirst();

                do {
                    ConsumerOrderInfoModel orderInfo=new ConsumerOrderInfoModel();

                    orderInfo.tripId = allotedEntries.getString(allotedEntries.getColumnIndex("trip_id"));
                    orderInfo.tripNo = allotedEntries.getString(allotedEntries.getColumnIndex("trip_no"));
                    orderInfo.orderDate = allotedEntries.getString(allotedEntries.getColumnIndex("order_date"));
                    orderInfo.sequenceNo = allotedEntries.getInt(allotedEntries.getColumnIndex("sequence_no"));
                    orderInfo.tripPlanningDetId = allotedEntries.getString(allotedEntries.getColumnIndex("trip_planning_id"));
                    orderInfo.orderNo = allotedEntries.getString(allotedEntries.getColumnIndex("order_no"));
                    orderInfo.orderRefNo = allotedEntries.getString(allotedEntries.getColumnIndex("order_ref_no"));
                    orderInfo.consumerNo = allotedEntries.getString(allotedEntries.getColumnIndex("consumer_no"));
                    orderInfo.consumerName = allotedEntries.getString(allotedEntries.getColumnIndex("consumer_name"));
                    orderInfo.areaName = allotedEntries.getString(allotedEntries.getColumnIndex("area_name"));
                    orderInfo.deliveryAddress = allotedEntries.getString(allotedEntries.getColumnIndex("address"));
                    orderInfo.itemDescription = allotedEntries.getString(allotedEntries.getColumnIndex("item_desc"));
                    orderInfo.orderQuantity = allotedEntries.getString(allotedEntries.getColumnIndex("order_quantity"));
                    orderInfo.totalPrice = allotedEntries.getString(allotedEntries.getColumnIndex("total_price"));
                    orderInfo.deliveryDate = allotedEntries.getString(allotedEntries.getColumnIndex("expected_del_date"));
                    orderInfo.tripDate = allotedEntries.getString(allotedEntries.getColumnIndex("trip_date"));
                    orderInfo.orderStatus = allotedEntries.getString(allotedEntries.getColumnIndex("order_status"));
                    // This value and the two cashmemo values below are read and not stored in the
                    // model.
                    allotedEntries.getString(allotedEntries.getColumnIndex("assign_helper"));
                    orderInfo.mobileNo = allotedEntries.getString(allotedEntries.getColumnIndex("mobile_no"));
                    orderInfo.sgst = allotedEntries.getString(allotedEntries.getColumnIndex("sgst"));
                    orderInfo.cgst = allotedEntries.getString(allotedEntries.getColumnIndex("cgst"));
                    allotedEntries.getString(allotedEntries.getColumnIndex("cashmemo"));
                    allotedEntries.getString(allotedEntries.getColumnIndex("cashmemo_ref_no"));
                    orderInfo.latitude = allotedEntries.getString(allotedEntries.getColumnIndex("latitude"));
                    orderInfo.paymentStatus = allotedEntries.getString(allotedEntries.getColumnIndex("payment_status"));
                    orderInfo.longitude = allotedEntries.getString(allotedEntries.getColumnIndex("longitude"));

                    orderDetailsList.add(orderInfo);

                } while (allotedEntries.moveToNext());
            }
            if (allotedEntries != null) {
                allotedEntries.close();
            }
        } catch (Exception ex) {
            // Any failure while reading rows lands here, so the list keeps only the orders built
            // before the failing row.
            ex.printStackTrace();
        }

        // Each order is serialised through toJson and the array is parsed back, so the marker
        // points come from whatever "latitude" and "longitude" keys toJson writes.
        JSONArray jsonArr = new JSONArray();
        for (ConsumerOrderInfoModel orderInfo : orderDetailsList) {
            jsonArr.put(orderInfo.toJson());
        }

        pendingOrdersJson = jsonArr.toString();
        try {
            JSONArray obj = new JSONArray(pendingOrdersJson);
            // Points are appended in list order, so skipped rows shift the numbering of later
            // points down by one.
            for (int i = 0; i < obj.length(); i++) {
                try {
                    JSONObject jsob = obj.getJSONObject(i);
                    // getDouble also accepts numeric text. A row whose latitude or longitude is
                    // missing, empty or not a number throws here, so that order gets no marker
                    // and the loop moves on to the next one.
                    double lat = jsob.getDouble("latitude");
                    double lang = jsob.getDouble("longitude");

                    com.google.android.gms.maps.model.LatLng latlongData = new com.google.android.gms.maps.model.LatLng(lat, lang);
                    markerLocations.add(latlongData);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        System.out.println("Pending Order List:-" + pendingOrdersJson);

        orderCard = (CardView) findViewById(R.id.card_view);
        consumerNameView = (TextView) findViewById(R.id.consumerNameAllotted);
        consumerNoView = (TextView) findViewById(R.id.txtConsumerNo);
        proceedButton = (Button) findViewById(R.id.btnProceed);
        reachedButton = (Button) findViewById(R.id.btnReached);
        deliveredButton = (Button) findViewById(R.id.btnDelivered);
        notAvailableButton = (Button) findViewById(R.id.btnNotAvl);
        deniedButton = (Button) findViewById(R.id.btnDenied);
        areaNameView = (TextView) findViewById(R.id.txtAreaName);
        addressView = (TextView) findViewById(R.id.delAddressAllotted);
        mobileNumberView = (TextView) findViewById(R.id.delMobileNumberValue);
        ImageView viewGmap = (ImageView) findViewById(R.id.viewGmap);
        // Every listener gets the activity and a fixed index, which is the only thing that tells
        // the six actions apart: 0 map icon, 1 proceed, 2 reached, 3 delivered, 4 denied, 5 not
        // available.
        viewGmap.setOnClickListener(new OrderActionClickListener(this, 0));
        proceedButton.setOnClickListener(new OrderActionClickListener(this, 1));
        reachedButton.setOnClickListener(new OrderActionClickListener(this, 2));
        deliveredButton.setOnClickListener(new OrderActionClickListener(this, 3));
        deniedButton.setOnClickListener(new OrderActionClickListener(this, 4));
        notAvailableButton.setOnClickListener(new OrderActionClickListener(this, 5));

        // The map is a framework MapFragment found through getFragmentManager; if it is missing or
        // of another type, the cast or call throws and the rethrow below ends onCreate with an
        // exception.
        try {
            ((com.google.android.gms.maps.MapFragment) getFragmentManager()
                    .findFragmentById(R.id.mapGoogle)).getMapAsync(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;
        if (markerLocations != null && markerLocations.size() > 0) {
            //Prepare Marker Locations
            for (int i = 0; i < markerLocations.size(); i++) {
                // The database is opened again for each point before its lookup.
                databaseHelper.openDatabase();
                ConsumerOrderInfoModel orderInfo=null;
                try {
                    // This lookup has no trip or status filter and only the first matching row is
                    // read, so orders sharing the same coordinates each get a marker built from
                    // that one row.
                    String pendingListQry = "SELECT * FROM order_details_master WHERE latitude = ? AND longitude = ?";
                    System.out.println("### query " + pendingListQry);

                    Cursor pendingEntries = databaseHelper.dataHolder.rawQuery(pendingListQry, new String[]{String.valueOf(formatCoordinate(((com.google.android.gms.maps.model.LatLng) markerLocations.get(i)).latitude)), String.valueOf(formatCoordinate(((com.google.android.gms.maps.model.LatLng) markerLocations.get(i)).longitude))});

                    if (pendingEntries != null) {
                        // No matching row leaves orderInfo null, and that point gets no marker.
                        if (pendingEntries.moveToFirst()) {

                            orderInfo=new ConsumerOrderInfoModel();
                            orderInfo.tripId = pendingEntries.getString(pendingEntries.getColumnIndex("trip_id"));
                            orderInfo.tripNo = pendingEntries.getString(pendingEntries.getColumnIndex("trip_no"));
                            orderInfo.orderDate = pendingEntries.getString(pendingEntries.getColumnIndex("order_date"));
                            orderInfo.sequenceNo = pendingEntries.getInt(pendingEntries.getColumnIndex("sequence_no"));
                            orderInfo.tripPlanningDetId = pendingEntries.getString(pendingEntries.getColumnIndex("trip_planning_id"));
                            orderInfo.orderNo = pendingEntries.getString(pendingEntries.getColumnIndex("order_no"));
                            orderInfo.orderRefNo = pendingEntries.getString(pendingEntries.getColumnIndex("order_ref_no"));
                            orderInfo.consumerNo = pendingEntries.getString(pendingEntries.getColumnIndex("consumer_no"));
                            orderInfo.consumerName = pendingEntries.getString(pendingEntries.getColumnIndex("consumer_name"));
                            orderInfo.areaName = pendingEntries.getString(pendingEntries.getColumnIndex("area_name"));
                            orderInfo.deliveryAddress = pendingEntries.getString(pendingEntries.getColumnIndex("address"));
                            orderInfo.itemDescription = pendingEntries.getString(pendingEntries.getColumnIndex("item_desc"));
                            orderInfo.orderQuantity = pendingEntries.getString(pendingEntries.getColumnIndex("order_quantity"));
                            orderInfo.totalPrice = pendingEntries.getString(pendingEntries.getColumnIndex("total_price"));
                            orderInfo.deliveryDate = pendingEntries.getString(pendingEntries.getColumnIndex("expected_del_date"));
                            orderInfo.tripDate = pendingEntries.getString(pendingEntries.getColumnIndex("trip_date"));
                            orderInfo.orderStatus = pendingEntries.getString(pendingEntries.getColumnIndex("order_status"));
                            pendingEntries.getString(pendingEntries.getColumnIndex("assign_helper"));
                            orderInfo.mobileNo = pendingEntries.getString(pendingEntries.getColumnIndex("mobile_no"));
                            orderInfo.sgst = pendingEntries.getString(pendingEntries.getColumnIndex("sgst"));
                            orderInfo.cgst = pendingEntries.getString(pendingEntries.getColumnIndex("cgst"));
                            pendingEntries.getString(pendingEntries.getColumnIndex("cashmemo"));
                            pendingEntries.getString(pendingEntries.getColumnIndex("cashmemo_ref_no"));
                            orderInfo.latitude = pendingEntries.getString(pendingEntries.getColumnIndex("latitude"));
                            orderInfo.paymentStatus = pendingEntries.getString(pendingEntries.getColumnIndex("payment_status"));
                            orderInfo.longitude = pendingEntries.getString(pendingEntries.getColumnIndex("longitude"));

                        }
                        pendingEntries.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (orderInfo != null) {
                    com.google.android.gms.maps.model.LatLng position = new com.google.android.gms.maps.model.LatLng(((com.google.android.gms.maps.model.LatLng) markerLocations.get(i)).latitude, ((com.google.android.gms.maps.model.LatLng) markerLocations.get(i)).longitude);
                    // Numbers come from the point's index, not from a count of drawn markers; if
                    // point 2 finds no row, the map shows markers 1 and 3 with no 2.
                    int markerCount = i + 1;
                    String consumerName = orderInfo.consumerName;

                    // The preference is read again for every point, so all markers in one pass use
                    // whatever value is stored at that moment.
                    SessionManager sessionManager = new SessionManager(this);
                    // "SDS_PREF" is the same private preferences file that
                    // SplashActivity writes.
                    SharedPreferences sessionPreferences = sessionManager.context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
                    markerCountSetting = sessionPreferences.getString("showCountOnMarker", "");

                    System.out.println("Value showCountOnMarker:-" + markerCountSetting);

                    // Anything other than "Y", including the empty default when the key is absent,
                    // takes the plain branch below.
                    if (markerCountSetting.equalsIgnoreCase("Y")) {


                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(position);
                        markerOptions.title(consumerName);

                        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                        // The marker layout is inflated with no parent, so it has no size until it
                        // is measured and laid out by hand before drawing.
                        View markerView = inflater.inflate(R.layout.custom_marker_layout, null);

                        ImageView markerImage = (ImageView) markerView.findViewById(R.id.image_marker_icon);
                        TextView markerNumber = (TextView) markerView.findViewById(R.id.text_marker_number);
                        markerNumber.setText(String.valueOf(markerCount));

                        // Measure and render the layout to a bitmap
                        markerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());

                        // ARGB_8888 keeps an alpha channel, so the parts of the layout without a
                        // background stay transparent on the map.
                        Bitmap bitmap = Bitmap.createBitmap(
                                markerView.getMeasuredWidth(),
                                markerView.getMeasuredHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        markerView.draw(canvas);

                        // Set the custom icon
                        markerOptions.icon(BitmapDescriptors.fromBitmap(bitmap));
                        googleMap.addMarker(markerOptions);
                    } else {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(position);
                        markerOptions.title(consumerName);

                        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                        View markerView = inflater.inflate(R.layout.custom_marker_layout, null);

                        ImageView markerImage = (ImageView) markerView.findViewById(R.id.image_marker_icon);
                        TextView markerNumber = (TextView) markerView.findViewById(R.id.text_marker_number);

                        // Hide the count text if not needed
                        markerNumber.setVisibility(View.GONE);

                        // Measure layout size
                        markerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());

                        // Convert layout view into Bitmap
                        Bitmap bitmap = Bitmap.createBitmap(
                                markerView.getMeasuredWidth(),
                                markerView.getMeasuredHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        markerView.draw(canvas);

                        // Set custom marker icon
                        markerOptions.icon(BitmapDescriptors.fromBitmap(bitmap));

                        // Add to map
                        googleMap.addMarker(markerOptions);
                    }
                }
            }
        }
        // The camera set-up runs even when no marker was drawn; zoom 12 centres on the device
        // position read in onCreate.
        googleMap.setIndoorEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        com.google.android.gms.maps.model.LatLng position = new com.google.android.gms.maps.model.LatLng(currentLatitude, currentLongitude);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 12.0f));
        // Two separate MapOrderCallback instances are registered, one for the loaded event and one
        // for marker clicks.
        googleMap.setOnMapLoadedCallback(new MapOrderCallback(this));
        googleMap.setOnMarkerClickListener(new MapOrderCallback(this));

    }

    @Override
    public final boolean onMarkerClick(Marker marker) {

        // Returning false leaves the map's default marker behaviour in place: opening the info
        // window and moving the camera to the marker.
        return false;
    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public final void onMapLoaded() {
    }

    @Override
    public final void onResume() {
        // On every return to this screen the activity closes itself through onBackPressed unless
        // the reached list text equals "[]" (any letter case); a failure while reading it, such as
        // a null result, is only printed.
        super.onResume();
        try {
            if (!BitmapDescriptors.getReachedList(ShowOnMapActivity.this).equalsIgnoreCase("[]")) {
                onBackPressed();
            }
        } catch (Exception e) {
            System.out.println("Exeption is Occured when getting reached list of customer" + e.getMessage());
        }
    }

    public final void confirmOrderStatus() {
        try {
            // The device position is refreshed here before the dialog is shown; if no fix is
            // available the previous values stay.
            if (locationTracker.canGetLocation) {     // gps enabled
                currentLatitude = locationTracker.getLatitude(); // returns latitude
                currentLongitude = locationTracker.getLongitude(); // returns longitude
            }

            android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(ShowOnMapActivity.this);
            // Setting Dialog Title
            alertDialog.setTitle("Order");
            // Setting Dialog Message
            if (dialogAction == 1) {
                alertDialog.setMessage(activity.getResources().getString(R.string.DoyouwanttoDeniedorder));

            } else if (dialogAction == 2) {
                alertDialog.setMessage(activity.getResources().getString(R.string.DoyouwanttoNotAvailableorder));

            } else if (dialogAction == 3) {
                alertDialog.setMessage(activity.getResources().getString(R.string.DoyouwanttoDeliverorder));
            }
            // Yes and No are told apart only by the index given to the listener, 2 for Yes and 0
            // for No; the dialog cannot be dismissed without choosing one.
            alertDialog.setPositiveButton("Yes", new ShowOnMapDialogClickListener(this, 2));
            alertDialog.setNegativeButton("No", new ShowOnMapDialogClickListener(this, 0));
            alertDialog.setCancelable(false);

            // Showing Alert Message
            android.app.AlertDialog alert = alertDialog.show();
            alert.show();
        } catch (Exception e) {
            // Failures are written to the local error log with fixed labels instead of being shown
            // to the user.
            LogModel logEntry = SdkUtils.reportException(e);
            logEntry.logFor = "Android-DeliveryBoy";
            logEntry.logClass = "Delivery Boy Allotted Orders Adapter";
            logEntry.logMethod = "updateOrderStatus";
            logEntry.exception = e.toString();
            logEntry.dateTime = SdkUtils.currentTimestamp();
            errorLogger.saveLog(logEntry);
        }
    }

    /**
     * The loading dialog is dismissed first, so it closes even when the counter update below
     * fails.
     */
    public final void updateOrderAndStock() {
        loadingDialog.dismiss();
        try {
            //To update order details master store status
            ArrayList<CurrentPendingStockModel> stockList = databaseHelper.getAvailableStock();
            ArrayList<TripItem> tripList = databaseHelper.getTrips();
            // A saved index that is not a number throws here, so no counter is changed.
            int selectedIndex = Integer.parseInt(preferenceManager.getSelectedIndex());

            String itemId;
            int filledQuantity;
            int emptyCylinders;
            int pendingCount;
            int deliveredCount;
            int deniedCount;
            int notAvlCount;
            // Delivery moves one cylinder from filled to empty and one order from pending to
            // delivered. Example: filled 10, empty 2, pending 5, delivered 3 become 9, 3, 4, 4,
            // with denied and not-available copied unchanged.
            if (pendingAction.equals("Deliver")) { //To deliver the order update stock
                itemId = stockList.get(0).itemId;
                filledQuantity = Integer.parseInt(stockList.get(0).filledQuantity) - 1;
                emptyCylinders = Integer.parseInt(stockList.get(0).emptyQuantity) + 1;
                pendingCount = Integer.parseInt(stockList.get(0).pendingQuantity) - 1;
                deliveredCount = Integer.parseInt(stockList.get(0).deliveredQuantity) + 1;
                deniedCount = Integer.parseInt(stockList.get(0).deniedQuantity);
                notAvlCount = Integer.parseInt(stockList.get(0).notAvlQuantity);
                // The stock counters are written before the trip totals; if reading the trip entry
                // throws, the stock change has already been written.
                databaseHelper.updateStockQuantities(filledQuantity, emptyCylinders, pendingCount, deliveredCount, deniedCount, notAvlCount, itemId);

                //To update number of orders delivered
                pendingCount = Integer.parseInt(tripList.get(selectedIndex).pendingOrder) - 1;
                deliveredCount = Integer.parseInt(tripList.get(selectedIndex).deliveredOrder) + 1;
                deniedCount = Integer.parseInt(tripList.get(selectedIndex).deniedOrder);
                notAvlCount = Integer.parseInt(tripList.get(selectedIndex).notAvlOrder);
                // updateTripOrderCounts takes its counts in the order denied, not available,
                // delivered, pending, unlike updateStockQuantities, and it is keyed by itemCode,
                // not by the trip index.
                databaseHelper.updateTripOrderCounts(itemCode, deniedCount, notAvlCount, deliveredCount, pendingCount);

            } else if (pendingAction.equals("Denied")) { //To deny the order update stock
                itemId = stockList.get(0).itemId;
                filledQuantity = Integer.parseInt(stockList.get(0).filledQuantity);
                emptyCylinders = Integer.parseInt(stockList.get(0).emptyQuantity);
                pendingCount = Integer.parseInt(stockList.get(0).pendingQuantity) - 1;
                deliveredCount = Integer.parseInt(stockList.get(0).deliveredQuantity);
                deniedCount = Integer.parseInt(stockList.get(0).deniedQuantity) + 1;
                notAvlCount = Integer.parseInt(stockList.get(0).notAvlQuantity);
                databaseHelper.updateStockQuantities(filledQuantity, emptyCylinders, pendingCount, deliveredCount, deniedCount, notAvlCount, itemId);

                //To update number of orders denied
                pendingCount = Integer.parseInt(tripList.get(selectedIndex).pendingOrder) - 1;
                deliveredCount = Integer.parseInt(tripList.get(selectedIndex).deliveredOrder);
                deniedCount = Integer.parseInt(tripList.get(selectedIndex).deniedOrder) + 1;
                notAvlCount = Integer.parseInt(tripList.get(selectedIndex).notAvlOrder);
                databaseHelper.updateTripOrderCounts(itemCode, deniedCount, notAvlCount, deliveredCount, pendingCount);

            } else if (pendingAction.equals("NotAvailable")) { //To not available the order update stock
                itemId = stockList.get(0).itemId;
                filledQuantity = Integer.parseInt(stockList.get(0).filledQuantity);
                emptyCylinders = Integer.parseInt(stockList.get(0).emptyQuantity);
                pendingCount = Integer.parseInt(stockList.get(0).pendingQuantity) - 1;
                deliveredCount = Integer.parseInt(stockList.get(0).deliveredQuantity);
                deniedCount = Integer.parseInt(stockList.get(0).deniedQuantity);
                notAvlCount = Integer.parseInt(stockList.get(0).notAvlQuantity) + 1;
                databaseHelper.updateStockQuantities(filledQuantity, emptyCylinders, pendingCount, deliveredCount, deniedCount, notAvlCount, itemId);

                //To update number of orders not available
                pendingCount = Integer.parseInt(tripList.get(selectedIndex).pendingOrder) - 1;
                deliveredCount = Integer.parseInt(tripList.get(selectedIndex).deliveredOrder);
                deniedCount = Integer.parseInt(tripList.get(selectedIndex).deniedOrder);
                notAvlCount = Integer.parseInt(tripList.get(selectedIndex).notAvlOrder) + 1;
                databaseHelper.updateTripOrderCounts(itemCode, deniedCount, notAvlCount, deliveredCount, pendingCount);
            }
        } catch (Exception e) {
            LogModel logEntry = SdkUtils.reportException(e);
            logEntry.logFor = "Android-DeliveryBoy";
            logEntry.logClass = "Delivery Boy Allotted Orders Adapter";
            logEntry.logMethod = "updateStock";
            logEntry.exception = e.toString();
            logEntry.dateTime = SdkUtils.currentTimestamp();
            errorLogger.saveLog(logEntry);
        }
    }

}
