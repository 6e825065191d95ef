package com.google.firebase.messaging;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.quateto.gsa2.R;

import app.callbacks.SendOtpRequest;
import app.database.SdsDatabase;
import app.offline.sync.RefreshTokenListener;
import helpers.VolleyHelper;
import network.NetworkUtils;
import session.SessionManager;

/**
 * The SDS session refresh (the app's own, kept in this package by the shrinker): refresh(context)
 * asks the server for a fresh token for the signed-in mobile number and staff number
 * (SendOtpRequest variant 4), behind a progress dialog; RefreshTokenListener stores the token and
 * reopens the dashboard of the stored role.
 */
public final class SessionRefresher {
    public final int kind;
    public Context context;
    public SessionManager session;
    public ProgressDialog progressDialog;
    /** The error log store. */
    public SdsDatabase logDatabase;

    public SessionRefresher(int kind) {
        this.kind = kind;
    }

    public final void refresh(Context context) {
        this.context = context;
        session = new SessionManager(context);
        logDatabase = new SdsDatabase(context, 6);
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getResources().getString(R.string.please_wait));
        progressDialog.setMessage(context.getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        this.progressDialog = progressDialog;
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            RequestQueue queue = VolleyHelper.getRequestQueue(context);
            queue.getCache().clear();
            RefreshTokenListener listener = new RefreshTokenListener(this);
            queue.add(new SendOtpRequest(this, Request.Method.POST, "https://api.example/sdsAPI/Login/SendOTPSMS/", listener, listener, 4));
        }
    }
}
