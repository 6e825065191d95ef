package com.quateto.gsa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** A consumer's Suraksha hose validity: look the consumer up, pick the month, save it. */
@RunWith(RobolectricTestRunner.class)
public class CaptureHoseTest {

    private StubServer server;

    @Before
    public void signedIn() throws Exception {
        server = StubServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.ID2), "tok-survey-1")
                .putString(app.getString(R.string.saved_customer_code), "41234")
                .putString(app.getString(R.string.saved_mobile_no), "9900011122").commit();
    }

    @Test
    public void looksUpTheConsumerAndSavesTheHoseValidity() throws Exception {
        CaptureHose activity = Robolectric.buildActivity(CaptureHose.class).setup().get();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.my_toolbar).getParent()).indexOfChild(activity.findViewById(R.id.my_toolbar))); // toolbar on top
        ((EditText) activity.findViewById(R.id.etConsumerNo)).setText("204601");
        activity.findViewById(R.id.btnGetCustData).performClick();
        TextView name = activity.findViewById(R.id.tvCustName);
        Await.until(() -> name.getText().length() > 0);
        assertEquals("Meena Kumari", name.getText().toString());
        assertEquals("15/03/2021", ((TextView) activity.findViewById(R.id.tvlastmi)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals("March/2023", ((TextView) activity.findViewById(R.id.et_datePicker)).getText().toString());
        ((TextView) activity.findViewById(R.id.et_datePicker)).setText("June/2031");
        activity.findViewById(R.id.btnSubmitHose).performClick();
        JsonObject consumer = server.store.first("consumers", "ConsumerNo", "204601");
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertEquals("2031-06-01", consumer.get("SurakshaHoseValidity").getAsString());
    }

    @Test
    public void inHindiTheLookedUpMonthIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit().putString("language", "hi").commit();
        JsonObject consumer = server.store.first("consumers", "ConsumerNo", "204601");
        String validity = consumer.get("SurakshaHoseValidity").getAsString();
        consumer.addProperty("SurakshaHoseValidity", "2023-03-31");
        java.util.Locale before = java.util.Locale.getDefault();
        try {
            CaptureHose activity = Robolectric.buildActivity(CaptureHose.class).setup().get();
            ((EditText) activity.findViewById(R.id.etConsumerNo)).setText("204601");
            activity.findViewById(R.id.btnGetCustData).performClick();
            TextView name = activity.findViewById(R.id.tvCustName);
            Await.until(() -> name.getText().length() > 0);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            activity.findViewById(R.id.btnSubmitHose).performClick();
            Await.until(() -> "2023-03-01".equals(consumer.get("SurakshaHoseValidity").getAsString()));
        } finally {
            java.util.Locale.setDefault(before);
            consumer.addProperty("SurakshaHoseValidity", validity);
        }
    }

    @Test
    public void aShortConsumerNumberIsNotLookedUp() {
        CaptureHose activity = Robolectric.buildActivity(CaptureHose.class).setup().get();
        ((EditText) activity.findViewById(R.id.etConsumerNo)).setText("20460");
        activity.findViewById(R.id.btnGetCustData).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) activity.findViewById(R.id.tvCustName)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
