package com.google.firebase.messaging;

import static com.lansabex.activity.SdsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.lansabex.activity.delivery_boy.NavigationDelBoyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** The SDS session refresh, reached by a stale token's session-expired dialog: a fresh token for the signed-in staff member, then the dashboard of the stored role. */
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
        SessionRefresher refused = new SessionRefresher(14);
        refused.refresh(screen);
        waitFor(() -> !refused.progressDialog.isShowing());
        assertEquals("expired", sds.getString("Token", ""));
        assertNull(shadowOf(screen).peekNextStartedActivity());

        // A stale token: the dashboard's call is refused (401), and the session-expired dialog's OK refreshes the session.
        sds.edit().putString("StaffRefNo", "502").putString("DistributorId", "D100").commit();
        NavigationDelBoyActivity home = Robolectric.buildActivity(NavigationDelBoyActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Session expired".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(NavigationDelBoyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(36, sds.getString("Token", "").length());
    }
}
