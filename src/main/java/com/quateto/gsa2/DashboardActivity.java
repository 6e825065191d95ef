/*
 * Dashboard screen with an up arrow, an image and a Home button, each of which starts
 * BottomNavigationActivity. onCreate sets the layout and toolbar first; init then reads the saved
 * customer name and code from shared preferences and wires the click listeners.
 */
package com.quateto.gsa2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

public class DashboardActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Static, so the last value read is shared by all instances and outlives this activity.
     */
    private static String distributorId = "";

    TextView tvTitle;
    Button btnHome;
    ImageView imgDashboard;
    TextView tvWelcome;

    private String dealerName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dashboard);
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle = (TextView) findViewById(R.id.toolbar_title);
        tvTitle.setText("Dashboard");

        init();
    }

    private void init() {
        try {
            SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            // Both reads yield null when nothing was saved under these keys.
            dealerName = sharedpreferences.getString(getString(R.string.saved_customer_name), null);
            distributorId = sharedpreferences.getString(getString(R.string.saved_customer_code), null);

            btnHome = findViewById(R.id.btnHome);
            tvWelcome = findViewById(R.id.tvWelcome);


            imgDashboard = findViewById(R.id.imgDashboard);

            imgDashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DashboardActivity.this, BottomNavigationActivity.class);
                    startActivity(intent);
                }
            });

            btnHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DashboardActivity.this, BottomNavigationActivity.class);
                    startActivity(intent);
                }
            });

        } catch (Exception e) {
            // A failure while finding views or reading preferences is printed, and any listeners
            // not yet attached stay unset.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow starts a new BottomNavigationActivity rather than returning, and the item
        // is still passed to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            Intent registerIntent = new Intent(this, BottomNavigationActivity.class);
            startActivity(registerIntent);
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Default back handling, which finishes this screen.
        super.onBackPressed();

    }
}
