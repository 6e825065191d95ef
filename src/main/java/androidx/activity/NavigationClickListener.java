package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.volley.RequestQueue;
import com.lansabex.activity.LoginActivity;
import com.lansabex.activity.SplashActivity;

import app.callbacks.SendOtpRequest;
import app.callbacks.SplashResponseListener;
import helpers.VolleyHelper;
import network.NetworkUtils;

/**
 * The app's own runnable and toolbar handlers (kept in this package by the shrinker). Kind 18, the
 * SDS splash's next step: with the mobile number the caller passed and a network, the splash asks
 * the server for the OTP sign-in of that number (SendOtpRequest variant 1) and goes on by its
 * answer; without one it opens the SDS login. Kinds 12, 20 and 21: the toolbar's back.
 */
public final class NavigationClickListener implements Runnable, View.OnClickListener {
    public final int kind;
    public final Object owner;

    public NavigationClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        SplashActivity splash = (SplashActivity) owner;
        if (splash.isFinishing()) return;
        if (splash.mobileNumber == null || splash.mobileNumber.trim().isEmpty() || !NetworkUtils.isNetworkAvailable(splash)) {
            splash.startActivity(new Intent(splash, LoginActivity.class));
            splash.finish();
            return;
        }
        splash.loadingDialog.show();
        RequestQueue queue = VolleyHelper.getRequestQueue(splash);
        queue.getCache().clear();
        SplashResponseListener listener = new SplashResponseListener(splash);
        queue.add(new SendOtpRequest(splash, 1, "https://delivery.example/api/Login/SendOTPSMS/", listener, listener, 1));
    }

    @Override
    public final void onClick(View v) {
        ((Activity) owner).onBackPressed();
    }
}
