/*
 * Collects a consumer number from the user and opens ListPaymentStatusActivity with it, together
 * with the stored dealer code and the district and state codes received in the launching intent.
 * onCreate applies the saved language before inflating the layout and shows the logged-in dealer
 * and staff details read from the preference file. It wires the button only when a dealer code is
 * stored; without one it shows a dialog whose OK clears the preferences and opens LoginActivity.
 * The toolbar arrow and the action bar home item both go through the back dispatcher to the
 * callback registered at the end of onCreate, which opens BottomNavigationActivity and finishes
 * this screen.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import androidx.appcompat.app.AlertDialog;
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

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.util.LocaleHelper;
import logging.ErrorLogger;
import androidx.core.view.WindowCompat;
import androidx.appcompat.content.res.AppCompatResources;

import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

public class ViewPaymentStatusActivity extends AppCompatActivity {

    private String consumerNo = "";
    private String distributorCode;
    private String staffName = "";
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
        // The locale is applied before super.onCreate and setContentView so that the layout and
        // the string lookups below resolve in the saved language; with no stored value "en" is
        // used.
        String lang = preferences.getString("language", "en");
        LocaleHelper.setLocale(this, lang);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_payment_status);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(getResources().getString(R.string.payment_status));

            // Load vector drawable and tint it to white
            Drawable upArrow = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (upArrow != null) {
                upArrow.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }

        // Shows the tinted up arrow set above; the listener on the next line sends its click to
        // goBack.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myToolbar.setNavigationOnClickListener(v -> goBack(v));

        Intent extras = getIntent();

        // These three extras are forwarded unchanged to ListPaymentStatusActivity by
        // openPaymentList, except that the DistributorCode extra is replaced right away by the
        // dealer code read from preferences below.
        districtCode = extras.getStringExtra("districtCode");
        distributorCode = extras.getStringExtra("DistributorCode");
        stateCode = extras.getStringExtra("statCode");

        SharedPreferences prefs = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        // The stored dealer code takes precedence over the intent extra; a null here means no
        // dealer code is saved, which selects the session-expired branch below.
        distributorCode = prefs.getString(getString(R.string.saved_customer_code), null);
        customerName = prefs.getString(getString(R.string.saved_customer_name), null);
        staffName = prefs.getString(getString(R.string.saved_staffname), null);
        mobileNo = prefs.getString(getString(R.string.saved_mobile_no), null);

        TextView tvDealerDetails = findViewById(R.id.tvDealerDetails);
        // Builds "name (code) \n staff (" and passes it to ErrorLogger.appendAndSetText together
        // with the mobile number and the closing bracket; a null name, code or staff name shows up
        // as the text "null" through string concatenation.
        ErrorLogger.appendAndSetText(new StringBuilder(customerName + " (" + distributorCode + ") \n" + staffName + " ("), mobileNo, ")", tvDealerDetails);

        getDataButton = findViewById(R.id.btnGetPayData);
        consumerLabel = findViewById(R.id.lblCons);

        // Only with a stored dealer code does the button get a click listener; otherwise the
        // button does nothing and the session-expired dialog is shown instead.
        if (distributorCode != null) {

            consumerNoInput = findViewById(R.id.etConsumerNo);
            getDataButton.setOnClickListener(
                    v -> openPaymentList(v));
        } else {
            String consent = getResources().getString(R.string.session_expired);
            String message = getResources().getString(R.string.alert);
            showSessionExpiredDialog(consent, message);
        }

        // Registered with this activity as its lifecycle owner and created enabled, so the
        // dispatcher calls it in place of the default finish, turning back into a jump to the
        // bottom-navigation screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Define what happens when the back button is pressed (custom action)
                Intent intent = new Intent(ViewPaymentStatusActivity.this, BottomNavigationActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is forwarded to the dispatcher so that it reaches the same callback as
        // goBack; super is still called and its result returned.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    // Method to handle logic back
    void goBack(View v) {
        // Reaches the callback registered in onCreate instead of finishing directly.
        getOnBackPressedDispatcher().onBackPressed();
    }

    void openPaymentList(View v) {
        // Only an empty field is rejected here; any non-empty text, such as "123", is forwarded as
        // consumerNo.
        consumerNo = consumerNoInput.getText().toString();

        if (consumerNo.equals("")) {
            String alertText1 = getResources().getString(R.string.enter_six_digit_consumer_number);
            String alertHeading = getResources().getString(R.string.alert);
            showAlertDialog(alertText1, alertHeading);
        } else {
            // This activity is not finished, so returning from the list comes back to this form.
            Intent intent1 = new Intent(this, ListPaymentStatusActivity.class);
            intent1.putExtra("consumerNo", consumerNo);
            intent1.putExtra("DistributorCode", distributorCode);
            intent1.putExtra("districtCode", districtCode);
            intent1.putExtra("statCode", stateCode);
            startActivity(intent1);
        }
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showAlertDialog(String message, String title) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        // The dialog is built by ErrorLogger.createAlertDialog from this builder with an "OK"
        // button and the given title; this method only adds the warning icon and shows it.
        AlertDialog alert11 = ErrorLogger.createAlertDialog(24, builder1.setMessage(message).setCancelable(false),
                "OK", builder1, title);
        alert11.setIcon(android.R.drawable.ic_dialog_alert);
        alert11.show();
    }

    private void showSessionExpiredDialog(String message, String title) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        // Not cancelable, so OK is the only way out; it empties the whole preference file and then
        // opens LoginActivity, with apply() clearing the in-memory values at once and writing to
        // disk asynchronously.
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
                        editor.apply();

                        intent = new Intent(getApplicationContext(), LoginActivity.class);
                        ViewPaymentStatusActivity.this.startActivity(intent);
                    }
                });


        AlertDialog alert11 = builder1.create();
        alert11.setTitle(title);
        alert11.setIcon(android.R.drawable.ic_dialog_alert);
        alert11.show();
    }

}
