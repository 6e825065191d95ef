/*
 * Runs one gas-safety inspection from lookup to submission. The user enters a consumer number and
 * fetchConsumerData fills the customer card. The user then taps the house declaration and gets a
 * location fix, which reveals the start button. Start sends an OTP to the consumer's phone and
 * locks the button for a two-minute countdown. The user answers the yes/no questions, picks a hose
 * validity month and submits everything with the OTP. State shared across these steps lives in
 * fields that callbacks write and later steps read: houseDone, locationDone, requestInProgress,
 * consumerMobileNo, otpRefNo, latitude, longitude and the answer strings. The calls must run in
 * this order, because submitInspection sends whatever sendOtp stored in otpRefNo.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.android.gms.location.LocationRequest;
import com.google.gson.Gson;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.Consumer;
import com.quateto.gsa2.model.ConsumerDataResponse;
import com.quateto.gsa2.model.SafetyInspectionDataResponse;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.http.ParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Every handler here touches views directly. This works because Retrofit on Android delivers
 * enqueue callbacks on the main thread, the location listeners are bound to the main thread, and
 * the Handlers are created on the main thread.
 */
public class SafetyInspectionActivity extends androidx.appcompat.app.AppCompatActivity{
    private static final int REQUEST_ONE = 1;
    /**
     * Request code passed with the location-settings resolution intent in resolveLocationSettings,
     * so that the result of that system dialog can be told apart when it comes back to the
     * activity.
     */
    private static final int REQUEST_TWO = 2;

    /**
     * With currentYear this sets endYear in createMonthPickerDialog. The picker's upper bound is
     * therefore in the year currentYear + 5.
     */
    private int yearSpan = 5; // Number of years after the current year that the picker allows

    /**
     * Session token read in onCreate from the preference key R.string.ID2 and attached to every
     * request. It is cleared, together with the rest of that preference file, when the server
     * reports an expired session.
     */
    String token;
    Button getCustomerDataButton,submitButton;
    TextView customerNoText,customerNameText,customerMobileText,customerAddressText,houseButton,geoButton;
    TextView otpMessageText,otpTimerText,ekycText,startButton,lastInspectionText;
    ImageView backImage,suvidhaImage;
    LinearLayoutCompat surveyLayout;
    EditText consumerNoEdit,otpEdit;
    /**
     * consumerMobileNo stays "" until a lookup returns a non-empty phone, and the start button
     * refuses to send an OTP while it is "". otpRefNo is filled only by a successful sendOtp and
     * is echoed back by submitInspection. If a preference key is missing, its field holds null.
     */
    String distributorName = "",dealerName,dealerCode,staffName = "",mobileNo = "",debugSuffix,consumerMobileNo = "",otpRefNo = "",staffRef,roleCode;

    /**
     * selectedMonth is zero-based (January is 0), the same as Calendar.MONTH. updateDateLabel uses
     * it directly as an index into the DateFormatSymbols month names, so the two must keep the
     * same base.
     */
    private int currentYear;
    private int selectedYear;
    private int selectedMonth;

    RadioGroup upRightGroup, stoveGroup, crackGroup, hoseChangedGroup, otherFuelGroup, regulatorGroup, consentGroup, informedGroup;
    RadioButton upRightYesRadio, upRightNoRadio, stoveYesRadio,stoveNoRadio, crackYesRadio, crackNoRadio, hoseChangedYesRadio, hoseChangedNoRadio, otherFuelYesRadio, otherFuelNoRadio, regulatorYesRadio, regulatorNoRadio, consentYesRadio, consentNoRadio, informedYesRadio, informedNoRadio;
    AppCompatImageView houseImage,geoImage;
    /**
     * Each answer is "" until its Yes or No radio is tapped, then "Y" or "N". The submit button
     * treats "" as unanswered for seven of these; consentAnswer is not among them.
     */
    String uprightAnswer = "",stoveAnswer = "",crackAnswer = "",hoseChangedAnswer = "",otherFuelAnswer = "",regulatorAnswer = "",consentAnswer = "",informedAnswer = "";

    TextView surakshaValidityText,lastSurakshaText,datePickerText;
    CardView regulatorCard,otherFuelCard,hoseValidityCard,hoseChangeCard,hoseCrackCard,cylinderLevelCard,uprightCard,informedCard,customerCard;
    NestedScrollView scrollView;
    private SettingsClient locationClient;
    /**
     * Boxed Doubles that stay null until a location fix lands. submitInspection converts them with
     * String.valueOf, which would give the text "null" for a missing value.
     */
    Double latitude, longitude;
    /**
     * Boxed Booleans, unboxed wherever they are tested with &&. houseDone and locationDone must
     * both be TRUE to reveal and use the start button. requestInProgress keeps a second tap from
     * sending another OTP while one is pending.
     */
    Boolean houseDone = Boolean.FALSE,locationDone = Boolean.FALSE,requestInProgress = Boolean.FALSE;
    /**
     * 2 * 60 * 1000 = 120000 ms. With a 1000 ms interval, OtpCountDownTimer shows 02:00 and counts
     * down one second per tick.
     */
    private long otpCountdownMillis = 2*60*1000;
    /**
     * Both response fields are replaced with a new empty instance at the start of each matching
     * callback. The handlers read response.body() directly, not these objects.
     */
    ConsumerDataResponse consumerData;
    SafetyInspectionDataResponse inspectionResponse;


    /**
     * Asks the server to send an OTP to the looked-up consumer's phone. It uses consumerMobileNo
     * from the last lookup, the locked consumer number, and the dealer, role, device and session
     * values. On the "000" code it shows the sent-to message and keeps the returned OTP reference
     * for submitInspection. The start button's click handler is the only caller, and it sets
     * requestInProgress right after this returns. Since the callback runs later on the same main
     * thread, the flag is always set before any response is handled.
     */
    private void sendOtp() {
        try {
            // Shown before the request is built. Both onResponse and onFailure dismiss it first,
            // before any other work.
            ProgressDialogHelper.showProgress(this, "Loading...");

            Consumer consumer = new Consumer();
            consumer.setConsumerMobileNo(consumerMobileNo);
            consumer.setConsumerNo(consumerNoEdit.getText().toString());
            consumer.setDealerCode(dealerCode);
            consumer.setRoleCode(roleCode);
            consumer.setSource(getString(R.string.source));
            // The device identifiers and the signing hash are sent with the request;
            // fetchConsumerData and submitInspection send the same fields, so all three calls
            // identify the device the same way.
            consumer.setImei(DeviceInfo.getInstance(this).getDeviceId());
            consumer.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            consumer.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            consumer.setToken(token);
            consumer.setMobileNo(mobileNo);
            consumer.setHashKey(SigningHelper.getSigningHash(this));

            Log.v("##sending Data : ", "##Data : " + consumerNoEdit.getText().toString() + "\n" + debugSuffix);

            // Gson serializes the Consumer bean into JSON. The okhttp body is then created with an
            // explicit UTF-8 JSON media type, so the string is encoded as UTF-8.
            String requestBody = new Gson().toJson(consumer);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),requestBody);
            Retrofit retrofit = RetrofitFactory.getWalletRetrofit(this);
            ApiService2 apiService = retrofit.create(ApiService2.class);
            Call<SafetyInspectionDataResponse> getDashboardData = apiService.OTPforSafetyInspection(body);
            // The call is asynchronous, so this method returns at once and the result is handled
            // only in the callbacks below.
            getDashboardData.enqueue(new Callback<SafetyInspectionDataResponse>() {
                @Override
                public void onResponse(Call<SafetyInspectionDataResponse> call, Response<SafetyInspectionDataResponse> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        inspectionResponse = new SafetyInspectionDataResponse();

                        // Hide the keyboard
                        View view = getCurrentFocus();
                        // The keyboard is hidden only if some view holds focus, because its window
                        // token is needed. With no focused view this step is skipped.
                        if (view != null) {
                            InputMethodManager inputMethodManager = (InputMethodManager)
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }

                        // Retrofit leaves body() null for non-2xx HTTP responses, so server-side
                        // HTTP errors land here. The user sees the generic error dialog, and the
                        // flag is cleared so start can try again after the countdown.
                        if (response.body() == null) {
                            requestInProgress=Boolean.FALSE;
                            showErrorDialog(getResources().getString(R.string.error_occurred),getResources().getString(R.string.alert));
                        } else if (response.body().getErrorCode().equals("000")) {
                            otpMessageText.setVisibility(View.VISIBLE);
                            otpMessageText.setText(getResources().getString(R.string.otp_sent_successfully_to) + " "+consumerMobileNo + "\n "+getResources().getString(R.string.otp_valid_for_one_hour));
                            otpRefNo=response.body().getOTPRefNo();
                            requestInProgress=Boolean.FALSE;

                        } else if(response.body().getErrorCode().equalsIgnoreCase("001")){
                            requestInProgress=Boolean.FALSE;
                            showSessionExpiredDialog(getResources().getString(R.string.session_expired), getResources().getString(R.string.alert));
                        } else {
                            requestInProgress= Boolean.FALSE;
                            if (response.body().getErrorMessage() != null) {
                                requestInProgress= Boolean.FALSE;
                                showErrorDialog(response.body().getErrorMessage(),getResources().getString(R.string.alert));
                            }
                        }
                    } catch (NullPointerException e) {

                        // Exceptions thrown while handling the response are only logged here. The
                        // progress dialog was already dismissed, so the screen just stays as it
                        // is.
                        Log.v("Null pointer Exception:", "## Error : "+ e);
                    } catch (IllegalStateException e) {

                        Log.v("Illegal State Exception:", "## Error : "+ e);
                    } catch (SecurityException e) {

                        Log.v("Security Exception:", "## Error : "+ e);
                    } catch (Exception e) {

                        Log.v("## General Exception", "## Error : "+ e);
                    }
                }

                @Override
                public void onFailure(Call<SafetyInspectionDataResponse> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        requestInProgress= Boolean.FALSE;
                        showErrorDialog(getResources().getString(R.string.error_occurred),getResources().getString(R.string.alert));

                    } catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", "## Error : "+ e);
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", "## Error : "+ e);
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", "## Error : "+ e);
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : "+ e);
                    }
                }
            });
        } catch (NullPointerException e) {

            // These handlers catch exceptions raised while the request is built, before enqueue;
            // nothing is sent in that case and the error is only logged.
            Log.v("Null pointer Exception:", "## Error : "+ e);
        } catch (IllegalStateException e) {

            Log.v("Illegal State Exception:", "## Error : "+ e);
        } catch (SecurityException e) {

            Log.v("Security Exception:", "## Error : "+ e);
        } catch (Exception e) {

            Log.v("## General Exception", "## Error : "+ e);
        }
    }

    /**
     * Called from the geo button when the last known location is null. It checks the device
     * location settings against a high-accuracy request. If they are met, fetchLocation reads the
     * last location again. If not, resolveLocationSettings may show the system dialog that lets
     * the user turn the needed settings on.
     */
    private void startLocationUpdates() {
        LocationRequest locationRequest = LocationRequest.create();
        // High accuracy makes the settings check require the settings needed for precise
        // positioning, so a device with only coarse location enabled fails the check and goes to
        // resolution.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        ArrayList<LocationRequest> locationRequests = new ArrayList<>();
        locationRequests.add(locationRequest);

        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).build();
        // The check runs as an asynchronous task; its listeners live as long as this activity.
        Task<LocationSettingsResponse> task = locationClient.checkLocationSettings(settingsRequest);

        // Location settings are satisfied: fetch the location
        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse settingsResponse) {
                // fetchLocation, unlike the geo button, does nothing when the location is still
                // null, so a second miss ends without a message.
                fetchLocation();
            }
        });

        // Settings not satisfied: try to resolve them
        task.addOnFailureListener(this, exception -> resolveLocationSettings(exception));
    }

    /**
     * Starts a new OtpCountDownTimer for otpCountdownMillis with one tick per second. Each tick
     * keeps the start button disabled and shows mm:ss. For example, 119000 ms left gives 119 s,
     * that is 1 min and 59 s, shown as 01:59. When it finishes, the button is enabled again,
     * relabelled "Resend OTP" and coloured red. Timers are not kept in a field, so each call
     * starts an independent one.
     */
    private void startOtpCountdown() {
        {
            new OtpCountDownTimer(this,otpCountdownMillis, 1000).start();
        }
    }

    /**
     * Builds the month-year picker, opened at the last chosen month and year so that reopening
     * shows the current selection. Its lower bound is 1 January of currentYear - 7 and its upper
     * bound lies in currentYear + yearSpan. The title is the uppercased R.string.suraksha text.
     */
    private MonthYearPickerDialogFragment createMonthPickerDialog() {
        int startYear = currentYear;
        int endYear = currentYear + yearSpan;

        // minimum date
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, including the time of day, so getTimeInMillis gives local
        // midnight of the set date and not that date at the current clock time.
        calendar.clear();
        calendar.set(startYear-7, Calendar.JANUARY, 1);
        long minDate = calendar.getTimeInMillis();

        // maximum date
        calendar.clear();
        // Calendar is lenient by default, so day 31 of September, which has 30 days, resolves to 1
        // October of endYear.
        calendar.set(endYear, Calendar.SEPTEMBER, 31);
        long maxDate = calendar.getTimeInMillis();


        return  MonthYearPickerDialogFragment.newInstance(selectedMonth, selectedYear, minDate, maxDate, getString(R.string.suraksha).toUpperCase(), DisplayStyle.SHORT);
    }

    /**
     * Opens the picker. A chosen month and year are stored and written into datePickerText through
     * updateDateLabel, and that text change triggers the TextWatcher in onCreate that colours the
     * hose-validity card.
     */
    private void showMonthPicker() {
        MonthYearPickerDialogFragment datePicker = createMonthPickerDialog();
        datePicker.setOnDateSetListener(new MonthYearPickerDialog.OnDateSetListener(){

            @Override
            public void onDateSet(int year, int monthOfYear) {
                // The picker's monthOfYear is stored as is and then used by updateDateLabel as an
                // index into the zero-based DateFormatSymbols month names.
                selectedMonth = monthOfYear;
                selectedYear = year;
                updateDateLabel();
            }

        });
        FragmentManager fm = getSupportFragmentManager();
        // Shown with a null tag through the support FragmentManager, so nothing is kept to find or
        // reuse an open picker.
        datePicker.show(fm, null);
    }

    /**
     * Looks up the consumer typed in consumerNoEdit and fills the customer card. The "000" code
     * and the "002"/"003" codes get the same display. After either, the house and location steps
     * are reset, the start button, OTP timer and survey are hidden, and the number field is
     * locked. That makes every later step start over for this consumer and read the same number. A
     * missing phone opens the registration prompt in place of setting consumerMobileNo.
     */
    private void fetchConsumerData() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");

            Consumer consumer = new Consumer();
            // The distributor code sent here is dealerCode, the value stored under
            // saved_customer_code.
            consumer.setDistributorCode(dealerCode);
            consumer.setConsumerNo(consumerNoEdit.getText().toString());
            consumer.setWPId(getString(R.string.WPID));
            consumer.setImei(DeviceInfo.getInstance(this).getDeviceId());
            consumer.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            consumer.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            consumer.setToken(token);
            consumer.setMobileNo(mobileNo);
            consumer.setHashKey(SigningHelper.getSigningHash(this));
            // Read straight from preferences under the same role_code key that onCreate loads into
            // roleCode, so the two paths send the same value unless that preference file has
            // changed since onCreate.
            consumer.setRoleCode(getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE)
                    .getString(getString(R.string.role_code), null));

            Log.v("##sending Data : ", "##Data : " + consumerNoEdit.getText().toString() + "\n" + debugSuffix);

            String requestBody = new Gson().toJson(consumer);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),requestBody);
            Retrofit retrofit = RetrofitFactory.getWalletRetrofit(this);
            ApiService2 apiService = retrofit.create(ApiService2.class);
            Call<ConsumerDataResponse> getDashboardData = apiService.GetConsumerDataPendingSafetyCheck(body);
            getDashboardData.enqueue(new Callback<ConsumerDataResponse>() {
                @Override
                public void onResponse(Call<ConsumerDataResponse> call, Response<ConsumerDataResponse> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        consumerData = new ConsumerDataResponse();

                        // Hide the keyboard
                        View view = getCurrentFocus();
                        if (view != null) {
                            InputMethodManager inputMethodManager = (InputMethodManager)
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }

                        // Unlike sendOtp, this does not check for a null body. A null body throws
                        // NullPointerException here, which the catch below only logs, so the card
                        // is not updated.
                        if (response.body().getErrorCode().equals("000")) {
                            customerCard.setVisibility(View.VISIBLE);
                            // Null fields are shown as empty strings, so a field the server leaves
                            // out clears any text left from an earlier lookup.
                            customerNoText.setText(response.body().getConsumerNumber() == null ? "" : response.body().getConsumerNumber());
                            customerNameText.setText(response.body().getConsumerName() == null ? "" : response.body().getConsumerName());
                            customerMobileText.setText(response.body().getConsumerPhone1() == null ? "" : response.body().getConsumerPhone1());
                            customerAddressText.setText(response.body().getConsumerAddress() == null ? "" : response.body().getConsumerAddress());

                            ekycText.setText(response.body().getEKYCInfo() == null ? "" : response.body().getEKYCInfo());

                            // Only the exact text "NOT DONE" turns the eKYC value red. Any other
                            // value, null included, uses the item_profile_dark colour.
                            if(response.body().getEKYCInfo()!=null && response.body().getEKYCInfo().equals("NOT DONE"))
                                ekycText.setTextColor(androidx.core.content.ContextCompat.getColor(SafetyInspectionActivity.this, R.color.iconTintRed));
                            else
                                ekycText.setTextColor(androidx.core.content.ContextCompat.getColor(SafetyInspectionActivity.this, R.color.item_profile_dark));

                            // Locale.US is given for these numeric patterns, so parsing and output
                            // use ASCII digits whatever the device locale.
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

                            // Converts yyyy-MM-dd into dd/MM/yyyy. When reformatDate returns null
                            // on a parse failure, the TextView shows empty text.
                            String formattedDate = reformatDate(response.body().getSurakshaHoseChangeDate(), inputFormat, outputFormat);
                            lastSurakshaText.setText(formattedDate);

                            formattedDate = reformatDate(response.body().getLastInspectionDate(), inputFormat, outputFormat);
                            lastInspectionText.setText(formattedDate);

                            // The validity label is written 100 ms later on the main looper.
                            // Writing datePickerText then fires the TextWatcher, which re-colours
                            // the hose-validity card, and it replaces the current-month label set
                            // in onCreate.
                            Handler handler1 = new Handler(Looper.getMainLooper());
                            if (response.body().getSurakshaHoseValidity() != null && !response.body().getSurakshaHoseValidity().isEmpty()){
                                handler1.postDelayed(new Runnable() {
                                    public void run() {
                                        SimpleDateFormat inputFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                        // Month names here are those of the default locale, as
                                        // the picker writes and the validity parse reads them.
                                        SimpleDateFormat outputFormat1 = new SimpleDateFormat("MMMM/yyyy");

                                        // Produces "<month name>/<year>", the same form
                                        // updateDateLabel writes. The TextWatcher and
                                        // submitInspection can parse it back once "01/" is put in
                                        // front.
                                        String formattedDate= reformatDate(response.body().getSurakshaHoseValidity(), inputFormat1, outputFormat1);
                                        Log.i("output_string", formattedDate);
                                        datePickerText.setText(formattedDate);
                                        surakshaValidityText.setText(formattedDate);
                                    }
                                }, 100);
                            }
                            else {
                                // With no validity from the server, both labels are emptied. The
                                // TextWatcher skips empty text, and the submit button then refuses
                                // with the select-validity toast until a month is picked.
                                surakshaValidityText.setText("");
                                handler1.postDelayed(new Runnable() {
                                    public void run() {
                                        datePickerText.setText("");
                                    }
                                }, 100);

                            }

                            // Only a non-empty phone is stored. If it is missing, consumerMobileNo
                            // keeps its earlier value ("" on a first lookup) and the user is sent
                            // toward mobile registration.
                            if(response.body().getConsumerPhone1()!=null && !response.body().getConsumerPhone1().equals("")){
                                consumerMobileNo=response.body().getConsumerPhone1();
                            }
                            else {
                                showRegistrationDialog(getResources().getString(R.string.register_mobile_no_to_enable_inspection),getResources().getString(R.string.alert));
                            }

                            // Clearing both flags and hiding both ticks means the house
                            // declaration and a new location fix are needed again after every
                            // lookup, before start reappears.
                            houseDone = Boolean.FALSE;
                            houseImage.setVisibility(View.GONE);
                            geoImage.setVisibility(View.GONE);
                            locationDone = Boolean.FALSE;
                            startButton.setVisibility(View.GONE);
                            otpTimerText.setVisibility(View.GONE);
                            surveyLayout.setVisibility(View.GONE);
                            // Locking the field makes the number that sendOtp and submitInspection
                            // read from consumerNoEdit the one just looked up.
                            consumerNoEdit.setEnabled(false);
                            consumerNoEdit.setFocusable(false);

                        } else if(response.body().getErrorCode().equalsIgnoreCase("001")){
                            showSessionExpiredDialog(getResources().getString(R.string.session_expired), getResources().getString(R.string.alert));
                        } else if(response.body().getErrorCode().equalsIgnoreCase("002") || response.body().getErrorCode().equalsIgnoreCase("003")){
                            customerCard.setVisibility(View.VISIBLE);
                            customerNoText.setText(response.body().getConsumerNumber() == null ? "" : response.body().getConsumerNumber());
                            customerNameText.setText(response.body().getConsumerName() == null ? "" : response.body().getConsumerName());
                            customerMobileText.setText(response.body().getConsumerPhone1() == null ? "" : response.body().getConsumerPhone1());
                            customerAddressText.setText(response.body().getConsumerAddress() == null ? "" : response.body().getConsumerAddress());

                            ekycText.setText(response.body().getEKYCInfo() == null ? "" : response.body().getEKYCInfo());
                            if(response.body().getEKYCInfo()!=null && response.body().getEKYCInfo().equals("NOT DONE"))
                                ekycText.setTextColor(androidx.core.content.ContextCompat.getColor(SafetyInspectionActivity.this, R.color.iconTintRed));
                            else
                                ekycText.setTextColor(androidx.core.content.ContextCompat.getColor(SafetyInspectionActivity.this, R.color.item_profile_dark));

                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

                            String formattedDate = reformatDate(response.body().getSurakshaHoseChangeDate(), inputFormat, outputFormat);
                            lastSurakshaText.setText(formattedDate);

                            formattedDate = reformatDate(response.body().getLastInspectionDate(), inputFormat, outputFormat);
                            lastInspectionText.setText(formattedDate);

                            Handler handler = new Handler(Looper.getMainLooper());
                            if (response.body().getSurakshaHoseValidity() != null && !response.body().getSurakshaHoseValidity().isEmpty()){
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        SimpleDateFormat inputFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                        SimpleDateFormat outputFormat1 = new SimpleDateFormat("MMMM/yyyy");

                                        String formattedDate = reformatDate(response.body().getSurakshaHoseValidity(), inputFormat1, outputFormat1);
                                        Log.i("output_string", formattedDate);
                                        datePickerText.setText(formattedDate);
                                        surakshaValidityText.setText(formattedDate);
                                    }
                                }, 100);
                            }
                            else{
                                surakshaValidityText.setText("");
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        datePickerText.setText("");
                                    }
                                }, 100);
                            }

                            if(response.body().getConsumerPhone1()!=null && !response.body().getConsumerPhone1().equals("")){
                                consumerMobileNo=response.body().getConsumerPhone1();
                            }
                            else {
                                showRegistrationDialog(getResources().getString(R.string.register_mobile_no_to_enable_inspection),getResources().getString(R.string.alert));
                            }

                            // A second dismiss; the progress dialog was already dismissed at the
                            // top of onResponse.
                            ProgressDialogHelper.dismissProgress();

                            houseDone = Boolean.FALSE;
                            houseImage.setVisibility(View.GONE);
                            geoImage.setVisibility(View.GONE);
                            locationDone = Boolean.FALSE;
                            startButton.setVisibility(View.GONE);
                            otpTimerText.setVisibility(View.GONE);
                            surveyLayout.setVisibility(View.GONE);
                            consumerNoEdit.setEnabled(false);
                            consumerNoEdit.setFocusable(false);
                        }
                        else {
                            // Any other code shows the server's message only when it is non-null;
                            // otherwise the screen stays unchanged without a message.
                            if (response.body().getErrorMessage() != null) {
                                showErrorDialog(response.body().getErrorMessage(),getResources().getString(R.string.alert));
                            }
                        }
                    } catch (NullPointerException e) {

                        Log.v("Null pointer Exception:", "## Error : "+ e);
                    } catch (IllegalStateException e) {

                        Log.v("Illegal State Exception:", "## Error : "+ e);
                    } catch (SecurityException e) {

                        Log.v("Security Exception:", "## Error : "+ e);
                    } catch (Exception e) {

                        Log.v("## General Exception", "## Error : "+ e);
                    }
                }

                @Override
                public void onFailure(Call<ConsumerDataResponse> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showErrorDialog(getResources().getString(R.string.error_occurred),getResources().getString(R.string.alert));

                    } catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", "## Error : "+ e);
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", "## Error : "+ e);
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", "## Error : "+ e);
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : "+ e);
                    }
                }
            });
        } catch (NullPointerException e) {

            Log.v("Null pointer Exception:", "## Error : "+ e);
        } catch (IllegalStateException e) {

            Log.v("Illegal State Exception:", "## Error : "+ e);
        } catch (SecurityException e) {

            Log.v("Security Exception:", "## Error : "+ e);
        } catch (Exception e) {

            Log.v("## General Exception", "## Error : "+ e);
        }
    }
    /**
     * Reads the last known location once the settings check in startLocationUpdates succeeds. A
     * non-null fix records the coordinates 500 ms later, shows the geo tick and sets locationDone.
     * If the house declaration is also done, start is revealed. A null fix does nothing, and
     * without the permission only a toast is shown; the permission is checked but never requested
     * here.
     */
    @SuppressLint("MissingPermission")
    private void fetchLocation() {
        // The string literal is the fine-location permission name. It is checked each time,
        // because permission can be revoked while the activity lives.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            Task<Location> locationTask = LocationServices.getFusedLocationProviderClient(this).getLastLocation();

            OnSuccessListener<Location> successListener = new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(final Location location) {
                    // Our location request was successful, use the returned
                    // location to update our UI.
                    // Wait briefly before updating the UI
                    if (location != null) {
                        // The no-argument Handler binds to the current thread's looper. The
                        // success listener runs on the main-thread executor, so the runnable also
                        // runs on the main thread, after the 500 ms delay.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();

                                geoImage.setVisibility(View.VISIBLE);
                                locationDone = Boolean.TRUE;
                                // The same two-flag check appears in the house button handler, so
                                // start is revealed whichever of the two steps the user finishes
                                // last.
                                if (houseDone && locationDone) {
                                    startButton.setVisibility(View.VISIBLE);
                                    // A view that is focusable in touch mode takes focus on its
                                    // first tap rather than firing its click; turning that off
                                    // makes the first tap on start act at once.
                                    startButton.setFocusableInTouchMode(false);
                                }
                            }
                        }, 500);
                    }
                }
            };
            // Bound to the main-thread executor so the listener may touch views.
            locationTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);

            // Registered without an executor, so under the Tasks library defaults it also runs on
            // the main thread.
            locationTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    Log.v("Exception:", "## Error : " + exception);
                    // The exception message is appended directly after the resource text. The geo
                    // button's handler puts a space between the two.
                    Toast.makeText(SafetyInspectionActivity.this, getResources().getString(R.string.failed_to_get_location)+ exception.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(SafetyInspectionActivity.this, getResources().getString(R.string.location_permission_is_required), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For a ResolvableApiException, the PendingIntent taken from it is launched with REQUEST_TWO. A null
     * intent or a SendIntentException ends silently, with no dialog and no message. Any other
     * exception type shows a toast.
     */
    private void resolveLocationSettings(Exception e) {
        if (e instanceof ResolvableApiException) {
            try {
                // Show the user a dialog to resolve the location settings issue
                ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                // A resolvable failure carries the PendingIntent of the system dialog that can
                // change the location settings.
                PendingIntent pendingIntent = resolvableApiException.getResolution();

                if (pendingIntent != null) {
                    java.util.Objects.requireNonNull(pendingIntent);
                    // The dialog starts with REQUEST_TWO as its request code, and the user's
                    // choice comes back to this activity under that code.
                    startIntentSenderForResult(pendingIntent.getIntentSender(),
                            REQUEST_TWO /* request code */, null, 0, 0, 0);
                }

            } catch (IntentSender.SendIntentException sendEx) {
                // Ignore the error
            }
        } else {
            // The toast is the only response to a failure that cannot be resolved; the location is
            // not fetched.
            Toast.makeText(SafetyInspectionActivity.this, getResources().getString(R.string.location_settings_are_inadequate), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wired to the toolbar's navigation icon. onBackPressed goes through the
     * OnBackPressedDispatcher to the callback added at the end of onCreate, which opens
     * BottomNavigationActivity and finishes this activity.
     */
    void onBackButtonClicked(View v) {
        onBackPressed();
    }

    /**
     * Parses inputDate with inputFormat and re-renders it with outputFormat. A parse failure is
     * logged and returns null. A null inputDate makes parse throw NullPointerException, which is
     * not caught here and reaches the caller. SimpleDateFormat is lenient by default, so
     * out-of-range fields roll over instead of failing; a month field of 13, for example, becomes
     * January of the next year.
     */
    @Nullable
    public static String reformatDate(String inputDate, SimpleDateFormat inputFormat, SimpleDateFormat outputFormat) {
        String formattedDate = null;
        try {
            Date date = inputFormat.parse(inputDate);
            formattedDate = outputFormat.format(date);
        } catch (ParseException | java.text.ParseException e) {
            Log.v("## Parse Exception", "## Error : " + e);
        }
        return formattedDate;
    }

    /**
     * Shows a message the user cannot cancel with back or an outside tap, with one OK button that
     * only closes it. The title and icon are set on the created dialog, not on the builder.
     */
    private void showErrorDialog(String message,String title) {
        AlertDialog.Builder alertdialog=new AlertDialog.Builder(this);
        alertdialog.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert=alertdialog.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Same dialog shape, but OK also finishes the activity. finish() does not go through the back
     * callback, so BottomNavigationActivity is not started and the user returns to whatever screen
     * is beneath.
     */
    private void showSuccessDialog(String message,String title) {
        AlertDialog.Builder alertdialog=new AlertDialog.Builder(this);
        alertdialog.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                });
        AlertDialog alert=alertdialog.create();
        alert.setTitle(title);
        alert.setIcon(R.drawable.success);
        alert.show();
    }

    /**
     * The session-expired path. OK wipes the whole preference file holding the token, dealer and
     * role values, opens LoginActivity and finishes this activity.
     */
    private void showSessionExpiredDialog(String message,String title) {

        AlertDialog.Builder alertdialog=new AlertDialog.Builder(SafetyInspectionActivity.this);
        alertdialog.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name),Context.MODE_PRIVATE).edit();
                        editor.clear();
                        // commit writes synchronously, so the cleared values are on disk before
                        // LoginActivity starts.
                        editor.commit();
                        Intent loginIntent=new Intent(getApplicationContext(), LoginActivity.class);
                        // Started from the application context, so a new task is required
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(loginIntent);
                        finish();
                    }
                });
        AlertDialog alert=alertdialog.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * OK opens MobileRegistrationActivity on top of this one without finishing it. Coming back
     * returns here with the number field still locked and consumerMobileNo unchanged.
     */
    private void showRegistrationDialog(String message,String title) {

        AlertDialog.Builder alertdialog=new AlertDialog.Builder(this);
        alertdialog.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent mobileRegistrationIntent=new Intent(SafetyInspectionActivity.this, MobileRegistrationActivity.class);
                        startActivity(mobileRegistrationIntent);
                    }
                });
        AlertDialog alert=alertdialog.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }
    /**
     * Sends the full inspection: the seven answers, the hose validity as dd/MM/yyyy, the
     * coordinates, the typed OTP and otpRefNo from sendOtp, along with the same device and session
     * fields as the other calls. The validity label "<month name>/<year>" gets "01/" in front and
     * is parsed in the default locale, so it maps to the first day of that month.
     */
    private void submitInspection() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");

            Consumer consumer = new Consumer();

            Date d = null;
            // For example, a label of "<month name>/<year>" becomes "01/<month name>/<year>",
            // which is what the dd/MMMM/yyyy pattern below expects.
            String selectedValidityDate = "01/" + datePickerText.getText().toString();

            DateFormat f = new SimpleDateFormat("dd/MMMM/yyyy");
            try {
                d = f.parse(selectedValidityDate);
            } catch (java.text.ParseException e) {
                Log.v("Exception:", "## Error : "+ e);
            } catch (NullPointerException e) {
                Log.v("Null pointer Exception:", "## Error : "+ e);
            } catch (IllegalStateException e) {
                Log.v("Illegal State Exception:", "## Error : "+ e);
            } catch (SecurityException e) {
                Log.v("Security Exception:", "## Error : "+ e);
            } catch (Exception e) {
                Log.v("## General Exception", "## Error : "+ e);
            }
            // d must be non-null here. If the label failed to parse, format throws, the outer
            // catch only logs it, and no request is sent.
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = outputFormat.format(d);

            consumer.setConsumerNo(consumerNoEdit.getText().toString());
            consumer.setDealerCode(dealerCode);
            consumer.setRoleCode(roleCode);
            consumer.setImei(DeviceInfo.getInstance(this).getDeviceId());
            consumer.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            consumer.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            consumer.setToken(token);
            consumer.setMobileNo(mobileNo);
            consumer.setHashKey(SigningHelper.getSigningHash(this));
            consumer.setSource(getString(R.string.source));
            consumer.setIsCylInUpRightPosition(uprightAnswer);
            consumer.setIsStoveAboveDesiredLevelOfCyl(stoveAnswer);
            consumer.setIsHoseWithAnyCracks(crackAnswer);
            consumer.setIsHoseChanged(hoseChangedAnswer);
            consumer.setHoseValidityDate(formattedDate);
            consumer.setIsCustHavingAnyOtherFlame(otherFuelAnswer);
            consumer.setIsRegulatorIsOfConcernedOMC(regulatorAnswer);
            consumer.setIsCustInformed1906(informedAnswer);
            // String.valueOf gives the decimal text of each coordinate.
            consumer.setLatitude(String.valueOf(latitude));
            consumer.setLongitude(String.valueOf(longitude));
            consumer.setOTP(otpEdit.getText().toString());
            consumer.setOTPRefNo(otpRefNo);

            Log.v("##sending Data : ", "##Data : " + consumer.toString() + consumerNoEdit.getText().toString() + "\n" + debugSuffix);
            String requestBody = new Gson().toJson(consumer);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),requestBody);
            Retrofit retrofit = RetrofitFactory.getWalletRetrofit(this);
            ApiService2 apiService = retrofit.create(ApiService2.class);
            // Posted to the submit endpoint. The response codes are handled in the same pattern as
            // the other two calls.
            Call<SafetyInspectionDataResponse> getDashboardData = apiService.SubmitSafetyInspection(body);
            getDashboardData.enqueue(new Callback<SafetyInspectionDataResponse>() {
                @Override
                public void onResponse(Call<SafetyInspectionDataResponse> call, Response<SafetyInspectionDataResponse> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        inspectionResponse = new SafetyInspectionDataResponse();

                        // Hide the keyboard
                        View view = getCurrentFocus();
                        if (view != null) {
                            InputMethodManager inputMethodManager = (InputMethodManager)
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }

                        // The "000" code shows the server message plus the returned inspection
                        // reference number, and that dialog's OK closes the activity.
                        if (response.body().getErrorCode().equals("000")) {
                            requestInProgress= Boolean.FALSE;
                            showSuccessDialog(response.body().getErrorMessage() + "\nInspection Reference No: "+response.body().getInspectionRefNo(),"Success Alert");
                        } else if(response.body().getErrorCode().equalsIgnoreCase("001")){
                            requestInProgress=Boolean.FALSE;
                            showSessionExpiredDialog(getResources().getString(R.string.session_expired), getResources().getString(R.string.alert));
                        } else if(response.body().getErrorCode().equalsIgnoreCase("002") ||response.body().getErrorCode().equalsIgnoreCase("003") ){
                            requestInProgress=Boolean.FALSE;
                            showErrorDialog(response.body().getErrorMessage(), getResources().getString(R.string.alert));
                        }
                        else {
                            // Any other code shows the server message only when it is non-null.
                            requestInProgress= Boolean.FALSE;
                            if (response.body().getErrorMessage() != null) {
                                requestInProgress= Boolean.FALSE;
                                showErrorDialog(response.body().getErrorMessage(),getResources().getString(R.string.alert));
                            }
                        }
                    } catch (NullPointerException e) {

                        Log.v("Null pointer Exception:", "## Error : "+ e);
                    } catch (IllegalStateException e) {

                        Log.v("Illegal State Exception:", "## Error : "+ e);
                    } catch (SecurityException e) {

                        Log.v("Security Exception:", "## Error : "+ e);
                    } catch (Exception e) {

                        Log.v("## General Exception", "## Error : "+ e);
                    }
                }

                @Override
                public void onFailure(Call<SafetyInspectionDataResponse> call, Throwable t) {
                    try {
                        // Network-level failures show the generic error. The form keeps its
                        // answers, so submitting again resends the same data.
                        ProgressDialogHelper.dismissProgress();
                        showErrorDialog(getResources().getString(R.string.error_occurred),getResources().getString(R.string.alert));

                    } catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", "## Error : "+ e);
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", "## Error : "+ e);
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", "## Error : "+ e);
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : "+ e);
                    }
                }
            });
        } catch (NullPointerException e) {

            Log.v("Null pointer Exception:", "## Error : "+ e);
        } catch (IllegalStateException e) {

            Log.v("Illegal State Exception:", "## Error : "+ e);
        } catch (SecurityException e) {

            Log.v("Security Exception:", "## Error : "+ e);
        } catch (Exception e) {

            Log.v("## General Exception", "## Error : "+ e);
        }
    }

    /**
     * Writes "<month name>/<year>", taking the month name from the default locale's
     * DateFormatSymbols at index selectedMonth, which runs from 0 to 11. The %s on the boxed year
     * gives plain digits with no grouping, so the text matches the MMMM/yyyy form that the
     * TextWatcher and submitInspection parse.
     */
    private void updateDateLabel() {
        java.text.DateFormatSymbols dfs = new java.text.DateFormatSymbols();
        String[] months = dfs.getMonths();
        datePickerText.setText(String.format("%s/%s", months[selectedMonth], selectedYear));
    }
    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The saved language, "en" by default, is applied before super.onCreate and
        // setContentView, so the layout and every string resource load in that language.
        String language = getSharedPreferences("AppPreferences", MODE_PRIVATE)
                .getString("language", "en");
        LocaleHelper.setLocale(this, language);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_inspection);

        // With true, content is laid out inside the system bars and not drawn behind them.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);


        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.safety_check));
            // The back-arrow drawable is tinted white before it becomes the up indicator.
            Drawable upArrow = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (upArrow != null) {
                upArrow.setTint(androidx.core.content.ContextCompat.getColor(this,android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation icon goes to onBackButtonClicked, and from there to the back callback
        // registered at the end of this method.
        toolbar.setNavigationOnClickListener(this::onBackButtonClicked);

        consumerNoEdit = findViewById(R.id.etConsumerNo);
        otpEdit = findViewById(R.id.etOTPNo);
        customerCard =findViewById(R.id.customOption);
        surveyLayout =findViewById(R.id.ll_servey_view);
        scrollView =findViewById(R.id.scroll);

        backImage = findViewById(R.id.iv_back);
        suvidhaImage = findViewById(R.id.iv_suvidha);

        customerNoText = findViewById(R.id.tvCustNo);
        customerNameText = findViewById(R.id.tvCustName);
        customerMobileText = findViewById(R.id.tvCustMobNum);
        customerAddressText = findViewById(R.id.tvCustAddr);
        houseButton = findViewById(R.id.btn_house);
        geoButton = findViewById(R.id.btn_geo);
        otpMessageText = findViewById(R.id.tv_OtpMessage);
        otpTimerText = findViewById(R.id.tv_OtpTimer);
        ekycText = findViewById(R.id.tvCustEkyc);

        getCustomerDataButton=findViewById(R.id.btnGetCustData);
        submitButton=findViewById(R.id.btnSubmitData);
        startButton = findViewById(R.id.btnStart);

        houseImage = findViewById(R.id.iv_house);
        geoImage = findViewById(R.id.iv_geo);

        lastSurakshaText = findViewById(R.id.tvlastsuraksha);
        lastInspectionText = findViewById(R.id.tvlastmi);
        surakshaValidityText = findViewById(R.id.tv_date);
        datePickerText = findViewById(R.id.et_datePicker);

        regulatorCard= findViewById(R.id.cv_regulator);
        otherFuelCard= findViewById(R.id.cv_other_fuel);
        hoseValidityCard= findViewById(R.id.cv_hose_validity);
        hoseChangeCard= findViewById(R.id.cv_change_hose);
        hoseCrackCard= findViewById(R.id.cv_crack_hose);
        cylinderLevelCard= findViewById(R.id.cv_level_of_cylinder);
        uprightCard= findViewById(R.id.cv_upRight);
        informedCard= findViewById(R.id.cv_informed);

        upRightGroup = findViewById(R.id.groupradio1);
        stoveGroup = findViewById(R.id.groupradio2);
        crackGroup = findViewById(R.id.groupradio3);
        hoseChangedGroup = findViewById(R.id.groupradio4);
        otherFuelGroup = findViewById(R.id.groupradio6);
        regulatorGroup = findViewById(R.id.groupradio7);
        consentGroup = findViewById(R.id.groupradio8);
        informedGroup = findViewById(R.id.groupradio9);

        upRightYesRadio = findViewById(R.id.radio_id_yes1);
        upRightNoRadio = findViewById(R.id.radio_id_no1);

        stoveYesRadio = findViewById(R.id.radia_id_yes2);
        stoveNoRadio = findViewById(R.id.radia_id_no2);

        crackYesRadio = findViewById(R.id.radia_id_yes3);
        crackNoRadio = findViewById(R.id.radia_id_no3);

        hoseChangedYesRadio = findViewById(R.id.radia_id_yes4);
        hoseChangedNoRadio = findViewById(R.id.radia_id_no4);

        otherFuelYesRadio = findViewById(R.id.radia_id_yes6);
        otherFuelNoRadio = findViewById(R.id.radia_id_no6);

        regulatorYesRadio = findViewById(R.id.radia_id_yes7);
        regulatorNoRadio = findViewById(R.id.radia_id_no7);

        consentYesRadio = findViewById(R.id.radia_id_yes8);
        consentNoRadio = findViewById(R.id.radia_id_no8);

        informedYesRadio = findViewById(R.id.radia_id_yes9);
        informedNoRadio = findViewById(R.id.radia_id_no9);

        // Any key missing from preferences yields null, and string concatenation below then shows
        // the text "null" in the outlet details.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        distributorName = sharedPreferences.getString(getString(R.string.saved_customer_distname), null);
        dealerName = sharedPreferences.getString(getString(R.string.saved_customer_name), null);
        dealerCode = sharedPreferences.getString(getString(R.string.saved_customer_code), null);
        staffName = sharedPreferences.getString(getString(R.string.saved_staffname), null);
        mobileNo = sharedPreferences.getString(getString(R.string.saved_mobile_no), null);
        staffRef = sharedPreferences.getString(getString(R.string.staff_ref), null);
        roleCode = sharedPreferences.getString(getString(R.string.role_code), null);
        token = sharedPreferences.getString(getString(R.string.ID2), null);

        TextView outletDetails = findViewById(R.id.tvDealerDetails);
        // Two lines: dealer name with its code in brackets, then staff name with the mobile number
        // in brackets.
        String distDetails= dealerName + " (" + dealerCode + ") \n" + staffName + " (" + mobileNo + ")" ;
        outletDetails.setText(distDetails);

        // When opened from the safety list, the consumer number is filled in and the lookup button
        // is clicked 500 ms later. The posted click runs after onCreate returns, by which time the
        // button's listener below is set, and it goes through the same validation as a real tap.
        if(getIntent().getStringExtra("cameFrom")!=null && getIntent().getStringExtra("cameFrom").equalsIgnoreCase("safetyList")){
            consumerNoEdit.setText(getIntent().getStringExtra("consumerNo"));
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCustomerDataButton.performClick();
                    getCustomerDataButton.invalidate();
                }
            }, 500);
        }
        // Settings client used by startLocationUpdates to check the device location settings.
        locationClient = LocationServices.getSettingsClient(this);


        // Initialize the radio group
        upRightGroup.clearCheck();
        stoveGroup.clearCheck();
        crackGroup.clearCheck();
        hoseChangedGroup.clearCheck();
        otherFuelGroup.clearCheck();
        regulatorGroup.clearCheck();
        consentGroup.clearCheck();
        informedGroup.clearCheck();

        // Validates the typed number before any lookup. An empty field gets one toast. More than
        // six characters gets the six-digit toast; for example, "1234567" is rejected, while
        // anything from one to six characters is accepted.
        getCustomerDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String enteredNo= consumerNoEdit.getText().toString();
                if(enteredNo.isEmpty()){
                    Toast.makeText(SafetyInspectionActivity.this, "Enter Consumer No.", Toast.LENGTH_SHORT).show();
                } else if (enteredNo.length()>6) {
                    Toast.makeText(SafetyInspectionActivity.this, getResources().getString(R.string.enter_six_digit_consumer_number), Toast.LENGTH_SHORT).show();
                }

                else {
                    // Resets the start label, which the countdown may have changed to "Resend OTP"
                    // during an earlier consumer's flow.
                    startButton.setText(getResources().getString(R.string.start_generate_otp));
                    fetchConsumerData();
                }
            }
        });

        // The house declaration is a one-way tap. It sets houseDone and shows the tick, and can
        // only be cleared by a new lookup.
        houseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                houseDone =Boolean.TRUE;
                houseImage.setVisibility(View.VISIBLE);
                if(houseDone && locationDone){
                    startButton.setVisibility(View.VISIBLE);
                    startButton.setFocusableInTouchMode(false);
                }
            }
        });

        // Gets a location fix for the geo step. A non-null last location is used after 500 ms, as
        // in fetchLocation. A null one shows a toast and falls back to startLocationUpdates, which
        // checks the settings and then calls fetchLocation.
        geoButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(SafetyInspectionActivity.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    Task<Location> locationTask = LocationServices.getFusedLocationProviderClient(SafetyInspectionActivity.this).getLastLocation();

                    // If no location is available, trigger a location update manually
                    OnSuccessListener<Location> successListener = new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(final Location location) {

                            if (location != null) {
                                // Wait briefly before updating the UI
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        latitude = location.getLatitude();
                                        longitude = location.getLongitude();

                                        geoImage.setVisibility(View.VISIBLE);
                                        locationDone = Boolean.TRUE;
                                        if (houseDone && locationDone) {
                                            startButton.setVisibility(View.VISIBLE);
                                            startButton.setFocusableInTouchMode(false);
                                        }
                                    }
                                }, 500);
                            } else {
                                Toast.makeText(SafetyInspectionActivity.this, getResources().getString(R.string.unable_to_retrieve_location), Toast.LENGTH_SHORT).show();
                                // If we still can't get the location, start location updates
                                startLocationUpdates();
                            }
                        }
                    };
                    locationTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);

                    locationTask.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exception) {
                            Log.v("Exception:", "## Error : " + exception);
                            Toast.makeText(SafetyInspectionActivity.this, getResources().getString(R.string.failed_to_get_location) + " " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Handle the case where permission is not granted
                    Toast.makeText(SafetyInspectionActivity.this, getResources().getString(R.string.location_permission_is_required), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Tapping the validity label opens the month-year picker.
        datePickerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                showMonthPicker();
            }
        });

        // initial calender instance
        Calendar calendar = Calendar.getInstance();
        // The selection starts at today's month and year, and the label is written before the
        // TextWatcher is attached below. This first label therefore does not colour the validity
        // card, and a later lookup response may replace it.
        currentYear = calendar.get(Calendar.YEAR);
        selectedYear = currentYear;
        selectedMonth = calendar.get(Calendar.MONTH);
        updateDateLabel();

        // Starts the OTP step. Both the house and geo steps must be done, and the looked-up
        // consumer must have a phone. The survey is shown on every valid tap. An OTP is sent only
        // when no request is pending, and then the button is greyed and the countdown starts.
        // Without a phone, the survey is hidden again.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (houseDone && locationDone) {
                    if(!consumerMobileNo.equals("") ){
                        surveyLayout.setVisibility(View.VISIBLE);
                        if(!requestInProgress ) {
                            sendOtp();
                            requestInProgress=Boolean.TRUE;
                            // Disabled at once here. The countdown's onTick disables it again
                            // every second and only onFinish enables it, so it stays locked for
                            // the full 120 s even when the response arrives sooner.
                            startButton.setEnabled(false);
                            startButton.setBackgroundColor(getResources().getColor(R.color.colorGray));
                            startOtpCountdown();
                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(1600,1600);
                            }
                        }, 500);
                    } else {
                        // Without a consumer phone the survey stays hidden, so no answers can be
                        // given or submitted.
                        surveyLayout.setVisibility(View.GONE);
                    }

                } else {
                    // Shown when either the house or the geo step is missing.
                    Toast.makeText(SafetyInspectionActivity.this, getResources().getString(R.string.please_accept_declarations), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Checks in a fixed order, each with its own toast: first all seven tracked answers
        // (consent is not one of them), then a non-empty validity label, then an OTP that is not
        // blank after trimming. Only when all pass does submitInspection run.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (uprightAnswer.equals("") || stoveAnswer.equals("") ||
                        crackAnswer.equals("") || hoseChangedAnswer.equals("") ||
                        otherFuelAnswer.equals("") || regulatorAnswer.equals("") || informedAnswer.equals("")) {
                    Toast.makeText(SafetyInspectionActivity.this, getResources().getString(R.string.provide_feedback_for_all_the_points), Toast.LENGTH_SHORT).show();
                }
                else if(datePickerText.getText().toString().equals("")){
                    Toast.makeText(SafetyInspectionActivity.this, getResources().getString(R.string.select_hose_validity_date), Toast.LENGTH_SHORT).show();

                }
                else if (otpEdit.getText().toString().trim().equals("")){
                    Toast.makeText(SafetyInspectionActivity.this, getResources().getString(R.string.enter_OTP_received_at_consumers_registered_mobile), Toast.LENGTH_SHORT).show();
                }
                else
                    submitInspection();
            }

        });

        upRightYesRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Each Yes/No radio stores "Y" or "N" and colours its question card. The last tap
                // wins, so changing an answer re-colours the card.
                uprightAnswer="Y";
                uprightCard.setCardBackgroundColor(getResources().getColor(R.color.lightGreen));
            }
        });
        upRightNoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                uprightAnswer="N";
                uprightCard.setCardBackgroundColor(getResources().getColor(R.color.lightRed));
            }
        });

        stoveYesRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                stoveAnswer="Y";
                cylinderLevelCard.setCardBackgroundColor(getResources().getColor(R.color.lightGreen));
            }
        });
        stoveNoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                stoveAnswer="N";
                cylinderLevelCard.setCardBackgroundColor(getResources().getColor(R.color.lightRed));
            }
        });

        crackYesRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // For the crack question, Yes colours the card red and No green, the reverse of
                // most other questions.
                crackAnswer="Y";
                hoseCrackCard.setCardBackgroundColor(getResources().getColor(R.color.lightRed));
            }
        });
        crackNoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                crackAnswer="N";
                hoseCrackCard.setCardBackgroundColor(getResources().getColor(R.color.lightGreen));
            }
        });

        hoseChangedYesRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                hoseChangedAnswer="Y";
                hoseChangeCard.setCardBackgroundColor(getResources().getColor(R.color.lightGreen));
            }
        });
        hoseChangedNoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                hoseChangedAnswer="N";
                hoseChangeCard.setCardBackgroundColor(getResources().getColor(R.color.lightRed));
            }
        });

        otherFuelYesRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // The other-fuel question uses the same reversed colours as the crack question:
                // Yes is red and No is green.
                otherFuelAnswer="Y";
                otherFuelCard.setCardBackgroundColor(getResources().getColor(R.color.lightRed));
            }
        });
        otherFuelNoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                otherFuelAnswer="N";
                otherFuelCard.setCardBackgroundColor(getResources().getColor(R.color.lightGreen));
            }
        });

        regulatorYesRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                regulatorAnswer="Y";
                regulatorCard.setCardBackgroundColor(getResources().getColor(R.color.lightGreen));
            }
        });
        regulatorNoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                regulatorAnswer="N";
                regulatorCard.setCardBackgroundColor(getResources().getColor(R.color.lightRed));
            }
        });

        consentYesRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Consent answers are stored, but no card is coloured for them.
                consentAnswer="Y";
            }
        });
        consentNoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                consentAnswer="N";
            }
        });

        informedYesRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                informedAnswer="Y";
                informedCard.setCardBackgroundColor(getResources().getColor(R.color.lightGreen));
            }
        });
        informedNoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                informedAnswer="N";
                informedCard.setCardBackgroundColor(getResources().getColor(R.color.lightRed));
            }
        });

        // Re-colours the hose-validity card whenever datePickerText changes, whether from the
        // picker or from the lookup response. Only afterTextChanged acts, and empty text is
        // ignored.
        datePickerText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Not used in this case
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Not used in this case
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!datePickerText.getText().toString().equals("")){
                    Date d = null;
                    // Precondition: the label must be in the "<month name>/<year>" form of the
                    // current default locale, as updateDateLabel and the response handler write
                    // it. Otherwise d stays null, and the format below throws outside the try.
                    String selectedValidityDate = "01/" + datePickerText.getText().toString();

                    DateFormat f = new SimpleDateFormat("dd/MMMM/yyyy");
                    try {
                        d = f.parse(selectedValidityDate);
                    } catch (java.text.ParseException e) {
                        Log.v("Exception:", "## Error : "+ e);
                    } catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", "## Error : "+ e);
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", "## Error : "+ e);
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", "## Error : "+ e);
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : "+ e);
                    }
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String formattedDate = outputFormat.format(d);

                    // Parsing the dd/MM/yyyy text back gives local midnight on the first day of
                    // the chosen month.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    try {
                        Date oldDate = sdf.parse(formattedDate);
                        // Because the comparison uses midnight on the 1st, choosing the current
                        // month already counts as past. For example, any time on day 15 of a month
                        // is later than 00:00 on day 1, so that month shows red, and only a later
                        // month shows green.
                        long currentMilliseconds = System.currentTimeMillis();
                        // Compare the current time with the selected validity date
                        if (currentMilliseconds > oldDate.getTime()) {
                            // Validity date has passed, hose is expired
                            hoseValidityCard.setCardBackgroundColor(getResources().getColor(R.color.lightRed));
                        } else if (currentMilliseconds <= oldDate.getTime()) {
                            // Validity date not yet passed, hose is valid
                            hoseValidityCard.setCardBackgroundColor(getResources().getColor(R.color.lightGreen));
                        } else {
                            // Not reached: the two checks above cover every case
                            hoseValidityCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                        }
                    } catch (java.text.ParseException e) {
                        // formattedDate was just produced with this same pattern, so this parse is
                        // expected to succeed. A failure is rethrown unchecked, not logged.
                        throw new RuntimeException(e);
                    }

                }
            }
        });

        // Replaces the default back behaviour: back opens BottomNavigationActivity and finishes
        // this one, so it never just pops to the previous screen. It is tied to this activity's
        // lifecycle, so it is removed when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent=new Intent(SafetyInspectionActivity.this, BottomNavigationActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action bar's home item goes through the same dispatcher, and so to the callback
        // above. The superclass result is still returned afterwards.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
