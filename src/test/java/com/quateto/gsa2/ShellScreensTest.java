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
import com.google.gson.JsonParser;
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
        BottomNavigationActivity home = Robolectric.buildActivity(BottomNavigationActivity.class, next).setup().get();
        assertEquals("mr", home.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // English, the one entry without a native name, is said back and restores "en"
        LanguageSettingActivity again = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        ((Spinner) again.findViewById(R.id.spinnerLanguage1)).setSelection(0);
        again.findViewById(R.id.btnSubmit).performClick();
        assertEquals("English", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("en", app.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).getString("language", null));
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

    /** The legacy home screens read the villages as sets; the newer ones as the '#'-joined text MainActivity saves. */
    private static void villages(boolean legacy) {
        java.util.Set<String> set = new java.util.HashSet<>(java.util.Arrays.asList("560011"));
        if (legacy) {
            profile().edit().putStringSet(key(R.string.saved_customer_villagecodes), set)
                    .putStringSet(key(R.string.saved_customer_villagename), set)
                    .putStringSet(key(R.string.saved_additional_menus), new java.util.HashSet<>()).commit();
        } else {
            profile().edit().putString(key(R.string.saved_customer_villagecodes), "#560011")
                    .putString(key(R.string.saved_customer_villagename), "#Hadapsar")
                    .putString(key(R.string.saved_customer_distcode), "#0412")
                    .putString(key(R.string.saved_customer_statecode), "#27").commit();
        }
    }

    /** Runs the upgrade check that a home screen started; its reply comes back to that screen's receiver. */
    private static void runUpgradeCheck(android.app.Activity home) {
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(AutoUpgradeService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(AutoUpgradeService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void homeScreensAnnounceANewerVersion() {
        JsonObject older = new JsonObject();
        older.addProperty("versionCode", 70);
        older.addProperty("versionName", "8.0");
        older.addProperty("whatsNew", "first release");
        StubServer.get().store.add("start_app_versions", older);
        villages(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(home.findViewById(R.id.btnSync), home.findViewById(R.id.lblSync).getParent()); // the pending count stands in the Sync tile
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        runUpgradeCheck(home);
        waitFor(() -> !loading.isShowing());
        assertEquals(toasts, org.robolectric.shadows.ShadowToast.shownToastCount()); // the installed 8.2 is newer than 8.0

        JsonObject newer = older.deepCopy();
        newer.addProperty("versionCode", 73);
        newer.addProperty("versionName", "8.3");
        newer.addProperty("whatsNew", "faster sync");
        StubServer.get().store.add("start_app_versions", newer);
        villages(false);
        runUpgradeCheck(Robolectric.buildActivity(NewHomeActivity.class).setup().get());
        waitFor(() -> org.robolectric.shadows.ShadowToast.shownToastCount() > toasts);
        assertEquals("Version 8.3 is available: faster sync", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void webMenuOpensWebViewThatGoesBackOrTimesOut() {
        villages(false);
        profile().edit().putStringSet(key(R.string.saved_additional_menus), new java.util.HashSet<>(java.util.Arrays.asList(
                "Reports#http://localhost:8089/reports#WEBVIEW#Y", "Offers#http://localhost:8089/offers#WEBVIEW#N"))).commit();
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        android.view.Menu drawer = ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        shadowOf(home).getNextStartedService(); // the upgrade check
        for (int i = 0; i < drawer.size(); i++) {
            if ("Offers".contentEquals(drawer.getItem(i).getTitle())) ((androidx.appcompat.view.menu.MenuItemImpl) drawer.getItem(i)).invoke();
        }
        assertEquals(null, shadowOf(home).getNextStartedActivity()); // not marked to open online
        assertEquals("Please check your Internet Connection", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < drawer.size(); i++) {
            if ("Reports".contentEquals(drawer.getItem(i).getTitle())) ((androidx.appcompat.view.menu.MenuItemImpl) drawer.getItem(i)).invoke();
        }
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());

        // a device's networks carry their type names, which the screen counts by
        android.net.ConnectivityManager networks = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        for (android.net.NetworkInfo n : networks.getAllNetworkInfo()) {
            org.robolectric.util.ReflectionHelpers.setField(n, "mTypeName", n.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("Reports", a.getSupportActionBar().getTitle());
        org.robolectric.shadows.ShadowWebView page = shadowOf((android.webkit.WebView) a.findViewById(R.id.webView));
        assertEquals("http://localhost:8089/reports", page.getLastLoadedUrl());
        assertTrue(page.getWebViewClient() instanceof WebViewActivity.TelMailWebViewClient);
        assertNotNull(page.getJavascriptInterface("Android"));
        androidx.appcompat.widget.Toolbar bar = a.findViewById(R.id.my_toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick(); // the back arrow
        }
        assertEquals(BottomNavigationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // offline, the page says so; a screen left idle for 15 minutes goes back to the menu
        for (android.net.NetworkInfo n : networks.getAllNetworkInfo()) shadowOf(n).setConnectionStatus(android.net.NetworkInfo.State.DISCONNECTED);
        WebViewActivity offline = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("file:///android_asset/err.html", shadowOf((android.webkit.WebView) offline.findViewById(R.id.webView)).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        StartTestSupport.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        Intent menu = shadowOf(offline).getNextStartedActivity();
        assertEquals(BottomNavigationActivity.class.getName(), menu.getComponent().getClassName());
        assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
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
    public void timeoutRunsWhileStoppedButNotAfterDestroy() {
        // a screen left in the background still times out
        org.robolectric.android.controller.ActivityController<SessionTimeoutActivity> away = Robolectric.buildActivity(SessionTimeoutActivity.class).setup();
        away.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        AlertDialog timeout = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(timeout);
        assertEquals("Session Timeout, Redirecting to menu screen.", shadowOf(timeout).getMessage().toString());
        timeout.dismiss();

        // a destroyed screen (e.g. on rotation) shows nothing on its dead window
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(SessionTimeoutActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void networkReceiversWarnWhenOffline() {
        Context app = RuntimeEnvironment.getApplication();
        villages(true);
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
    public void networkReceiversStopTheUpgradeCheckWhenOffline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        Intent lost = new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        new ConnectivityReceiver().onReceive(app, lost);
        new NetworkStatusReceiver().onReceive(app, lost);
        for (int i = 0; i < 2; i++) {
            assertEquals(AutoUpgradeService.class.getName(), shadowOf((android.app.Application) app).getNextStoppedService().getComponent().getClassName());
        }
    }

    @Test
    public void activityReportCountsTheDealersEventsByTheirDay() {
        // a dealer of its own, so that the other parts' counts stay as they are
        profile().edit().putString(key(R.string.saved_customer_code), "41000900").commit();
        java.time.LocalDate today = java.time.LocalDate.now();
        String earlier = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1).toString(); // this month, not today
        JsonObject memo = new JsonObject();
        memo.addProperty("DealerCode", "41000900");
        memo.addProperty("Status", "DELIVERED");
        memo.addProperty("CashMemoDate", today.minusMonths(1).toString());
        memo.addProperty("DeliveryDate", today.toString());
        StubServer.get().store.add("cashmemos", memo);
        JsonObject check = new JsonObject();
        check.addProperty("DealerCode", "41000900");
        check.addProperty("InspectionDate", earlier);
        StubServer.get().store.add("safety_inspections", check);
        // a stove of its own and another dealer's hose, in the lines that the ARB sale screen sends
        for (String[] s : new String[][]{{"41000900", "L1", "LPG"}, {"41000901", "S1", "SURAKSHA"}}) {
            JsonObject sale = JsonParser.parseString(String.format("{'DealerCode':'%s','Lines':[{'ProductRefNo':'%s',"
                    + "'Quantity':'1','ReturnQuantity':'0','Type':'%s'}]}", (Object[]) s)).getAsJsonObject();
            sale.addProperty("SaleDate", today.toString());
            StubServer.get().store.add("arb_sales", sale);
        }
        DashboardReportsActivity a = Robolectric.buildActivity(DashboardReportsActivity.class).setup().get();
        android.widget.TextView daily = a.findViewById(R.id.tv_cashMemoDelDaily);
        waitFor(() -> daily.getText().length() > 0);
        assertEquals("1 0 1 0 1 1", daily.getText() + " " + text(a, R.id.tv_SafetyCheckDaily) + " "
                + text(a, R.id.tv_SafetyCheckMonthly) + " " + text(a, R.id.tv_lpgHoseMonthly) + " "
                + text(a, R.id.tv_stovesDaily) + " " + text(a, R.id.tv_stovesMonthly));
        // a month caption stands right before each monthly figure
        android.view.ViewGroup page = (android.view.ViewGroup) daily.getParent();
        assertEquals(page.indexOfChild(a.findViewById(R.id.tv_month2)) + 1, page.indexOfChild(a.findViewById(R.id.tv_cashMemoDelMonthly)));
    }

    private static String text(android.app.Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void olderScreensOpen() {
        // the legacy home needs the villages as sets, which nothing in the program saves
        villages(true);
        assertNotNull(Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.btnSurvey));
        // the grid shows all its tiles, not one row
        android.widget.GridView grid = Robolectric.buildActivity(HomeActivity1.class).setup().get().findViewById(R.id.gvImage_text);
        assertEquals(grid.getCount() - 1, grid.getLastVisiblePosition());
        villages(false);
        assertNotNull(Robolectric.buildActivity(NewHomeActivity.class).setup().get().findViewById(R.id.nav_view));
        assertNotNull(Robolectric.buildActivity(DashboardActivity.class).setup().get().findViewById(R.id.btnHome));
        assertNotNull(Robolectric.buildActivity(ActivityNewMenu.class).setup().get().findViewById(R.id.bottom_navigation));
        assertNotNull(Robolectric.buildActivity(DashboardReportsActivity.class).setup().get().findViewById(R.id.tv_cashMemoDelDaily));
        Robolectric.buildActivity(BiometricActivity.class).setup();
    }
}
