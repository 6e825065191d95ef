/*
 * Hosts the main screen and its bottom navigation bar. On creation it applies the saved language,
 * reads saved user values from shared preferences, and splits the '#'-separated village, district
 * and state lists into array lists. It then wires the navigation menu to swap fragments into
 * frame_container or open DCOptionsActivity, shows HomeFragment2 first, registers two broadcast
 * receivers, and starts AutoUpgradeService with a REST address built from string resources. After
 * that setup, a rooted device or enabled developer options brings up a dialog whose only button
 * exits. The back button uses a four-second double-press window held in exitPending, and each
 * restart relaunches the activity with the parsed lists as extras.
 */
package com.quateto.gsa2.bottomnavigation;

import logging.ErrorLogger;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.scottyab.rootbeer.RootBeer;
import app.util.DeveloperSettings;
import app.util.LocaleHelper;
import app.util.RootDetector;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quateto.gsa2.AutoUpgradeService;
import com.quateto.gsa2.DCOptionsActivity;
import com.quateto.gsa2.R;
import com.quateto.gsa2.bottomnavigation.fragments.ConsumerGeoFragment;
import com.quateto.gsa2.bottomnavigation.fragments.HomeFragment2;
import com.quateto.gsa2.bottomnavigation.fragments.InstantCylinderBookFragment;
import com.quateto.gsa2.bottomnavigation.fragments.MoreFragment;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class BottomNavigationActivity extends AppCompatActivity  {

    /**
     * Static, so the value is shared by all instances and survives the relaunch done in onRestart;
     * onCreate fills it from the same key as customerCode.
     */
    private static String distributorCode = "";
    private ProcessResponseReceiver responseReceiver;
    private ApkCleanupReceiver apkCleanupReceiver;
    private String language = "";
    private String staffName = "";
    private static String mobileNo = "";
    ArrayList<String> villageCodes = new ArrayList<String>();
    ArrayList<String> villageNames = new ArrayList<String>();
    ArrayList<String> districtCodes = new ArrayList<String>();
    ArrayList<String> stateCodes = new ArrayList<String>();
    private String villageCodesRaw = "";
    private String villageNamesRaw = "";
    private String districtCodesRaw = "";
    private String stateCodesRaw = "";
    private String customerCode = "";
    /**
     * True from a first back press on an empty back stack until clearExitPending runs 4000 ms
     * later; a second press in that window exits.
     */
    private boolean exitPending = false;
    private void clearExitPending() {
        exitPending = false;
    }

    /**
     * exitAppA and exitAppB do the same thing and serve as the Exit button listeners of the two
     * security dialogs; finishAffinity finishes this activity and those below it in the task.
     */
    private void exitAppA(DialogInterface dialog, int which) {
        finishAffinity();
    }

    private void exitAppB(DialogInterface dialog, int which) {
        finishAffinity();
    }

    /**
     * Returning true marks the tapped item as selected, and unknown ids return false so the
     * selection does not change. action_dc starts a separate activity and leaves the current
     * fragment in place.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener navigationListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_home:
                    showFragment(new HomeFragment2());
                    return true;
                case R.id.action_refillbooking:
                    showFragment(new InstantCylinderBookFragment());
                    return true;
                case R.id.action_dc:
                    Intent dcIntent = new Intent(BottomNavigationActivity.this, DCOptionsActivity.class);
                    startActivity(dcIntent);
                    return true;
                case R.id.action_cap_location:
                    showFragment(new ConsumerGeoFragment());
                    return true;
                case R.id.action_more:
                    showFragment(new MoreFragment());
                    return true;
            }
            return false;
        }
    };

    /**
     * replace removes whatever fragment frame_container holds, and the transaction is not added to
     * the back stack, so these switches never raise the back stack count that onBackPressed
     * checks.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment, null);
        fragmentTransaction.commit();
    }

    /**
     * super is not called, since it would finish the activity on the first press. A non-empty back
     * stack is popped; an empty one leads to the double-press exit path.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int backStack = fragmentManager.getBackStackEntryCount();
        if(backStack>0){

            fragmentManager.popBackStack();
        }else {


            if (exitPending) {
                finishAffinity(); // Exit the app
            } else {
                try {
                    exitPending = true;
                    Toast.makeText(this, "Press again to close Vitran", Toast.LENGTH_SHORT).show();
                    // The Handler is created on the UI thread, so the reset runs there. For
                    // example, presses at 0 s and 3 s exit, while a press at 5 s finds the flag
                    // cleared and only shows the toast again.
                    new Handler().postDelayed(this::clearExitPending, 4000);
                } catch (Exception e) {
                    Log.e("onBackPressed", "Error: " + e.getMessage(), e);
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Load saved language preference
        SharedPreferences prefs = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        // Defaults to "en" when nothing is saved, and the locale is set before super.onCreate and
        // setContentView, so it is in place before the layout is inflated.
        String lang = prefs.getString("language", "en");
        LocaleHelper.setLocale(BottomNavigationActivity.this, lang);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_main);

        // This is a different preference file from "AppPreferences" above, and it holds the
        // login-related values.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        customerCode = sharedPreferences.getString(getString(R.string.saved_customer_code), null);
        // An exception anywhere in this block skips every later setup step, such as the receivers
        // and the service, but the root and developer-option checks below still run because they
        // sit outside it.
        try {
            distributorCode = sharedPreferences.getString(getString(R.string.saved_customer_code), null);
            mobileNo = sharedPreferences.getString(getString(R.string.saved_mobile_no), null);
            // Falls back to "English" and trims surrounding spaces.
            language = sharedPreferences.getString(getString(R.string.saved_language_preference),"English");language=language.trim();
            staffName = sharedPreferences.getString(getString(R.string.saved_staffname),null);
            Log.v("## NHA", "HmeAct Staffname : " +  staffName);
            villageCodesRaw = sharedPreferences.getString(getString(R.string.saved_customer_villagecodes),null);
            // split("#") on "#V1#V2" gives "", "V1" and "V2", and the loop starting at 1 adds V1
            // and V2. Without a leading '#', as in "V1#V2", V1 would be dropped. Trailing empty
            // pieces are removed by split, and a null or empty value leaves the list empty.
            if (villageCodesRaw != null && villageCodesRaw.length()>0)
            { // values are '#'-separated; the first entry is skipped
                String villageCodeArray[] = villageCodesRaw.split("#");

                for(int v_p=1;v_p<villageCodeArray.length;v_p++)
                { villageCodes.add(villageCodeArray[v_p]);}
            }
            villageNamesRaw = sharedPreferences.getString(getString(R.string.saved_customer_villagename),null);
            if (villageNamesRaw != null && villageNamesRaw.length()>0)
            {
                String villageNamesArray[] = villageNamesRaw.split("#");

                for(int v_p=1;v_p<villageNamesArray.length;v_p++)
                { villageNames.add(villageNamesArray[v_p]);}
            }
            districtCodesRaw = sharedPreferences.getString(getString(R.string.saved_customer_distcode),null);
            if (districtCodesRaw != null && districtCodesRaw.length()>0)
            {
                String districtCodesArray[] = districtCodesRaw.split("#");

                for(int v_p=1;v_p<districtCodesArray.length;v_p++)
                { districtCodes.add(districtCodesArray[v_p]);}
            }
            stateCodesRaw = sharedPreferences.getString(getString(R.string.saved_customer_statecode),null);
            if (stateCodesRaw != null && stateCodesRaw.length()>0)
            {
                String stateCodesArray[] = stateCodesRaw.split("#");

                for(int v_p=1;v_p<stateCodesArray.length;v_p++)
                { stateCodes.add(stateCodesArray[v_p]);}
            }

            BottomNavigationView bottomNavigationView
                    = (BottomNavigationView) findViewById(R.id.bottom_navigation);
            bottomNavigationView
                    .setOnNavigationItemSelectedListener(
                            navigationListener);

            // attach the custom behaviour to the bottom navigation view
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomNavigationView.getLayoutParams();
            layoutParams.setBehavior(new BottomNavigationBehavior());

            // disable the bottom navigation view shift mode
            BottomNavigationHelper.disableShiftMode(bottomNavigationView);

            Fragment fragment = new HomeFragment2();
            showFragment(fragment);



            // Register the response broadcast receiver
            IntentFilter filter = new IntentFilter(ProcessResponseReceiver.processResponseAction);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            responseReceiver = new ProcessResponseReceiver();
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to this receiver,
            // so only broadcasts from this app reach it.
            registerReceiver(responseReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

            // Register runtime receiver for APK cleanup
            IntentFilter apkFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            apkCleanupReceiver = new ApkCleanupReceiver();
            // Listens for DownloadManager's download-complete broadcast; what the receiver does
            // with an intent depends on its action check in onReceive.
            registerReceiver(apkCleanupReceiver, apkFilter);

            Intent i = new Intent(BottomNavigationActivity.this, AutoUpgradeService.class);
            i.putExtra("myRequest",getString(R.string.PROTOCOL)
                    .concat("://")
                    .concat(getString(R.string.HOSTNAME))
                    .concat("/")
                    .concat(getString(R.string.WSNAME))
                    .concat("/rest/AutoUpgrade/getInfoNew")
            );

            startService(i);
        }catch(NullPointerException e){
            Log.v("Null pointer Exception:",ErrorLogger.errorMessage("## Error : ",e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:",ErrorLogger.errorMessage("## Error : ",e));
        } catch (SecurityException e) {
            Log.v("Security Exception:",ErrorLogger.errorMessage("## Error : ",e));
        } catch (Exception e) {
            Log.v("## General Exception",ErrorLogger.errorMessage("## Error : ",e));
        }
        // The two checks are independent, so a rooted device with developer options on shows both
        // dialogs.
        if (RootDetector.isDeviceRooted(new RootBeer(this))) {
            showSecurityWarningAlt();
        }

        if (DeveloperSettings.isDeveloperOptionsEnabled(this)) {
            showSecurityWarning();
        }



    }

    private void showSecurityWarningAlt() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        builder.setTitle("Security Warning");
        builder.setMessage("Access denied as developer mode is enabled or device is rooted.");
        // Not cancelable, so back presses and outside taps do not dismiss the dialog; Exit is the
        // only way out.
        builder.setCancelable(false);
        builder.setPositiveButton("Exit", this::exitAppB);
        builder.show();
    }

    private void showSecurityWarning() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        builder.setTitle("Security Warning");
        builder.setMessage("Access denied as developer mode is enabled or device is rooted.");
        builder.setCancelable(false);
        builder.setPositiveButton("Exit", this::exitAppA);
        builder.show();
    }


    /**
     * Each restart starts a new BottomNavigationActivity that replaces this one, with the parsed
     * lists and distributorCode as extras.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        Intent i = new Intent(this, BottomNavigationActivity.class);
        i.putStringArrayListExtra("districtCode",districtCodes);
        i.putStringArrayListExtra("stateCode",stateCodes);
        i.putExtra("DistributorCode",distributorCode);
        i.putStringArrayListExtra("villageCode",villageCodes);
        i.putStringArrayListExtra("villageName",villageNames);
        startActivity(i);
        // finish removes this instance, leaving only the new one that onCreate rebuilds from
        // preferences.
        finish();
    }


    /**
     * Receives the action registered in onCreate and parses the "myResponseMessage" extra as JSON
     * with a boolean "success" and a string "message". A missing extra or key, or a malformed
     * payload, throws an exception that is only logged.
     */
    public static class ProcessResponseReceiver extends BroadcastReceiver {

        public static final String processResponseAction =
                "com.quateto.gsa2.intent.action.PROCESS_RESPONSE";

        @Override
        public void onReceive(Context context, Intent intent) {
            String responseMessage = intent.getStringExtra("myResponseMessage");

            try {

                JSONObject jsonObject = new JSONObject(responseMessage);
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                if (success) {
                    if (message.equals("")) {

                    }

                }

            }catch(NullPointerException e){
                Log.v("Null pointer Exception:",ErrorLogger.errorMessage("## Error : ",e));
            } catch (IllegalStateException e) {
                Log.v("Illegal State Exception:",ErrorLogger.errorMessage("## Error : ",e));
            } catch (SecurityException e) {
                Log.v("Security Exception:",ErrorLogger.errorMessage("## Error : ",e));
            } catch (Exception e) {
                Log.v("## General Exception",ErrorLogger.errorMessage("## Error : ",e));
            }


        }
    }



    public static class ApkCleanupReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Acts only when the action is ACTION_PACKAGE_ADDED and ignores every other
                // action. A null action throws NullPointerException, which is logged.
                if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                    File outputFile = new File(Environment.getExternalStorageDirectory(), "gsa2.apk");
                    // The result of delete is ignored, so a missing file is not reported.
                    outputFile.delete();
                }
            }catch(NullPointerException e){
                Log.v("Null pointer Exception:",ErrorLogger.errorMessage("## Error : ",e));
            } catch (IllegalStateException e) {
                Log.v("Illegal State Exception:",ErrorLogger.errorMessage("## Error : ",e));
            } catch (SecurityException e) {
                Log.v("Security Exception:",ErrorLogger.errorMessage("## Error : ",e));
            } catch (Exception e) {
                Log.v("## General Exception",ErrorLogger.errorMessage("## Error : ",e));
            }
        }
    }
}
