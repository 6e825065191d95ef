/*
 * Shows the signed-in dealer's Master DAC (code, approval status and validity) fetched from a
 * wallet API. onCreate sets the locale, toolbar and back handling, then calls loadPreferences.
 * That method reads saved dealer details into fields, binds the result views and, if the device is
 * online, calls requestMasterDac. requestMasterDac builds a signed JSON request from preferences
 * and device identifiers and sends it asynchronously. Its callback fills the bound views or opens
 * a dialog, so views must be bound before the request is sent. An expired session clears the
 * preference file and opens LoginActivity.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.GsonBuilder;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.MasterDACRequest;
import com.quateto.gsa2.model.MasterDACResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.util.SigningHelper;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.network.ApiService2;
import app.network.RetrofitFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class  MasterDACActivity extends AppCompatActivity  {
    /**
     * Initialised to empty, but loadPreferences overwrites these with null when a key is missing,
     * because it passes null as the default.
     */
    private String customerName="";
    private String dealerCode = "";
    private String distName="";
    private String mobileNo="";
    private String token="";
    private String staffName = "" ;

    /**
     * Rebuilt on every requestMasterDac call; it holds only the most recent request sent.
     */
    MasterDACRequest request;
    /**
     * Bound in loadPreferences before the request is sent, so the response callback can write to
     * them.
     */
    LinearLayout requestLayout,viewLayout,errorLayout;
    TextView dacForValue,validUptoValue,codeValue,statusValue,errorMessageText;

    /**
     * Any exception thrown before enqueue is only logged by the outer catch blocks; the response
     * is handled in the callbacks below.
     */
    private void requestMasterDac() {
        try{
        ProgressDialogHelper.showProgress(MasterDACActivity.this, "Loading...");
        // The token and role code are read here, not from the fields, and are null if absent.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                getString(R.string.preference_file_name), MODE_PRIVATE);
        request = new MasterDACRequest();
        request.setDealerCode(dealerCode);
        // Three separate identifiers come from DeviceInfo: the Android ID, the device ID (sent as
        // IMEI) and the SIM serial number.
        request.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
        request.setImei(DeviceInfo.getInstance(this).getDeviceId());
        request.setMobileNo(mobileNo);
        request.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
        request.setToken(prefs.getString(getString(R.string.ID2), null));
        // A hash derived by SigningHelper is sent with the request.
        request.setHashKey(SigningHelper.getSigningHash(MasterDACActivity.this));
        request.setRoleCode(prefs.getString(getString(R.string.role_code), null));
            String jsonString = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(request);

            // The charset in the media type makes OkHttp encode the JSON string as UTF-8.
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), jsonString);

            ApiService2 dacService = RetrofitFactory.getWalletRetrofit(MasterDACActivity.this).create(ApiService2.class);
            Call<MasterDACResponse> callback = dacService.createMdac(body);
            // The call runs asynchronously, so this method returns before any view is updated.
            callback.enqueue(new Callback<MasterDACResponse>() {
                @Override
                public void onResponse(Call<MasterDACResponse> call, Response<MasterDACResponse> response) {
                    // Dismissed first so the progress dialog closes whatever branch follows.
                    ProgressDialogHelper.dismissProgress();
                    try {
                        // For a non-2xx reply Retrofit's body() is null; that case, or a reply
                        // without an error code, shows the generic error dialog.
                        MasterDACResponse responseModel = response.body();
                        if (responseModel == null || responseModel.getErrorCode() == null) {
                            showAlertDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                            return;
                        }
                        String errorCode = responseModel.getErrorCode();
                        // "000" means the call succeeded. The approval status is then compared
                        // case-sensitively, and a null status throws an exception that the catch
                        // blocks below only log. Example: status "APPROVED" with validUpto "24"
                        // shows the code, "24 HRS" and a green status.
                        if (errorCode.equals("000")) {
                            if (responseModel.getApprovalStatus().equals("APPROVED")) {
                                statusValue.setText(responseModel.getApprovalStatus());
                                statusValue.setTextColor(Color.parseColor("#399824"));
                                codeValue.setText(responseModel.getCodeMDAC());
                                validUptoValue.setText(responseModel.getValidUpto()+" HRS");
                                errorLayout.setVisibility(View.GONE);
                            } else {
                                statusValue.setText(responseModel.getApprovalStatus());
                                codeValue.setVisibility(View.GONE);
                                validUptoValue.setText(responseModel.getValidUpto()+" HRS");
                                statusValue.setTextColor(Color.parseColor("#D8211E"));
                                errorMessageText.setText(responseModel.getErrorMessage());
                                errorLayout.setVisibility(View.VISIBLE);
                            }
                        } else if(errorCode.equalsIgnoreCase("001")){
                            showSessionExpiredFromActivity(MasterDACActivity.this);
                        } else if(errorCode.equalsIgnoreCase("002")) {
                            statusValue.setText(responseModel.getApprovalStatus());
                            codeValue.setVisibility(View.GONE);
                            validUptoValue.setText(responseModel.getValidUpto()+" HRS");
                            statusValue.setTextColor(Color.parseColor("#D8211E"));
                            errorMessageText.setText(responseModel.getErrorMessage());
                            errorLayout.setVisibility(View.VISIBLE);
                        } else {
                            // Other codes show the server's message under a literal "Alert" title
                            // rather than the string resource.
                            showAlertDialog(responseModel.getErrorMessage(), "Alert");
                        }
                    }
                    catch (NullPointerException e) {
                        // These handlers only log at verbose level, so the screen stays as it was
                        // when the exception occurred.
                        Log.v("Null pointer Exception:", "## Error : "+e);
                    }
                    catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", "## Error : "+e);
                    }
                    catch (SecurityException e) {
                        Log.v("Security Exception:", "## Error : "+e);
                    }
                    catch (Exception e) {
                        Log.v("## General Exception", "## Error : "+e);
                    }
                }

                @Override
                public void onFailure(Call<MasterDACResponse> call, Throwable throwable) {
                    try {
                        // Reached on a network failure or when the reply cannot be converted. The
                        // progress dialog is dismissed and the generic error is shown.
                        ProgressDialogHelper.dismissProgress();
                        showAlertDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    }
                    catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", "## Error : "+e);
                    }
                    catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", "## Error : "+e);
                    }
                    catch (SecurityException e) {
                        Log.v("Security Exception:", "## Error : "+e);
                    }
                    catch (Exception e) {
                        Log.v("## General Exception", "## Error : "+e);
                    }
                }
            });

}
        catch (NullPointerException e) {
            // These catches cover only building and enqueueing the request; errors inside the
            // callbacks are caught there.
            Log.v("Null pointer Exception:", "## Error : "+e);
        }
        catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", "## Error : "+e);
        }
        catch (SecurityException e) {
            Log.v("Security Exception:", "## Error : "+e);
        }
        catch (Exception e) {
            Log.v("## General Exception", "## Error : "+e);
        }
    }

    private void loadPreferences() {
        try{
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                getString(R.string.preference_file_name), MODE_PRIVATE);
        // Each key defaults to null, so any of these fields can be null after this point.
        distName = prefs.getString(getString(R.string.saved_customer_distname), null);
        customerName = prefs.getString(getString(R.string.saved_customer_name), null);
        mobileNo = prefs.getString(getString(R.string.saved_mobile_no), null);
        token = prefs.getString(getString(R.string.ID2), null);
        dealerCode = prefs.getString(getString(R.string.saved_customer_code), null);
            Log.v("## MasterDAc","## MasterDAC DealerCode : "+dealerCode);

        // This runs after setContentView in onCreate, which is what lets findViewById find these
        // views.
        requestLayout = findViewById(R.id.ll_MasterDACrequest);
        viewLayout = findViewById(R.id.ll_MasterDACview);
        errorLayout = findViewById(R.id.ll_errorMessage);
        dacForValue = findViewById(R.id.tvDacForValue);
        validUptoValue = findViewById(R.id.tvDacValiduptoValue);
        codeValue = findViewById(R.id.tvDacCodeValue);
        statusValue = findViewById(R.id.tvDacStatusValue);
        errorMessageText = findViewById(R.id.tvDacErrorMessage);
        staffName = prefs.getString(getString(R.string.saved_staffname), null);

        // The dealer label is set only when both the name and the distributor name are present;
        // distName is used only in this check.
        if (customerName != null && distName != null) {
            dacForValue.setText(getString(R.string.dealer_details,customerName,dealerCode,staffName,mobileNo));
        }

        //Internet Connectivity Check.
            if (ConnectivityReceiver.isOnline(getApplicationContext())) {
                requestMasterDac();
            }
        }
        catch (NullPointerException e) {
            Log.v("Null pointer Exception:", "## Error : "+e);
        }
        catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", "## Error : "+e);
        }
        catch (SecurityException e) {
            Log.v("Security Exception:", "## Error : "+e);
        }
        catch (Exception e) {
            Log.v("## General Exception", "## Error : "+e);
        }
    }

    /**
     * Static entry point that lets other classes trigger this activity's back navigation.
     */
    public static void navigateBackFromView(MasterDACActivity masterDACActivity, View v) {
        masterDACActivity.navigateBack(v);
    }

    /**
     * Going through the dispatcher runs the callback registered in onCreate, which opens
     * BottomNavigationActivity.
     */
    private void navigateBack(View view){
        getOnBackPressedDispatcher().onBackPressed();
    }


    /**
     * Non-cancelable dialog whose only button, OK, just dismisses it.
     */
    private void showAlertDialog(String message,String title){
        AlertDialog.Builder builder = new AlertDialog.Builder(MasterDACActivity.this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }


    /**
     * Static wrapper so code outside this class can show the alert on a given instance.
     */
    public static void showAlertFromActivity(MasterDACActivity MasterDACActivity, String message, String title) {
        MasterDACActivity.showAlertDialog(message, title);
    }

    /**
     * Static wrapper that opens the logout dialog with a fixed English message.
     */
    public static void showSessionExpiredFromActivity(MasterDACActivity masterDACActivity) {
        masterDACActivity.showLogoutDialog("Session has Expired. Please Login","Alert");
    }

    /**
     * Non-cancelable; the only way out is OK, which logs the user out.
     */
    private void showLogoutDialog(String message,String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MasterDACActivity.this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                                getString(R.string.preference_file_name), MODE_PRIVATE);
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        // Clears every key in the app's preference file, including the token and
                        // dealer details. commit writes synchronously, so the login screen starts
                        // from empty preferences.
                        prefsEditor.clear();
                        prefsEditor.commit();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        // Started from the application context, so a new task is required.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                        // Finishing removes this screen, so back from the login screen does not
                        // return here.
                        MasterDACActivity.this.finish();
                    }
                });
        AlertDialog  alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }


    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate so the layout and strings load in the saved
        // language, defaulting to "en".
        LocaleHelper.setLocale(this, getSharedPreferences("AppPreferences", MODE_PRIVATE).getString("language", "en"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requestviewmasterdac);

        // With true, content is laid out inside the system bars instead of behind them.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(),true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        MasterDACActivity.this.setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.master_dac));
            // The custom back arrow is tinted white before it is used as the up indicator.
            Drawable backArrow = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.back_arrow);

            if (backArrow != null) {
                backArrow.setTint(androidx.core.content.ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(backArrow);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Back press returns to the bottom navigation screen
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent i = new Intent(MasterDACActivity.this, BottomNavigationActivity.class);
                startActivity(i);
                finish();
            }
        });

        // Set after setSupportActionBar, so this listener replaces the one the action bar installs
        // for navigation taps.
        toolbar.setNavigationOnClickListener(new DispatchClickListener(22, this));

        // Called last because it needs the content view and toolbar set up above.
        loadPreferences();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item goes through the same dispatcher path as a system back press.
        if (id == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        // Returns the superclass result even when the home item has been handled.
        return super.onOptionsItemSelected(item);
    }

}
