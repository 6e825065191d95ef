/*
 * Shows a QR code image passed in by the caller, with its transaction reference and amount, and
 * polls a wallet backend about every fifteen seconds for the status of that payment. onCreate
 * binds the views, starts a text-to-speech data check, reads the intent extras and starts a
 * self-restarting CountDownTimer. Each time the timer finishes it calls checkInternetAndSubmit,
 * which sends a signed JSON status request through Retrofit. The asynchronous reply stores
 * errorCode and errorMessage in fields the timer also reads, then keeps polling, stops the timer
 * and shows a dialog that navigates onward, or sends the user to login.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.model.PaytmTransactionStatusCheckInput;
import com.quateto.gsa2.model.PaytmTransactionStatusCheckOutput;
import network.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.WindowCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class QrCodeActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    private TextToSpeech tts;
    boolean isConnected = false;
    /**
     * These fields are copied from the launching intent by readIntentExtras. errorCode holds the
     * code of the most recent status reply, and the timer's onFinish reads it to decide whether to
     * show the pending view.
     */
    String cashMemoNo,consumerNo, mobileNo, imei, deviceId, simNo, tokenInfo, hashKeyInfo, errorCode = "";
    private String dealerCode;
    HashMap<String, String> requestParams;
    private PaytmTransactionStatusCheckInput statusRequest;
    private String paytmAmount;
    String errorMessage;
    PaytmTransactionStatusCheckOutput statusResponse;
    /**
     * Created in startCountdown and restarted from its own onFinish. The result branches, the
     * navigation dialogs, the back handler and onDestroy cancel it.
     */
    CountDownTimer statusTimer;
    private String paymentTxnRef;
    private String qrCodeData;
    TextView checkStatusLabel, txnRefNoView, amountView, pendingStatusView, countdownView;
    ImageView qrImageView;
    ProgressBar progressBar;
    /**
     * Request code for the TTS data check started in onCreate; onActivityResult matches on this
     * value.
     */
    private int ttsCheckRequestCode = 0;

    /**
     * These static forwarders each take the activity as their first argument and call the matching
     * private instance member. The callbacks in submitStatusRequest reach the amount, speech and
     * dialogs through them.
     */
    public static String getPaytmAmount(QrCodeActivity qrCodeActivity) {
        return qrCodeActivity.paytmAmount;
    }

    public static void retryStatusRequest(QrCodeActivity qrCodeActivity) {
        qrCodeActivity.checkInternetAndSubmit();
    }

    public static void handleNavigationClick(QrCodeActivity qrCodeActivity, View view) {
        qrCodeActivity.onNavigationClick(view);
    }

    public static void displayNavigationDialog(QrCodeActivity qrCodeActivity, String message, String title) {
        qrCodeActivity.showNavigationDialog(message, title);
    }

    public static void displaySessionExpired(QrCodeActivity qrCodeActivity) {
        // The message and title are fixed here, unlike the other dialog forwarders, which pass
        // theirs through.
        qrCodeActivity.showSessionExpiredDialog("Session has Expired. Please Login", "Alert");
    }

    public static void displayErrorDialog(QrCodeActivity qrCodeActivity, String errorMessage) {
        qrCodeActivity.showErrorNavigationDialog(errorMessage, "Alert");
    }

    public static void speakMessage(QrCodeActivity qrCodeActivity, String message) {
        qrCodeActivity.speakText(message);
    }

    private void speakText(String text) {
        // The engine is only created once the TTS data check has passed
        if (tts != null) {
            // QUEUE_FLUSH drops anything still being spoken.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
    /**
     * Shows the countdown label and polls about every 15 s. The timer ticks each second to update
     * the label, and onFinish fires the next status request and restarts the same timer, so
     * polling continues until statusTimer is cancelled.
     */
    private void startCountdown() {
        countdownView.setVisibility(View.VISIBLE);

        statusTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                NumberFormat f = new DecimalFormat("00");
                // Whole seconds left, wrapped below 60, which a 15 s span never reaches. For
                // example, 9400 ms left gives 9400/1000 = 9, which the "00" pattern formats as
                // "09".
                long sec = (millisUntilFinished / 1000) % 60;
                countdownView.setText(getResources().getString(R.string.checking_status) + f.format(sec) + " " +
                        getResources().getString(R.string.seconds));

            }

            @Override
            public void onFinish() {
                // The request is only enqueued here, so errorCode below still holds the previous
                // reply's code, not this one's.
                retryStatusRequest(QrCodeActivity.this);
                if ("999".equalsIgnoreCase(errorCode)) {
                    progressBar.setVisibility(View.VISIBLE);
                    pendingStatusView.setVisibility(View.VISIBLE);
                    pendingStatusView.setText("" + errorMessage);
                }
                // Restarting from onFinish reuses the same timer object, so one cancel() on
                // statusTimer also stops all later rounds.
                start();
            }
        }.start();
    }

    private void onNavigationClick(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Builds the status request from the intent extras, the stored token and a signing hash, posts
     * it as JSON and handles the reply asynchronously. Any exception thrown while building or
     * sending is only logged, and the next timer round tries again.
     */
    private void submitStatusRequest() {
        try {
            ProgressDialogHelper.showProgress(QrCodeActivity.this, "Loading...");
            SharedPreferences userDetails = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
            statusRequest = new PaytmTransactionStatusCheckInput();

            statusRequest.setGateway("PAYTMQR");
            statusRequest.setCashMemoRefNo(cashMemoNo);
            statusRequest.setDealerCode(dealerCode);
            statusRequest.setConsumerNo(consumerNo);
            statusRequest.setMobileNo(mobileNo);
            statusRequest.setImei(imei);
            statusRequest.setDeviceId(deviceId);
            statusRequest.setSimNo(simNo);
            statusRequest.setPaymentTxnRefNum(paymentTxnRef);
            statusRequest.setOrderNo("");
            // The token is read from the app preference file under the ID2 key, or null if absent,
            // so after the preferences are cleared the request carries no token.
            statusRequest.setToken(userDetails.getString(getString(R.string.ID2), null));
            statusRequest.setHashKey(SigningHelper.getSigningHash(QrCodeActivity.this));

            // HTML escaping is off, so characters such as = or & in field values are written
            // literally instead of as Unicode escapes.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String jsonRequest = gson.toJson(statusRequest);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonRequest);
            Retrofit retrofit = RetrofitFactory.getWalletRetrofit(QrCodeActivity.this);
            ApiService2 connector = retrofit.create(ApiService2.class);
            // enqueue runs the call off the main thread. Retrofit on Android delivers onResponse
            // and onFailure on the main thread, so the views can be changed directly in them.
            Call<PaytmTransactionStatusCheckOutput> call = connector.checkPaytmTransactionStatus(requestBody);
            call.enqueue(new Callback<PaytmTransactionStatusCheckOutput>() {
                @Override
                public void onResponse(@NonNull Call<PaytmTransactionStatusCheckOutput> call, @NonNull Response<PaytmTransactionStatusCheckOutput> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        // A null body, for example on an HTTP error, makes getErrorCode throw a
                        // NullPointerException. That exception is caught below and only logged,
                        // and polling goes on.
                        PaytmTransactionStatusCheckOutput statusResponse = response.body();
                        // Code and message are kept in the fields so the timer's onFinish can act
                        // on the same reply.
                        errorCode = statusResponse.getErrorCode();
                        errorMessage = statusResponse.getErrorMessage();

                        // Code 000 stops polling, hides the status views, speaks the amount and
                        // shows the server message in a dialog whose OK navigates onward.
                        if (errorCode.equals("000")) {
                            statusTimer.cancel();
                            progressBar.setVisibility(View.GONE);
                            countdownView.setVisibility(View.GONE);
                            pendingStatusView.setVisibility(View.GONE);

                            String speechText = "Your paaytm Transaction of Rupees" + getPaytmAmount(QrCodeActivity.this) + "is Successfull";
                            speakMessage(QrCodeActivity.this, speechText);
                            displayErrorDialog(QrCodeActivity.this, "" + statusResponse.getErrorMessage());

                        } else if(errorCode.equalsIgnoreCase("001")) {
                            // Code 001 stops polling and forces a fresh login through the
                            // session-expired dialog.
                            statusTimer.cancel();
                            progressBar.setVisibility(View.GONE);
                            displaySessionExpired(QrCodeActivity.this);

                        } else if(errorCode.equalsIgnoreCase("002")) {
                            // Code 002 stops polling but leaves the countdown and pending views as
                            // they are while its dialog is shown.
                            statusTimer.cancel();
                            progressBar.setVisibility(View.GONE);
                            displayNavigationDialog(QrCodeActivity.this, statusResponse.getErrorMessage(), "Alert");


                        }else if(errorCode.equalsIgnoreCase("003")) {
                            // Code 003 stops polling, hides all three status views and shows the
                            // server message in the navigation dialog.
                            statusTimer.cancel();
                            progressBar.setVisibility(View.GONE);
                            countdownView.setVisibility(View.GONE);
                            pendingStatusView.setVisibility(View.GONE);

                            displayNavigationDialog(QrCodeActivity.this, "" + statusResponse.getErrorMessage(), "Alert");


                        }else if(errorCode.equalsIgnoreCase("999")){
                            // Code 999 leaves the timer running and shows the progress bar with
                            // the server message as pending text, so the next round asks again.
                            progressBar.setVisibility(View.VISIBLE);
                            pendingStatusView.setVisibility(View.VISIBLE);
                            pendingStatusView.setText("" + errorMessage);
                        }
                        else{
                            // Any other code is only logged; the timer keeps running and the view
                            // is left unchanged.
                            Log.v("QR CODE ERROR", statusResponse.getErrorMessage());
                        }
                    } catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", "## Error : " + e);
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", "## Error : " + e);
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", "## Error : " + e);
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : " + e);
                    }

                }

                @Override
                public void onFailure(@NonNull Call<PaytmTransactionStatusCheckOutput> call, @NonNull Throwable t) {
                    try {
                        // On a transport failure the progress dialog is closed and the navigation
                        // dialog is shown. Its OK cancels the timer and leaves, so one failed call
                        // ends polling once the user confirms.
                        ProgressDialogHelper.dismissProgress();
                        displayNavigationDialog(QrCodeActivity.this, getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));

                    } catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", "## Error : " + e);
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", "## Error : " + e);
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", "## Error : " + e);
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : " + e);
                    }

                }
            });
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", "## Error : " + e);
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", "## Error : " + e);
        } catch (SecurityException e) {
            Log.v("Security Exception:", "## Error : " + e);
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);
        }

    }

    /**
     * Runs once per timer round. When the device is offline nothing is sent and the round is
     * skipped. When the link is judged slow, an info dialog is shown instead of sending, and the
     * next round checks again.
     */
    private void checkInternetAndSubmit() {
        if (ConnectivityReceiver.isOnline(getApplicationContext())) {
            requestParams = new HashMap<>();
            isConnected = NetworkUtils.isConnectedFast(this.getApplicationContext());
            if (!isConnected) {
                // Nothing is sent this round; the dialog's only button just closes it.
                showInfoDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "GetPhipayInitRequest");
            } else {
                submitStatusRequest();
            }

        }
    }

    /**
     * Copies the launch extras into fields and fills the reference, amount and QR views. It must
     * run after onCreate has bound those views.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        cashMemoNo = intent.getStringExtra("CashMemoNo");
        dealerCode = intent.getStringExtra("dealerCode");
        consumerNo = intent.getStringExtra("consumerNoInfo");
        mobileNo = intent.getStringExtra("mobileNoInfo");
        imei = intent.getStringExtra("imeiInfo");
        deviceId = intent.getStringExtra("deviceIdInfo");
        simNo = intent.getStringExtra("simNoInfo");
        tokenInfo = intent.getStringExtra("tokenInfo");
        hashKeyInfo = intent.getStringExtra("hashKeyInfo");
        qrCodeData = intent.getStringExtra("qrCode");
        paymentTxnRef = intent.getStringExtra("paytmTxnRefNo");
        Log.d("TxnNo","TxnNo"+paymentTxnRef);
        txnRefNoView.setText(getResources().getString(R.string.payment_txn_refNo) + paymentTxnRef);
        paytmAmount = intent.getStringExtra("paytmAmount");
        amountView.setText(getResources().getString(R.string.payment_amt) + paytmAmount);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] byteArray = byteArrayOutputStream.toByteArray();

        // If the bytes are not a decodable image, BitmapFactory returns null and the view shows no
        // image.
        byte[] decodeString = Base64.decode(qrCodeData, Base64.DEFAULT);
        // The qrCode extra is a Base64 string of encoded image bytes. It is decoded to raw bytes
        // first, then to a Bitmap.
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);

        Bitmap bmp = decodedByte;
        qrImageView.setImageBitmap(bmp);
        ProgressDialogHelper.dismissProgress();
    }
    /**
     * A modal dialog whose only button dismisses it. setCancelable(false) means back presses and
     * outside taps don't close it.
     */
    private void showInfoDialog(String message, String alertType, final String requestKey) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(QrCodeActivity.this);
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(alertType);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();

    }

    /**
     * Navigation dialog: OK stops polling and opens the next screen, chosen by the launching
     * intent's CameFrom extra.
     */
    private void showNavigationDialog(String message, String alertType) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(QrCodeActivity.this);
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        statusTimer.cancel();
                        Intent i;
                        // The CameFrom value is matched against DLV ignoring case, and a missing
                        // extra falls through to the list screen. The delivery screen receives a
                        // CameFrom marker and the consumer number.
                        if(getIntent().getStringExtra("CameFrom")!=null&&getIntent().getStringExtra("CameFrom").equalsIgnoreCase("DLV")){
                            i = new Intent(QrCodeActivity.this, DeliveryConfirmation.class);
                            i.putExtra("CameFrom", "paytmQr");
                            i.putExtra("ConsumerNo", consumerNo);
                        }else {
                            i = new Intent(QrCodeActivity.this, NewDCListActivity.class);
                        }
                        startActivity(i);
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(alertType);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();

    }

    /**
     * OK clears every entry in the app preference file, including the token that
     * submitStatusRequest reads, then opens LoginActivity. The 001 branch has already cancelled
     * the timer before this dialog appears.
     */
    private void showSessionExpiredDialog(String message, String alertType) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(QrCodeActivity.this);
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SharedPreferences sp = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.clear();
                        editor.apply();
                        Intent i = new Intent(QrCodeActivity.this, LoginActivity.class);
                        startActivity(i);
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(alertType);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();

    }

    /**
     * Same routing as showNavigationDialog; this is the dialog shown after a 000 reply.
     */
    private void showErrorNavigationDialog(String message, String alertType) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(QrCodeActivity.this);
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        statusTimer.cancel();
                        Intent i;
                        if(getIntent().getStringExtra("CameFrom")!=null&&getIntent().getStringExtra("CameFrom").equalsIgnoreCase("DLV")){
                            i = new Intent(QrCodeActivity.this, DeliveryConfirmation.class);
                            i.putExtra("CameFrom", "paytmQr");
                            i.putExtra("ConsumerNo", consumerNo);
                        }else {
                            i = new Intent(QrCodeActivity.this, NewDCListActivity.class);
                        }
                        startActivity(i);
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(alertType);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the TTS data check started in onCreate with request code 0.
        if (requestCode == ttsCheckRequestCode) {
            // The engine is created only when voice data is present, with this activity as its
            // init listener. Otherwise the data installer is opened and tts stays null, so
            // speakText does nothing.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                tts = new TextToSpeech(this,this);
            }
            else {
                Intent installIntent = new Intent();

                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);

                startActivity(installIntent);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The language code is read from the AppPreferences file, defaults to en, and is applied
        // before super.onCreate and before the layout is inflated.
        SharedPreferences sharedPreferences =
                this.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        String languageCode = sharedPreferences.getString("language", "en");
        LocaleHelper.setLocale(this, languageCode);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.my_toolbar);


        setSupportActionBar(mActionBarToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.pay_qr));

            final Drawable backArrow = AppCompatResources.getDrawable(this,R.drawable.back_arrow);
            if (backArrow != null) {
                backArrow.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(backArrow);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActionBarToolbar.setNavigationOnClickListener(new ActivityClickListener(this, 8));

        checkStatusLabel = (TextView) findViewById(R.id.tvCheckStatus);
        txnRefNoView = (TextView) findViewById(R.id.tvTxnRefNo);
        amountView = (TextView) findViewById(R.id.tvAmt);
        qrImageView = (ImageView) findViewById(R.id.ivPaytm);
        pendingStatusView = (TextView) findViewById(R.id.tvStatusPending) ;
        progressBar = (ProgressBar) findViewById(R.id.status_progress);
        // This uses the same view id as checkStatusLabel, so both fields refer to one TextView.
        countdownView = (TextView) findViewById(R.id.tvCheckStatus);
        Intent checkTTS = new Intent();
        checkTTS.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // The check result arrives later in onActivityResult. readIntentExtras and startCountdown
        // run meanwhile, so early status rounds may complete before the speech engine exists.
        startActivityForResult(checkTTS, ttsCheckRequestCode);
        readIntentExtras();
        // Polling starts only after readIntentExtras has filled paymentTxnRef, which every status
        // request carries.
        startCountdown();
        // A back press cancels polling before finishing, so no further request is enqueued by the
        // timer once the screen closes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                statusTimer.cancel();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops onFinish from sending another request and restarting the timer
        // after destroy. The engine is then shut down if it was ever created.
        statusTimer.cancel();
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // Called by the engine created in onActivityResult, so tts is already assigned by the time
        // this runs.
        if (status == TextToSpeech.SUCCESS) {

            // Use US English only when the engine reports it as available
            if(tts.isLanguageAvailable(Locale.US)==TextToSpeech.LANG_AVAILABLE)
            {
                // Only an exact LANG_AVAILABLE result switches to US English; any other result
                // leaves the engine on its default language.
                tts.setLanguage(Locale.US);
            }
        } else if (status == TextToSpeech.ERROR) {
            Toast.makeText(this, "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow goes through the back dispatcher, so it runs the same callback as a back
        // press: cancel the timer and finish.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

}
