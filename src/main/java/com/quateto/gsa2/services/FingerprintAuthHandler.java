package com.quateto.gsa2.services;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quateto.gsa2.R;

/**
 * Listens to the fingerprint reader for FingerprintActivity: a match opens the intent it was
 * given and closes the screen, anything else is shown in its errorText.
 */
public class FingerprintAuthHandler extends FingerprintManager.AuthenticationCallback {

    private final Context context;
    private final Intent nextIntent;

    public FingerprintAuthHandler(Context context, Intent nextIntent) {
        this.context = context;
        this.nextIntent = nextIntent;
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        CancellationSignal cancellationSignal = new CancellationSignal();
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        cancelOnDestroy(cancellationSignal);
    }

    private void cancelOnDestroy(final CancellationSignal signal) {
        final Activity activity = (Activity) context;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    signal.cancel();
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        update("Fingerprint Authentication error\n" + errString);
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        update("Fingerprint Authentication help\n" + helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        update("Fingerprint Authentication failed.");
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        context.startActivity(nextIntent);
        ((Activity) context).finish();
    }

    private void update(String message) {
        TextView errorText = ((Activity) context).findViewById(R.id.errorText);
        errorText.setText(message);
    }
}
