/*
 * Collects cylinder details and, for domestic connections, subsidy and bank details, then passes
 * them with the incoming applicant extras to NewConnectionDocumentsUploadActivity. onCreate reads
 * the "connectionType" extra and picks one of three modes, held in productCategory: APPU gives
 * FTL, DOM gives DOM, and anything else gives ND, which fetches packages through submitDetails and
 * NdPackageListCallback. Radio-button listeners record choices in cylinderType, cylinderQuantity
 * and subsidyChoice. The Next button runs validateInputs with the rules of the current mode, then
 * builds the upload intent for that mode.
 */
package com.quateto.gsa2;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.GsonBuilder;
import com.quateto.gsa2.model.ConsumerPunchingDetails;
import com.quateto.gsa2.model.CylinderPackage;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

import androidx.core.content.ContextCompat;
import androidx.appcompat.content.res.AppCompatResources;
import logging.ErrorLogger;
import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.sdk.core.SdkUtils;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.NumberRangeFilter;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;
import androidx.core.view.WindowCompat;

public class NewConnectionGiveItUpSectionActivity extends AppCompatActivity {

    LinearLayoutCompat noCylinderLayout, typeOfConnectionLayout, cashTransferLayout, giveUpSectionLayout;
    EditText aadhaarField;
    EditText ifscField;
    EditText confirmIfscField;

    EditText accountNoField;
    EditText confirmAccountNoField;

    EditText nameOnBankField;

    /**
     * Overwritten in onCreate by the raw intent extra, which may be null; a null value falls
     * through to ND mode.
     */
    private String connectionType = "";
    /**
     * Code sent as the cylinderType extra. It is set by the fixed-size radio listeners or by
     * NdPackageListCallback through setCylinderType, and stays empty if nothing was clicked.
     */
    private String cylinderType = "";
    /**
     * Holds FTL, DOM or ND once onCreate has run; validateInputs and openDocumentsUpload both
     * branch on it.
     */
    private String productCategory = "";
    /**
     * Set to "1" or "2" by the SBC and DBC buttons. It is sent as cylinderQuantity only in DOM
     * mode; FTL and ND read the quantity field instead.
     */
    private String cylinderQuantity = "";
    /**
     * Holds "Y" or "N". It starts as "Y", is switched by the subsidy Yes and No buttons, and
     * decides whether validateInputs checks the bank fields.
     */
    private String subsidyChoice = "Y";
    RadioButton yesRadioButton, noRadioButton, sbcRadioButton, dbcRadioButton;

    RadioButton radio2Kg, radio5Kg, radio19Kg, radio35Kg, radio14Kg;
    Button nextButton;
    EditText cylinderQuantityField;
    RadioGroup cylinderTypeGroup, connectionTypeGroup, subsidyGroup;
    /**
     * Receives the radio buttons that NdPackageListCallback builds from the package list; the APPU
     * and DOM branches hide it.
     */
    RadioGroup dynamicPackageGroup;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    private String dealerCode;
    private String mobileNo;
    private String token;
    /**
     * Cleared by NdPackageListCallback on a successful reply.
     */
    ArrayList<CylinderPackage> cylinderPackages;

    private static Double cachedDoubleOne;
    private static Double cachedDoubleTwo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved language, defaulting to "en", is applied before super.onCreate and
        // setContentView, so it is set before the layout and title strings are loaded.
        SharedPreferences prefs2 = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        String savedLang2 = prefs2.getString("language", "en");
        LocaleHelper.setLocale(this, savedLang2);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_connection_give_it_up_section);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.cylinder_information));
            // The back arrow is tinted white before it becomes the up indicator; if the drawable
            // is null, the default indicator stays.
            Drawable backArrowIcon = AppCompatResources.getDrawable(this, R.drawable.back_arrow);

            if (backArrowIcon != null) {
                backArrowIcon.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(backArrowIcon);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Back presses finish the activity. The toolbar navigation and the home menu item both
        // route through this dispatcher, so all three exits behave the same.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });

        myToolbar.setNavigationOnClickListener(v -> goBack(v));

        noCylinderLayout = findViewById(R.id.ll_noCylinder);
        typeOfConnectionLayout = findViewById(R.id.ll_typeOfConnection);
        cashTransferLayout = findViewById(R.id.ll_cashTransfer);
        giveUpSectionLayout = findViewById(R.id.ll_giveUpSection);

        aadhaarField = findViewById(R.id.et_aadhaar);
        ifscField = findViewById(R.id.et_ifsc);
        confirmIfscField = findViewById(R.id.et_confirm_ifsc);

        accountNoField = findViewById(R.id.et_acNo);
        confirmAccountNoField = findViewById(R.id.et_confirm_acNo);

        nameOnBankField = findViewById(R.id.et_name_on_bank);

        // === Radio Buttons ===
        yesRadioButton = findViewById(R.id.rb_yes);
        noRadioButton = findViewById(R.id.rb_no);
        sbcRadioButton = findViewById(R.id.rb_sbc);
        dbcRadioButton = findViewById(R.id.rb_dbc);
        radio19Kg = findViewById(R.id.rb_19);
        radio14Kg = findViewById(R.id.rb_14);
        radio2Kg = findViewById(R.id.rb_2);
        radio5Kg = findViewById(R.id.rb_5);
        radio35Kg = findViewById(R.id.rb_35);

        cylinderTypeGroup = findViewById(R.id.rg_typeCylinder);
        connectionTypeGroup = findViewById(R.id.rg_typeConnection);
        subsidyGroup = findViewById(R.id.rg_subsidy);
        dynamicPackageGroup = findViewById(R.id.dynamicRadioGroup);

        // Kept as a field because submitDetails reads the role code from it.
        preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        SharedPreferences prefs = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        // Dealer code, mobile number and token must be loaded here, before the ND branch below
        // calls submitDetails, which copies them into the request.
        dealerCode = prefs.getString(getString(R.string.saved_customer_code), null);
        mobileNo = prefs.getString(getString(R.string.saved_mobile_no), null);
        token = prefs.getString(getString(R.string.ID2), null);
        cylinderPackages = new ArrayList<>();


        connectionType = getIntent().getStringExtra("connectionType");

        // APPU mode is FTL: it hides the subsidy, bank and connection-type sections, shows the 2
        // kg button and hides 14, 19 and 35 kg; the 5 kg button keeps its layout visibility.
        if (connectionType != null && connectionType.equals("APPU")) {
            productCategory = "FTL";
            giveUpSectionLayout.setVisibility(View.GONE);
            cashTransferLayout.setVisibility(View.GONE);
            typeOfConnectionLayout.setVisibility(View.GONE);
            noCylinderLayout.setVisibility(View.VISIBLE);
            radio2Kg.setVisibility(View.VISIBLE);
            radio14Kg.setVisibility(View.GONE);
            radio19Kg.setVisibility(View.GONE);
            radio35Kg.setVisibility(View.GONE);
            dynamicPackageGroup.setVisibility(View.GONE);
        } else if (connectionType != null && connectionType.equals("DOM")) {
            productCategory = "DOM";
            giveUpSectionLayout.setVisibility(View.VISIBLE);
            cashTransferLayout.setVisibility(View.VISIBLE);
            typeOfConnectionLayout.setVisibility(View.VISIBLE);
            noCylinderLayout.setVisibility(View.GONE);
            radio2Kg.setVisibility(View.GONE);
            radio19Kg.setVisibility(View.GONE);
            radio35Kg.setVisibility(View.GONE);
            radio14Kg.setVisibility(View.VISIBLE);
            dynamicPackageGroup.setVisibility(View.GONE);
        } else {
            // Any other value, including a missing extra, is ND. Every fixed cylinder button is
            // hidden, so the choice must come from the package buttons that submitDetails
            // requests.
            productCategory = "ND";
            giveUpSectionLayout.setVisibility(View.GONE);
            cashTransferLayout.setVisibility(View.GONE);
            typeOfConnectionLayout.setVisibility(View.GONE);
            radio2Kg.setVisibility(View.GONE);
            radio5Kg.setVisibility(View.GONE);
            radio14Kg.setVisibility(View.GONE);
            radio19Kg.setVisibility(View.GONE);
            radio35Kg.setVisibility(View.GONE);
            noCylinderLayout.setVisibility(View.VISIBLE);
            submitDetails();
        }

        yesRadioButton.setOnClickListener(view -> onSubsidyYes(view));
        noRadioButton.setOnClickListener(view -> clearSubsidyFields(view));

        // Each size button only records a code; the RadioGroup in the layout keeps track of which
        // one is checked for validateInputs.
        radio2Kg.setOnClickListener(view -> select2KgFtl(view));
        radio5Kg.setOnClickListener(view -> select5KgType(view));
        radio19Kg.setOnClickListener(view -> select19KgNd(view));
        radio35Kg.setOnClickListener(view -> select35KgNd(view));
        radio14Kg.setOnClickListener(view -> select14Kg(view));

        sbcRadioButton.setOnClickListener(view -> selectQuantityOne(view));
        dbcRadioButton.setOnClickListener(view -> selectQuantityTwo(view));

        cylinderQuantityField = findViewById(R.id.et_cylinderQuantity);
        // The field is limited by a NumberRangeFilter built with 1 and 20; openDocumentsUpload
        // reads it as text in FTL and ND modes.
        cylinderQuantityField.setFilters(new InputFilter[]{new NumberRangeFilter(1, 20)});

        ifscField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // Uppercases the IFSC as it is typed. setText re-enters afterTextChanged, but the
                // text then equals its uppercase form, so this check ends the loop. For example,
                // "sbin" becomes "SBIN", and the selection call puts the cursor back at the end
                // after setText moves it.
                if (!input.equals(input.toUpperCase())) {
                    String origText = input.toUpperCase();
                    ifscField.setText(origText);
                    // Move cursor to the end
                    ifscField.setSelection(ifscField.length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        confirmIfscField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // Same uppercasing as the IFSC field, so the two fields compare equal in
                // validateInputs whatever case was typed.
                if (!input.equals(input.toUpperCase())) {
                    String origText = input.toUpperCase();
                    confirmIfscField.setText(origText);
                    // Move cursor to the end
                    confirmIfscField.setSelection(confirmIfscField.length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });



        nextButton = findViewById(R.id.btn_giveitup_next);
        // Next runs openDocumentsUpload, which validates before leaving this screen.
        nextButton.setOnClickListener(view -> openDocumentsUpload(view));

    }

    /**
     * Posts the dealer, session and device fields to fetch the ND package list.
     * NdPackageListCallback handles the reply and dismisses the progress dialog shown here; a
     * throw before the request is sent dismisses it in the catches, as a failed request does.
     */
    private void submitDetails() {
        try {
            ProgressDialogHelper.showProgress(NewConnectionGiveItUpSectionActivity.this, "Loading...");
            ConsumerPunchingDetails consumerPunchingDetails = new ConsumerPunchingDetails();
            consumerPunchingDetails.setDealerCode(dealerCode);
            consumerPunchingDetails.setMobileNo(mobileNo);
            consumerPunchingDetails.setToken(token);
            consumerPunchingDetails.setRoleCode(preferences.getString(getString(R.string.role_code), null));
            consumerPunchingDetails.setHashKey(SigningHelper.getSigningHash(NewConnectionGiveItUpSectionActivity.this));
            consumerPunchingDetails.setDeviceId(DeviceInfo.getInstance(NewConnectionGiveItUpSectionActivity.this).getAndroidId());
            consumerPunchingDetails.setImei(DeviceInfo.getInstance(NewConnectionGiveItUpSectionActivity.this).getDeviceId());
            consumerPunchingDetails.setSimNo(DeviceInfo.getInstance(NewConnectionGiveItUpSectionActivity.this).getSimSerialNumber());
            String json = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(consumerPunchingDetails);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Retrofit retrofit = RetrofitFactory.getWalletRetrofit(this);
            ApiService2 apiService = retrofit.create(ApiService2.class);
            // The request is queued asynchronously; NdPackageListCallback later fills
            // dynamicPackageGroup or shows the server error.
            apiService.getConsumerPackageList(body).
                    enqueue(new NdPackageListCallback(this));
        } catch (NullPointerException e) {
            ProgressDialogHelper.dismissProgress();
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (IllegalStateException e) {
            ProgressDialogHelper.dismissProgress();
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            ProgressDialogHelper.dismissProgress();
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (Exception e) {
            ProgressDialogHelper.dismissProgress();
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }
    }

    private void goBack(View v) {
        // Goes through the dispatcher, so the callback registered in onCreate finishes the
        // activity.
        getOnBackPressedDispatcher().onBackPressed();
    }

    
    private void clearSubsidyFields(View v) {
        // Hides the bank section and empties its fields, so in DOM mode the subsidy extra is "N"
        // and the Aadhaar and bank extras are empty strings; giveUpSectionLayout stays visible.
        subsidyChoice = "N";
        cashTransferLayout.setVisibility(View.GONE);
        aadhaarField.setText("");
        accountNoField.setText("");
        confirmAccountNoField.setText("");
        ifscField.setText("");
        confirmIfscField.setText("");
        nameOnBankField.setText("");
    }

    /**
     * Result of the latest validateInputs call, refreshed on every Next press.
     */
    boolean validated = false;

    private void openDocumentsUpload(View v) {
        // Validation runs once up front. Each branch returns early if it failed, which keeps the
        // user on this screen with the message that validateInputs showed.
        validated = validateInputs();
        if (productCategory != null && productCategory.equals("FTL")) {
            if (!validated) return;

            Intent documentsUploadIntent = new Intent(this, NewConnectionDocumentsUploadActivity.class);
            documentsUploadIntent.putExtra("title", getIntent().getStringExtra("title"));
            // The nested resolveExtra calls are evaluated innermost first. They start from the
            // incoming firstName extra and pass through each applicant key up to dealerCode; the
            // outermost result is stored under dealerCode.
            documentsUploadIntent.putExtra("dealerCode",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "connectionType",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "requestType",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "mobileNumber",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "email",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "pincode",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "state",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "district",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "city",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "landMark",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "streetName",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "buildingNumber",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "houseNumber",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "gender",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "birth",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "lastName",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "middleName",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "firstName", getIntent().getStringExtra("firstName"), this, "middleName"),
                    this, "lastName"), this, "birth"), this, "gender"), this, "houseNumber"), this, "buildingNumber"),
                    this, "streetName"), this, "landMark"), this, "city"), this, "district"), this, "state"),
                    this, "pincode"), this, "email"), this, "mobileNumber"), this, "requestType"),
                    this, "connectionType"), this, "dealerCode"));
            documentsUploadIntent.putExtra("cylinderType", cylinderType);
            // productCategory is FTL here, so the ternary always reads cylinderQuantityField
            // through SdkUtils.readEditText; for example, typing 3 sends "3".
            documentsUploadIntent.putExtra("cylinderQuantity", productCategory.equals("FTL") ? SdkUtils.readEditText(cylinderQuantityField) : cylinderQuantity);
            startActivity(documentsUploadIntent);
            return;

        } else if (productCategory != null && productCategory.equals("ND")) {
            if (!validated) return;

            Intent documentsUploadIntent = new Intent(this, NewConnectionDocumentsUploadActivity.class);
            documentsUploadIntent.putExtra("title", getIntent().getStringExtra("title"));
            // Same applicant extras as the FTL branch; cylinderType here is the package code
            // stored by a package button.
            documentsUploadIntent.putExtra("dealerCode",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "connectionType",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "requestType",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "mobileNumber",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "email",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "pincode",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "state",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "district",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "city",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "landMark",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "streetName",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "buildingNumber",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "houseNumber",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "gender",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "birth",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "lastName",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "middleName",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "firstName", getIntent().getStringExtra("firstName"), this, "middleName"),
                    this, "lastName"), this, "birth"), this, "gender"), this, "houseNumber"), this, "buildingNumber"),
                    this, "streetName"), this, "landMark"), this, "city"), this, "district"), this, "state"),
                    this, "pincode"), this, "email"), this, "mobileNumber"), this, "requestType"),
                    this, "connectionType"), this, "dealerCode"));
            documentsUploadIntent.putExtra("cylinderType", cylinderType);
            // productCategory is ND here, so the quantity again comes from the typed field.
            documentsUploadIntent.putExtra("cylinderQuantity", productCategory.equals("ND") ? SdkUtils.readEditText(cylinderQuantityField) : cylinderQuantity);
            startActivity(documentsUploadIntent);
            return;

        } else {
            if (!validated) return;

            // DOM branch. It sends the same applicant extras, then adds the subsidy and bank
            // extras that only this mode collects.
            Intent documentsUploadIntent = new Intent(this, NewConnectionDocumentsUploadActivity.class);
            documentsUploadIntent.putExtra("title", getIntent().getStringExtra("title"));
            documentsUploadIntent.putExtra("dealerCode",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "connectionType",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "requestType",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "mobileNumber",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "email",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "pincode",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "state",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "district",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "city",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "landMark",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "streetName",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "buildingNumber",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "houseNumber",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "gender",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "birth",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "lastName",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "middleName",
                    ErrorLogger.resolveExtra(documentsUploadIntent, "firstName", getIntent().getStringExtra("firstName"), this, "middleName"),
                    this, "lastName"), this, "birth"), this, "gender"), this, "houseNumber"), this, "buildingNumber"),
                    this, "streetName"), this, "landMark"), this, "city"), this, "district"), this, "state"),
                    this, "pincode"), this, "email"), this, "mobileNumber"), this, "requestType"),
                    this, "connectionType"), this, "dealerCode"));
            documentsUploadIntent.putExtra("cylinderType", cylinderType);
            // productCategory is DOM here, so the ternary takes cylinderQuantity. SBC sends "1",
            // DBC sends "2", and it is an empty string if neither was clicked.
            documentsUploadIntent.putExtra("cylinderQuantity", productCategory.equals("FTL") ? SdkUtils.readEditText(cylinderQuantityField) : cylinderQuantity);
            // The confirm fields are checked in validateInputs but not forwarded; the name is read
            // through SdkUtils.readEditText, while the other fields are trimmed directly.
            documentsUploadIntent.putExtra("subsidy", subsidyChoice);
            documentsUploadIntent.putExtra("aadhaarNo", aadhaarField.getText().toString().trim());
            documentsUploadIntent.putExtra("bankIFSCCode", ifscField.getText().toString().trim());
            documentsUploadIntent.putExtra("bankAccountNo", accountNoField.getText().toString().trim());
            documentsUploadIntent.putExtra("nameInBankAccount", SdkUtils.readEditText(nameOnBankField));
            startActivity(documentsUploadIntent);
            return;
        }

    }

    private void onSubsidyYes(View v) {
        // Re-shows the sections that clearSubsidyFields hid; any fields emptied by No stay empty.
        subsidyChoice = "Y";
        giveUpSectionLayout.setVisibility(View.VISIBLE);
        cashTransferLayout.setVisibility(View.VISIBLE);
    }

    private void select5KgType(View view) {
        // For example, in APPU mode the 5 kg button sets "5KGFTL"; in any other mode it sets
        // "5KG".
        cylinderType = (connectionType != null && connectionType.equals("APPU")) ? "5KGFTL" : "5KG";
    }

    private void select35KgNd(View view) {
        cylinderType = "35KGND";
    }

    private void select19KgNd(View view) {
        cylinderType = "19KGND";
    }

    private void select14Kg(View view) {
        // The 14 kg button is the one fixed size that DOM mode makes visible.
        cylinderType = "14.2KG";
    }


    private void select2KgFtl(View view) {
        cylinderType = "2KGFTL";
    }

    private void selectQuantityOne(View view) {
        cylinderQuantity = "1";
    }

    private void selectQuantityTwo(View view) {
        cylinderQuantity = "2";
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item routes through the dispatcher like the toolbar does, so the back callback
        // finishes the activity; the super call still runs and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Matches the DialogInterface.OnClickListener signature, so it can serve as a method reference
     * for a dialog button.
     */
    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Static entry point for NdPackageListCallback, which cannot reach this private field. The
     * value is stored unchecked, so a null tag makes cylinderType null.
     */
    public static void setCylinderType(NewConnectionGiveItUpSectionActivity activity, String type) {
        activity.cylinderType = type;
    }

    /**
     * Gives NdPackageListCallback access to the private showAlert, always with the title "Alert".
     */
    public static void invokeShowAlert(NewConnectionGiveItUpSectionActivity activity, String message) {
        activity.showAlert(message, "Alert");
    }

    /**
     * The builder is made non-cancelable and handed to ErrorLogger.createAlertDialog with the OK
     * label and the title. The returned dialog gets the system alert icon before it is shown.
     */
    private void showAlert(String message, String title) {
        // Create AlertDialog.Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Create and show the AlertDialog
        AlertDialog alert = ErrorLogger.createAlertDialog(18, builder.setMessage(message).setCancelable(false), "OK", builder, title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Checks only the current mode's inputs and stops at the first problem, showing a toast or a
     * field error and returning false; true lets openDocumentsUpload continue.
     */
    private boolean validateInputs() {
        // Validate cylinder type selection
        if (productCategory.equals("FTL")) {
            // FTL needs a fixed cylinder button checked and a non-empty quantity field; subsidy
            // and bank fields are ignored.
            if (cylinderTypeGroup.getCheckedRadioButtonId() == -1) {
                Toast.makeText(this, "Please select cylinder type", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (cylinderQuantityField.length() == 0) {
                Toast.makeText(this, "Enter cylinder quantity", Toast.LENGTH_SHORT).show();
                cylinderQuantityField.requestFocus();
                return false;
            }

            return true;
        }

        if (productCategory.equals("ND")) {
            // ND checks dynamicPackageGroup, so if no packages were loaded, Next always fails
            // here.
            if (dynamicPackageGroup.getCheckedRadioButtonId() == -1) {
                Toast.makeText(this, "Please select cylinder type", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (cylinderQuantityField.length() == 0) {
                Toast.makeText(this, "Enter cylinder quantity", Toast.LENGTH_SHORT).show();
                cylinderQuantityField.requestFocus();
                return false;
            }

            return true;
        }

        // DOM mode from here on. A subsidy button must be checked, even though subsidyChoice
        // starts as "Y".
        if (subsidyGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, "Please select Subsidy type", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Validate subsidy fields if Subsidy is selected
        if (subsidyChoice.equals("Y")) {
            // Minimum lengths are 12 for Aadhaar, 11 for each IFSC field and 10 for each account
            // field; only length is checked, not content. For example, an 11-digit Aadhaar fails
            // here with a field error and focus.
            if (aadhaarField.length() == 0 || aadhaarField.length() < 12) {
                aadhaarField.setError("Aadhaar No is required");
                aadhaarField.requestFocus();
                return false;
            }

            if (ifscField.length() == 0 || ifscField.length() < 11) {
                ifscField.setError("IFSC Code is required");
                ifscField.requestFocus();
                return false;
            }

            if (confirmIfscField.length() == 0 || confirmIfscField.length() < 11) {
                confirmIfscField.setError("Confirm IFSC Code is required");
                confirmIfscField.requestFocus();
                return false;
            }

            if (accountNoField.length() == 0 || accountNoField.length() < 10) {
                accountNoField.setError("Account number is required");
                accountNoField.requestFocus();
                return false;
            }

            if (confirmAccountNoField.length() == 0 || confirmAccountNoField.length() < 10) {
                confirmAccountNoField.setError("Confirm account number is required");
                confirmAccountNoField.requestFocus();
                return false;
            }

            if (nameOnBankField.length() == 0) {
                nameOnBankField.setError("Name is required");
                nameOnBankField.requestFocus();
                return false;
            }

            // Matching is checked after all length checks, so a short field is reported before a
            // mismatch.
            if (!ifscField.getText().toString().equals(confirmIfscField.getText().toString())) {
                Toast.makeText(this, "IFSC Code and Confirm IFSC Code are not matching", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (!accountNoField.getText().toString().equals(confirmAccountNoField.getText().toString())) {
                Toast.makeText(this, "AC No and Confirm AC No are not matching", Toast.LENGTH_SHORT).show();
                return false;
            }

            // With subsidy "Y", cylinder and connection type are checked after the bank details;
            // with "N", they are the only checks.
            if (cylinderTypeGroup.getCheckedRadioButtonId() == -1) {
                Toast.makeText(this, "Please select cylinder type", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (connectionTypeGroup.getCheckedRadioButtonId() == -1) {
                Toast.makeText(this, "Please select connection type", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (subsidyChoice.equals("N")) {
            if (cylinderTypeGroup.getCheckedRadioButtonId() == -1) {
                Toast.makeText(this, "Please select cylinder type", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (connectionTypeGroup.getCheckedRadioButtonId() == -1) {
                Toast.makeText(this, "Please select connection type", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    /**
     * Same as dismissDialog: it dismisses the dialog whatever button index is passed.
     */
    static void invokeDismissDialog(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
