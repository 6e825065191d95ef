/*
 * Screen where a dealer's staff look up a gas consumer by number and submit a hose validity month
 * and year for them. onCreate sets the saved language, routes every back action to the
 * bottom-navigation screen, and stores the last known location in static fields. It also reads the
 * dealer identity and session token from preferences and shows the current month. The lookup
 * button checks the input and calls loadConsumerDetails, which fills the customer views and later
 * overwrites the month text with the server's validity value. The submit button calls
 * fetchEkycConsumer, which parses that same text back into a date and posts it with the dealer,
 * device and location data.
 */
package com.quateto.gsa2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.CashMemoDetailsDAC;
import com.quateto.gsa2.model.Consumer;
import com.quateto.gsa2.model.ConsumerDataResponse;
import com.quateto.gsa2.model.EKYCConsumerResponse;

import app.network.ApiService2;
import network.NetworkUtils;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.http.ParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CaptureHose extends AppCompatActivity {
    TextView customerNoText;
    TextView customerNameText;
    TextView customerMobileText;
    TextView customerAddressText;
    TextView lastSurakshaText;
    TextView lastInspectionText;
    ImageView backImage;
    EditText consumerNoInput;
    private Button getCustDataButton;
    private Button submitHoseButton;
    private TextView monthYearText;
    private String customerName;
    private String dealerCode;
    private String consumerNo;
    /**
     * The empty defaults do not last: onCreate replaces both values with preference reads whose
     * default is null, so either can be null when a key is missing.
     */
    private String staffName = "";
    private String mobileNo = "";
    /**
     * Current year, captured once in onCreate; the picker's allowed range is built around it, not
     * around the chosen year.
     */
    private int year;
    /**
     * Month is zero-based as in Calendar (0 = January). It indexes the month-name array in
     * updateDateText, so it must stay within 0 to 11.
     */
    private int selectedYear;
    private int selectedMonth;
    /**
     * Static, so a fix stored by one instance stays visible to later instances for as long as the
     * process lives. It is null until a location arrives.
     */
    private static Double latitude;
    private static Double longitude;
    private String token;
    /**
     * Holds the body of the most recent save response; it is reassigned on every response,
     * including null ones.
     */
    EKYCConsumerResponse ekycResponse;
    /**
     * Number of years after the current year that the picker allows; see createMonthYearPicker.
     */
    private int maxRange = 5;

    /**
     * Called from the location success listener in onCreate; being static, it can also be set
     * without an instance.
     */
    public static void setLatitude(Double latitude) {
        CaptureHose.latitude = latitude;
    }

    public static void setLongitude(Double longitude) {
        CaptureHose.longitude = longitude;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The language comes from a different preferences file than the dealer data read further
        // down. It is applied before super.onCreate and layout inflation so the chosen locale is
        // already set when resources load.
        SharedPreferences prefs = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String language = prefs.getString("language", "en");//Default is English.
        LocaleHelper.setLocale(this, language);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_hose);
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        customerNoText = findViewById(R.id.tvCustNo);
        customerNameText = findViewById(R.id.tvCustName);
        customerMobileText = findViewById(R.id.tvCustMobile);
        customerAddressText = findViewById(R.id.tvCustAddr);
        lastSurakshaText = findViewById(R.id.tvlastsuraksha);
        lastInspectionText = findViewById(R.id.tvlastmi);
        getCustDataButton = findViewById(R.id.btnGetCustData);
        submitHoseButton = findViewById(R.id.btnSubmitHose);
        backImage = findViewById(R.id.iv_back);
        monthYearText = findViewById(R.id.et_datePicker);
        consumerNoInput = findViewById(R.id.etConsumerNo);
        TextView dealerDetails = findViewById(R.id.tvDealerDetails);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.capture_hose_date));
            Drawable backArrow = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (backArrow != null) {
                // Apply a tint directly to the drawable
                backArrow.setTint(ContextCompat.getColor(this, android.R.color.white));
                // Set the drawable as the home as up indicator
                getSupportActionBar().setHomeAsUpIndicator(backArrow);
            }
        }

        // Every back path ends here: the system back key, the toolbar arrow through navigateBack
        // and the home menu item through onOptionsItemSelected. All of them call onBackPressed on
        // the dispatcher, which opens BottomNavigationActivity and finishes this screen instead of
        // just popping the stack.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(CaptureHose.this, BottomNavigationActivity.class);
                startActivity(intent);
                finish();
            }
        });

        myToolbar.setNavigationOnClickListener(view -> navigateBack(view));

        // Location is only read when fine location permission is already granted; nothing here
        // asks for it. Without it, latitude and longitude keep whatever an earlier instance
        // stored, or stay null.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


            // getLastLocation returns a cached fix and can succeed with a null Location, which is
            // why the listener checks for null before storing anything.
            Task<Location> task = LocationServices.getFusedLocationProviderClient(this).getLastLocation();

            task.addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {

                    if (location != null) {
                        // Logic to handle location object
                        setLatitude(location.getLatitude());
                        setLongitude(location.getLongitude());
                    }
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // handle the error here
                    Log.v("Exception:", "## Error : " + e);
                }
            });


        }


        // Dealer name, code, staff name, mobile number and token are read once here. A missing key
        // yields null, which string concatenation prints as "null" in the dealer header.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(
                getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        customerName = sharedPreferences.getString(getString(R.string.saved_customer_name), null);
        dealerCode = sharedPreferences.getString(getString(R.string.saved_customer_code), null);
        staffName = sharedPreferences.getString(getString(R.string.saved_staffname), null);
        mobileNo = sharedPreferences.getString(getString(R.string.saved_mobile_no), null);
        token = sharedPreferences.getString(getString(R.string.ID2), null);

        dealerDetails.setText(customerName + " ("+ dealerCode +") \n" + staffName + " ("+mobileNo + ")");

                // Lookup validation runs in a fixed order: empty input shows a toast, then a
                // missing network shows the internet alert, then fewer than six characters shows a
                // dialog. Only after all three checks pass does the lookup run. For example,
                // "12345" typed while offline gets the internet alert, not the six-digit message.
                getCustDataButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // consumerNo is saved here and is what loadConsumerDetails sends.
                        // fetchEkycConsumer reads the input box directly instead, so an edit made
                        // after a lookup changes the number that gets submitted.
                        consumerNo = consumerNoInput.getText().toString();
                        InputMethodManager inputManager = (InputMethodManager) CaptureHose.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);

                        if(!consumerNo.equals("")) {
                            if(NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                                if(consumerNo.length() < 6) {
                                    CaptureHose.this.showInfoDialog(getResources().getString(R.string.enter_six_digit_consumer_number), getResources().getString(R.string.alert));
                                } else {
                                    loadConsumerDetails();
                                }
                            } else {
                                showInternetAlert();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_consumer_number), Toast.LENGTH_LONG).show();
                        }


                    }
                });

        // Submission only needs non-empty month text; it does not need a finished lookup. The text
        // can be empty only after a lookup with no validity value has cleared it.
        submitHoseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!monthYearText.getText().toString().isEmpty()) {
                    fetchEkycConsumer();
                } else {
                    Toast.makeText(CaptureHose.this, getResources().getString(R.string.suraksha_hose_validity_date_is_mandatory), Toast.LENGTH_SHORT).show();
                }

            }
        });

        monthYearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthYearPicker();
            }
        });

        // Seeds the picker state with today's month and year so the field is never empty on first
        // display, for example September of the current year.
        Calendar cal = Calendar.getInstance();

        int currentYear = cal.get(Calendar.YEAR);
        year = currentYear;
        selectedYear = currentYear;
        selectedMonth = cal.get(Calendar.MONTH);

        // set current date into textview
        updateDateText();
    }

    /**
     * A new picker fragment is built on every tap. Its listener writes the chosen month and year
     * into the shared fields and then redraws the text that fetchEkycConsumer later parses.
     */
    private void showMonthYearPicker() {
        MonthYearPickerDialogFragment monthYearPickerDialog;

        monthYearPickerDialog = createMonthYearPicker();
        // Set the OnDateSetListener
        monthYearPickerDialog.setOnDateSetListener(new MonthYearPickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int monthOfYear) {
                selectedMonth = monthOfYear;
                selectedYear = year;
                updateDateText(); // Show the selection in the text field
            }
        });

        // Show the dialog
        monthYearPickerDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Month names come from DateFormatSymbols for the default locale. With selectedMonth 8 the
     * English text is "September/" followed by the year, and %s prints the int year without digit
     * grouping.
     */
    private void updateDateText() {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        // set selected date into textview
        monthYearText.setText(String.format("%s/%s", months[selectedMonth], selectedYear));
    }

    /**
     * The range runs from the year minus 7 to the year plus maxRange. With a current year Y, the
     * earliest date is 1 January of Y−7 and the latest is 30 September of Y+5.
     */
    private MonthYearPickerDialogFragment createMonthYearPicker() {
        // Get maximum allowable date
        int maxYear = year + maxRange;

        // Get minimum allowable date
        int minYear = year - 7;

        Calendar minDate = Calendar.getInstance();
        // clear() zeroes every field, including the time of day, so the millis point at local
        // midnight at the start of the chosen day rather than at the current time.
        minDate.clear();
        minDate.set(Calendar.YEAR, minYear);
        minDate.set(Calendar.MONTH, 0);
        minDate.set(Calendar.DAY_OF_MONTH, 1);
        long minDateMillis = minDate.getTimeInMillis();

        Calendar maxDate = Calendar.getInstance();
        maxDate.clear();
        maxDate.set(Calendar.YEAR, maxYear);
        // Calendar months are zero-based, so 8 is September; day 30 is its last day.
        maxDate.set(Calendar.MONTH, 8);
        maxDate.set(Calendar.DAY_OF_MONTH, 30);
        long maxDateMillis = maxDate.getTimeInMillis();

        // Create and return the dialog with both initial and maximum allowable dates
        return MonthYearPickerDialogFragment.newInstance(
                this.selectedMonth,
                this.selectedYear,
                minDateMillis, // Minimum allowable date
                maxDateMillis, // Maximum allowable date
                getString(R.string.suraksha).toUpperCase(), // The title of the dialog
                DisplayStyle.SHORT
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Sends the toolbar home item through the same back callback as the system back key, so
        // both open the bottom-navigation screen.
        if (menuItem.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    void navigateBack(View view) {

        // Simulate back button press
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Parses dateStr with sdf and re-renders it with sdfNewFormat. It returns null if the input is
     * null or cannot be parsed, which the TextView callers in this class display as empty.
     */
    public static String formatDate(String dateStr, SimpleDateFormat sdf, SimpleDateFormat sdfNewFormat) {
        try {
            // SimpleDateFormat parses leniently by default, so out-of-range parts roll over into a
            // valid date instead of failing.
            Date date = sdf.parse(dateStr);
            return sdfNewFormat.format(date);
        } catch (ParseException | java.text.ParseException exception) {
            Log.v("Exception:", "## Error : " + exception);
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", "## Error : " + e);
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", "## Error : " + e);
        } catch (SecurityException e) {
            Log.v("Security Exception:", "## Error : " + e);
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);
        }
        return null;
    }

    /**
     * Builds and posts the hose validity save request. It converts the picker text to a dd/MM/yyyy
     * date, gathers the dealer, consumer, device, location and token values, and reports the
     * result in a dialog.
     */
    private void fetchEkycConsumer() {
        try {
            ProgressDialogHelper.showProgress(CaptureHose.this, "Loading...");
            CashMemoDetailsDAC cashMemoDetailsDAC = new CashMemoDetailsDAC();
            // The picker text has no day, so the first of the month is used
            String unformatedDate = "01/"+ monthYearText.getText().toString();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MMMM/yyyy");
            Date date = null;

            try {
                date = sdf.parse(unformatedDate);
            } catch (java.text.ParseException exception) {
                Log.v("Exception:", "## Error : " + exception);
            } catch (NullPointerException e) {
                Log.v("Null pointer Exception:", "## Error : " + e);
            } catch (IllegalStateException e) {
                Log.v("Illegal State Exception:", "## Error : " + e);
            } catch (SecurityException e) {
                Log.v("Security Exception:", "## Error : " + e);
            } catch (Exception e) {
                Log.v("## General Exception", "## Error : " + e);
            }
            SimpleDateFormat sdfFormattedddMMyyyy = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = sdfFormattedddMMyyyy.format(date);

            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(
                    getString(R.string.preference_file_name), Context.MODE_PRIVATE);

            cashMemoDetailsDAC.setDealerCode(this.dealerCode);
            // The consumer number comes from the input box at submit time, not from the consumerNo
            // saved during lookup.
            cashMemoDetailsDAC.setConsumerNo(consumerNoInput.getText().toString());
            cashMemoDetailsDAC.setMobileNo(mobileNo);
            cashMemoDetailsDAC.setHoseValidityDate(formattedDate);
            // String.valueOf on a null Double picks the Object overload, so a missing location is
            // sent as the text "null" rather than throwing.
            cashMemoDetailsDAC.setLatitude(String.valueOf(latitude));
            cashMemoDetailsDAC.setLongitude(String.valueOf(longitude));
            cashMemoDetailsDAC.setToken(token);

            cashMemoDetailsDAC.setHashKey(SigningHelper.getSigningHash(this));
            cashMemoDetailsDAC.setImei(DeviceInfo.getInstance(this).getDeviceId());
            cashMemoDetailsDAC.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            cashMemoDetailsDAC.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            cashMemoDetailsDAC.setRoleCode(sharedPreferences.getString(getString(R.string.role_code), null));


            Gson gson = new Gson();

            String json = gson.toJson(cashMemoDetailsDAC);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            ApiService2 apiService = RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class);

            Call<EKYCConsumerResponse> reqCall = apiService.SaveSurakshaHoseValidity(body);

            // enqueue runs the call off the main thread, and Retrofit on Android delivers both
            // callbacks on the main thread, so the dialogs can be shown directly from them.
            reqCall.enqueue(new Callback<EKYCConsumerResponse>() {

                @Override
                public void onResponse(@NonNull Call<EKYCConsumerResponse> call, @NonNull Response<EKYCConsumerResponse> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        // A non-2xx response has a null body and shows the generic error dialog.
                        ekycResponse = response.body();
                        Log.v("## Response : ", "## Response : "+ekycResponse);
                        if (ekycResponse == null) {
                            showInfoDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                            return;
                        }

                        // Codes 000, 001 and 002 all show the server's message. 001 also logs a
                        // session-expiry note but, unlike the lookup, does not log the user out.
                        // Code 004 only dismisses the progress dialog and shows nothing; any other
                        // code gets the generic error dialog.
                        if (response.body().getErrorCode().equals("000")) {
                            ProgressDialogHelper.dismissProgress();
                            showInfoDialog(response.body().getErrorMessage(), getResources().getString(R.string.alert));
                        } else if (response.body().getErrorCode().equalsIgnoreCase("001")) {
                            ProgressDialogHelper.dismissProgress();
                            showInfoDialog(response.body().getErrorMessage(), "Alert");
                            Log.v("## saveReasonMsg", "## saveReasonMsg Session expired");
                        } else if (response.body().getErrorCode().equalsIgnoreCase("002")) {
                            ProgressDialogHelper.dismissProgress();
                            showInfoDialog(response.body().getErrorMessage(), "Alert");
                        } else if (response.body().getErrorCode().equalsIgnoreCase("004")) {
                            ProgressDialogHelper.dismissProgress();

                        } else {
                            ProgressDialogHelper.dismissProgress();
                            showInfoDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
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

                // Reached on network or conversion failure, not on server error codes; it always
                // ends with the generic error dialog.
                @Override
                public void onFailure(@NonNull Call<EKYCConsumerResponse> call, @NonNull Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showInfoDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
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
     * Posts the dealer code, saved consumer number, WPID resource string, device identifiers,
     * token, mobile number and signing hash as JSON. The response fills the customer panel, the
     * last hose-change and last inspection dates, and, after a short delay, the validity month.
     */
    private void loadConsumerDetails() {
        //Call api to fetch consumer details

        try {
            ProgressDialogHelper.showProgress(CaptureHose.this, "Loading...");

            Consumer consumer = new Consumer();

            consumer.setDistributorCode(dealerCode);
            consumer.setConsumerNo(consumerNo);
            consumer.setWPId(getString(R.string.WPID));
            consumer.setImei(DeviceInfo.getInstance(this).getDeviceId());
            consumer.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            consumer.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(
                    getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            // Token and mobile number are re-read from preferences here rather than taken from the
            // fields set in onCreate.
            consumer.setToken(sharedPreferences.getString(getString(R.string.ID2), null));
            consumer.setMobileNo(sharedPreferences.getString(getString(R.string.saved_mobile_no), null));


            consumer.setHashKey(SigningHelper.getSigningHash(this));

            Gson gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create();

            String json = gson.toJson(consumer);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            ApiService2 apiService = RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class);

            Call<ConsumerDataResponse> reqCall = apiService.getConsumerData(body);

            reqCall.enqueue(new Callback<ConsumerDataResponse>() {

                @Override
                public void onResponse(@NonNull Call<ConsumerDataResponse> call, @NonNull Response<ConsumerDataResponse> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        ConsumerDataResponse consumerDataResponse = response.body();
                        if (consumerDataResponse == null) {
                            showInfoDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                            return;
                        }

                        // A null error code is treated as an empty string so the comparison cannot
                        // throw. Code 001 shows a toast and the logout dialog, and stops before
                        // any views are filled.
                        if ((consumerDataResponse.getErrorCode() == null ? "" : consumerDataResponse.getErrorCode()).equalsIgnoreCase("001")) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
                            showLogoutDialog(getResources().getString(R.string.session_expired), getResources().getString(R.string.alert));
                            return;
                        }

                        // A response without a unique consumer id counts as "not found": the
                        // server's message is shown and the customer panel stays as it was.
                        if (consumerDataResponse.getUniqueConsumerId() == null) {
                            showErrorDialog(consumerDataResponse.getErrorMessage(), getResources().getString(R.string.error));
                            return;
                        }

                        // The customer panel becomes visible only once a lookup succeeds; a later
                        // failed lookup does not hide it again.
                        findViewById(R.id.ll_cus_detl).setVisibility(View.VISIBLE);

                        customerNoText.setText(consumerDataResponse.getConsumerNumber() == null ? "" : consumerDataResponse.getConsumerNumber());
                        customerNameText.setText(consumerDataResponse.getConsumerName() == null ? "" : consumerDataResponse.getConsumerName());
                        customerMobileText.setText(consumerDataResponse.getConsumerPhone1() == null ? "" : consumerDataResponse.getConsumerPhone1());
                        customerAddressText.setText(consumerDataResponse.getConsumerAddress() == null ? "" : consumerDataResponse.getConsumerAddress());


                        // Create a SimpleDateFormat object with the desired format
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        // Both formatters are fixed to Locale.US, so the server's numeric
                        // yyyy-MM-dd dates become dd/MM/yyyy whatever the device language. A value
                        // that fails to parse leaves the field empty.
                        SimpleDateFormat sdfNewFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

                        String formattedDateStr = formatDate(consumerDataResponse.getSurakshaHoseChangeDate(), sdf, sdfNewFormat);

                        lastSurakshaText.setText(formattedDateStr);

                        String formattedDateStrLi = formatDate(consumerDataResponse.getLastInspectionDate(), sdf, sdfNewFormat);

                        lastInspectionText.setText(formattedDateStrLi);


                        // Both branches set the month text 100 ms later on the main thread, so a
                        // picker choice made within that window is overwritten. The server value
                        // is written with month names of the default locale, as updateDateText
                        // does, e.g. "2025-09-30" becomes "September/2025" in English.
                        Handler handler = new Handler(Looper.getMainLooper());
                        if (consumerDataResponse.getSurakshaHoseValidity() != null
                                && !consumerDataResponse.getSurakshaHoseValidity().isEmpty()) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                        // This output pattern has no locale, so it writes month
                                        // names in the default locale. That keeps it parseable by
                                        // the dd/MMMM/yyyy pattern in fetchEkycConsumer after
                                        // "01/" is added in front.
                                        SimpleDateFormat sdfNewFormat = new SimpleDateFormat("MMMM/yyyy");

                                        String formattedDateStr = formatDate(consumerDataResponse.getSurakshaHoseValidity(), sdf, sdfNewFormat);
                                        Log.i("output_string", formattedDateStr);
                                        monthYearText.setText(formattedDateStr);
                                    }
                                }, 100); // Delay for 100 milliseconds
                        } else {
                                // No validity value on the server empties the field, so the submit
                                // button then requires a picker choice first.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        monthYearText.setText("");
                                    }
                                }, 100); // Delay for 100 milliseconds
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
                public void onFailure(@NonNull Call<ConsumerDataResponse> call, @NonNull Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showInfoDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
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
     * Same layout as showInfoDialog and used for the "not found" lookup result. It cannot be
     * cancelled, so only the OK button closes it.
     */
    private void showErrorDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    /**
     * Modal dialog with a single OK button. setCancelable(false) means the back key and outside
     * taps do not close it.
     */
    private void showInfoDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    /**
     * Shown when the lookup reports code 001. It has no dismiss path except OK, which wipes the
     * whole dealer preference file (identity, token and role) and opens the login screen.
     */
    private void showLogoutDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(
                                getString(R.string.preference_file_name), Context.MODE_PRIVATE);

                        // clear() removes every key in this file, not just the token, so the
                        // dealer header and later requests would read nulls until login saves them
                        // again.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.clear();
                        editor.apply();

                        // Only the login screen is started; this activity is not finished here, so
                        // it stays in its own task below.
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        // Started from the application context, so a new task is required
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    /**
     * Unlike the other dialogs this one is cancelable, so back or an outside tap also dismisses
     * it.
     */
    private void showInternetAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                CaptureHose.this);

        // set dialog message
        alertDialogBuilder
                .setMessage(getString(R.string.INTERNET_ALERT))
                .setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle("Alert!");
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        // show it
        alertDialog.show();
    }

    /**
     * Repeats the lookup whenever the screen resumes with a consumer number typed. This includes
     * after recreation, because the EditText restores its text before onResume. performClick runs
     * the same empty, network and length checks as a manual tap, and it refreshes the customer
     * data and the delayed month text.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!consumerNoInput.getText().toString().trim().isEmpty()) {
            getCustDataButton.performClick();
        }
    }

}
