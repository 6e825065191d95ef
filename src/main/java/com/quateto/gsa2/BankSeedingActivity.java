/*
 * Lets a dealer look up a consumer by number and, when the lookup allows it, submit that
 * consumer's bank account details with a photo of the passbook. onCreate applies the saved
 * language, shows the dealer header from shared preferences and runs the camera permission flow.
 * The Get Details button leads to fetchConsumerDetails, and ConsumerDataCallback handles its reply
 * by filling the consumer card, revealing the bank form and wiring its camera and submit buttons.
 * A capture is written to a cache file named from uniqueConsumerId and decoded in onActivityResult
 * into passbookImageBase64. submitBankDetails then sends it with the account fields that the
 * callback copies into this activity.
 */
package com.quateto.gsa2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.BankSeedingData;
import com.quateto.gsa2.model.BankSeedingResponse;
import com.quateto.gsa2.model.Consumer;
import com.quateto.gsa2.model.ConsumerDataResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import logging.ErrorLogger;
import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Most fields are package-private because ConsumerDataCallback reads and writes them directly; for
 * example it sets uniqueConsumerId, the account fields, submitButton and cameraLabel, which
 * submitBankDetails and the camera flow then read.
 */
public class BankSeedingActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only when this
     * same code comes back.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 100;
    /**
     * Request code for the camera intent; onActivityResult decodes the photo only for this code
     * together with RESULT_OK.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Last decoded passbook photo; stays null until a capture decodes successfully.
     */
    Bitmap passbookBitmap = null;
    SharedPreferences appPreferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Dealer identity fields are read from preferences in onCreate, and each is null when its key
     * is missing; dealerCode is sent in both the lookup and the submit request.
     */
    String dealerCode;
    String consumerNumber;
    String staffName = "";
    String mobileNo;
    String customerName;
    EditText consumerNumberInput;
    Button getDetailsButton;
    /**
     * Set by ConsumerDataCallback from a successful lookup. It also names the cache photo file, so
     * the capture, the decode in onActivityResult and the delete after a successful submit all
     * depend on it holding the same value throughout.
     */
    String uniqueConsumerId;
    ImageView passbookImageView;
    TextView cameraLabel;
    Button submitButton;
    /**
     * Checked by ConsumerDataCallback.openCamera before the photo picker is shown; it starts true,
     * so the first-launch request in onCreate runs, and the permission paths set it to true.
     */
    Boolean cameraPermitted = true;
    TextView consumerLabel;
    /**
     * Filled by ConsumerDataCallback from preferences with a default of "N"; the value "Y" hides
     * the submit button.
     */
    String isEmployeeLogin = "";

    /**
     * Account fields are copied, trimmed, from the form by ConsumerDataCallback.validateAndSubmit
     * just before submitBankDetails sends them.
     */
    String accountName = "";
    String accountNumber = "";
    String confirmAccountNumber = "";
    String ifscCode = "";
    /**
     * Base64 text of the captured passbook photo; onActivityResult sets it, each accepted lookup
     * resets it to null, and validateAndSubmit refuses to submit while it is null or empty.
     */
    String passbookImageBase64 = "";

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ==================== Start : Localized Language========================
        SharedPreferences prefs = getSharedPreferences("AppPreferences", android.content.Context.MODE_PRIVATE);
        String lang = prefs.getString("language", "en"); // Default to English
        LocaleHelper.setLocale(this, lang);
        // ==================== End : Localized Language========================

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_seeding);

        // With true, the window keeps the content laid out inside the status and navigation bars
        // instead of drawing behind them.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        // ********************START TOOLBAR CODE********************************
        Toolbar toolbar =  findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.bank_seeding));

            // getDrawable can return null, so the white-tinted back arrow replaces the default
            // indicator only when the resource loads.
            Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.back_arrow);

            if (drawable != null) {
                drawable.setTint( androidx.core.content.ContextCompat.getColor(this,android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(drawable);
            }
        }
        // Handle back press using OnBackPressedDispatcher
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(BankSeedingActivity.this, BottomNavigationActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Use lambda for toolbar back navigation
        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));
        // ********************END TOOLBAR CODE********************************

        ScrollView scrollView = findViewById(R.id.scrollView);
        // The scroll view takes focus ahead of its children and can hold it in touch mode, so it
        // can receive the initial focus instead of the consumer number field.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);

        //---- created Shared Preferences object here
        appPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);

        // Editor kept in a field; later writes call edit() again before putting values and apply
        // them asynchronously.
        preferencesEditor = appPreferences.edit();

        // getString returns null for missing keys, which the header below prints as the text null.
        dealerCode = appPreferences.getString(getString(R.string.saved_customer_code), null);
        staffName = appPreferences.getString(getString(R.string.saved_staffname), null);
        mobileNo = appPreferences.getString(getString(R.string.saved_mobile_no), null);
        customerName = appPreferences.getString(getString(R.string.saved_customer_name), null);

        TextView textDealerDetails = findViewById(R.id.tvDealerDetails);
        // Example: name A, code 101, staff B and mobile 999 give "A (101) " on one line and "B
        // (999)" on the next.
        textDealerDetails.setText(customerName + " (" + dealerCode + ") \n" + staffName + " (" + mobileNo + ")");

        //--------------handle first time permission denied---------------------
        if (appPreferences.getString(getString(R.string.IsFirstTime), null) != null && Objects.equals(appPreferences.getString(getString(R.string.IsFirstTime), null), "called")) {

            // A later launch, marked by IsFirstTime equal to "called": a stored "granted" skips
            // prompting, and anything else, including a denial that was never recorded, shows the
            // rationale dialog whose OK asks again.
            if (appPreferences.getString(getString(R.string.IsPermissionGranted), null) != null && Objects.equals(appPreferences.getString(getString(R.string.IsPermissionGranted), null), "granted")) {
                Log.d("permission", "permission granted");
            } else {
                showCameraPermissionDialog();
            }
        } else {
            //-------Call camera permission Method for ask camera permission--------------------
            if (cameraPermitted) {
                // First launch: ask for the camera and mark IsFirstTime as "called" straight away,
                // before the user answers, so every later launch takes the branch above whatever
                // the answer was.
                requestPermission(Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION);

                preferencesEditor = appPreferences.edit();
                preferencesEditor.putString(getString(R.string.IsFirstTime), "called");
                preferencesEditor.apply();

            }
        }

        consumerNumberInput = findViewById(R.id.etDBCConsumerNo);
        getDetailsButton = findViewById(R.id.btnGetConsumerDtls);

        consumerLabel = findViewById(R.id.lblDBCCons);

        passbookImageView = findViewById(R.id.imgPassbook);

        // Only the Get Details button is wired here; the camera label and submit button get their
        // listeners from ConsumerDataCallback after an accepted lookup.
        getDetailsButton.setOnClickListener(v -> onGetDetailsClicked(v));
    }

    /**
     * onBackClicked : This is an onClick method that response to the event when back button is clicked
     *
     * @param view : the current view in context
     */
    static void callBackClicked(BankSeedingActivity activity, View view) {
        // Static forwarders such as this one call the matching private handler on the activity
        // passed in.
        activity.onBackClicked(view);
    }

    static void callGetDetailsClicked(BankSeedingActivity activity, View view) {
        activity.onGetDetailsClicked(view);
    }

    static void callCameraRationaleOk(BankSeedingActivity activity, DialogInterface dialog, int which) {
        activity.onCameraRationaleOk(dialog, which);
    }

    static void callLogoutConfirmed(BankSeedingActivity activity, DialogInterface dialog, int which) {
        activity.onLogoutConfirmed(dialog, which);
    }

    /**
     * Goes through the dispatcher so toolbar back behaves exactly like system back, via the
     * callback registered in onCreate.
     */
    private void onBackClicked(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Hides the consumer options and bank details cards first, so a form for a previous consumer
     * is not left on screen while a new lookup runs or after it fails. Checks run in order: empty
     * text gives a toast, no connection gives the internet alert, fewer than six characters gives
     * an error alert, and only then is the lookup sent. Example: "12345" has five characters and
     * stops at the alert, while "123456" is fetched. The length check counts characters, not
     * digits.
     */
    private void onGetDetailsClicked(View view) {
        CardView consumerOptionCard = findViewById(R.id.DBCCustomOption);
        consumerOptionCard.setVisibility(View.GONE);
        CardView bankDetailsCard = findViewById(R.id.card_bankdetails);
        bankDetailsCard.setVisibility(View.GONE);

        // Kept in a field because fetchConsumerDetails and submitBankDetails both send it later.
        consumerNumber = consumerNumberInput.getText().toString();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the soft keyboard using the clicked button's window token.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (!consumerNumber.equals("")) {
            //------------ CONDITION : start - checking whether device is connected to the internet  -------------
            if (ConnectivityReceiver.isOnline(getApplicationContext())) {
                // ------------  Error message when entered consumer number is less than six digit ---------------------
                if (consumerNumber.length() < 6) {
                    showErrorAlert(getResources().getString(R.string.enter_six_digit_consumer_number), getResources().getString(R.string.alert));
                } else {
                    fetchConsumerDetails();
                }
            } else {
                showNoInternetAlert();
            }    //else part of:  checking whether device is connected to the internet ***** end
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_consumer_number), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Lists two text options; the chosen index is resolved back to its label in
     * onImageSourceSelected.
     */
    void showImageSourceDialog(Context context) {
        final CharSequence[] options = {"Take Photo", "Exit"};

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onImageSourceSelected(options, dialog, which);
            }
        });

        builder.show();
    }

    /**
     * Compares the chosen label with literal texts, so the labels here and in
     * showImageSourceDialog must stay identical. Take Photo hands the camera app a FileProvider
     * URI for cacheDir/<uniqueConsumerId>_Photo.jpg, with the package name plus ".provider" as the
     * authority, which has to match a provider declared for the app. EXTRA_OUTPUT makes the camera
     * write the full image to that file, and onActivityResult reads it back by the same path.
     * Example: an id of X gives X_Photo.jpg.
     */
    void onImageSourceSelected(CharSequence[] options, DialogInterface dialog, int which) {
        if (options[which].equals("Take Photo")) {
            Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            File cacheFile = new File(getCacheDir(), uniqueConsumerId + "_Photo.jpg");
            Uri photoURI = FileProvider.getUriForFile(BankSeedingActivity.this, (getPackageName() + ".provider"), cacheFile);
            takePictureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        } else if (options[which].equals("Exit")) {
            dialog.dismiss();
        }
    }

    /**
     * OK on the rationale dialog asks the system again, then closes the dialog.
     */
    private void onCameraRationaleOk(DialogInterface dialog, int which) {
        requestPermission(Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION);
        dialog.dismiss();
    }

    /**
     * Static dismiss handlers with the dialog click signature, usable as method references;
     * showNoInternetAlert uses onDismissWarningClicked.
     */
    static void onDismissAlertClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void onDismissPromptClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Clears every key in the preference file, including the stored token and the IsFirstTime and
     * IsPermissionGranted flags, so after the next login this screen asks for camera permission as
     * on a first launch. It then opens LoginActivity and finishes this screen.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        SharedPreferences appPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = appPreferences.edit();
        preferencesEditor.clear();
        preferencesEditor.apply();

        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // Started from the application context, so a new task is required
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
        finish();
    }

    static void onDismissWarningClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Non-cancelable, so the only way out is OK, placed in the negative button slot, which calls
     * onCameraRationaleOk to request the permission again.
     */
    private void showCameraPermissionDialog() {
        final String warningTitle = "Camera permission";
        final String warningMsg = "To access this service please provide camera access";
        final String warningOk = "OK";

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(BankSeedingActivity.this);
        alertBuilder.setMessage(warningMsg)
                .setCancelable(false)
                .setNegativeButton(warningOk, (dialog, which) -> onCameraRationaleOk(dialog, which));

        AlertDialog alert = alertBuilder.create();
        alert.setTitle(warningTitle);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * *** start : Information Dialog
     */
    void showInfoAlert(String globalBaseEntity, final String title) {
        final String alertBtn = "OK";

        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(BankSeedingActivity.this);
        alertDialog.setMessage(globalBaseEntity)
                .setCancelable(false);
        androidx.appcompat.app.AlertDialog alert = ErrorLogger.createAlertDialog(3, alertDialog, alertBtn, alertDialog, title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }
    /** *** end : Information Dialog*/


    /**
     * *** Can try start : Error Dialog
     */
    void showErrorAlert(String error, final String title) {
        final String alertBtn = "OK";

        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(BankSeedingActivity.this);
        alertDialog.setMessage(error)
                .setCancelable(false);
        androidx.appcompat.app.AlertDialog alert = ErrorLogger.createAlertDialog(4, alertDialog, alertBtn, alertDialog, title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }
    /** *** Can try : for end : Error Dialog****/

    /**
     * *** Alert start : Simple Message Dialog
     */
    void showMessageAlert(String globalBaseEntity, final String title) {
        final String alertBtn = "OK";

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(BankSeedingActivity.this);
        alertDialog.setMessage(globalBaseEntity)
                .setCancelable(false)
                .setNegativeButton(alertBtn, (dialog, which) -> onLogoutConfirmed(dialog, which));

        AlertDialog alert = alertDialog.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }
    /** *** end : Simple Message Dialog*/


    /**
     * *** An Alert for no internet ***** start : Network Error Dialog
     */
    void showNoInternetAlert() {
        AlertDialog.Builder alertInternet = new AlertDialog.Builder(BankSeedingActivity.this);
        alertInternet.setMessage(getString(R.string.INTERNET_ALERT))
                .setCancelable(true)
                .setPositiveButton("Ok", BankSeedingActivity::onDismissWarningClicked);

        AlertDialog alert = alertInternet.create();
        alert.setTitle("Alert!");
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }


    /**
     * *** start :---------------------CONSUMER NUMBER WEB CALL -----------------------------------------
     */
    void fetchConsumerDetails() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");

            Consumer refid = new Consumer();
            refid.setDistributorCode(dealerCode);
            refid.setConsumerNo(consumerNumber);
            refid.setWPId(getString(R.string.WPID));
            refid.setImei(DeviceInfo.getInstance(this).getDeviceId());
            refid.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            refid.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            // Token and mobile number are re-read from the preference file at send time; the token
            // lives under the key ID2.
            appPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            String storedToken = appPreferences.getString(getString(R.string.ID2), null);
            refid.setToken(storedToken);
            String storedMobile = appPreferences.getString(getString(R.string.saved_mobile_no), null);
            refid.setMobileNo(storedMobile);

            String hash = SigningHelper.getSigningHash(this);
            refid.setHashKey(hash);

            // HTML escaping is disabled so characters such as <, > and = in values like the hash
            // are written as they are instead of as unicode escapes.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String jsonObj = gson.toJson(refid);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, jsonObj);

            Retrofit retrofit = RetrofitFactory.getWalletRetrofit(this);


            ApiService2 apiInterface = retrofit.create(ApiService2.class);
            Call<ConsumerDataResponse> call = apiInterface.getConsumerData(body);
            // Retrofit on Android runs this callback on the main thread, which lets its handlers
            // update views directly.
            call.enqueue(new ConsumerDataCallback(this));
        } catch (NullPointerException e) {
            String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("Null pointer Exception:", exceptionMsg);
            ProgressDialogHelper.dismissProgress();
            showInfoAlert(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
        } catch (IllegalStateException e) {
            String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("Illegal State Exception:", exceptionMsg);
            ProgressDialogHelper.dismissProgress();
            showInfoAlert(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
        } catch (SecurityException e) {
            String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("Security Exception:", exceptionMsg);
            ProgressDialogHelper.dismissProgress();
            showInfoAlert(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
        } catch (Exception e) {
            String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("## General Exception", exceptionMsg);
            ProgressDialogHelper.dismissProgress();
            showInfoAlert(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
        }   //end of try-catch
    }

    /**
     * *** start :-------------------------------BANK DETAILS SUBMIT - WEB CALL -----------------------------------------
     */
    void submitBankDetails() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");

            BankSeedingData bSeeding = new BankSeedingData();
            bSeeding.setConsumerNo(consumerNumber);
            bSeeding.setUniqueConsumerId(uniqueConsumerId);
            bSeeding.setBankAccName(accountName);
            bSeeding.setBankAccNo(accountNumber);
            bSeeding.setBankIfscCode(ifscCode);
            bSeeding.setDealerCode(dealerCode);
            bSeeding.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            bSeeding.setImei(DeviceInfo.getInstance(this).getDeviceId());
            bSeeding.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            String hash = SigningHelper.getSigningHash(this);
            bSeeding.setHashKey(hash);

            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            String storedToken = sharedPreferences.getString(getString(R.string.ID2), null);
            bSeeding.setToken(storedToken);
            String storedMobile = sharedPreferences.getString(getString(R.string.saved_mobile_no), null);
            bSeeding.setMobileNo(storedMobile);

            bSeeding.setImage(passbookImageBase64);

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();

            String jsonObj = gson.toJson(bSeeding);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, jsonObj);

            Retrofit retrofit = RetrofitFactory.getRestRetrofit(this);

            ApiService2 apiInterface = retrofit.create(ApiService2.class);
            Call<BankSeedingResponse> call = apiInterface.bankSeedingWithHash(body);
            call.enqueue(new Callback<BankSeedingResponse>() {
                @Override
                public void onResponse(Call<BankSeedingResponse> call, Response<BankSeedingResponse> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        if (response.isSuccessful()) {
                            BankSeedingResponse globalModel = response.body();
                            //------- handled errors globalModel with validation inside------------
                            String errCode = (globalModel.getErrorCode() == null) ? "" : globalModel.getErrorCode();
                            // Error code "001" shows a toast and then the logout message, leaving
                            // the form as it is.
                            if (errCode.equalsIgnoreCase("001")) {
                                Toast.makeText(getApplicationContext(), "Session has Expired. Please Login", Toast.LENGTH_SHORT).show();
                                String message = "Session has Expired. Please Login";
                                showMessageAlert(message, "Alert");
                            } else {
                                // On "000" the server message is shown as a success, the cached
                                // photo file for this consumer is deleted and the submit button
                                // stays unclickable, blocking a second send for this lookup. Any
                                // other code shows the message and makes submit clickable again.
                                if (errCode.equalsIgnoreCase("000")) {
                                    showInfoAlert(globalModel.getErrorMessage(), "Success");
                                    File cacheFile = new File(getCacheDir(), uniqueConsumerId + "_Photo.jpg");
                                    if (cacheFile.exists()) {
                                        cacheFile.delete();
                                    }
                                    submitButton.setClickable(false);
                                } else {
                                    showInfoAlert(globalModel.getErrorMessage(), "Error");
                                    submitButton.setClickable(true);
                                }
                            }
                        } else {
                            try {
                                // For a non-2xx reply the raw error body text is shown; if reading
                                // it throws, a generic message is shown instead.
                                String errorString = response.errorBody().string();

                                Log.e("API Error", errorString);

                                showInfoAlert(errorString, "Error");

                            } catch (Exception e) {
                                e.printStackTrace();

                                showInfoAlert("Something went wrong. Please try again.", "Error");
                            }
                        }
                    } catch (NullPointerException e) {
                        String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("Null pointer Exception:", exceptionMsg);
                    } catch (IllegalStateException e) {
                        String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("Illegal State Exception:", exceptionMsg);
                    } catch (SecurityException e) {
                        String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("Security Exception:", exceptionMsg);
                    } catch (Exception e) {
                        String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("## General Exception", exceptionMsg);
                    }//end of try-catch
                }

                @Override
                public void onFailure(Call<BankSeedingResponse> call, Throwable t) {
                    try {
                        // Network or conversion failure: dismiss the progress dialog and show the
                        // generic error alert.
                        ProgressDialogHelper.dismissProgress();

                        String errMsg = getResources().getString(R.string.error_occurred);
                        String errAlert = getResources().getString(R.string.alert);
                        showInfoAlert(errMsg, errAlert);
                    } catch (NullPointerException e) {
                        String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("Null pointer Exception:", exceptionMsg);
                    } catch (IllegalStateException e) {
                        String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("Illegal State Exception:", exceptionMsg);
                    } catch (SecurityException e) {
                        String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("Security Exception:", exceptionMsg);
                    } catch (Exception e) {
                        String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("## General Exception", exceptionMsg);
                    }

                }
            });
        } catch (NullPointerException e) {
            String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("Null pointer Exception:", exceptionMsg);
        } catch (IllegalStateException e) {
            String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("Illegal State Exception:", exceptionMsg);
        } catch (SecurityException e) {
            String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("Security Exception:", exceptionMsg);
        } catch (Exception e) {
            String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("## General Exception", exceptionMsg);
        }   //end of try-catch
    }//----------------- end of bank details submit--------------


    //---------------Start: PERMISSION-----------------------------------------
    //Request for permission
    public void requestPermission(String permName, int permCode) {
        // -1 is the value of PackageManager.PERMISSION_DENIED; in that case the system dialog is
        // shown and the answer arrives in onRequestPermissionsResult. If the permission is already
        // held, "granted" is recorded so later launches of this screen skip prompting.
        int permissionGranted = androidx.core.content.ContextCompat.checkSelfPermission(this, permName);
        if (permissionGranted == -1) {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{permName}, permCode);
        } else {
            cameraPermitted = true;
            preferencesEditor = appPreferences.edit();
            preferencesEditor.putString(getString(R.string.IsPermissionGranted), "granted");
            preferencesEditor.apply();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Acts only on the camera request code. An empty grantResults, which happens when the
        // request is interrupted, counts as a denial. A denial stores nothing, so
        // IsPermissionGranted keeps its old value and the next launch shows the rationale dialog
        // again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission Granted", Toast.LENGTH_SHORT).show();

                    preferencesEditor = appPreferences.edit();
                    preferencesEditor.putString(getString(R.string.IsPermissionGranted), "granted");
                    preferencesEditor.apply();

                    cameraPermitted = true;

                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for the camera intent only. The photo is read from the cache file the camera wrote,
        // not from the intent data, so the path must match the one built in onImageSourceSelected.
        // A cancelled capture, or a file that cannot be decoded, shows "Picture was not taken";
        // the decode failure also clears passbookImageBase64.
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == REQUEST_IMAGE_CAPTURE) && (resultCode == Activity.RESULT_OK)) {
            try {
                // load the photo the camera wrote to the cache file
                passbookBitmap = BitmapFactory.decodeFile(new File(getCacheDir(), uniqueConsumerId + "_Photo.jpg").getAbsolutePath());
                if (passbookBitmap == null) {
                    passbookImageBase64 = "";
                    Toast.makeText(this, "Picture was not taken", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The decoded bitmap is re-encoded as PNG, which is lossless and ignores the
                // quality value of 100, and then turned into Base64 text; Base64.DEFAULT wraps
                // that text with line breaks.
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                //add compression
                passbookBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                //extract the byte array
                byte[] picInByte = outputStream.toByteArray();
                //set the encoded string
                passbookImageBase64 = Base64.encodeToString(picInByte, Base64.DEFAULT);

                // -------- Setting Up Picture in ImageView to indicate that image is clicked (only ImageView for Reference)---------

                if (passbookBitmap != null) {
                    // The preview only shows that a photo was taken; what gets submitted is
                    // passbookImageBase64.
                    passbookImageView.setImageBitmap(passbookBitmap);
                }
            } catch (NullPointerException e) {
                String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
                Log.v("Null pointer Exception:", exceptionMsg);
            } catch (IllegalStateException e) {
                String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
                Log.v("Illegal State Exception:", exceptionMsg);
            } catch (SecurityException e) {
                String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
                Log.v("Security Exception:", exceptionMsg);
            } catch (Exception e) {
                String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
                Log.v("## General Exception", exceptionMsg);
            } //end of catch block

        } else {
            Toast.makeText(this, "Picture was not taken", Toast.LENGTH_SHORT).show();
        }
    }


    //--- on destroy of activity
    @Override
    public void onDestroy() {
        // Closes any progress dialog still open from a request whose reply had not arrived when
        // the screen is destroyed.
        super.onDestroy();
        ProgressDialogHelper.dismissProgress();
    }

    //toolbar back click-------START-------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item goes through the same dispatcher as system back, which reaches the
        // callback set in onCreate.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    //------END------------------------------------------------

    static void callDismissAlert(android.content.DialogInterface dialog, int which) {
        // Static handlers with the dialog click signature that only dismiss the dialog.
        dialog.dismiss();
    }

    static void callDismissPrompt(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void callDismissWarning(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void callImageSourceSelected(BankSeedingActivity activity, CharSequence[] options, android.content.DialogInterface dialog, int which) {
        // Forwards to onImageSourceSelected on the activity passed in.
        activity.onImageSourceSelected(options, dialog, which);
    }
}
