/*
 * Runs the fingerprint login step. onCreate applies the saved language, sets up the toolbar and
 * reset button, then checks in order for a sensor, the fingerprint permission, an enrolled
 * fingerprint and a secure lock screen. The first failed check writes a message to errorText and
 * stops setup. When all checks pass, createKey makes an Android Keystore AES key that requires
 * user authentication, and initCipher loads it into a cipher. That cipher is wrapped in a
 * CryptoObject and passed, with an intent for BottomNavigationActivity, to FingerprintAuthHandler
 * to start listening. The handler is stopped in onDestroy. Reset clears the preference file and
 * restarts at LoginActivity; home returns to AuthenticationChooserActivity.
 */
package com.quateto.gsa2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.services.FingerprintAuthHandler;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import app.util.LocaleHelper;

public class FingerprintActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Alias under which createKey stores the key and initCipher reads it back; both must use the
     * same value.
     */
    private static final String keyAlias = "androidHive";

    Intent bottomNavIntent;
    /**
     * Set by createKey and reused by initCipher, so createKey has to run first or initCipher would
     * call load on null.
     */
    private KeyStore keyStore;
    /**
     * Initialised by initCipher and then wrapped in the CryptoObject passed to the auth handler.
     */
    private Cipher cipher;
    private TextView errorText;
    private TextView reloginText;
    private Button resetButton;
    /**
     * Copied from the intent in onCreate and passed back unchanged when the home item opens the
     * chooser.
     */
    private String loginId = "";
    private String pinCreated = "";
    /**
     * Kept so onDestroy can stop authentication. It stays null when any check fails or initCipher
     * returns false.
     */
    private FingerprintAuthHandler authHandler;

    /**
     * Static entry points that forward to the private handlers of the given activity instance.
     */
    public static void onResetClick(FingerprintActivity fingerprintActivity, View view) {
        fingerprintActivity.showResetConfirmation(view);
    }

    public static void onBackClick(FingerprintActivity fingerprintActivity, View view) {
        fingerprintActivity.goBack(view);
    }

    private void goBack(final View view) {
        getOnBackPressedDispatcher().onBackPressed();

    }

    private void showResetConfirmation(final View view) {
        String alertTitle = this.getResources().getString(R.string.are_you_sure_you_want_to_continue);
        String dialogTitle = this.getResources().getString(R.string.alert);
        showConfirmDialog(alertTitle, dialogTitle);

    }

    /**
     * The dialog cannot be dismissed by back or an outside tap. NO closes it with no other effect,
     * and OK wipes stored data and restarts at login.
     */
    private void showConfirmDialog(String title, String dialogTitle) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(FingerprintActivity.this);

        builder.setMessage(title)
                .setCancelable(false)
                .setNegativeButton("NO", null);

        builder.setMessage(title)
                .setCancelable(false)
                .setPositiveButton("OK", (d, id) -> {

                    // This clears the file named by preference_file_name. commit writes
                    // synchronously, so the data is gone before LoginActivity starts.
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.clear();
                    editor.commit();

                    Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK removes the existing activities in the task, so
                    // back cannot return to this screen after a reset.
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(loginIntent);
                });

        android.app.AlertDialog alert = builder.create();
        alert.setTitle(dialogTitle);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();

    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        SharedPreferences preferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        String language = preferences.getString("language", "en");
        LocaleHelper.setLocale(FingerprintActivity.this, language);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint);
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.setTitle(getResources().getString(R.string.finger_print));

                Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.back_arrow);
                if (drawable != null) {
                    drawable.setTint(androidx.core.content.ContextCompat.getColor(this, android.R.color.white));
                    getSupportActionBar().setHomeAsUpIndicator(drawable);
                }

        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button
        // To perform actions on backpress
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // handle back button's click listener
                finish();
            }
        });
        toolbar.setNavigationOnClickListener(new FingerprintClickListener(this, 0));
        resetButton = findViewById(R.id.btnReset);
        resetButton.setOnClickListener(new FingerprintClickListener(this, 1));

        reloginText = findViewById(R.id.lblReloginText);
        String resText = this.getResources().getString(R.string.to_change_authentication_type);
        reloginText.setText(resText);


        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        Intent intent = getIntent();
        this.loginId = intent.getStringExtra("loginId");
        this.pinCreated = intent.getStringExtra("isPinCreated");
        bottomNavIntent = new Intent(this, BottomNavigationActivity.class);

        // 1. Check if the phone has a fingerprint sensor.
        this.errorText = findViewById(R.id.errorText);

        // Each failed check sets errorText and returns early. No key is created and no
        // authentication starts in that case.
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            this.errorText.setText(
                    this.getResources().getString(R.string.fingerprint_sensor));
            return;
        } else {
            // 2. Check the fingerprint permission has been granted by the user.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                this.errorText.setText(
                        this.getResources().getString(R.string.fingerprint_permission));
                return;
            } else {
                // 3. Check that the user has registered at least one fingerprint
                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    // If the user has not yet fingerprint enrolled, then the error message
                    this.errorText.setText(
                            this.getResources().getString(R.string.device_has_no_fingerprint_registered));
                    return;
                } else {
                    // every other check pass, screen lock enabled?
                    if (!keyguardManager.isKeyguardSecure()) {
                        // if screen lock is not enabled, show error message.
                        this.errorText.setText(
                                this.getResources().getString(R.string.lock_screen_security_not_enabled_in_settings));
                        return;
                    } else {
                        // This regenerates the key on every visit, replacing any earlier keystore
                        // entry under the same alias, before initCipher loads it.
                        createKey();

                        // If initCipher returns false because the key was permanently invalidated,
                        // setup ends silently and errorText stays unchanged.
                        if (initCipher()) {
                            FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);

                            authHandler = new FingerprintAuthHandler(this, this.bottomNavIntent);
                            authHandler.startAuth(fingerprintManager, cryptoObject);
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the fingerprint listening started in onCreate, so the sensor is not kept active
        // after this screen is gone.
        if (authHandler != null) {
            authHandler.stopAuth();
        }
        super.onDestroy();
    }

    /**
     * Builds the transformation from the same block mode and padding that createKey declares; a
     * mismatch would make cipher.init fail. Returns false only for
     * KeyPermanentlyInvalidatedException, which Android raises when the key is invalidated, for
     * example after fingerprint enrolment changes. Other failures are rethrown as
     * RuntimeException.
     */
    public boolean initCipher() {
        try {
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException
                | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }

        try {
            // The AndroidKeyStore must be loaded with a null parameter before getKey can find the
            // entry.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(keyAlias,
                    null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * If getInstance fails, the error is only logged and keyStore stays null.
     */
    public void createKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", "## Error : " + e);
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", "## Error : " + e);
        } catch (SecurityException e) {
            Log.v("Security Exception:", "## Error : " + e);
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);
        }

        KeyGenerator keyGenerator;
        try {
            // An unavailable provider or algorithm is rethrown as RuntimeException, which ends the
            // activity with a crash.
            keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException
                | NoSuchProviderException e) {
            throw new RuntimeException(
                    "Failed to get KeyGenerator instance", e);
        }

        try {
            keyStore.load(null);
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder(keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home opens the authentication chooser with the login id and PIN flag forwarded,
                // then finishes this screen. Returning true marks the item as handled, and other
                // items go to super.
                Intent intent = new Intent(this, AuthenticationChooserActivity.class);
                intent.putExtra("loginId", this.loginId);
                intent.putExtra("isPinCreated", this.pinCreated);
                startActivity(intent);
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
