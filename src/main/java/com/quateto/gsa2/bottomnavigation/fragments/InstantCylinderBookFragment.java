/*
 * Looks up a consumer by number and places a cylinder refill order for them, using the dealer and
 * staff details saved in shared preferences. onCreateView sets up the toolbar, asks for the last
 * known location and wires the lookup button. A lookup runs fetchConsumerData, whose reply fills
 * the consumer card, stores uniqueConsumerId and queryRefNo, and attaches the two booking buttons.
 * Either booking button sets bookingType and reaches createRefillOrder in one of three ways:
 * directly, after a quantity confirmation, or after a slow-network retry dialog. The order reads
 * the fields filled by the last lookup, so a lookup must come first.
 */
package com.quateto.gsa2.bottomnavigation.fragments;

import logging.ErrorLogger;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.sdk.core.SdkUtils;
import app.util.DeviceInfo;
import app.util.SigningHelper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.ConnectivityReceiver;
import com.quateto.gsa2.LoginActivity;
import com.quateto.gsa2.MobileRegistrationActivity;
import com.quateto.gsa2.R;
import com.quateto.gsa2.model.Consumer;
import com.quateto.gsa2.model.ConsumerDataResponse;
import com.quateto.gsa2.model.OrderStatusMsg;
import com.quateto.gsa2.model.PaymentDetails;
import network.NetworkUtils;

import androidx.appcompat.content.res.AppCompatResources;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Holds view references and the results of the latest consumer lookup as instance fields, so the
 * click listeners created in onCreateView and fetchConsumerData all share one state.
 */
public class InstantCylinderBookFragment extends Fragment {

    View rootView;
    /**
     * Read from the consumer number box on each lookup tap, untrimmed, and later passed to the
     * mobile registration screen.
     */
    String consumerNo;
    /**
     * Set to "Normal" or "Instant" by whichever booking button was tapped, then copied into the
     * order request.
     */
    private String bookingType = "";
    private String staffName = "";
    private String staffMobileNo = "";
    private ProgressDialog progressDialog = null;
    /**
     * dealerCode, customerName and the staff fields come from saved preferences and feed the
     * header text; dealerCode is also sent with both the lookup and the order.
     */
    private String language = "", dealerCode, districtCode, stateCode, customerName, districtName;
    /**
     * Filled from a lookup reply and sent back with the order; natureCode decides whether the
     * consumer's mobile number is checked.
     */
    private String  uniqueConsumerId, queryRefNo,natureCode="";
    private Button getCustDataButton,bookButton,instaBookButton;
    TextView consLabel;
    EditText consumerNoInput,cylinderCountInput;
    /**
     * Holds the count parsed from the quantity field each time an order request is built.
     */
    int orderQuantity;
    private String isEmployeeLogin="";
    /**
     * Holds the result of NetworkUtils.isConnectedFast at the last tap; a false value routes the
     * action through the retry dialog.
     */
    boolean isSlowInternet=false;
    /**
     * Static, so one pair of values is shared by every instance of the fragment; until a location
     * arrives both stay null and the order carries the text "null", since String.valueOf on a null
     * Double gives "null".
     */
    private static Double latitude, longitude;
    /**
     * True when the lookup reply allows editing the quantity; while true, booking taps validate
     * the count and ask for confirmation first, and a YES in that confirmation resets it to false.
     */
    private boolean cylQtyEditable=false;
    /**
     * The reply's first phone number, trimmed, or empty when absent; used for the mobile check
     * when natureCode is 16.
     */
    private String consumerPhone;
    // Runs when a GPS location is found
    public static void setLatitude(Double latitude) {
        InstantCylinderBookFragment.latitude = latitude;
    }

    // Runs when a GPS location is found
    public static void setLongitude(Double longitude) {
        InstantCylinderBookFragment.longitude = longitude;
    }



    /**
     * Builds the screen and wires the lookup button; any exception during setup is logged and the
     * inflated view is still returned, so a failure leaves a partly wired screen instead of a
     * crash.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_instant_cylinder_book, container, false);
        try {
            //set up the toolbar as the action bar
            Toolbar mToolbar = rootView.findViewById(R.id.my_toolbar);
            // A host that is not an AppCompatActivity throws ClassCastException here, which the
            // general handler at the end logs.
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity != null) {
                activity.setSupportActionBar(mToolbar);
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(getResources().getString(R.string.insta_cyl_book));
                    actionBar.setDisplayHomeAsUpEnabled(true);

                    // Get the drawable and set as Navigation Icon
                    Drawable navigationIcon = AppCompatResources.getDrawable(getActivity(), R.drawable.back_arrow);
                    if (navigationIcon != null) {
                        // Tints the back arrow white before it replaces the default up indicator.
                        navigationIcon.setTint(ContextCompat.getColor(getActivity(), android.R.color.white));
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(navigationIcon);
                    }
                }
            }
            // The toolbar arrow swaps this fragment for the home fragment through
            // openHomeFragment.
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Handle back button press, navigate to the home screen
                    openHomeFragment(v);
                }
            });

            // One dialog instance is reused by both requests; it is shown non-cancelable while a
            // call runs and dismissed in each callback.
            progressDialog = new ProgressDialog(getActivity());

            // districtCode and stateCode come from the host activity's launch intent, not from
            // preferences, and are null when those extras are absent.
            Intent Details = getActivity().getIntent();
            districtCode = Details.getStringExtra("districtCode");
            stateCode = Details.getStringExtra("stateCode");

             // The location is only requested when fine location permission is already granted;
             // otherwise the static coordinates keep whatever an earlier instance stored, or null.
             int result = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION);
                if (result == PackageManager.PERMISSION_GRANTED) {
                    // getLastLocation can deliver a null Location when no fix is cached;
                    // handleLocation then leaves the coordinates unchanged.
                    Task<Location> locationTask = LocationServices.getFusedLocationProviderClient(getActivity()).getLastLocation();
                    // The listener runs on the main thread, the same thread that later reads the
                    // coordinates in createRefillOrder.
                    locationTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<Location>() {
                        public void handleLocation(Location location) {
                            if (location != null) {
                                InstantCylinderBookFragment.setLatitude(location.getLatitude());
                                InstantCylinderBookFragment.setLongitude(location.getLongitude());
                            }
                        }

                        @Override
                        public void onSuccess(Location result) {
                            handleLocation(result);
                        }
                    });
                // A failed location task is only logged; an order can still be placed with
                // whatever coordinates are stored.
                locationTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        ErrorLogger.logError("## Error : ",e,"Exception:");
                    }

                });
            }
            // This is the same preference file that the session-expiry dialog clears.
            SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            districtName=sharedPreferences.getString(getString(R.string.saved_customer_distname),null);
            customerName=sharedPreferences.getString(getString(R.string.saved_customer_name),null);
            language=sharedPreferences.getString(getString(R.string.saved_language_preference),"English");
            dealerCode=sharedPreferences.getString(getString(R.string.saved_customer_code),null);
            staffName=sharedPreferences.getString(getString(R.string.saved_staffname),null);
            staffMobileNo=sharedPreferences.getString(getString(R.string.saved_mobile_no),null);

            TextView tvDealerDetails = rootView.findViewById(R.id.tvDealerDetails);
            // The header reads name (code), a line break, then staff name (mobile); a missing
            // preference appears as the word null, e.g. "null (null)".
            tvDealerDetails.setText(customerName + " (" + dealerCode + ") \n" + staffName + " (" + staffMobileNo + ")");

            getCustDataButton = rootView.findViewById(R.id.btnGetCustData);
            cylinderCountInput = rootView.findViewById(R.id.eTEmptyCylinderCnt);
            consLabel=rootView.findViewById(R.id.lblCons);
            consumerNoInput=rootView.findViewById(R.id.etConsumerNo);
            bookButton = rootView.findViewById(R.id.btnBook);
            // Only the exact value "Y" counts as an employee login; it hides both booking buttons
            // after a valid lookup.
            isEmployeeLogin = sharedPreferences.getString(getString(R.string.is_employee_login),"N");
            instaBookButton=rootView.findViewById(R.id.btnInstaBook);

            // Lookup flow: hide the old result card, read the number, close the keyboard, then
            // check empty, online, length and speed in that order before fetching.
            getCustDataButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CardView card = rootView.findViewById(R.id.customOption);
                    // Hides the card from an earlier lookup; fetchConsumerData shows it again only
                    // when the reply carries a consumer id.
                    card.setVisibility(View.GONE);
                    int duration = Toast.LENGTH_LONG;
                    consumerNo = consumerNoInput.getText().toString();
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    // The number is not trimmed, so a value made only of spaces skips this branch
                    // and is judged by its length below.
                    if (!consumerNo.equals("")) {
                        boolean isOnline = ConnectivityReceiver.isOnline(getActivity().getApplicationContext());
                        if (isOnline) {
                            // Only a minimum length is enforced: "12345" gets the alert, while
                            // "123456" and any longer value is sent as typed.
                            if(consumerNo.length()<6){
                                showMessageDialog("Please enter 6 digit Consumer Number", "Alert");
                            }else {
                                // When isConnectedFast returns false the retry dialog appears, and
                                // its Ok still runs the lookup, so a slow network only adds a
                                // prompt.
                                isSlowInternet=NetworkUtils.isConnectedFast(getActivity().getApplicationContext());
                                if(!isSlowInternet){
                                    showRetryDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "GetCustData");
                                }else{
                                    fetchConsumerData();
                                }

                            }


                        }else{
                            showNoInternetDialog();

                        }
                    }
                    else {
                        // Empty input gets a toast only; no request is made.
                        Toast toast = Toast.makeText(getActivity().getApplicationContext(), "Invalid Consumer Number", duration);
                        toast.show();
                    }

                }
            });
        } catch (NullPointerException npe) {
            // Each setup failure type is written to Logcat at verbose level only; nothing is shown
            // to the user.
            String message = ErrorLogger.errorMessage("## Error : ",npe);
            Log.v("Null pointer Exception:",message);
        } catch (IllegalStateException ile) {
            String message = ErrorLogger.errorMessage("## Error : ",ile);
            Log.v("Illegal State Exception:",message);
        } catch (SecurityException se) {
            String message = ErrorLogger.errorMessage("## Error : ",se);
            Log.v("Security Exception:",message);
        } catch (Exception e) {
            String message = ErrorLogger.errorMessage("## Error : ",e);
            Log.v("## General Exception",message);
        }

        return rootView;
    }

    /**
     * Builds a PaymentDetails request from the latest lookup results and the count field and posts
     * it. An empty or missing error code in the reply means success and hides both booking
     * buttons. Called before any lookup, it sends null ids.
     */
    private void createRefillOrder() {

        try {
            progressDialog.setMessage("Loading..");
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            PaymentDetails paymentDetails = new PaymentDetails();
            PaymentDetails addRefill = new PaymentDetails();

            addRefill.setUniqueConsumerId(uniqueConsumerId);
            addRefill.setQueryRefNo(queryRefNo);
            // Amount, transaction reference and status are sent empty and the payment date as the
            // text "null"; only the payment mode comes from a string resource.
            addRefill.setAmount("");
            addRefill.setPaymentDate("null");
            addRefill.setPaymentMode(getString(R.string.PAYMENT_MODE));
            addRefill.setPaymentTransactionRefNo("");
            addRefill.setDealerCode(dealerCode);
            addRefill.setPaymentStatus("");
            addRefill.setWPId(getString(R.string.WPID));
            // The same device id is sent as both imei and deviceId.
            addRefill.setImei(DeviceInfo.getInstance(getActivity().getApplicationContext()).getDeviceId());
            addRefill.setDeviceId(DeviceInfo.getInstance(getActivity().getApplicationContext()).getDeviceId());
            addRefill.setSimNo(DeviceInfo.getInstance(getActivity().getApplicationContext()).getSimSerialNumber());
            SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            // Token and mobile number are read from preferences on every order; a missing key
            // yields null, and Gson leaves null fields out of the JSON by default.
            addRefill.setToken(sharedPreferences.getString(getString(R.string.ID2), null));
            addRefill.setMobileNo(sharedPreferences.getString(getString(R.string.saved_mobile_no), null));
            // The saved mobile number doubles as the user id.
            addRefill.setUserId(sharedPreferences.getString(getString(R.string.saved_mobile_no), null));
            addRefill.setLatitude(String.valueOf(latitude));
            addRefill.setLongitude(String.valueOf(longitude));
            // Every request this class sends carries a hash from SigningHelper for the current
            // context.
            addRefill.setHashKey(SigningHelper.getSigningHash(getContext()));
            addRefill.setBookingType(bookingType);
            // The trimmed field is parsed and also stored in orderQuantity; empty or non-numeric
            // text throws NumberFormatException here, which lands in the general Exception handler
            // below, closes the progress dialog and sends no request.
            addRefill.setOrderQuantity(orderQuantity=Integer.valueOf((cylinderCountInput.getText().toString().trim())));
            String JSONObject = new GsonBuilder().disableHtmlEscaping().create().toJson(addRefill);


            // The RequestBody.create(MediaType, String) form sets the JSON content type with an
            // explicit UTF-8 charset.
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    JSONObject);
            // The call is enqueued, so this method returns at once; Retrofit on Android delivers
            // the callbacks on the main thread, which lets them touch views directly.
            Retrofit retrofit= RetrofitFactory.getWalletRetrofit(getActivity());
            ApiService2 apiService = retrofit.create(ApiService2.class);
            Call<OrderStatusMsg> call = apiService.createRefillOrder(body);
            call.enqueue(new Callback<OrderStatusMsg>() {
                @Override
                public void onResponse(Call<OrderStatusMsg> call, Response<OrderStatusMsg> response) {
                    // Dismissed before the body is read; a null body shows the general error.
                    progressDialog.dismiss();
                    try {
                        OrderStatusMsg addRefillResponse = response.body();
                        if (addRefillResponse == null) {
                            showErrorDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                            return;
                        }
                        // A null error code counts as empty, and only an empty code means success;
                        // any other code shows the server's order message under the title Error.
                        String errorCode = addRefillResponse.getErrorCode() != null ? addRefillResponse.getErrorCode() : "";
                        if (errorCode.equals("")) {
                            showMessageDialog(addRefillResponse.getOrderMessage(), "Success");
                            // Both booking buttons stay hidden after a success until a new valid
                            // lookup shows them again.
                            bookButton.setVisibility(View.GONE);
                            instaBookButton.setVisibility(View.GONE);
                        } else {
                            showMessageDialog(addRefillResponse.getOrderMessage(), "Error");
                        }
                    } catch (NullPointerException npe) {
                        // Failures while handling the reply are only logged; for example,
                        // getResources on a fragment that is no longer attached throws
                        // IllegalStateException, which lands here.
                        String message = ErrorLogger.errorMessage("## Error : ", npe);
                        Log.v("Null pointer Exception:", message);
                    } catch (IllegalStateException ile) {
                        String message = ErrorLogger.errorMessage("## Error : ", ile);
                        Log.v("Illegal State Exception:", message);
                    } catch (SecurityException se) {
                        String message = ErrorLogger.errorMessage("## Error : ", se);
                        Log.v("Security Exception:", message);
                    } catch (Exception e) {
                        String message = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("## General Exception", message);
                    }
                }
                @Override
                public void onFailure(Call<OrderStatusMsg> call, Throwable t) {
                    try {
                        // Network errors, timeouts and an unreadable body all end here with the
                        // generic error alert.
                        progressDialog.dismiss();
                        showErrorDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    } catch (NullPointerException npe) {
                        String message = ErrorLogger.errorMessage("## Error : ", npe);
                        Log.v("Null pointer Exception:", message);
                    } catch (IllegalStateException ile) {
                        String message = ErrorLogger.errorMessage("## Error : ", ile);
                        Log.v("Illegal State Exception:", message);
                    } catch (SecurityException se) {
                        String message = ErrorLogger.errorMessage("## Error : ", se);
                        Log.v("Security Exception:", message);
                    } catch (Exception e) {
                        String message = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("## General Exception", message);
                    }
                }
            });
        } catch (NullPointerException npe) {
            String message = ErrorLogger.errorMessage("## Error : ", npe);
            Log.v("Null pointer Exception:", message);
        } catch (IllegalStateException ile) {
            String message = ErrorLogger.errorMessage("## Error : ", ile);
            Log.v("Illegal State Exception:", message);
        } catch (SecurityException se) {
            String message = ErrorLogger.errorMessage("## Error : ", se);
            Log.v("Security Exception:", message);
        } catch (Exception e) {
            String message = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("## General Exception", message);
            progressDialog.dismiss();
        }
    }

    /**
     * Posts the consumer number with dealer, device and session details, then routes the reply.
     * Code 001 ends the session, and a missing consumer id shows the server's error. Code 000
     * fills the card and can offer booking, while any other code fills the card with the error
     * text and hides booking. It must run before createRefillOrder, which reuses the ids stored
     * here.
     */
    private void fetchConsumerData() {
        try {
        progressDialog.setMessage("Loading..");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The lookup request carries no location; only the order sends coordinates.
        Consumer consumer = new Consumer();
            consumer.setDistributorCode(dealerCode);
            consumer.setConsumerNo(consumerNo);
            consumer.setWPId(getString(R.string.WPID));
            consumer.setImei(DeviceInfo.getInstance(getActivity().getApplicationContext()).getDeviceId());
            consumer.setDeviceId(DeviceInfo.getInstance(getActivity().getApplicationContext()).getDeviceId());
            consumer.setSimNo(DeviceInfo.getInstance(getActivity().getApplicationContext()).getSimSerialNumber());
            SharedPreferences sharedPreferences=getActivity().getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name),Context.MODE_PRIVATE);
            consumer.setToken(sharedPreferences.getString(getString(R.string.ID2),null));
            consumer.setMobileNo(sharedPreferences.getString(getString(R.string.saved_mobile_no),null));
            consumer.setHashKey(SigningHelper.getSigningHash(getContext()));
            String JSONObject = new GsonBuilder().disableHtmlEscaping().create().toJson(consumer);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    JSONObject);
        // Uses the same Retrofit instance factory as the order, so both calls share its
        // configuration.
        Retrofit retrofit=RetrofitFactory.getWalletRetrofit(getActivity());
        ApiService2 apiService = retrofit.create(ApiService2.class);
        Call<ConsumerDataResponse> call = apiService.getConsumerData(body);

        call.enqueue(new Callback<ConsumerDataResponse>() {
            @Override
            public void onResponse(Call<ConsumerDataResponse> call, Response<ConsumerDataResponse> response) {
                // Dismissed first, so every branch below, including the early return, leaves no
                // progress dialog behind.
                progressDialog.dismiss();

                try {
                    ConsumerDataResponse consumerDataResponse = response.body();
                    // The body is null for non-2xx replies; that shows the same alert as a failed call.
                    if (consumerDataResponse == null) {
                        showErrorDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                        return;
                    }
                    String errorCode = "";
                    if (consumerDataResponse.getErrorCode() != null)
                        errorCode = consumerDataResponse.getErrorCode();
                    // Code 001 outranks every other field: a toast and a dialog are shown
                    // together, and the dialog's OK clears preferences and opens login.
                    if (errorCode.equals("001")) {
                        CharSequence text = "Session has Expired. Please Login";
                        int duration = Toast.LENGTH_SHORT;

                        Toast toast = Toast.makeText(getActivity().getApplicationContext(), text, duration);
                        toast.show();
                        showSessionExpiredDialog("Session has Expired. Please Login", "Alert");
                    } else {
                        // Any non-001 reply without a consumer id, whatever its code, stops here
                        // with the server's error message and leaves the card hidden.
                        if (consumerDataResponse.getUniqueConsumerId() == null) {
                            showErrorDialog(consumerDataResponse.getErrorMessage(), "Error");
                        } else {
                            // These values are stored before the code is checked, so a reply with
                            // a non-000 code still replaces the ids of an earlier lookup.
                            queryRefNo = consumerDataResponse.getQueryRefNo();
                            uniqueConsumerId = consumerDataResponse.getUniqueConsumerId();
                            consumerPhone=consumerDataResponse.getConsumerPhone1();
                            // Trimmed, so a phone of only spaces counts as empty.
                            consumerPhone=consumerPhone==null?"":consumerPhone.trim();
                            natureCode = consumerDataResponse.getNatureCode() == null ? "" : consumerDataResponse.getNatureCode().trim();
                            // Only natureCode 16 triggers the mobile check: an empty phone gives
                            // the not-registered message, and a 5-character phone such as "98765"
                            // gives the not-valid message; the card is still filled behind the
                            // dialog.
                            if (natureCode.equalsIgnoreCase("16") && consumerPhone.equals("")) {
                                showRegisterMobileDialogFor("Consumer Mobile No. is not registered. Please Add Consumer Mobile No.", "Message", consumerNo);
                            }else if (natureCode.equalsIgnoreCase("16") && consumerPhone.length()<10) {
                                showRegisterMobileDialogFor("Consumer Mobile No. is not valid. Please Add Consumer Mobile No.", "Message", consumerNo);
                            }

                            // An editable reply keeps whatever text the field already holds,
                            // possibly empty or left from an earlier lookup, while a fixed reply
                            // forces the count to 1 and disables the field.
                            if(consumerDataResponse.isCylQtyEditable()) {
                                cylinderCountInput.setVisibility(View.VISIBLE);
                                cylinderCountInput.setEnabled(true);
                                cylQtyEditable=true;
                            }
                            else{
                                cylinderCountInput.setText("1");
                                cylinderCountInput.setVisibility(View.VISIBLE);
                                cylinderCountInput.setEnabled(false);
                                cylQtyEditable=false;
                            }

                            // The card shows for code 000 and for other codes alike once a
                            // consumer id is present.
                            CardView card = rootView.findViewById(R.id.customOption);
                            card.setVisibility(View.VISIBLE);

                            TextView consumerNoText = rootView.findViewById(R.id.tvCustNo);
                            TextView consumerNameText = rootView.findViewById(R.id.tvCustName);
                            TextView consumerPhoneText = rootView.findViewById(R.id.tvCustNum);
                            TextView consumerAddressText = rootView.findViewById(R.id.tvCustAddr);
                            TextView errorText = rootView.findViewById(R.id.tvError);
                            TextView errorLabel = rootView.findViewById(R.id.lblError);
                            TextView remarksLabel = rootView.findViewById(R.id.tvError3);

                            // The error text is always red; its label and the remarks label swap
                            // visibility depending on the code.
                            errorText.setTextColor(getResources().getColor(R.color.iconTintRed));

                            // 000 is the only code that can enable booking, and only when
                            // isValidForRefill equals "true" in any letter case.
                            if (errorCode.equals("000")) {
                                remarksLabel.setVisibility(View.VISIBLE);
                                errorLabel.setVisibility(View.GONE);
                                // A null isValidForRefill throws at the equalsIgnoreCase below;
                                // the NullPointerException handler logs it, and the buttons keep
                                // their current state.
                                String isValidForRefill = consumerDataResponse.getIsValidForRefill();

                                consumerNoText.setText(consumerDataResponse.getConsumerNumber() == null ? "" : consumerDataResponse.getConsumerNumber());
                                consumerNameText.setText(consumerDataResponse.getConsumerName() == null ? "" : consumerDataResponse.getConsumerName());
                                // A phone of "0" displays as "-", null as empty, and anything else
                                // as sent; the non-000 branch shows "0" unchanged.
                                consumerPhoneText.setText("0".equals(consumerDataResponse.getConsumerPhone1())?"-":consumerDataResponse.getConsumerPhone1() == null ? "" : consumerDataResponse.getConsumerPhone1());
                                consumerAddressText.setText(consumerDataResponse.getConsumerAddress() == null ? "" : consumerDataResponse.getConsumerAddress());
                                errorText.setText("");

                                // When isValidForRefill is not true, the buttons keep their
                                // current visibility and listeners.
                                if (isValidForRefill.equalsIgnoreCase("true")) {
                                    bookButton.setVisibility(View.VISIBLE);
                                    // Employee logins see the card but no booking buttons,
                                    // although the listeners below are still attached.
                                    if(isEmployeeLogin.equals("Y"))
                                        bookButton.setVisibility(View.GONE);
                                    instaBookButton.setVisibility(View.VISIBLE);
                                    if(isEmployeeLogin.equals("Y"))
                                        instaBookButton.setVisibility(View.GONE);

                                    // New listeners are attached on each valid lookup, replacing
                                    // the earlier ones; they read the shared fields when tapped.
                                    bookButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            boolean isOnline = ConnectivityReceiver.isOnline(getActivity().getApplicationContext());
                                            if (isOnline) {
                                                // bookingType is set before the speed check, so the
                                                // retry path also sends Normal.
                                                bookingType="Normal";
                                                isSlowInternet=NetworkUtils.isConnectedFast(getActivity().getApplicationContext());
                                                // On a slow network, the retry dialog's Ok calls
                                                // createRefillOrder directly, without the quantity
                                                // check or confirmation below.
                                                if(!isSlowInternet){
                                                    showRetryDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "CreateRefillOrder");
                                                }else {
                                                    if(cylQtyEditable){
                                                        // Trimmed text that is empty or exactly "0" is
                                                        // refused; a value such as "3" goes on to the
                                                        // confirmation.
                                                        if (TextUtils.isEmpty(cylinderCountInput.getText().toString().trim()) || cylinderCountInput.getText().toString().trim().equals("0")) {
                                                            showErrorDialog("Order quantity is mandatory", "Alert");
                                                        } else {
                                                            // The prompt embeds the field text from
                                                            // SdkUtils.readEditText; the order is only sent from
                                                            // the dialog's YES.
                                                            String message = ErrorLogger.buildMessage("You are trying to book ", SdkUtils.readEditText(cylinderCountInput), " number(s) of cylinders. Are you sure you want to continue ?");
                                                            showConfirmDialog(message,"Alert");
                                                            Log.v("## CreateRefillOrder","## CreateRefillOrder Not Called");
                                                        }
                                                    }else{
                                                        // A non-editable quantity books at once with the
                                                        // count of 1 forced by the lookup.
                                                        createRefillOrder();
                                                    }

                                                }
                                            } else {
                                                showNoInternetDialog();
                                            }
                                        }
                                    });

                                    instaBookButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            boolean isOnline = ConnectivityReceiver.isOnline(getActivity().getApplicationContext());
                                            if (isOnline) {
                                                // Same flow as the normal booking button; only the
                                                // bookingType it sends differs.
                                                bookingType="Instant";
                                                isSlowInternet=NetworkUtils.isConnectedFast(getActivity().getApplicationContext());
                                                if(!isSlowInternet){
                                                    showRetryDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "CreateRefillOrder");
                                                }else {
                                                    if(cylQtyEditable){
                                                        if (TextUtils.isEmpty(cylinderCountInput.getText().toString().trim()) || cylinderCountInput.getText().toString().trim().equals("0")) {
                                                            showErrorDialog("Order quantity is mandatory", "Alert");
                                                        } else {
                                                            String message = ErrorLogger.buildMessage("You are trying to book ", SdkUtils.readEditText(cylinderCountInput), " number(s) of cylinders. Are you sure you want to continue ?");
                                                            showConfirmDialog(message,"Alert");
                                                        }
                                                    }else{
                                                        createRefillOrder();
                                                    }
                                                }

                                            } else {
                                                showNoInternetDialog();
                                            }
                                        }
                                    });
                                }
                            } else {
                                // Other codes still show the consumer details, but they hide both
                                // booking buttons and show the server's error message.
                                remarksLabel.setVisibility(View.GONE);
                                bookButton.setVisibility(View.GONE);
                                instaBookButton.setVisibility(View.GONE);
                                errorLabel.setVisibility(View.VISIBLE);
                                consumerNoText.setText(consumerDataResponse.getConsumerNumber() == null ? "" : consumerDataResponse.getConsumerNumber());
                                consumerNameText.setText(consumerDataResponse.getConsumerName() == null ? "" : consumerDataResponse.getConsumerName());
                                consumerPhoneText.setText(consumerDataResponse.getConsumerPhone1() == null ? "" : consumerDataResponse.getConsumerPhone1());
                                consumerAddressText.setText(consumerDataResponse.getConsumerAddress() == null ? "" : consumerDataResponse.getConsumerAddress());
                                errorText.setText(consumerDataResponse.getErrorMessage() != null ? consumerDataResponse.getErrorMessage() : "");
                            }
                        }
                    }
                } catch (NullPointerException npe) {
                    String message = ErrorLogger.errorMessage("## Error : ", npe);
                    Log.v("Null pointer Exception:", message);
                } catch (IllegalStateException ile) {
                    String message = ErrorLogger.errorMessage("## Error : ", ile);
                    Log.v("Illegal State Exception:", message);
                } catch (SecurityException se) {
                    String message = ErrorLogger.errorMessage("## Error : ", se);
                    Log.v("Security Exception:", message);
                } catch (Exception e) {
                    String message = ErrorLogger.errorMessage("## Error : ", e);
                    Log.v("## General Exception", message);
                }
            }

            @Override
            public void onFailure(Call<ConsumerDataResponse> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                    // A failed lookup shows the generic alert and leaves the result card hidden.
                    showErrorDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                } catch (NullPointerException npe) {
                    String message = ErrorLogger.errorMessage("## Error : ", npe);
                    Log.v("Null pointer Exception:", message);
                } catch (IllegalStateException ile) {
                    String message = ErrorLogger.errorMessage("## Error : ", ile);
                    Log.v("Illegal State Exception:", message);
                } catch (SecurityException se) {
                    String message = ErrorLogger.errorMessage("## Error : ", se);
                    Log.v("Security Exception:", message);
                } catch (Exception e) {
                    String message = ErrorLogger.errorMessage("## Error : ", e);
                    Log.v("## General Exception", message);
                }
            }
        });
        } catch (NullPointerException npe) {
            String message = ErrorLogger.errorMessage("## Error : ", npe);
            Log.v("Null pointer Exception:", message);
        } catch (IllegalStateException ile) {
            String message = ErrorLogger.errorMessage("## Error : ", ile);
            Log.v("Illegal State Exception:", message);
        } catch (SecurityException se) {
            String message = ErrorLogger.errorMessage("## Error : ", se);
            Log.v("Security Exception:", message);
        } catch (Exception e) {
            String message = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("## General Exception", message);
        }
    }

    /**
     * Replaces whatever sits in frame_container with a new HomeFragment2, then selects the home
     * tab so the bottom bar matches; requireActivity throws if the fragment is no longer attached.
     */
    private void openHomeFragment(View view) {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        HomeFragment2 homeFragment = new HomeFragment2();

        // No back stack entry is added, so system back does not return to this screen.
        fragmentTransaction.replace(R.id.frame_container, homeFragment, null);
        fragmentTransaction.commit();
        BottomNavigationView bottomNavigationView = requireActivity().findViewById(R.id.bottom_navigation);
        bottomNavigationView.setSelectedItemId(R.id.action_home);
    }

    /**
     * A non-cancelable prompt with a single Ok; action picks what Ok runs: GetCustData fetches and
     * CreateRefillOrder books, compared ignoring case, while any other value only closes the
     * dialog.
     */
    private void showRetryDialog(String message,String title,final String action) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
                if(action.equalsIgnoreCase("GetCustData")){
                    fetchConsumerData();
                }else if(action.equalsIgnoreCase("CreateRefillOrder")){
                    createRefillOrder();
                }
            }});

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    /**
     * A modal alert whose only OK button closes it; used for server errors and failed calls.
     */
    private void showErrorDialog(String message,String title) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setMessage(message).setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    /**
     * After OK, opens MobileRegistrationActivity with the consumer number as the consumerNo extra;
     * the parameter shadows the field, so the value passed in is what gets sent.
     */
    private void showRegisterMobileDialogFor(String message,String title,final String consumerNo) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setMessage(message).setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Intent registerMobile=new Intent(getActivity(), MobileRegistrationActivity.class);
                registerMobile.putExtra("consumerNo",consumerNo);
                startActivity(registerMobile);
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    /**
     * The same single-button alert as showErrorDialog; the caller's title tells success from
     * error.
     */
    private void showMessageDialog(String message,String title) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setMessage(message).setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    /**
     * OK wipes every saved preference, including the token and dealer details, and then starts
     * LoginActivity.
     */
    private void showSessionExpiredDialog(String message,String title) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setMessage(message).setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit();

                editor.clear();

                // commit writes synchronously, so the cleared preferences are stored before the
                // login screen starts.
                editor.commit();
                Intent intent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
                // started from the application context, so a new task is required
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().getApplicationContext().startActivity(intent);


            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();


    }

    /**
     * Unlike the other dialogs here it is cancelable, so the back key also closes it.
     */
    private void showNoInternetDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(getString(R.string.INTERNET_ALERT)).setCancelable(true).setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle("Alert!");
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }
    /**
     * YES clears cylQtyEditable before ordering, so later taps on either booking button skip the
     * quantity check until a new lookup sets it again; NO sends nothing.
     */
    public void showConfirmDialog(String message, String title) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        cylQtyEditable=false;
                        createRefillOrder();
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }
}
