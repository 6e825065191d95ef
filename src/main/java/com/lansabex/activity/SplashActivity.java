/*
 * Shows the splash screen with the app version, stores the screen width and height in the
 * "SDS_PREF" preferences, and then checks five permissions each time the activity starts. If any
 * of them is missing, all five are requested together with request code 112. When every permission
 * is granted, whether at once or in the result callback, a NavigationClickListener built with 18
 * and this activity is posted to run after one second. Otherwise a dialog that cannot be cancelled
 * offers only OK, which is handled by a SplashDialogClickListener.
 */
package com.lansabex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.activity.NavigationClickListener;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.SplashDialogClickListener;

import com.quateto.gsa2.R;

import androidx.core.app.ActivityCompat;

import app.database.SdsDatabase;

import androidx.core.content.ContextCompat;

import session.SessionManager;

public class SplashActivity extends AppCompatActivity {
    public SplashActivity activity;
    public Typeface fontTypeface;
    public SessionManager preferenceManager;
    public AlertDialog loadingDialog;
    public SdsDatabase errorLogger;
    public String initialValue = "0";
    public String unusedText;
    public String mobileNumber;
    public SharedPreferences prefs;
    public TextView versionTextView = null;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Copied from the "IsLanteLor" preference in onCreate, or empty when it is not set.
     */
    public String isLanteLor;
    public String unusedKey;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        activity = this;
        preferenceManager = new SessionManager(this);
        // This preference value is read and not kept.
        preferenceManager.context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).getString("IsDeliveryBoy", "");

        isLanteLor = preferenceManager.context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).getString("IsLanteLor", "");

        mobileNumber = getIntent().getStringExtra("MobileNumber");

        errorLogger = new SdsDatabase(activity, 6);

        loadingDialog = new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.loading))
                .setCancelable(false)
                .create();

        prefs = getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);

        prefsEditor = prefs.edit();

        // FONTS TYPEFACE
        fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        //To get Device Height and Width
        int deviceWidth = displayMetrics.widthPixels;
        int deviceHeight = displayMetrics.heightPixels;

        // The screen size in pixels is stored under "width" and "height"; commit writes it before
        // the width is read back below.
        prefsEditor.putInt("width", deviceWidth);
        prefsEditor.putInt("height", deviceHeight);

        prefsEditor.commit();

        versionTextView = (TextView) findViewById(R.id.txtVersionNo);
        versionTextView.setTypeface(fontTypeface);
        // The text size is 8% of the screen width in pixels; a 1080-pixel-wide screen gives 86.4,
        // cut to 86 px by the cast.
        versionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((prefs.getInt("width", 0)) * 0.08));

        PackageManager manager = this.getPackageManager();
        PackageInfo versionInfo = null;
        try {
            versionInfo = manager.getPackageInfo(
                    this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = versionInfo.versionName;

        versionTextView.setText("Version - "+ version);
    }

    @Override
    public final void onStart() {
        super.onStart();

        String[] permissions = new String[]{android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.NFC, android.Manifest.permission.INTERNET};
        boolean isNotRequested;
        if (!permissions.equals(null)) {
            isNotRequested = false;
            // The loop stops at the first permission that is not granted, since one missing
            // permission is enough to request all of them.
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this,
                        permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    isNotRequested = true;
                    break;
                }
            }
        } else {
            isNotRequested = false;
        }

        if (isNotRequested) {
            // 112 is the request code that onRequestPermissionsResult checks before acting.
            ActivityCompat.requestPermissions(this,
                    permissions,
                    112);
        } else {
            // The same one-second delayed step is posted here and after a fully granted request.
            new Handler().postDelayed(new NavigationClickListener(18, this), 1000);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 112) {
            // Every requested permission must be granted. A cancelled request
            // gives an empty array and shows the dialog.
            if (grantResults.length > 0
                    && allGranted(grantResults)) {
                new Handler().postDelayed(new NavigationClickListener(18, this), 1000);

            } else {
                AlertDialog.Builder alert_internet_disconnect = new AlertDialog.Builder(this);
                alert_internet_disconnect.setTitle("You must have to allow all Permissions");
                // Setting Positive "OK" Button
                alert_internet_disconnect.setPositiveButton("OK", new SplashDialogClickListener(this, 0));
                alert_internet_disconnect.setCancelable(false);
                AlertDialog alertDialog1 = alert_internet_disconnect.show();
            }
        }
    }

    /**
     * Returns true for an empty array, which is why the caller also checks the length.
     */
    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
