/*
 * Application setup that applies the saved language, installs a process-wide handler for uncaught
 * exceptions, exposes the application's Resources through a static field and registers an
 * AppLifecycleObserver on the process lifecycle.
 */
package com.quateto.gsa2;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.quateto.gsa2.services.AppLifecycleObserver;

import app.util.LocaleHelper;

public class SurveyApplication extends Application {

    public static Resources appResources;
    @Override
    public void onCreate() {
        // The language comes from the "AppPreferences" file, defaulting to "en", and is applied
        // before super.onCreate.
        SharedPreferences prefs = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String selectedLanguage = prefs.getString("language", "en");
        LocaleHelper.setLocale(this, selectedLanguage);

        super.onCreate();

        // Every uncaught exception on any thread is passed to logCrash. The previously installed
        // handler is then called, or the process ends if there is none.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(@NonNull Thread t, @NonNull Throwable ex) {

                logCrash(t, ex);
                // previousHandler was captured before the replacement, so chaining reaches the
                // earlier handler instead of calling this one again.
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, ex);
                } else {
                    // killProcess ends the process at once; System.exit(10) runs only if
                    // killProcess returns.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(10);
                }
            }
        });

        // Set after super.onCreate, so the static field stays null until this point.
        appResources = getResources();

        // The observer receives this Application and is notified of lifecycle events for the whole
        // process rather than for single activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(
                new AppLifecycleObserver(this)
        );
    }

    public void logCrash(Thread t, Throwable e) {
        String stacktrace = Log.getStackTraceString(e);
        String message = e.getMessage();

        String deviceBrand = Build.BRAND;
        String deviceName = Build.DEVICE;
        String modelNumber = Build.MODEL;
        String id = Build.ID;
        String product = Build.PRODUCT;
        String androidVersion = Build.VERSION.RELEASE;
        String incrementalVersion = Build.VERSION.INCREMENTAL;
    }

}
