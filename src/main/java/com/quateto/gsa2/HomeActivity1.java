/*
 * Shows the home menu grid for a logged-in distributor. onCreate reads the saved profile and
 * village lists from the private preferences file. It builds four fixed labels plus one label per
 * saved additional-menu entry, then binds them to a GridView together with a parallel icon array.
 * Clicks are matched by label text and open the survey, sync, master-refresh or household-count
 * screens, passing distributor, district and village data as intent extras. A connectivity
 * receiver is registered in onCreate and unregistered in onDestroy. Logout empties the database
 * tables and the preferences before the login screen opens.
 */
package com.quateto.gsa2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity1 extends AppCompatActivity {

    GridView androidGridView;
    private Toolbar toolbar;
    private NetworkStatusReceiver ntwReceiver;
    DBHandler dbase;

    private int menuCnt = 4;

    ArrayList<String> gridViewString = new ArrayList<String>();

    /**
     * These icons go to the grid adapter alongside the label array. The four fixed labels come
     * first, so entries 0 to 3 pair with them and later entries pair with the additional menus.
     */
    int[] gridViewImageId = {
            R.drawable.survey32,
            R.drawable.sync32,
            R.drawable.identity32,
            R.drawable.gas32,
            R.drawable.confirm32,
            R.drawable.gas32,
            R.drawable.print32,
            R.drawable.gas32,
            R.drawable.survey32,
            R.drawable.sync32,
            R.drawable.identity32,
            R.drawable.gas32,
            R.drawable.print32,
            R.drawable.gas32,
            R.drawable.confirm32,
            R.drawable.gas32,
    };

    private ImageButton btnLogout;
    private HomeActivity.AutoInstallReceiver autoInstallReceiver;
    private HomeActivity.AutoUpgradeReceiver receiver;
    ProgressDialog updateDialog;
    private String dealerName = "";
    private String dealerDistrict = "";
    PackageInfo pInfo = null;

    /**
     * These fields are static, so all instances share them. Each onCreate overwrites them from
     * preferences, and the click handlers and dialogs read them when they build intents.
     */
    private static String distributorId = "";
    private static String districtCode = "";
    private static String loginId = "";
    private int count = 0;
    ArrayList<String> villageCode = new ArrayList<String>();
    ArrayList<String> villageName = new ArrayList<String>();
    ArrayList<String> menuDetails = new ArrayList<String>();
    private static int versionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.grid_view);

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        TextView textView = (TextView) findViewById(R.id.toolbar_title);

        dbase = new DBHandler(this);
        // Pending answer-set count read at creation. The dialog handlers read it again before they
        // update the sync label.
        count = dbase.getTotalAnswerSetCount();

        TextView sync = (TextView) findViewById(R.id.lblSync);

        textView.setText(Html.fromHtml("<small>&nbsp;&nbsp;&nbsp;" + getText(R.string.app_name) + "</small>"));

        ntwReceiver = new NetworkStatusReceiver();
        // Calls the private single-argument overload below, which subscribes to
        // connectivity-change broadcasts.
        registerReceiver(ntwReceiver);

        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(
                getString(R.string.preference_file_name), Context.MODE_PRIVATE);

        // Each lookup returns null when the key is missing. Java string concatenation then prints
        // "null", so a missing name and district shows "null ( null )".
        dealerDistrict = sharedPrefs.getString(getString(R.string.saved_customer_distname), null);
        dealerName = sharedPrefs.getString(getString(R.string.saved_customer_name), null);
        distributorId = sharedPrefs.getString(getString(R.string.saved_customer_code), null);
        loginId = sharedPrefs.getString(getString(R.string.saved_mobile_no), null);
        districtCode = sharedPrefs.getString(getString(R.string.saved_customer_distcode), null);
        Set<String> tempCode = sharedPrefs.getStringSet(getString(R.string.saved_customer_villagecodes), null);
        Set<String> tempName = sharedPrefs.getStringSet(getString(R.string.saved_customer_villagename), null);
        Set<String> tempmenus = sharedPrefs.getStringSet(getString(R.string.saved_additional_menus), null);
        // This needs the additional-menu set to be present in preferences, because addAll requires
        // a non-null collection.
        menuDetails.addAll(tempmenus);

        gridViewString.add("Start Survey");
        gridViewString.add("Sync");
        gridViewString.add("Refresh Masters");
        gridViewString.add("Household Count");

        menuCnt = 4;

        try {

            // Each entry is split on '#' and only its first field becomes a grid label. For
            // example, "R1#Report#icon#path" adds "R1". An entry with fewer than four fields
            // throws ArrayIndexOutOfBoundsException, which ends the loop at that entry.
            for (int m1 = 0; m1 < menuDetails.size(); m1++) {

                // each additional menu entry is stored as "code#desc#icon#reportPath"
                String[] parts2 = menuDetails.get(m1).split("#");
                String menuCode2 = parts2[0];
                String menuDesc2 = parts2[1];
                String menuIcon2 = parts2[2];
                String menuReportPath2 = parts2[3];

                gridViewString.add(menuCode2);

            }

        } catch (Exception e) {
            // The exception is swallowed. Labels added before the failing entry stay in the grid,
            // and later entries are not added.
            e.getMessage();
        }

        villageCode.addAll(tempCode);
        villageName.addAll(tempName);


        TextView tvDealerName = (TextView) findViewById(R.id.dealerName);

        String name = dealerName + " ( " + dealerDistrict + " )";
        tvDealerName.setText(name);

        btnLogout = (ImageButton) findViewById(R.id.btnLogout);

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });

        // Snapshot of the labels in adapter order. The click handler indexes it by position, so it
        // must match the array given to the adapter.
        final String[] gridViewStringArr = gridViewString.toArray(new String[gridViewString.size()]);

        CustomGridViewActivity adapterViewAndroid = new CustomGridViewActivity(HomeActivity1.this, gridViewStringArr, gridViewImageId);
        androidGridView = (GridView) findViewById(R.id.gvImage_text);
        androidGridView.setAdapter(adapterViewAndroid);

        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {


                // Dispatch works on label text, not position. Additional-menu codes match no case
                // and only reach the toast below.
                switch (gridViewStringArr[position]) {

                    case "Start Survey":
                        Intent homeIntent = new Intent(HomeActivity1.this, VillageLoadActivity.class);
                        homeIntent.putExtra("DistributorCode", distributorId);
                        homeIntent.putExtra("districtCode", districtCode);
                        homeIntent.putStringArrayListExtra("villageCode", villageCode);
                        homeIntent.putStringArrayListExtra("villageName", villageName);
                        startActivity(homeIntent);
                        break;

                    case "Sync":

                        // Sync opens only when the network check passes; otherwise only a toast is
                        // shown.
                        if (NetworkStatusReceiver.isNetworkStatusAvailable(getApplicationContext())) {
                            Intent syncIntent = new Intent(HomeActivity1.this, SyncActivity.class);
                            syncIntent.putExtra("DistributorCode", distributorId);
                            syncIntent.putExtra("districtCode", districtCode);
                            syncIntent.putStringArrayListExtra("villageCode", villageCode);
                            syncIntent.putStringArrayListExtra("villageName", villageName);
                            startActivity(syncIntent);
                        } else Toast.makeText(getApplicationContext(), "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
                        break;

                    case "Household Count":
                        Intent hhIntent = new Intent(HomeActivity1.this, ViewSeccCountActivity.class);
                        hhIntent.putExtra("DistributorCode", distributorId);
                        hhIntent.putExtra("districtCode", districtCode);
                        startActivity(hhIntent);
                        break;

                    // The intent is built first, but it is started only when the network is
                    // available.
                    case "Refresh Masters":
                        Intent refreshIntent = new Intent(HomeActivity1.this, RefreshActivity.class);
                        refreshIntent.putExtra("DistributorCode", distributorId);
                        refreshIntent.putExtra("districtCode", districtCode);

                        if (NetworkStatusReceiver.isNetworkStatusAvailable(getApplicationContext())) {
                             startActivity(refreshIntent);
                        } else Toast.makeText(getApplicationContext(), "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
                        break;

                }
                // Runs after the switch for every click, including clicks that just launched
                // another screen.
                Toast.makeText(HomeActivity1.this, "GridView Item: " + gridViewStringArr[+position], Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * The three-argument registerReceiver with RECEIVER_NOT_EXPORTED stops other apps from sending
     * to this receiver, while the system connectivity broadcast still arrives.
     */
    private void registerReceiver(NetworkStatusReceiver ntwReceiver) {
        registerReceiver(ntwReceiver, new android.content.IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION), android.content.Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {

        // these receivers are never registered here, so only unregister them when set
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (autoInstallReceiver != null) {
            unregisterReceiver(autoInstallReceiver);
        }
        if (ntwReceiver != null) {
            unregisterReceiver(ntwReceiver);
            // The reference is cleared once unregistered, so this block cannot unregister the same
            // receiver a second time.
            ntwReceiver = null;
        }

        super.onDestroy();
    }

    /**
     * Alert with a single OK button. Tapping it reloads the pending count into the sync label and
     * then finishes this activity.
     */
    private void showDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {

                count = dbase.getTotalAnswerSetCount();
                TextView sync = (TextView) findViewById(R.id.lblSync);
                sync.setText("Sync  (Pending : " + count + ")");
                HomeActivity1.this.finish();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setTitle(title);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.show();
    }

    /**
     * Yes/no prompt that cannot be cancelled. NO refreshes the pending count and finishes this
     * activity; YES opens the sync screen with the same extras as the Sync tile.
     */
    private void showConfirmDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setCancelable(false).setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                count = dbase.getTotalAnswerSetCount();
                TextView sync = (TextView) findViewById(R.id.lblSync);
                sync.setText("Sync  (Pending : " + count + ")");
                HomeActivity1.this.finish();

            }
        }).setPositiveButton("YES", new DialogInterface.OnClickListener() {
            // This flag belongs to this listener instance, so repeated YES taps on one dialog
            // start the sync screen only once.
            private boolean btnClicked = false;

            public void onClick(final DialogInterface dialog, final int id) {
                if (!this.btnClicked) {
                    this.btnClicked = true;
                    Intent homeIntent = new Intent(HomeActivity1.this, SyncActivity.class);
                    homeIntent.putExtra("DistributorCode", distributorId);
                    homeIntent.putExtra("districtCode", districtCode);
                    homeIntent.putStringArrayListExtra("villageCode", villageCode);
                    homeIntent.putStringArrayListExtra("villageName", villageName);
                    startActivity(homeIntent);
                }
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setTitle(title);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.show();
    }

    /**
     * Logout confirmation, which can be cancelled by tapping outside. Ok wipes the local data and
     * returns to login; Cancel only closes the dialog.
     */
    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.LOGOUT_ALERT)).setCancelable(true).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                // Clearing runs before the login screen starts, so that screen sees empty
                // preferences and tables.
                clearData();
                Intent homeIntent = new Intent(HomeActivity1.this, LoginActivity.class);
                startActivity(homeIntent);
                HomeActivity1.this.finish();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setTitle("Alert!");
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.show();
    }

    private void clearData() {
        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        // Tables are dropped first, then preferences are cleared. commit writes synchronously, so
        // the preferences are empty before clearData returns.
        dbase.removeAllTables(dbase.getWritableDatabase());
        sharedPrefs.edit().clear().commit();
    }

    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also closes the other activities of this task below this one, so Back
        // leaves the app instead of returning to earlier screens.
        finishAffinity();
    }

    /**
     * Inner receiver keyed to the PROCESS_RESPONSE action. It reads a JSON body from the
     * "myResponseMessage" extra.
     */
    public class AutoUpgradeReceiver extends BroadcastReceiver {
        public static final String PROCESS_RESPONSE = "com.quateto.gsa2.intent.action.PROCESS_RESPONSE";

        public void onReceive(final Context context, Intent intent) {
            // Dismisses updateDialog before parsing, so updateDialog must already be shown when
            // this broadcast arrives.
            HomeActivity1.this.updateDialog.dismiss();
            String myResponseMessage = intent.getStringExtra("myResponseMessage");
            try {
                JSONObject uploadStatus = new JSONObject(myResponseMessage);
                boolean success = uploadStatus.getBoolean("success");
                String message = uploadStatus.getString("message");
                // A toast appears only when "success" is true and "message" is non-empty. A
                // missing key or malformed JSON throws JSONException, which is ignored.
                if (!success || message == null || message.equals("")) {
                    return;
                }
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
            }
        }
    }

    public class AutoInstallReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            try {
                // When a package-added broadcast arrives, gsa2.apk is deleted from the external
                // storage root. Any exception, such as a null action, is reported with a toast.
                if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                    File path = Environment.getExternalStorageDirectory();
                    new File(path, "gsa2.apk").delete();
                }
            } catch (Exception e) {
                Toast.makeText(context, "onReceive()", Toast.LENGTH_LONG).show();
            }
        }
    }
}
