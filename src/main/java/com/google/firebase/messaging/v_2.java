package com.google.firebase.messaging;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.quateto.gsa2.R;

import app.callbacks.SendOtpRequest;
import app.database.SdsDatabase;
import app.offline.sync.RefreshTokenListener;
import helpers.VolleyHelper;
import network.NetworkUtils;
import session.SessionManager;

/**
 * The SDS session refresh (the app's own, kept in this package by the shrinker): n(context) asks
 * the server for a fresh token for the signed-in mobile number and staff number (SendOtpRequest
 * variant 4), behind a progress dialog; RefreshTokenListener stores the token and reopens the
 * dashboard of the stored role. a holds the context, b the session, c the progress dialog and d the
 * error log store.
 */
public final class v_2 {
    public final int kind;
    public Object a;
    public Object b;
    public Object c;
    public Object d;

    public v_2(int kind) {
        this.kind = kind;
    }

    public final void n(Context context) {
        a = context;
        b = new SessionManager(context);
        d = new SdsDatabase(context, 6);
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getResources().getString(R.string.please_wait));
        progressDialog.setMessage(context.getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        c = progressDialog;
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            RequestQueue queue = VolleyHelper.getRequestQueue(context);
            queue.getCache().clear();
            RefreshTokenListener listener = new RefreshTokenListener(this);
            queue.add(new SendOtpRequest(this, 1, "https://api.example/sdsAPI/Login/SendOTPSMS/", listener, listener, 4));
        }
    }
}
