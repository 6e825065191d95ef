package com.quateto.gsa2;

import static com.quateto.gsa2.StartTestSupport.key;
import static com.quateto.gsa2.StartTestSupport.profile;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A new PIN is typed twice, registered with the server and then opens the home shell. */
@RunWith(RobolectricTestRunner.class)
public class PinCreationActivityTest {

    private String mobile;

    @Before
    public void newUser() throws Exception {
        // a user of its own, so that the PIN it creates doesn't reach the other tests
        JsonObject user = StubServer.ensureStarted().store.first("start_users", "mobileNo", "9123456780").deepCopy();
        mobile = "90000" + (System.nanoTime() % 100000 + 100000) % 100000;
        user.addProperty("mobileNo", mobile);
        StubServer.get().store.add("start_users", user);
    }

    private PinCreationActivity enter(String pin, String again) {
        PinCreationActivity a = Robolectric.buildActivity(PinCreationActivity.class,
                new Intent().putExtra("loginId", mobile)).setup().get();
        ((EditText) a.findViewById(R.id.txtPin)).setText(pin);
        ((EditText) a.findViewById(R.id.txtVerifyPin)).setText(again);
        a.findViewById(R.id.gobutton).performClick();
        return a;
    }

    @Test
    public void createdPinSignsInAndServerKeepsIt() {
        PinCreationActivity a = enter("4321", "4321");
        waitFor(a::isFinishing);
        assertEquals(BottomNavigationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(mobile, profile().getString(key(R.string.saved_mobile_no), null));
        assertEquals("41000200", profile().getString(key(R.string.saved_customer_code), null));
        assertEquals("4321", StubServer.get().store.first("start_users", "mobileNo", mobile).get("pin").getAsString());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get(); // the stored session
        waitFor(again::isFinishing);
        Intent chooser = shadowOf(again).getNextStartedActivity();
        AuthenticationChooserActivity c = Robolectric.buildActivity(AuthenticationChooserActivity.class, chooser).setup().get();
        c.findViewById(R.id.btnPin).performClick();
        assertEquals(VerifyPinActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinTypedOfflineIsSentOnceOnline() {
        android.net.ConnectivityManager cm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        PinCreationActivity a = enter("4321", "4321");
        assertEquals("Please check your Internet Connection", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(wifi);
        a.findViewById(R.id.gobutton).performClick();
        waitFor(a::isFinishing);
        assertEquals("4321", StubServer.get().store.first("start_users", "mobileNo", mobile).get("pin").getAsString());
    }

    @Test
    public void shortOrUnequalPinIsNotSent() {
        PinCreationActivity a = enter("432", "432");
        assertEquals(a.getString(R.string.pin_must_be), ShadowToast.getTextOfLatestToast());
        enter("4321", "4322");
        assertEquals(a.getString(R.string.pin_dose_not), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(profile().getString(key(R.string.ID2), null));
    }
}
