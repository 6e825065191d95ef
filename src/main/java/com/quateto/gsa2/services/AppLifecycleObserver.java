package com.quateto.gsa2.services;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Observes the whole process (registered by SurveyApplication on ProcessLifecycleOwner) and logs
 * when the app comes to the foreground and goes to the background.
 */
public class AppLifecycleObserver implements LifecycleObserver {

    private final Context context;

    public AppLifecycleObserver(Context context) {
        this.context = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        Log.d("AppLifecycleObserver", context.getPackageName() + " in foreground");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        Log.d("AppLifecycleObserver", context.getPackageName() + " in background");
    }
}
