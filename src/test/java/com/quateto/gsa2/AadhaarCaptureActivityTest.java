package com.quateto.gsa2;

import static com.quateto.gsa2.EkycTestSupport.dialogMessage;
import static com.quateto.gsa2.EkycTestSupport.row;
import static com.quateto.gsa2.EkycTestSupport.text;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.scl.rdservice.RdCaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubserver.StubServer;

/** A listed consumer is looked up, verified by fingerprint through the RD service or by OTP, and their eKYC submitted. */
@RunWith(RobolectricTestRunner.class)
public class AadhaarCaptureActivityTest {

    @Before
    public void signIn() throws Exception {
        EkycTestSupport.signIn();
    }

    private static void capture(AadhaarCaptureActivity a, Intent request, Intent deviceGets) {
        ActivityController<RdCaptureActivity> rd = Robolectric.buildActivity(RdCaptureActivity.class, new Intent(deviceGets)).setup();
        shadowOf(a).receiveResult(request, shadowOf(rd.get()).getResultCode(), shadowOf(rd.get()).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** A listed consumer of their own (a suspect with Aadhaar), opened and consenting to the check. */
    private static AadhaarCaptureActivity open(String consumerNo, String name) {
        return open(consumerNo, name, "SNSA_FAR");
    }

    private static AadhaarCaptureActivity open(String consumerNo, String name, String suspectFlag) {
        AadhaarCaptureActivity a = lookUp(consumerNo, name, suspectFlag);
        a.findViewById(R.id.cbAccept).performClick();
        return a;
    }

    /** A listed consumer of their own with the given suspect flag (none when null), looked up. */
    private static AadhaarCaptureActivity lookUp(String consumerNo, String name, String suspectFlag) {
        JsonObject c = row("consumers", "ConsumerNo", "104502").deepCopy();
        c.addProperty("ConsumerNo", consumerNo);
        c.addProperty("ConsumerName", name);
        c.addProperty("SuspectFlag", suspectFlag);
        c.addProperty("AadhaarAvailable", "TRUE");
        StubServer.get().store.add("consumers", c);
        AadhaarCaptureActivity a = Robolectric.buildActivity(AadhaarCaptureActivity.class,
                new Intent().putExtra("cameFrom", "ekycList").putExtra("consumerNo", consumerNo)).setup().get();
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        waitFor(() -> text(a, R.id.tvConsName).equals(name));
        return a;
    }

    /** The eKYC is submitted and the consumer's eKYC is done. */
    private static void submitted(AadhaarCaptureActivity a, int button, String consumerNo) {
        a.findViewById(button).performClick();
        waitFor(() -> dialogMessage().equals("eKYC updated"));
        assertEquals("DONE", row("consumers", "ConsumerNo", consumerNo).get("EKYCInfo").getAsString());
    }

    @Test
    public void fingerprintFromTheRdServiceIsVerified() {
        AadhaarCaptureActivity a = open("104511", "Kamla Devi");
        assertEquals("XXXX-XXXX-8765", text(a, R.id.tvMaskAdhar));

        a.findViewById(R.id.rbFingure).performClick();
        a.findViewById(R.id.btnCaptureFinger).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", request.intent.getAction());
        Intent noOptions = new Intent(request.intent);
        noOptions.removeExtra("PID_OPTIONS");
        capture(a, request.intent, noOptions);
        assertEquals("Device not ready/ Device not connected", dialogMessage());

        a.findViewById(R.id.btnCaptureFinger).performClick();
        Intent again = shadowOf(a).getNextStartedActivityForResult().intent;
        capture(a, again, again);
        waitFor(() -> dialogMessage().equals("Verified successfully"));
        submitted(a, R.id.btnSubmit, "104511");
    }

    @Test
    public void otpTypedInIsSentWithTheConfirm() {
        AadhaarCaptureActivity a = open("104512", "Gita Rani");
        ViewGroup form = (ViewGroup) a.findViewById(R.id.rgDeliveryAuthType).getParent();
        assertEquals(R.id.tvAuthTitle, form.getChildAt(form.indexOfChild(a.findViewById(R.id.rgDeliveryAuthType)) - 1).getId());
        a.findViewById(R.id.rbOTP).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        List<JsonObject> sent = StubServer.get().store.find("otps", "ConsumerNo", "104512");
        ((EditText) a.findViewById(R.id.eTEnterCode)).setText(sent.get(sent.size() - 1).get("OTP").getAsString());
        submitted(a, R.id.btnConfirm, "104512");
    }

    @Test
    public void addressUpdateIsSentWhenNoConsentBoxIsShown() {
        AadhaarCaptureActivity a = lookUp("104514", "Ravi Kumar", "DNSA_FAR");
        a.findViewById(R.id.cbAddress).performClick();
        ((EditText) a.findViewById(R.id.etaddress3)).setText("Near Temple");
        a.findViewById(R.id.btnSubmit).performClick();
        // sent: the stand-in answers that this consumer has no Aadhaar check yet
        waitFor(() -> dialogMessage().equals("Verify the Aadhaar first"));
    }

    @Test
    public void lookupReplyWithoutSuspectFlagShowsTheError() {
        lookUp("104515", "Rekha Sahu", null);
        waitFor(() -> dialogMessage().equals("Error occured, Try Again after sometime"));
    }

    @Test
    public void aadhaarNameAndAddressTicksAreSentWhenTheNameIsInsufficient() throws Exception {
        AadhaarCaptureActivity a = open("104513", "Suman Lata", "NAME_INSUFF");
        a.findViewById(R.id.cbAadharName).performClick();
        a.findViewById(R.id.cbAadharAddress).performClick();
        a.findViewById(R.id.btnConfirm).performClick();
        for (String flag : new String[]{"nameHasBeenUpdatedAsPerAadhar", "addressVerifiedAsPerUpdatedPOA"}) {
            java.lang.reflect.Field f = AadhaarCaptureActivity.class.getDeclaredField(flag);
            f.setAccessible(true);
            assertEquals(flag, "true", f.get(a));
        }
    }
}
