/*
 * Shows a printable memo page in a WebView, loading the URL from the "print_url" extra and titling
 * the toolbar with the "Cash Memo" extra. onCreate picks what to load from the connection state: a
 * bundled error page when no Wi-Fi or mobile network is connected, the memo URL when
 * ConnectivityReceiver reports online, and otherwise only a toast. While the page loads, a
 * WebChromeClient drives showProgressDialog and dismissProgressDialog, which share the
 * progressDialog field and post their work to the UI thread. onSaveInstanceState saves the WebView
 * so a recreated activity can restore it, and system back opens PrintCashMemoActivity and finishes
 * this screen.
 */
package com.quateto.gsa2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.content.res.AppCompatResources;
import app.util.LocaleHelper;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import logging.ErrorLogger;

public class PrintMemoActivity extends AppCompatActivity {
    /**
     * The dialog id that onCreateDialog recognises; any other id yields null.
     */
    public static final int PROGRESS_DIALOG_ID = 0;
    private DrawerLayout drawerLayout;
    private String memoTitle;
    /**
     * The loading spinner shared by showProgressDialog and dismissProgressDialog; it is null until
     * the first progress callback.
     */
    private ProgressDialog progressDialog;
    /**
     * Empty until onCreate replaces it with the "print_url" extra.
     */
    private String printUrl = "";


    public static void handleBackClick(PrintMemoActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static ProgressDialog getProgressDialog(PrintMemoActivity printMemoActivity) {
        return printMemoActivity.progressDialog;
    }

    public static void setProgressDialog(PrintMemoActivity printMemoActivity, ProgressDialog progressDialog) {
        printMemoActivity.progressDialog = progressDialog;
    }

    // Counts connected network types: Wi-Fi and mobile each add one
    private int getActiveNetworkTypes() {
        // The result is 0, 1 or 2. Wi-Fi and mobile both connected gives 2, and either one alone
        // gives 1. Several entries of one type still count once, because the flag is set to 1
        // rather than incremented. onCreate only checks whether it is 0.
        int mobileConnected = 0;
        int wifiConnected = 0;
        // An entry counts only if it is both available and connected.
        for (NetworkInfo networkInfo : ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (networkInfo.isAvailable() && networkInfo.isConnected()) {
                    wifiConnected = 1;
                }
            }
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (networkInfo.isAvailable() && networkInfo.isConnected()) {
                    mobileConnected = 1;
                }
            }
        }
        return wifiConnected + mobileConnected;
    }

    private void onBackClick(View view) {
       getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        SharedPreferences prefs = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        String language = prefs.getString("language", "en");
        LocaleHelper.setLocale(this, language);
        super.onCreate(bundle);
        setContentView(R.layout.activity_print_memo);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        // Either extra may be absent, which leaves printUrl or memoTitle null.
        printUrl = getIntent().getStringExtra("print_url");
        memoTitle = getIntent().getStringExtra("Cash Memo");
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(memoTitle);
            Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (drawable != null) {
                drawable.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(drawable);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 7));
        try {
            int activeNetworkTypes = getActiveNetworkTypes();
            WebView webView = (WebView) findViewById(R.id.webView);
            // With no connected network, the bundled err.html asset is loaded and no progress
            // client is installed, so no spinner appears.
            if (activeNetworkTypes == 0) {
                webView.loadUrl("file:///android_asset/err.html");
            } else if (ConnectivityReceiver.isOnline(getApplicationContext())) {
                // A fresh start loads the URL here. A recreated activity restores the saved
                // WebView state, or loads the URL when no state was saved.
                if (bundle == null || webView.restoreState(bundle) == null) {
                    webView.loadUrl(printUrl);
                }
                // The client is installed after loadUrl is called. Progress above 0 shows the
                // spinner and progress of 100 dismisses it.
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView webView, int i) {
                        super.onProgressChanged(webView, i);
                        // This is called repeatedly as loading advances; showProgressDialog
                        // ignores calls while a dialog is already showing, so only one spinner
                        // appears.
                        if (i > 0) {
                            PrintMemoActivity.this.showProgressDialog("Loading...");
                        }
                        if (i >= 100) {
                            PrintMemoActivity.this.dismissProgressDialog();
                        }
                    }
                });
            } else {
                // When networks are reported connected but not online, the WebView gets no content
                // and only a toast is shown.
                Toast.makeText(getApplicationContext(), "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }

        // Back goes to PrintCashMemoActivity and this activity finishes, rather than returning to
        // whatever lay below.
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(PrintMemoActivity.this, PrintCashMemoActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the WebView's state lets restoreState in onCreate bring the page back after
        // recreation; this is skipped if the view is missing.
        WebView webView = (WebView) findViewById(R.id.webView);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Builds a cancelable horizontal dialog with a range of 0 to 100 and shows it before
        // returning it.
        if (id == PROGRESS_DIALOG_ID) {
            ProgressDialog progressDialog2 = new ProgressDialog(this);
            progressDialog2.setMessage("Downloading file. Please wait...");
            progressDialog2.setIndeterminate(false);
            progressDialog2.setMax(100);
            progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog2.setCancelable(true);
            progressDialog2.show();
            return progressDialog2;
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so no items are added.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Items other than the compared id go to super; the matching one closes the drawers and is
        // consumed.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        this.drawerLayout.closeDrawers();
        return true;
    }

    public void dismissProgressDialog() {
        // The work is posted to the UI thread so callers on any thread can use it. If no dialog
        // was ever created, the field is null and the NullPointerException is caught and logged,
        // so the call has no visible effect.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getProgressDialog(PrintMemoActivity.this).isShowing()) {
                        getProgressDialog(PrintMemoActivity.this).dismiss();
                    }
                } catch (NullPointerException e) {
                    Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
                } catch (IllegalStateException e) {
                    Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
                } catch (SecurityException e) {
                    Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                } catch (Exception e) {
                    Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                }
            }
        });
    }

    public void showProgressDialog(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new dialog with an empty title and the given message is created only when none
                // exists or the previous one is no longer showing, and it replaces the field.
                if (getProgressDialog(PrintMemoActivity.this) == null || !getProgressDialog(PrintMemoActivity.this).isShowing()) {
                    setProgressDialog(PrintMemoActivity.this, ProgressDialog.show(PrintMemoActivity.this, "", str));
                }
            }
        });
    }
}
