/*
 * Hosts the delivery staff's main screen: a drawer-based activity that applies the saved language,
 * loads the dashboard fragment, and reconciles locally stored delivery rows against the reached
 * list from BitmapDescriptors.getReachedList. onCreate sets delivery status "0" in
 * DeliveryDatabase for each trip planning entry in a non-empty reached list, then wires the
 * toolbar, drawer toggle and menu listener. onResume reads the same list again: if its first entry
 * was reached today the activity closes, otherwise the consumer in that entry has its orders or
 * delivery reset. onStart puts a fresh dashboard fragment into the content area each time it runs.
 */
package com.lansabex.activity.delivery_boy;

import app.delivery.DeliveryDatabase;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import network.NetworkUtils;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quateto.gsa2.R;

import app.delivery.listeners.NavDrawerToggle;
import app.delivery.listeners.NavItemListener;

import app.lantelor.DeliveryBoyDashboardFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import utils.BitmapDescriptors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import session.SessionManager;

public class NavigationDelBoyActivity extends AppCompatActivity {

    public NavigationDelBoyActivity activityContext;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;

    public SessionManager appHelper;
    public DeliveryDatabase dbHelper;


    /**
     * Returns true only when the reachedDate of the first array element falls on the device's
     * current calendar day. Both dates are reduced to yyyy-MM-dd strings in the default time zone
     * and compared as text, so an entry stamped 23:59 on the previous day gives false while one
     * stamped 00:01 today gives true. An empty array, a missing reachedDate key or a value not
     * matching yyyy-MM-dd HH:mm:ss ends in the catch block and returns false; later elements are
     * never read.
     */
    public static boolean isReachedToday(String reachedListJson) {
        try {
// Parse the JSON string into a JSONArray
            JSONArray jsonArray = new JSONArray(reachedListJson);

// Get the first JSON object in the array
            JSONObject julySecond = jsonArray.getJSONObject(0);

// Extract the reachedDate string from the first object
            String reachedDateString = julySecond.getString("reachedDate");

// Parse the reachedDate string into a Date object
            SimpleDateFormat originalDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // SimpleDateFormat.parse(String) need not consume the whole string, so extra text
            // after the seconds does not cause a ParseException.
            Date reachedDate = originalDateFormat.parse(reachedDateString);

// Get the current date
            Date currentDate = new Date();

// Convert reachedDate and currentDate to "yyyy-MM-dd" format
            if (reachedDate != null) {
                SimpleDateFormat targetDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String formattedReachedDate = targetDateFormat.format(reachedDate);
                String formattedCurrentDate = targetDateFormat.format(currentDate);

// Check if reachedDate is today
                return formattedReachedDate.equals(formattedCurrentDate);
            }
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }

// By default, return false
        return false;
    }
    /**
     * Back always finishes the activity instead of popping the fragment back stack that onStart
     * pushes onto, so the back key never undoes a dashboard transaction here.
     */
    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("Navigation Activity onCreate");
        activityContext = this;
        appHelper = new SessionManager(this);

        // ApiCallStatus is cleared in the shared session store on every creation, before any other
        // setup.
        SessionManager.putValue("ApiCallStatus","");

        // The saved language is applied before setContentView so that the inflated layout and its
        // strings resolve against the chosen locale; any value other than HI or EN leaves the
        // configuration unchanged. Locale.setDefault also changes the default for later
        // locale-dependent formatting in the process.
        if(appHelper.getLanguage().equals("HI")) {
            Locale locale = new Locale("hi");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);

            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } else if(appHelper.getLanguage().equals("EN")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);

            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }


        // Set navigation design from the .xml file
        setContentView(R.layout.activity_navigation);
        dbHelper = new DeliveryDatabase(NavigationDelBoyActivity.this);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Initiate the Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar_navigation);
        setSupportActionBar(toolbar);

        // The reached list is JSON text; only the exact string [] (in any case) counts as empty
        // and skips the reset loop.
        String list = BitmapDescriptors.getReachedList(NavigationDelBoyActivity.this);
        if(!list.equalsIgnoreCase("[]")){

            if(dbHelper!=null){

                dbHelper = new DeliveryDatabase(NavigationDelBoyActivity.this);
            }
            Gson gson = new Gson();
            JsonArray jsonArray = gson.fromJson(list, JsonArray.class);

            // Each element must carry tripPlanningDetId, and its planning rows get delivery status
            // "0", so a list of three entries triggers three updates.
            for (JsonElement je : jsonArray) {
                JsonObject jo = je.getAsJsonObject();
                String planId = jo.get("tripPlanningDetId").getAsString();
                dbHelper.updateDeliveryStatusByPlanning(planId, "0");


            }
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The user name is shown in the drawer's first header view.
        View header = navigationView.getHeaderView(0);

        String username = appHelper.getUserName();
        TextView txtVwUsrname = (TextView) header.findViewById(R.id.txtUserName);
        txtVwUsrname.setText(username);


        new SessionManager(activityContext);
        // IsLogin is stored as the string "1" through the static putValue.
        SessionManager.putValue("IsLogin", "1");

        // The toggle is synced, registered as a drawer listener and given its indicator, so the
        // toolbar icon opens and closes drawerLayout.
        ActionBarDrawerToggle drawerToggle = new NavDrawerToggle(this, this, drawerLayout, toolbar, 0);

        // Setting up the ActionBarDrawerToggle
        drawerToggle.syncState();
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setDrawerIndicatorEnabled(true);

         /*
         * Attach Navigation view item select listener.
         * */
        navigationView.setNavigationItemSelectedListener(new NavItemListener(this));

    }

    @Override
    public final void onResume() {
        super.onResume();

        System.out.println("Navigation Activity onStart");


        System.out.println("On Resume Method is called");
        // Any exception while reading or acting on the reached list is caught and printed, so a
        // failure here never stops the activity from resuming.
        try {
            String list = BitmapDescriptors.getReachedList(NavigationDelBoyActivity.this);


            if(!list.equalsIgnoreCase("[]")){

                System.out.println("Booleasn Value"+isReachedToday(list));

                // When the first entry was reached today, the activity closes through
                // onBackPressed, which finishes it.
                if(isReachedToday(list)){

                    onBackPressed();

                }else{

                    // consumerId stays empty if the first entry has no uniqueConsumerId, and an
                    // empty id skips the database resets below.
                    String consumerId  ="";
                    try {

                        JSONArray jsonArray = new JSONArray(list);
                        JSONObject obj = jsonArray.getJSONObject(0);
                         consumerId = obj.getString("uniqueConsumerId");


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(dbHelper!=null){

                        dbHelper = new DeliveryDatabase(NavigationDelBoyActivity.this);
                    }
                    if(!consumerId.isEmpty()) {
                        // Consumers with stored orders get resetConsumerOrders; the rest get
                        // resetConsumerDelivery instead.
                        if (dbHelper.hasConsumerOrders(consumerId)) {

                            dbHelper.resetConsumerOrders(consumerId);

                        } else {
                            dbHelper.hasConsumerOrders(consumerId);
                            dbHelper.resetConsumerDelivery(consumerId);
                            dbHelper.resetConsumerDelivery(consumerId);


                        }

                    }


                }
            }


            System.out.println("Getting list of Reached List:-".concat(list));
        }catch(Exception e) {
            System.out.println("Exeption is Occured when getting reached list of customer" + e.getMessage());
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        System.out.println("Navigation Activity onStart");

        // The offline notice is anchored to drawerLayout, which onCreate has already assigned,
        // because onStart always follows onCreate.
        if (!NetworkUtils.isNetworkAvailable(activityContext)) {
            Snackbar.make(drawerLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }
        /**
         * Setup initial fragment
         */
        DeliveryBoyDashboardFragment dashboardFragment = new DeliveryBoyDashboardFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each start replaces llContentNavigation with a new dashboard, and addToBackStack records
        // every such transaction, so returning to the activity several times stacks several
        // entries; because onBackPressed finishes the activity, the back key does not pop them.
        transaction.replace(R.id.llContentNavigation, dashboardFragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }


}
