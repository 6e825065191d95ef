package com.quateto.gsa2.GMaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.StandInMapHost;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonObject;
import com.quateto.gsa2.Await;
import com.quateto.gsa2.DCOptionsActivity;
import com.quateto.gsa2.LoginActivity;
import com.quateto.gsa2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import stubserver.parts.CashMemo;

/** The dealer's pending cash memos on the map, opened from the delivery-confirmation menu. */
@RunWith(RobolectricTestRunner.class)
public class ViewCashMemoMapsListActivityTest {

    private static void memo(StubServer server, String dealer, String no, String name, String lat, String lng) {
        JsonObject m = CashMemo.memo(dealer, no, name, "98" + no + "00", "CM" + no, no, "1111", "CASH");
        m.addProperty("Latitude", lat);
        m.addProperty("Longitude", lng);
        server.store.add("cashmemos", m);
    }

    private static ViewCashMemoMapsListActivity open(String dealer, String token) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.saved_customer_code), dealer)
                .putString(app.getString(R.string.ID2), token)
                .putString(app.getString(R.string.role_code), "D")
                .putString(app.getString(R.string.saved_mobile_no), "9000000001").commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.14);
        here.setLongitude(79.08);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        DCOptionsActivity menu = Robolectric.buildActivity(DCOptionsActivity.class,
                new Intent().putExtra("DistributorCode", dealer)).setup().get();
        menu.findViewById(R.id.btnMapViewList).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(ViewCashMemoMapsListActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ViewCashMemoMapsListActivity.class, started).setup().get();
    }

    private static GoogleMap map(ViewCashMemoMapsListActivity a) {
        return ViewCashMemoMapsListActivity.getGoogleMap(a);
    }

    @Test
    public void placesEachConsumerWithCoordinates() throws Exception {
        StubServer server = StubServer.ensureStarted();
        memo(server, "D811", "811001", "Kamala Devi", "21.1458", "79.0882");
        memo(server, "D811", "811002", "No Fix Yet", "0", "0");
        memo(server, "D811", "811003", "Ramu Patil", "21.1602", "79.1010");
        ViewCashMemoMapsListActivity a = open("D811", "tok-811");
        Await.until(() -> map(a) != null && StandInMapHost.state(map(a)).markers.size() == 2);
        StandInMapHost.MapState state = StandInMapHost.state(map(a));
        // each row's own marker, though the screen reuses one MarkerOptions
        MarkerOptions first = state.markers.get(0);
        assertEquals("Kamala Devi", first.getTitle());
        assertEquals(21.1458, first.getPosition().latitude, 1e-9);
        MarkerOptions second = state.markers.get(1);
        assertEquals("Ramu Patil", second.getTitle());
        assertEquals("811003, 98811003" + "00", second.getSnippet());
        assertEquals(21.1602, second.getPosition().latitude, 1e-9);
        // the camera went to the device's fix
        assertEquals(21.14, state.camera.target.latitude, 1e-9);
        assertEquals(15f, state.camera.zoom, 0f);
        assertEquals(a.getString(R.string.consumer_location), ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void aLapsedSessionLeadsToTheLogin() throws Exception {
        StubServer.ensureStarted();
        ViewCashMemoMapsListActivity a = open("D812", "");
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        android.app.AlertDialog alert = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.session_expired), shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (login.getComponent() == null) login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app.getSharedPreferences(app.getString(R.string.preference_file_name), Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(0, StandInMapHost.state(map(a)).markers.size());
    }
}
