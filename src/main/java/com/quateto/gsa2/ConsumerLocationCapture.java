/*
 * Lets a signed-in dealer look up a consumer by number and then store the device's last known
 * location against that consumer on the server. onCreate applies the saved language, sets up back
 * navigation, reads a location fix into the static latitude and longitude fields, and shows the
 * dealer profile from shared preferences. The Get Data button checks the typed number and calls
 * fetchConsumerData, which posts a JSON request, fills the details card and binds the Capture
 * button. Capture calls saveLocationDetails, which posts the stored coordinates with the number
 * kept from the lookup. A session-expired reply clears the preference file and opens the login
 * screen.
 */
package com.quateto.gsa2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.Consumer;
import com.quateto.gsa2.model.ConsumerDataResponse;
import com.quateto.gsa2.model.ConsumerLocationDetail;
import com.quateto.gsa2.model.SaveLocationMsg;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.util.SigningHelper;
import app.util.DeviceInfo;
import app.util.ProgressDialogHelper;
import app.util.LocaleHelper;
import app.network.ApiService2;
import network.NetworkUtils;
import app.network.RetrofitFactory;
import androidx.core.view.WindowCompat;
import androidx.appcompat.content.res.AppCompatResources;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each static show…Alert, lookupConsumer and saveLocationAction method takes the activity as host
 * and forwards to a private instance method, so anonymous listeners can reach that behaviour
 * through the class name.
 */
public class ConsumerLocationCapture extends AppCompatActivity {

    /**
     * Static, so the coordinates are shared by every instance and outlive this activity. Each
     * visit clears them, so they stay null until a new fix arrives.
     */
    private static Double longitude, latitude;
    private Button getCustDataButton;
    /**
     * Set only when Get Data is tapped, and read again by saveLocationDetails. Editing the input
     * box afterwards does not change the number that a later save sends.
     */
    String consumerNo;
    EditText consumerNoInput;
    /**
     * The empty-string initializer applies only to mobileNo; customerName starts as null. onCreate
     * overwrites both from preferences.
     */
    private String customerName, mobileNo = "";
    private String dealerCode;
    private String staffName = "";

    /**
     * The locale is applied before super.onCreate and setContentView, so the layout and strings
     * load in the saved language. When no language has been stored, English ("en") is used.
     */
    @Override
    @SuppressLint({"WrongViewCast"})
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String savedLang = prefs.getString("language", "en");
        LocaleHelper.setLocale(this, savedLang);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cons_geo_coordinates);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(getResources().getString(R.string.cap_loc));

            Drawable upArrow = AppCompatResources.getDrawable(this, R.drawable.back_arrow);

            if (upArrow != null) {
                // apply tint to whole icon
                DrawableCompat.setTint(upArrow, ContextCompat.getColor(this, android.R.color.white));

                // tell the ActionBar to use this drawable as indicator
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }
        // Back always opens BottomNavigationActivity and finishes this screen, rather than
        // returning to whatever screen came before. The toolbar arrow and the Home menu item both
        // reach this callback through the dispatcher.
        getOnBackPressedDispatcher().addCallback(
                this,
                new androidx.activity.OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        Intent intent = new Intent(ConsumerLocationCapture.this, BottomNavigationActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
        myToolbar.setNavigationOnClickListener(v -> goBack(v));
        // Location is only read when fine-location permission is already granted; nothing here
        // asks for it. Each visit clears the stored coordinates, so without it they stay null.
        setLatitude(null);
        setLongitude(null);
        // getLastLocation returns a cached fix and starts no new location request, so the result
        // can be null. In that case both coordinates stay null.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            FusedLocationProviderClient locationProvider = LocationServices.getFusedLocationProviderClient(this);

            Task<Location> locationResult = locationProvider.getLastLocation();
            // The listener runs on the main thread. A fix can arrive after the user has already
            // tapped Capture, and that earlier tap then gets the "Location not available" alert.
            locationResult.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(@Nullable Location location) {
                    if (location != null) {

                        ConsumerLocationCapture.setLatitude(location.getLatitude());
                        ConsumerLocationCapture.setLongitude(location.getLongitude());
                    }
                }
            });

            // A failure is only logged, so the coordinates stay null and no message is shown to
            // the user.
            locationResult.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    String msg = "## Error : " + exception.getMessage();
                    Log.v("Exception:", msg);
                }
            });


        }
        // These keys are written elsewhere in the app. StringBuilder.append turns a missing (null)
        // value into the text "null", so an absent key shows that word in the profile line.
        SharedPreferences sp1 = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
        customerName = sp1.getString(getString(R.string.saved_customer_name), null);
        dealerCode = sp1.getString(getString(R.string.saved_customer_code), null);
        staffName = sp1.getString(getString(R.string.saved_staffname), null);
        mobileNo = sp1.getString(getString(R.string.saved_mobile_no), null);

        TextView customerData = (TextView) findViewById(R.id.tvDealerDetails);
        StringBuilder dProfile = new StringBuilder();
        // The two lines look like "Name (CODE)" and "Staff (mobile)".
        dProfile.append(customerName).append(" (").append(dealerCode).append(") \n")
                .append(staffName).append(" (").append(mobileNo).append(")");
        customerData.setText(dProfile.toString());

        getCustDataButton = (Button) findViewById(R.id.btnGetCustData);
        consumerNoInput = (EditText) findViewById(R.id.etConsumerNo);
        // The details card is hidden first, so results from an earlier lookup never stay on screen
        // while a new number is being checked.
        getCustDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardView detailsCard = (CardView) findViewById(R.id.customOption);
                detailsCard.setVisibility(View.GONE);
                consumerNo = consumerNoInput.getText().toString();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // An empty input gets a toast before the network is checked. A non-empty input is
                // checked for connectivity before its length.
                if (consumerNo.equals("")) {
                    Toast.makeText(getApplicationContext(), "Invalid Consumer Number", Toast.LENGTH_LONG).show();
                    return;
                }
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    // Only the length is checked: "12345" (5 characters) gets the alert, while
                    // "123456" or "1234567" is sent. Characters are not checked to be digits, and
                    // there is no upper length limit.
                    if (consumerNo.length() < 6) {
                        showResultAlert(ConsumerLocationCapture.this, "Please enter 6 digit Consumer Number", "Alert");
                    } else {
                        lookupConsumer(ConsumerLocationCapture.this);
                    }
                } else {
                    showNoInternetAlert(ConsumerLocationCapture.this);
                }
            }
        });
    }

    public static void setLatitude(Double latitude) {
        ConsumerLocationCapture.latitude = latitude;
    }

    public static void setLongitude(Double longitude) {
        ConsumerLocationCapture.longitude = longitude;
    }

    /**
     * Builds a Consumer from the dealer code, the typed number, device identifiers and session
     * values from preferences. It serialises the Consumer to JSON and posts it asynchronously. The
     * progress dialog opened here is closed in both callbacks. The outer catch blocks only cover
     * building and enqueuing the request; problems in the callbacks are caught inside them.
     */
    private void fetchConsumerData() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");
            Consumer consumer = new Consumer();
            consumer.setDistributorCode(this.dealerCode);
            consumer.setConsumerNo(this.consumerNo);
            consumer.setWPId(getString(R.string.WPID));
            consumer.setImei(DeviceInfo.getInstance(this).getDeviceId());
            consumer.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            consumer.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            SharedPreferences sp = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);

            // The value stored under the ID2 key is sent as the request token. After a
            // session-expiry logout the preference file is cleared, so this lookup then returns
            // null.
            String str = sp.getString(getString(R.string.ID2), null);
            consumer.setToken(str);
            consumer.setMobileNo(sp.getString(getString(R.string.saved_mobile_no), null));
            consumer.setHashKey(SigningHelper.getSigningHash(this));
            consumer.setRoleCode(sp.getString(getString(R.string.role_code), null));
            consumer.setStaffRefNo(sp.getString(getString(R.string.staff_ref), null));
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String gsonString = gson.toJson(consumer);
            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gsonString);

            retrofit2.Retrofit retrofit = RetrofitFactory.getWalletRetrofit(this);
            ApiService2 client = retrofit.create(ApiService2.class);
            Call<ConsumerDataResponse> call = client.getConsumerData(rBody);
            // enqueue returns at once. Retrofit on Android runs these callbacks on the main
            // thread, which is why they can touch views directly.
            call.enqueue(new Callback<ConsumerDataResponse>() {
                @Override
                public void onFailure(@NonNull Call<ConsumerDataResponse> call, @NonNull Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showErrorAlert(ConsumerLocationCapture.this,
                                getResources().getString(R.string.error_occurred),
                                getResources().getString(R.string.alert));
                    } catch (NullPointerException np) {
                        String msg2 = "## Error : " + np.getMessage();
                        Log.v("Null pointer Exception:", msg2);
                    } catch (IllegalStateException ie) {
                        String msg3 = "## Error : " + ie.getMessage();
                        Log.v("Illegal State Exception:", msg3);
                    } catch (SecurityException se) {
                        String msg4 = "## Error : " + se.getMessage();
                        Log.v("Security Exception:", msg4);
                    } catch (Exception e) {
                        String msg5 = "## Error : " + e.getMessage();
                        Log.v("## General Exception", msg5);
                    }
                }

                @Override
                public void onResponse(@NonNull Call<ConsumerDataResponse> call, @NonNull Response<ConsumerDataResponse> response) {
                    // The dialog is dismissed before the try block, so it closes even when
                    // handling the reply throws.
                    ProgressDialogHelper.dismissProgress();
                    try {
                        // body() is null for a non-2xx reply. That case shows the general error
                        // alert.
                        ConsumerDataResponse object = response.body();
                        if (object == null) {
                            showErrorAlert(ConsumerLocationCapture.this,
                                    getResources().getString(R.string.error_occurred),
                                    getResources().getString(R.string.alert));
                            return;
                        }
                        // A reply whose error code is "001", in any letter case, is handled as an
                        // expired session. A toast is shown, then a dialog whose OK button logs
                        // the user out.
                        if (object.getErrorCode().equalsIgnoreCase("001")) {
                            Toast.makeText(getApplicationContext(), "Session has Expired. Please Login", Toast.LENGTH_SHORT).show();
                            showSessionExpiredAlert(ConsumerLocationCapture.this);

                        } else if (object.getUniqueConsumerId() != null) {
                            CardView detailsCard = findViewById(R.id.customOption);
                            detailsCard.setVisibility(View.VISIBLE);
                            TextView tvCustNum,
                                    custName,
                                    custMobNo,
                                    custAdddress,
                                    tvErrorMessage;

                            tvCustNum = findViewById(R.id.tvCustNo);
                            custName = findViewById(R.id.tvCustName);
                            custMobNo = findViewById(R.id.tvCustNum);
                            custAdddress = findViewById(R.id.tvCustAddr);

                            tvErrorMessage = findViewById(R.id.tvError);
                            // Red text is set on the error view, but on this path its text is
                            // cleared below, so it shows nothing.
                            tvErrorMessage.setTextColor(getResources().getColor(R.color.iconTintRed));

                            Button btnCapture = findViewById(R.id.btnCapture);

                            String num = "";
                            num = object.getConsumerNumber();
                            tvCustNum.setText(num == null ? "" : num);
                            num = object.getConsumerName();
                            custName.setText(num == null ? "" : num);
                            // A phone value of "0" is shown as "-". A missing value, like the
                            // other fields, is shown as an empty string.
                            num = "0".equals(object.getConsumerPhone1()) ? "-" : object.getConsumerPhone1();
                            custMobNo.setText(num == null ? "" : num);
                            num = object.getConsumerAddress();
                            custAdddress.setText(num == null ? "" : num);
                            tvErrorMessage.setText("");
                            btnCapture.setVisibility(View.VISIBLE);
                            // The listener is set again on each successful lookup, replacing the
                            // one before. It reads consumerNo when tapped, so it saves against the
                            // number from the latest Get Data tap.
                            btnCapture.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                                        saveLocationAction(ConsumerLocationCapture.this);
                                    } else {
                                        showNoInternetAlert(ConsumerLocationCapture.this);
                                    }
                                }
                            });

                        } else {
                            showErrorAlert(ConsumerLocationCapture.this, object.getErrorMessage(), "Error");
                        }
                    } catch (NullPointerException np) {
                        String msg2 = "## Error : " + np.getMessage();
                        Log.v("Null pointer Exception:", msg2);
                    } catch (IllegalStateException ie) {
                        String msg3 = "## Error : " + ie.getMessage();
                        Log.v("Illegal State Exception:", msg3);
                    } catch (SecurityException se) {
                        String msg4 = "## Error : " + se.getMessage();
                        Log.v("Security Exception:", msg4);
                    } catch (Exception e) {
                        String msg5 = "## Error : " + e.getMessage();
                        Log.v("## General Exception", msg5);
                    }
                }
            });
        } catch (NullPointerException np) {
            String msg2 = "## Error : " + np.getMessage();
            Log.v("Null pointer Exception:", msg2);
        } catch (IllegalStateException ie) {
            String msg3 = "## Error : " + ie.getMessage();
            Log.v("Illegal State Exception:", msg3);
        } catch (SecurityException se) {
            String msg4 = "## Error : " + se.getMessage();
            Log.v("Security Exception:", msg4);
        } catch (Exception e) {
            String msg5 = "## Error : " + e.getMessage();
            Log.v("## General Exception", msg5);
        }

    }

    /**
     * The coordinate check comes before the progress dialog opens, so a missing fix returns
     * without a dialog left showing. A fix set from the location callback in onCreate is sent as
     * strings. Besides the consumer number and dealer code, the request carries the device
     * identifiers, token, mobile number, signing hash and role code, but no staff reference.
     */
    private void saveLocationDetails() {
        try {
            // Either coordinate being null stops the save, and the user is asked to try again.
            // Nothing here requests a new fix, so a retry only succeeds once the earlier location
            // callback has set both values.
            if (latitude == null || longitude == null) {
                showResultAlert(this, "Location not available. Please try again", "Alert");
                return;
            }
            ProgressDialogHelper.showProgress(this, "Loading...");
            ConsumerLocationDetail consumerLocationDetailObj = new ConsumerLocationDetail();
            ConsumerLocationDetail consumerLocationDetail = new ConsumerLocationDetail();
            consumerLocationDetail.setConsumerNo(this.consumerNo);
            consumerLocationDetail.setDealerCode(this.dealerCode);
            consumerLocationDetail.setWPId(getString(R.string.WPID));
            consumerLocationDetail.setImei(DeviceInfo.getInstance(this).getDeviceId());
            consumerLocationDetail.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            consumerLocationDetail.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            SharedPreferences sp = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
            consumerLocationDetail.setToken(sp.getString(getString(R.string.ID2), null));
            consumerLocationDetail.setMobileNo(sp.getString(getString(R.string.saved_mobile_no), null));
            // latitude and longitude are boxed Doubles, so String.valueOf takes the Object
            // overload; a save with no stored fix is stopped at the start of this method.
            consumerLocationDetail.setLatitude(String.valueOf(latitude));
            // For example, a latitude of 12.9716 is sent as the string "12.9716".
            consumerLocationDetail.setLongitude(String.valueOf(longitude));
            consumerLocationDetail.setHashKey(SigningHelper.getSigningHash(this));
            consumerLocationDetail.setRoleCode(sp.getString(getString(R.string.role_code), null));
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String gsonString = gson.toJson(consumerLocationDetail);
            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gsonString);

            retrofit2.Retrofit retrofit = RetrofitFactory.getWalletRetrofit(this);
            ApiService2 client = retrofit.create(ApiService2.class);
            Call<SaveLocationMsg> call = client.saveConsumerLocation(rBody);
            call.enqueue(new Callback<SaveLocationMsg>() {
                @Override
                public void onFailure(@NonNull Call<SaveLocationMsg> call, @NonNull Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showErrorAlert(ConsumerLocationCapture.this,
                                getResources().getString(R.string.error_occurred),
                                getResources().getString(R.string.alert));
                    } catch (NullPointerException np) {
                        String msg2 = "## Error : " + np.getMessage();
                        Log.v("Null pointer Exception:", msg2);
                    } catch (IllegalStateException ie) {
                        String msg3 = "## Error : " + ie.getMessage();
                        Log.v("Illegal State Exception:", msg3);
                    } catch (SecurityException se) {
                        String msg4 = "## Error : " + se.getMessage();
                        Log.v("Security Exception:", msg4);
                    } catch (Exception e) {
                        String msg5 = "## Error : " + e.getMessage();
                        Log.v("## General Exception", msg5);
                    }
                }

                @Override
                public void onResponse(@NonNull Call<SaveLocationMsg> call, @NonNull Response<SaveLocationMsg> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        SaveLocationMsg object = response.body();
                        // A missing body or a body without an error code both get the general
                        // error alert.
                        if (object == null || object.getErrorCode() == null) {
                            showErrorAlert(ConsumerLocationCapture.this,
                                    getResources().getString(R.string.error_occurred),
                                    getResources().getString(R.string.alert));
                            return;
                        }
                        // Only an exact, case-sensitive "000" counts as success. Hiding the
                        // Capture button then stops a second save for this lookup until Get Data
                        // finds a consumer again.
                        if (object.getErrorCode().equals("000")) {
                            showResultAlert(ConsumerLocationCapture.this, "Consumer Details stored Successfully. ", "Success");
                            Button btnCapture = findViewById(R.id.btnCapture);
                            btnCapture.setVisibility(View.GONE);

                        } else {
                            // Any other code shows the server's own message in a dismiss-only
                            // dialog titled "Error".
                            showResultAlert(ConsumerLocationCapture.this, object.getErrorMessage(), "Error");
                        }

                    } catch (NullPointerException np) {
                        String msg2 = "## Error : " + np.getMessage();
                        Log.v("Null pointer Exception:", msg2);
                    } catch (IllegalStateException ie) {
                        String msg3 = "## Error : " + ie.getMessage();
                        Log.v("Illegal State Exception:", msg3);
                    } catch (SecurityException se) {
                        String msg4 = "## Error : " + se.getMessage();
                        Log.v("Security Exception:", msg4);
                    } catch (Exception e) {
                        String msg5 = "## Error : " + e.getMessage();
                        Log.v("## General Exception", msg5);
                    }
                }
            });
        } catch (NullPointerException np) {
            String msg2 = "## Error : " + np.getMessage();
            Log.v("Null pointer Exception:", msg2);
        } catch (IllegalStateException ie) {
            String msg3 = "## Error : " + ie.getMessage();
            Log.v("Illegal State Exception:", msg3);
        } catch (SecurityException se) {
            String msg4 = "## Error : " + se.getMessage();
            Log.v("Security Exception:", msg4);
        } catch (Exception e) {
            String msg5 = "## Error : " + e.getMessage();
            Log.v("## General Exception", msg5);
        }

    }

    /**
     * Goes through the dispatcher, so the toolbar arrow runs the same callback as the system Back
     * button.
     */
    private void goBack(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * The int argument is the pressed button's id; it is ignored, and the dialog is simply closed.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissInfoDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Clears every key in the preference file, including the session token and dealer details,
     * before opening the login screen, and this activity is finished after it.
     */
    private void logoutAndOpenLogin(DialogInterface dialog, int which) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
        // started from the application context, so a new task is needed
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(i);
        finish();
    }

    private static void dismissErrorDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The dialog cannot be cancelled by tapping outside or pressing Back; only its OK button
     * closes it. The same holds for showWarningDialog.
     */
    private void showErrorDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> dismissDialogListener(dialog, which));
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Despite the name, it is used both for success messages and for validation and server errors,
     * through showResultAlert.
     */
    private void showWarningDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> dismissInfoListener(dialog, which));
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * The OK handler repeats logoutAndOpenLogin's steps inline: it clears every preference key,
     * opens login in a new task and finishes this activity. The dialog cannot be cancelled, so
     * that is the only way out.
     */
    private void showSessionExpiredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Session has Expired. Please Login")
                .setCancelable(false)
                .setNegativeButton("OK", (dialog, which) -> {
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.clear();
                    editor.apply();
                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                    // started from the application context, so a new task is needed
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(i);
                    finish();
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Alert");
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Unlike the other dialogs, this one can be cancelled, and Ok only dismisses it; the user taps
     * the same button again once connected.
     */
    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.INTERNET_ALERT))
                .setCancelable(true)
                .setPositiveButton("Ok", (dialog, which) -> dismissErrorListener(dialog, which));
        AlertDialog alert = builder.create();
        alert.setTitle("Alert!");
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * A request can still be pending when the activity goes away. Dismissing here keeps the
     * progress dialog from outliving the activity's window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ProgressDialogHelper.dismissProgress();
    }

    /**
     * After routing Home through the dispatcher, the method still returns the superclass result
     * rather than true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home: {
                getOnBackPressedDispatcher().onBackPressed();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public static void dismissDialogListener(DialogInterface dialog, int which) {
        dismissDialog(dialog, which);
    }

    public static void dismissInfoListener(DialogInterface dialog, int which) {
        dismissInfoDialog(dialog, which);
    }

    public static void dismissErrorListener(DialogInterface dialog, int which) {
        dismissErrorDialog(dialog, which);
    }

    public static void goBackFromView(ConsumerLocationCapture host, View view) {
        host.goBack(view);
    }

    public static void logoutFromDialog(ConsumerLocationCapture host, DialogInterface dialog, int which) {
        host.logoutAndOpenLogin(dialog, which);
    }

    /**
     * Called from the Get Data listener only after the empty, connectivity and length checks have
     * passed.
     */
    public static void lookupConsumer(ConsumerLocationCapture host) {
        host.fetchConsumerData();
    }

    /**
     * Called from the Capture listener after a connectivity check; the coordinate check is done
     * inside saveLocationDetails.
     */
    public static void saveLocationAction(ConsumerLocationCapture host) {
        host.saveLocationDetails();
    }

    public static void showErrorAlert(ConsumerLocationCapture host, String message, String title) {
        host.showErrorDialog(message, title);
    }

    /**
     * Forwards to showWarningDialog, which is used both for success and for error messages.
     */
    public static void showResultAlert(ConsumerLocationCapture host, String message, String title) {
        host.showWarningDialog(message, title);
    }

    /**
     * Forwards to showSessionExpiredDialog, which clears the preference file and returns the user
     * to login.
     */
    public static void showSessionExpiredAlert(ConsumerLocationCapture host) {
        host.showSessionExpiredDialog();
    }

    public static void showNoInternetAlert(ConsumerLocationCapture host) {
        host.showNoInternetDialog();
    }
}
