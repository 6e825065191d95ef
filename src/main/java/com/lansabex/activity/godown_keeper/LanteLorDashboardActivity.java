/*
 * Applies the session's language before inflating the layout, then builds a toolbar with a
 * navigation drawer whose header shows the staff and distributor names. onStart puts a fresh
 * LanteLorFragment into the content container each time the activity becomes visible. The back key
 * closes the activity directly rather than stepping through fragments.
 */
package com.lansabex.activity.godown_keeper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.delivery.listeners.NavDrawerToggle;
import app.godown.listeners.GodownDrawerNavigationListener;
import app.lantelor.LanteLorFragment;
import androidx.appcompat.app.ActionBarDrawerToggle;

import network.NetworkUtils;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;

import java.util.Locale;

import session.SessionManager;

/**
 * Main screen for the godown keeper role. It sets up the navigation drawer and hosts
 * LanteLorFragment as its content.
 */
public class LanteLorDashboardActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public SessionManager session;

    public LanteLorDashboardActivity activity;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = LanteLorDashboardActivity.this;

        session = new SessionManager(activity);

        // "HI" switches resources to Hindi, "EN" switches them to English, and any other value
        // leaves the current locale. This has to run before setContentView so the layout's strings
        // resolve in the chosen language.
        if (SessionManager.getLanguage().equals("HI")) {
            Locale locale = new Locale("hi");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } else {
            if (session.getLanguage().equals("EN")) {
                Locale locale = new Locale("en");
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.setLocale(locale);
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            }
        }

        setContentView(R.layout.activity_godown_keeper_dashboard);

//        * Shared Preferences
        SharedPreferences.Editor editor = this.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).edit();

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        // Turns off StrictMode thread-policy detection for this thread, so disk or network calls
        // made on the main thread from here on are not reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        toolbar = (Toolbar) findViewById(R.id.toolbar_navigation);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // Header 0 of the navigation view holds the name and title text views set below.
        View header = navigationView.getHeaderView(0);

        TextView StaffName = (TextView) header.findViewById(R.id.txtLanteLorName);
        StaffName.setText(session.getUserName());

        TextView DistName = (TextView) header.findViewById(R.id.txt_Distributor_name);
        DistName.setText(session.getDistributorName());

        TextView textViewTitle = (TextView) header.findViewById(R.id.txt_header_title);
        textViewTitle.setText("Godown Keeper");

        // open and close drawer view
        ActionBarDrawerToggle actionBarDrawerToggle = new NavDrawerToggle(this, this, drawerLayout, toolbar, 1);
        actionBarDrawerToggle.syncState();

        // link drawer with ActionBarToggle
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);

        // Drawer menu item taps go to GodownDrawerNavigationListener.
        navigationView.setNavigationItemSelectedListener(new GodownDrawerNavigationListener(LanteLorDashboardActivity.this));
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Snackbar.make(drawerLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }

        // A new fragment replaces the container's content on every start, and each start adds one
        // back-stack entry.
        LanteLorFragment lanteLorFragment = new LanteLorFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.llContentNavigation, lanteLorFragment, null);
        ft.addToBackStack(null);
        ft.commit();

    }
}
