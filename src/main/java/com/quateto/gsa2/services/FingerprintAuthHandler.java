package com.quateto.gsa2.services;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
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
    private CancellationSignal cancellationSignal;

    public FingerprintAuthHandler(Context context, Intent nextIntent) {
        this.context = context;
        this.nextIntent = nextIntent;
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        cancellationSignal = new CancellationSignal();
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    /** Disarms the reader; FingerprintActivity calls this when it is destroyed. */
    public void stopAuth() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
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
