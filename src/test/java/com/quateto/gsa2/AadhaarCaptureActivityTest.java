package com.quateto.gsa2;

import static com.quateto.gsa2.EkycTestSupport.dialogMessage;
import static com.quateto.gsa2.EkycTestSupport.text;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.scl.rdservice.RdCaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** A listed consumer is looked up and verified by fingerprint through the RD service. */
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

    @Test
    public void fingerprintFromTheRdServiceIsVerified() {
        AadhaarCaptureActivity a = Robolectric.buildActivity(AadhaarCaptureActivity.class,
                new Intent().putExtra("cameFrom", "ekycList").putExtra("consumerNo", "104502")).setup().get();
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        waitFor(() -> text(a, R.id.tvConsName).equals("Sunita Devi"));
        assertEquals("XXXX-XXXX-8765", text(a, R.id.tvMaskAdhar));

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
    }
}
