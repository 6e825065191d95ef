package com.quateto.gsa2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.GsonBuilder;
import com.quateto.gsa2.model.ConsumerPunchingDetails;
import com.quateto.gsa2.model.OTPgenFreeCylOutput;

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
 * Sends the free-cylinder (PMUY) OTP again to a consumer's registered mobile. The distributor,
 * district and state codes come from the caller's extras.
 */
public class ResendOtpforPmuy extends AppCompatActivity {

    EditText consumerNoField;
    Button resendButton;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resend_otp_pmuy);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Resend OTP");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> onBackClicked(this, view));
        consumerNoField = findViewById(R.id.etConsumerNo);
        resendButton = findViewById(R.id.btnResendOtp);
        preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        resendButton.setOnClickListener(view -> onResendClicked());
    }

    static void onBackClicked(ResendOtpforPmuy activity, View view) {
        activity.finish();
    }

    private void onResendClicked() {
        String consumerNo = consumerNoField.getText().toString().trim();
        if (consumerNo.isEmpty()) {
            Toast.makeText(this, "Enter Consumer No.", Toast.LENGTH_SHORT).show();
        } else if (consumerNo.length() > 6) {
            Toast.makeText(this, "Enter valid Consumer No.", Toast.LENGTH_SHORT).show();
        } else {
            resendOtp(consumerNo);
        }
    }

    private void resendOtp(String consumerNo) {
        ConsumerPunchingDetails details = new ConsumerPunchingDetails();
        details.setConsumerNo(consumerNo);
        details.setDistributorCode(getIntent().getStringExtra("DistributorCode"));
        details.setDistrictCode(getIntent().getStringExtra("districtCode"));
        details.setStateCode(getIntent().getStringExtra("statCode"));
        details.setToken(preferences.getString(getString(R.string.ID2), null));
        details.setMobileNo(preferences.getString(getString(R.string.saved_mobile_no), null));
        details.setRoleCode(preferences.getString(getString(R.string.role_code), null));
        details.setHashKey(SigningHelper.getSigningHash(this));
        details.setImei(DeviceInfo.getInstance(this).getDeviceId());
        details.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
        details.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(details);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ProgressDialogHelper.showProgress(this, "Loading...");
        RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class)
                .resendOTP(body).enqueue(new Callback<OTPgenFreeCylOutput>() {
                    @Override
                    public void onResponse(Call<OTPgenFreeCylOutput> call, Response<OTPgenFreeCylOutput> response) {
                        ProgressDialogHelper.dismissProgress();
                        OTPgenFreeCylOutput output = response.body();
                        if (output == null) {
                            showAlert("Error occurred, Try Again after sometime", false);
                        } else if ("001".equals(output.getErrorCode())) {
                            showAlert("Session has Expired. Please Login", true);
                        } else if ("000".equals(output.getErrorCode()) && output.isSMSStatus()) {
                            showAlert("OTP SMS sent to Consumer Mobile successfully", false);
                        } else {
                            showAlert(output.getErrorMessage() == null ? getString(R.string.otp_sending_failed) : output.getErrorMessage(), false);
                        }
                    }

                    @Override
                    public void onFailure(Call<OTPgenFreeCylOutput> call, Throwable t) {
                        ProgressDialogHelper.dismissProgress();
                        showAlert("Error occurred, Try Again after sometime", false);
                    }
                });
    }

    private void showAlert(String message, boolean logout) {
        new AlertDialog.Builder(this).setTitle("Alert").setMessage(message).setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                    if (logout) {
                        preferences.edit().clear().commit();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }).show();
    }
}
