package com.quateto.gsa2;

import static com.quateto.gsa2.StartTestSupport.key;
import static com.quateto.gsa2.StartTestSupport.profile;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The PIN is checked by the server; a good one opens the home shell, a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class VerifyPinActivityTest {

    @Before
    public void server() throws Exception {
        StubServer.ensureStarted();
    }

    private VerifyPinActivity enter(String pin) {
        VerifyPinActivity a = Robolectric.buildActivity(VerifyPinActivity.class,
                new Intent().putExtra("loginId", "9876543210")).setup().get();
        ((EditText) a.findViewById(R.id.txtPin)).setText(pin);
        a.findViewById(R.id.gobutton).performClick();
        return a;
    }

    @Test
    public void rightPinOpensHome() {
        VerifyPinActivity a = enter("1234");
        waitFor(a::isFinishing);
        assertEquals(BottomNavigationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Mohan Lal", profile().getString(key(R.string.saved_staffname), null));
        assertNotNull(profile().getString(key(R.string.ID2), null));
    }

    @Test
    public void wrongOrShortPinIsRefused() {
        VerifyPinActivity shortPin = enter("12");
        assertNotNull(((EditText) shortPin.findViewById(R.id.txtPin)).getError());

        VerifyPinActivity a = enter("9999");
        Dialog securityCheck = ShadowDialog.getLatestDialog(); // shown where the device counts as rooted
        waitFor(() -> ShadowDialog.getLatestDialog() != securityCheck);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Invalid PIN", message.getText().toString());
        assertFalse(a.isFinishing());
        assertNull(profile().getString(key(R.string.ID2), null));
    }

    @Test
    public void developerOptionsAddTheSecurityWarning() {
        // the root check may already warn on the machine that runs this; developer options add a warning of their own
        int before = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(VerifyPinActivity.class, new Intent().putExtra("loginId", "9876543210")).setup();
        int plain = ShadowDialog.getShownDialogs().size() - before;
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        Robolectric.buildActivity(VerifyPinActivity.class, new Intent().putExtra("loginId", "9876543210")).setup();
        assertEquals(plain + 1, ShadowDialog.getShownDialogs().size() - before - plain);
        assertEquals("Access denied as developer mode is enabled or device is rooted.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
