package com.quateto.gsa2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chooser leads to the PIN screen that fits the user, or to the fingerprint screen. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationChooserActivityTest {

    private Intent choose(Object pinCreated, int button) {
        Intent start = new Intent().putExtra("loginId", "9876543210");
        if (pinCreated instanceof Boolean) start.putExtra("isPinCreated", (Boolean) pinCreated);
        else start.putExtra("isPinCreated", (String) pinCreated);
        AuthenticationChooserActivity a = Robolectric.buildActivity(AuthenticationChooserActivity.class, start).setup().get();
        a.findViewById(button).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void pinButtonVerifiesAnExistingPinOrCreatesOne() {
        Intent verify = choose("true", R.id.btnPin);
        assertEquals(VerifyPinActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("9876543210", verify.getStringExtra("loginId"));
        assertEquals(PinCreationActivity.class.getName(), choose("false", R.id.btnPin).getComponent().getClassName());
        // MoreFragment passes the flag as a boolean
        assertEquals(VerifyPinActivity.class.getName(), choose(Boolean.TRUE, R.id.btnPin).getComponent().getClassName());
    }

    @Test
    public void fingerprintButtonPassesLoginAndPinFlag() {
        Intent fingerprint = choose(Boolean.FALSE, R.id.btnFingerprint);
        assertEquals(FingerprintActivity.class.getName(), fingerprint.getComponent().getClassName());
        assertEquals("false", fingerprint.getStringExtra("isPinCreated"));
        assertEquals("9876543210", fingerprint.getStringExtra("loginId"));
    }
}
