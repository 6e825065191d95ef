/*
 * Runs a screen where a user looks up a consumer by number and then submits a registration request
 * for that consumer with a chosen cylinder package. onCreate reads the dealer and staff details
 * from shared preferences, sets source from the launching intent, and wires the Get Details button
 * and the cylinder spinner. Get Details checks the input and connectivity, then calls
 * fetchConsumer. When the lookup succeeds, the details card is filled and the register button gets
 * a listener that calls registerDbc. The fields consumerNo, packageCode, source and dealerCode are
 * shared state: the click handlers and the spinner write them, and both requests read them when
 * they are built.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.model.Consumer;
import com.quateto.gsa2.model.ConsumerDataResponse;
import com.quateto.gsa2.model.DBCRegistryStatusMsg;
import com.quateto.gsa2.model.DBCRequestDetails;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.network.ApiService2;
import network.NetworkUtils;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;
import logging.ErrorLogger;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.WindowCompat;
import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The activity is also the spinner's selection listener, so onItemSelected below receives cylinder
 * choices from cylinderSpinner.
 */
public class RegistrasionSVActivity extends AppCompatActivity
        implements AdapterView.OnItemSelectedListener {

    /**
     * Filled from the preference file in onCreate. dealerCode is sent as the distributor code in
     * the lookup and as the dealer code in the registration request.
     */
    private String customerName, dealerCode, distName;
    private String mobileNo;
    /**
     * Both fields are overwritten before use: staffName in onCreate and employeeLogin after each
     * successful lookup.
     */
    private String staffName = "", employeeLogin = "";
    /**
     * Views are looked up once in onCreate. The click handlers and callbacks below assume these
     * fields are already set.
     */
    Spinner cylinderSpinner;
    EditText consumerNoInput;
    LinearLayoutCompat cylinderTypeLayout;
    /**
     * Set only when Get Details is clicked, so registerDbc sends the number from the last lookup,
     * not whatever is currently typed in the box.
     */
    String consumerNo;
    Button getDetailsButton, registerButton;
    TextView consumerLabel;
    /**
     * Set to "N" or "Y" from the CameFrom extra in onCreate. It keeps its initial value when the
     * extra matches neither option.
     */
    String source = "";
    /**
     * Written by onItemSelected and by a successful lookup, and read by registerDbc. Both writers
     * use the same mapping: position 0 ("14.2 kg") gives "036" and position 1 ("5 kg") gives
     * "109".
     */
    String packageCode = "";
    /**
     * Holds the main preference file opened in onCreate. The request methods open the same file
     * again through their own local variable.
     */
    SharedPreferences preferences;

    /**
     * Unlike the other dialogs here, this one is cancelable, so the user can also dismiss it with
     * back or an outside tap.
     */
    private void showInternetAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RegistrasionSVActivity.this);
        builder.setMessage(getString(R.string.INTERNET_ALERT))
                .setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Alert!");//Set Title
        alert.setIcon(android.R.drawable.ic_dialog_alert);//Set Logo
        alert.show();
    }

    /**
     * Builds the registration request from the shared fields, preference values and device
     * identifiers, posts it as JSON, and shows the server's message. It is reached only through
     * the register button, which becomes visible only after a successful lookup.
     */
    private void registerDbc() {
        try {
            // The progress dialog opened here is closed by onResponse or onFailure.
            ProgressDialogHelper.showProgress(this, "Loading...");
            DBCRequestDetails dbcReq = new DBCRequestDetails();
            dbcReq = new DBCRequestDetails();
            dbcReq.setSource(source);
            dbcReq.setPackageCode(packageCode);
            dbcReq.setConsumerNo(consumerNo);
            dbcReq.setDealerCode(dealerCode);
            dbcReq.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            // The token, mobile number and role code come from the preference file that the logout
            // dialog clears. A missing value yields null.
            SharedPreferences prefs = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            dbcReq.setToken(prefs.getString(getString(R.string.ID2), null));
            dbcReq.setImei(DeviceInfo.getInstance(this).getDeviceId());
            // The signing hash, like the device identifiers above, is computed again for every
            // request.
            dbcReq.setHashKey(SigningHelper.getSigningHash(this));
            dbcReq.setMobileNo(prefs.getString(getString(R.string.saved_mobile_no), null));
            dbcReq.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            dbcReq.setRoleCode(prefs.getString(getString(R.string.role_code), null));

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String json = gson.toJson(dbcReq);
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // With the utf-8 charset in the media type, OkHttp encodes the JSON string as UTF-8
            // bytes.
            RequestBody body = RequestBody.create(JSON, json);
            Retrofit retrofit = RetrofitFactory.getWalletRetrofit(this);
            ApiService2 service2 = retrofit.create(ApiService2.class);
            Call<DBCRegistryStatusMsg> dbcRegistryStatusMsgCall = service2.createDbcRequest(body);
            // enqueue returns right away, so the surrounding try only covers building and sending
            // the request. Each callback catches its own exceptions.
            dbcRegistryStatusMsgCall.enqueue(new Callback<DBCRegistryStatusMsg>() {
                @Override
                public void onResponse(Call<DBCRegistryStatusMsg> call, Response<DBCRegistryStatusMsg> response) {
                    // The progress dialog is dismissed before the body is read, so it closes even
                    // when the body is null.
                    ProgressDialogHelper.dismissProgress();

                    try {
                        DBCRegistryStatusMsg registryStatusMsg = response.body();
                        // An empty body, for example on a non-2xx status, shows the generic error
                        // dialog instead of a server message.
                        if (registryStatusMsg == null) {
                            showErrorDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                            return;
                        }
                        // Error code "000" picks the success title. Any other code shows the same
                        // server message under the error title.
                        if (registryStatusMsg.getErrorCode().equals("000")) {
                            showSuccessDialog(registryStatusMsg.getErrorMessage(), getResources().getString(R.string.success));
                        } else {
                            showSuccessDialog(registryStatusMsg.getErrorMessage(), getResources().getString(R.string.error));
                        }
                    } catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));

                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (Exception e) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                    }
                }

                @Override
                public void onFailure(Call<DBCRegistryStatusMsg> call, Throwable t) {
                    // A network or conversion failure closes the progress dialog and shows the
                    // generic error dialog.
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showErrorDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    } catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (Exception e) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                    }
                }
            });
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }
    }


    /**
     * Looks up a consumer by the typed number and dealer code. It fills the details card and
     * enables registration only when the server returns a unique consumer id.
     */
    private void fetchConsumer() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");
            Consumer consumer = new Consumer();
            consumer.setDistributorCode(dealerCode);
            consumer.setConsumerNo(consumerNo);
            // The lookup also carries a WPID value read from string resources, which the
            // registration request does not send.
            consumer.setWPId(getString(R.string.WPID));
            consumer.setImei(DeviceInfo.getInstance(this).getDeviceId());
            consumer.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            consumer.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            SharedPreferences prefs = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            consumer.setToken(prefs.getString(getString(R.string.ID2), null));
            consumer.setMobileNo(prefs.getString(getString(R.string.saved_mobile_no), null));
            consumer.setHashKey(SigningHelper.getSigningHash(this));

            // The body is serialized the same way as in registerDbc: no HTML escaping, and null
            // fields omitted.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String json = gson.toJson(consumer);
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, json);
            Retrofit retrofit = RetrofitFactory.getWalletRetrofit(this);
            ApiService2 service2 = retrofit.create(ApiService2.class);
            Call<ConsumerDataResponse> consumerDataResponseCall = service2.getConsumerData(body);
            consumerDataResponseCall.enqueue(new Callback<ConsumerDataResponse>() {
                @Override
                public void onResponse(Call<ConsumerDataResponse> call, Response<ConsumerDataResponse> response) {
                    // The progress dialog is closed before the body is read, so every outcome
                    // below, including a null body, leaves it closed.
                    ProgressDialogHelper.dismissProgress();
                    try {
                        ConsumerDataResponse consumerDataResponse = response.body();
                        if (consumerDataResponse == null) {
                            showErrorDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                            return;
                        }
                        // Error code "001", compared case-insensitively, means the session has
                        // expired. A toast and the logout dialog are shown, and the method returns
                        // without touching the card.
                        if (consumerDataResponse.getErrorCode().equalsIgnoreCase("001")) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
                            showLogoutDialog(getResources().getString(R.string.session_expired), getResources().getString(R.string.alert));
                            return;
                        }
                        // A null unique id means no consumer was matched. The server's message is
                        // shown, and the card stays hidden because Get Details hid it before the
                        // request.
                        if (consumerDataResponse.getUniqueConsumerId() == null) {
                            showErrorDialog(consumerDataResponse.getErrorMessage(), getResources().getString(R.string.error));
                        } else {
                            // The card is revealed and every text field is assigned, with null
                            // values replaced by "", so no text from a previous lookup remains.
                            CardView cardView = findViewById(R.id.DBCCustomOption);
                            cardView.setVisibility(View.VISIBLE);
                            TextView custNo, custName, custAddr, custNum, tvError;
                            Spinner sp;
                            custNo = findViewById(R.id.tvCustNo);
                            custName = findViewById(R.id.tvCustName);
                            custNum = findViewById(R.id.tvCustNum);
                            custAddr = findViewById(R.id.tvCustAddr);
                            tvError = findViewById(R.id.tvError);
                            sp = findViewById(R.id.spCylindertype);
                            tvError.setTextColor(getResources().getColor(R.color.iconTintRed));

                            if (consumerDataResponse.getConsumerNumber() != null)
                                custNo.setText(consumerDataResponse.getConsumerNumber());
                            else
                                custNo.setText("");
                            if (consumerDataResponse.getConsumerName() != null)
                                custName.setText(consumerDataResponse.getConsumerName());
                            else
                                custName.setText("");
                            if (consumerDataResponse.getConsumerPhone1() != null)
                                custNum.setText(consumerDataResponse.getConsumerPhone1());
                            else
                                custNum.setText("");
                            if (consumerDataResponse.getConsumerAddress() != null)
                                custAddr.setText(consumerDataResponse.getConsumerAddress());
                            else
                                custAddr.setText("");
                            // Syncs the spinner and packageCode with the server's cylinder type.
                            // Exactly "14.2 KG" selects position 0 and "036", and any other
                            // non-null value selects position 1 and "109". A null type leaves both
                            // unchanged.
                            if (consumerDataResponse.getCylinderType() != null) {
                                if (consumerDataResponse.getCylinderType().equals("14.2 KG")) {
                                    sp.setSelection(0);
                                    packageCode = "036";
                                } else {
                                    sp.setSelection(1);
                                    packageCode = "109";
                                }
                            }
                            // Clears any previous error text. The red color set above applies to
                            // later text.
                            tvError.setText("");
                            registerButton.setVisibility(View.VISIBLE);
                            // Register is hidden for employee logins. The flag defaults to "N"
                            // when absent, so the button shows unless the stored value is exactly
                            // "Y".
                            employeeLogin = prefs.getString(getString(R.string.is_employee_login), "N");
                            if (employeeLogin.equals("Y")) {
                                registerButton.setVisibility(View.GONE);
                            }
                            // The listener is set again after each successful lookup and replaces
                            // the earlier one. Clicking register uses the field values at click
                            // time.
                            registerButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Connectivity is checked again at click time, because the
                                    // network may have dropped since the lookup.
                                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

                                        registerDbc();
                                    } else {
                                        showInternetAlert();
                                    }
                                }
                            });

                        }
                    } catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));

                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (Exception e) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                    }
                }

                @Override
                public void onFailure(Call<ConsumerDataResponse> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showErrorDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    } catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (Exception e) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                    }
                }
            });
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }
    }

    /**
     * Used as the toolbar's navigation listener. It goes through the dispatcher, so the callback
     * registered in onCreate runs and finishes the activity.
     */
    void goBack(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * The dialog is not cancelable, so the user must tap OK to dismiss it. The only button is set
     * as the negative button.
     */
    private void showErrorDialog(String mes, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(RegistrasionSVActivity.this);
        builder.setMessage(mes)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Built the same way as showErrorDialog. The registration result uses it for both the success
     * and the error titles.
     */
    private void showSuccessDialog(String mes, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(RegistrasionSVActivity.this);
        builder.setMessage(mes)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }


    /**
     * Used when the session has expired. On OK it wipes the stored login data and opens the login
     * screen.
     */
    private void showLogoutDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(RegistrasionSVActivity.this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        SharedPreferences preferences = getApplicationContext()
                                .getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                        // clear removes every key in the main preference file, including token,
                        // role code and mobile number. commit writes synchronously, so the data is
                        // gone before LoginActivity starts.
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.clear();
                        editor.commit();
                        Intent intent = new Intent(RegistrasionSVActivity.this.getApplicationContext(), LoginActivity.class);
                        // Started from the application context, so a new task is required
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        RegistrasionSVActivity.this.getApplicationContext().startActivity(intent);
                        // Finishing this activity after starting login keeps the user from
                        // returning here with the back button.
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }


    /**
     * The locale is applied before super.onCreate and setContentView, so the layout and strings
     * load in the saved language, which defaults to "en".
     */
    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPreferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String langCode = sharedPreferences.getString("language", "en");
        LocaleHelper.setLocale(this, langCode);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrasion_svactivity);
        // Passing true keeps the content laid out inside the system bars instead of drawing behind
        // them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.reg_for_dbc));
            Drawable back_arrow = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (back_arrow != null) {
                back_arrow.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(back_arrow);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both the toolbar arrow and the options-menu home item below lead to the back dispatcher.
        toolbar.setNavigationOnClickListener(this::goBack);
        cylinderTypeLayout = findViewById(R.id.LLCylindertype);
        Intent intent = getIntent();
        String cameFrom = intent.getStringExtra("CameFrom");
        // Matches the CameFrom extra case-insensitively. "RSVG" sets source to "N" and "CER" sets
        // it to "Y".
        if (cameFrom.equalsIgnoreCase("RSVG")) {
            source = "N";
        } else if (cameFrom.equalsIgnoreCase("CER")) {
            source = "Y";
        }

        // The request methods and the logout dialog use this same preference file.
        preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        distName = preferences.getString(getString(R.string.saved_customer_distname), null);
        customerName = preferences.getString(getString(R.string.saved_customer_name), null);
        dealerCode = preferences.getString(getString(R.string.saved_customer_code), null);
        staffName = preferences.getString(getString(R.string.saved_staffname), null);
        mobileNo = preferences.getString(getString(R.string.saved_mobile_no), null);
        TextView dealerDetails = findViewById(R.id.tvDealerDetails);
        // StringBuilder.append writes "null" for a missing value. For example, name "A", code "12"
        // and staff "B" give "A (12) \nB (", which is passed along with the mobile number and a
        // closing ")".
        ErrorLogger.appendAndSetText(new StringBuilder().append(customerName).append(" (").append(dealerCode).append(") \n").append(staffName).append(" ("), mobileNo, ")", dealerDetails);
        consumerNoInput = findViewById(R.id.etDBCConsumerNo);
        getDetailsButton = findViewById(R.id.btnGetConsumerDtls);
        registerButton = findViewById(R.id.btnRegisterDBC);
        consumerLabel = findViewById(R.id.lblDBCCons);

        // Get Consumer Details
        getDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details card is hidden at the start of every lookup, so it reappears only if
                // this lookup succeeds.
                CardView cardView = findViewById(R.id.DBCCustomOption);
                cardView.setVisibility(View.GONE);
                consumerNo = consumerNoInput.getText().toString();
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before any dialog or toast is shown.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Checks run in this order: an empty number shows a toast, then no network shows
                // the internet alert, then a number shorter than 6 characters shows an alert. For
                // example, "12345" is rejected for length and "123456" goes on to fetchConsumer.
                if (!consumerNo.equals("")) {
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

                        if (consumerNo.length() < 6) {
                            showSuccessDialog(getResources().getString(R.string.enter_six_digit_consumer_number), getResources().getString(R.string.alert));
                        } else
                            fetchConsumer();
                    } else {
                        showInternetAlert();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_consumer_number), Toast.LENGTH_LONG).show();
                }
            }
        });

        // The labels must stay in this order and spelling. onItemSelected compares against "14.2
        // kg", and fetchConsumer selects positions 0 and 1 directly.
        String[] cylindertype = new String[]{
                "14.2 kg", "5 kg"
        };

        cylinderSpinner = findViewById(R.id.spCylindertype);
        cylinderSpinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cylindertype);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cylinderSpinner.setAdapter(aa);
        // Registered against this activity's lifecycle and enabled from the start, so system back,
        // the toolbar arrow and the home item all end in finish().
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });

    }

    //clear progress dialog if the activity gets destroyed
    @Override
    public void onDestroy() {
        super.onDestroy();
        ProgressDialogHelper.dismissProgress();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's label is compared exactly. "14.2 kg" gives "036", and any other label,
        // which here is only "5 kg", gives "109".
        String selection = parent.getItemAtPosition(position).toString();
        if (selection.equals("14.2 kg")) {
            packageCode = "036";
        } else {
            packageCode = "109";
        }

    }

    /**
     * With nothing selected, packageCode keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The home item triggers the back dispatcher, which finishes the activity. The result still
     * comes from the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Static form of goBack that triggers back navigation on the given activity.
     */
    static void handleBackClick(RegistrasionSVActivity activity, android.view.View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
