package com.google.firebase.messaging;

import static com.lansabex.activity.SdsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lansabex.activity.delivery_boy.NavigationDelBoyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The SDS session refresh: a fresh token for the signed-in staff member, then the dashboard of the stored role. */
@RunWith(RobolectricTestRunner.class)
public class SessionRefreshTest {

    @Test
    public void refreshStoresANewTokenAndReopensTheDashboard() throws Exception {
        StubServer.ensureStarted();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences sds = screen.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        // The staff number does not belong to the mobile number: the server refuses, the old token stays.
        sds.edit().putString("MobileNo", "9876500502").putString("StaffRefNo", "501").putString("RoleId", "5")
                .putString("Token", "expired").commit();
        v_2 refused = new v_2(14);
        refused.n(screen);
        waitFor(() -> !((android.app.ProgressDialog) refused.c).isShowing());
        assertEquals("expired", sds.getString("Token", ""));
        assertNull(shadowOf(screen).peekNextStartedActivity());

        sds.edit().putString("StaffRefNo", "502").commit();
        new v_2(14).n(screen);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(NavigationDelBoyActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(36, sds.getString("Token", "").length());
    }
}
