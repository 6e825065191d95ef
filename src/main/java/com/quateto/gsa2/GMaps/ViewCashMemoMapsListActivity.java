/*
 * Shows consumers from a server-side cash memo list as markers on a map, with the camera centred
 * on the device's last known position. On create it sets up the toolbar, requests the map
 * asynchronously and registers location updates when fine permission is held. It then reads
 * session values from shared preferences and posts a signed JSON request. The response and the map
 * can arrive in either order: if the response comes first, it replays itself once the map is
 * ready. An error code in the first row selects between a logout dialog, which clears preferences
 * and opens login, and an error dialog, which returns to DCOptionsActivity.
 */
package com.quateto.gsa2.GMaps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.quateto.gsa2.DCOptionsActivity;
import com.quateto.gsa2.LoginActivity;
import com.quateto.gsa2.PermissionUtils;
import com.quateto.gsa2.R;
import com.quateto.gsa2.model.CashMemoDetails;
import com.quateto.gsa2.model.ConsumerPunchingDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import logging.ErrorLogger;

import app.network.ApiService2;
import app.network.RetrofitFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.DeviceInfo;
import app.util.SigningHelper;

import androidx.core.app.ActivityCompat;

public class ViewCashMemoMapsListActivity extends BaseLocationActivity implements OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraIdleListener, com.google.android.gms.location.LocationListener, View.OnClickListener {

    /**
     * Shown by loadCashMemos and dismissed on each response and failure path, so the
     * non-cancelable dialog does not stay up.
     */
    private ProgressDialog progressDialog;
    /**
     * Replaced by the response body, which can be null when the server sends no body.
     */
    List<CashMemoDetails> cashMemos;
    Context context;
    /**
     * The base class restarts updates only for request code 1338, so a grant under this code does
     * not register updates by itself.
     */
    private final int locationRequestCode = 1;
    /**
     * True only when onCreate registered both providers; onMapReady uses it to decide whether to
     * enable the my-location button.
     */
    private boolean locationUpdatesRequested = false;
    /**
     * Set from the last known fix in onMapReady and by moveCameraToLocation, even when the map is
     * not ready.
     */
    Location lastLocation = null;
    private UiSettings uiSettings;
    CustomMapFragment mapFragment;
    /**
     * Null until onMapReady runs; the response handler checks it to decide whether to draw markers
     * now or wait for the map.
     */
    private GoogleMap googleMap = null;
    /**
     * One options object is reused for every row, and each valid row sets position, title, snippet
     * and visibility again before addMarker.
     */
    MarkerOptions markerItem;
    private static Toolbar toolbar;
    TextView locationTitle;
    /**
     * Zoom used every time the camera is moved to a location. It is replaced by the map's current
     * zoom when the camera move reason is REASON_GESTURE or REASON_API_ANIMATION.
     */
    float zoomLevel = 15;
    SharedPreferences preferences;
    /**
     * The preference reads in onCreate default to null, so these can be null when the session
     * values are absent.
     */
    String token = "", dealerCode = "", mobileNo = "",
            latitudeText = "", longitudeText = "", hashKey = "";

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, so its permission prompt, call-phone prompt and GPS toast
        // all happen before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_item);
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        context = this;
        // An exception in any step here skips every later step, including the fetch, and is only
        // logged.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
            setSupportActionBar(toolbar);
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(getResources().getString(R.string.consumer_location));
                @SuppressLint("UseCompatLoadingForDrawables")
                Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this,R.drawable.back_arrow);
                if (drawable != null) {
                    drawable.setTint(androidx.core.content.ContextCompat.getColor(this, android.R.color.white));
                    getSupportActionBar().setHomeAsUpIndicator(drawable);
                }
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The navigation click goes through onBackButtonClick and goBack to onBackPressed,
            // which opens DCOptionsActivity and finishes this screen.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackButtonClick(ViewCashMemoMapsListActivity.this, v);
                }
            });

            locationTitle = (TextView) findViewById(R.id.toolbar_title);
            locationTitle.setText(getResources().getString(R.string.consumer_location));

            mapFragment = (CustomMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            // onMapReady is called later; nothing in the rest of onCreate depends on the map being
            // ready.
            mapFragment.getMapAsync(this);

            locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // Only fine permission counts here, unlike the base class, which accepts coarse; with
            // only coarse held, updates are not registered and the permission is asked for again.
            if (!hasFineLocationPermission(this)) {
                askLocationPermission(locationRequestCode);
            } else {
                // The base class's one minute and 100 m. Both providers are registered so that
                // either one can deliver a fix.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, locationMinTime, locationMinDistance, this);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, locationMinTime, locationMinDistance, this);
                locationUpdatesRequested = true;
            }

            // Created before loadCashMemos, which uses progressDialog and markerItem and would
            // otherwise hit nulls.
            cashMemos = new ArrayList<>();
            progressDialog = new ProgressDialog(this);
            markerItem = new MarkerOptions();

            preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            token = preferences.getString(getString(R.string.ID2),null);
            dealerCode = preferences.getString(getString(R.string.saved_customer_code),null);
            mobileNo = preferences.getString(getString(R.string.saved_mobile_no),null);

            // Must run after the preference reads, because the request body is built from those
            // values.
            loadCashMemos();
        }  catch (NullPointerException ex) {
            android.util.Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", ex));
        } catch (IllegalStateException ex) {
            android.util.Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ex));
        } catch (SecurityException ex) {
            android.util.Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", ex));
        } catch (Exception ex) {
            android.util.Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", ex));
        }
    }

    /**
     * These static helpers forward to private instance members; the anonymous callbacks reach the
     * outer activity through them.
     */
    public static void onBackButtonClick(ViewCashMemoMapsListActivity activity, View v){
        activity.goBack(v);
    }

    public static ProgressDialog getProgressDialog(ViewCashMemoMapsListActivity activity) {
        return activity.progressDialog;
    }

    public static GoogleMap getGoogleMap(ViewCashMemoMapsListActivity activity) {
        return activity.googleMap;
    }

    public static void showErrorDialogFromActivity(ViewCashMemoMapsListActivity activity, String msg, String title) {
        activity.showErrorDialog(msg, title);
    }

    public static void showLogoutDialogFromActivity(ViewCashMemoMapsListActivity activity, String msg, String title) {
        activity.showLogoutDialog(msg, title);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home item is routed to the overridden onBackPressed, and the superclass result is
        // still returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks only ACCESS_FINE_LOCATION; coarse permission alone returns false.
     */
    public static boolean hasFineLocationPermission(Context context) {
        return (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * When the system says a rationale should be shown, a rationale dialog carrying this request code is shown. Otherwise
     * the permission is requested directly.
     */
    public void askLocationPermission(int requestCode){
        if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)){
            //Dialog
            PermissionUtils.RationaleDialog.newInstance(requestCode, false).show(getSupportFragmentManager(), "dialog");
        }else {
            PermissionUtils.requestPermission(this, requestCode, Manifest.permission.ACCESS_FINE_LOCATION, false);
        }
    }

    /**
     * Shows a modal dialog, builds the request body from the session and device values, and
     * enqueues the call; results arrive in onResponse or onFailure.
     */
    private void loadCashMemos() {
        try {
            progressDialog.setMessage("Loading..");
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // Stored in the hashKey field as well as sent in the body.
            hashKey = SigningHelper.getSigningHash(this);
            ConsumerPunchingDetails consumerPunchingDetails = new ConsumerPunchingDetails();
            consumerPunchingDetails.setDealerCode(dealerCode);
            // The same device id fills both the IMEI field and the device id field.
            consumerPunchingDetails.setImei(DeviceInfo.getInstance(this).getDeviceId());
            consumerPunchingDetails.setDeviceId(DeviceInfo.getInstance(this).getDeviceId());
            consumerPunchingDetails.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            consumerPunchingDetails.setToken(token);
            consumerPunchingDetails.setMobileNo(mobileNo);
            consumerPunchingDetails.setHashKey(hashKey);
            consumerPunchingDetails.setRoleCode(preferences.getString(getString(R.string.role_code), null));
            consumerPunchingDetails.setStaffRefNo(preferences.getString(getString(R.string.staff_ref), null));

            Gson gson = new Gson();
            String contentBody = gson.toJson(consumerPunchingDetails);
            // The session object is serialised with Gson and sent as UTF-8 JSON.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                    , contentBody);
            ApiService2 apiService = RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class);
            Call<List<CashMemoDetails>> cashMemoDetailsCall = apiService.getCashMemoPunchingList(
                    body);
            cashMemoDetailsCall.enqueue(new Callback<List<CashMemoDetails>>() {
                @Override
                public void onResponse(Call<List<CashMemoDetails>> call, Response<List<CashMemoDetails>> response) {
                    // Dismissed first on every response, so the dismiss calls in the branches
                    // below repeat it.
                    getProgressDialog(ViewCashMemoMapsListActivity.this).dismiss();
                    try {
                        // A null body makes the size check below throw a NullPointerException. The
                        // outer catch logs it, and no dialog or marker is shown.
                        cashMemos = response.body();
                        if (response.body().size() > 0) {
                            // A null error code in the first row means success, and every row is
                            // treated as a consumer.
                            if (response.body().get(0).getErrorCode() == null) {
                                if (getGoogleMap(ViewCashMemoMapsListActivity.this) == null) {
                                    // The rows are drawn once the map has arrived.
                                    final Callback<List<CashMemoDetails>> self = this;
                                    final Call<List<CashMemoDetails>> memoCall = call;
                                    final Response<List<CashMemoDetails>> memoResponse = response;
                                    // The replay runs the same call and response through this
                                    // handler again. If googleMap is still null when it runs, the
                                    // handler defers once more.
                                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                                        @Override
                                        public void onMapReady(@NonNull GoogleMap map) {
                                            self.onResponse(memoCall, memoResponse);
                                        }
                                    });
                                    // Returning here stops this pass, so markers are drawn only by
                                    // the replay.
                                    return;
                                }
                                // Each row is handled separately; a bad row is logged and skipped
                                // without stopping the loop.
                                for(int i = 0; i < response.body().size(); i++) {
                                    try {
                                    latitudeText = response.body().get(i).getLatitude();
                                    longitudeText = response.body().get(i).getLongitude();
                                    // The match is on the exact text "0", so "0.0" passes and
                                    // parses to zero. Null or non-numeric text throws, and only
                                    // that row is logged and skipped.
                                    if (!latitudeText.equals("0") && !longitudeText.equals("0")) {
                                        // These locals shadow the static fields of the base class,
                                        // so the markers do not change the shared device
                                        // coordinates.
                                        double latitude = Double.parseDouble(latitudeText);
                                        double longitude = Double.parseDouble(longitudeText);
                                        markerItem.position(new LatLng(latitude, longitude));
                                        // Concatenation turns a null name into the title "null"; a
                                        // row with no consumer number and no mobile number gets
                                        // the snippet "null, null".
                                        markerItem.title("" + response.body().get(i).getConsumerName());
                                        markerItem.snippet(response.body().get(i).getConsumerNo() +
                                                ", " + response.body().get(i).getMobileNo());
                                        markerItem.visible(true);
                                        // The map has arrived by now, because the rows wait for
                                        // it above.
                                        Marker marker = getGoogleMap(ViewCashMemoMapsListActivity.this).addMarker(markerItem);
                                        // A null marker throws a NullPointerException here, which
                                        // the row catch logs, and the info window is skipped.
                                        Objects.requireNonNull(marker);
                                        // The map shows one info window at a time, so the last
                                        // valid row's window is the one left open.
                                        marker.showInfoWindow();
                                    }
                                    } catch (NullPointerException | NumberFormatException ex) {
                                        android.util.Log.v("## Row Exception", ErrorLogger.errorMessage("## Error : ", ex));
                                    }
                                }
                            } else if (response.body().get(0).getErrorCode().equalsIgnoreCase("001")) {
                                getProgressDialog(ViewCashMemoMapsListActivity.this).dismiss();
                                showLogoutDialogFromActivity(ViewCashMemoMapsListActivity.this, getResources().
                                        getString(R.string.session_expired), getResources().
                                        getString(R.string.alert));
                            } else if (response.body().get(0).getErrorCode().equalsIgnoreCase("002")) {
                                getProgressDialog(ViewCashMemoMapsListActivity.this).dismiss();
                                showErrorDialogFromActivity(ViewCashMemoMapsListActivity.this,
                                        response.body().get(0).getErrorMessage(), getResources().
                                                getString(R.string.alert));
                            } else {
                                getProgressDialog(ViewCashMemoMapsListActivity.this).dismiss();
                                showErrorDialogFromActivity(ViewCashMemoMapsListActivity.this,
                                        getResources().getString(R.string.error_occurred),
                                        getResources().getString(R.string.alert));
                            }
                        } else {
                            getProgressDialog(ViewCashMemoMapsListActivity.this).dismiss();
                            showErrorDialogFromActivity(ViewCashMemoMapsListActivity.this,
                                    getResources().getString(R.string.error_occurred),
                                    getResources().getString(R.string.alert));
                        }
                    } catch (NullPointerException ex) {
                        android.util.Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", ex));
                    } catch (IllegalStateException ex) {
                        android.util.Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ex));
                    } catch (SecurityException ex) {
                        android.util.Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", ex));
                    } catch (Exception ex) {
                        android.util.Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", ex));
                    }
                }

                @Override
                public void onFailure(Call<List<CashMemoDetails>> call, Throwable t) {
                    try {
                        getProgressDialog(ViewCashMemoMapsListActivity.this).dismiss();
                        showErrorDialogFromActivity(ViewCashMemoMapsListActivity.this, getResources()
                                        .getString(R.string.error_occurred),
                                getResources().getString(R.string.alert));
                    } catch (NullPointerException ex) {
                        android.util.Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", ex));
                    } catch (IllegalStateException ex) {
                        android.util.Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ex));
                    } catch (SecurityException ex) {
                        android.util.Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", ex));
                    } catch (Exception ex) {
                        android.util.Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", ex));
                    }
                }
            });
        } catch (NullPointerException ex) {
            android.util.Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", ex));
        } catch (IllegalStateException ex) {
            android.util.Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ex));
        } catch (SecurityException ex) {
            android.util.Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", ex));
        } catch (Exception ex) {
            android.util.Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", ex));
        }
    }

    private void goBack(View view) {
        onBackPressed();
    }

    private void moveCameraToLocation(Location loc) {
        android.util.Log.v("## moveCameraToCurrentL",
                "## moveCameraToCurrentLocation Lat :" + loc.getLatitude() +
                        "##\n Long : " + loc.getLongitude());
        try {
            // Recorded before the map check, so a fix that arrives before the map is still kept in
            // lastLocation.
            lastLocation = loc;
            if (googleMap == null) {
                return;
            }
            // Uses zoomLevel, which onCameraMoveStarted refreshes from the map for gestures and
            // API animations, so recentring keeps that zoom.
            CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(new LatLng(
                    loc.getLatitude(), loc.getLongitude()), zoomLevel);
            googleMap.moveCamera(camera);
        } catch (NullPointerException ex) {
            android.util.Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", ex));
        } catch (IllegalStateException ex) {
            android.util.Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ex));
        } catch (SecurityException ex) {
            android.util.Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", ex));
        } catch (Exception ex) {
            android.util.Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", ex));
        }
    }

    private void showErrorDialog(String message, String title) {
        // The dialog is not cancelable, so OK is the only way out. OK always leaves this screen
        // for DCOptionsActivity, whatever the message is.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setCancelable(false).
                setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent i = new Intent(ViewCashMemoMapsListActivity.this, DCOptionsActivity.class);
                        startActivity(i);
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    private void showLogoutDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setCancelable(false).setNegativeButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(
                                getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Clears every key in the preference file, not just the session keys, and
                        // commit writes synchronously before login opens.
                        editor.clear();
                        editor.commit();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        // started from the application context, so it needs its own task
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Registered in onMapReady, but idle events change nothing; zoom is captured in
     * onCameraMoveStarted instead.
     */
    @Override
    public void onCameraIdle() {

    }

    /**
     * Back always opens DCOptionsActivity and finishes this screen instead of returning to the
     * previous activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ViewCashMemoMapsListActivity.this, DCOptionsActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onMapReady(@NonNull GoogleMap map) {
        try {
            // Stored first, so a deferred response can draw markers even if the permission check
            // below returns early.
            googleMap = map;
            uiSettings = googleMap.getUiSettings();

            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            if (androidx.core.content.ContextCompat.checkSelfPermission(ViewCashMemoMapsListActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(ViewCashMemoMapsListActivity.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Without location permission the method stops here, so no camera listener is set
                // and zoomLevel stays at 15.
                return;
            }
            googleMap.setMyLocationEnabled(true);
            googleMap.setTrafficEnabled(false);
            googleMap.setIndoorEnabled(false);
            googleMap.setBuildingsEnabled(true);
            LocationRequest request = LocationRequest.create();
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            // The lookups and casts rely on the map fragment's view tree. A missing view or
            // different layout params throws, and the catch below then skips listener registration
            // and camera centring.
            @SuppressLint("WrongViewCast")
            View locationComponent = (View) mapFragment.getView().
                    findViewById(Integer.parseInt("1")).getParent();
            View locationButton = locationComponent.findViewById(Integer.parseInt("2"));
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
            // move the button to the bottom
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // The margins are in pixels: 30 on the right and 30 on the bottom.
            rlp.setMargins(0, 0, 30, 30);

            // Registered only after the permission check, so without location permission
            // onCameraMoveStarted is never called.
            googleMap.setOnCameraIdleListener(this);

            googleMap.setOnCameraMoveStartedListener(this);

            if (androidx.core.content.ContextCompat.checkSelfPermission(ViewCashMemoMapsListActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(ViewCashMemoMapsListActivity.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // GPS is preferred and network is the fallback. Both can return null, and the
            // camera is then left where it is.
            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Without a fix from either provider, lastLocation stays null and the camera keeps its
            // default position.
            if (lastLocation == null) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (lastLocation != null) {
                moveCameraToLocation(lastLocation);
            }
            // Set only when onCreate registered updates, which required fine permission at that
            // time.
            if (locationUpdatesRequested) {
                googleMap.setMyLocationEnabled(true);
                uiSettings.setMyLocationButtonEnabled(true);
            }
        } catch (NullPointerException ex) {
            android.util.Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", ex));
        } catch (IllegalStateException ex) {
            android.util.Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ex));
        } catch (SecurityException ex) {
            android.util.Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", ex));
        } catch (Exception ex) {
            android.util.Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", ex));
        }
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        android.util.Log.v("## onCameraMoveStarted", "## onCameraMoveStarted = " + reason);
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
                || reason == GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION) {
            // The zoom is read when the move starts, so it is the value before this move. For
            // example, a pinch from 15 to 17 leaves 15 here until the next move starts at 17.
            // Other reasons leave zoomLevel unchanged.
            zoomLevel = googleMap.getCameraPosition().zoom;
        }
    }
}
