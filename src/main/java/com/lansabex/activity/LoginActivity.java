/*
 * Shows the login screen: a mobile-number field, an OTP field, and submit and cancel buttons whose
 * text sizes scale with a width stored in SDS_PREF. Both buttons use LoginClickListener, told
 * apart by 0 for submit and 1 for cancel, and the two dialogs close through
 * LoginDialogDismissListener with 0 or 1. Fields such as signIn, sentOtp and attemptCount are
 * public and are not set in this class.
 */
package com.lansabex.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.LoginClickListener;
import app.callbacks.LoginDialogDismissListener;

import app.database.SdsDatabase;

import com.google.android.material.textfield.TextInputLayout;
import com.quateto.gsa2.R;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import session.SessionManager;

public class LoginActivity extends AppCompatActivity {
    public EditText etMobileNo;
    public EditText etOtp;
    public Typeface typeface;
    public TextView txtGenerateOtp;
    public TextView tvTitle;
    public Button btnSubmit;
    public Button btnCancel;
    public SdsDatabase otpService;
    public SharedPreferences prefs;
    public AlertDialog loadingDialog;
    public SessionManager loginService;
    public String savedMobile;
    /** The server's answer to the OTP request and the OTP it sent, kept until the code typed in matches it. */
    public JSONObject signIn;
    public String sentOtp;
    /**
     * Starts at 0; nothing in this class changes it.
     */
    public int attemptCount = 0;
    /**
     * Refers to this activity. It is set first in onCreate, before loginService is built with it.
     */
    public LoginActivity self;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        self = this;
        otpService = new SdsDatabase(LoginActivity.this, 6);
        loginService = new SessionManager(self);
        loadingDialog = new AlertDialog.Builder(LoginActivity.this).setMessage(getResources().getString(R.string.loading)).setCancelable(false).create();

        prefs = getSharedPreferences("SDS_PREF", MODE_PRIVATE);
        prefs.edit();

        typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        ImageView imgToolbarBack = (ImageView) findViewById(R.id.imgToolbarBack);
        imgToolbarBack.setVisibility(View.GONE);

        TextInputLayout layoutMobileNo = (TextInputLayout) findViewById(R.id.layoutMobileNo);
        TextInputLayout layoutOtp = (TextInputLayout) findViewById(R.id.layoutOtp);

        tvTitle = (TextView) findViewById(R.id.txt_toolbar_title);
        tvTitle.setText("Login");
        tvTitle.setTypeface(typeface);
        // Sizes are pixels taken as a fraction of the stored width: a width of 1080 gives
        // (int)(1080 * 0.05) = 54 px. With no stored width the size is 0.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.05));

        txtGenerateOtp = (TextView) findViewById(R.id.txtGenerateOtp);
        txtGenerateOtp.setTypeface(typeface);
        txtGenerateOtp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.045));

        etMobileNo = (EditText) findViewById(R.id.etMobileNo);
        // The mobile-number field always starts empty.
        etMobileNo.setText(null);
        etMobileNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.045));

        etOtp = (EditText) findViewById(R.id.etOtp);
        etOtp.setTypeface(typeface);
        etOtp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.045));

        btnSubmit = findViewById(R.id.buttonSubmit);
        btnSubmit.setTypeface(typeface);
        btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.05));
        btnSubmit.setOnClickListener(new LoginClickListener(LoginActivity.this, 0));

        btnCancel = findViewById(R.id.buttonCancel);
        btnCancel.setTypeface(typeface);
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.05));
        // Cancel is invisible but still takes up space, and it keeps its listener.
        btnCancel.setVisibility(View.INVISIBLE);
        btnCancel.setOnClickListener(new LoginClickListener(LoginActivity.this, 1));
    }

    /**
     * Back closes the screen directly with finish.
     */
    @Override
    public final void onBackPressed() {
        finish();
    }

    /**
     * Shows a non-cancelable alert whose OK button goes to listener variant 0. Any failure while
     * building or showing it is printed, not thrown.
     */
    public final void showAlert(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setTitle("Alert !");
            builder.setMessage(message);
            builder.setPositiveButton("OK", new LoginDialogDismissListener(LoginActivity.this, 0));
            builder.setCancelable(false);
            builder.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Works like showAlert but with a caller-given title and a success or failure icon, and OK
     * goes to variant 1. A null isSuccess fails on unboxing, and that failure is printed by the
     * catch.
     */
    public final void showDialog(String msg, String title, Boolean isSuccess) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(self);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setCancelable(false);
            builder.setIcon(isSuccess ? R.drawable.alert_success : R.drawable.alert_circle_48);
            builder.setPositiveButton("OK", new LoginDialogDismissListener(LoginActivity.this, 1));
            builder.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
