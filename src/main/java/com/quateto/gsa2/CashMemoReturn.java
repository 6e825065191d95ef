/*
 * Lets a user look up a cash memo by consumer number and record a return (non-delivery) reason for
 * it, working either online or from a local store. onCreate sets the locale, the toolbar and back
 * handling, and reads the dealer and staff details from shared preferences. It also starts a
 * last-location lookup that fills the static latitude and longitude. When the get-data button is
 * pressed while online, fetchMemoData posts a JSON request and passes the returned memo and reason
 * list to populateMemoDetails; offline, both come from CashMemoDbHelper instead.
 * populateMemoDetails fills the reason spinner, shows the memo card and wires the confirm button,
 * which calls submitReason online or saves the reason locally offline. The reason code, the unique
 * consumer id and the memo object are shared fields that populateMemoDetails sets before confirm
 * can use them.
 */
package com.quateto.gsa2;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.CashMemoDetails;
import com.quateto.gsa2.model.ConsumerPunchingDetails;
import com.quateto.gsa2.model.MemoReturnDetails;
import com.quateto.gsa2.model.MemoReturnInput;
import com.quateto.gsa2.model.ReturnReasonDetails;
import com.quateto.gsa2.model.SaveReasonMsg;

import logging.ErrorLogger;
import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state is kept in fields because the network callbacks, the spinner listener and the
 * button listeners all run later on the main thread and read what earlier steps stored.
 */
public class CashMemoReturn extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Read from the input box on every get-data click before fetchMemoData or the offline lookup
     * runs, so the request always carries the number typed at the moment of the click.
     */
    String consumerNo;
    /**
     * Assigned in onCreate; populateMemoDetails reads the employee-login flag through it, so it
     * must not run before onCreate has set this.
     */
    SharedPreferences prefs;
    private Button getMemoDataButton;
    private String dealerCode;
    private String customerName;
    String uniqueConsumerId;
    /**
     * Static and filled asynchronously by the location success listener; until a fix arrives, or
     * if permission was not granted, it stays null and String.valueOf turns it into the text
     * "null" in requests and offline saves.
     */
    private static Double latitude;
    private static Double longitude;
    Spinner reasonSpinner;
    /**
     * Created in onCreate and used for the offline memo lookup, the offline reason list and
     * storing a reason when there is no connection.
     */
    CashMemoDbHelper localRepository;
    EditText consumerNoInput;
    /**
     * Replaced by the offline lookup, or by populateMemoDetails once a memo with a unique consumer
     * id arrives; submitReason takes the cash memo number from whatever object is held here at
     * that moment.
     */
    CashMemoDetails cashMemoDetails = new CashMemoDetails();
    /**
     * The logged-in user's mobile number from preferences, copied onto the memo before an offline
     * save.
     */
    private String mobileNo = "";
    private String staffName = "";
    private String selectedReasonLabel = "";
    /**
     * Server code for the chosen reason, taken from reasonCodes at the spinner position; it stays
     * empty for the "Select" placeholder, and the confirm handler treats empty as no selection.
     */
    private String reasonCode = "";
    private String employeeLogin = "";
    /**
     * Label text of the spinner item last chosen, kept beside its code.
     */
    String selectedReason = "";
    /**
     * Parallel to the spinner's label array: index 0 is the empty code for the "Select"
     * placeholder and index i+1 holds the code of reason i.
     */
    String[] reasonCodes;

    /**
     * Builds the save request from the shared fields (unique consumer id, memo number, reason
     * code), the device identifiers, the session values in preferences, the location and the
     * signing hash, then posts it asynchronously. The progress dialog opened here is closed in
     * both Retrofit callbacks.
     */
    private void submitReason() {
        try {
            ProgressDialogHelper.showProgress(CashMemoReturn.this, "Loading...");
            //prepare object
            MemoReturnInput memoReturnInput = new MemoReturnInput();
            //prepare object
            MemoReturnInput memoReturnInput1 = new MemoReturnInput();

            // These three values come from the last successful populateMemoDetails call and the
            // spinner, so confirm must only be reachable after a memo has been shown.
            memoReturnInput1.setUniqueConsumerId(uniqueConsumerId);
            memoReturnInput1.setCashMemoNo(cashMemoDetails.getCashMemoNo());
            memoReturnInput1.setReasonCode(reasonCode);
            memoReturnInput1.setImei(DeviceInfo.getInstance(CashMemoReturn.this).getDeviceId());
            memoReturnInput1.setDeviceId(DeviceInfo.getInstance(CashMemoReturn.this).getAndroidId());
            memoReturnInput1.setSimNo(DeviceInfo.getInstance(CashMemoReturn.this).getSimSerialNumber());

            // Each preference read defaults to null, so a missing key leaves that field null in
            // the request rather than failing.
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(this.getString(R.string.preference_file_name), MODE_PRIVATE);
            String userId = sharedPreferences.getString(getString(R.string.ID2), null);
            memoReturnInput1.setToken(userId);
            String savedMobileNo = sharedPreferences.getString(getString(R.string.saved_mobile_no), null);
            memoReturnInput1.setMobileNo(savedMobileNo);

            // With no location fix these become the string "null" instead of empty.
            memoReturnInput1.setLatitude(String.valueOf(latitude));
            memoReturnInput1.setLongitude(String.valueOf(longitude));
            memoReturnInput1.setHashKey(SigningHelper.getSigningHash(this));
            String roleCode;
            roleCode = sharedPreferences.getString(getString(R.string.role_code), null);
            memoReturnInput1.setRoleCode(roleCode);
            String staffRef;
            staffRef = sharedPreferences.getString(getString(R.string.staff_ref), null);
            memoReturnInput1.setStaffRefNo(staffRef);


            Gson gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create();
            String json = gson.toJson(memoReturnInput1);

            // The body is sent as UTF-8 JSON; Retrofit only sends it and does no further
            // serializing here.
            final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            //Creating an object of our api interface
            ApiService2 api = RetrofitFactory.getWalletRetrofit(CashMemoReturn.this).create(ApiService2.class);
            Call<SaveReasonMsg> call = api.saveNonDeliveryReasons(requestBody);

            // enqueue returns at once; on Android, Retrofit delivers onResponse and onFailure on
            // the main thread, so the dialogs and views can be touched directly there.
            call.enqueue(new Callback<SaveReasonMsg>() {
                @Override
                public void onResponse(@NonNull Call<SaveReasonMsg> call, @NonNull Response<SaveReasonMsg> response) {

                    // Dismissed before the body is read, so the spinner closes whatever the body
                    // holds.
                    ProgressDialogHelper.dismissProgress();
                    try {
                        // Retrofit gives a null body for non-2xx responses or an empty payload,
                        // and this shows the generic web-service error.
                        SaveReasonMsg memoSaveMsg = response.body();
                        if (memoSaveMsg == null) {
                            showErrorDialog(getString(R.string.WEBSERVICE_STATUS_NOT_OK), "Error");
                            return;
                        }
                        // Success needs both error code "000" and a true save status; a null error
                        // code throws here and ends in the NullPointerException catch below, which
                        // only logs.
                        if (memoSaveMsg.getErrorCode().equals("000") && memoSaveMsg.getSaveStatus()) {
                            showMessageDialog("Reason saved successfully", getResources().getString(R.string.success));

                            // Hiding confirm after a save stops the same memo being sent again; a
                            // new lookup through populateMemoDetails shows the button again.
                            Button confirmButton = findViewById(R.id.btnConfirm);
                            confirmButton.setVisibility(View.GONE);

                            if (selectedReason.equalsIgnoreCase("House was locked") || selectedReason.equalsIgnoreCase("Address was wrong") || selectedReason.equalsIgnoreCase("Not staying")) {

                            } else if (selectedReason.equalsIgnoreCase("Out of station")) {

                            }
                        } else {
                            // On rejection the server's own message is shown and the memo card is
                            // hidden, so the user has to look the consumer up again before
                            // retrying.
                            showMessageDialog(memoSaveMsg.getErrorMessage(), getResources().getString(R.string.error));
                            CardView card = findViewById(R.id.customOption1);
                            card.setVisibility(View.GONE);
                        }
                    } catch (NullPointerException npe) {
                        // Failures while reading the response are only logged; the progress dialog
                        // has already been dismissed above, so the screen is not left blocked.
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", npe));
                    } catch (IllegalStateException ise) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ise));
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (Exception gse) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", gse));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SaveReasonMsg> call, @NonNull Throwable t) {
                    try {
                        // Called for network or conversion failures where no HTTP response was
                        // read.
                        ProgressDialogHelper.dismissProgress();
                        showErrorDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    } catch (NullPointerException npe) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", npe));
                    } catch (IllegalStateException ise) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ise));
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (Exception gse) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", gse));
                    }
                }
            });
        } catch (NullPointerException npe) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", npe));
        } catch (IllegalStateException ise) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ise));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (Exception gse) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", gse));
        }
    }

    /**
     * Asks the server for the consumer's memo and the list of return reasons, using dealerCode
     * from onCreate and consumerNo from the click handler, which must both be set before this
     * runs. Unlike submitReason, the request carries no location and sends an empty session id.
     */
    private void fetchMemoData() {
        try {
            ProgressDialogHelper.showProgress(CashMemoReturn.this, "Loading...");
            //prepare object
            ConsumerPunchingDetails consumerPunchingDetails = new ConsumerPunchingDetails();
            consumerPunchingDetails.setDealerCode(dealerCode);
            consumerPunchingDetails.setConsumerNo(consumerNo);
            // The WPID value comes from a string resource, so it is fixed at build time rather
            // than read per user.
            consumerPunchingDetails.setWPId(getResources().getString(R.string.WPID));
            consumerPunchingDetails.setImei(DeviceInfo.getInstance(CashMemoReturn.this).getDeviceId());
            consumerPunchingDetails.setDeviceId(DeviceInfo.getInstance(CashMemoReturn.this).getAndroidId());
            consumerPunchingDetails.setSimNo(DeviceInfo.getInstance(CashMemoReturn.this).getSimSerialNumber());
            consumerPunchingDetails.setSessionId("");

            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(this.getString(R.string.preference_file_name), MODE_PRIVATE);
            String userId = sharedPreferences.getString(getString(R.string.ID2), null);
            consumerPunchingDetails.setToken(userId);
            String savedMobileNo = sharedPreferences.getString(getString(R.string.saved_mobile_no), null);
            consumerPunchingDetails.setMobileNo(savedMobileNo);

            consumerPunchingDetails.setHashKey(SigningHelper.getSigningHash(this));
            String roleCode;
            roleCode = sharedPreferences.getString(getString(R.string.role_code), null);
            consumerPunchingDetails.setRoleCode(roleCode);
            String staffRef;
            staffRef = sharedPreferences.getString(getString(R.string.staff_ref), null);
            consumerPunchingDetails.setStaffRefNo(staffRef);


            Gson gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create();
            String json = gson.toJson(consumerPunchingDetails);

            final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            //Creating an object of our api interface
            ApiService2 api = RetrofitFactory.getWalletRetrofit(CashMemoReturn.this).create(ApiService2.class);
            // The reply holds both the memo and the reason list, and both go to
            // populateMemoDetails together.
            Call<MemoReturnDetails> call = api.getCashMemoReturnData(requestBody);

            call.enqueue(new Callback<MemoReturnDetails>() {
                @Override
                public void onResponse(@NonNull Call<MemoReturnDetails> call, @NonNull Response<MemoReturnDetails> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        // The memo is only processed when the HTTP status is 2xx and a body was
                        // parsed; anything else shows the generic error.
                        if(response.isSuccessful() && response.body()!=null){
                            MemoReturnDetails responsePojo = response.body();

                            // This local shadows the field. populateMemoDetails stores it in the
                            // field once a unique consumer id is present, and the confirm handler
                            // works on the object passed to populateMemoDetails.
                            CashMemoDetails cashMemoDetails = responsePojo.getCashMemoDetails();
                            // A null error code is treated as empty so the equals check cannot
                            // throw; only "001" is handled here, with a toast plus the logout
                            // dialog, and the screen is not populated.
                            String errorCode = cashMemoDetails.getErrorCode()!=null ? cashMemoDetails.getErrorCode() : "";
                            if(errorCode.equals("001")){
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
                                showLogoutDialog(getResources().getString(R.string.session_expired), getResources().getString(R.string.alert));
                                return;
                            }
                            List<ReturnReasonDetails> returnReasonDetails = responsePojo.getReturnReasonData();

                            // Error codes other than "001" still go to populateMemoDetails, which
                            // decides between read-only display and enabling confirm.
                            populateMemoDetails(cashMemoDetails, returnReasonDetails);
                        }else{
                            showErrorDialog(getString(R.string.WEBSERVICE_STATUS_NOT_OK), "Error");
                            return;
                        }
                    } catch (NullPointerException npe) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", npe));
                    } catch (IllegalStateException ise) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ise));
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (Exception gse) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", gse));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MemoReturnDetails> call, @NonNull Throwable t) {
                    try {
                        // Dismissed before the dialog so the spinner does not stay over the alert.
                        ProgressDialogHelper.dismissProgress();
                        showErrorDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    } catch (NullPointerException npe) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", npe));
                    } catch (IllegalStateException ise) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ise));
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (Exception gse) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", gse));
                    }
                }
            });
        } catch (NullPointerException npe) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", npe));
        } catch (IllegalStateException ise) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ise));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (Exception gse) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", gse));
        }
    }

    /**
     * Fills the reason spinner, shows or hides the memo card, and wires the confirm button; it
     * returns 0 on every path and callers ignore the value. For two reasons the arrays become
     * labels ["Select", v1, v2] and codes ["", c1, c2], so picking position 2 sets reasonCode to
     * c2.
     */
    private int populateMemoDetails(CashMemoDetails cashMemoDetails, List<ReturnReasonDetails> returnReasonDetails) {
        // Size is reason count plus one to hold the placeholder in slot 0; a null list throws
        // here, and the caller's catch only logs it.
        String[] reasonList = new String[returnReasonDetails.size()+1];
        reasonCodes = new String[returnReasonDetails.size()+1];
        reasonList[0] = "Select";
        reasonCodes[0] = "";
        for (int i = 0; i < returnReasonDetails.size(); i++) {
            reasonList[i+1] = returnReasonDetails.get(i).getLookupValue();
            reasonCodes[i+1] = returnReasonDetails.get(i).getLookupCode();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, reasonList);
        reasonSpinner.setAdapter(adapter);
        // A new listener replaces the old one on each lookup, and it indexes reasonCodes by the
        // same position as the label array.
        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedReason = (String) parent.getItemAtPosition(position);
                selectedReasonLabel = parent.getSelectedItem().toString();
                reasonCode = reasonCodes[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // Without a unique consumer id the server message is shown and the card hidden;
        // uniqueConsumerId and the memo field keep their earlier values.
        if (cashMemoDetails.getUniqueConsumerId() == null) {
            showErrorDialog(cashMemoDetails.getErrorMessage(), getResources().getString(R.string.error));

            CardView card = findViewById(R.id.customOption1);
            card.setVisibility(View.GONE);
            return 0;
        } else {
            // Stored so that submitReason, called later from confirm, sends this memo's id and
            // number.
            uniqueConsumerId = cashMemoDetails.getUniqueConsumerId();
            this.cashMemoDetails = cashMemoDetails;
            CardView card = findViewById(R.id.customOption1);
            card.setVisibility(View.VISIBLE);

            TextView tvConsumerNo = findViewById(R.id.tvConsNo);
            TextView tvConsumerName = findViewById(R.id.tvConsName);
            TextView tvMobileNo = findViewById(R.id.tvConsMobile);
            TextView tvCashMemoNo = findViewById(R.id.tvCashMemoNo);
            TextView tvCashMemoDate = findViewById(R.id.tvMemoDate);
            TextView tvAmount = findViewById(R.id.tvAmount);
            TextView tvError = findViewById(R.id.tvError);
            tvError.setTextColor(getResources().getColor(R.color.iconTintRed));

            Button button = findViewById(R.id.btnConfirm);

            String errorCode = cashMemoDetails.getErrorCode();

            // "000".equals also handles a null error code, so any code other than "000" shows the
            // details read-only with the server's note and no confirm button.
            if (!"000".equals(errorCode) || uniqueConsumerId==null) {
                button.setVisibility(View.GONE);
                tvConsumerNo.setText(cashMemoDetails.getConsumerNo() == null ? "" : cashMemoDetails.getConsumerNo());
                tvConsumerName.setText(cashMemoDetails.getConsumerName() == null ? "" : cashMemoDetails.getConsumerName());
                // Mobile "0" is shown as "-", null as empty and any other value as is; the success
                // branch below does no "0" substitution.
                tvMobileNo.setText("0".equals(cashMemoDetails.getMobileNo())?"-":cashMemoDetails.getMobileNo() == null ? "" : cashMemoDetails.getMobileNo());
                tvCashMemoNo.setText(cashMemoDetails.getCashMemoNoShort() == null ? "" : cashMemoDetails.getCashMemoNoShort());
                tvCashMemoDate.setText(cashMemoDetails.getCashMemoDate() == null ? "" : cashMemoDetails.getCashMemoDate());
                tvAmount.setText(cashMemoDetails.getAmount() == null ? "" : cashMemoDetails.getAmount());
                tvError.setText("* Note : " + (cashMemoDetails.getErrorMessage() != null ? cashMemoDetails.getErrorMessage() : ""));

                // The employee flag defaults to "N" when the preference is missing.
                employeeLogin = prefs.getString(getString(R.string.is_employee_login), "N");
                if (employeeLogin.equals("Y")) {
                    button.setVisibility(View.GONE);
                }
                return 0;
            } else {
                tvConsumerNo.setText(cashMemoDetails.getConsumerNo() == null ? "" : cashMemoDetails.getConsumerNo());
                tvConsumerName.setText(cashMemoDetails.getConsumerName() == null ? "" : cashMemoDetails.getConsumerName());
                tvMobileNo.setText(cashMemoDetails.getMobileNo() == null ? "" : cashMemoDetails.getMobileNo());
                tvCashMemoNo.setText(cashMemoDetails.getCashMemoNoShort() == null ? "" : cashMemoDetails.getCashMemoNoShort());
                tvCashMemoDate.setText(cashMemoDetails.getCashMemoDate() == null ? "" : cashMemoDetails.getCashMemoDate());
                tvAmount.setText(cashMemoDetails.getAmount() == null ? "" : cashMemoDetails.getAmount());
                // Clears any note left by an earlier lookup that failed.
                tvError.setText("");

                button.setVisibility(View.VISIBLE);
                // The listener captures this call's cashMemoDetails parameter, so it acts on the
                // memo shown now even if the field is replaced later.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty code means the placeholder is still selected, so a reason must
                        // be picked before anything is sent.
                        if (reasonCode != null && !reasonCode.equals("") && !reasonCode.isEmpty()) {
                            // Connectivity is checked at click time, not lookup time, so a memo
                            // fetched online can still be saved locally if the connection drops.
                            if(ConnectivityReceiver.isOnline(getApplicationContext())){
                                submitReason();
                            }else{
                                // Offline: store the reason locally
                                cashMemoDetails.setMobileNo(mobileNo);
                                // Return 1 is reported as saved; 999 shows the saved-to-phone
                                // message under an error title; any other value is reported as a
                                // save error.
                                int rc = localRepository.saveDeliveryFailure(cashMemoDetails, String.valueOf(latitude), String.valueOf(longitude), reasonCode);
                                if (rc == 1) {
                                    showMessageDialog(getResources().getString(R.string.return_reason_saved_successfully), getResources().getString(R.string.success));
                                    return;
                                } else if (rc == 999) {
                                    showMessageDialog(getResources().getString(R.string.reason_saved_to_phone), getResources().getString(R.string.error));
                                    return;
                                } else {
                                    showMessageDialog(getResources().getString(R.string.error_occurred_while_saving_the_request), getResources().getString(R.string.error));
                                    return;
                                }
                            }
                        } else {
                            showErrorDialog(getResources().getString(R.string.plz_select_reason), getResources().getString(R.string.alert));
                        }
                    }
                });

                // Employees see the memo details but confirm stays hidden even though the listener
                // is set.
                employeeLogin = prefs.getString(getString(R.string.is_employee_login), "N");
                if (employeeLogin.equals("Y")) {
                    button.setVisibility(View.GONE);
                }

                return 0;
            }

        }
    }

    private void onBackClicked(View v) {
        // Routing through the dispatcher lets the callback registered in onCreate decide where
        // back goes.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /** Entry point of the shared click listener for the toolbar back. */
    public static void navigateBack(CashMemoReturn activity, View v) {
        // Gives callers outside the activity a way to the private handler, so their back also
        // passes through the dispatcher.
        activity.onBackClicked(v);
    }

    private void showErrorDialog(String msg, String title) {
        // Not cancelable, so only the OK button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(CashMemoReturn.this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        //Creating dialog box
        AlertDialog alert = builder.create();
        //Setting the title manually
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();

    }

    private void showMessageDialog(String msg, String title) {
        // Built the same way as the error dialog, with the same alert icon; only the texts passed
        // in differ.
        AlertDialog.Builder builder = new AlertDialog.Builder(CashMemoReturn.this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        //Creating dialog box
        AlertDialog alert = builder.create();
        //Setting the title manually
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Used when the server reports an expired session; the user can only leave it by going to
     * login.
     */
    private void showLogoutDialog(String msg, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CashMemoReturn.this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SharedPreferences pref = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        // Clears every key in the main preference file, including token, role and
                        // dealer details; commit writes synchronously, so the values are gone
                        // before the login screen starts.
                        editor.clear();
                        editor.commit();

                        //Going to login page
                        Intent intent = new Intent(CashMemoReturn.this, LoginActivity.class);
                        startActivity(intent);
                        // Finishing removes this screen so back from login cannot return to it.
                        finish();
                    }
                });

        //Creating dialog box
        AlertDialog alert = builder.create();
        //Setting the title manually
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Load language selection saved by user.
        SharedPreferences languagePrefs = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        // The locale is applied before super.onCreate and setContentView so that the layout and
        // resources load in the saved language, with "en" when none is saved.
        String savedLang = languagePrefs.getString("language", "en");
        LocaleHelper.setLocale(this, savedLang);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_memo_return);

        // True keeps content laid out inside the system bars rather than drawing behind them.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        //when clicking on back button on toolbar
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        // The action bar may be null depending on theme, so title and icon are only set when it
        // exists.
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(getResources().getString(R.string.memo_return));

            Drawable icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.back_arrow);

            if (icon != null) {
                Object colorLock = androidx.core.content.ContextCompat.class;
                // Apply the color to the drawable
                icon.setTint(androidx.core.content.ContextCompat.getColor(this, android.R.color.white));

                getSupportActionBar().setHomeAsUpIndicator(icon);
            }
        }

        //This is used to handle back button pressing
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // When opened with CameFrom "SDS", back just closes this screen; otherwise it
                // opens the bottom-navigation screen first, and it finishes in both cases.
                if(getIntent().getStringExtra("CameFrom")!=null && getIntent().getStringExtra("CameFrom").equalsIgnoreCase("SDS")){
                    //nothing to do
                }else{
                    Intent intent = new Intent(CashMemoReturn.this, BottomNavigationActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });

        // The toolbar arrow, the home menu item and the system back all end in the dispatcher
        // callback above.
        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));

        // Location is only read when fine-location permission is already granted; no request is
        // made here, so without it the coordinates stay null.
        int locationPermission = androidx.core.content.ContextCompat.checkSelfPermission(CashMemoReturn.this, Manifest.permission.ACCESS_FINE_LOCATION);

        if (locationPermission == PackageManager.PERMISSION_GRANTED) {
            //getting updated location
            com.google.android.gms.tasks.Task<Location> locationTask = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(CashMemoReturn.this).getLastLocation();

            // Add success listener
            locationTask.addOnSuccessListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, new com.google.android.gms.tasks.OnSuccessListener<Location>() {
                public void handleLocation(Location location) {
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                }

                @Override
                public void onSuccess(Location o) {
                    handleLocation(o);
                }
            });

            // Add failure listener
            locationTask.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Failures are only logged; the coordinates keep their earlier values.
                    Log.v("Exception:", ErrorLogger.errorMessage("## Error : ", e));
                }
            });
        }

        //getting staff id & customer id from sharedpreferences file
        prefs = getApplicationContext().getSharedPreferences(this.getString(R.string.preference_file_name), MODE_PRIVATE);
        customerName = prefs.getString(getString(R.string.saved_customer_name), null);
        mobileNo = prefs.getString(getString(R.string.saved_mobile_no), null);
        dealerCode = prefs.getString(getString(R.string.saved_customer_code), null);
        staffName = prefs.getString(getString(R.string.saved_staffname), null);

        TextView dealerInfo = findViewById(R.id.tvDealerDetails);
        // Null preference values are appended as the text "null".
        ErrorLogger.appendAndSetText(new StringBuilder().append(customerName).append(" (").append(dealerCode).append(") \n").append(staffName).append(" ("), mobileNo, ")", dealerInfo);

        getMemoDataButton = findViewById(R.id.btnGetMemoData);
        consumerNoInput = findViewById(R.id.etConsumerNo);

        // The delayed click runs after onCreate returns, so the listener attached further down is
        // already in place when it fires.
        if(getIntent().getStringExtra("CameFrom")!=null && getIntent().getStringExtra("CameFrom").equalsIgnoreCase("SDS")) {
            consumerNoInput.setText(getIntent().getStringExtra("ConsumerNo"));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Simulates the user's tap, so the same checks and lookup run as for manual
                    // entry.
                    getMemoDataButton.performClick();
                    getMemoDataButton.invalidate();
                }
            }, 500);
        }

        reasonSpinner = findViewById(R.id.spinnerNonDeliveryReason);
        // The local store used for the offline lookup, the offline reasons and saving the reason
        // when offline.
        localRepository = new CashMemoDbHelper(this);

        getMemoDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // Hides the previous memo at the start of each lookup so stale details are not
                // shown while the new one loads or fails.
                CardView card = findViewById(R.id.customOption1);
                card.setVisibility(View.GONE);

                consumerNo = consumerNoInput.getText().toString();

                // hide keyboard
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(
                        pView.getWindowToken(), 0);

                //Checking null
                if (!consumerNo.equals("")) {
                    if(ConnectivityReceiver.isOnline(getApplicationContext())) {
                        if (consumerNo.length() >= 6) {
                            fetchMemoData();
                        }else{
                            showMessageDialog(getResources().getString(R.string.enter_six_digit_consumer_number), getResources().getString(R.string.alert));
                            return;
                        }
                    }else{
                        if (consumerNo.length() >= 6) {
                            // The offline lookup replaces the memo field directly, and an empty or
                            // missing memo number counts as not found.
                            cashMemoDetails = localRepository.getCashMemoDetails(consumerNo);
                            if (cashMemoDetails.getCashMemoNo() == null || cashMemoDetails.getCashMemoNo().equals("")) {
                                showMessageDialog(getResources().getString(R.string.no_consumer_details_found), getResources().getString(R.string.alert));
                                return;
                            }

                            List<ReturnReasonDetails> returnReasonDetails = new ArrayList<ReturnReasonDetails>();

                            // Offline reasons come from the local store, and the same
                            // populateMemoDetails logic builds the spinner from them.
                            returnReasonDetails = localRepository.getReturnReasons();

                            populateMemoDetails(cashMemoDetails, returnReasonDetails);
                        }else{
                            showMessageDialog(getResources().getString(R.string.enter_six_digit_consumer_number), getResources().getString(R.string.alert));
                            return;
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_consumer_number), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog still open from a request so it does not outlive this
        // activity.
        ProgressDialogHelper.dismissProgress();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home item uses the same back path as the toolbar arrow and the system back.
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
