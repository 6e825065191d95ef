/*
 * Shows a splash layout in the saved language and closes itself after a fixed delay. onCreate
 * applies the locale before super.onCreate, sets the layout, and then schedules a
 * DeferredActionRunnable with option 1. That runnable calls onTimeout and so finishSplash two
 * seconds later on the main thread.
 */
package com.quateto.gsa2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class SplashActivity2 extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Delay in milliseconds before the splash closes; 2000 gives two seconds.
     */
    private final int splashDelayMillis = 2000;

    // ---------------- Static methods ----------------
    // Called by runnable to finish splash
    public static void onTimeout(SplashActivity2 activity) {
        activity.finishSplash();
    }

    // ---------------- Private instance methods ----------------
    // Schedule finishing of splash screen
    private void scheduleFinish() {
        try {
            // Handler() binds to the current thread's Looper, so this must run on a thread that
            // has one, as onCreate does.
            final Handler handler = new Handler();
            handler.postDelayed(new DeferredActionRunnable(1, this), splashDelayMillis);
        } catch (NullPointerException npe) {
            // Failures while scheduling are only logged, so finishSplash is then never posted and
            // the splash stays open.
            Log.v("Null pointer Exception:", "## Error : " + npe);
        } catch (IllegalStateException ise) {
            Log.v("Illegal State Exception:", "## Error : " + ise);
        } catch (SecurityException se) {
            Log.v("Security Exception:", "## Error : " + se);
        } catch (Exception ex) {
            Log.v("## General Exception", "## Error : " + ex);
        }
    }

    // Finish splash activity
    private void finishSplash() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The language comes from the AppPreferences file rather than the default preferences that
        // PreferenceHelper uses, and falls back to en.
        SharedPreferences spDefault = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String language = spDefault.getString("language", "en");

        // The locale is set before super.onCreate and setContentView so the layout's resources
        // resolve in that language.
        app.util.LocaleHelper.setLocale(this, language);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Passing true keeps content inside the system bars instead of drawing behind them.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        scheduleFinish();
    }
}
