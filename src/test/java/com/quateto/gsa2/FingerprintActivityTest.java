package com.quateto.gsa2;

import static com.quateto.gsa2.StartTestSupport.key;
import static com.quateto.gsa2.StartTestSupport.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.security.Security;

import keystore.AndroidKeyStoreStandIn;

/**
 * Fingerprint sign-in: the activity makes its key in the device key store (a stand-in here) and
 * starts the reader (Robolectric's stand-in fingerprint manager) with a cipher on it.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintActivityTest {

    private ShadowFingerprintManager reader;

    @Before
    public void device() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStoreStandIn());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        reader = org.robolectric.shadow.api.Shadow.extract(app.getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
    }

    private FingerprintActivity open() {
        return Robolectric.buildActivity(FingerprintActivity.class,
                new Intent().putExtra("loginId", "9876543210").putExtra("isPinCreated", "true")).setup().get();
    }

    @Test
    public void matchingFingerOpensHome() {
        FingerprintActivity a = open();
        reader.authenticationSucceeds();
        assertTrue(a.isFinishing());
        assertEquals(BottomNavigationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherFingerOrMissingReaderIsShown() {
        FingerprintActivity a = open();
        reader.authenticationFails();
        assertEquals("Fingerprint Authentication failed.", ((TextView) a.findViewById(R.id.errorText)).getText().toString());

        reader.setIsHardwareDetected(false);
        FingerprintActivity noReader = open();
        assertEquals(noReader.getString(R.string.fingerprint_sensor), ((TextView) noReader.findViewById(R.id.errorText)).getText().toString());
    }

    @Test
    public void resetForgetsProfileAndReturnsToSignIn() {
        profile().edit().putString(key(R.string.saved_mobile_no), "9876543210").commit();
        FingerprintActivity a = open();
        a.findViewById(R.id.btnReset).performClick();
        StartTestSupport.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertNull(profile().getString(key(R.string.saved_mobile_no), null));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
