package com.quateto.gsa2.GMaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.StandInMapHost;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** One consumer's position on the map, as the cash-memo lists open it. */
@RunWith(RobolectricTestRunner.class)
public class ViewCashMemoMapsItemActivityTest {

    @Before
    public void grantLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(12.9);
        device.setLongitude(77.6);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(device);
    }

    private GoogleMap open(String lat, String lng, String mobile) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewCashMemoMapsItemActivity.class)
                .putExtra("source", "cashmemo").putExtra("consName", "Asha Devi").putExtra("consNumber", "704512")
                .putExtra("consLatitude", lat).putExtra("consLongitute", lng).putExtra("consMobile", mobile);
        ViewCashMemoMapsItemActivity activity = Robolectric.buildActivity(ViewCashMemoMapsItemActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Field f = ViewCashMemoMapsItemActivity.class.getDeclaredField("googleMap");
        f.setAccessible(true);
        return (GoogleMap) f.get(activity);
    }

    @Test
    public void placesTheConsumerAndCentresOnIt() throws Exception {
        GoogleMap map = open("17.4469", "78.3760", "9876500011");
        StandInMapHost.MapState state = StandInMapHost.state(map);
        assertEquals(1, state.markers.size());
        MarkerOptions marker = state.markers.get(0);
        assertEquals(17.4469, marker.getPosition().latitude, 1e-9);
        assertEquals("Asha Devi", marker.getTitle());
        assertEquals("704512, 9876500011", marker.getSnippet());
        assertEquals(17.4469, state.camera.target.latitude, 1e-9);
        assertEquals(15f, state.camera.zoom, 0f);
        assertTrue(state.listeners.containsKey("setOnCameraMoveStartedListener"));
    }

    @Test
    public void withoutMobileTheSnippetIsTheNumberAlone() throws Exception {
        GoogleMap map = open("17.50", "78.40", null);
        assertEquals("704512", StandInMapHost.state(map).markers.get(0).getSnippet());
    }

    @Test
    public void locationUpdatesReachTheBaseAndGpsOffIsPrompted() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open("17.4469", "78.3760", "9876500011");
        assertEquals("Please enable GPS", ShadowToast.getTextOfLatestToast());
        Location moved = new Location(LocationManager.NETWORK_PROVIDER);
        moved.setLatitude(13.1);
        moved.setLongitude(80.2);
        shadowOf(lm).simulateLocation(moved);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13.1, BaseLocationActivity.latitude, 1e-9);
        assertEquals(80.2, BaseLocationActivity.longitude, 1e-9);
    }

    private static void moveTo(double lat, double lng) {
        Location moved = new Location(LocationManager.NETWORK_PROVIDER);
        moved.setLatitude(lat);
        moved.setLongitude(lng);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(moved);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aClosedScreenGetsNoMoreUpdates() {
        Robolectric.buildActivity(ViewCashMemoMapsItemActivity.class).setup().pause().stop().destroy();
        moveTo(13.1, 80.2);
        assertEquals(12.9, BaseLocationActivity.latitude, 1e-9);
    }

    @Test
    public void updatesStartOnceLocationIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BaseLocationActivity.latitude = 0;
        ViewCashMemoMapsItemActivity activity = Robolectric.buildActivity(ViewCashMemoMapsItemActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(1338, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        moveTo(13.1, 80.2);
        assertEquals(13.1, BaseLocationActivity.latitude, 1e-9);
    }

    @Test
    public void unreadableCoordinatesPlaceNoMarker() throws Exception {
        GoogleMap map = open("17.4x", "78.3760", "9876500011");
        assertEquals(0, StandInMapHost.state(map).markers.size());
        assertEquals(0, StandInMapHost.state(map).cameraMoves.size());
    }
}
