package com.quateto.gsa2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

/**
 * Robolectric runs the app as this subclass (its "Test" name is looked up beside the manifest's
 * application). Each test gets a fresh main looper, so the app's one static progress dialog, left
 * showing by an earlier test, is forgotten before the next test starts, and the answers that the
 * app's one Volley queue still awaits for an earlier test's screens are dropped (they would reach
 * those screens during the next test and point the SDS session at their application). Each test
 * starts on Wi-Fi, not on Robolectric's default EDGE network, which the app reports as a slow link.
 * Robolectric has no platform handler under the app's uncaught-exception handler, so the app would end
 * the run for any throw on another thread. This one stands in for it: a throw on one of the JDK's HTTP
 * keep-alive threads, which read the stand-in server's connections after their caller is done and which a
 * device does not have, is printed and ends that thread only; any other thread still ends the run.
 */
public class TestSurveyApplication extends SurveyApplication implements TestLifecycleApplication {
    static {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                e.printStackTrace();
                if (!thread.getName().startsWith("Keep-Alive-")) System.exit(10);
            });
        }
    }

    @Override
    public void beforeTest(Method method) {
        try {
            Field progress = app.util.ProgressDialogHelper.class.getDeclaredField("progressDialog");
            progress.setAccessible(true);
            progress.set(null, null);
            Field queue = helpers.VolleyHelper.class.getDeclaredField("queue");
            queue.setAccessible(true);
            if (queue.get(null) != null) ((com.android.volley.RequestQueue) queue.get(null)).cancelAll(request -> true);
            org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                            android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
