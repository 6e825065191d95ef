package com.quateto.gsa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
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

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubserver.StubServer;

/** A consumer's safety check from the safety home: look-up, visit and location, consumer OTP, checklist, submit. */
@RunWith(RobolectricTestRunner.class)
public class SafetyInspectionActivityTest {

    private StubServer server;

    @Before
    public void signedInWithAFix() throws Exception {
        server = StubServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.ID2), "tok-safety-1")
                .putString(app.getString(R.string.saved_customer_code), "41234")
                .putString(app.getString(R.string.saved_mobile_no), "9900011122").commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.146);
        fix.setLongitude(79.088);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private SafetyInspectionActivity openFromHome() {
        SafetyInspectionHome home = Robolectric.buildActivity(SafetyInspectionHome.class).setup().get();
        home.findViewById(R.id.bt_aadhar).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SafetyInspectionActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SafetyInspectionActivity.class, next).setup().get();
    }

    private void lookUp(SafetyInspectionActivity a, String consumerNo) throws Exception {
        ((EditText) a.findViewById(R.id.etConsumerNo)).setText(consumerNo);
        a.findViewById(R.id.btnGetCustData).performClick();
    }

    @Test
    public void inspectsADueConsumerWithTheirOtp() throws Exception {
        SafetyInspectionActivity a = openFromHome();
        lookUp(a, "204604");
        TextView name = a.findViewById(R.id.tvCustName);
        Await.until(() -> name.getText().length() > 0);
        assertEquals("Gopal Das", name.getText().toString());
        assertEquals("01/07/2019", ((TextView) a.findViewById(R.id.tvlastmi)).getText().toString());

        a.findViewById(R.id.btn_house).performClick();
        a.findViewById(R.id.btn_geo).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View start = a.findViewById(R.id.btnStart);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        TextView otpSent = a.findViewById(R.id.tv_OtpMessage);
        Await.until(() -> otpSent.getText().length() > 0);
        // the checklist scrolls: its last row, the consent, is laid out instead of cut off below the window
        assertTrue(a.findViewById(R.id.radia_id_yes8).getHeight() > 0);
        JsonObject otp = server.store.first("safety_otps", "ConsumerNo", "204604");
        assertEquals("9812345604", otp.get("ConsumerMobileNo").getAsString());

        for (int id : new int[]{R.id.radio_id_yes1, R.id.radia_id_yes2, R.id.radia_id_no3, R.id.radia_id_yes4,
                R.id.radia_id_no6, R.id.radia_id_yes7, R.id.radia_id_yes9}) {
            a.findViewById(id).performClick();
        }
        ((TextView) a.findViewById(R.id.et_datePicker)).setText("August/2030");
        ((EditText) a.findViewById(R.id.etOTPNo)).setText(otp.get("OTP").getAsString());
        a.findViewById(R.id.btnSubmitData).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        JsonObject inspection = server.store.first("safety_inspections", "ConsumerNo", "204604");
        assertEquals(true, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()
                .endsWith(inspection.get("InspectionRefNo").getAsString()));
        assertEquals("N", inspection.get("IsHoseWithAnyCracks").getAsString());
        assertEquals("21.146", inspection.get("Latitude").getAsString());
        JsonObject consumer = server.store.first("consumers", "ConsumerNo", "204604");
        assertEquals(LocalDate.now().toString(), consumer.get("LastInspectionDate").getAsString());
        assertEquals("2030-08-01", consumer.get("SurakshaHoseValidity").getAsString());
    }

    @Test
    public void aWrongOtpIsRefusedAndNothingIsSaved() throws Exception {
        SafetyInspectionActivity a = openFromHome();
        lookUp(a, "204601");
        Await.until(() -> ((TextView) a.findViewById(R.id.tvCustName)).getText().length() > 0);
        a.findViewById(R.id.btn_house).performClick();
        a.findViewById(R.id.btn_geo).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        a.findViewById(R.id.btnStart).performClick();
        Await.until(() -> ((TextView) a.findViewById(R.id.tv_OtpMessage)).getText().length() > 0);
        for (int id : new int[]{R.id.radio_id_yes1, R.id.radia_id_yes2, R.id.radia_id_no3, R.id.radia_id_yes4,
                R.id.radia_id_no6, R.id.radia_id_yes7, R.id.radia_id_yes9}) {
            a.findViewById(id).performClick();
        }
        ((EditText) a.findViewById(R.id.etOTPNo)).setText("99999");
        a.findViewById(R.id.btnSubmitData).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, server.store.first("safety_inspections", "ConsumerNo", "204601"));
    }

    @Test
    public void aRecentlyInspectedConsumerIsNotDue() throws Exception {
        SafetyInspectionActivity a = openFromHome();
        lookUp(a, "204602");
        TextView name = a.findViewById(R.id.tvCustName);
        Await.until(() -> name.getText().length() > 0);
        assertEquals("Arjun Singh", name.getText().toString());
        assertEquals(LocalDate.now().minusMonths(3).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                ((TextView) a.findViewById(R.id.tvlastmi)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.btnStart).getVisibility());
    }
}
