/*
 * Shows the screen for booking a 5KG refill. It sets up the toolbar with an up arrow, reads the
 * dealer and staff details saved in shared preferences, and shows them in one text view. The
 * booking button does not book anything: it opens an alert with the under-development message, and
 * that alert's Ok button closes the screen.
 */
package com.quateto.gsa2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class RefillBooking5KGActivity extends AppCompatActivity {

    private Toolbar toolbar;
    Button btnBook5KGRefill; //button

    /**
     * These are filled in onCreate with a null default, so a key that was never saved is
     * concatenated as the text "null" in the details line.
     */
    private String dealerCode, dealerDistrict, dealerName;
    /**
     * The empty initial value is always overwritten in onCreate, where a missing preference leaves
     * it null.
     */
    private String staffName = "";
    private String loginId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refill_booking5_kg);

        //action bar settings
        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() only returns the toolbar after setSupportActionBar has run above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //This needs to be called after toolbar is added
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Book 5KG Refill");

        //take dealer name, id, district from the preferences
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        dealerDistrict = sharedPref.getString(getString(R.string.saved_customer_distname), null);
        dealerName = sharedPref.getString(getString(R.string.saved_customer_name), null);
        dealerCode = sharedPref.getString(getString(R.string.saved_customer_code), null);
        staffName = sharedPref.getString(getString(R.string.saved_staffname), null);
        loginId = sharedPref.getString(getString(R.string.saved_mobile_no), null);

        TextView tvDealerDetails = findViewById(R.id.tvDealerDetails);
        // This produces two lines. For example, dealer "Name", code "C1", staff "Staff" and id
        // "99" give "Name (C1) ", then a newline, then "Staff (99)".
        tvDealerDetails.setText(dealerName + " (" + dealerCode + ") " + "\n" +
                staffName + " (" + loginId + ")");




        btnBook5KGRefill = (Button) findViewById(R.id.btnBook5KG);
        btnBook5KGRefill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only shows the under-development alert.
                showUnderDevDialog();
            }
        });


    } //on create ends here

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled as a back press. The
        // item is still passed to the superclass, and its result is returned.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private void showUnderDevDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable(true) lets the back key dismiss the alert and leave this screen open. Only
        // the Ok button finishes the activity.
        builder.setMessage(getString(R.string.UNDER_DEV_ALERT))
                .setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                });
        AlertDialog alert2 = builder.create();
        alert2.setTitle("Alert!");
        alert2.setIcon(android.R.drawable.ic_dialog_alert);
        alert2.show();
    }
}
