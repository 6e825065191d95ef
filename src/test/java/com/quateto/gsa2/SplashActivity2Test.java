package com.quateto.gsa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The start: the launcher is the sign-in, which shows the splash over itself once; the splash leaves after 2 s. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivity2Test {

    @Test
    public void launcherShowsSplashThatFinishesAfterItsDelay() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, launch).setup();
        Intent splashIntent = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(SplashActivity2.class.getName(), splashIntent.getComponent().getClassName());

        ActivityController<SplashActivity2> c = Robolectric.buildActivity(SplashActivity2.class, splashIntent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(c.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(c.get().isFinishing());
        assertFalse(login.get().isFinishing());

        // a sign-in screen rebuilt from its saved state (a turn of the device) shows no second splash
        login.recreate();
        assertNull(shadowOf(login.get()).getNextStartedActivity());
    }
}
