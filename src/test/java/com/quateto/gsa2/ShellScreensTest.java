package com.quateto.gsa2;

import static com.quateto.gsa2.StartTestSupport.key;
import static com.quateto.gsa2.StartTestSupport.profile;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** Language, notifications, the upgrade check, the session time-out and the older home screens. */
@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {

    @Before
    public void signedIn() throws Exception {
        JsonObject session = new JsonObject();
        session.addProperty("uuid", "shell-session");
        session.addProperty("mobileNo", "9876543210");
        StubServer.ensureStarted().store.add("start_sessions", session);
        profile().edit().putString(key(R.string.saved_mobile_no), "9876543210")
                .putString(key(R.string.ID2), "shell-session")
                .putString(key(R.string.role_code), "D")
                .putString(key(R.string.saved_customer_code), "41000100").commit();
    }

    @Test
    public void chosenLanguageIsKeptAndHomeReopens() {
        LanguageSettingActivity a = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        ((Spinner) a.findViewById(R.id.spinnerLanguage1)).setSelection(6);
        a.findViewById(R.id.btnSubmit).performClick();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("mr", app.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).getString("language", null));
        assertEquals("मराठी", profile().getString(key(R.string.saved_language_preference), null));
        Intent next = shadowOf(a).getNextStartedActivity();
        while (next != null && !BottomNavigationActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(a).getNextStartedActivity();
        }
        assertNotNull(next);
    }

    @Test
    public void notificationsOfTheDistributorAreListed() {
        NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Safety week starts on Monday", list.getAdapter().getItem(0));

        profile().edit().putString(key(R.string.ID2), "lapsed").commit();
        NotificationActivity expired = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        waitFor(expired::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upgradeCheckAnnouncesNewerVersion() throws Exception {
        Intent request = new Intent().putExtra("myRequest", "http://localhost:8089/gsa/rest/AutoUpgrade/getInfoNew");
        AutoUpgradeService service = Robolectric.setupService(AutoUpgradeService.class);
        service.onHandleIntent(request);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        JSONObject reply = new JSONObject(sent.get(sent.size() - 1).getStringExtra("myResponseMessage"));
        assertTrue(reply.getBoolean("success"));
        assertEquals("", reply.getString("message"));

        JsonObject newer = new JsonObject();
        newer.addProperty("versionCode", 73);
        newer.addProperty("versionName", "8.3");
        newer.addProperty("whatsNew", "faster sync");
        StubServer.get().store.add("start_app_versions", newer);
        service.onHandleIntent(request);
        sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(AutoUpgradeService.PROCESS_RESPONSE, sent.get(sent.size() - 1).getAction());
        assertTrue(new JSONObject(sent.get(sent.size() - 1).getStringExtra("myResponseMessage")).getString("message").contains("8.3"));
    }

    @Test
    public void idleSessionTimesOutToHomeOrSignIn() {
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        AlertDialog timeout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Session Timeout, Redirecting to menu screen.", shadowOf(timeout).getMessage().toString());
        StartTestSupport.press(timeout, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(BottomNavigationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        profile().edit().clear().commit();
        BaseActivity signedOut = Robolectric.buildActivity(BaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        StartTestSupport.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkReceiversWarnWhenOffline() {
        Context app = RuntimeEnvironment.getApplication();
        java.util.Set<String> none = new java.util.HashSet<>();
        profile().edit().putStringSet(key(R.string.saved_customer_villagecodes), none)
                .putStringSet(key(R.string.saved_customer_villagename), none)
                .putStringSet(key(R.string.saved_additional_menus), none).commit();
        Robolectric.buildActivity(HomeActivity1.class).setup();
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        Intent lost = new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(lost));
        int before = org.robolectric.shadows.ShadowToast.shownToastCount();
        app.sendBroadcast(lost);
        shadowOf(Looper.getMainLooper()).idle();
        // the manifest's ConnectivityReceiver and HomeActivity1's NetworkStatusReceiver both tell the user
        assertEquals(before + 2, org.robolectric.shadows.ShadowToast.shownToastCount());
        assertEquals("No Internet Connection", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityReportCountsTodaysDeliveries() {
        // a dealer of its own, so that the other parts' cash memo counts stay as they are
        profile().edit().putString(key(R.string.saved_customer_code), "41000900").commit();
        JsonObject memo = new JsonObject();
        memo.addProperty("DealerCode", "41000900");
        memo.addProperty("Status", "DELIVERED");
        memo.addProperty("CashMemoDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        StubServer.get().store.add("cashmemos", memo);
        JsonObject pending = memo.deepCopy();
        pending.addProperty("Status", "PENDING");
        StubServer.get().store.add("cashmemos", pending);
        DashboardReportsActivity a = Robolectric.buildActivity(DashboardReportsActivity.class).setup().get();
        android.widget.TextView daily = a.findViewById(R.id.tv_cashMemoDelDaily);
        waitFor(() -> daily.getText().length() > 0);
        assertEquals("1", daily.getText().toString());
    }

    @Test
    public void olderScreensOpen() {
        // the legacy home needs the villages as sets, which nothing in the program saves
        java.util.Set<String> villages = new java.util.HashSet<>(java.util.Arrays.asList("560011"));
        profile().edit().putStringSet(key(R.string.saved_customer_villagecodes), villages)
                .putStringSet(key(R.string.saved_customer_villagename), villages)
                .putStringSet(key(R.string.saved_additional_menus), new java.util.HashSet<>()).commit();
        assertNotNull(Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.btnSurvey));
        assertNotNull(Robolectric.buildActivity(HomeActivity1.class).setup().get().findViewById(R.id.gvImage_text));
        // the newer screens read the same keys as the '#'-joined text that MainActivity saves
        profile().edit().putString(key(R.string.saved_customer_villagecodes), "null#560011")
                .putString(key(R.string.saved_customer_villagename), "null#Hadapsar")
                .putString(key(R.string.saved_customer_distcode), "null#0412")
                .putString(key(R.string.saved_customer_statecode), "null#27").commit();
        assertNotNull(Robolectric.buildActivity(NewHomeActivity.class).setup().get().findViewById(R.id.nav_view));
        assertNotNull(Robolectric.buildActivity(DashboardActivity.class).setup().get().findViewById(R.id.btnHome));
        assertNotNull(Robolectric.buildActivity(ActivityNewMenu.class).setup().get().findViewById(R.id.bottom_navigation));
        assertNotNull(Robolectric.buildActivity(DashboardReportsActivity.class).setup().get().findViewById(R.id.tv_cashMemoDelDaily));
        assertNotNull(Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("menu_name", "Reports")).setup().get().findViewById(R.id.webView));
        Robolectric.buildActivity(BiometricActivity.class).setup();
    }
}
