package com.quateto.gsa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** A consumer's coordinates: look the consumer up and store the current fix for them. */
@RunWith(RobolectricTestRunner.class)
public class ConsumerLocationCaptureTest {

    private StubServer server;

    @Before
    public void signedInWithAFix() throws Exception {
        server = StubServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.ID2), "tok-geo-1")
                .putString(app.getString(R.string.saved_customer_code), "41234")
                .putString(app.getString(R.string.saved_mobile_no), "9900011122").commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.1523);
        fix.setLongitude(79.0711);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private ConsumerLocationCapture lookUp(String consumerNo) {
        ConsumerLocationCapture a = Robolectric.buildActivity(ConsumerLocationCapture.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.etConsumerNo)).setText(consumerNo);
        a.findViewById(R.id.btnGetCustData).performClick();
        return a;
    }

    @Test
    public void storesTheFixForTheConsumer() throws Exception {
        ConsumerLocationCapture a = lookUp("204603");
        View capture = a.findViewById(R.id.btnCapture);
        Await.until(() -> capture.getVisibility() == View.VISIBLE);
        assertEquals("Lakshmi Bai", ((TextView) a.findViewById(R.id.tvCustName)).getText().toString());
        assertEquals("Name", ((TextView) a.findViewById(R.id.lblCustName)).getText().toString());
        capture.performClick();
        JsonObject consumer = server.store.first("consumers", "ConsumerNo", "204603");
        Await.until(() -> consumer.has("Latitude"));
        assertEquals("21.1523", consumer.get("Latitude").getAsString());
        assertEquals("79.0711", consumer.get("Longitude").getAsString());
        Await.until(() -> capture.getVisibility() == View.GONE);
    }

    @Test
    public void anUnknownConsumerGetsNoCapture() throws Exception {
        ConsumerLocationCapture a = lookUp("999999");
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(a.findViewById(R.id.btnCapture).getVisibility() != View.VISIBLE);
        assertEquals(0, server.store.find("consumer_locations", "ConsumerNo", "999999").size());
    }
}
