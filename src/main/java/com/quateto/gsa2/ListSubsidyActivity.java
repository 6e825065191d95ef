/*
 * Shows a consumer's subsidy transactions in a list. onCreate reads the consumer number from the
 * launching intent. If the number is present and the device is online, it calls
 * loadSubsidyDetails, which posts a signed JSON request and fills the list view when the answer
 * arrives; an empty number opens ViewSubsidyActivity instead. Fetched records are kept in a static
 * array reached through getSubsidyDetails and setSubsidyDetails. Dialog buttons route through
 * static helpers to private handlers that either finish the activity or, on an expired session,
 * wipe stored preferences and open LoginActivity.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.NavigationClickListener;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.GsonBuilder;
import com.quateto.gsa2.adapter.SubsidyDetailsAdapter;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.ConsumerPunchingDetails;
import com.quateto.gsa2.model.ConsumerSubsidyDetails;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import network.NetworkUtils;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ListSubsidyActivity extends androidx.appcompat.app.AppCompatActivity {

    private String consumerNo = "";
    /**
     * Static, so the array belongs to the class rather than an instance and is replaced by each
     * successful response; getSubsidyDetails returns null until the first one arrives.
     */
    private static ConsumerSubsidyDetails[] subsidyDetails;
    private String distributorCode;
    private String mobileNo = "";
    private String stateCode;
    private String districtCode;

    /**
     * Cancelable, unlike the other alerts here: only the Ok button finishes the activity, while
     * back or a tap outside just closes the dialog and leaves the empty screen open.
     */
    private void showNoInternetAlert() {

        String positiveText = "Ok";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.INTERNET_ALERT))
                .setCancelable(true)
                .setPositiveButton(positiveText, (dialog, which) -> onAlertDismissFinish(ListSubsidyActivity.this, dialog, which));
        AlertDialog alert = builder.create();

        alert.setTitle("Alert!");
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    public static ConsumerSubsidyDetails[] getSubsidyDetails() {
        return subsidyDetails;
    }

    public static void setSubsidyDetails(ConsumerSubsidyDetails[] subsidyDetails) {
        ListSubsidyActivity.subsidyDetails = subsidyDetails;
    }

    /**
     * Sends the request asynchronously, and both callbacks dismiss the progress dialog shown
     * first. The body carries the dealer code, consumer number, device identifiers, and the stored
     * token, mobile number and signing hash, read from the same preference file onCreate uses.
     */
    private void loadSubsidyDetails() {

        try {
            ProgressDialogHelper.showProgress(this, "Loading...");

            ConsumerPunchingDetails consumerPunchingDetails = new ConsumerPunchingDetails();
            consumerPunchingDetails.setDealerCode(distributorCode);
            consumerPunchingDetails.setConsumerNo(consumerNo);
            consumerPunchingDetails.setImei(DeviceInfo.getInstance(this).getDeviceId());
            consumerPunchingDetails.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            consumerPunchingDetails.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());

            SharedPreferences preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
            // Null when the key was never stored; Gson built without serializeNulls leaves null
            // fields out, so a missing token becomes a missing JSON key rather than an error.
            consumerPunchingDetails.setToken(preferences.getString(getString(R.string.ID2), null));
            consumerPunchingDetails.setMobileNo(preferences.getString(getString(R.string.saved_mobile_no), null));
            consumerPunchingDetails.setHashKey(SigningHelper.getSigningHash(this));

            mobileNo = preferences.getString(getString(R.string.saved_mobile_no), null);
            // Convert to JSON
            String postData = new GsonBuilder().disableHtmlEscaping().create().toJson(consumerPunchingDetails);
            // disableHtmlEscaping keeps characters such as < and = literal in the JSON, and OkHttp
            // encodes the text with the UTF-8 charset named in the media type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData);

            Retrofit retrofit = RetrofitFactory.getWalletRetrofit(this);
            ApiService2 api = retrofit.create(ApiService2.class);
            Call<List<ConsumerSubsidyDetails>> call = api.getConsumerTransactionList(body);

            call.enqueue(new Callback<List<ConsumerSubsidyDetails>>() {

                @Override
                public void onResponse(@NonNull Call<List<ConsumerSubsidyDetails>> call, @NonNull Response<List<ConsumerSubsidyDetails>> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {

                        if (response.isSuccessful() && response.body() != null) {
                            // toArray with a zero-length array allocates one of the list's size,
                            // so the stored array is never null here and an empty list gives
                            // length 0.
                            setSubsidyDetails(response.body().toArray(new ConsumerSubsidyDetails[0]));

                            // Only the first record is checked for the session error code. For
                            // example, one record with errorCode "001" opens the session alert, an
                            // empty list reaches the no-data branch, and two records with other
                            // codes fill the list.
                            if (getSubsidyDetails() != null && getSubsidyDetails().length != 0 &&
                                    ("001".equals(getSubsidyDetails()[0].getErrorCode()))) {
                                showSessionExpiredAlert(ListSubsidyActivity.this, ListSubsidyActivity.this.getResources().getString(R.string.session_expired), ListSubsidyActivity.this.getResources().getString(R.string.alert));
                            } else if (getSubsidyDetails().length == 0) {
                                showErrorAlert(ListSubsidyActivity.this, "No Data could be Found", getString(R.string.NO_DATA));

                            }
                            else {
                                // The adapter receives the static array, so it shows exactly what
                                // setSubsidyDetails stored above.
                                SubsidyDetailsAdapter adapter = new SubsidyDetailsAdapter(ListSubsidyActivity.this, getSubsidyDetails());
                                ListView listView = findViewById(R.id.listView);
                                listView.setAdapter(adapter);
                            }
                        } else {
                            // A non-2xx status and a 2xx status with no body both end here.
                            showErrorAlert(ListSubsidyActivity.this, getString(R.string.WEBSERVICE_STATUS_NOT_OK), "Error");
                        }
                    } catch (Exception e) {
                        // Exceptions thrown while building the adapter or the dialogs are only
                        // logged, and the screen stays as it is.
                        Log.e("Response Error", "## Error: " + e.getMessage(), e);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<ConsumerSubsidyDetails>> call, @NonNull Throwable t) {
                    ProgressDialogHelper.dismissProgress();
                    showErrorAlert(ListSubsidyActivity.this, ListSubsidyActivity.this.getResources().getString(R.string.error_occurred), ListSubsidyActivity.this.getResources().getString(R.string.alert));
                    Log.e("Network Failure", "## Error: " + t.getMessage(), t);
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the request; they are only
            // logged.
            Log.e("General Exception", "## Error: " + e.getMessage(), e);
        }
    }


    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {

        // Falls back to "en" when no language is stored, and is applied before super.onCreate and
        // the layout inflation below.
        String lang = getSharedPreferences("AppPreferences", MODE_PRIVATE).getString("language", "en");
        LocaleHelper.setLocale(this, lang);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);

        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        // --- Setup Toolbar ---
        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.subsidy));

            // Load and tint the back arrow
            Drawable backArrow = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (backArrow != null) {
                backArrow.setTint(androidx.core.content.ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(backArrow);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Registered as enabled, so it replaces the default back action. The system back key, the
        // toolbar home item and goBack all reach it, open BottomNavigationActivity and finish this
        // screen.
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                startActivity(new Intent(ListSubsidyActivity.this, BottomNavigationActivity.class));
                finish();
            }
        });

        // Set navigation click listener
        myToolbar.setNavigationOnClickListener(new NavigationClickListener(21, this));

        Intent intent = getIntent();
        consumerNo = intent.getStringExtra("consumerNo");
        districtCode = intent.getStringExtra("districtCode");
        // The extra key is "statCode", the same key passed on to ViewSubsidyActivity below, so
        // both screens must keep that spelling.
        stateCode = intent.getStringExtra("statCode");

        SharedPreferences preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
        distributorCode = preferences.getString(getString(R.string.saved_customer_code), null);
        // A null or empty consumer number skips the request and opens ViewSubsidyActivity with the
        // distributor, district and state codes.
        if (consumerNo == null || consumerNo.equals("")) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_consumer_number), Toast.LENGTH_SHORT).show();
            Intent intent1 = new Intent(this, ViewSubsidyActivity.class);
            intent1.putExtra("DistributorCode", distributorCode);
            intent1.putExtra("districtCode", districtCode);
            intent1.putExtra("statCode", stateCode);
            startActivity(intent1);
        } else {

            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                loadSubsidyDetails();

            } else {
                showNoInternetAlert();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home goes through the dispatcher, so it runs the same callback registered in onCreate as
        // the back key.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // --- Menu Click Handlers ---
    public static void onNavigationClick(ListSubsidyActivity activity, View b) {
        // A static entry point that takes the activity explicitly and forwards the view to goBack,
        // which uses the back dispatcher.
        activity.goBack(b);
    }

    private void goBack(View b) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    // --- UI Dialog Helpers ---
    public static void showErrorAlert(ListSubsidyActivity activity, String message, String title) {
        activity.showAlertDialog(message, title);
    }

    public static void showSessionExpiredAlert(ListSubsidyActivity activity, String message, String title) {
        activity.showSessionAlertDialog(message, title);
    }

    /**
     * Not cancelable, so only OK closes it, and OK also finishes the activity.
     */
    private void showAlertDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", (dialog, which) -> onAlertCloseClick(ListSubsidyActivity.this, dialog, which));

        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Same layout as showAlertDialog, but OK goes through onLogoutClick, which clears the session
     * instead of finishing.
     */
    private void showSessionAlertDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", (dialog, which) -> onLogoutClick(ListSubsidyActivity.this, dialog, which));

        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * The dialog lambdas call these static helpers with the activity, and each forwards to one
     * private handler.
     */
    public static void onAlertDismissFinish(ListSubsidyActivity activity, DialogInterface dialog, int which) {
        activity.dismissAndFinish(dialog, which);
    }

    public static void onLogoutClick(ListSubsidyActivity activity, DialogInterface dialog, int id) {
        activity.clearSessionAndLogin(dialog, id);
    }

    public static void onAlertCloseClick(ListSubsidyActivity activity, DialogInterface dialog, int id) {
        activity.dismissAlertAndClose(dialog, id);
    }
    private void dismissAndFinish(DialogInterface dialog, int id) {
        dialog.dismiss();
        finish();
    }

    /**
     * Clears every key in the preference file, including the token and saved mobile number. commit
     * writes before returning, so the file is already empty when LoginActivity is started.
     */
    private void clearSessionAndLogin(DialogInterface dialog, int which) {
        SharedPreferences sharedPreferences = getApplicationContext()
                .getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();

        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(intent);
    }

    private void dismissAlertAndClose(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }
}
