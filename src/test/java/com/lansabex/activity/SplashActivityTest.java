package com.lansabex.activity;

import static com.lansabex.activity.SdsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lansabex.activity.godown_keeper.LanteLorDashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/** The SDS splash's next step: the mobile number the caller passes signs in, without one the SDS login opens. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NFC, Manifest.permission.INTERNET);
    }

    static SplashActivity start(String mobile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        if (mobile != null) intent.putExtra("MobileNumber", mobile);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return splash;
    }

    @Test
    public void passedNumberSignsInAndOpensTheRoleScreens() {
        SplashActivity splash = start("9876500401");
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LanteLorDashboardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("Y", RuntimeEnvironment.getApplication().getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).getString("IsLanteLor", ""));
    }

    @Test
    public void withoutANumberOrWithAnUnknownOneTheLoginOpens() {
        SplashActivity none = start(null);
        assertEquals(LoginActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
        SplashActivity unknown = start("9000000000");
        waitFor(() -> shadowOf(unknown).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(unknown).getNextStartedActivity().getComponent().getClassName());
    }
}
