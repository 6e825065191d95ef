/*
 * Lets the user pick an app language from a spinner, saves the choice, applies it through
 * LocaleHelper and returns to BottomNavigationActivity. onCreate applies the saved locale, reads
 * dealer details from the customer preference file and copies the district, state, village and
 * distributor extras from the launching intent into fields. On submit, the chosen label is cut to
 * its native-script part, mapped to a two-letter code, stored under "language" in AppPreferences
 * and applied. The label is also stored under saved_language_preference, and the intent data is
 * forwarded to the next screen. Back and the toolbar home arrow instead go to
 * BottomNavigationActivity without any extras.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;
import androidx.appcompat.content.res.AppCompatResources;
import app.util.LocaleHelper;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

import java.util.ArrayList;

public class LanguageSettingActivity extends AppCompatActivity {



    Spinner spinnerLanguage;
    Button submitButton;
    /**
     * Copied from the DistributorCode extra in onCreate and written back out under the same key
     * when the user submits.
     */
    private  String distributorCode;
    /**
     * Starts as an empty string but is overwritten in onCreate with the saved staff name, which is
     * null if none was ever stored.
     */
    private String staffName="";
    private String distName;
    private String customerCode;
    private String customerName;
    private String mobileNo;
    /**
     * These four lists come from the launching intent's string-list extras and are null when an
     * extra is absent; this screen never reads their contents, it only hands them on to
     * BottomNavigationActivity.
     */
    private ArrayList<String> districtCodes;
    private ArrayList<String> stateCodes;
    private ArrayList<String> villageCodes;
    private ArrayList<String> villageNames;
    private  String emptyText="";

    /**
     * Spinner labels: every entry except English is native name, hyphen, English name. The submit
     * handler matches only the text before the first hyphen, so a new language needs a matching
     * case in both switches, and its native part must not contain a hyphen.
     */
    String[] languageNames = {
            "English",
            "हिंदी-Hindi",
            "বাংলা-Bangla",
            "ગુજરાતી-Gujarati",
            "ಕನ್ನಡ-Kannada",
            "മലയാളം-Malayalam",
            "मराठी-Marathi",
            "ଓଡିଆ-Odia",
            "ਪੰਜਾਬੀ-Punjabi",
            "తెలుగు-Telugu",
            "தமிழ்-Tamil"
    };

    /**
     * Static accessors that read a given instance's fields; the submit handler uses them to copy
     * the data received in onCreate into the outgoing intent.
     */
    public static String getDistributorCode (LanguageSettingActivity object) {
        return object.distributorCode;
    }
    public static ArrayList getDistrictCodes(LanguageSettingActivity object) {
        return object.districtCodes;
    }
    public static ArrayList getStateCodes(LanguageSettingActivity object) {
        return object.stateCodes;
    }
    public static  ArrayList getVillageCodes(LanguageSettingActivity object){ return object.villageCodes;}
    public static  ArrayList getVillageNames(LanguageSettingActivity object){ return object.villageNames;}

    /**
     * Static entry point to saveLanguageAndRestart for the given instance; each switch case in the
     * submit handler calls it with a two-letter code such as "hi" or "ta".
     */
    public static void changeLanguage(LanguageSettingActivity object, String languageCode) {
        object.saveLanguageAndRestart(languageCode);
    }

    /**
     * Stores the code under "language" in AppPreferences, the same file and key that onCreate here
     * and in ListPaymentStatusActivity read back. It then applies the locale, finishes this
     * instance and relaunches it with its own intent.
     */
    private void saveLanguageAndRestart(String languageCode) {
        // Save the selected language in SharedPreferences
        SharedPreferences preferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("language", languageCode);
        // apply() writes to disk asynchronously, but the in-memory value is updated at once, so a
        // later read in this process already sees the new code.
        editor.apply();

        // Apply the new language
        LocaleHelper.setLocale(this, languageCode);

        // Restart the activity to apply the language changes
        Intent intent = getIntent();
        // The intent is fetched before finish(), and relaunching with it gives the new instance
        // the same district, state, village and distributor extras.
        finish();
        startActivity(intent);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_setting);

        // Initialize and set the toolbar
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar() can return null if no action bar is attached, so the title and
        // tinted back arrow are set only when one exists.
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.lang_pref));
            Drawable backArrowDrawable = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (backArrowDrawable != null) {
                // The back_arrow drawable is tinted white before it becomes the up indicator; a
                // null drawable leaves the default indicator in place.
                backArrowDrawable.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(backArrowDrawable);
            }
        }


        // Show the back arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Back, and the home arrow through onOptionsItemSelected, opens BottomNavigationActivity
        // with no extras and closes this screen. Submit, by contrast, forwards the intent data.
        getOnBackPressedDispatcher()
                .addCallback(
                        this,
                        new OnBackPressedCallback(true) {
                            @Override
                            public void handleOnBackPressed() {
                                Intent intent = new Intent(LanguageSettingActivity.this, BottomNavigationActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });

        // Load saved language preference
        SharedPreferences preferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        // Falls back to "en" when no language has been saved yet, for example on first launch.
        String savedLanguage = preferences.getString("language", "en");

        // Apply the saved language
        LocaleHelper.setLocale(this, savedLanguage);

        // Retrieve customer details from SharedPreferences
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        // Each value is null if it was never saved; all are passed unchanged to the dealer details
        // text below.
        distName = sharedPref.getString(getString(R.string.saved_customer_distname), null);
        customerCode = sharedPref.getString(getString(R.string.saved_customer_code), null);
        customerName = sharedPref.getString(getString(R.string.saved_customer_name), null);
        mobileNo = sharedPref.getString(getString(R.string.saved_mobile_no), null);
        staffName=sharedPref.getString(getString(R.string.saved_staffname), null);

        // Retrieve data passed from the previous activity
        Intent intent = getIntent();
        // Any of these is null if the caller did not supply that extra; they are stored as
        // received and forwarded on submit.
        districtCodes = intent.getStringArrayListExtra("districtCode");
        stateCodes = intent.getStringArrayListExtra("stateCode");
        distributorCode = intent.getStringExtra("DistributorCode");
        villageCodes = intent.getStringArrayListExtra("villageCode");
        villageNames  = intent.getStringArrayListExtra("villageName");


        // Show dealer details
        TextView tvDealerDetails = findViewById(R.id.tvDealerDetails);
        // Fills the dealer_details format string with customer name, customer code, staff name and
        // mobile number, in that order, so the argument order must match that resource's
        // placeholders.
        tvDealerDetails.setText(getString(R.string.dealer_details, customerName, customerCode, staffName, mobileNo));


        // Initialize the spinner for language selection
        spinnerLanguage = findViewById(R.id.spinnerLanguage1);
        // Create an ArrayAdapter using the string array and default spinner layout
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, languageNames);

        // Apply the adapter to the spinner
        spinnerLanguage.setAdapter(adapter);

        // Initialize the submit button
        submitButton = findViewById(R.id.btnSubmit);
        // The handler picks the code, writes the preference, and then navigates. changeLanguage
        // finishes and relaunches this activity, but it returns, so the preference write and the
        // navigation to BottomNavigationActivity still run afterwards.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get the selected language
                String selectedLanguage = (String) spinnerLanguage.getSelectedItem();

                // Determine the language code based on the selection
                // Check if the string contains a hyphen
                if (selectedLanguage.contains("-")) {
                    // Keeps the part before the first hyphen: "ಕನ್ನಡ-Kannada" becomes "ಕನ್ನಡ",
                    // which the switch maps to "kn". This also reassigns selectedLanguage, so the
                    // value saved further down is the native name, not the full label.
                    selectedLanguage = selectedLanguage.split("-")[0];

                    // Switch statement to handle different languages
                    switch (selectedLanguage) {
                        case "हिंदी":
                            changeLanguage(LanguageSettingActivity.this, "hi"); // Change language to Hindi
                            break;
                        case "বাংলা":
                            changeLanguage(LanguageSettingActivity.this, "bn"); // Change language to Bangla
                            break;
                        case "ગુજરાતી":
                            changeLanguage(LanguageSettingActivity.this, "gu"); // Change language to Gujarati
                            break;
                        case "ಕನ್ನಡ":
                            changeLanguage(LanguageSettingActivity.this, "kn"); // Change language to Kannada
                            break;
                        case "മലയാളം":
                            changeLanguage(LanguageSettingActivity.this, "ml"); // Change language to Malayalam
                            break;
                        case "मराठी":
                            changeLanguage(LanguageSettingActivity.this, "mr"); // Change language to Marathi
                            break;
                        case "ଓଡିଆ":
                            changeLanguage(LanguageSettingActivity.this, "or"); // Change language to Odia
                            break;
                        case "ਪੰਜਾਬੀ":
                            changeLanguage(LanguageSettingActivity.this, "pa"); // Change language to Punjabi
                            break;
                        case "తెలుగు":
                            changeLanguage(LanguageSettingActivity.this, "te"); // Change language to Telugu
                            break;
                        case "தமிழ்":
                            changeLanguage(LanguageSettingActivity.this, "ta"); // Change language to Tamil
                            break;
                        // English and any label that matches no case fall through to "en".
                        case "English":
                        default:
                            changeLanguage(LanguageSettingActivity.this, "en"); // Default to English
                            break;
                    }
                } else {
                    // Show the selected item
                    Toast.makeText(LanguageSettingActivity.this, selectedLanguage, Toast.LENGTH_SHORT).show();
                    // Switch statement to handle different languages
                    switch (selectedLanguage) {
                        // Of the spinner entries only "English" has no hyphen and reaches this
                        // branch: it is shown as a toast, matches the English case and yields
                        // "en".
                        case "हिंदी":
                            changeLanguage(LanguageSettingActivity.this, "hi"); // Change language to Hindi
                            break;
                        case "বাংলা":
                            changeLanguage(LanguageSettingActivity.this, "bn"); // Change language to Bangla
                            break;
                        case "ગુજરાતી":
                            changeLanguage(LanguageSettingActivity.this, "gu"); // Change language to Gujarati
                            break;
                        case "ಕನ್ನಡ":
                            changeLanguage(LanguageSettingActivity.this, "kn"); // Change language to Kannada
                            break;
                        case "മലയാളം":
                            changeLanguage(LanguageSettingActivity.this, "ml"); // Change language to Malayalam
                            break;
                        case "मराठी":
                            changeLanguage(LanguageSettingActivity.this, "mr"); // Change language to Marathi
                            break;
                        case "ଓଡିଆ":
                            changeLanguage(LanguageSettingActivity.this, "or"); // Change language to Odia
                            break;
                        case "ਪੰਜਾਬੀ":
                            changeLanguage(LanguageSettingActivity.this, "pa"); // Change language to Punjabi
                            break;
                        case "తెలుగు":
                            changeLanguage(LanguageSettingActivity.this, "te"); // Change language to Telugu
                            break;
                        case "தமிழ்":
                            changeLanguage(LanguageSettingActivity.this, "ta"); // Change language to Tamil
                            break;
                        case "English":
                        default:
                            changeLanguage(LanguageSettingActivity.this, "en"); // Default to English
                            break;
                    }

                }
                // Stores the label in the customer preference file: "English" or a hyphen-stripped
                // native name such as "தமிழ்". This is separate from the two-letter code kept in
                // AppPreferences.
                SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                        getString(R.string.preference_file_name), Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(getString(R.string.saved_language_preference), selectedLanguage);
                editor.apply();

                // Return to the bottom navigation screen
                Intent intentMainIntent = new Intent(LanguageSettingActivity.this, BottomNavigationActivity.class);
                // With CLEAR_TOP, an existing BottomNavigationActivity in the task is brought
                // forward and the activities above it are removed.
                intentMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The static getters return the values read in onCreate, so the next screen
                // receives the same district, state, distributor and village extras this one
                // received.
                intentMainIntent.putStringArrayListExtra("districtCode", LanguageSettingActivity.getDistrictCodes(LanguageSettingActivity.this));
                intentMainIntent.putStringArrayListExtra("stateCode", LanguageSettingActivity.getStateCodes(LanguageSettingActivity.this));
                intentMainIntent.putExtra("DistributorCode", LanguageSettingActivity.getDistributorCode(LanguageSettingActivity.this));
                intentMainIntent.putStringArrayListExtra("villageCode", LanguageSettingActivity.getVillageCodes(LanguageSettingActivity.this));
                intentMainIntent.putStringArrayListExtra("villageName", LanguageSettingActivity.getVillageNames(LanguageSettingActivity.this));
                startActivity(intentMainIntent);
                finish(); // Close the current activity

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the toolbar home arrow to the back dispatcher, so it runs the callback registered
        // in onCreate.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
