/*
 * Lets a logged-in user look up a consumer by number and place a cylinder refill order for them.
 * onCreate reads the saved session from shared preferences, starts a best-effort location lookup,
 * and wires the fetch button, whose checks end in fetchConsumerData; ConsumerDataCallback handles
 * that reply. submitRefillOrder then sends a PaymentDetails body built from the same session
 * values, the spinner's package code, the stored coordinates and the quantity field, and shows the
 * outcome in a dialog. The small dialog handlers and static bridges at the end let listener
 * classes dismiss dialogs, retry a request, log out or open mobile registration.
 */
package com.quateto.gsa2;

import android.Manifest;
import android.annotation.SuppressLint;
import androidx.appcompat.app.AlertDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.model.Consumer;
import com.quateto.gsa2.model.ConsumerDataResponse;
import com.quateto.gsa2.model.OrderStatusMsg;
import com.quateto.gsa2.model.PaymentDetails;
import network.NetworkUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.ErrorLogger;
import com.google.android.gms.location.LocationServices;
import androidx.appcompat.content.res.AppCompatResources;
import app.network.ApiService2;
import app.network.RetrofitFactory;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;
import androidx.core.view.WindowCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.ContextCompat;

public class InstantCylinderBook extends androidx.appcompat.app.AppCompatActivity implements AdapterView.OnItemSelectedListener {

    TextView consumerLabel;
    /**
     * Package-private, and copied unchanged into the refill order by submitRefillOrder.
     */
    String uniqueConsumerId;
    String queryRefNo;
    String consumerPhone;
    private String dealerCode, customerName, language,staffName, mobileNo;
    /**
     * bookingType starts empty and is sent as-is in the order; isEmployeeLogin is overwritten in
     * onCreate from preferences.
     */
    String isEmployeeLogin = "", bookingType = "", natureCode = "";
    String consumerNo;
    /**
     * Static, so every instance shares the coordinates and they outlive this activity; they start
     * null and change only when a non-null last-known location arrives.
     */
    private  static Double latitude, longitude;
    Button custDataButton, instaBookButton, bookButton;
    /**
     * Set from NetworkUtils.isConnectedFast just before a consumer lookup; false shows the
     * slow-internet dialog instead of sending the request.
     */
    boolean internetConnected = false;
    /**
     * Cleared by onConfirmBooking just before the order is submitted.
     */
    boolean cylQtyEditable = false;
    EditText consumerNoInput,emptyCylinderCount;
    /**
     * Package code sent with the order; the initial "036" matches the spinner's first entry, "14.2
     * KG", and onItemSelected rewrites it on each choice.
     */
    String mixedBookingPkgCode = "036";
    TableRow cylinderTypeRow;
    AppCompatSpinner cylinderTypeSpinner;
    /**
     * Holds the quantity parsed from emptyCylinderCount during the most recent submitRefillOrder
     * call.
     */
    int orderQuantity;

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Apply saved language
        SharedPreferences prefs = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        // The locale is set before super.onCreate and setContentView, so whatever it changes is in
        // place before the layout and its strings load; "en" is used when no language was saved.
        String lang = prefs.getString("language", "en");
        LocaleHelper.setLocale(this, lang);
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_instant_cylinder_book);
        // Passing true keeps the content laid out inside the system bars rather than drawing
        // behind them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar compat =  getSupportActionBar();
        if (compat != null) {
            compat.setTitle(getResources().getString(R.string.insta_cyl_book));
            // The back arrow is tinted white before becoming the up indicator; if the drawable
            // cannot be loaded, the default indicator stays.
            Drawable back = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (back != null) {
                 back.setTint(ContextCompat.getColor(this,android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(back);


            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Toolbar navigation goes through the back dispatcher, so it ends in the callback
        // registered at the end of onCreate.
        toolbar.setNavigationOnClickListener(v -> navigateBack(v));

        Task<Location> lastLocationTask = null;
        // Location is requested only when fine-location permission is already granted; this class
        // never asks for it, so without it the static coordinates keep whatever they last held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
             // The task completes later, with its success listener run on the main thread; an
             // order submitted before then carries the coordinates held at that moment.
             lastLocationTask = LocationServices.getFusedLocationProviderClient(this).getLastLocation();
             OnSuccessListener<Location> onSuccessListener = new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // Got last known location. In some rare situations this can be null.
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                }
            };
            lastLocationTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccessListener);
             OnFailureListener onFailureListener = new OnFailureListener() {

                @Override
                public void onFailure(Exception exception) {
                    ErrorLogger.logError("## Error : ", exception, "Exception:");
                }
            };

           // Failures are only logged, and the coordinates stay as they were.
           lastLocationTask.addOnFailureListener(onFailureListener);

        }





        // Session values saved earlier; names and codes default to null when absent and are shown
        // and sent as they are.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name),
                MODE_PRIVATE);

        customerName = sharedPreferences.getString(getString(R.string.saved_customer_name), null);
        language = sharedPreferences.getString(getString(R.string.saved_language_preference), "English");
        dealerCode = sharedPreferences.getString(getString(R.string.saved_customer_code), null);
        staffName=  sharedPreferences.getString(getString(R.string.saved_staffname),null);
        mobileNo=  sharedPreferences.getString(getString(R.string.saved_mobile_no),null);

        //Showing dealer details
        TextView dealerDetails = (TextView) findViewById(R.id.tvDealerDetails);
        // The four values fill the dealer_details format placeholders in order: name, dealer code,
        // staff name, mobile number.
        dealerDetails.setText(getString(R.string.dealer_details, customerName, dealerCode,staffName,mobileNo));

        custDataButton = (Button) findViewById(R.id.btnGetCustData);
        emptyCylinderCount = (EditText) findViewById(R.id.eTEmptyCylinderCnt);

        //cylinder type drop down code

        cylinderTypeRow = (TableRow) findViewById(R.id.tblCylinderType);
        cylinderTypeSpinner = (AppCompatSpinner) this.findViewById(R.id.sp_cylinderType);
        // The display texts double as keys: onItemSelected compares the chosen item with "14.2
        // KG", so renaming a label here means changing that check too.
        String cylinderType [] = {"14.2 KG","5 KG"};
        cylinderTypeSpinner.setOnItemSelectedListener(this);
        ArrayAdapter cyl = new ArrayAdapter<> (InstantCylinderBook.this,android.R.layout.simple_spinner_item ,cylinderType);
        cyl.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cylinderTypeSpinner.setAdapter(cyl);


        consumerLabel = (TextView) findViewById(R.id.lblCons);
        consumerNoInput = (EditText) findViewById(R.id.etConsumerNo);

        bookButton = (Button) findViewById(R.id.btnBook);
        // Defaults to "N"; only the exact value "Y" hides the instant booking button, so any other
        // stored value leaves it visible.
        isEmployeeLogin = sharedPreferences.getString(getString(R.string.is_employee_login), "N");
        instaBookButton = (Button) findViewById(R.id.btnInstaBook);
        if(isEmployeeLogin.equals("Y"))
            instaBookButton.setVisibility(View.GONE);

        //Fetching consumer data
        custDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customOption card is hidden on every lookup, before any checks, so options
                // from an earlier consumer do not stay on screen.
                CardView customOption = (CardView) findViewById(R.id.customOption);
                customOption.setVisibility(View.GONE);
                consumerNo = consumerNoInput.getText().toString();

                // The soft keyboard is closed using the clicked button's window token, before any
                // toast or dialog appears.
                InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Checks run in order: empty input gives a toast, offline gives the internet
                // alert, fewer than six characters gives an error, and a slow link gives the info
                // dialog; only then is the request sent. For example, "12345" online gives the
                // six-character error, while "123456" on a fast link calls fetchConsumerData. The
                // length counts characters, not digits.
                if (!consumerNo.equals("")) {

                    if (ConnectivityReceiver.isOnline(getApplicationContext())) {

                        if (consumerNo.length() < 6) {
                            showErrorDialog(getResources().getString(R.string.enter_six_digit_consumer_number), getResources().getString(R.string.alert));
                        } else {
                            internetConnected = NetworkUtils.isConnectedFast(getApplicationContext());


                            // "GetCustData" is the same name retryRequest compares, ignoring case,
                            // before it reruns fetchConsumerData.
                            if(!internetConnected)
                                showInfoDialog(getResources().getString(R.string.slow_internet),"GetCustData");
                            else
                                fetchConsumerData();
                        }
                    } else {
                        showInternetAlert();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_consumer_number), Toast.LENGTH_LONG).show();
                }
            }
        });


        // System back, the toolbar arrow, navigateBack, handleToolbarNavigation and the home menu
        // item all reach this callback. It opens BottomNavigationActivity and finishes this screen
        // instead of returning to the previous one.
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(InstantCylinderBook.this, com.quateto.gsa2.bottomnavigation.BottomNavigationActivity.class);
                startActivity(intent);
                finish();

            }
        });
    }

    /**
     * Sends the dealer code, consumer number, device identifiers and saved session values as one
     * JSON body and hands the reply to ConsumerDataCallback. A progress dialog opens first; the
     * exceptions caught here are only logged.
     */
    private void fetchConsumerData() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");

            Consumer consumer = new Consumer();

            consumer.setDistributorCode(dealerCode);
            consumer.setConsumerNo(consumerNo);
            consumer.setWPId(getString(R.string.WPID));
            // The three DeviceInfo values are read again on each request rather than stored on
            // this activity.
            consumer.setImei(DeviceInfo.getInstance(this).getDeviceId());
            consumer.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            consumer.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());

            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
            consumer.setToken(sharedPreferences.getString(getString(R.string.ID2), null));
            consumer.setMobileNo(sharedPreferences.getString(getString(R.string.saved_mobile_no), null));
            consumer.setHashKey(SigningHelper.getSigningHash(this));
            consumer.setRoleCode(sharedPreferences.getString(getString(R.string.role_code), null));
            consumer.setStaffRefNo(sharedPreferences.getString(getString(R.string.staff_ref), null));

            // disableHtmlEscaping keeps characters such as <, >, & and = literal in the JSON
            // instead of the unicode escapes Gson writes by default.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String quantity = gson.toJson(consumer);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), quantity);

            ApiService2 apiService = RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class);

            Call<ConsumerDataResponse> call = apiService.getConsumerData(body);

            // enqueue runs the request off the main thread, and Retrofit on Android delivers the
            // callback back on the main thread.
            call.enqueue(new ConsumerDataCallback(this));

        } catch (NullPointerException exception) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", exception));
        } catch (IllegalStateException exception) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", exception));
        } catch (SecurityException exception) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", exception));
        } catch (Exception exception) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", exception));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so that a progress dialog from a request still in flight does not outlive
        // this activity's window.
        ProgressDialogHelper.dismissProgress();
    }

    void navigateBack(View v) {
       // Delegates to the dispatcher, so the registered back callback decides where to go.
       getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home is routed to the dispatcher, but the super result is still returned for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                getOnBackPressedDispatcher().onBackPressed();

                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Not cancelable, so the user must answer. The YES listener gets this activity and selector 1,
     * and ErrorLogger.createAlertDialog receives the prepared builder with the "NO" label and
     * buttonText, then returns the dialog shown here.
     */
    public void showConfirmDialog(String message, String buttonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert = ErrorLogger.createAlertDialog(16, builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("YES", new InstantCylinderBookDialogListener(this, 1)), "NO", builder, buttonText);

        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Used for validation errors and for order results; the second argument is the alert, success
     * or error text the caller picks.
     */
    private void showErrorDialog(String message, String buttonText) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert = ErrorLogger.createAlertDialog(15, builder.setMessage(message)
                .setCancelable(false), "OK", builder, buttonText);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Same shape as showErrorDialog but with a different first argument to createAlertDialog.
     * submitRefillOrder uses it for transport failures, null replies and unparsable quantities.
     */
    void showAlertDialog(String message, String buttonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert = ErrorLogger.createAlertDialog(14, builder.setMessage(message)
                .setCancelable(false), "OK", builder, buttonText);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Here buttonText is a request name, not a label: it is handed to CylinderBookClickListener
     * with selector 0, and retryRequest recognises "GetCustData" and "CreateRefillOrder".
     */
    void showInfoDialog(String message, String buttonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert1 = builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new CylinderBookClickListener(this, buttonText, 0)).create();
        alert1.setTitle("Info!");
        alert1.setIcon(android.R.drawable.ic_dialog_alert);
        alert1.show();
    }

    /**
     * Only the caller's title varies; the OK button is a negative button tied to
     * InstantCylinderBookDialogListener with selector 0.
     */
    void showTitledDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert2 = builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new InstantCylinderBookDialogListener(this, 0)).create();
        alert2.setTitle(title);
        alert2.setIcon(android.R.drawable.ic_dialog_alert);
        alert2.show();
    }

    /**
     * The only cancelable dialog in this class, so a back press or an outside tap closes it just
     * as the Ok button does.
     */
    void showInternetAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert3 = builder.setMessage(getString(R.string.INTERNET_ALERT))
                .setCancelable(true)
                .setPositiveButton("Ok", InstantCylinderBook::dismissInternetAlert).create();

        alert3.setTitle("Alert!");
        alert3.setIcon(android.R.drawable.ic_dialog_alert);
        alert3.show();
    }

    /**
     * buttonText again goes to CylinderBookClickListener, this time with selector 1, on a negative
     * OK button.
     */
    void showMessageDialog(String message, String buttonText) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert4 = builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new CylinderBookClickListener(this, buttonText, 1)).create();
        alert4.setTitle("Message");
        alert4.setIcon(android.R.drawable.ic_dialog_alert);
        alert4.show();
    }

    // "YES" on the quantity confirmation: place the order with the entered quantity
    void onConfirmBooking(DialogInterface dialog, int which) {
        dialog.dismiss();
        cylQtyEditable = false;
        submitRefillOrder();
    }

    /**
     * Matches the DialogInterface.OnClickListener signature, so it can be passed as a method
     * reference, as dismissInternetAlert is in showInternetAlert.
     */
    static void dismissConfirmDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Retries the request named by the slow-internet dialog
    void retryRequest(String requestName, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Unknown names only close the dialog. Because matching ignores case, "getcustdata" also
        // reruns the lookup.
        if (requestName.equalsIgnoreCase("GetCustData")) {
            fetchConsumerData();
        } else if (requestName.equalsIgnoreCase("CreateRefillOrder")) {
            submitRefillOrder();
        }
    }

    static void dismissAlertDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The consumer number travels as the "consumerNo" extra; finishing here means back from
     * registration does not return to this screen.
     */
    void openMobileRegistration(String consumerNumber, DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(this, MobileRegistrationActivity.class);
        intent.putExtra("consumerNo", consumerNumber);
        startActivity(intent);
        finish();
    }

    static void dismissErrorDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Session expired: clear saved preferences and return to login
    void logout(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = getApplicationContext()
                .getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE).edit();
        // clear removes every key in the preference file, including the session token and dealer
        // details; apply writes the change in the background.
        editor.clear();
        editor.apply();
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // Starting an activity from the application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK; Android rejects the start without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }

    static void dismissInternetAlert(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Builds one refill order from the session, device, location, spinner and quantity field,
     * posts it, and shows the result in a dialog. Several payment fields are sent empty, the
     * payment date is sent as the text "null", and the saved mobile number serves as both mobile
     * number and user id.
     */
    void submitRefillOrder() {

        try {

            ProgressDialogHelper.showProgress(this, "Loading...");

            new PaymentDetails();
            PaymentDetails paymentDetails = new PaymentDetails();
            paymentDetails.setUniqueConsumerId(uniqueConsumerId);
            paymentDetails.setQueryRefNo(queryRefNo);
            paymentDetails.setAmount("");
            paymentDetails.setPaymentDate("null");
            paymentDetails.setPaymentMode(getString(R.string.PAYMENT_MODE));
            paymentDetails.setPaymentTransactionRefNo("");
            paymentDetails.setDealerCode(dealerCode);
            paymentDetails.setPaymentStatus("");
            paymentDetails.setWPId(getString(R.string.WPID));
            paymentDetails.setImei(DeviceInfo.getInstance(this).getDeviceId());
            paymentDetails.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            paymentDetails.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());

            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
            paymentDetails.setToken(sharedPreferences.getString(getString(R.string.ID2), null));
            paymentDetails.setMobileNo(sharedPreferences.getString(getString(R.string.saved_mobile_no), null));
            paymentDetails.setUserId(sharedPreferences.getString(getString(R.string.saved_mobile_no), null));
            // String.valueOf on a null Double gives "null", so without a location fix the server
            // receives that text in both coordinate fields.
            paymentDetails.setLatitude(String.valueOf(latitude));
            paymentDetails.setLongitude(String.valueOf(longitude));
            paymentDetails.setHashKey(SigningHelper.getSigningHash(this));
            paymentDetails.setBookingType(bookingType);
            paymentDetails.setRoleCode(sharedPreferences.getString(getString(R.string.role_code), null));
            paymentDetails.setStaffRefNo(sharedPreferences.getString(getString(R.string.staff_ref), null));
            // Taken from the spinner: "036" for 14.2 KG, "109" for any other choice.
            paymentDetails.setMixedBookingPkgCode(mixedBookingPkgCode);
            ///******** edit order quantity*******

            orderQuantity = Integer.valueOf(emptyCylinderCount.getText().toString().trim()) ;


            // The quantity comes from the trimmed field text parsed above, e.g. " 3 " gives 3.
            // Empty or non-numeric text such as "2a" throws NumberFormatException, which closes
            // the progress dialog and shows an alert, so no order is sent. A fixed-quantity
            // lookup sets the text to "1".
            paymentDetails.setOrderQuantity(orderQuantity);


            Gson gson = new GsonBuilder().disableHtmlEscaping().create();

            // convert java object to JSON format,
            // and returned as JSON formatted string
            String email = gson.toJson(paymentDetails);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), email);

            ApiService2 apiService = RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class);

            // Posted to createRefillOrder on the same wallet Retrofit instance that the consumer
            // lookup uses.
            Call<OrderStatusMsg> call = apiService.createRefillOrder(body);
            call.enqueue(new Callback<OrderStatusMsg>() {

                @Override
                public void onResponse(Call<OrderStatusMsg> call, Response<OrderStatusMsg> response) {
                    // Dismissed first, so the progress dialog closes on every reply before any
                    // result dialog appears.
                    ProgressDialogHelper.dismissProgress();
                    try {
                        OrderStatusMsg order = response.body();

                        // An empty error code means the order was placed. A null body, which
                        // Retrofit gives for non-2xx replies, shows the general error alert.
                        if (order == null) {
                            showAlertDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                        } else if (order.getErrorCode().equals("")) {
                            showErrorDialog(order.getOrderMessage(), getResources().getString(R.string.success));
                            // Both booking buttons are hidden after success, so this screen offers
                            // no way to send the same order again.
                            bookButton.setVisibility(View.GONE);
                            instaBookButton.setVisibility(View.GONE);
                        } else {
                            // A non-empty error code shows the server's own message under the
                            // error title.
                            showErrorDialog(order.getOrderMessage(), getResources().getString(R.string.error));
                        }

                    } catch (NullPointerException exception) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", exception));
                    } catch (IllegalStateException exception) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", exception));
                    } catch (SecurityException exception) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", exception));
                    } catch (Exception exception) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", exception));
                    }

                }

                @Override
                public void onFailure(Call<OrderStatusMsg> call, Throwable t) {

                    try {
                        // Retrofit calls onFailure when no reply arrived, such as on a lost
                        // connection or a timeout.
                        ProgressDialogHelper.dismissProgress();
                        showAlertDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));

                    } catch (NullPointerException exception) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", exception));
                    } catch (IllegalStateException exception) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", exception));
                    } catch (SecurityException exception) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", exception));
                    } catch (Exception exception) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", exception));
                    }

                }
            });
        } catch (NumberFormatException exception) {
            ProgressDialogHelper.dismissProgress();
            showAlertDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
        } catch (NullPointerException exception) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", exception));
        } catch (IllegalStateException exception) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", exception));
        } catch (SecurityException exception) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", exception));
        } catch (Exception exception) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", exception));
        }

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

         // For example, picking "5 KG" sets "109"; any item other than the exact text "14.2 KG"
         // takes that branch.
         String cylinderType = parent.getItemAtPosition(i).toString();

        if(cylinderType.equals("14.2 KG"))
            mixedBookingPkgCode = "036";
        else
             mixedBookingPkgCode = "109";


    }

    /**
     * Leaves mixedBookingPkgCode at its previous value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Plain dismiss handlers with the OnClickListener signature, usable as method references; they
     * differ only by name.
     */
    static void closeDialog(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void closeDialogCancel(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void closeDialogNeutral(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void closeDialogOk(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Static form of navigateBack, acting on the given activity's dispatcher.
     */
    static void handleToolbarNavigation(InstantCylinderBook activity, android.view.View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Static bridges that forward to the matching instance method on the given activity. Through
     * onConfirmBooking, this one also submits the order.
     */
    static void handleResetBooking(InstantCylinderBook book, DialogInterface dialog, int which) {
        book.onConfirmBooking(dialog, which);
    }

    static void handleLogout(InstantCylinderBook book, DialogInterface dialog, int which) {
        book.logout(dialog, which);
    }

    static void handleRetry(InstantCylinderBook book, String requestName, DialogInterface dialog, int which) {
        book.retryRequest(requestName, dialog, which);
    }

    static void handleRegistration(InstantCylinderBook book, String consumerNumber, DialogInterface dialog, int which) {
        book.openMobileRegistration(consumerNumber, dialog, which);
    }
}
