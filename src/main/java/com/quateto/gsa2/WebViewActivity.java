/*
 * Shows the page for one saved menu entry inside a WebView, finding its URL by the menu name
 * passed in the launching intent. Before loading, it counts connected Wi-Fi and mobile networks
 * and shows a bundled error page when neither is up. Page JavaScript can call the injected
 * "Android" object, which starts DownloadPdfTask. That task writes the file to external storage,
 * drives the download dialog built in onCreateDialog, then opens the file through FileProvider or
 * reports failure. Back navigation walks the WebView history before returning to
 * BottomNavigationActivity, and phone, mail and other-host links are handled outside the WebView.
 */
package com.quateto.gsa2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.WindowCompat;
import app.util.LocaleHelper;
import network.NetworkUtils;

import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.Set;

public class WebViewActivity extends SessionTimeoutActivity {

    private String pendingMessage = "";
    private String pendingTitle = "";
    private WebView webView;
    private String menuName;
    private String savedUrl;
    // Member value which stores permission request.
    private static final int REQUEST_PERMISSION_CODE = 20;
    /**
     * Replaced in onCreate from preferences; getStringSet returns null when nothing is saved, and
     * that null replaces this empty set.
     */
    private Set<String> additionalMenus = new HashSet<>();

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved language, "en" if none, is applied before super.onCreate and before the layout
        // is inflated.
        String selectedLanguage = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).getString("language", "en");
        LocaleHelper.setLocale(this, selectedLanguage);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        SharedPreferences sharedPref = this.getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);

        additionalMenus = sharedPref.getStringSet(getString(R.string.saved_additional_menus), null);
        // menu_name both titles the toolbar and selects which saved entry supplies the URL.
        menuName = getIntent().getStringExtra("menu_name");

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBarCompat = getSupportActionBar();
        if (actionBarCompat != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            actionBarCompat.setTitle(menuName);
            Drawable back = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            // The back arrow is tinted white before it becomes the Up indicator; if the drawable
            // can't be loaded, the default indicator stays.
            if (back != null) {
                back.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(back);
            }
        }
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 24));
        try {
            // Returns 0, 1 or 2; zero means neither Wi-Fi nor mobile is connected, so the bundled
            // err.html is shown instead of the remote page.
            int count = countActiveNetworks();

            webView = findViewById(R.id.webView);
            if (count == 0) {

                webView.loadUrl("file:///android_asset/err.html");
            } else if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
            } else {
                // each saved menu is "name#url#WEBVIEW#internet flag"
                for (String menu : additionalMenus) {
                    // Every matching entry overwrites savedUrl, so the last match wins, and with
                    // no match savedUrl stays null. An entry without '#' throws
                    // ArrayIndexOutOfBoundsException and a null set throws NullPointerException;
                    // both land in the catches below, so no page is loaded.
                    String[] parts = menu.split("#");
                    if (parts[0].equals(menuName)) savedUrl = parts[1];
                }
                // JavaScript must be on for the page to reach the "Android" interface added next;
                // the client decides later navigations inside the page.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new TelMailWebViewClient());
                webView.addJavascriptInterface(new WebAppInterface(this), "Android");
                webView.loadUrl(savedUrl);
            }

        } catch (NullPointerException nex) {
            Log.v("Null pointer Exception:", "## Error : " + nex);
        } catch (IllegalStateException ile) {
            Log.v("Illegal State Exception:", "## Error : " + ile);
        } catch (SecurityException se) {
            Log.v("Security Exception:", "## Error : " + se);
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);
        }

        // The Up button and system back share this one path: go back in WebView history while
        // possible, otherwise open BottomNavigationActivity and finish this activity.
        getOnBackPressedDispatcher().addCallback(this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        if (getWebView(WebViewActivity.this).canGoBack()) {
                            getWebView(WebViewActivity.this).goBack();
                        } else {
                            Intent menuIntent = new Intent(WebViewActivity.this, BottomNavigationActivity.class);
                            startActivity(menuIntent);
                            finish();
                        }
                    }
                });
    }

    /**
     * Id passed to showDialog; onPostExecute dismisses with the literal 0, which must stay equal
     * to this.
     */
    public static final int DOWNLOAD_DIALOG_ID = 0;

    private ProgressDialog progressDialog;

    private ProgressDialog downloadDialog;

    /**
     * These static accessors give nested and other classes access to this activity's private
     * members and methods.
     */
    public static void handleBackButton(WebViewActivity activity, View v) {
        activity.onBackClick(v);
    }

    public static void dismissProgressDialog(WebViewActivity activity) {
        activity.tryDismissProgress();
    }

    public static WebView getWebView(WebViewActivity activity) {
        return activity.webView;
    }

    public static ProgressDialog getDownloadDialog(WebViewActivity activity) {
        return activity.downloadDialog;
    }

    public static ProgressDialog getProgressDialog(WebViewActivity activity) {
        return activity.progressDialog;
    }

    public static void setProgressDialog(WebViewActivity activity, ProgressDialog progressDialog) {
        activity.progressDialog = progressDialog;
    }

    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case DOWNLOAD_DIALOG_ID:
                downloadDialog = new ProgressDialog(this);
                downloadDialog
                        .setMessage("Downloading file. Please wait...");
                downloadDialog.setIndeterminate(false);
                downloadDialog.setMax(100);
                downloadDialog
                        .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                downloadDialog.setCancelable(true);
                downloadDialog.show();
                return downloadDialog;
            default:
                return null;
        }
    }

    /**
     * Downloads the URL given as first argument to a fixed file in the external storage root,
     * returning the file path on success and null after any exception.
     */
    public class DownloadPdfTask extends AsyncTask<String, String, String> {
        @Override
        public String doInBackground(String... urlStr) {
            int count;
            URL url = null;
            URLConnection connection = null;
            int lenghtOfFile = 100;
            InputStream input = null;
            OutputStream output = null;
            try {
                String filepath = Environment.getExternalStorageDirectory()
                        .toString() + "/hpcldoc.pdf";
                url = new URL(urlStr[0]);
                connection = url.openConnection();
                connection.connect();
                ((HttpURLConnection) connection).setInstanceFollowRedirects(false);
                lenghtOfFile = connection.getContentLength();
                // The body is read through url.openStream, buffered in 8 KB, and copied 1 KB at a
                // time.
                input = new BufferedInputStream(url.openStream(), 8192);
                output = new FileOutputStream(filepath);
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;

                    // Percent done from bytes read so far: 4096 of 16384 bytes gives
                    // 4096*100/16384 = 25. total is a long, so total*100 can't overflow int. A
                    // length of 0 throws ArithmeticException, which the general catch turns into a
                    // null result.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                // The path is returned only after all bytes are flushed; the finally block then
                // closes the streams again, and closing an already closed stream does nothing.
                return filepath;

            } catch (NullPointerException nex) {
                Log.v("Null pointer Exception:", "## Error : " + nex);
            } catch (IllegalStateException ile) {
                Log.v("Illegal State Exception:", "## Error : " + ile);
            } catch (SecurityException se) {
                Log.v("Security Exception:", "## Error : " + se);
            } catch (Exception e) {
                Log.v("## General Exception", "## Error : " + e);
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (NullPointerException nex) {
                    Log.v("Null pointer Exception:", "## Error : " + nex);
                } catch (IllegalStateException ile) {
                    Log.v("Illegal State Exception:", "## Error : " + ile);
                } catch (SecurityException se) {
                    Log.v("Security Exception:", "## Error : " + se);
                } catch (Exception e) {
                    Log.v("## General Exception", "## Error : " + e);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the UI thread: closes the dialog shown by onPreExecute, then either reports
            // failure or opens the file.
            dismissDialog(0);
            // null means doInBackground caught an exception.
            if (result == null) {
                showDownloadFailure();
                return;
            }
            openDownloadedPdf(WebViewActivity.this);
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // Each progress value is a decimal string built in doInBackground and parsed back into
            // the dialog's position.
            downloadDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog has to exist before the first progress update, since onProgressUpdate
            // uses downloadDialog directly.
            showDialog(DOWNLOAD_DIALOG_ID);
        }
    }

    public class WebAppInterface {
        Context mContext;
        public WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void showToast(String toastTitle, String toastTxt){
            String encoded = null;
            try {
                // Characters outside the allowed set are percent-encoded as UTF-8; for example,
                // the text "a b.pdf" becomes "a%20b.pdf".
                encoded = Uri.encode (toastTxt,"UTF-8");
            } catch (NullPointerException nex) {
                Log.v("Null pointer Exception:", "## Error : " + nex);
            } catch (IllegalStateException ile) {
                Log.v("Illegal State Exception:", "## Error : " + ile);
            } catch (SecurityException se) {
                Log.v("Security Exception:", "## Error : " + se);
            } catch (Exception e) {
                Log.v("## General Exception", "## Error : " + e);
            }
            // If encoding failed, encoded is still null and Java string concatenation appends the
            // text "null".
            new DownloadPdfTask().execute(toastTitle+encoded);
        }
    }

    /**
     * Opens the downloaded file in another app through a FileProvider content URI, and the read
     * grant flag lets that app read it. The authority string must match the provider declared for
     * this app.
     */
    private void openPdf() {
        File dcFile = new File(Environment.getExternalStorageDirectory(),
                "hpcldoc.pdf");
        Uri uri = FileProvider.getUriForFile(
                this, this.getString(R.string.file_provider_authority), dcFile);
        Intent intentUrl = new Intent(Intent.ACTION_VIEW);
        intentUrl.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentUrl.setDataAndType(uri, "application/pdf");
        try {
            startActivity(intentUrl);
        } catch (ActivityNotFoundException e) {
            AlertDialog.Builder alert = new AlertDialog.Builder(WebViewActivity.this);
            alert.setTitle("No Application Found");
            alert.setMessage("Download one from Play Store?");
            alert.setPositiveButton("Yes, Please", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.adobe.reader"));
                    startActivity(intent);
                }
            });

            alert.setNegativeButton("No, Thanks", null);
            alert.create().show();
        }
    }

    public static void openDownloadedPdf(WebViewActivity activity) {
        activity.openPdf();
    }

    /**
     * Dismisses the dialog set by showProgress; if none was ever created, the NullPointerException
     * is caught and logged.
     */
    private void tryDismissProgress() {
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (NullPointerException nex) {
            Log.v("Null pointer Exception:", "## Error : " + nex);
        } catch (IllegalStateException ile) {
            Log.v("Illegal State Exception:", "## Error : " + ile);
        } catch (SecurityException se) {
            Log.v("Security Exception:", "## Error : " + se);
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // onBackPressed routes through the dispatcher callback registered in onCreate.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onBackClick(View view ) {
        onBackPressed();
    }

    public class TelMailWebViewClient extends WebViewClient {
        private TelMailWebViewClient() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:") || url.startsWith("mailto:")) {
                if (url.startsWith("tel:")) {
                    int phoneStateCheck = ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.CALL_PHONE);
                    if (phoneStateCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(WebViewActivity.this, new String[] { Manifest.permission.CALL_PHONE}, REQUEST_PERMISSION_CODE);
                    }
                } else if (url.startsWith("mailto:")) {
                    Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    startActivity(i);
                }
                return true;
            }
            // Any other link stays in the WebView when its host matches savedUrl's host ignoring
            // case, or when either host is missing. A different host is handed to an external app:
            // hosts "Portal" and "portal" stay, while "portal" and "other" leave.
            String allowedHost = savedUrl == null ? null : Uri.parse(savedUrl).getHost();
            String targetHost = Uri.parse(url).getHost();
            if (allowedHost != null && targetHost != null && !allowedHost.equalsIgnoreCase(targetHost)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Log.v("## General Exception", "## Error : " + e);
                }
                // true tells the WebView not to load the URL itself, even when no app could open
                // it.
                return true;
            }
            return false;
        }
    }

    /**
     * Can be called off the UI thread; the dialog is created on the UI thread and only when none
     * is showing, so repeated calls don't stack dialogs.
     */
    public void showProgress(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getProgressDialog(WebViewActivity.this) == null || !getProgressDialog(WebViewActivity.this).isShowing()) {
                    setProgressDialog(WebViewActivity.this, ProgressDialog.show(WebViewActivity.this, "", message));
                }
            }
        });
    }

    /**
     * Non-cancelable, so the only way out is OK, which opens BottomNavigationActivity and finishes
     * this activity.
     */
    private void showErrorDialog(String alertMessage, String alertTitle) {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(WebViewActivity.this);
        // Setting Dialog Message
        alertDialog.setMessage(alertMessage);
        alertDialog.setCancelable(false);
        // Setting OK Button
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent menuIntent = new Intent(WebViewActivity.this, BottomNavigationActivity.class);
                startActivity(menuIntent);
                finish();
            }
        });
        // Showing Alert Message
        androidx.appcompat.app.AlertDialog alert = alertDialog.create();
        alert.setTitle(alertTitle);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Posts the failure notice to the UI thread because it may be called from the download task.
     */
    public void showDownloadFailure() {
        runOnUiThread(new CustomDownloadFailureRunnable(2, this));
    }

    /**
     * getAllNetworkInfo lists each network type, and Wi-Fi and mobile each add 1 at most once when
     * available and connected, however many entries match. Example: Wi-Fi connected and mobile
     * available but not connected gives 1.
     */
    private int countActiveNetworks() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = connManager.getAllNetworkInfo();
        boolean wifiNet = false;
        boolean mobNet = false;
        for (NetworkInfo netInfo : networkInfo) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if ((netInfo.isAvailable()) && (netInfo.isConnected())) {
                    wifiNet = true;
                }
            }
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if ((netInfo.isAvailable()) && (netInfo.isConnected())) {
                    mobNet = true;
                }
            }
        }
        int count = 0;
        if (wifiNet) {
            count++;
        }
        if (mobNet) {
            count++;
        }
        return count;
    }
}
