/*
 * Offers three kinds of new LPG connection and starts NewConnectionPersonalDetailsActivity with a
 * "type" extra of DOM, APPU or ND for the chosen one. onCreate applies the saved language, sets up
 * the toolbar with a white back arrow, wires the three buttons and registers a back callback.
 * System back and the home menu item both go through the back dispatcher to that callback, which
 * opens BottomNavigationActivity and finishes this screen.
 */
package com.quateto.gsa2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.content.res.AppCompatResources;
import app.util.LocaleHelper;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

public class NewLpgConnectionSelectionActivity extends AppCompatActivity {
    /**
     * Row layouts used as buttons; they are null until onCreate assigns them after setContentView.
     */
    LinearLayoutCompat domesticButton, appuButton, nonDomesticButton;

    /**
     * Static bridge so the toolbar lambda can reach the private onBackClick of the given instance.
     */
    public static void handleBackClick(NewLpgConnectionSelectionActivity activity, View view) {
        activity.onBackClick(view);
    }

    /**
     * Asks the dispatcher instead of finishing directly, so the callback registered in onCreate
     * decides where back leads.
     */
    private void onBackClick(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Language comes from the "AppPreferences" file and defaults to "en" when none is saved;
        // it is applied before super.onCreate and setContentView, so the layout and title are
        // inflated after the change.
        SharedPreferences prefs = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        String language = prefs.getString("language", "en");
        LocaleHelper.setLocale(this, language);
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_lpg_connection_selection);
        // With true, content is laid out inside the system bars rather than behind them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(getResources().getString(R.string.new_lpg_connection));
            // The arrow is tinted white before use; if the drawable cannot be loaded, the default
            // up indicator stays.
            Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (drawable != null) {
                drawable.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(drawable);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(view -> handleBackClick(this, view));

        domesticButton = (LinearLayoutCompat) findViewById(R.id.bt_domestic);
        appuButton = (LinearLayoutCompat) findViewById(R.id.bt_appu);
        nonDomesticButton = (LinearLayoutCompat) findViewById(R.id.bt_non_domestic);

        domesticButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each button starts the same details screen and differs only in the "type" extra;
                // this activity is not finished, so it stays beneath the new screen.
                Intent intent = new Intent(NewLpgConnectionSelectionActivity.this, NewConnectionPersonalDetailsActivity.class);
                intent.putExtra("type", "DOM");
                startActivity(intent);
            }
        });

        appuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(NewLpgConnectionSelectionActivity.this, NewConnectionPersonalDetailsActivity.class);
                intent.putExtra("type", "APPU");
                startActivity(intent);
            }
        });

        nonDomesticButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewLpgConnectionSelectionActivity.this, NewConnectionPersonalDetailsActivity.class);
                intent.putExtra("type", "ND");
                startActivity(intent);
            }
        });

        // An enabled callback takes over back handling: it starts BottomNavigationActivity and
        // finishes this activity, so back leads to the home screen rather than to whatever was
        // below.
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(NewLpgConnectionSelectionActivity.this, BottomNavigationActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item is also sent to the dispatcher and reaches the same callback; the result
        // of super is still returned for every item.
        if (menuItem.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }

        return super.onOptionsItemSelected(menuItem);

    }
}
