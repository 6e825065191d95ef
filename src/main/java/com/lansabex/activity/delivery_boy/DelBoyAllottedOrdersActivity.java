/*
 * Screen where a delivery staff member picks one of the day's trips and sees its next pending
 * orders with a map of the van and the consumer. onCreate wires the views, checks GPS and requests
 * pending orders from the server. Parsed orders, areas and trips are stored in DeliveryDatabase,
 * and loadTrips rebuilds the trip list from that store. Choosing a trip goes through
 * showTripOrders, which swaps the trip list for the orders view, resolves the current location and
 * loads the map asynchronously. The map markers appear only once both onMapReady and
 * showTripOrders have run, whichever order they finish in.
 */
package com.lansabex.activity.delivery_boy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.DefaultRetryPolicy;
import androidx.recyclerview.widget.SdsScreenListener;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quateto.gsa2.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.delivery.DeliveryDatabase;

import app.delivery.listeners.AllottedOrdersClickListener;
import app.delivery.listeners.AuthHeadersRequest;
import app.delivery.listeners.LocationSettingsListener;

import app.delivery2.AllottedOrdersAdapter;
import app.delivery2.TripOrdersAdapter;

import app.sdk.core.SdkUtils;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;

import app.model.ConsumerOrderDetailModel;
import app.model.FileUtils2;
import app.model.LogModel;
import app.model.PodLocationModel;
import app.model.TripItem;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import utils.BitmapDescriptors;

import location.LocationHelper;
import location.LocationTracker;

import app.database.SdsDatabase;

import com.google.android.gms.common.GoogleApiAvailability;

import network.NetworkUtils;

import session.SessionManager;
import helpers.VolleyHelper;

import com.android.volley.RequestQueue;

import callbacks.ResponseListener;

import handlers.ErrorListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DelBoyAllottedOrdersActivity
	extends AppCompatActivity
	implements View.OnTouchListener, LocationListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

	/**
	 * Layouts toggled between the trip list view and the orders view; tripLayout and
	 * allottedOrdersLayout are swapped by showTripOrders, and recyclerViewLayout and
	 * noRecordLayout are swapped depending on whether there is anything to list.
	 */
	public LinearLayout tripLayout, allottedOrdersLayout, recyclerViewLayout, noRecordLayout,
	historyLayout, googleMapLayout;
	public static final int DEFAULT_STATE = 0;
	public final SdsScreenListener adapterListener = new SdsScreenListener(8, this);
	public RecyclerView tripRecyclerView, ordersRecyclerView;
	public DelBoyAllottedOrdersActivity activity;
	public SharedPreferences sharedPreferences;
	public SharedPreferences.Editor editor;
	public SdsDatabase appDb;
	public TextView toolbarTitle, historyText;
	public SessionManager preferenceHelper;
	/**
	 * Order whose coordinates become the consumer marker; showTripOrders sets it to the first row
	 * of the selected sequence, and updateMapMarkers does nothing while it is null.
	 */
	public ConsumerOrderDetailModel consumerModel;
	/**
	 * Accumulator that parseOrders appends to before it hands the whole list to the database.
	 */
	public ArrayList<ConsumerOrderDetailModel> allottedOrders;
	public ArrayList<TripItem> trips;
	/**
	 * tripDate is read once in onCreate and is sent both as the request's TripDate and as the
	 * stored "currentDate"; selectedTripId remembers the trip that onLocationChanged redraws.
	 */
	public String tripDate, distributorId, staffRefNo, todayDate, selectedTripId;
	/**
	 * 0.0 for both coordinates is the "no fix yet" value that onMapReady checks before placing the
	 * van marker.
	 */
	public Double latitude = 0.0, longitude = 0.0;
	/**
	 * 0 while the trip list is shown and 1 once a trip's orders are shown; onStart reloads trips
	 * only at 0, and onBackPressed relaunches the screen at 1 so that the trip list returns.
	 */
	public int pendingRestart = 0;
	public TripOrdersAdapter tripAdapter;
	public AllottedOrdersAdapter ordersAdapter;
	public DeliveryDatabase deliveryDb;
	public Button routeBt;
	public LocationHelper gps;
	public LocationTracker locationTracker;
	/**
	 * Van marker placed in onMapReady; updateMapMarkers uses its position as one corner of the
	 * camera bounds and returns early while it is null.
	 */
	public Marker currentMarker;
	/**
	 * Consumer marker that updateMapMarkers removes and re-adds each time, so at most one consumer
	 * marker is on the map at once.
	 */
	public Marker consumerMarker;
	public GoogleMap mGoogleMap; // Might be null if Google Play services APK is not available.
	public Typeface customTypeface;

	/**
	 * Entry point for other screens; the flags ask Android to clear existing activities so this
	 * screen starts with a fresh back stack rather than stacking on top of an older copy.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, DelBoyAllottedOrdersActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
			| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return false;
	}

	@Override
	public final void onLocationChanged(Location location) {
		// Each location update redraws the selected trip's orders, which refreshes the location,
		// the list and the map; any failure is only logged so updates keep flowing.
		try {
			showTripOrders(selectedTripId);
		} catch (Exception e) {
			Log.d("Exception:-", e.getMessage());
		}
	}

	@Override
	public final void onProviderDisabled(String provider) {

	}

	@Override
	public final void onProviderEnabled(String provider) {

	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {

	}


	@Override
	public final void onDestroy() {
		// gps is created in onCreate and stopped here before the activity is torn down.
		gps.stop();
		super.onDestroy();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("DelBoy Activity onCreate");
		setContentView(R.layout.activity_alloted_orders);
		activity = this;
		Context applicationContext = getApplicationContext();
		// The maps library is initialised before any map fragment is used; the lock on the class
		// serialises the call.
		synchronized (MapsInitializer.class) {
			MapsInitializer.initialize(applicationContext);
		}
		appDb = new SdsDatabase(activity, 6);
		tripDate = BitmapDescriptors.getCurrentDate();
		// adapterListener is handed to the location helper; fetchCurrentLocation later reads its
		// last fix through gps.location.
		gps = new LocationHelper(activity, adapterListener);
		deliveryDb = new DeliveryDatabase(activity);
		preferenceHelper = new SessionManager(activity);
		googleMapLayout = findViewById(R.id.llGoogleMap);
		tripLayout = findViewById(R.id.llTrip);
		allottedOrdersLayout = findViewById(R.id.llAllotedOrders);
		// Distributor and staff identifiers come from the session and are sent with every
		// pending-orders request.
		distributorId = new SessionManager(activity).getDistributorId();
		staffRefNo = new SessionManager(activity).getStaffRefNo();

		new SessionManager(activity).getToken();
		sharedPreferences = activity.getSharedPreferences("SDS_PREF", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		customTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Regular.ttf");

		ordersRecyclerView = findViewById(R.id.rvOrders);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DelBoyAllottedOrdersActivity.this, LinearLayoutManager.VERTICAL, false);
		ordersRecyclerView.setLayoutManager(linearLayoutManager);

		tripRecyclerView = findViewById(R.id.rvTrip);
		tripRecyclerView.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManagerTrip = new LinearLayoutManager(DelBoyAllottedOrdersActivity.this, LinearLayoutManager.VERTICAL, false);
		tripRecyclerView.setLayoutManager(linearLayoutManagerTrip);

		toolbarTitle = findViewById(R.id.txt_toolbar_title);
		// Text sizes scale with the "width" value saved in preferences; with a width of 1080 the
		// title is 1080 × 0.05 = 54 px, and a missing width gives 0 px.
		toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.05));
		toolbarTitle.setTypeface(customTypeface);
		toolbarTitle.setText("Allotted Orders");
		historyText = findViewById(R.id.txtHistory);
		historyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.03));
		historyText.setTypeface(customTypeface);
		historyText.setText(activity.getResources().getString(R.string.history));

		LinearLayout toolBarBack = findViewById(R.id.llToolbarBack);
		// Each clickable control gets the same listener class with its own integer code, so
		// AllottedOrdersClickListener tells the controls apart by that code.
		toolBarBack.setOnClickListener(new AllottedOrdersClickListener(this, 0));
		historyLayout = findViewById(R.id.llHistory);
		historyLayout.setVisibility(View.VISIBLE);
		historyLayout.setOnClickListener(new AllottedOrdersClickListener(this, 1));
		noRecordLayout = findViewById(R.id.noRecordLayout);
		recyclerViewLayout = findViewById(R.id.recyclerViewLayout);
		FloatingActionButton reportIssuesButton = findViewById(R.id.fabButton);
		reportIssuesButton.setOnClickListener(new AllottedOrdersClickListener(this, 2));
		routeBt = findViewById(R.id.btnRoute);
		routeBt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
		routeBt.setTypeface(customTypeface);
		routeBt.setOnClickListener(new AllottedOrdersClickListener(this, 3));
		
		// Prompts for GPS before any data loads; the alert only appears when the GPS provider is
		// off.
		checkGpsEnabled();
		String orderDetail = deliveryDb.getDeliveredOrdersJson();
		String currentDate = BitmapDescriptors.getCurrentDate();

		System.out.println("Reached Order Details:-" + orderDetail.toString());
		System.out.println("Date Order Detail:-" + currentDate.toString());

		// Highest sequence number stored locally, -1 when the query gives no row
		deliveryDb.openDatabase();
		Cursor cursor = null;
		int maxSequenceNo;
		try {
			cursor = deliveryDb.dataHolder
				.rawQuery("SELECT max(sequence_no) as sequence_no FROM order_details_master", null);
			maxSequenceNo = cursor != null && cursor.moveToFirst()
				? cursor.getInt(cursor.getColumnIndex("sequence_no")) : -1;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Next sequence number is one above the stored maximum, so a maximum of 7 gives 8 and the
		// -1 fallback gives 0.
		int sequenceNo = maxSequenceNo + 1;
		System.out.println("Sequence Number:-" + sequenceNo);

		fetchPendingOrders();
	}

	@Override
	public final void onMapReady(GoogleMap googleMap) {
		try {
			mGoogleMap = googleMap;
			mGoogleMap.setOnMarkerClickListener(this);
			// A fix in which either coordinate is exactly 0.0 is treated like having no fix, and
			// no marker is placed.
			if (latitude != 0.0 && longitude!= 0.0) {
				Bitmap marker = BitmapFactory.decodeResource(getResources(),
					R.drawable.loading_truck);
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.position(new LatLng(latitude, longitude));
				markerOptions.icon(BitmapDescriptors.fromBitmap(marker));
				currentMarker = mGoogleMap
					.addMarker(markerOptions);
				LatLng vanPosition = currentMarker.getPosition();
				FileUtils2.checkNotNull(vanPosition, "point must not be null");
				updateMapMarkers();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	@Override
	public final boolean onMarkerClick(Marker marker) {
		// Returning false keeps the map's default marker-click handling, which centres on the
		// marker and opens its info window.
		boolean clicked = false;
		return clicked;
	}

	public final void checkGpsEnabled() {
		// A fresh LocationTracker is created on every call, and this runs from both onCreate and
		// onResume.
		locationTracker = new LocationTracker(activity);
		LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		boolean statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!statusOfGPS) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("No GPS");
				builder.setMessage("Kindly enable Location access");
				// The dialog cannot be dismissed by back or an outside tap; the only way out is
				// OK, which is handled by LocationSettingsListener with code 0.
				builder.setCancelable(false);
				builder.setPositiveButton("OK", new LocationSettingsListener(this, 0));
				builder.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rebuilds the trip list from the local trip_details data, not from the network, and resets
	 * pendingRestart so back navigation simply finishes.
	 */
	public final void loadTrips() {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("loading");
		dialog.show();
		dialog.setCancelable(true);
		toolbarTitle.setText(getResources().getString(R.string.TripDetails));
		pendingRestart = 0;
		new ArrayList<>();
		ArrayList<TripItem> dbTrips = deliveryDb.getTrips();
		// With no stored trips the list is hidden and the empty-state layout is shown instead, so
		// the user never sees a blank list.
		if (dbTrips.size() > 0) {
			noRecordLayout.setVisibility(View.GONE);
			recyclerViewLayout.setVisibility(View.VISIBLE);
			tripAdapter = new TripOrdersAdapter(activity, dbTrips, DelBoyAllottedOrdersActivity.this);
			tripRecyclerView.setAdapter(tripAdapter);
			tripAdapter.notifyDataSetChanged();
		} else {
			recyclerViewLayout.setVisibility(View.GONE);
			noRecordLayout.setVisibility(View.VISIBLE);
		}
		// The progress dialog is shown and dismissed within this one call, because the database
		// read happens synchronously in between.
		dialog.dismiss();
	}

	public final void initMapIfAvailable() {
		GoogleApiAvailability googleMapManager = GoogleApiAvailability.getInstance();
		int result = googleMapManager.isGooglePlayServicesAvailable(activity);
		// 0 is ConnectionResult.SUCCESS; the map is requested only when Play services are usable
		// and no map has been delivered yet, so repeated calls from fetchCurrentLocation do not
		// register the callback again.
		if (result == 0) {
			if (mGoogleMap == null) {
				((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMapAsync(DelBoyAllottedOrdersActivity.this);
			}
		} else if (!googleMapManager.isUserResolvableError(result)) {
			Toast.makeText(this,
				"No Support for Google Play Service",
				Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onBackPressed() {
		// The flag is read before finish(); if a trip's orders are on screen, the same intent is
		// started again so that onStart loads the trip list afresh.
		int restart = pendingRestart;
		finish();
		if (restart != 0) {
			startActivity(getIntent());
		}
	}

	@Override
	public final void onRestart() {
		super.onRestart();
	}

	@Override
	public final void onResume() {
		super.onResume();
		System.out.println("DelBoy Activity onStart");
		DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy",
			Locale.ENGLISH);
		Calendar cal = Calendar.getInstance();
		try {
			// todayDate uses the pattern dd-MM-yyyy and is compared case-insensitively with the
			// stored download date below; if formatting throws, it falls back to an empty string.
			todayDate = dateFormat.format(cal.getTime());
		} catch (Exception ex) {
			Log.d("Exception:-", ex.getMessage());
			todayDate = "";
		}
		// Trip details are cleared once per day
		String dataDownloadDate = SessionManager.context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE)
			.getString("DataDownloadDate", "");
		// On the first resume of a new day the new date is stored and any trip_details rows are
		// deleted, so trips loaded on an earlier day are not listed; a database failure is only
		// printed.
		if (!dataDownloadDate.equalsIgnoreCase(todayDate)) {
			preferenceHelper.putValue("DataDownloadDate", todayDate);
			try {
				deliveryDb.openDatabase();
				if (DatabaseUtils.queryNumEntries(deliveryDb.dataHolder, "trip_details") > 0L) {
					deliveryDb.dataHolder.delete("trip_details", null, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			String reachedCustomer = BitmapDescriptors.getReachedList(this);
			// A reached list other than the literal "[]" makes the screen leave at once through
			// onBackPressed, which may relaunch it when a trip is open.
			if (!reachedCustomer.equalsIgnoreCase("[]")) {
				onBackPressed();
			}
		} catch (Exception e) {
			System.out.println("Exeption is Occured when getting reached list of customer" + e.getMessage());
		}
		checkGpsEnabled();
	}

	@Override
	public final void onStart() {
		super.onStart();
		System.out.println("DelBoy Activity onStart");
		try {
			// Trips and server data are refreshed only while the trip list is shown, so returning
			// to the screen with a trip open does not replace that view.
			if (pendingRestart == 0) {
				loadTrips();

				String navigationAction = preferenceHelper.getNavigationAction();
				// An empty navigation action, "Skip" or "OnClickOfItem" (in any case) lets the
				// refresh continue; any other action leaves after the local trip list is loaded,
				// without contacting the server.
				if (!navigationAction.isEmpty() &&
					!(navigationAction.equalsIgnoreCase("Skip") ||
						navigationAction.equalsIgnoreCase("OnClickOfItem"))) {
					return;
				}
				// commit() writes the date synchronously before the network request is queued.
				editor.putString("currentDate", tripDate).commit();
				if (NetworkUtils.isNetworkAvailable(activity)) {

					fetchPendingOrders();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns the server's order array into models and stores them; a missing key throws
	 * JSONException, and a SequenceNo that is not an integer throws NumberFormatException, so one
	 * bad record stops the whole batch before anything is stored.
	 */
	public final void parseOrders(JSONArray orderList) throws JSONException {

		for (int i = 0; i < orderList.length(); i++) {
			JSONObject record = orderList.getJSONObject(i);
			ConsumerOrderDetailModel order = new ConsumerOrderDetailModel();
			order.tripId = record.getString("TripId");
			order.tripNo = record.getString("TripNo");
			order.tripDate = record.getString("TripDate");
			order.sequenceNo = Integer.parseInt(record.getString("SequenceNo"));
			order.tripPlanningDetId = record.getString("TripPlanningDetId");
			order.consumerName = record.getString("ConsumerName");
			// ConsumerNo is the only field trimmed, so stray spaces from the server do not affect
			// later matching on it.
			order.consumerNo = record.getString("ConsumerNo").trim();
			order.deliveryAddress = record.getString("Address");
			order.orderQuantity = record.getString("OrderQuantity");
			order.totalPrice = record.getString("TotalPrice");
			order.deliveryDate = record.getString("ActualDeliveryDate");
			order.orderStatus = record.getString("OrderStatus");
			order.orderNo = record.getString("OrderNo");
			order.orderDate = record.getString("OrderDate");
			order.itemDescription = record.getString("ItemDesc");
			order.orderRefNo = record.getLong("OrderRefNo");
			order.uniqueConsumerId = record.getLong("UniqueConsumerId");
			order.areaName = record.getString("AreaName");
			order.areaRefNo = record.getLong("AreaRefNo");
			order.latitude = record.getString("Latitude");
			order.longitude = record.getString("Longitude");
			order.mobileNo = record.getString("MobileNo");
			// The server's SVAT value goes into sgst and VAT goes into cgst.
			order.sgst = record.getString("SVAT");
			order.cgst = record.getString("VAT");
			order.cashMemo = record.getString("CashMemoNo");
			order.cashMemoReferenceNo = record.getString("CashMemoRefNo");
			order.paymentStatus = record.getString("PaymentStatus");
			allottedOrders.add(order);
		}
		// An empty response leaves the stored order details untouched, because the replace runs
		// only when at least one order was added.
		if (!allottedOrders.isEmpty()){
			deliveryDb.replaceOrderDetails(allottedOrders);
		}
	}

	/**
	 * Stores delivery area points; an empty array skips the replace and keeps the previously
	 * stored areas.
	 */
	public final void parseAreas(JSONArray areasList) throws JSONException {
		if (areasList.length() > 0) {
			ArrayList<PodLocationModel> areaList = new ArrayList<>();
			for (int i = 0; i < areasList.length(); i++) {
				PodLocationModel podLocationModel = new PodLocationModel();
				podLocationModel.areaName = areasList.getJSONObject(i).getString("AreaName");
				podLocationModel.areaRefNo = areasList.getJSONObject(i).getString("AreaRefNo");
				podLocationModel.sequenceNo = areasList.getJSONObject(i).getString("SequenceNo");
				podLocationModel.latitudePod = areasList.getJSONObject(i).getString("Latitude");
				podLocationModel.longitudePod = areasList.getJSONObject(i).getString("Longitude");
				podLocationModel.totalCustomer = areasList.getJSONObject(i).getString("TotalCustomer");
				areaList.add(podLocationModel);
			}
			deliveryDb.replacePodLocations(areaList);
		}

	}

	/**
	 * Builds trip items and stores them; the AddiStaffRefNo and PODFlag preferences and the TripId
	 * in SDS_PREF1 are overwritten on each record, so after a three-trip response they hold the
	 * third trip's values.
	 */
	public final void parseTrips(JSONArray tripList) throws JSONException {
		for (int i = 0; i < tripList.length(); i++) {
			JSONObject record = tripList.getJSONObject(i);
			TripItem tripItem = new TripItem();
			preferenceHelper.putValue("AddiStaffRefNo", record.getString("AddiStaffRefNo"));
			preferenceHelper.putValue("PODFlag", record.getString("isPODHD").trim());
			tripItem.tripId = record.getString("TripId");
			tripItem.tripNo = record.getString("TripNo");
			tripItem.tripDate = record.getString("TripDate");
			tripItem.tripStatus = record.getString("TripStatus");
			tripItem.totalOrder = record.getString("TotalOrder");
			tripItem.pendingOrder = record.getString("PendingOrder");
			tripItem.deliveredOrder = record.getString("DeliveredOrder");
			tripItem.deniedOrder = record.getString("DeniedOrder");
			tripItem.notAvlOrder = record.getString("NotAvailableOrder");
			tripItem.startDate = record.getString("TripStartDate");
			tripItem.endDate = record.getString("TripEndDate");
			tripItem.skipOrder = record.getString("SkipOrder");
			tripItem.staffRefNo = record.getString("AddiStaffRefNo");
			tripItem.staffName = record.getString("AddiStaffName");


			trips.add(tripItem);

			// apply() writes TripId asynchronously, once per record in the loop.
			String tripId = record.getString("TripId");
			SharedPreferences.Editor tripEditor = SessionManager.context
				.getSharedPreferences("SDS_PREF1", Context.MODE_PRIVATE).edit();
			tripEditor.putString("TripId", tripId);
			tripEditor.apply();

		}
		// As with orders, an empty trip array leaves the stored trip details as they were.
		if (!trips.isEmpty()){
			deliveryDb.replaceTripDetails(trips);
		}
	}

	/**
	 * Sends the staff, distributor and trip date to the pending-orders endpoint; the progress
	 * dialog is handed to both the response and error listeners, which handle the reply.
	 */
	public final void fetchPendingOrders(){
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading");
		progressDialog.setCancelable(true);
		progressDialog.show();
		try {
				if (NetworkUtils.isNetworkAvailable(activity)) {
				RequestQueue queue = VolleyHelper.getRequestQueue(this);
				// Clearing the Volley cache means the list is always fetched from the server
				// rather than served from a cached reply.
				queue.getCache().clear();
				JSONObject data = new JSONObject();
				data.put("StaffRefNo", staffRefNo);
				data.put("DistributorId", distributorId);
				data.put("TripDate",tripDate);
				// FromDate and ToDate are sent as empty strings; only TripDate carries a date.
				data.put("FromDate","");
				data.put("ToDate","");
				System.out.println("https://orders.example/deliveryapi/Order/GetPendingOrderList/ Request Body: "
					+ data.toString());
				AuthHeadersRequest jsonObjReq = new AuthHeadersRequest(this,
					"https://orders.example/deliveryapi/Order/GetPendingOrderList/",
					data,
					new ResponseListener(this, progressDialog), new ErrorListener(this, progressDialog, 4), 1);
				// First argument is the socket timeout in milliseconds, so 1,000,000 ms lets a
				// single attempt wait about 16.7 minutes before Volley's default retries apply.
				jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(1000000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				queue.add(jsonObjReq);
			} else {
					progressDialog.dismiss();
					Log.e("Network Error", "No network connection available.");
					showAlertDialog("Please check your network connection and try again", "No Network");
			}
		} catch (Exception e) {
			progressDialog.dismiss();
			showAlertDialog("", "Constant.time_out, Constant.server_error");
		}
	}

	/**
	 * Non-cancelable alert with a single OK button handled by LocationSettingsListener with code
	 * 1, used here for network and request errors.
	 */
	public final void showAlertDialog(String message, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new LocationSettingsListener(this, 1));
		builder.show();
	}

	/**
	 * Switches from the trip list to one trip's orders; in POD mode only the title and layouts
	 * change, and the list and map stay as they were.
	 */
	public final void showTripOrders(String tripId) {
		try {
		
			if (preferenceHelper.getDeliveryMode().equalsIgnoreCase("POD")){
				toolbarTitle.setText("POD Location");
			} else{
				toolbarTitle.setText("Allotted Orders");
			}
			
			selectedTripId = tripId;
			// Marks the screen as showing a trip, so that onStart skips reloading and back
			// navigation relaunches the trip list.
			pendingRestart = 1;
			tripLayout.setVisibility(View.GONE);
			allottedOrdersLayout.setVisibility(View.VISIBLE);
			if (!preferenceHelper.getDeliveryMode().equalsIgnoreCase("POD")) {
				googleMapLayout.setVisibility(View.VISIBLE);
				String sequenceNo = deliveryDb.getFirstPendingSequenceNo(tripId);
				System.out.println("### sequenceNo "+sequenceNo);
				// "0" from the first-pending lookup means no pending sequence was found, and the
				// helper-assigned sequence is used instead.
				if (sequenceNo.equalsIgnoreCase("0")){
					sequenceNo = deliveryDb.getFirstHelperAssignedSequence(tripId);
				}
				ArrayList<ConsumerOrderDetailModel> orders = deliveryDb.getPendingOrdersBySequence
					(sequenceNo, tripId);
				// The location is fetched before the list is shown, so initMapIfAvailable can
				// request the map while the adapter is being built.
				fetchCurrentLocation();
				recyclerViewLayout.setVisibility(View.VISIBLE);
				noRecordLayout.setVisibility(View.GONE);
				ordersAdapter = new AllottedOrdersAdapter(activity, orders, 1, DelBoyAllottedOrdersActivity.this);
				ordersRecyclerView.setAdapter(ordersAdapter);
				ordersAdapter.notifyDataSetChanged();
				consumerModel = new ConsumerOrderDetailModel();
				// If the sequence has no orders, get(0) throws, and the catch below records the
				// failure in the app log table instead of crashing.
				consumerModel = orders.get(0);
				updateMapMarkers();
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Exception@@@ " +e.toString());
			// Failure details, including staff and distributor, are saved with a timestamp through
			// appDb, so a failed trip load can be traced on the device later.
			LogModel logModel = new LogModel();
			logModel.logFor = "Android-DeliveryBoy";
			logModel.logClass = "Delivery Boy Allotted Orders Activity";
			logModel.logMethod = "setDataToAdapter";
			logModel.staffRefNo = staffRefNo;
			logModel.distributorId = distributorId;
			logModel.exception = e.toString();
			logModel.dateTime = SdkUtils.currentTimestamp();
			appDb.saveLog(logModel);
		}
	}

	/**
	 * Draws the consumer marker and fits the camera to the van and the consumer; it needs
	 * currentMarker from onMapReady and consumerModel from showTripOrders, so the first of the two
	 * callers returns early and the second draws the markers.
	 */
	public final void updateMapMarkers() {
		if (currentMarker == null) {
			Log.e("DelBoyAllottedOrders", "myLocationMarker is null");
			return;
		}
		
		if (consumerModel == null || consumerModel.latitude == null || consumerModel.longitude == null) {
			Log.e("DelBoyAllottedOrders", "consumerModel or its coordinates are null");
			return;
		}
		
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		LatLng myMarkerLocation = currentMarker.getPosition();
		builder.include(myMarkerLocation);
		// Coordinates are stored as strings; a value that is not numeric throws
		// NumberFormatException here, which propagates to the caller's catch block.
		LatLng consumerLocation = new LatLng(Double.parseDouble(consumerModel.latitude),
			Double.parseDouble(consumerModel.longitude));
		builder.include(consumerLocation);
		LatLngBounds bounds = builder.build();
		// With padding 0 the two markers can sit on the map's edge after the bounds move.
		int padding = 0;

		if (consumerMarker != null) {
			consumerMarker.remove();
		}
		
		// Camera update built from the two-point bounds; it is applied only if the map exists.
		CameraUpdate cameraUpdate = FileUtils2.newLatLngBounds(bounds, padding);

		Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable
			.marker_red_40);

		MarkerOptions consumerMarkerOptions = new MarkerOptions();
		consumerMarkerOptions.position(consumerLocation);
		consumerMarkerOptions.icon(BitmapDescriptors.fromBitmap(icon));
		if (mGoogleMap != null) {
			consumerMarker = mGoogleMap.addMarker(consumerMarkerOptions);
			mGoogleMap.moveCamera(cameraUpdate);
			// The animated zoom to level 11 runs after the bounds move, so the final zoom is
			// always 11 whatever the distance between the two points.
			mGoogleMap.animateCamera(FileUtils2.zoomTo(11f));
		} else{
			Log.e("DelBoyAllottedOrders", "mGoogleMap is null");
		}

	}

	/**
	 * Uses the helper's last fix if there is one; otherwise, when a network is available, a new
	 * LocationTracker is asked. If neither source yields a location, latitude and longitude keep
	 * their old values and the map is not requested.
	 */
	public final void fetchCurrentLocation() {
		if (gps.location != null) {
			latitude = gps.location.getLatitude();
			longitude = gps.location.getLongitude();
			initMapIfAvailable();
		} else if (NetworkUtils.isNetworkAvailable(activity)) {
			locationTracker = new LocationTracker(activity);
			if (locationTracker.canGetLocation) {
				latitude = locationTracker.getLatitude();
				longitude = locationTracker.getLongitude();
				initMapIfAvailable();
			}
		}
	
	}
}
