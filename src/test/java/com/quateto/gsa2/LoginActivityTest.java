package com.quateto.gsa2;

import static com.quateto.gsa2.StartTestSupport.key;
import static com.quateto.gsa2.StartTestSupport.press;
import static com.quateto.gsa2.StartTestSupport.profile;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Sign-in: staff by password, an employee for his distributor, a stored session, the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void server() throws Exception {
        StubServer.ensureStarted();
    }

    private LoginActivity signIn(String id, String password, boolean employee) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(SplashActivity2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        ((EditText) a.findViewById(R.id.txtMobileNo)).setText(id);
        ((EditText) a.findViewById(R.id.txtPassword)).setText(password);
        ((CheckBox) a.findViewById(R.id.chkEmployeeLogin)).setChecked(employee);
        a.findViewById(R.id.btnLogin).performClick();
        return a;
    }

    @Test
    public void staffSignsInAndChoosesAuthentication() {
        LoginActivity a = signIn("9876543210", "secret@1", false);
        waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AuthenticationChooserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9876543210", next.getStringExtra("loginId"));
        assertEquals("true", next.getStringExtra("isPinCreated"));
        assertEquals("D", profile().getString(key(R.string.role_code), null));
        assertEquals("41000100", profile().getString(key(R.string.saved_customer_code), null));
        assertEquals("N", profile().getString(key(R.string.is_employee_login), null));
        assertNotNull(profile().getString(key(R.string.ID2), null));

        profile().edit().clear().commit(); // signed out
        LoginActivity second = signIn("9123456780", "vle@2024", false);
        waitFor(second::isFinishing);
        assertEquals("false", shadowOf(second).getNextStartedActivity().getStringExtra("isPinCreated"));
        assertEquals("V", profile().getString(key(R.string.role_code), null));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity a = signIn("9876543210", "secret@2", false);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Invalid mobile number or password",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(a.isFinishing());
        assertNull(profile().getString(key(R.string.ID2), null));
    }

    @Test
    public void shortMobileNumberIsNotSent() {
        LoginActivity a = signIn("987654321", "secret@1", false);
        assertNotNull(((EditText) a.findViewById(R.id.txtMobileNo)).getError());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void employeeSignsInForMappedDistributor() {
        LoginActivity a = signIn("E5001", "emp#5001", true);
        waitFor(a::isFinishing);
        assertEquals("9876543210", shadowOf(a).getNextStartedActivity().getStringExtra("loginId"));
        assertEquals("Y", profile().getString(key(R.string.is_employee_login), null));
        assertEquals("M", profile().getString(key(R.string.role_code), null));
        assertEquals("9876543210", profile().getString(key(R.string.saved_mobile_no), null));
    }

    @Test
    public void storedSessionSkipsSignInUntilServerDropsIt() {
        LoginActivity first = signIn("9876543210", "secret@1", false);
        waitFor(first::isFinishing);
        shadowOf(first).getNextStartedActivity();

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(again::isFinishing);
        assertEquals(AuthenticationChooserActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        profile().edit().putString(key(R.string.ID2), "expired-session").commit();
        LoginActivity dropped = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> profile().getString(key(R.string.ID2), null) == null);
        assertFalse(dropped.isFinishing());
        assertEquals("9876543210", ((EditText) dropped.findViewById(R.id.txtMobileNo)).getText().toString());
    }

    @Test
    public void backAsksBeforeExit() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        a.getOnBackPressedDispatcher().onBackPressed();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }
}
