/*
 * Collects a consumer mobile number, asks the wallet backend to start a PAYTMSMS payment for a
 * cash memo, then polls the backend for that payment's status. Pressing proceed validates the
 * number and calls initPaymentGateway. A 000 reply stores the transaction reference and link id
 * and starts a 15-second timer that restarts itself; each time it finishes it calls
 * checkConnectivityAndProceed and so sendPaytmSms. The status reply writes errorCode and
 * errorMessage, which the timer reads when it next finishes. A 999 reply keeps polling, while
 * other codes cancel the timer and show a dialog, and a 999 "wait till" reply to the init call
 * shows a countdown to the retry time instead. The dialogs' OK buttons lead to the delivery
 * confirmation screen, NewDCListActivity or the login screen, and back presses and onDestroy
 * cancel the timer.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.model.PaymentGatewayRequest;
import com.quateto.gsa2.model.PaytmTransactionStatusCheckInput;
import com.quateto.gsa2.model.PaytmTransactionStatusCheckOutput;
import com.quateto.gsa2.model.PhipayInitResponse;
import network.NetworkUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import logging.ErrorLogger;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;

import androidx.core.content.ContextCompat;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.WindowCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayBySmsActivity extends AppCompatActivity {

    Button proceedButton;
    EditText mobileEditText;
    /**
     * Filled from the launching intent only when proceed passes validation; consumerNo,
     * cashMemoRefNo, dealerCode and loginId go into both backend requests, and consumerNo is also
     * handed on to the delivery confirmation screen.
     */
    String consumerNo, mobileNo, cashMemoRefNo, dealerCode, loginId, imei, deviceId, simInfo, tokenInfo, hashKeyInfo;


    /**
     * alterConsumerMobNo holds the number typed in the field and is sent with the init request;
     * deliveryTime holds the retry time taken from a 999 "wait till" init reply, rewritten as
     * 24-hour HH:mm:ss.
     */
    String alterConsumerMobNo, deliveryTime = "";
    private static Toolbar toolbar;
    /**
     * Rebuilt for every status check, so each poll carries the paymentTxnRefNum and linkId stored
     * by the last successful init reply.
     */
    PaytmTransactionStatusCheckInput paytmStatusCheckInput;
    PaytmTransactionStatusCheckOutput paytmStatusCheckOutput;
    /**
     * Created by startStatusPolling and null until an init call returns 000, which is why the back
     * handler, onDestroy and showPositiveAlert check it for null before cancelling.
     */
    CountDownTimer statusTimer;

    private HashMap<Object, Object> requestParams;

    /**
     * The fields below are copied from a 000 init reply; paymentTxnRefNum and linkId are the
     * values later fed into every status check, and linkId stays null until then.
     */
    PaymentGatewayRequest paymentGatewayRequest;
    private String merchantName = "";
    private String aggregatorId = "";
    private String merchantId = "";
    private String aggregatorKey = "";
    private String appId = "";
    private String secureKey = "";
    private String linkId;
    private String paymentTxnRefNum;
    private String amount = "";
    private String dealerAccNo = "";
    private String dealerIfscCode = "";
    private String countryCode = "";

    /**
     * errorCode starts empty, so the timer's 999 test is false until a status reply has arrived;
     * errorMessage holds that reply's text for the status message view.
     */
    boolean connected = false;
    String errorCode = "";
    String errorMessage;
    TextView statusCountdownView;
    TextView statusMessageView;
    TextView checkStatusView;
    ProgressBar progressBar;

    /**
     * Posts one PAYTMSMS status check for the transaction started by initPaymentGateway and acts
     * on the reply code; it runs once per 15-second polling round, reached from the timer through
     * checkConnectivityAndProceed.
     */
    private void sendPaytmSms() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");

            // Get the required info from sharedPrefs
            Context context = getApplicationContext();
            // The session token is read from this file under R.string.ID2; a missing entry sends a
            // null token.
            SharedPreferences sharedPreferences = context.getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);

            // Get the params from intent and added to check status model
            paytmStatusCheckInput = new PaytmTransactionStatusCheckInput();
            // Sends the same gateway tag and identifiers as the init request, plus
            // paymentTxnRefNum and linkId from the init reply; orderNo goes as an empty string.
            paytmStatusCheckInput.setGateway("PAYTMSMS");
            paytmStatusCheckInput.setCashMemoRefNo(cashMemoRefNo);
            paytmStatusCheckInput.setDealerCode(dealerCode);
            paytmStatusCheckInput.setConsumerNo(consumerNo);
            paytmStatusCheckInput.setMobileNo(loginId);
            paytmStatusCheckInput.setImei(DeviceInfo.getInstance(PayBySmsActivity.this).getDeviceId());
            paytmStatusCheckInput.setDeviceId(DeviceInfo.getInstance(PayBySmsActivity.this).getAndroidId());
            paytmStatusCheckInput.setSimNo(DeviceInfo.getInstance(PayBySmsActivity.this).getAndroidId());
            paytmStatusCheckInput.setPaymentTxnRefNum(paymentTxnRefNum);
            paytmStatusCheckInput.setLinkId(linkId);
            paytmStatusCheckInput.setOrderNo("");
            paytmStatusCheckInput.setToken(sharedPreferences.getString(getString(R.string.ID2), null));
            paytmStatusCheckInput.setHashKey(SigningHelper.getSigningHash(PayBySmsActivity.this));

            // With HTML escaping off, characters such as < or & reach the server as they are
            // rather than as unicode escapes.
            Gson myGson = new GsonBuilder().disableHtmlEscaping().create();
            String jsonData = myGson.toJson(paytmStatusCheckInput);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
            ApiService2 apiService = RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class);
            apiService.checkPaytmTransactionStatus(requestBody).enqueue(new Callback<PaytmTransactionStatusCheckOutput>() {
                @Override
                public void onResponse(Call<PaytmTransactionStatusCheckOutput> call, Response<PaytmTransactionStatusCheckOutput> response) {
                    // Dismissed before parsing so the spinner closes whatever the reply holds.
                    ProgressDialogHelper.dismissProgress();
                    try {
                        // A non-2xx reply gives a null body, so the next line throws and the catch
                        // below only logs it; errorCode keeps its old value and the timer retries
                        // on its next round.
                        PaytmTransactionStatusCheckOutput paytmTransactionStatusCheckOutput = response.body();
                        errorCode = paytmTransactionStatusCheckOutput.getErrorCode();
                        errorMessage = paytmTransactionStatusCheckOutput.getErrorMessage();
                        // 000 ends the flow: polling stops, the status views are hidden, and the
                        // alert's OK leaves the screen.
                        if (errorCode.equals("000")) {
                            Toast.makeText(PayBySmsActivity.this, "In Success SMS", Toast.LENGTH_SHORT).show();
                            statusTimer.cancel();
                            progressBar.setVisibility(View.GONE);
                            checkStatusView.setVisibility(View.GONE);
                            statusMessageView.setVisibility(View.GONE);
                            showNegativeAlert("" + paytmTransactionStatusCheckOutput.getErrorMessage(), "Alert");
                        } else if (errorCode.equalsIgnoreCase("001")) {
                            statusTimer.cancel();
                            progressBar.setVisibility(View.GONE);
                            checkStatusView.setVisibility(View.GONE);
                            statusMessageView.setVisibility(View.GONE);
                            showLogoutDialog("Session has Expired. Please Login","Alert");
                        } else if (errorCode.equalsIgnoreCase("003")) {
                            statusTimer.cancel();
                            progressBar.setVisibility(View.GONE);
                            checkStatusView.setVisibility(View.GONE);
                            statusMessageView.setVisibility(View.GONE);
                            showPositiveAlert("" + paytmTransactionStatusCheckOutput.getErrorMessage(), "Alert");
                        } else if (errorCode.equalsIgnoreCase("999")) {
                            statusMessageView.setVisibility(View.VISIBLE);
                            statusMessageView.setText("" + errorMessage);
                        } else {
                            // Any other code ends polling and shows an alert.
                            statusTimer.cancel();
                            progressBar.setVisibility(View.GONE);
                            checkStatusView.setVisibility(View.GONE);
                            statusMessageView.setVisibility(View.GONE);
                            showPositiveAlert("" + paytmTransactionStatusCheckOutput.getErrorMessage(), "Alert");
                        }
                    } catch (NullPointerException npe) {
                        Log.v("Null pointer Exception:",ErrorLogger.errorMessage("## Error : ",npe));
                    } catch (IllegalStateException ise){
                        Log.v("Illegal State Exception:",ErrorLogger.errorMessage("## Error : ",ise));
                    } catch (SecurityException se){
                        Log.v("Security Exception:",ErrorLogger.errorMessage("## Error : ",se));
                    } catch (Exception e) {
                        Log.v("## General Exception",ErrorLogger.errorMessage("## Error : ",e));
                    }
                }

                // A network or conversion failure shows a generic error; its OK cancels the timer
                // and leaves the screen, so a single failed poll ends polling once acknowledged.
                public void onFailure(Call<PaytmTransactionStatusCheckOutput> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showPositiveAlert(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    } catch (NullPointerException npe) {
                        Log.v("Null pointer Exception:",ErrorLogger.errorMessage("## Error : ",npe));
                    } catch (IllegalStateException ise){
                        Log.v("Illegal State Exception:",ErrorLogger.errorMessage("## Error : ",ise));
                    } catch (SecurityException se){
                        Log.v("Security Exception:",ErrorLogger.errorMessage("## Error : ",se));
                    } catch (Exception e) {
                        Log.v("## General Exception",ErrorLogger.errorMessage("## Error : ",e));
                    }
                }
            });
        } catch (NullPointerException npe) {
            Log.v("Null pointer Exception:",ErrorLogger.errorMessage("## Error : ",npe));
        } catch (IllegalStateException ise){
            Log.v("Illegal State Exception:",ErrorLogger.errorMessage("## Error : ",ise));
        } catch (SecurityException se){
            Log.v("Security Exception:",ErrorLogger.errorMessage("## Error : ",se));
        } catch (Exception e) {
            Log.v("## General Exception",ErrorLogger.errorMessage("## Error : ",e));
        }
    }

    /**
     * Asks the backend to start a PAYTMSMS payment for this cash memo and the entered mobile
     * number. Only a 000 reply starts status polling; every other outcome ends in a dialog.
     */
    private void initPaymentGateway() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");

            // Get the required info from sharedPrefs
            Context context = getApplicationContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);

            // Add the required params here
            paymentGatewayRequest = new PaymentGatewayRequest();
            paymentGatewayRequest.setGateway("PAYTMSMS");
            paymentGatewayRequest.setCashMemoRefNo(cashMemoRefNo);
            paymentGatewayRequest.setDealerCode(dealerCode);
            paymentGatewayRequest.setConsumerNo(consumerNo);
            paymentGatewayRequest.setMobileNo(loginId);
            paymentGatewayRequest.setImei(DeviceInfo.getInstance(PayBySmsActivity.this).getDeviceId());
            paymentGatewayRequest.setDeviceId(DeviceInfo.getInstance(PayBySmsActivity.this).getAndroidId());
            paymentGatewayRequest.setSimNo(DeviceInfo.getInstance(PayBySmsActivity.this).getSimSerialNumber());
            paymentGatewayRequest.setToken(sharedPreferences.getString(getString(R.string.ID2), null));
            paymentGatewayRequest.setHashKey(SigningHelper.getSigningHash(PayBySmsActivity.this));
            paymentGatewayRequest.setAlterConsumerMobNo(alterConsumerMobNo);
            // The role code comes from the same preferences file and is null when absent.
            paymentGatewayRequest.setRoleCode(sharedPreferences.getString(getString(R.string.role_code), null));

            Gson myGson = new GsonBuilder().disableHtmlEscaping().create();
            String jsonData = myGson.toJson(paymentGatewayRequest);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
            ApiService2 apiService = RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class);
            apiService.initPhipay(requestBody).enqueue(new Callback<PhipayInitResponse>() {
                @Override
                public void onResponse(Call<PhipayInitResponse> call, Response<PhipayInitResponse> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        PhipayInitResponse phipayInitResponse = response.body();
                        String errCode = phipayInitResponse.getErrorCode();
                        if (errCode.equals("000")) {
                            // The merchant details, transaction reference and link id are stored
                            // before startStatusPolling, so the first status check already has
                            // paymentTxnRefNum and linkId.
                            statusMessageView.setText("" + phipayInitResponse.getErrorMessage());
                            merchantName = phipayInitResponse.getMerchantName();
                            aggregatorId = phipayInitResponse.getAggregatorID();
                            merchantId = phipayInitResponse.getMerchantID();
                            aggregatorKey = phipayInitResponse.getAggregatorKey();
                            appId = phipayInitResponse.getAppID();
                            secureKey = phipayInitResponse.getSecureKey();
                            paymentTxnRefNum = phipayInitResponse.getTxnRefNo();
                            amount = phipayInitResponse.getAmount();
                            countryCode = phipayInitResponse.getCountryCode();
                            dealerAccNo = phipayInitResponse.getDealerAccNo();
                            dealerIfscCode = phipayInitResponse.getDealerIfscCode();
                            linkId = phipayInitResponse.getLinkId();
                            startStatusPolling();
                        } else if (errCode.equalsIgnoreCase("001")) {
                            checkStatusView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            showLogoutDialog("Session has Expired. Please Login", "Alert");
                        } else if (errCode.equalsIgnoreCase("002")) {
                            checkStatusView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            showPositiveAlert(phipayInitResponse.getErrorMessage(), "Alert");
                        } else if (errCode.equalsIgnoreCase("003")) {
                            checkStatusView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            showPositiveAlert(phipayInitResponse.getErrorMessage(), "Alert");
                        } else if (errCode.equalsIgnoreCase("004")) {
                            checkStatusView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            showPositiveAlert(phipayInitResponse.getErrorMessage(), "Alert");
                        } else if (errCode.equalsIgnoreCase("999") && phipayInitResponse.getErrorMessage().contains("wait till")) {

                            // Read the retry time out of the message and count down the seconds left until then
                            String responseString = phipayInitResponse.getErrorMessage();
                            // For a message ending "wait till 10:30 PM and retry", the start index
                            // is one past the t of "till", so the cut is "ill 10:30 PM". Splitting
                            // on spaces gives ill, 10:30 and PM, and the next line builds 10:30:00
                            // PM. If " and retry" is missing, substring throws and the general
                            // catch only logs it, so no dialog appears.
                            String counteDownStartTime = responseString.substring(responseString.indexOf("till ") + 1, responseString.indexOf(" and retry"));
                            String[] retryStartTime = counteDownStartTime.split(" ");
                            String counteDownTime = retryStartTime[1] + ":00" + " " + retryStartTime[2];
                            // Parses the 12-hour retry time and reformats it as 24-hour, so
                            // 10:30:00 PM becomes 22:30:00.
                            SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm:ss a");
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                            Date date = displayFormat.parse(counteDownTime);
                            deliveryTime = sdf.format(date);

                            String timeStamp = null;
                            // Both branches yield the current time of day as a 24-hour HH:mm:ss
                            // string; the 12-hour branch formats and reparses through hh:mm:ss a
                            // first.
                            boolean isPmOrAm = android.text.format.DateFormat.is24HourFormat(getApplicationContext());

                            if (isPmOrAm) {
                                // 24-hour format
                                SimpleDateFormat frontendTimeFormat = new SimpleDateFormat("HH:mm:ss");
                                Date frontendTime = Calendar.getInstance().getTime();
                                timeStamp = frontendTimeFormat.format(frontendTime);
                                Log.v("## PMA timeStamp", "## timeStamp : " + timeStamp);
                            } else {
                                // 12-hour format
                                Date frontendTime = Calendar.getInstance().getTime();
                                SimpleDateFormat frontendTimeFormat = new SimpleDateFormat("hh:mm:ss a");
                                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                                Date date2 = frontendTimeFormat.parse(frontendTimeFormat.format(frontendTime));
                                timeStamp = dateFormat.format(date2);
                                Log.v("## PMA frontendTime", "## frontendTime :" + timeStamp);
                            }
                            // Both strings are parsed with no date, so they land on the same day
                            // and subtracting gives only the gap in time of day. For example,
                            // 22:30:00 minus 22:25:00 is 300000 ms, or 300 seconds. A retry time
                            // earlier in the day than now, such as one just past midnight, gives a
                            // negative count.
                            SimpleDateFormat frontendTimeFormat = new SimpleDateFormat("HH:mm:ss");
                            Date frontendString = frontendTimeFormat.parse(timeStamp);
                            SimpleDateFormat backendTimeFormat = new SimpleDateFormat("HH:mm:ss");
                            Date backendString = backendTimeFormat.parse(deliveryTime);
                            long difference = backendString.getTime() - frontendString.getTime();
                            // The gap is under one day, so the seconds stay below 86400; that fits
                            // an int, and the later multiply by 1000 also stays within int range.
                            int secsDifference = (int) (difference / 1000);
                            showCountdownDialog(phipayInitResponse.getErrorMessage(), "Alert", secsDifference);
                        } else {
                            // Any other code, including a 999 without "wait till", shows the
                            // message with an OK that leaves the screen.
                            showPositiveAlert(phipayInitResponse.getErrorMessage(), "Alert");
                        }

                    } catch (NullPointerException npe) {
                        // A non-2xx reply has a null body: shown as a failed request is.
                        showPositiveAlert(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                        Log.v("Null pointer Exception:",ErrorLogger.errorMessage("## Error : ",npe));
                    } catch (IllegalStateException ise){
                        Log.v("Illegal State Exception:",ErrorLogger.errorMessage("## Error : ",ise));
                    } catch (SecurityException se){
                        Log.v("Security Exception:",ErrorLogger.errorMessage("## Error : ",se));
                    } catch (Exception e) {
                        Log.v("## General Exception",ErrorLogger.errorMessage("## Error : ",e));
                    }
                }

                // A failed init call shows a generic error. statusTimer is still null at this
                // point, hence the null check in showPositiveAlert's OK handler.
                public void onFailure(Call<PhipayInitResponse> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showPositiveAlert(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    } catch (NullPointerException npe) {
                        Log.v("Null pointer Exception:",ErrorLogger.errorMessage("## Error : ",npe));
                    } catch (IllegalStateException ise){
                        Log.v("Illegal State Exception:",ErrorLogger.errorMessage("## Error : ",ise));
                    } catch (SecurityException se){
                        Log.v("Security Exception:",ErrorLogger.errorMessage("## Error : ",se));
                    } catch (Exception e) {
                        Log.v("## General Exception",ErrorLogger.errorMessage("## Error : ",e));
                    }
                }
            });
        } catch (NullPointerException npe) {
            Log.v("Null pointer Exception:",ErrorLogger.errorMessage("## Error : ",npe));
        } catch (IllegalStateException ise){
            Log.v("Illegal State Exception:",ErrorLogger.errorMessage("## Error : ",ise));
        } catch (SecurityException se){
            Log.v("Security Exception:",ErrorLogger.errorMessage("## Error : ",se));
        } catch (Exception e) {
            Log.v("## General Exception",ErrorLogger.errorMessage("## Error : ",e));
        }
    }

    /**
     * Static, so any activity can use it; it hides the soft keyboard for whichever window holds
     * focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Routes toolbar and home presses through the back dispatcher so they reach the callback
     * registered in onCreate, which cancels polling and finishes.
     */
    void onBackClicked(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Runs once per polling round. A status check is sent only when the device is online and
     * NetworkUtils reports the link as fast. Offline or slow rounds send nothing, and the timer
     * still restarts and tries again 15 seconds later.
     */
    private void checkConnectivityAndProceed() {
        if (ConnectivityReceiver.isOnline(getApplicationContext())) {
            requestParams = new HashMap<>();
            connected = NetworkUtils.isConnectedFast(getApplicationContext());
            if (!connected) {
                String message = "Slow internet connectivity detected. Press ok to continue";
                Log.v(message,"Info!");
            } else {
                sendPaytmSms();

            }
        }
    }

    /**
     * The alert cannot be cancelled, so OK is the only way out. OK stops polling and goes to
     * delivery confirmation when the screen was opened with CameFrom DLV in any letter case,
     * passing CameFrom paytmSms and the consumer number; otherwise it goes to NewDCListActivity.
     */
    private void showPositiveAlert(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PayBySmsActivity.this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (statusTimer != null) {
                            statusTimer.cancel();
                        }
                        Intent i;
                        // getStringExtra returns null when the extra is absent, hence the check
                        // before equalsIgnoreCase.
                        if (getIntent().getStringExtra("CameFrom") != null && getIntent().getStringExtra("CameFrom").equalsIgnoreCase("DLV")) {
                            i = new Intent(PayBySmsActivity.this, DeliveryConfirmation.class);
                            i.putExtra("CameFrom", "paytmSms");
                            i.putExtra("ConsumerNo", consumerNo);
                        } else {
                            i = new Intent(PayBySmsActivity.this, NewDCListActivity.class);
                        }
                        startActivity(i);
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Used when a reply reports an expired session. OK clears the whole preference file, including
     * the stored token and role code, then opens the login screen.
     */
    private void showLogoutDialog(String message, String title) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PayBySmsActivity.this);
        builder.setMessage(message).setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                //clear shared prefs and go back to the login screen
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                // commit writes synchronously, so the cleared values are stored before login
                // starts.
                editor.commit();

                Intent i = new Intent(PayBySmsActivity.this, LoginActivity.class);
                startActivity(i);
            }
        });
        android.app.AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Same navigation as showPositiveAlert, but reached only from a 000 status reply, after
     * polling has set statusTimer, so it cancels without a null check.
     */
    private void showNegativeAlert(String message, String title) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PayBySmsActivity.this);
        builder.setMessage(message).setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
                statusTimer.cancel();
                Intent i;
                if (getIntent().getStringExtra("CameFrom") != null && getIntent().getStringExtra("CameFrom").equalsIgnoreCase("DLV")) {
                    i = new Intent(PayBySmsActivity.this, DeliveryConfirmation.class);
                    i.putExtra("CameFrom", "paytmSms");
                    i.putExtra("ConsumerNo", consumerNo);
                } else {
                    i = new Intent(PayBySmsActivity.this, NewDCListActivity.class);
                }
                startActivity(i);
            }
        });
        android.app.AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Shows a timer dialog that cannot be cancelled, holding the server message and, when
     * secsDifference is positive, a live count of seconds until the retry time. When that count
     * runs out the dialog just closes and the user stays on this screen; OK leaves the screen like
     * the alerts do.
     */
    private void showCountdownDialog(String message, String title, int secsDifference) {
        try {
            Dialog dialog = new Dialog(PayBySmsActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_timer);
            TextView text = (TextView) dialog.findViewById(R.id.tvText);
            TextView tvTime = (TextView) dialog.findViewById(R.id.tvTime);
            Button dialogButton = (Button) dialog.findViewById(R.id.btnOk);
            ImageView imgGif = (ImageView) dialog.findViewById(R.id.imgGif);

            // Glide loads the timer drawable into the image, bound to this activity's lifecycle.
            com.bumptech.glide.Glide.with(PayBySmsActivity.this).load(R.drawable.timer).into(imgGif);

            text.setText("" + message);

            // A zero or negative gap, meaning the retry time has passed or falls after midnight,
            // starts no countdown and leaves tvTime unchanged.
            if (secsDifference > 0) {
                // A gap of 300 seconds gives a 300000 ms timer ticking each second, and tvTime
                // shows the whole seconds left on each tick.
                CountDownTimer countDownTimer = new CountDownTimer((secsDifference * 1000), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvTime.setText("" + millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                    }
                }.start();
            }

            // OK uses the same CameFrom check as the alerts to pick the next screen.
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent i;
                    if (getIntent().getStringExtra("CameFrom") != null && getIntent().getStringExtra("CameFrom").equalsIgnoreCase("DLV")) {
                        i = new Intent(PayBySmsActivity.this, DeliveryConfirmation.class);
                        i.putExtra("CameFrom", "paytmSms");
                        i.putExtra("ConsumerNo", consumerNo);
                    } else {
                        i = new Intent(PayBySmsActivity.this, NewDCListActivity.class);
                    }
                    startActivity(i);
                }
            });

            dialog.show();

        } catch (NullPointerException npe) {
            Log.v("Null pointer Exception:",ErrorLogger.errorMessage("## Error : ",npe));
        } catch (IllegalStateException ise){
            Log.v("Illegal State Exception:",ErrorLogger.errorMessage("## Error : ",ise));
        } catch (SecurityException se){
            Log.v("Security Exception:",ErrorLogger.errorMessage("## Error : ",se));
        } catch (Exception e) {
            Log.v("## General Exception",ErrorLogger.errorMessage("## Error : ",e));
        }
    }

    /**
     * Shows the check-status view and starts a 15-second timer that ticks once a second. Each time
     * it finishes it runs one status round and restarts itself, so it repeats until a reply
     * handler or an exit path calls statusTimer.cancel().
     */
    private void startStatusPolling() {
        checkStatusView.setVisibility(View.VISIBLE);
        statusTimer = new CountDownTimer(15000, 1000) {
            public void onTick(long millisUntilFinished) {
                NumberFormat f = new DecimalFormat("00");
                // Whole seconds left, padded to two digits: 9000 ms shows as 09 and 14999 ms as
                // 14.
                long sec = (millisUntilFinished / 1000) % 60;
                statusCountdownView.setText("Checking status in " + f.format(sec) + " seconds");
            }

            public void onFinish() {
                statusCountdownView.setText("00");
                // The status call is asynchronous, so the errorCode tested next comes from the
                // previous round's reply, not the one just sent; on the first round it is still
                // empty.
                checkConnectivityAndProceed();
                if (errorCode.equalsIgnoreCase("999")) {
                    progressBar.setVisibility(View.VISIBLE);
                    statusMessageView.setVisibility(View.VISIBLE);
                    statusMessageView.setText("" + errorMessage);
                }
                // Restarting from onFinish makes polling repeat every 15 seconds.
                start();
            }
        };
        statusTimer.start();
    }
    /**
     * Sets up the toolbar and views, prefills the mobile field from the mobileNo extra, and wires
     * up proceed validation and back handling; no request is sent until proceed passes validation.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved language, default en, is applied before super.onCreate and setContentView so
        // the screen is built in it.
        SharedPreferences pref = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String lang = pref.getString("language", "en");
        LocaleHelper.setLocale(this, lang);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_by_sms);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.Paytm_sms_link));
            Drawable drawable = AppCompatResources.getDrawable(PayBySmsActivity.this, R.drawable.back_arrow);
            if (drawable != null) {
                drawable.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(drawable);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        mobileEditText = findViewById(R.id.etMobileNo);
        proceedButton = findViewById(R.id.btnProceed);
        statusCountdownView = findViewById(R.id.tvCheckStatus);
        progressBar = findViewById(R.id.progress);
        statusMessageView = findViewById(R.id.tvCheckStatusMsg);
        checkStatusView = findViewById(R.id.tvCheckStatus);
        setSupportActionBar(toolbar);
        // The cursor stays hidden until the field is tapped.
        mobileEditText.setCursorVisible(false);
        mobileNo = getIntent().getStringExtra("mobileNo");
        mobileEditText.setText(mobileNo);

        mobileEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileEditText.setCursorVisible(true);
            }
        });
        // Checks run in order: blank after trimming, fewer than 10 characters, then a first digit
        // of 6 to 9. For example, 5123456789 passes the length check but fails the prefix check,
        // while 9876543210 goes on to the request.
        proceedButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alterConsumerMobNo = mobileEditText.getText().toString();
                if (mobileEditText.getText().toString().trim().equals("") || mobileEditText.getText().toString().trim().isEmpty()) {
                    Toast.makeText(PayBySmsActivity.this, "Please enter mobile No.", Toast.LENGTH_SHORT).show();
                } else if (mobileEditText.length() < 10) {
                    Toast.makeText(PayBySmsActivity.this, "Mobile no should be of 10 digits", Toast.LENGTH_SHORT).show();
                } else if (alterConsumerMobNo.startsWith("9") || alterConsumerMobNo.startsWith("8") ||
                        alterConsumerMobNo.startsWith("7") || alterConsumerMobNo.startsWith("6")) {
                    // The field is locked so the number sent cannot change while the payment runs.
                    hideKeyboard(PayBySmsActivity.this);
                    mobileEditText.setFocusable(false);
                    mobileEditText.setClickable(false);

                    alterConsumerMobNo = mobileEditText.getText().toString();
                    Log.d("mobileNoInfo", "mobileNoInfo" + alterConsumerMobNo);

                    // get the values from Intent
                    Intent intent = getIntent();

                    // The request identifiers are read from the launching intent only now, just
                    // before initPaymentGateway uses them.
                    loginId = intent.getStringExtra("loginId");
                    cashMemoRefNo = intent.getStringExtra("cashMemoRefNo");
                    dealerCode = intent.getStringExtra("dealerCode");
                    consumerNo = intent.getStringExtra("consumerNo");
                    imei = intent.getStringExtra("imei");
                    deviceId = intent.getStringExtra("deviceId");
                    simInfo = intent.getStringExtra("simInfo");
                    tokenInfo = intent.getStringExtra("tokenInfo");
                    hashKeyInfo = intent.getStringExtra("hashKeyInfo");

                    // disable the button here
                    proceedButton.setEnabled(false);
                    // The button is disabled before the request so a second tap cannot send
                    // another init; the grey background shows that state.
                    proceedButton.setBackgroundColor(getResources().getColor(R.color.colorLightGray));

                    // call init paymentGateway here
                    initPaymentGateway();
                } else {
                    Toast.makeText(PayBySmsActivity.this, "Please enter valid mobile number starting from 6 to 9 ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Back presses stop the polling timer so no further status checks are posted, and close
        // the screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (statusTimer != null) {
                    statusTimer.cancel();
                }
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The polling timer restarts itself, so it is stopped with the screen.
        if (statusTimer != null) {
            statusTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The home arrow goes through onBackClicked and the back dispatcher, and super's result is
     * returned either way.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackClicked(null);
        }
        return super.onOptionsItemSelected(item);
    }
}
