package com.quateto.gsa2;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.GsonBuilder;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.CashMemoDetails;
import com.quateto.gsa2.model.CashMemoDetailsDAC;
import com.quateto.gsa2.model.ConsumerPunchingDetails;
import com.quateto.gsa2.model.MemoStatusMsg;

import java.text.SimpleDateFormat;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Delivery confirmation of one cash memo. The consumer number (typed, or passed as "ConsumerNo" /
 * "consumerNo") is looked up on the server, or in the memos downloaded for offline work when there
 * is no network; CashMemoCallback fills the screen and runs the submit. The delivery is confirmed
 * with the verification code (DAC) online, or saved in CashMemoDbHelper for SyncActivity offline.
 * DeliveryClickListener numbers: 0 back, 1 look up, 2 DAC, 3 alternative verification, 4 other
 * verification, 5 cash, 6 call consumer, 7 clear, 8 UPI QR, 9 wallet, 10 not delivered (return),
 * 11 online payment.
 */
public class DeliveryConfirmation extends AppCompatActivity {

    private static Location currentLocation;

    CashMemoDetails cashMemoDetails;
    LinearLayout layoutDetails, layoutMobileNo, layoutEmptyCylinders, layoutSuvidhaClub, layoutVerification;
    TextView tvNote, tvCylQtyNote, tvConsumerNo, tvConsumerName, tvMobileNo, tvCashMemo, tvAmount, tvEkycInfo,
            tvSafetyCheckInfo, tvOrderDate, tvHoseChangeDate, tvLastInspectionDate, tvHoseValidity;
    Button btnOnline, btnCash, btnWallet, btnUpiQr, btnSubmit, btnDac, btnAltVerification, btnOtherVerification;
    EditText etConsumerNo, etEmptyCylinders, etVerificationCode;
    String mobileNo, paymentMode, uniqueConsumerId, distributorId, orderRefNo, orderQuantity;
    String selectedPaymentMode = "CASH";
    String verificationMode = "DAC";
    String submitHiddenFlag = "N";
    boolean isFastConnection;
    private boolean cylQtyEditable;
    private String dealerCode, token, userMobileNo;
    private CashMemoCallback cashMemoCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences sp = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        app.util.LocaleHelper.setLocale(this, sp.getString("language", "en"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_confirmation);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.delivery_confirm));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new DeliveryClickListener(this, 0));

        SharedPreferences prefs = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        dealerCode = prefs.getString(getString(R.string.saved_customer_code), null);
        userMobileNo = prefs.getString(getString(R.string.saved_mobile_no), null);
        token = prefs.getString(getString(R.string.ID2), null);

        etConsumerNo = findViewById(R.id.etConsumerNo);
        layoutDetails = findViewById(R.id.layoutDetails);
        layoutMobileNo = findViewById(R.id.layoutMobileNo);
        layoutEmptyCylinders = findViewById(R.id.layoutEmptyCylinders);
        layoutSuvidhaClub = findViewById(R.id.layoutSuvidhaClub);
        layoutVerification = findViewById(R.id.layoutVerification);
        tvNote = findViewById(R.id.tvNote);
        tvCylQtyNote = findViewById(R.id.tvCylQtyNote);
        tvConsumerNo = findViewById(R.id.tvConsumerNo);
        tvConsumerName = findViewById(R.id.tvConsumerName);
        tvMobileNo = findViewById(R.id.tvMobileNo);
        tvCashMemo = findViewById(R.id.tvCashMemoNo);
        tvAmount = findViewById(R.id.tvAmount);
        tvEkycInfo = findViewById(R.id.tvEkycInfo);
        tvSafetyCheckInfo = findViewById(R.id.tvSafetyCheckInfo);
        tvOrderDate = findViewById(R.id.tvOrderDate);
        tvHoseChangeDate = findViewById(R.id.tvHoseChangeDate);
        tvLastInspectionDate = findViewById(R.id.tvLastInspectionDate);
        tvHoseValidity = findViewById(R.id.tvHoseValidity);
        btnOnline = findViewById(R.id.btnOnline);
        btnCash = findViewById(R.id.btnCash);
        btnWallet = findViewById(R.id.btnWallet);
        btnUpiQr = findViewById(R.id.btnUpiQr);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnDac = findViewById(R.id.btnDac);
        btnAltVerification = findViewById(R.id.btnAltVerification);
        btnOtherVerification = findViewById(R.id.btnOtherVerification);
        etEmptyCylinders = findViewById(R.id.eTEmptyCylinderCnt);
        etVerificationCode = findViewById(R.id.eTEnterCode);

        findViewById(R.id.btnGetConsData).setOnClickListener(new DeliveryClickListener(this, 1));
        btnDac.setOnClickListener(new DeliveryClickListener(this, 2));
        btnAltVerification.setOnClickListener(new DeliveryClickListener(this, 3));
        btnOtherVerification.setOnClickListener(new DeliveryClickListener(this, 4));
        btnCash.setOnClickListener(new DeliveryClickListener(this, 5));
        findViewById(R.id.img_call).setOnClickListener(new DeliveryClickListener(this, 6));
        findViewById(R.id.btnReset).setOnClickListener(new DeliveryClickListener(this, 7));
        btnUpiQr.setOnClickListener(new DeliveryClickListener(this, 8));
        btnWallet.setOnClickListener(new DeliveryClickListener(this, 9));
        findViewById(R.id.btnNotAvl).setOnClickListener(new DeliveryClickListener(this, 10));
        btnOnline.setOnClickListener(new DeliveryClickListener(this, 11));
        layoutDetails.setVisibility(View.GONE);
        readLocation();

        String consumerNo = getIntent().getStringExtra("ConsumerNo");
        if (consumerNo == null) {
            consumerNo = getIntent().getStringExtra("consumerNo");
        }
        if (consumerNo != null && !consumerNo.isEmpty()) {
            etConsumerNo.setText(consumerNo);
            lookUpConsumer();
        }
    }

    /** Last known fix of the GPS or network provider, when the location permission is granted. */
    private void readLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location gps = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        currentLocation = gps != null ? gps : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    private ConsumerPunchingDetails signedRequest() {
        ConsumerPunchingDetails details = new ConsumerPunchingDetails();
        details.setDealerCode(dealerCode);
        details.setImei(DeviceInfo.getInstance(this).getDeviceId());
        details.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
        details.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
        details.setToken(token);
        details.setMobileNo(userMobileNo);
        details.setHashKey(SigningHelper.getSigningHash(this));
        details.setWPId(getString(R.string.WPID));
        return details;
    }

    /**
     * Online the server's punching data fills the screen through CashMemoCallback; offline the
     * memo downloaded by MemoDownloadActivity does, with the defaults a downloaded memo lacks.
     */
    private void lookUpConsumer() {
        String consumerNo = etConsumerNo.getText().toString().trim();
        if (consumerNo.isEmpty()) {
            showAlertDialog(this, getString(R.string.enter_consumer_no), getString(R.string.alert));
            return;
        }
        cashMemoCallback = new CashMemoCallback(this);
        if (ConnectivityReceiver.isOnline(getApplicationContext())) {
            ProgressDialogHelper.showProgress(this, "Loading...");
            ConsumerPunchingDetails request = signedRequest();
            request.setConsumerNo(consumerNo);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new GsonBuilder().disableHtmlEscaping().create().toJson(request));
            RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class).getCashMemoPunchingData(body).enqueue(cashMemoCallback);
        } else {
            CashMemoDetails local = new CashMemoDbHelper(this).getCashMemoDetailsWithReturns(consumerNo);
            if (!"000".equals(local.getErrorCode())) {
                showErrorDialog(this, getString(R.string.NO_DATA), getString(R.string.alert));
                return;
            }
            if (local.getPaymentMode() == null) {
                local.setPaymentMode("CASH");
            }
            local.setIsSuvidhaClubOrder("0");
            local.setMobileNoMatchFlag("Y");
            cashMemoCallback.onResponse(null, Response.success(local));
        }
    }

    private void selectVerification(String mode, Button selected) {
        for (Button b : new Button[]{btnDac, btnAltVerification, btnOtherVerification}) {
            b.setBackgroundColor(Color.parseColor(b == selected ? "#c02c39" : "#E4E4E4"));
            b.setTextColor(Color.parseColor(b == selected ? "#FFFFFF" : "#000000"));
        }
        verificationMode = mode;
        etVerificationCode.setText("");
    }

    /** Online is fixed by the server; the other modes are switchable only while Online is not. */
    private void selectPayment(String mode, Button selected) {
        if (!selected.isClickable() || "Online".equals(selectedPaymentMode)) {
            return;
        }
        for (Button b : new Button[]{btnCash, btnUpiQr, btnWallet}) {
            b.setBackgroundColor(Color.parseColor(b == selected ? "#008000" : "#E4E4E4"));
            b.setTextColor(Color.parseColor(b == selected ? "#FFFFFF" : "#000000"));
        }
        selectedPaymentMode = mode;
    }

    private CashMemoDetailsDAC buildDac(CashMemoDetails details) {
        CashMemoDetailsDAC dac = new CashMemoDetailsDAC();
        dac.setConsumerNo(details.getConsumerNo());
        dac.setConsumerName(details.getConsumerName());
        dac.setCashMemoNo(details.getCashMemoNo());
        dac.setCashMemoDate(details.getCashMemoDate());
        dac.setUniqueConsumerId(details.getUniqueConsumerId());
        dac.setAmount(details.getAmount());
        dac.setDealerCode(dealerCode);
        dac.setDistributorId(distributorId);
        dac.setDACType(verificationMode);
        dac.setDACValue(etVerificationCode.getText().toString().trim());
        dac.setPaymentMode(selectedPaymentMode);
        dac.setEmptyCylinderCount(etEmptyCylinders.getText().toString().trim());
        return dac;
    }

    private void sendDelivery(CashMemoDetails details) {
        readLocation();
        if (currentLocation == null) {
            Toast.makeText(getApplicationContext(), "Please grant location permission.", Toast.LENGTH_SHORT).show();
            return;
        }
        CashMemoDetailsDAC dac = buildDac(details);
        dac.setLatitude(String.valueOf(currentLocation.getLatitude()));
        dac.setLongitude(String.valueOf(currentLocation.getLongitude()));
        dac.setImei(DeviceInfo.getInstance(this).getDeviceId());
        dac.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
        dac.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
        dac.setWPId(getString(R.string.WPID));
        dac.setSource("SARVEKSHAN");
        dac.setStatus("");
        dac.setHashKey(SigningHelper.getSigningHash(this));
        dac.setToken(token);
        dac.setMobileNo(userMobileNo);
        ProgressDialogHelper.showProgress(this, "Loading...");
        RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class).createCashMemoWithDac(dac).enqueue(new Callback<MemoStatusMsg>() {
            @Override
            public void onResponse(Call<MemoStatusMsg> call, Response<MemoStatusMsg> response) {
                ProgressDialogHelper.dismissProgress();
                MemoStatusMsg msg = response.body();
                String code = msg == null || msg.getErrorCode() == null ? "" : msg.getErrorCode();
                if (code.equals("000") && Boolean.TRUE.equals(msg.getMemoStatus())) {
                    showFinishDialog(msg.getMemoMessage(), getString(R.string.delivery_confirm));
                } else if (code.equals("001")) {
                    showSessionExpiredDialog(DeliveryConfirmation.this, getString(R.string.session_expired), getString(R.string.alert));
                } else {
                    showErrorDialog(DeliveryConfirmation.this, msg == null ? getString(R.string.error_occurred) : msg.getMemoMessage(), getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<MemoStatusMsg> call, Throwable t) {
                ProgressDialogHelper.dismissProgress();
                showErrorDialog(DeliveryConfirmation.this, getString(R.string.error_occurred), getString(R.string.alert));
            }
        });
    }

    /** Offline the code is checked against the DAC downloaded with the memo, then kept for SyncActivity. */
    private void saveOffline(CashMemoDetails details) {
        readLocation();
        CashMemoDbHelper db = new CashMemoDbHelper(this);
        String code = etVerificationCode.getText().toString().trim();
        if ("DAC".equals(verificationMode) && !code.equals(db.getDacRetVal(details.getUniqueConsumerId(), details.getCashMemoNo(), verificationMode))) {
            showErrorDialog(this, getString(R.string.invalid_dac), getString(R.string.alert));
            return;
        }
        String lat = currentLocation == null ? "" : String.valueOf(currentLocation.getLatitude());
        String lon = currentLocation == null ? "" : String.valueOf(currentLocation.getLongitude());
        int rc = db.saveDeliveryConfirmation(buildDac(details), etEmptyCylinders.getText().toString().trim(), lat, lon);
        if (rc == 1) {
            showFinishDialog(getString(R.string.saved_offline), getString(R.string.delivery_confirm));
        } else if (rc == 999) {
            showErrorDialog(this, getString(R.string.already_saved_offline), getString(R.string.alert));
        } else {
            showErrorDialog(this, getString(R.string.error_occurred), getString(R.string.alert));
        }
    }

    private AlertDialog.Builder dialog(String msg, String title) {
        return new AlertDialog.Builder(this).setMessage(msg).setTitle(title).setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert);
    }

    private void showFinishDialog(String msg, String title) {
        dialog(msg, title).setPositiveButton("OK", new DialogClickListener2(this, 1)).show();
    }

    void showConfirmDialog(String msg, String title) {
        dialog(msg, title).setPositiveButton("Yes", new DialogClickListener2(this, 0))
                .setNegativeButton("No", new DialogClickRouter(11)).show();
    }

    public static void setCylQtyEditable(DeliveryConfirmation owner, boolean editable) {
        owner.cylQtyEditable = editable;
    }

    public static boolean isCylQtyEditable(DeliveryConfirmation owner) {
        return owner.cylQtyEditable;
    }

    /** "" for an empty or unparseable date. */
    public static String formatDate(String date, SimpleDateFormat in, SimpleDateFormat out) {
        try {
            return date == null || date.isEmpty() ? "" : out.format(in.parse(date));
        } catch (Exception e) {
            return "";
        }
    }

    public static View getVerificationView(DeliveryConfirmation owner) {
        return owner.etVerificationCode;
    }

    /** The consumer's mobile is not registered: only the Aadhaar verification is left. */
    public static void handleUnregisteredMobile(DeliveryConfirmation owner, String consumerNo, String unRegMobileNo) {
        owner.layoutVerification.setVisibility(View.VISIBLE);
        owner.etVerificationCode.setVisibility(View.VISIBLE);
        owner.tvNote.setText(owner.getString(R.string.unregistered_mobile, consumerNo, unRegMobileNo == null ? "" : unRegMobileNo));
    }

    public static void showErrorDialog(DeliveryConfirmation owner, String msg, String title) {
        owner.dialog(msg, title).setPositiveButton("OK", new DialogClickRouter(12)).show();
    }

    public static void showAlertDialog(DeliveryConfirmation owner, String msg, String title) {
        owner.dialog(msg, title).setPositiveButton("OK", new DialogClickRouter(10)).show();
    }

    public static void showMessage(DeliveryConfirmation owner, String msg) {
        Toast.makeText(owner, msg, Toast.LENGTH_SHORT).show();
    }

    /** Clears the saved session and goes to the login screen. */
    public static void showSessionExpiredDialog(DeliveryConfirmation owner, String msg, String title) {
        owner.dialog(msg, title).setPositiveButton("OK", (d, w) -> {
            owner.getApplicationContext().getSharedPreferences(owner.getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit().clear().commit();
            owner.startActivity(new Intent(owner, LoginActivity.class));
            owner.finish();
        }).show();
    }

    /** The code is required: four characters for the DAC. */
    public static boolean canSubmit(DeliveryConfirmation owner) {
        String code = owner.etVerificationCode.getText().toString().trim();
        if (code.isEmpty() || ("DAC".equals(owner.verificationMode) && code.length() != 4)) {
            showAlertDialog(owner, owner.getString(R.string.enter_valid_dac), owner.getString(R.string.alert));
            return false;
        }
        return true;
    }

    public static Location getCurrentLocation() {
        return currentLocation;
    }

    public static void createMemoDacRequest(DeliveryConfirmation owner, CashMemoDetails details) {
        owner.sendDelivery(details);
    }

    public static void handleOfflineDelivery(DeliveryConfirmation owner, CashMemoDetails details) {
        owner.saveOffline(details);
    }

    public static void onBackClick(DeliveryConfirmation owner, View v) {
        owner.getOnBackPressedDispatcher().onBackPressed();
    }

    public static void onSubmitClick(DeliveryConfirmation owner, View v) {
        owner.lookUpConsumer();
    }

    public static void onVerifyOtpClick(DeliveryConfirmation owner, View v) {
        owner.selectVerification("DAC", owner.btnDac);
    }

    public static void onResendOtpClick(DeliveryConfirmation owner, View v) {
        owner.selectVerification("EzyGas", owner.btnAltVerification);
    }

    public static void onCaptureImageClick(DeliveryConfirmation owner, View v) {
        owner.selectVerification("AadhaarNo", owner.btnOtherVerification);
    }

    public static void onScanClick(DeliveryConfirmation owner, View v) {
        owner.selectPayment("CASH", owner.btnCash);
    }

    public static void onCallConsumerClick(DeliveryConfirmation owner, View v) {
        if (owner.mobileNo != null && !owner.mobileNo.isEmpty()) {
            owner.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + owner.mobileNo)));
        }
    }

    /** Clears the form for the next consumer. */
    public static void onCancelClick(DeliveryConfirmation owner, View v) {
        owner.etConsumerNo.setText("");
        owner.etVerificationCode.setText("");
        owner.cashMemoDetails = null;
        owner.layoutDetails.setVisibility(View.GONE);
    }

    public static void onSafetyCheckClick(DeliveryConfirmation owner, View v) {
        owner.selectPayment("UPIQR", owner.btnUpiQr);
    }

    public static void onDeliveredClick(DeliveryConfirmation owner, View v) {
        owner.selectPayment("Wallet", owner.btnWallet);
    }

    /** The memo is not delivered: its return is recorded on CashMemoReturn. */
    public static void onNotDeliveredClick(DeliveryConfirmation owner, View v) {
        Intent intent = new Intent(owner, CashMemoReturn.class);
        intent.putExtra("CameFrom", "SDS");
        intent.putExtra("ConsumerNo", owner.etConsumerNo.getText().toString().trim());
        owner.startActivity(intent);
    }

    /** Online is chosen by the server only; the button shows it and changes nothing. */
    public static void onLocationClick(DeliveryConfirmation owner, View v) {
        Log.v("## DC", "## payment mode " + owner.selectedPaymentMode);
    }

    public static void onHelpClick(DeliveryConfirmation owner, View v) {
        showMessage(owner, owner.getString(R.string.delivery_confirm));
    }

    public static void onConfirmDialogClick(DeliveryConfirmation owner, DialogInterface dialog, int which) {
        dialog.dismiss();
        createMemoDacRequest(owner, owner.cashMemoDetails);
    }

    /**
     * After a confirmation (or its offline save) the user returns to the home screen; from the SDS
     * (CameFrom "SDS") to the delivery options, which reopen the SDS ("SdsSuccess").
     */
    public static void onCancelDialogClick(DeliveryConfirmation owner, DialogInterface dialog, int which) {
        dialog.dismiss();
        if ("SDS".equalsIgnoreCase(owner.getIntent().getStringExtra("CameFrom"))) {
            owner.startActivity(new Intent(owner, DCOptionsActivity.class).putExtra("CameFrom", "SdsSuccess").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            owner.startActivity(new Intent(owner, BottomNavigationActivity.class));
        }
        owner.finish();
    }

    public static void onErrorDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onInfoDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onAlertDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
