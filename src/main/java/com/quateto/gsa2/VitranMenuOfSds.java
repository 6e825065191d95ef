/*
 * Shows a menu with a back icon and three tappable rows, each opening a different screen: payment
 * search, delivery confirmation, or cash memo return. Every row copies the same eleven string
 * extras from the intent that started this screen, covering consumer, order, trip, staff, location
 * and timing values, and adds "CameFrom" set to "SDS". The menu keeps no state of its own. The
 * saved language is applied before the layout is inflated.
 */
package com.quateto.gsa2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.util.LocaleHelper;

public class VitranMenuOfSds extends androidx.appcompat.app.AppCompatActivity {
    ImageView backImage;
    LinearLayout paymentLayout, deliveryLayout, cashMemoLayout;

    /**
     * Must run after setContentView, because findViewById only finds the views once the layout is
     * in place.
     */
    private void bindViews() {
        backImage = findViewById(R.id.iv_back_to_sds);
        paymentLayout = findViewById(R.id.ll_payment);
        deliveryLayout = findViewById(R.id.ll_delivery_confirmation);
        cashMemoLayout = findViewById(R.id.ll_cash_memo_return);

        backImage.setOnClickListener(this::closeScreen);
        paymentLayout.setOnClickListener(this::openPayment);
        deliveryLayout.setOnClickListener(this::openDeliveryConfirmation);
        cashMemoLayout.setOnClickListener(this::openCashMemoReturn);
    }

    /**
     * Finishing returns to whichever screen lies beneath in the back stack, without passing
     * anything back.
     */
    void closeScreen(View v) {
        finish();
    }

    /**
     * getStringExtra returns null for an absent key, so any extra missing from the incoming intent
     * is forwarded as null rather than being dropped.
     */
    void openPayment(View v) {
        Intent intent = new Intent(VitranMenuOfSds.this, PayConsumerSearchActivity.class);
        intent.putExtra("ConsumerNo", getIntent().getStringExtra("ConsumerNo"));
        intent.putExtra("OrderRefNo", getIntent().getStringExtra("OrderRefNo"));
        intent.putExtra("TripId", getIntent().getStringExtra("TripId"));
        intent.putExtra("TripPlanningId", getIntent().getStringExtra("TripPlanningId"));
        intent.putExtra("DeliveryDate", getIntent().getStringExtra("DeliveryDate"));
        intent.putExtra("StaffRefNo", getIntent().getStringExtra("StaffRefNo"));
        intent.putExtra("Latitude", getIntent().getStringExtra("Latitude"));
        intent.putExtra("Longitude", getIntent().getStringExtra("Longitude"));
        intent.putExtra("StartedOn", getIntent().getStringExtra("StartedOn"));
        intent.putExtra("ReachedOn", getIntent().getStringExtra("ReachedOn"));
        intent.putExtra("uniqueId", getIntent().getStringExtra("uniqueId"));
        // The fixed "SDS" marker is the only extra not copied from the incoming intent.
        intent.putExtra("CameFrom", "SDS");
        startActivity(intent);
    }

    /**
     * Forwards the same eleven extras and marker as the payment row, but to DeliveryConfirmation.
     */
    void openDeliveryConfirmation(View v) {
        Intent intent = new Intent(VitranMenuOfSds.this, DeliveryConfirmation.class);
        intent.putExtra("ConsumerNo", getIntent().getStringExtra("ConsumerNo"));
        intent.putExtra("OrderRefNo", getIntent().getStringExtra("OrderRefNo"));
        intent.putExtra("TripId", getIntent().getStringExtra("TripId"));
        intent.putExtra("TripPlanningId", getIntent().getStringExtra("TripPlanningId"));
        intent.putExtra("DeliveryDate", getIntent().getStringExtra("DeliveryDate"));
        intent.putExtra("StaffRefNo", getIntent().getStringExtra("StaffRefNo"));
        intent.putExtra("Latitude", getIntent().getStringExtra("Latitude"));
        intent.putExtra("Longitude", getIntent().getStringExtra("Longitude"));
        intent.putExtra("StartedOn", getIntent().getStringExtra("StartedOn"));
        intent.putExtra("ReachedOn", getIntent().getStringExtra("ReachedOn"));
        intent.putExtra("uniqueId", getIntent().getStringExtra("uniqueId"));
        intent.putExtra("CameFrom", "SDS");
        startActivity(intent);
    }

    /**
     * Forwards the same eleven extras and marker as the other rows, here to CashMemoReturn.
     */
    void openCashMemoReturn(View v) {
        Intent intent = new Intent(VitranMenuOfSds.this, CashMemoReturn.class);
        intent.putExtra("ConsumerNo", getIntent().getStringExtra("ConsumerNo"));
        intent.putExtra("OrderRefNo", getIntent().getStringExtra("OrderRefNo"));
        intent.putExtra("TripId", getIntent().getStringExtra("TripId"));
        intent.putExtra("TripPlanningId", getIntent().getStringExtra("TripPlanningId"));
        intent.putExtra("DeliveryDate", getIntent().getStringExtra("DeliveryDate"));
        intent.putExtra("StaffRefNo", getIntent().getStringExtra("StaffRefNo"));
        intent.putExtra("Latitude", getIntent().getStringExtra("Latitude"));
        intent.putExtra("Longitude", getIntent().getStringExtra("Longitude"));
        intent.putExtra("StartedOn", getIntent().getStringExtra("StartedOn"));
        intent.putExtra("ReachedOn", getIntent().getStringExtra("ReachedOn"));
        intent.putExtra("uniqueId", getIntent().getStringExtra("uniqueId"));
        intent.putExtra("CameFrom", "SDS");
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The locale is set before super.onCreate so the layout inflated below picks up the chosen
        // language; "en" is the default.
        SharedPreferences preferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        String selectedLanguage = preferences.getString("language", "en");
        LocaleHelper.setLocale(VitranMenuOfSds.this, selectedLanguage);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vitran_menu_of_sds);
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        // Wiring happens only after the content view is set, as bindViews requires.
        bindViews();
    }

}
