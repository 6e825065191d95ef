/*
 * Shows one consumer's position on a Google Map, using latitude and longitude strings plus name,
 * number and mobile taken from the launching Intent. onCreate stores those extras, wires the
 * toolbar's back navigation and asks the map fragment for its map. It then either requests
 * fine-location permission or starts GPS and network location updates. onMapReady runs after
 * onCreate; it configures the map, places a marker with an open info window at the parsed consumer
 * coordinates and centers the camera there at the stored zoom. The camera-move listener keeps that
 * zoom in step with gestures and API animations, and onCreate, onMapReady and the camera helper
 * log and swallow their exceptions.
 */
package com.quateto.gsa2.GMaps;

import logging.ErrorLogger;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.quateto.gsa2.PermissionUtils;
import com.quateto.gsa2.R;

import androidx.core.app.ActivityCompat;

public class ViewCashMemoMapsItemActivity extends BaseLocationActivity implements OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener, com.google.android.gms.location.LocationListener, View.OnClickListener {

    /**
     * Kept as a field because onMapReady needs its view to reach the map's inner controls.
     */
    CustomMapFragment mapFragment;
    Context context;

    MarkerOptions markerOptions;
    static private Toolbar toolbar;

    /**
     * Filled from Intent extras in onCreate; getStringExtra returns null for an absent key, so
     * these can be null despite the empty-string defaults.
     */
    String source = "", consumerName ="", consumerNumber = "", latitudeText = "", longitudeText = "", consumerMobile = "" ;
    private final int requestCode2 = 1;
    /**
     * Starting coordinates only; onMapReady replaces both by parsing latitudeText and
     * longitudeText before either is used.
     */
    double consumerLatitude = 17.4469, consumerLongitude = 78.3760;

    /**
     * Set to true only when onCreate already holds fine-location permission and registers for
     * updates; onMapReady reads it to decide whether to show the my-location button.
     */
    private boolean locationUpdatesStarted = false;

    private UiSettings uiSettings;
    /**
     * Holds the last known GPS fix, or the network fix if GPS has none, until moveCameraToLocation
     * overwrites it with the consumer's position.
     */
    Location currentLocation = null;
    private GoogleMap googleMap = null;
    TextView statusText;

    /**
     * Zoom passed to every camera move; 15 at start, then updated by onCameraMoveStarted.
     */
    float zoomLevel = 15.0f;

    /**
     * Ends the activity directly, so the toolbar arrow, the action bar home item and the back key
     * all just close the screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    public static boolean hasFineLocationPermission(Context context) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Static entry used by the toolbar lambda; it routes the click to the given activity's
     * navigateBack.
     */
    public static void handleNavigationClick(ViewCashMemoMapsItemActivity context, View view) {
        context.navigateBack(view);
    }

    private void navigateBack(View view) {
        onBackPressed();
    }

    /**
     * Stores the location as currentLocation and, only once the map is ready, jumps the camera
     * there without animation at zoomLevel; before onMapReady it just records the location.
     */
    private void moveCameraToLocation(Location location) {
        Log.v("## moveCameraToCurrentL", "## moveCameraToCurrentLocation Lat :" + location.getLatitude() + "##\n Long : " + location.getLongitude());
        try {
            currentLocation = location;
            if (googleMap != null) {
                LatLng latLng = new LatLng(currentLocation.getLatitude(),
                        currentLocation.getLongitude());
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel);
                googleMap.moveCamera(update);
            }
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));

        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch(Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_maps_item);
        context = this;
        try {
            Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
            setSupportActionBar(myToolbar);
            androidx.appcompat.app.ActionBar ab = getSupportActionBar();
            if (ab != null)
                ab.setTitle(getResources().getString(R.string.consumer_location));



            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The arrow goes through handleNavigationClick, navigateBack and onBackPressed to
            // finish.
            myToolbar.setNavigationOnClickListener(view -> handleNavigationClick(this, view));



            // Created empty here and filled in onMapReady once the coordinates are parsed.
            markerOptions = new MarkerOptions();



            Intent intentValue = getIntent();
            source = intentValue.getStringExtra("source");
            consumerName = intentValue.getStringExtra("consName");
            consumerNumber = intentValue.getStringExtra("consNumber");
            latitudeText = intentValue.getStringExtra("consLatitude");
            // The sender must use these exact keys, including consLongitute, or the matching field
            // stays null.
            longitudeText = intentValue.getStringExtra("consLongitute");
            consumerMobile = intentValue.getStringExtra("consMobile");

            mapFragment = (CustomMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            // The map arrives later in onMapReady, after onCreate returns, so the extras above are
            // already read when it runs.
            mapFragment.getMapAsync(this);
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Without fine permission only the request is made, with id 1, and no updates start
            // here; with it, both GPS and network providers report to this activity using the time
            // and distance values from the base class.
            if (!hasFineLocationPermission(this)) {
                requestLocationPermission(1);
            } else {
                locationManager.requestLocationUpdates(LocationManager
                        .GPS_PROVIDER, locationMinTime, locationMinDistance, this);
                locationManager.requestLocationUpdates(LocationManager
                        .NETWORK_PROVIDER, locationMinTime, locationMinDistance, this);
                locationUpdatesStarted = true;
            }
        } catch (NullPointerException e) {

            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));

        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch(Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            this.googleMap = googleMap;
            uiSettings =
                    googleMap.getUiSettings();
            // Map settings are sent as direct transactions to the map delegate
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            // Returns when neither fine nor coarse location is granted, so no marker or camera
            // move happens in that case.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission
                    .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission
                            .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                return;
            }
            googleMap.setMyLocationEnabled(true);
            googleMap.setTrafficEnabled(false);
            googleMap.setIndoorEnabled(false);
            googleMap.setBuildingsEnabled(true);

            LocationRequest request = LocationRequest.create();
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            View mapView = mapFragment.getView();

            // Finds the view with id 1 inside the map view, goes to its parent, finds the view
            // with id 2 under it and moves that view from the top to the bottom of its
            // RelativeLayout with 30-pixel right and bottom margins. A missing view throws
            // NullPointerException, which skips everything below, including the marker.
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) ((View) mapView.findViewById(Integer.parseInt("1")).getParent())
                    .findViewById(Integer.parseInt("2")).getLayoutParams();
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            rlp.setMargins(0, 0, 30, 30);


            this.googleMap.setOnCameraIdleListener(this);
            this.googleMap.setOnCameraMoveStartedListener(this);


            if (androidx.core.content.ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && androidx.core.content.ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                return;
            }

            // Prefers the last GPS fix and falls back to the network fix; both may be null.
            this.currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (currentLocation == null) {
                currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            // A null string throws NullPointerException and a malformed one NumberFormatException;
            // either is caught below and the map is left without a marker.
            consumerLatitude = Double.parseDouble(latitudeText);
            consumerLongitude = Double.parseDouble(longitudeText);
            markerOptions.position(new LatLng( consumerLatitude, consumerLongitude));
            markerOptions.title("" + consumerName);
            // With a mobile the snippet joins both, so number 1234 and mobile 9876 give "1234,
            // 9876"; without one it is the number alone. String concatenation turns a null name or
            // number into the text null.
            markerOptions.snippet((consumerMobile != null) ? consumerNumber +", "+ consumerMobile : "" + consumerNumber);
            markerOptions.visible(true);


            Marker marker = this.googleMap.addMarker(markerOptions);
            // Opening the info window at once shows the name and snippet without a tap.
            marker.showInfoWindow();
            // The consumer point is wrapped in a Location so moveCameraToLocation can center on
            // it; the provider name is only a label here.
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(consumerLatitude);
            location.setLongitude(consumerLongitude);
            moveCameraToLocation(location);

            // The my-location button appears only when updates were started in onCreate.
            if (locationUpdatesStarted)
            {
                googleMap.setMyLocationEnabled(true);
                uiSettings.setMyLocationButtonEnabled(true);
            }
        } catch (NullPointerException e) {

            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));

        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch(Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }

    }

    @Override
    public void onCameraMoveStarted(int reason) {
        Log.v("## onCameraMoveStarted", "## onCameraMoveStarted = " + reason);

        // Only for a gesture or an API animation is the map's current value copied into
        // zoomLevel. Other camera moves keep the previous zoom.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
                || reason == GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION) {
            // googleMap is assigned before this listener is registered in onMapReady, so it is
            // non-null here; the zoom read is the one at the moment movement starts.
            this.zoomLevel = googleMap.getCameraPosition().zoom;
        }
    }

    /**
     * Registered in onMapReady but takes no action when the camera stops.
     */
    @Override
    public void onCameraIdle() {

    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home finishes the activity, then falls through to the superclass handler, whose
            // result is returned.
            case android.R.id.home:
                onBackPressed();


        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Asks only for fine location. It shows the rationale dialog when a rationale is due,
     * otherwise it requests directly. requestId is passed through unchanged.
     */
    public void requestLocationPermission(int requestId) {
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;

        // True when the user has denied the permission before without choosing not to be asked
        // again.
        boolean shouldProvide = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        if (shouldProvide) {
            PermissionUtils.RationaleDialog.newInstance(requestId, false).show(getSupportFragmentManager(), "dialog");

        } else {
            PermissionUtils.requestPermission(this, requestId, permission, false);
        }
    }


}
