package com.quateto.gsa2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.util.LocaleHelper;

/**
 * Lets the signed-in user choose how to open the app: by PIN (create one first if none exists)
 * or by fingerprint. Started with "loginId" and "isPinCreated" (a String from the sign-in and
 * FingerprintActivity, a boolean from MoreFragment).
 */
public class AuthenticationChooserActivity extends AppCompatActivity {

    private String loginId;
    private boolean pinCreated;

    public static void onNavigationClicked(AuthenticationChooserActivity activity, View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LocaleHelper.setLocale(this, getSharedPreferences("AppPreferences", MODE_PRIVATE).getString("language", "en"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_chooser);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.to_change_authentication_type));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new DispatchClickListener(2, this));

        loginId = getIntent().getStringExtra("loginId");
        Object isPinCreated = getIntent().getExtras() == null ? null : getIntent().getExtras().get("isPinCreated");
        pinCreated = Boolean.parseBoolean(String.valueOf(isPinCreated));

        findViewById(R.id.btnPin).setOnClickListener(v -> {
            Intent intent = new Intent(this, pinCreated ? VerifyPinActivity.class : PinCreationActivity.class);
            intent.putExtra("loginId", loginId);
            startActivity(intent);
            finish();
        });
        findViewById(R.id.btnFingerprint).setOnClickListener(v -> {
            Intent intent = new Intent(this, FingerprintActivity.class);
            intent.putExtra("loginId", loginId);
            intent.putExtra("isPinCreated", String.valueOf(pinCreated));
            startActivity(intent);
            finish();
        });
    }
}
