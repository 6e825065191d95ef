/*
 * Collects a consumer number and opens ListSubsidyActivity with it, the stored dealer code and the
 * district and state codes from the launching intent, reusing the payment-status layout with a
 * subsidy title. onCreate applies the saved language and shows dealer and staff details from the
 * preference file. It attaches the button listener only when a dealer code is stored; otherwise a
 * session-expired dialog clears the preferences and opens LoginActivity. Back handling comes from
 * overriding onBackPressed instead of a dispatcher callback: the toolbar arrow and the home menu
 * item call onBackPressed, whose override opens BottomNavigationActivity and finishes.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.util.LocaleHelper;
import logging.ErrorLogger;
import androidx.core.view.WindowCompat;
import androidx.appcompat.content.res.AppCompatResources;

import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

public class ViewSubsidyActivity extends AppCompatActivity {

    private String consumerNo = "";
    private String distributorCode;
    private String staffName = "";
    private String staffName2 = "";
    private String mobileNo = "";
    private String customerName;
    private String districtCode;
    private String stateCode;
    private EditText consumerNoInput;
    private Button getDataButton;
    TextView consumerLabel;

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Initializing App Language Settings
        SharedPreferences preferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String lang = preferences.getString("language", "en");
        LocaleHelper.setLocale(this, lang);
        super.onCreate(savedInstanceState);
        // Shares the payment-status layout, so the same view ids (etConsumerNo, btnGetPayData,
        // tvDealerDetails, lblCons) are looked up below.
        setContentView(R.layout.activity_view_payment_status);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(getResources().getString(R.string.subsidy));

            // Load vector drawable and tint it to white
            Drawable upArrow = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (upArrow != null) {
                upArrow.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }

        // Routes through the static onBackClick to goBack and on to the overridden onBackPressed.
        myToolbar.setNavigationOnClickListener(v -> ViewSubsidyActivity.onBackClick(ViewSubsidyActivity.this, v));

        Intent extras = getIntent();

        districtCode = extras.getStringExtra("districtCode");
        // This extra is overwritten by the stored dealer code below; the district and state codes
        // come only from the intent and are null if the caller left them out.
        distributorCode = extras.getStringExtra("DistributorCode");
        stateCode = extras.getStringExtra("statCode");

        SharedPreferences prefs = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        // A null stored dealer code selects the session-expired branch at the end of onCreate.
        distributorCode = prefs.getString(getString(R.string.saved_customer_code), null);
        customerName = prefs.getString(getString(R.string.saved_customer_name), null);
        staffName = prefs.getString(getString(R.string.saved_staffname), null);
        mobileNo = prefs.getString(getString(R.string.saved_mobile_no), null);

        TextView tvDealerDetails = findViewById(R.id.tvDealerDetails);
        // Shows "name (code)" and the staff line; null preference values appear as the text "null"
        // through string concatenation.
        ErrorLogger.appendAndSetText(new StringBuilder(customerName + " (" + distributorCode + ") \n" + staffName + " ("), mobileNo, ")", tvDealerDetails);

        getDataButton = findViewById(R.id.btnGetPayData);
        consumerLabel = findViewById(R.id.lblCons);

        if (distributorCode != null) {

            consumerNoInput = findViewById(R.id.etConsumerNo);
            getDataButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an empty field is rejected, with the six-digit hint in an alert; any
                    // other text, for example "123456", is passed as consumerNo to
                    // ListSubsidyActivity while this screen stays open underneath.
                    consumerNo = consumerNoInput.getText().toString();
                    if (consumerNo.equals("")) {
                        String alertText = getResources().getString(R.string.enter_six_digit_consumer_number);
                        String alertHeading = getResources().getString(R.string.alert);
                        showAlert(ViewSubsidyActivity.this, alertText, alertHeading);
                    } else {
                        Intent intent = new Intent(ViewSubsidyActivity.this, ListSubsidyActivity.class);
                        intent.putExtra("consumerNo", consumerNo);
                        intent.putExtra("DistributorCode", distributorCode);
                        intent.putExtra("districtCode", districtCode);
                        intent.putExtra("statCode", stateCode);
                        startActivity(intent);
                    }
                }
            });
        } else {
            String consent = getResources().getString(R.string.session_expired);
            String message = getResources().getString(R.string.alert);
            showSessionExpiredDialog(consent, message);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Calls onBackPressed directly, so the override at the end of the class handles the
            // home item.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    // Method to handle logic back
    private void goBack(View v) {
        onBackPressed();
    }

    public static void onBackClick(ViewSubsidyActivity ctx, View v) {
        ctx.goBack(v);
    }

    /**
     * Unlike the stock screen's dialog, OK here only dismisses it, leaving the form open for
     * another attempt.
     */
    private void showAlertDialog(String message, String title) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });


        AlertDialog alert11 = builder1.create();
        alert11.setTitle(title);
        alert11.setIcon(android.R.drawable.ic_dialog_alert);
        alert11.show();
    }

    public static void showAlert(ViewSubsidyActivity ctx, String message, String title) {
        ctx.showAlertDialog(message, title);
    }

    private void showSessionExpiredDialog(String message, String title) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SharedPreferences prefs;
                        SharedPreferences.Editor editor;
                        Intent intent;
                        prefs = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                        editor = prefs.edit();
                        editor.clear();
                        // commit() writes the emptied file to disk synchronously on the main
                        // thread before LoginActivity is started.
                        editor.commit();

                        intent = new Intent(ViewSubsidyActivity.this, LoginActivity.class);
                        ViewSubsidyActivity.this.startActivity(intent);
                    }
                });


        AlertDialog alert11 = builder1.create();
        alert11.setTitle(title);
        alert11.setIcon(android.R.drawable.ic_dialog_alert);
        alert11.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs the default back handling first; the override then starts
        // BottomNavigationActivity and calls finish().
        super.onBackPressed();
        Intent intent = new Intent(this, BottomNavigationActivity.class);
        startActivity(intent);
        finish();
    }
}
