package com.quateto.gsa2.bottomnavigation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.quateto.gsa2.Await;
import com.quateto.gsa2.R;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The location tab of the home screen: look a consumer up and store where they are. */
@RunWith(RobolectricTestRunner.class)
public class ConsumerGeoFragmentTest {

    @Before
    public void signedInWithAFix() throws Exception {
        signIn();
    }

    /** Two consumers on the server, a dealer's session, and a location fix. */
    static void signIn() throws Exception {
        StubServer server = StubServer.ensureStarted();
        for (String[] c : new String[][]{{"306101", "Savitri Bai"}, {"306102", "Mohan Lal"}}) {
            if (server.store.first("consumers", "ConsumerNo", c[0]) != null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("ConsumerNo", c[0]);
            row.addProperty("ConsumerName", c[1]);
            row.addProperty("ConsumerMobileNo", "0");
            row.addProperty("ConsumerAddress", "4 Mill Lane");
            row.addProperty("UniqueConsumerId", "77" + c[0]);
            row.addProperty("DealerCode", "41000100");
            server.store.add("consumers", row);
        }
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.role_code), "D")
                .putString(app.getString(R.string.saved_customer_code), "41000100")
                .putString(app.getString(R.string.saved_customer_name), "Jyoti Gas")
                .putString(app.getString(R.string.saved_staffname), "Ravi")
                .putString(app.getString(R.string.saved_mobile_no), "9876543210")
                .putString(app.getString(R.string.ID2), "session-geo")
                .putBoolean(app.getString(R.string.pin_creation), true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.7196);
        fix.setLongitude(75.8577);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    static View shown(BottomNavigationActivity a) {
        a.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        return f.getView();
    }

    private static void lookUp(View v, String consumerNo) {
        ((EditText) v.findViewById(R.id.etConsumerNo)).setText(consumerNo);
        v.findViewById(R.id.btnGetCustData).performClick();
    }

    private static String latestMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage());
    }

    /** Finds the consumer, stores the device's fix for them, and refuses a number the server doesn't know. */
    static void capturesAndSaves(View v, String consumerNo, String name) throws Exception {
        lookUp(v, "30610");
        assertEquals("Please enter 6 digit Consumer Number", latestMessage());
        ShadowDialog.getLatestDialog().dismiss();
        lookUp(v, "306999");
        Await.until(() -> latestMessage().equals("Invalid Consumer No."));
        ShadowDialog.getLatestDialog().dismiss();
        assertNotEquals(View.VISIBLE, v.findViewById(R.id.btnCapture).getVisibility());

        lookUp(v, consumerNo);
        View capture = v.findViewById(R.id.btnCapture);
        Await.until(() -> capture.getVisibility() == View.VISIBLE);
        assertEquals(name, ((TextView) v.findViewById(R.id.tvCustName)).getText().toString());
        assertEquals("-", ((TextView) v.findViewById(R.id.tvCustNum)).getText().toString());
        capture.performClick();
        Await.until(() -> capture.getVisibility() == View.GONE);
        assertEquals("Consumer Details stored Successfully. ", latestMessage());
        JsonObject saved = StubServer.get().store.first("consumer_locations", "ConsumerNo", consumerNo);
        assertEquals("22.7196", saved.get("Latitude").getAsString());
        assertEquals("75.8577", saved.get("Longitude").getAsString());
    }

    @Test
    public void locationTabCapturesTheConsumersPosition() throws Exception {
        BottomNavigationActivity a = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_cap_location);
        View v = shown(a);
        assertEquals("Jyoti Gas (41000100) \nRavi (9876543210)", ((TextView) v.findViewById(R.id.tvDealerDetails)).getText().toString());
        capturesAndSaves(v, "306101", "Savitri Bai");
    }

    @Test
    public void aLaterTabWithoutAFixSendsNoEarlierOne() throws Exception {
        BottomNavigationActivity a = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new ConsumerGeoFragment()).commitNow();
        shown(a);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        a.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new ConsumerGeoFragment()).commitNow();
        View v = shown(a);
        lookUp(v, "306101");
        View capture = v.findViewById(R.id.btnCapture);
        Await.until(() -> capture.getVisibility() == View.VISIBLE);
        capture.performClick();
        assertEquals("Location not available. Please try again", latestMessage());
    }
}
