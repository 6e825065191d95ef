/*
 * Entry screen with three buttons for registration paths. Each button opens the next screen with
 * the DistributorCode, districtCode and statCode extras that this screen was started with. Two
 * buttons open RegistrasionSVActivity and differ only in the CameFrom tag they add; the third
 * opens DBCRegisterActivity. The system back, the toolbar arrow and the home menu item all go
 * through the back dispatcher. Its callback, registered in onCreate, replaces this screen with
 * BottomNavigationActivity.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;

import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import app.util.LocaleHelper;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.WindowCompat;
import androidx.core.content.ContextCompat;

public class DBCRMainActivity extends AppCompatActivity {

    Button rsvGenerationButton, ceRefillButton,onlyDbcButton;
    private String customerDistName, customerName;

    private String distributorCode,statCode,districtCode;

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The saved language, or "en" when none is stored, is applied before super.onCreate and
        // setContentView so the layout and strings below resolve in that locale.
        SharedPreferences pref = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String lang = pref.getString("language", "en");
        LocaleHelper.setLocale(this, lang);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbcrmain);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.reg_for_dbc));
            Drawable arrow = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (arrow != null) {
                arrow.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(arrow);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        
        // Registered as enabled and tied to this activity's lifecycle, so it replaces the default
        // back behaviour while the screen is alive.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back returns to the bottom navigation screen
                Intent intent = new Intent(DBCRMainActivity.this, BottomNavigationActivity.class);
                startActivity(intent);
                // Finishing after the start keeps this screen off the back stack, so back from the
                // bottom navigation screen does not return here.
                finish();
            }
        });

        // The toolbar arrow goes through navigateBack to the dispatcher, so it behaves exactly
        // like the system back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateBack(view);
            }
        });

        SharedPreferences settings = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
        customerDistName = settings.getString(getString(R.string.saved_customer_distname), null);
        customerName = settings.getString(getString(R.string.saved_customer_name), null);

        Intent intent = getIntent();
        // Absent extras come back as null and are passed on unchanged by the three buttons below.
        distributorCode = intent.getStringExtra("DistributorCode");
        districtCode=intent.getStringExtra("districtCode");
        statCode=intent.getStringExtra("statCode");

        rsvGenerationButton = findViewById(R.id.RSVGeneration);
        ceRefillButton = findViewById(R.id.CERefill);
        onlyDbcButton = findViewById(R.id.OnlyDBC);

        rsvGenerationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DBCRMainActivity.this, RegistrasionSVActivity.class);
                // The CameFrom value is the only thing that sets this launch apart from the
                // CERefill one below. This screen stays on the back stack beneath the opened one.
                intent.putExtra("CameFrom", "RSVG");
                intent.putExtra("DistributorCode", distributorCode);
                intent.putExtra("districtCode",districtCode);
                intent.putExtra("statCode",statCode);
                startActivity(intent);
            }
        });

        ceRefillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DBCRMainActivity.this, RegistrasionSVActivity.class);
                intent.putExtra("CameFrom", "CER");
                intent.putExtra("DistributorCode", distributorCode);
                intent.putExtra("districtCode",districtCode);
                intent.putExtra("statCode",statCode);
                startActivity(intent);
            }
        });

        onlyDbcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DBCRegisterActivity gets only the three codes, with no CameFrom tag.
                Intent intent = new Intent(DBCRMainActivity.this, DBCRegisterActivity.class);
                intent.putExtra("DistributorCode", distributorCode);
                intent.putExtra("districtCode",districtCode);
                intent.putExtra("statCode",statCode);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
        // When the up arrow arrives as a menu item it is routed to the same back callback; super
        // is still called and its result returned.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    void navigateBack(View view) {
        
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Static form of navigateBack for a given instance; it triggers the same back callback.
     */
    static void handleBackArrow(DBCRMainActivity activity, android.view.View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
