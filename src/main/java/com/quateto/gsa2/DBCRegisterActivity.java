/*
 * Looks up a consumer by number on a server, then submits a registration for that consumer, with
 * progress and result dialogs. The get-details button checks the entered text and calls
 * fetchConsumerDetails, which posts a JSON Consumer through Retrofit. A reply carrying a unique
 * consumer id fills the details card and shows and wires the register button. That button calls
 * submitDbcRegistration, which posts a DBCRequestDetails for the same consumerNo field. Both
 * requests take the dealer code, token and mobile number from the shared preference file, which a
 * session-expired reply clears before opening LoginActivity.
 */
package com.quateto.gsa2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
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
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import app.util.LocaleHelper;
import logging.ErrorLogger;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.WindowCompat;
import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DBCRegisterActivity extends AppCompatActivity {

    /**
     * dealerCode is loaded from the saved customer code in onCreate. It is sent as the dealer code
     * on submission and as the distributor code on lookup. customerName, staffName and mobileNo
     * feed the header text.
     */
    private String dealerCode, customerDistName, customerName,mobileNo,staffName="";
    private String languagePreference = "";
    /**
     * Holds the is_employee_login preference, copied in after each successful lookup; an exact "Y"
     * keeps the register button hidden.
     */
    private String isEmployeeLogin = "";
    SharedPreferences prefs;

    EditText consumerNoInput;
    /**
     * Captured from the input only when the get-details button is tapped, and read again on
     * submission. So if the field is edited afterwards without another lookup, the number that was
     * looked up is still the one submitted.
     */
    String consumerNo;

    Button getConsumerDetailsButton, registerButton;

    TextView consumerLabel;

    /**
     * Unlike the other dialogs here, this one is cancelable, so back or a tap outside also
     * dismisses it.
     */
    private void showInternetAlert() {

        AlertDialog alertDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.INTERNET_ALERT))
                .setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        alertDialog = builder.create();

        alertDialog.setTitle("Alert!");
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();

    }

    /**
     * This and the static helpers below forward to the private members of the given activity. Most
     * are called by this activity's own listeners and callbacks with DBCRegisterActivity.this.
     */
    public static void handleBackArrow(DBCRegisterActivity activity, View view) {
        activity.navigateBack(view);
    }

    public static void triggerSubmitRegistration(DBCRegisterActivity activity) {
        activity.submitDbcRegistration();
    }

    public static void triggerFetchConsumer(DBCRegisterActivity activity) {
        activity.fetchConsumerDetails();
    }

    public static void showAlert(DBCRegisterActivity activity, String message, String title) {
        activity.showAlertDialog(message, title);
    }

    public static void showNoInternetAlert(DBCRegisterActivity activity) {
        activity.showInternetAlert();
    }

    public static void showSessionExpired(DBCRegisterActivity activity, String message, String title) {
        activity.showLogoutDialog(message, title);
    }

    public static void showStatus(DBCRegisterActivity activity, String message, String title) {
        activity.showStatusDialog(message, title);
    }

    public static String getIsEmployeeLogin(DBCRegisterActivity activity) {
        return activity.isEmployeeLogin;
    }

    public static void setIsEmployeeLogin(DBCRegisterActivity activity, String value) {
        activity.isEmployeeLogin = value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The stored language, defaulting to "en", must be applied before super.onCreate so the
        // inflated layout and string lookups use it.
        SharedPreferences pref = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String lang = pref.getString("language", "en");
        LocaleHelper.setLocale(this, lang);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbcregister);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.reg_for_dbc));
            Drawable arrow = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (arrow != null) {
                arrow.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(arrow);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        
        // Back only finishes this screen, returning to whichever screen opened it; a progress
        // dialog still showing is closed in onDestroy.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                DBCRegisterActivity.this.finish();
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateBack(view);
            }
        });

        // Dealer, staff and mobile values come from the app-wide preference file whose name is a
        // string resource; each is null when not stored.
        prefs = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
        customerDistName = prefs.getString(getString(R.string.saved_customer_distname), null);
        customerName = prefs.getString(getString(R.string.saved_customer_name), null);
        languagePreference = prefs.getString(getString(R.string.saved_language_preference), "English");

        dealerCode = prefs.getString(getString(R.string.saved_customer_code), null);
        staffName = prefs.getString(getString(R.string.saved_staffname), null);
        mobileNo = prefs.getString(getString(R.string.saved_mobile_no), null);

        TextView tvCustName = findViewById(R.id.tvDealerDetails);
        // A missing value shows as the text null here, because string concatenation renders a null
        // reference that way.
        tvCustName.setText(customerName + " (" + dealerCode + ") \n" + staffName+" ("+mobileNo+")");

        consumerNoInput = findViewById(R.id.etDBCConsumerNo);
        getConsumerDetailsButton = findViewById(R.id.btnGetConsumerDtls);
        registerButton = findViewById(R.id.btnRegisterDBC);
        consumerLabel = findViewById(R.id.lblDBCCons);

        getConsumerDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The card from an earlier lookup is hidden before any checks, so an invalid,
                // offline or failed lookup leaves no old consumer on screen.
                CardView cvCustDetails = findViewById(R.id.DBCCustomOption);
                cvCustDetails.setVisibility(View.GONE);

                consumerNo = consumerNoInput.getText().toString();

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Closes the soft keyboard so the dialogs and card that follow are not covered by
                // it.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // Checks run in this order. Empty text gives a toast without any connectivity
                // check, offline gives the internet alert, and fewer than six characters gives a
                // status dialog. Only then is the lookup made. For example, "12345" while online
                // shows the six-digit message, while "123456" starts fetchConsumerDetails.
                if (!consumerNo.equals("")) {
                    if (ConnectivityReceiver.isOnline(getApplicationContext())) {
                        if (consumerNo.length() < 6) {
                            showStatus(DBCRegisterActivity.this, getResources().getString(R.string.enter_six_digit_consumer_number), getResources().getString(R.string.alert));
                        } else {
                            triggerFetchConsumer(DBCRegisterActivity.this);
                        }
                    } else {
                        showNoInternetAlert(DBCRegisterActivity.this);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_consumer_number), Toast.LENGTH_LONG).show();
                }

            }
        });


    }

    private void submitDbcRegistration() {
        try {
            // Each callback closes the progress dialog opened here. The request runs
            // asynchronously, so this method returns right after enqueue.
            ProgressDialogHelper.showProgress(this, "Loading...");

            new DBCRequestDetails();
            DBCRequestDetails dbcRequestDetails = new DBCRequestDetails();
            // consumerNo is the value captured at the last lookup, not the current input text.
            dbcRequestDetails.setConsumerNo(consumerNo);

            dbcRequestDetails.setDealerCode(dealerCode);
            dbcRequestDetails.setSource(getString(R.string.WPID));
            dbcRequestDetails.setImei(DeviceInfo.getInstance(this).getDeviceId());
            dbcRequestDetails.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            dbcRequestDetails.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            // Besides the consumer and dealer, the payload carries the WPID resource string as
            // source, three device identifiers from DeviceInfo and the signing hash from
            // SigningHelper.
            dbcRequestDetails.setHashKey(SigningHelper.getSigningHash(this));

            SharedPreferences settings = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
            // The token stored under the ID2 key, the mobile number and the role code are sent as
            // stored, or null when absent. Unlike the lookup, this request includes a role code.
            String token = settings.getString(getString(R.string.ID2), null);
            dbcRequestDetails.setToken(token);
            dbcRequestDetails.setMobileNo(settings.getString(getString(R.string.saved_mobile_no), null));
            dbcRequestDetails.setRoleCode(settings.getString(getString(R.string.role_code),null));


            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String json = gson.toJson(dbcRequestDetails);

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // OkHttp encodes the string with the UTF-8 charset named in the media type.
            RequestBody body = RequestBody.create(JSON, json);

            

            RetrofitFactory.getWalletRetrofit(this)
                    .create(ApiService2.class).registryDBC(body)
                    .enqueue(new Callback<DBCRegistryStatusMsg>() {
                        @Override
                        public void onResponse(Call<DBCRegistryStatusMsg> call, Response<DBCRegistryStatusMsg> response) {

                            // Dismissed before anything else so the spinner closes on every
                            // response, including a null body or a thrown exception.
                            ProgressDialogHelper.dismissProgress();
                            try {
                                DBCRegistryStatusMsg dbcRegistryStatusMsg = response.body();
                                // Retrofit leaves body() null for non-2xx responses, so HTTP
                                // errors reach this generic alert rather than a server message.
                                if (dbcRegistryStatusMsg == null) {
                                    showAlert(DBCRegisterActivity.this, getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                                    return;
                                }

                                // Only code "000" gets the success title; any other code shows the
                                // server's message under the error title. A null error code throws
                                // here and is only logged by the catches below, so no dialog
                                // appears.
                                if (dbcRegistryStatusMsg.getErrorCode().equals("000")) {
                                    showStatus(DBCRegisterActivity.this, dbcRegistryStatusMsg.getErrorMessage(), getResources().getString(R.string.success));
                                } else {
                                    showStatus(DBCRegisterActivity.this, dbcRegistryStatusMsg.getErrorMessage(), getResources().getString(R.string.error));
                                }

                                // Hidden after any parsed reply, success or error, so the same
                                // lookup cannot be submitted twice; a new successful lookup shows
                                // it again.
                                registerButton.setVisibility(View.GONE);
                            } catch (NullPointerException ne) {
                                // These catches only log through ErrorLogger at verbose level; the
                                // user gets no further message from them.
                                Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", ne));
                            } catch (IllegalStateException ie) {
                                Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ie));
                            } catch (SecurityException se) {
                                Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", se));
                            } catch (Exception e) {
                                Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                            }
                        }

                        @Override
                        public void onFailure(Call<DBCRegistryStatusMsg> call, Throwable t) {
                            try {
                                ProgressDialogHelper.dismissProgress();
                                showAlert(DBCRegisterActivity.this, getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));

                            } catch (NullPointerException ne) {
                                Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", ne));
                            } catch (IllegalStateException ie) {
                                Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ie));
                            } catch (SecurityException se) {
                                Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", se));
                            } catch (Exception e) {
                                Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                            }
                        }
                    });
        } catch (NullPointerException ne) {
            // These outer catches cover only building and enqueuing the request, for example a
            // failure while reading device information; they log and return.
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", ne));
        } catch (IllegalStateException ie) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ie));
        } catch (SecurityException se) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", se));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }
    }

    private void fetchConsumerDetails() {

        try {
            ProgressDialogHelper.showProgress(this, "Loading...");

            // The lookup payload uses dealerCode as the distributor code. It carries the same
            // WPID, device identifiers, token, mobile number and signing hash as the submission,
            // but no role code.
            Consumer consumer = new Consumer();
            consumer.setDistributorCode(dealerCode);
            consumer.setConsumerNo(consumerNo);
            consumer.setWPId(getString(R.string.WPID));
            consumer.setImei(DeviceInfo.getInstance(this).getDeviceId());
            consumer.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            consumer.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());

            SharedPreferences settings = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
            // The callback below captures settings and reads it again for the employee-login flag.
            String token = settings.getString(getString(R.string.ID2), null);
            consumer.setToken(token);
            consumer.setMobileNo(settings.getString(getString(R.string.saved_mobile_no), null));
            consumer.setHashKey(SigningHelper.getSigningHash(this));

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String json = gson.toJson(consumer);

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, json);


            
            RetrofitFactory.getWalletRetrofit(this)
                    .create(ApiService2.class).getConsumerData(body)
                    .enqueue(new Callback<ConsumerDataResponse>() {
                        @Override
                        public void onResponse(Call<ConsumerDataResponse> call, Response<ConsumerDataResponse> response) {

                            // As with submission, the spinner closes before the body is examined.
                            ProgressDialogHelper.dismissProgress();

                            try {
                                ConsumerDataResponse getConsumerDataResponse = response.body();
                                // A null body, which Retrofit gives for non-2xx replies, or a
                                // reply without an error code gets the generic alert. Checking the
                                // code here means the comparisons below can call it without a null
                                // check.
                                if (getConsumerDataResponse == null || getConsumerDataResponse.getErrorCode() == null) {
                                    showAlert(DBCRegisterActivity.this, getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                                    return;
                                }

                                // Code "001", in any letter case, is handled as an expired
                                // session: a toast plus the logout dialog, whose OK clears stored
                                // preferences and opens LoginActivity.
                                if(getConsumerDataResponse.getErrorCode().equalsIgnoreCase("001"))
                                {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
                                    showSessionExpired(DBCRegisterActivity.this, getResources().getString(R.string.session_expired), getResources().getString(R.string.alert));

                                }else {
                                    // Any other code is judged by the unique consumer id alone.
                                    // Null means failure and shows the server's message; non-null
                                    // means the consumer was found, whatever the code value.
                                    if (getConsumerDataResponse.getUniqueConsumerId() == null) {
                                        showAlert(DBCRegisterActivity.this, getConsumerDataResponse.getErrorMessage(), getResources().getString(R.string.error));
                                    } else {
                                        // The button listener hid the details card, and only this
                                        // path shows it again.
                                        CardView cvCustDetails = findViewById(R.id.DBCCustomOption);
                                        cvCustDetails.setVisibility(View.VISIBLE);

                                        TextView consumerNumberTextView = findViewById(R.id.tvCustNo);
                                        TextView consumerNameTextView = findViewById(R.id.tvCustName);
                                        TextView consumerNumberTv2 = findViewById(R.id.tvCustNum);
                                        TextView consumerAddressTextView = findViewById(R.id.tvCustAddr);
                                        TextView tvError = findViewById(R.id.tvError);
                                        // The error line is set to red and cleared, so it starts
                                        // empty after each successful lookup.
                                        tvError.setTextColor(getResources().getColor(R.color.iconTintRed));


                                        // Each null field from the server is replaced by an empty
                                        // string before display.
                                        consumerNumberTextView.setText(getConsumerDataResponse.getConsumerNumber() == null ? "" : getConsumerDataResponse.getConsumerNumber());
                                        consumerNameTextView.setText(getConsumerDataResponse.getConsumerName() == null ? "" : getConsumerDataResponse.getConsumerName());
                                        consumerNumberTv2.setText(getConsumerDataResponse.getConsumerPhone1() == null ? "" : getConsumerDataResponse.getConsumerPhone1());
                                        consumerAddressTextView.setText(getConsumerDataResponse.getConsumerAddress() == null ? "" : getConsumerDataResponse.getConsumerAddress());
                                        tvError.setText("");

                                        // The register button is shown first, then hidden again
                                        // just below for employee logins.
                                        registerButton.setVisibility(View.VISIBLE);


                                        // Defaults to "N" when the flag is missing, so only an
                                        // exact "Y" from preferences hides the button.
                                        setIsEmployeeLogin(DBCRegisterActivity.this, settings.getString(getString(R.string.is_employee_login), "N"));

                                        // Employee logins cannot submit the registration
                                        if (getIsEmployeeLogin(DBCRegisterActivity.this).equals("Y")) {
                                            registerButton.setVisibility(View.GONE);
                                        }

                                        // Each successful lookup sets a fresh listener, replacing
                                        // the earlier one. Connectivity is checked again at tap
                                        // time, not taken from the lookup.
                                        registerButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (ConnectivityReceiver.isOnline(getApplicationContext())) {
                                                    triggerSubmitRegistration(DBCRegisterActivity.this);
                                                } else {
                                                    showNoInternetAlert(DBCRegisterActivity.this);
                                                }
                                            }
                                        });
                                    }
                                }

                            } catch (NullPointerException ne) {
                                Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", ne));
                            } catch (IllegalStateException ie) {
                                Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ie));
                            } catch (SecurityException se) {
                                Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", se));
                            } catch (Exception e) {
                                Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                            }
                        }

                        @Override
                        public void onFailure(Call<ConsumerDataResponse> call, Throwable t) {
                            try {
                                ProgressDialogHelper.dismissProgress();
                                showAlert(DBCRegisterActivity.this, getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));

                            } catch (NullPointerException ne) {
                                Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", ne));
                            } catch (IllegalStateException ie) {
                                Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ie));
                            } catch (SecurityException se) {
                                Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", se));
                            } catch (Exception e) {
                                Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                            }
                        }
                    });

        } catch (NullPointerException ne) {
            // As in submitDbcRegistration, these only log failures raised while building or
            // enqueuing the lookup.
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", ne));
        } catch (IllegalStateException ie) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ie));
        } catch (SecurityException se) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", se));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }
    }

    /**
     * Hands the toolbar arrow to the back dispatcher, whose callback from onCreate finishes this
     * activity.
     */
    private void navigateBack(View view) {
        
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Not cancelable, so the dialog closes only through its OK button; used for generic and server
     * error messages.
     */
    private void showAlertDialog(String message, String title) {

        AlertDialog alertDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        alertDialog = builder.create();

        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();

    }

    
    /**
     * Behaves like showAlertDialog, also with the warning icon. Callers pass the success, error or
     * alert title for check and submission results.
     */
    private void showStatusDialog(String message, String title) {

        AlertDialog alertDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        alertDialog = builder.create();

        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();

    }

    /**
     * The session-expired dialog cannot be cancelled; its OK button is the only way out and always
     * leads to the login screen.
     */
    private void showLogoutDialog(String message, String title) {

        AlertDialog alertDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        SharedPreferences settings = getApplicationContext().getSharedPreferences(
                                getString(R.string.preference_file_name), MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        // clear removes every key in this preference file, including the token,
                        // dealer code and mobile number. commit writes synchronously, so nothing
                        // of them remains stored when the login screen starts.
                        editor.clear();
                        editor.commit();

                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        // Started from the application context, so a new task is required
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);

                    }
                });

        alertDialog = builder.create();

        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a progress dialog left open by a request still pending when the activity is
        // destroyed.
        ProgressDialogHelper.dismissProgress();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
        // The up item goes through the dispatcher to the same callback, which finishes this
        // activity; super's result is still returned.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
