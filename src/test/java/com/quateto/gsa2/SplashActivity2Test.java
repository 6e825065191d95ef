package com.quateto.gsa2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The splash shows for 2 s and then finishes. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivity2Test {

    @Test
    public void splashFinishesAfterItsDelay() {
        ActivityController<SplashActivity2> c = Robolectric.buildActivity(SplashActivity2.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(c.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(c.get().isFinishing());
    }
}
