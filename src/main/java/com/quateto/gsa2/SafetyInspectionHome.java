/*
 * Menu screen for the safety inspection flow: it applies the saved locale, sets up a toolbar with
 * a white back arrow, and wires three buttons that open SafetyInspectionActivity,
 * SafetyInspectionListActivity and SafetyInspectionAreaListActivity on top of itself. System back,
 * the toolbar's home item and goBack all pass through the dispatcher to one callback that opens
 * BottomNavigationActivity and finishes this screen.
 */
package com.quateto.gsa2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import app.util.LocaleHelper;

import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

public class SafetyInspectionHome extends androidx.appcompat.app.AppCompatActivity {

    Button aadharButton;
    Button consumerListButton;
    Button areaListButton;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Locale is read from AppPreferences under language, defaulting to en, and applied before
        // super.onCreate so the inflated layout uses it.
        SharedPreferences prefs = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        String lang = prefs.getString("language", "en");
        LocaleHelper.setLocale(this, lang);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_inspection_home);
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        // Setup toolbar with back arrow
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.safety_check_home));
            Drawable upArrow = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (upArrow != null) {
                upArrow.setTint(androidx.core.content.ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Navigation icon clicks are handled by ActivityClickListener with this activity and the
        // code 13.
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 13));

        aadharButton = findViewById(R.id.bt_aadhar);
        consumerListButton = findViewById(R.id.bt_cunsumer_list);
        areaListButton = findViewById(R.id.bt_cunsumer_area_list);
        // Each button starts its activity without finishing this one, so this screen stays on the
        // back stack.
        aadharButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent (SafetyInspectionHome.this, SafetyInspectionActivity.class);
                startActivity(intent);


            }
        });
        consumerListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent (SafetyInspectionHome.this, SafetyInspectionListActivity.class);
                startActivity(intent);

            }
        });
        areaListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent (SafetyInspectionHome.this, SafetyInspectionAreaListActivity.class);
                startActivity(intent);

            }
        });



        // register modern back handler
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back opens the home screen and finishes this activity rather than returning to
                // the previous one.
                Intent home = new Intent(SafetyInspectionHome.this, BottomNavigationActivity.class);
                startActivity(home);
                finish();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Routing the up item through the dispatcher makes it behave like system back.
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    public static void onBackNavigation(SafetyInspectionHome home, View view) {
        // Static entry that lets code holding this activity reach the private goBack.
        home.goBack(view);
    }
    private void goBack(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }
}
