package com.quateto.gsa2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.GsonBuilder;
import com.quateto.gsa2.model.LoginServiceResponse;
import com.quateto.gsa2.model.User;

import java.util.HashSet;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: shows the splash over itself, signs the user in (distributor staff by mobile
 * number and password, or an employee for the distributor mapped to him), stores the profile
 * that the later screens read and opens AuthenticationChooserActivity. A stored session that the
 * server still holds goes straight to the chooser.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText txtMobileNo;
    private EditText txtPassword;
    private CheckBox chkEmployee;
    private SharedPreferences preferences;

    public static void handleExitClick(LoginActivity activity, DialogInterface dialog, int which) {
        activity.finishAffinity();
    }

    public static void handleExitCancel(LoginActivity activity, DialogInterface dialog, int which) {
        dialog.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String language = getSharedPreferences("AppPreferences", MODE_PRIVATE).getString("language", "en");
        LocaleHelper.setLocale(this, language);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (savedInstanceState == null) {
            startActivity(new Intent(this, SplashActivity2.class));
        }
        preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        txtMobileNo = findViewById(R.id.txtMobileNo);
        txtPassword = findViewById(R.id.txtPassword);
        chkEmployee = findViewById(R.id.chkEmployeeLogin);
        findViewById(R.id.btnLogin).setOnClickListener(this::onLoginClick);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showExitDialog();
            }
        });

        String savedMobileNo = preferences.getString(getString(R.string.saved_mobile_no), null);
        if (savedMobileNo != null && preferences.getString(getString(R.string.ID2), null) != null
                && ConnectivityReceiver.isOnline(getApplicationContext())) {
            checkSession(savedMobileNo);
        }
    }

    private void showExitDialog() {
        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new LoginDialogListener(this, 0))
                .setNegativeButton("No", new LoginDialogListener(this, 1))
                .show();
    }

    private void onLoginClick(View view) {
        String mobileNo = txtMobileNo.getText().toString().trim();
        String password = txtPassword.getText().toString();
        boolean employee = chkEmployee.isChecked();
        if (!employee && !mobileNo.matches("[0-9]{10}")) {
            txtMobileNo.setError(getString(R.string.ten_digit_mobile_no));
            return;
        }
        if (mobileNo.isEmpty()) {
            txtMobileNo.setError(getString(R.string.plz_enter_mobile_number));
            return;
        }
        if (password.trim().isEmpty()) {
            txtPassword.setError(getString(R.string.INPUT_PASSWORD));
            return;
        }
        if (!ConnectivityReceiver.isOnline(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        User user = newUser(mobileNo);
        user.setPassword(password);
        ProgressDialogHelper.showProgress(this, "Loading...");
        if (employee) {
            api().getVerifiedEmployee(body(user)).enqueue(new LoginCallback() {
                @Override
                void onLoginResponse(LoginServiceResponse response) {
                    if (!response.isValidEmp()) {
                        showAlert(response.getErrorMessage(), getString(R.string.alert));
                        return;
                    }
                    requestEmployeeAccess(response, mobileNo);
                }
            });
        } else {
            api().getLoginDetails(body(user)).enqueue(new LoginCallback() {
                @Override
                void onLoginResponse(LoginServiceResponse response) {
                    if (!response.isValidUser()) {
                        showAlert(response.getErrorMessage(), getString(R.string.alert));
                        return;
                    }
                    saveProfile(response, mobileNo, "N", response.getUserRole());
                    openAuthenticationChooser(mobileNo, response.isPinCreated());
                }
            });
        }
    }

    /** The employee gets access to the distributor that verifyEmployee maps him to. */
    private void requestEmployeeAccess(LoginServiceResponse employee, String employeeNo) {
        User user = newUser(employee.getMappedCustomer());
        user.setCustomerNo(employeeNo);
        ProgressDialogHelper.showProgress(this, "Loading...");
        api().generateAccessForEmp(body(user)).enqueue(new LoginCallback() {
            @Override
            void onLoginResponse(LoginServiceResponse response) {
                saveProfile(response, employee.getMappedCustomer(), "Y", employee.getEmpRole());
                openAuthenticationChooser(employee.getMappedCustomer(), response.isPinCreated());
            }
        });
    }

    /** A stored session: the server tells whether it still holds it for this app version. */
    private void checkSession(String mobileNo) {
        User user = newUser(mobileNo);
        user.setId2(preferences.getString(getString(R.string.ID2), null));
        ProgressDialogHelper.showProgress(this, "Loading...");
        api().checkUserLoginedHasLatestVersionOrNot(body(user)).enqueue(new LoginCallback() {
            @Override
            void onLoginResponse(LoginServiceResponse response) {
                if (response.isLoggedOut()) {
                    preferences.edit().clear().commit();
                    txtMobileNo.setText(mobileNo);
                    return;
                }
                preferences.edit().putBoolean(getString(R.string.pin_creation), response.isPinCreated()).commit();
                openAuthenticationChooser(mobileNo, response.isPinCreated());
            }
        });
    }

    private void saveProfile(LoginServiceResponse response, String loginId, String employeeLogin, String roleCode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(getString(R.string.saved_mobile_no), loginId);
        editor.putString(getString(R.string.ID2), response.getUuid());
        editor.putString(getString(R.string.role_code), roleCode);
        editor.putString(getString(R.string.staff_ref), response.getUserStaffRefNo());
        editor.putString(getString(R.string.is_employee_login), employeeLogin);
        editor.putBoolean(getString(R.string.pin_creation), response.isPinCreated());
        editor.putString(getString(R.string.saved_staffname), response.getStaffName());
        editor.putString(getString(R.string.saved_customer_code), response.getDistributorCode());
        editor.putString(getString(R.string.saved_customer_name), response.getDistributorName());
        editor.putString(getString(R.string.saved_customer_distname), response.getDistributorDistrictName());
        editor.putString(getString(R.string.saved_dealer_distcode), response.getDistributorDistrictCode());
        editor.putString(getString(R.string.saved_dealer_statecode), response.getDistributorStateCode());
        editor.putString(getString(R.string.StateName), response.getDistributorStateName());
        if (response.getAdditionalMenus() != null) {
            editor.putStringSet(getString(R.string.saved_additional_menus), new HashSet<>(response.getAdditionalMenus()));
        }
        editor.commit();
    }

    private void openAuthenticationChooser(String loginId, boolean pinCreated) {
        Intent intent = new Intent(this, AuthenticationChooserActivity.class);
        intent.putExtra("loginId", loginId);
        intent.putExtra("isPinCreated", String.valueOf(pinCreated));
        startActivity(intent);
        finish();
    }

    private User newUser(String mobileNo) {
        User user = new User();
        user.setMobileNo(mobileNo);
        user.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
        user.setImei(DeviceInfo.getInstance(this).getDeviceId());
        user.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
        user.setVersion(DeviceInfo.getInstance(this).getVersionCode());
        user.setHashKey(SigningHelper.getSigningHash(this));
        return user;
    }

    private static RequestBody body(User user) {
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(user);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    private ApiService2 api() {
        return RetrofitFactory.getRestRetrofit(this).create(ApiService2.class);
    }

    private void showAlert(String message, String title) {
        AlertDialog alert = new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", null)
                .create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /** Every sign-in call: progress off, an error status shows the server's errorMessage. */
    private abstract class LoginCallback implements Callback<LoginServiceResponse> {
        abstract void onLoginResponse(LoginServiceResponse response);

        @Override
        public void onResponse(Call<LoginServiceResponse> call, Response<LoginServiceResponse> response) {
            ProgressDialogHelper.dismissProgress();
            if (response.isSuccessful() && response.body() != null) {
                onLoginResponse(response.body());
                return;
            }
            String message = "Something went wrong. Please try again.";
            try {
                message = new JSONObject(response.errorBody().string()).optString("errorMessage", message);
            } catch (Exception e) {
                Log.v("## General Exception", "## Error : " + e);
            }
            showAlert(message, "Error");
        }

        @Override
        public void onFailure(Call<LoginServiceResponse> call, Throwable t) {
            ProgressDialogHelper.dismissProgress();
            showAlert(getString(R.string.error_occurred), getString(R.string.alert));
        }
    }
}
