/*
 * Home screen for a logged-in dealer: reads dealer and village details saved in shared
 * preferences, shows how many answer sets DBHandler still holds, and opens the survey, sync,
 * refresh and count screens with those values as extras. onCreate also registers two broadcast
 * receivers, shows a progress dialog that cannot be cancelled, and starts AutoUpgradeService.
 * AutoUpgradeReceiver dismisses that dialog when the service's broadcast arrives. Logout deletes
 * the database tables and preferences before opening the login screen. Both receivers are
 * unregistered in onDestroy.
 */
package com.quateto.gsa2;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.quateto.gsa2.model.LPGVillageMaster;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {



    private Toolbar toolbar;
    private FrameLayout btnSurvey, btnSync, btnSecc, btnLogout;
    private AutoUpgradeReceiver receiver;
    private FrameLayout btnAdd;
    private static LPGVillageMaster[] lstVillageMasters;
    private boolean createMasters = false;
    private String dealerName = "";
    private String dealerDistrict = "";

    /**
     * Static, so the values from the latest onCreate are shared by every instance; the click
     * listeners read them when tapped.
     */
    private static String distributorId = "";
    private static String districtCode = "";
    private static String loginId = "";
    private static String isTableCreated;

    DBHandler db;
    private static int versionCode;
    PackageInfo pInfo = null;

    ProgressDialog updateDialog;

    private FrameLayout btnRefresh;
    DBHandler dbase;
    private AutoInstallReceiver autoInstallReceiver;

    /**
     * Pending answer sets; when it is zero in onCreate, the sync button is disabled and greyed.
     */
    private int  count = 0;
    private boolean isBtnClicked=false;


     /**
      * Filled in onCreate from the saved string sets and passed unchanged to the survey and sync
      * screens.
      */
     ArrayList<String> villageCode = new ArrayList<>();
     ArrayList<String> villageName = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);


        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        dbase = new DBHandler(this);
        // Read before the buttons are set up, because both the label and the enabled state of sync
        // depend on it.
        count = dbase.getTotalAnswerSetCount();

        TextView textCount = findViewById(R.id.lblSync);
        textCount.setText("Sync  (Pending : " + count +")" );


        toolbar_title.setText(Html.fromHtml("<small>&nbsp;&nbsp;&nbsp;" + getText(R.string.app_name) + "</small>"));
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        dealerDistrict = sharedPref.getString(getString(R.string.saved_customer_distname),null);
        dealerName = sharedPref.getString(getString(R.string.saved_customer_name), null);
        distributorId = sharedPref.getString(getString(R.string.saved_customer_code),null);

        loginId = sharedPref.getString(getString(R.string.saved_mobile_no),null);
        districtCode = sharedPref.getString(getString(R.string.saved_customer_distcode),null);

        // Both sets must have been saved earlier; with the null default, a missing key would make
        // addAll below throw a NullPointerException.
        Set<String> mSet = sharedPref.getStringSet(getString(R.string.saved_customer_villagecodes), null);
        Set<String> mSet1 = sharedPref.getStringSet(getString(R.string.saved_customer_villagename), null);
        villageCode.addAll(mSet);
        villageName.addAll(mSet1);


        ((TextView) findViewById(R.id.dealerName)).setText(dealerName + " ( " + dealerDistrict + " )");
        btnSurvey = (FrameLayout) findViewById(R.id.btnSurvey);
        btnSync = (FrameLayout) findViewById(R.id.btnSync);
        btnSecc = (FrameLayout) findViewById(R.id.btnSeccCount);
        btnLogout = (FrameLayout) findViewById(R.id.btnLogout);

        // The button is only disabled here. Nothing shown re-enables it while this instance lives,
        // so it stays grey until the activity is recreated.
        if (count == 0) {
            btnSync.setEnabled(false);
            btnSync.setBackgroundColor(Color.GRAY);
        }

        btnRefresh = (FrameLayout) findViewById(R.id.btnRefresh);

        btnSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, VillageLoadActivity.class);
                intent.putExtra("DistributorCode", distributorId);
                intent.putExtra("districtCode", districtCode);
                intent.putStringArrayListExtra("villageCode", villageCode);
                intent.putStringArrayListExtra("villageName",villageName);
                startActivity(intent);


            }
        });

        btnSync.setOnClickListener(new View.OnClickListener() {
            // The flag is set only after a launch that had network. A tap made offline can be
            // retried, and onResume clears the flag when the user returns to this screen.
            @Override
            public void onClick(View v) {
                if(!isBtnClicked){
                    if (NetworkStatusReceiver.isNetworkStatusAvailable(getApplicationContext())) {
                        isBtnClicked=true;
                        Intent intent = new Intent(HomeActivity.this, SyncActivity.class);
                        intent.putExtra("DistributorCode", distributorId);
                        intent.putExtra("districtCode",districtCode);
                        intent.putStringArrayListExtra("villageCode", villageCode);
                        intent.putStringArrayListExtra("villageName",villageName);
                        startActivity(intent);
                    }else{
                        Toast.makeText(getApplicationContext(),"Please check your Internet Connection",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The intent is built first but started only when a network is available; otherwise a
        // toast is shown.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, RefreshActivity.class);
                intent.putExtra("DistributorCode", distributorId);
                intent.putExtra("districtCode",districtCode);
                if (NetworkStatusReceiver.isNetworkStatusAvailable(getApplicationContext())) {
                    startActivity(intent);
                }else{
                    Toast.makeText(getApplicationContext(),"Please check your Internet Connection",Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Unlike sync and refresh, this screen is opened without a network check.
        btnSecc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, ViewSeccCountActivity.class);
                intent.putExtra("DistributorCode", distributorId);
                intent.putExtra("districtCode",districtCode);

                startActivity(intent);
            }
        });

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog();
            }
        });

        // Matches AutoUpgradeReceiver.PROCESS_RESPONSE. RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts sent from within this app.
        IntentFilter filter = new IntentFilter("com.quateto.gsa2.intent.action.PROCESS_RESPONSE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        this.receiver = new AutoUpgradeReceiver();
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);

        // Registered without an export flag, for the system's download-complete broadcast.
        IntentFilter filterInstall = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        this.autoInstallReceiver = new AutoInstallReceiver();
        registerReceiver(autoInstallReceiver, filterInstall);

        try {
            // If the lookup fails, pInfo stays null.
            pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Shown before the service starts and cannot be cancelled, so the screen stays blocked
        // until AutoUpgradeReceiver dismisses it.
        updateDialog = new ProgressDialog(HomeActivity.this);
        updateDialog.setMessage("Loading..");
        updateDialog.show();
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        Intent intent = new Intent(this, AutoUpgradeService.class);
        intent.putExtra("myRequest", getString(R.string.PROTOCOL).concat("://").concat(getString(R.string.HOSTNAME)).concat("/").concat(getString(R.string.WSNAME)).concat("/rest/AutoUpgrade/getInfoNew"));
        startService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the sync button guard each time the screen comes back into view.
        isBtnClicked = false;
    }

    @Override
    public void onDestroy() {
        // Pairs with the two registrations in onCreate; each receiver is registered once per
        // instance.
        unregisterReceiver(receiver);
        unregisterReceiver(autoInstallReceiver);
        super.onDestroy();
    }


    /**
     * On OK, the pending count and its label are refreshed, then the activity finishes.
     */
    private void showDialog(String errorMessage, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(errorMessage).setCancelable(false).setNegativeButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {



                        count = dbase.getTotalAnswerSetCount();

                        TextView textSync = findViewById(R.id.lblSync);
                        textSync.setText("Sync  (Pending : " + count +")" );

                        finish();

                    }
                });

        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();

    }

    /**
     * NO refreshes the pending label and finishes. YES opens the sync screen with the same extras
     * as the sync button.
     */
    private void showConfirmDialog(String errorMessage, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(errorMessage)
                .setCancelable(false)
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        count = dbase.getTotalAnswerSetCount();

                        TextView textSync = findViewById(R.id.lblSync);
                        textSync.setText("Sync  (Pending : " + count +")" );
                        finish();

                    }
                })
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    // Held by this listener instance, so repeated YES taps on one dialog start
                    // sync only once; each new dialog gets a fresh guard.
                    private boolean btnClicked = false;
                    public void onClick(DialogInterface dialog, int id) {
                        if(!btnClicked){
                            btnClicked = true;
                            Intent intent = new Intent(HomeActivity.this, SyncActivity.class);
                            intent.putExtra("DistributorCode", distributorId);
                            intent.putExtra("districtCode",districtCode);
                            intent.putStringArrayListExtra("villageCode", villageCode);
                            intent.putStringArrayListExtra("villageName",villageName);
                            startActivity(intent);

                        }
                    }
                });
        AlertDialog alert = builder.create();

        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();

    }

    /**
     * Logout confirmation. It is cancelable, so tapping outside or pressing back dismisses it just
     * like Cancel.
     */
    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.LOGOUT_ALERT)).setCancelable(true).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Data is cleared before the login screen starts, so that screen finds no saved
                // session.
                clearData();
                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();

        alert.setTitle("Alert!");
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Removes every table through DBHandler, then clears all preferences. commit writes
     * synchronously, so the values are gone before the caller moves on.
     */
    private void clearData() {
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);

        dbase.removeAllTables(dbase.getWritableDatabase());
        sharedPref.edit().clear().commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, finishAffinity also finishes the activities below this
        // one that share its affinity, so back leaves the app instead of returning to earlier
        // screens.
        finishAffinity();
    }


    /**
     * Handles the upgrade service's response. The response is expected as JSON with a boolean
     * "success" and a string "message".
     */
    public class AutoUpgradeReceiver extends BroadcastReceiver {
        public static final String PROCESS_RESPONSE = "com.quateto.gsa2.intent.action.PROCESS_RESPONSE";

        @Override
        public void onReceive(final Context context, Intent intent) {
            // Dismissed before parsing, so the dialog closes even when the response cannot be
            // parsed.
            updateDialog.dismiss();
            final String myResponseMessage = intent.getStringExtra("myResponseMessage");
            JSONObject jsonObject;
            String message;

            try {
                jsonObject = new JSONObject(myResponseMessage);
                boolean isvalid = jsonObject.getBoolean("success");
                message = jsonObject.getString("message");
                // A toast appears only when success is true and the message is non-empty. A
                // malformed response or missing key raises JSONException, which is silently
                // dropped.
                if (isvalid) {
                    if (message != null && !message.equals("")) {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                }
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Deletes gsa2.apk from the root of external storage when it receives a PACKAGE_ADDED action.
     * Any exception is turned into a toast reading "onReceive()".
     */
    public class AutoInstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                    File folder = Environment.getExternalStorageDirectory();
                    File file = new File(folder, "gsa2.apk");
                    file.delete();
                }
            } catch (Exception e) {
                Toast.makeText(context, "onReceive()", Toast.LENGTH_LONG).show();
            }

        }
    }
}
