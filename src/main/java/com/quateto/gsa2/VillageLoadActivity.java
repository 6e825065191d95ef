/*
 * Shows a dropdown of villages built from parallel lists passed in the starting intent, plus a
 * two-entry language dropdown. Picking a village copies the village, district and state codes
 * stored at the same position into fields. The submit button sends those codes and all four lists
 * on to SurveyActivity. The saved language is applied before the layout is inflated. Back, whether
 * from the toolbar or the system, opens BottomNavigationActivity and closes this screen.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

import app.util.LocaleHelper;

import java.util.ArrayList;

public class VillageLoadActivity extends androidx.appcompat.app.AppCompatActivity {

    Spinner villageSpinner, languageSpinner;

    SurveyDatabase villageHelper;

    /**
     * villageCodeArray copies villageCodes index for index, and languages holds the two labels
     * shown in the language dropdown.
     */
    String[] villageCodeArray, languages = {"English", "Hindi"};

    /**
     * Parallel lists read from the intent: position i in each describes the same village, and the
     * selection listener depends on that alignment.
     */
    ArrayList<String> villageNames, villageCodes, districtCodes, stateCodes;

    /**
     * The selected-village fields stay empty until the spinner reports a selection;
     * distributorCode is replaced by the intent extra in onCreate.
     */
    private String villageCode = "", districtCode = "", stateCode = "", distributorCode = "", villageName = "";

    /**
     * Static entry points that forward to the private handlers for callers holding an activity
     * reference.
     */
    public static void handleBackClick(VillageLoadActivity activity, View view) {
        activity.goBack(view);
    }

    public static void handleSurveyClick(VillageLoadActivity activity, View view) {
        activity.openSurvey(view);
    }

    /**
     * onBackPressed goes through the back dispatcher, so this reaches the callback registered in
     * onCreate rather than simply finishing.
     */
    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * The single selected values go under their own keys, such as "villageName" as one string,
     * while the full lists are renamed with a "list" suffix so the next screen can receive both.
     */
    private void openSurvey(View view) {
        Intent intent = new Intent(VillageLoadActivity.this, SurveyActivity.class);
        intent.putExtra("DistributorCode", distributorCode);
        intent.putExtra("districtCode", districtCode);
        intent.putExtra("stateCode", stateCode);
        intent.putExtra("villageCode", villageCode);
        intent.putExtra("villageName", villageName);
        intent.putStringArrayListExtra("villageCodelist", villageCodes);
        intent.putStringArrayListExtra("villageNamelist", villageNames);
        intent.putStringArrayListExtra("districtCodelist", districtCodes);
        intent.putStringArrayListExtra("stateCodelist", stateCodes);
        startActivity(intent);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale must be set before super.onCreate and setContentView so that inflated strings
        // use the chosen language; "en" is used when nothing is saved.
        SharedPreferences preferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        String selectedLanguage = preferences.getString("language", "en");
        LocaleHelper.setLocale(VillageLoadActivity.this, selectedLanguage);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_load);
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Wraps the app name in small HTML with three non-breaking spaces, giving a smaller,
            // indented title.
            actionBar.setTitle(Html.fromHtml("<small>&nbsp;&nbsp;&nbsp;"+ getText(R.string.app_name) +"</small>"));
            Drawable backArrow = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (backArrow != null) {
                // The back-arrow drawable is tinted white before it replaces the default up
                // indicator.
                backArrow.setTint(androidx.core.content.ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(backArrow);
            }
        }
        toolbar.setNavigationOnClickListener(this::goBack);

        villageSpinner = findViewById(R.id.spinnerVillage);
        languageSpinner = findViewById(R.id.spinnerLanguage);

        Intent intent = getIntent();
        // Each list extra is read by its plain key, such as "villageName", and holds every
        // village, not one selection.
        distributorCode = intent.getStringExtra("DistributorCode");
        villageNames = intent.getStringArrayListExtra("villageName");
        villageCodes = intent.getStringArrayListExtra("villageCode");
        districtCodes = intent.getStringArrayListExtra("districtCode");
        stateCodes = intent.getStringArrayListExtra("stateCode");

        Button sub_village_btn = findViewById(R.id.subVillageBtn);

        sub_village_btn.setOnClickListener(this::openSurvey);

        villageHelper = new SurveyDatabase(this);

        // An empty list only shows a toast; setup continues and the dropdown is left with no
        // entries.
        if (villageNames.size() == 0) {
            Toast.makeText(getApplicationContext(), "Villages Not Loaded", Toast.LENGTH_LONG).show();
        }

        // Copies the lists into arrays for the adapter. villageCodes must have at least as many
        // entries as villageNames, or get(i) throws.
        String[] villageArray = new String[villageNames.size()];
        villageCodeArray = new String[villageNames.size()];

        for (int i = 0; i < villageNames.size(); i++) {
            villageArray[i] = villageNames.get(i);
            villageCodeArray[i] = villageCodes.get(i);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(VillageLoadActivity.this,
                android.R.layout.simple_spinner_dropdown_item, villageArray);
        villageSpinner.setAdapter(adapter);

        villageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i indexes every parallel structure; for example, i = 2 takes
                // villageCodeArray[2], districtCodes.get(2) and stateCodes.get(2).
                villageName = adapterView.getSelectedItem().toString();
                villageCode = villageCodeArray[i];
                districtCode = districtCodes.get(i);
                stateCode = stateCodes.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter<String> languageAdapter = new ArrayAdapter<>(VillageLoadActivity.this,
                android.R.layout.simple_spinner_dropdown_item, languages);
        languageSpinner.setAdapter(languageAdapter);

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the trimmed display label, such as "Hindi", under "locale" in the file
                // named by preference_file_name; a null item is stored as "".
                String selectedItem = (String) adapterView.getItemAtPosition(i);

                String selectedLocale = (selectedItem != null) ? selectedItem.trim() : "";
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("locale", selectedLocale);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Starts BottomNavigationActivity and then finishes, so this screen is not left below it
        // in the back stack.
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(VillageLoadActivity.this, BottomNavigationActivity.class);
                VillageLoadActivity.this.startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar up arrow takes the same back path as the system back button.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
