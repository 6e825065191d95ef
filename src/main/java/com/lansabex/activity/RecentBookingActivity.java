/*
 * Shows the bookings passed in the launching intent as custom markers on a Google map. onCreate
 * reads the serialized booking list and new-booking flag, takes the device position from
 * LocationTracker when it is available, and turns each booking's coordinates into an entry in
 * latLngs before asking for the map asynchronously. onMapReady later reads latLngs and newBooking
 * to draw one bitmap marker per point, then installs the map listeners, so both fields must be
 * filled before the map request.
 */
package com.lansabex.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.SdsScreenListener;

import app.callbacks.RecentBookingCallback;
import app.model.BookingModel;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.quateto.gsa2.R;

import utils.BitmapDescriptors;

import java.util.ArrayList;

import location.LocationTracker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;



import logging.ErrorLogger;

public class RecentBookingActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapLoadedCallback {
   public ArrayList responseList;
   public LocationTracker locationHelper;
   public ArrayList<LatLng> latLngs;
   public Double longitude;
   public Double latitude;
   public CardView cardView;
   public GoogleMap googleMap;
   /**
    * Chooses the marker layout in onMapReady and stays false when the intent omits "isNewBooking".
    */
   public boolean newBooking = false;

   /**
    * Both coordinates start at 0.0, so they are non-null when the tracker cannot supply a
    * location.
    */
   public RecentBookingActivity() {
      Double zero = Double.valueOf(0.0D);
      this.latitude = zero;
      this.longitude = zero;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_recent_booking);

      // Any exception while reading the extras is printed and swallowed, leaving the fields at
      // their earlier values.
      try {
         this.responseList = (ArrayList)this.getIntent().getSerializableExtra("responseList");
         this.newBooking = this.getIntent().getBooleanExtra("isNewBooking", false);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.cardView = (CardView)this.findViewById(R.id.card_view);
      TextView consumerNameView = (TextView)this.findViewById(R.id.consumerNameAllotted);
      TextView consumerNoView = (TextView)this.findViewById(R.id.txtConsumerNo);
      TextView areaNameView = (TextView)this.findViewById(R.id.txtAreaName);
      TextView addressView = (TextView)this.findViewById(R.id.delAddressAllotted);
      TextView mobileNumberView = (TextView)this.findViewById(R.id.delMobileNumberValue);
      TextView expectedDateView = (TextView)this.findViewById(R.id.delExpectedDelDateValue);
      this.latLngs = new ArrayList<>();
      LocationTracker tracker = new LocationTracker(this);
      this.locationHelper = tracker;
      // The coordinates are overwritten only when the tracker reports that it can get a location;
      // otherwise they keep 0.0.
      if (tracker.canGetLocation) {
         this.latitude = this.locationHelper.getLatitude();
         this.longitude = this.locationHelper.getLongitude();
      }

      System.out.println("ResponseList size:-" + this.responseList.size());
      for (Object booking : this.responseList) {
         ErrorLogger.log(booking);
         // Each element is cast to BookingModel and its string coordinates are parsed, so "12.5"
         // and "77.6" become LatLng(12.5, 77.6); a non-numeric value throws NumberFormatException.
         this.latLngs.add(new LatLng(Double.parseDouble(((BookingModel)booking).latitude), Double.parseDouble(((BookingModel)booking).longitude)));
      }

      // getMapAsync calls onMapReady later with this activity as the callback, after latLngs is
      // already built; any failure here is rethrown unchecked.
      try {
         ((MapFragment)this.getFragmentManager().findFragmentById(R.id.mapGoogle)).getMapAsync(this);
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   @Override
   public final void onMapReady(GoogleMap map) {
      this.googleMap = map;
      ArrayList<LatLng> points = this.latLngs;
      // With an empty list no markers are added, but the listeners below are still registered.
      if (points != null && points.size() > 0) {
         for (int i = 0; i < this.latLngs.size(); i++) {
            MarkerOptions options = new MarkerOptions();
            LatLng point = this.latLngs.get(i);
            options.position(new LatLng(point.latitude, point.longitude));
            // The title joins the two coordinates with a bar, for example "12.5|77.6".
            options.title(String.valueOf(this.latLngs.get(i).latitude) + "|" + String.valueOf(this.latLngs.get(i).longitude));
            Context context = this.getApplicationContext();
            // The dark blue layout is the default; new bookings get the blue one.
            int layout = R.layout.custom_marker_layout_dark_blue;
            if (this.newBooking) {
               layout = R.layout.custom_marker_layout_blue;
            }

            View markerView = LayoutInflater.from(context).inflate(layout, (ViewGroup)null);
            ImageView markerIcon = (ImageView)markerView.findViewById(R.id.image_marker_icon);
            TextView markerNumber = (TextView)markerView.findViewById(R.id.text_marker_number);
            markerNumber.setVisibility(View.GONE);
            // Render the inflated marker layout into a bitmap for the marker icon
            markerView.measure(0, 0);
            // measure(0, 0) passes unspecified specs, so the view takes its natural size, which
            // sets the bitmap size; without it the size is zero and createBitmap rejects it.
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(markerView.getMeasuredWidth(), markerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            markerView.draw(canvas);
            options.icon(BitmapDescriptors.fromBitmap(bitmap));
            this.googleMap.addMarker(options);
         }
      }

      // Register the map-loaded and marker-click callbacks on the map
      this.googleMap.setOnMapLoadedCallback(new SdsScreenListener(7, this));
      // Camera moves and marker clicks are handled by two separate RecentBookingCallback
      // instances.
      this.googleMap.setOnCameraMoveListener(new RecentBookingCallback(this));
      this.googleMap.setOnMarkerClickListener(new RecentBookingCallback(this));
   }

   @Override
   public final void onMapLoaded() {
   }

   @Override
   public final boolean onMarkerClick(Marker marker) {
      // Returning false leaves the map's default marker-click behaviour in place.
      return false;
   }
}
