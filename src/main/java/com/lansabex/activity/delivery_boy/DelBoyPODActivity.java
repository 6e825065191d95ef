/*
 * Shows the delivery person's proof-of-delivery screen for the current route stop: the orders of
 * one area, read from the local delivery database, in a vertical list. onCreate builds the views,
 * scales each text size from the screen width saved in the SDS_PREF preferences, and wires the
 * buttons to PodClickListener and the search field to PodSearchWatcher. onResume reads the route
 * sequence number from preferences, counts the pod_location rows into count, then calls
 * loadPodList. loadPodList maps the sequence number to an area reference, lists that area's orders
 * with status '0' and fills the area and booking labels. onStart warns when the GPS provider is
 * off, and onDestroy stops the location helper started in onCreate.
 */
package com.lansabex.activity.delivery_boy;

import app.delivery.DeliveryDatabase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PodSearchWatcher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SdsScreenListener;

import network.NetworkUtils;

import com.quateto.gsa2.R;

import androidx.appcompat.app.AppCompatActivity;

import app.delivery.listeners.PodClickListener;

import app.delivery2.DeliveryBoyPodAdapter;


import app.model.PodLocationModel;
import app.model.ConsumerOrderDetailModel;

import java.util.ArrayList;

import location.LocationTracker;
import location.LocationHelper;

import app.database.SdsDatabase;

import app.delivery3.BackClickListener;

import session.SessionManager;

public class DelBoyPODActivity extends AppCompatActivity implements LocationListener {

    public TextView txtLabel, txtAreaName, txtTotalCust;
    public Button btnRoute, btnTripEnd, btnNextRoute;
    public DeliveryBoyPodAdapter podAdapter;
    public RecyclerView rvPOD;
    /**
     * Route sequence number used as the key into pod_location; it is overwritten from preferences
     * on every onResume, so the initial "0" is only seen before that.
     */
    public String strRouteSeq = "0";
    public DeliveryDatabase dbHelper;
    public LocationTracker gpsTracker;
    /**
     * Last known position, set by loadPodList; when neither location source yields a fix the
     * values are left unchanged, so they stay 0.0 until one does.
     */
    public Double latitude = 0.0, longitude = 0.0;

    public EditText etPODConsumerNumberSearch;
    public LinearLayout llNoRecordLayout, llRecycle, llHistory;
    public TextView txtHistory;
    public LocationHelper locationFinder;

    public DelBoyPODActivity context;
    public SharedPreferences sharedPreferences;
    public SessionManager preferenceHelper;
    public Typeface typeface;
    /**
     * Number of rows in pod_location, refreshed on each onResume.
     */
    public int count = 0;

    @Override
    public final void onDestroy() {
        // locationFinder is created in onCreate, so this relies on onCreate having completed; it
        // is stopped before super.onDestroy so location updates end while the activity is still
        // intact.
        locationFinder.stop();
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_boy_pod);

        context = this;

        new SdsDatabase(this, 6);

        dbHelper = new DeliveryDatabase(context);

        sharedPreferences = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        preferenceHelper = new SessionManager(context);

        // locationListener is a field initializer, so it already exists when onCreate runs and can
        // be passed in here.
        locationFinder = new LocationHelper(context, locationListener);

        txtLabel = (TextView) findViewById(R.id.txt_toolbar_title);
        // Text size is a fraction of the saved screen width in pixels: with width 1080 the title
        // gets (int)(1080 * 0.05) = 54 px; if width was never saved, the default 0 gives 0 px
        // text.
        txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.05));
        txtLabel.setTypeface(typeface);
        txtLabel.setText("POD Location");

        LinearLayout llToolbarBack = findViewById(R.id.llToolbarBack);
        // PodClickListener is one class told apart by the number: 0 here for back, 1 for history,
        // 2 to 4 for the three route buttons and 5 for the search icon.
        llToolbarBack.setOnClickListener(new PodClickListener(context,0));

        llNoRecordLayout = findViewById(R.id.llNoRecordLayout);
        llRecycle = findViewById(R.id.llRecycle);
        llHistory = findViewById(R.id.llHistory);
        llHistory.setVisibility(View.VISIBLE);
        llHistory.setOnClickListener(new PodClickListener(context, 1));

        txtHistory = findViewById(R.id.txtHistory);
        txtHistory.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.03));
        txtHistory.setTypeface(typeface);
        txtHistory.setText(context.getResources().getString(R.string.history));

        txtAreaName = (TextView) findViewById(R.id.txtAreaName);
        txtAreaName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
        txtAreaName.setTypeface(typeface);

        txtTotalCust = (TextView) findViewById(R.id.txtTotalCust);
        txtTotalCust.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
        txtTotalCust.setTypeface(typeface);

        btnRoute = (Button) findViewById(R.id.btnRoute);
        btnRoute.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        btnRoute.setTypeface(typeface);

        btnNextRoute = (Button) findViewById(R.id.btnNextRoute);
        btnNextRoute.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        btnNextRoute.setTypeface(typeface);

        btnTripEnd = (Button) findViewById(R.id.btnTripEnd);
        btnTripEnd.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        btnTripEnd.setTypeface(typeface);

        btnNextRoute.setOnClickListener(new PodClickListener(context, 2));
        btnRoute.setOnClickListener(new PodClickListener(context, 3));
        btnTripEnd.setOnClickListener(new PodClickListener(context, 4));

        etPODConsumerNumberSearch = (EditText) findViewById(R.id.etPODConsumerNumberSearch);
        // Reacts to each edit of the consumer number search text.
        etPODConsumerNumberSearch.addTextChangedListener(new PodSearchWatcher(this, 1));

        ImageView imgSearchPOD = (ImageView) findViewById(R.id.imgSearchPOD);
        imgSearchPOD.setOnClickListener(new PodClickListener(context, 5));

        rvPOD = findViewById(R.id.rvPOD);
        // A vertical, non-reversed list; its adapter is attached later in loadPodList.
        RecyclerView.LayoutManager podLayoutManager = new LinearLayoutManager(DelBoyPODActivity.this, RecyclerView.VERTICAL, false);
        rvPOD.setLayoutManager(podLayoutManager);

    }

    // receives location updates from the location helper
    public final SdsScreenListener locationListener = new SdsScreenListener(9, this);

    @Override
    public final void onResume() {
        super.onResume();

        // An empty or missing rtSeq means no route position is stored yet, so stop "1" is used and
        // written back through the session manager.
        strRouteSeq = sharedPreferences.getString("rtSeq","");
        if(strRouteSeq.equalsIgnoreCase("")){
            strRouteSeq="1";
            preferenceHelper.putValue("rtSeq","1");
        }
        //---get total number of location in POD---
        dbHelper.openDatabase();
        // queryNumEntries returns a long; the round trip through a string narrows it to int and
        // would throw if the count exceeded the int range.
        count = Integer.parseInt(String.valueOf(DatabaseUtils.queryNumEntries(dbHelper.dataHolder, "pod_location")));

        Integer.parseInt(strRouteSeq);

        // Reloading here rather than in onCreate means changes made while the screen was hidden
        // show up when it returns to the foreground.
        loadPodList();
    }

    public final void loadPodList() {

        // Prefers the helper's last fix; it falls back to a fresh LocationTracker only when a
        // network is available, and copies its values only when canGetLocation is true.
        if (locationFinder.location != null) {
            latitude = locationFinder.location.getLatitude();
            longitude = locationFinder.location.getLongitude();
        } else if(NetworkUtils.isNetworkAvailable(context)){
            gpsTracker = new LocationTracker(context);
            if (gpsTracker.canGetLocation) {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
            }
        }
        //---get pod_location details based on route seq number---
        String areaRefNo = "0";
        dbHelper.openDatabase();
        String strGetAreaRefNo = "select area_ref_no from pod_location where sequence_no = ?";
        // Only the first matching row is used; when no pod_location row has this sequence number,
        // areaRefNo stays "0" and the order query below searches area "0".
        Cursor mCursorRefNo = dbHelper.dataHolder.rawQuery(strGetAreaRefNo, new String[]{strRouteSeq});

        if (mCursorRefNo != null && mCursorRefNo.getCount() > 0) {

            mCursorRefNo.moveToFirst();
            areaRefNo = mCursorRefNo.getString(mCursorRefNo.getColumnIndex("area_ref_no"));
        }
        areaRefNo=areaRefNo.trim();
        dbHelper.openDatabase();
        ArrayList<ConsumerOrderDetailModel> listPOD = new ArrayList();

        //get list of customer data
        try {
            // Lists only rows whose area_ref_no matches the area found above and whose
            // order_status is '0'; the area is bound as a query parameter.
            String allOpenOrders = "select *  from order_details_master where area_ref_no=? and order_status='0'";
            Cursor mCur = dbHelper.dataHolder.rawQuery(allOpenOrders, new String[]{areaRefNo});
            if (mCur != null && mCur.getCount() > 0) {
                mCur.moveToFirst();
                // moveToFirst before the do-while makes the first row the one read first; the loop
                // ends when moveToNext returns false after the last row.
                do {
                    ConsumerOrderDetailModel podData = new ConsumerOrderDetailModel();
                    // getColumnIndex returns -1 for a missing column and reading index -1 throws,
                    // which the catch below turns into a list holding only the rows read so far.
                    podData.tripId = mCur.getString(mCur.getColumnIndex("trip_id"));
                    podData.tripNo = mCur.getString(mCur.getColumnIndex("trip_no"));
                    podData.orderDate = mCur.getString(mCur.getColumnIndex("order_date"));
                    podData.sequenceNo = mCur.getInt(mCur.getColumnIndex("sequence_no"));
                    podData.tripPlanningDetId = mCur.getString(mCur.getColumnIndex("trip_planning_id"));
                    podData.orderNo = mCur.getString(mCur.getColumnIndex("order_no"));
                    podData.orderRefNo = mCur.getLong(mCur.getColumnIndex("order_ref_no"));
                    podData.consumerNo = mCur.getString(mCur.getColumnIndex("consumer_no"));
                    podData.consumerName = mCur.getString(mCur.getColumnIndex("consumer_name"));
                    podData.areaName = mCur.getString(mCur.getColumnIndex("area_name"));
                    podData.areaRefNo = mCur.getLong(mCur.getColumnIndex("area_ref_no"));
                    podData.deliveryAddress = mCur.getString(mCur.getColumnIndex("address"));
                    podData.itemDescription = mCur.getString(mCur.getColumnIndex("item_desc"));
                    podData.orderQuantity = mCur.getString(mCur.getColumnIndex("order_quantity"));
                    podData.totalPrice = mCur.getString(mCur.getColumnIndex("total_price"));
                    podData.deliveryDate = mCur.getString(mCur.getColumnIndex("expected_del_date"));
                    podData.tripDate = mCur.getString(mCur.getColumnIndex("trip_date"));
                    podData.orderStatus = mCur.getString(mCur.getColumnIndex("order_status"));
                    podData.reserved1 = mCur.getString(mCur.getColumnIndex("assign_helper"));
                    podData.mobileNo = mCur.getString(mCur.getColumnIndex("mobile_no"));
                    podData.sgst = mCur.getString(mCur.getColumnIndex("sgst"));
                    podData.cgst = mCur.getString(mCur.getColumnIndex("cgst"));
                    podData.reserved3 = mCur.getString(mCur.getColumnIndex("cashmemo"));
                    podData.reserved4 = mCur.getString(mCur.getColumnIndex("cashmemo_ref_no"));
                    podData.latitude = mCur.getString(mCur.getColumnIndex("latitude"));
                    podData.longitude = mCur.getString(mCur.getColumnIndex("longitude"));
                    mCur.getString(mCur.getColumnIndex("delivery_status"));
                    listPOD.add(podData);
                } while (mCur.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new adapter is built on every load, so the list mirrors the latest query; with no rows
        // it is empty.
        podAdapter = new DeliveryBoyPodAdapter(context, listPOD);
        rvPOD.setAdapter(podAdapter);
        podAdapter.notifyDataSetChanged();

        //get pod_location details based on route seq number
        ArrayList<PodLocationModel> listPODLoc = dbHelper.getPodLocations(strRouteSeq);
        // With no pod_location entry for strRouteSeq, the area and booking texts are cleared.
        if (listPODLoc.size() > 0) {
            // Only the first pod_location row for the sequence supplies the area name and booking
            // count.
            PodLocationModel podLocData = listPODLoc.get(0);
            txtAreaName.setText("Area - " + podLocData.areaName);
            txtTotalCust.setText("Booking - " + podLocData.totalCustomer);
        } else {
            txtAreaName.setText("Area - ");
            txtTotalCust.setText("Booking - ");
        }

        // Either the list or the no-record layout is shown, chosen by whether any order was found.
        if((listPOD.size() > 0)) {
            llRecycle.setVisibility(View.VISIBLE);
            llNoRecordLayout.setVisibility(View.GONE);
        }
        else {
            llRecycle.setVisibility(View.GONE);
            llNoRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A new tracker is created on every start, replacing any earlier one.
        gpsTracker = new LocationTracker(DelBoyPODActivity.this);
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; the alert appears on each start while it stays off.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showAlert("No GPS", "Kindly enable location access");
        }
    }

    @Override
    public final void onLocationChanged(Location location) {

    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public final void onProviderEnabled(String provider) {

    }

    @Override
    public final void onProviderDisabled(String provider) {

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Calling finish after super.onBackPressed ends the activity even when the default back
        // handling does not.
        finish();
    }

    public final void showAlert(final String message, final String title) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(message);
        // Not cancelable, so back or an outside tap cannot close it; only the OK button, whose
        // click goes to BackClickListener, dismisses it.
        alert.setCancelable(false);
        alert.setPositiveButton("OK", new BackClickListener(15, this));
        alert.show();
    }
}
