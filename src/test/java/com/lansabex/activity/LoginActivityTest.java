package com.lansabex.activity;

import static com.lansabex.activity.SdsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.lansabex.activity.delivery_boy.NavigationDelBoyActivity;
import com.lansabex.activity.godown_keeper.LanteLorDashboardActivity;
import com.lansabex.activity.helper.HelperDashboardActivity;
import com.lansabex.service.MyFirebaseMessagingService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The SDS sign-in by mobile number: the OTP the server sent, typed in, opens the screens of the staff member's role. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void server() throws Exception {
        StubServer.ensureStarted();
    }

    static LoginActivity submit(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etMobileNo.setText(mobile);
        login.btnSubmit.performClick();
        return login;
    }

    /** The last OTP the server sent to the number. */
    static String sentOtp(String mobile) {
        List<JsonObject> sent = StubServer.get().store.find("sds_otps", "MobileNo", mobile);
        return sent.get(sent.size() - 1).get("OTP").getAsString();
    }

    /** Asks for the OTP, then types in the one sent. */
    static LoginActivity signIn(String mobile) {
        LoginActivity login = submit(mobile);
        waitFor(() -> login.attemptCount == 1);
        login.etOtp.setText(sentOtp(mobile));
        login.btnSubmit.performClick();
        return login;
    }

    @Test
    public void signInOpensTheScreensOfTheRole() {
        String[][] cases = {{"9876500501", NavigationDelBoyActivity.class.getName(), "501", NavigationDelBoyActivity.class.getName()},
                {"9876500401", LanteLorDashboardActivity.class.getName(), "401", LanteLorDashboardActivity.class.getName()},
                {"9876500801", HelperDashboardActivity.class.getName(), "801", LanteLorDashboardActivity.class.getName()}};
        for (String[] c : cases) {
            LoginActivity login = signIn(c[0]);
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            Intent next = shadowOf(login).getNextStartedActivity();
            assertEquals(c[1], next.getComponent().getClassName());
            SharedPreferences sds = RuntimeEnvironment.getApplication().getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
            assertEquals(c[2], sds.getString("StaffRefNo", ""));
            assertEquals("D100", sds.getString("DistributorId", ""));
            assertEquals(c[0], sds.getString("MobileNo", ""));
            // a push message opens the screen of the role signed in
            Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("sds@example").addData("Nick", "Trip").build());
            Notification n = shadowOf((NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
            assertEquals(c[3], shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }

    @Test
    public void theSignInWaitsForTheOtpSent() {
        LoginActivity login = submit("9876500501");
        waitFor(() -> login.attemptCount == 1);
        SharedPreferences sds = RuntimeEnvironment.getApplication().getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertEquals("", sds.getString("IsLogin", ""));
        login.etOtp.setText(sentOtp("9876500501"));
        login.btnSubmit.performClick();
        assertEquals(NavigationDelBoyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", sds.getString("IsLogin", ""));
    }

    @Test
    public void wrongOtpAndUnknownNumbersAreRefused() {
        // A number the server knows, of a staff member without an SDS role: the login waits for the OTP.
        LoginActivity login = submit("9876500201");
        waitFor(() -> login.attemptCount == 1);
        assertNull(shadowOf(login).peekNextStartedActivity());
        login.etOtp.setText("12");
        login.btnSubmit.performClick();
        assertEquals("Enter OTP", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        login.etOtp.setText(sentOtp("9876500201").equals("4321") ? "1234" : "4321");
        login.btnSubmit.performClick();
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid OTP", shadowOf(refused).getTitle().toString());
        assertNull(shadowOf(login).peekNextStartedActivity());

        // A short number is not sent; an unknown one is refused by the server.
        LoginActivity shortNumber = submit("98765");
        assertEquals("Enter valid mobile number", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        LoginActivity unknown = submit("9000000000");
        waitFor(() -> "Mobile number is not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, unknown.attemptCount);
        assertNull(shadowOf(shortNumber).peekNextStartedActivity());
    }
}
