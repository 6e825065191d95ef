/*
 * Runs the consumer ARB sales screen. The user types a consumer number and the screen fetches that
 * consumer's details. It then starts three staggered requests that fill the LPG, suraksha and aux
 * item lists. Taps in those lists go through toggleItemSelection, which builds the product list
 * inside the shared requestModel. That model is posted either to preview an invoice, which opens
 * WebActivity, or, after a confirmation and a chosen validity month, to save it, which opens
 * SavePdfInvoice. Every request is a Gson JSON body carrying dealer and consumer numbers, the
 * stored token and mobile, a signing hash and device identifiers. In each reply the server's error
 * code drives the UI, with "000" meaning success and "001" leading to logout.
 */
package com.quateto.gsa2;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.adapter.ArbAuxAdapter;
import com.quateto.gsa2.adapter.ArbLpgAdapter;
import com.quateto.gsa2.adapter.ArbSurakshaAdapter;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.ArbItemsModel;
import com.quateto.gsa2.model.Consumer;
import com.quateto.gsa2.model.ConsumerDataResponse;
import com.quateto.gsa2.model.ConsumerPunchingDetails;
import com.quateto.gsa2.model.ItemsRequestModel;
import com.quateto.gsa2.model.ViewInvoiceResponseModel;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.util.SigningHelper;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.network.ApiService2;
import app.network.RetrofitFactory;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.WindowCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.ContextCompat;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Task;
import network.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ARBSalesActivity extends AppCompatActivity  {


    /**
     * All views are bound once in onCreate and reused later by the Retrofit callbacks. On Android,
     * Retrofit delivers enqueue callbacks on the main thread, so those callbacks can touch these
     * views directly.
     */
    TextView custNoView, custNameView, custMobileView, custAddrView, lastSurakshaView, lastInspectionView,
            lpgHeadingView, surakshaHeadingView, auxHeadingView, validityDateView, newDateView;
    Button getCustDataButton, viewFileButton, saveFileButton;
    EditText consumerNoInput;
    RecyclerView lpgRecycler, surakshaRecycler, auxRecycler;
    /**
     * consumerNo is read from the input only when the lookup button is clicked. Every request on
     * this screen uses that value, so preview and save go to the consumer last looked up, not to
     * whatever is typed now. dealerCode, staffName and mobileNo come from preferences in onCreate.
     * The two inventory flags are the strings "0" or "1". After their initial "0", this class only
     * ever assigns "1" to them.
     */
    String consumerNo, dealerCode, customerName, staffName = "", mobileNo = "", primaryInventoryEmpty = "0", surakshaInventoryEmpty = "0";
    ArbLpgAdapter lpgAdapter;
    ArbSurakshaAdapter surakshaAdapter;
    ArbAuxAdapter auxAdapter;
    LinearLayout lpgItemsLayout, surakshaItemsLayout, auxItemsLayout, viewSaveLayout, datePickerLayout;
    ImageView backButton;
    List<ArbItemsModel.ARBItemsBean> lpgItems;
    List<ArbItemsModel.ARBItemsBean> surakshaItems;
    List<ArbItemsModel.ARBItemsBean> auxItems;
    List<ItemsRequestModel> requestList;
    /**
     * selectedMonth is zero-based like Calendar.MONTH, so 0 is January. Together with selectedYear
     * it feeds both date labels and sets where the picker opens. currentYear only anchors the
     * picker's range.
     */
    int selectedMonth, selectedYear, currentYear;
    /**
     * These are boxed Doubles so they stay null until a last-known location arrives. If no
     * location arrives, String.valueOf turns each into the text "null" in the save request.
     */
    Double latitude, longitude;

    /**
     * This is a field, not a local, so it carries its value from one toggleItemSelection call to
     * the next. It is reset there only while selectedServices is empty.
     */
    boolean itemAlreadySelected = false;
    /**
     * One request object is shared by preview and save. toggleItemSelection stores the product
     * list in it, and both request methods rewrite the consumer, dealer, token and device fields
     * before sending. A successful save replaces it with a fresh instance.
     */
    ItemsRequestModel requestModel = new ItemsRequestModel();
    /**
     * Holds the products picked in the item lists. Preview and save both refuse to run while it is
     * empty. It is cleared on a new lookup, on every resume and when the save confirmation is
     * declined.
     */
    List<ItemsRequestModel.LstARBProductSaleBean> selectedProducts = new ArrayList<>();
    List<ItemsRequestModel.LstServiceChargesBean> selectedServices = new ArrayList<>();


    /**
     * dismissDialogOne, dismissDialogTwo and dismissDialogThree are the OK handlers of
     * showAlertDialog, buildInternetAlertDialog and showMessageDialog. Each one only closes its
     * dialog.
     */
    static void dismissDialogOne(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    static void dismissDialogTwo(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Clears every key in the app's main preference file, not just the session token, so dealer,
     * staff and mobile details are wiped too. It then starts LoginActivity. This activity is not
     * finished here, so it remains on the back stack under the login screen.
     */
    private void logoutAndOpenLogin(DialogInterface dialog, int id) {
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
        Intent mainIntent = new Intent(ARBSalesActivity.this, LoginActivity.class);
        startActivity(mainIntent);
    }

    static void dismissDialogThree(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Yes branch of the save confirmation. It only starts the asynchronous save and closes the
     * dialog; the outcome is handled later in saveInvoice's callback.
     */
    private void confirmSaveInvoice(DialogInterface dialog, int id) {
        saveInvoice();
        dialog.cancel();
    }

    /**
     * No branch of the save confirmation. It drops all chosen products and services, then requests
     * the LPG and suraksha lists again so both are rebuilt with new adapters. The aux list is not
     * reloaded. The handler posts the suraksha load 100 ms after the LPG load on the main looper,
     * so the two requests start one after the other.
     */
    private void confirmLpgReload(DialogInterface dialog, int id) {
        final Handler handler = new Handler(Looper.getMainLooper());
        //removing all the items
        selectedProducts.clear();
        selectedServices.clear();
        //refreshing the lpg adapter
        loadLpgItems();
        //refreshing the suraksha adapter
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSurakshaItems();
            }
        }, 100);
        dialog.cancel();
    }

    /**
     * Reparses a date from one pattern into another. For example, with yyyy-MM-dd in and
     * dd/MM/yyyy out, "2023-04-15" becomes "15/04/2023". When parsing throws, the exception is
     * logged and null is returned instead of a formatted string.
     */
    public static String formatDate(String dateString, SimpleDateFormat inFormat, SimpleDateFormat outFormat) {
        String date = null;
        Date parsedate;
        try {
            parsedate = inFormat.parse(dateString);
            date = outFormat.format(parsedate);
        } catch (org.apache.http.ParseException | ParseException pe) {
            Log.v("## Parse Exception", "## Error : " + pe);
        }
        return date;
    }

    /**
     * Shows the no-inventory alert only when both flags are "1". The only caller is the suraksha
     * load's empty-list branch, so the outcome depends on which LPG and aux replies have already
     * arrived. Both of those replies write primaryInventoryEmpty. The single & evaluates both
     * equals calls, but for two booleans it gives the same result as &&.
     */
    private void checkInventoryEmpty(){
        if(primaryInventoryEmpty.equals("1")&surakshaInventoryEmpty.equals("1"))
            showAlertDialog(getResources().getString(R.string.distributor_does_not_have_an_arb_inventory),
                    getResources().getString(R.string.alert));
    }

    /**
     * Non-cancelable alert with a single OK button, used for generic errors and for messages sent
     * by the server. Back presses and outside taps cannot close it; only OK does.
     */
    private void showAlertDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", ARBSalesActivity::dismissDialogOne);
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Same look and behaviour as showAlertDialog. It is used for the message about consumer
     * numbers shorter than six characters.
     */
    private void showMessageDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", ARBSalesActivity::dismissDialogThree);
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Used when the session has expired. Its only button, labelled OK, is attached as the negative
     * button and runs logoutAndOpenLogin. Because the dialog is non-cancelable, the user cannot
     * leave it without being logged out.
     */
    private void showDismissAlertDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", (dialog, id) -> {
                    //Clear Session Data and logout
                    //SharePreference is cleared for logout
                    logoutAndOpenLogin(dialog, id);
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }
    /**
     * Shown by the lookup button when no network is available, before any request is built. Unlike
     * the other alerts this one is cancelable.
     */
    private void buildInternetAlertDialog(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(getString(R.string.INTERNET_ALERT)).
                setCancelable(true).setPositiveButton("Ok", ARBSalesActivity::dismissDialogTwo);
        AlertDialog alert = alertDialog.create();
        alert.setTitle("Alert!");
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Asks for confirmation before saving. Because it is cancelable, back or an outside tap closes
     * it with neither handler running, and the selection and lists stay as they were.
     */
    private void showConfirmDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", this::confirmSaveInvoice);

        // declining clears the selection and reloads the LPG and Suraksha items
        builder.setNegativeButton("No", this::confirmLpgReload);

        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.show();
    }

    /**
     * Uses the default locale's full month names, indexed by the zero-based selectedMonth. For
     * example, month 3 of 2024 gives "April/2024". After a consumer lookup, this label is
     * overwritten with the server's validity date.
     */
    private void updateValidityDateLabel() {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();

        validityDateView.setText(String.format("%s/%s", months[selectedMonth], selectedYear));
    }

    /**
     * Uses the same format as the validity label. saveInvoice prefixes this exact text with "01/"
     * and parses it with pattern dd/MMMM/yyyy in the default locale, so the label format and that
     * pattern must stay in step.
     */
    private void updateNewDateLabel() {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();

        newDateView.setText(String.format("%s/%s", months[selectedMonth], selectedYear));
    }

    private void loadAuxItems() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");

            ConsumerPunchingDetails details = new ConsumerPunchingDetails();
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            details.setConsumerNo(consumerNo);
            details.setDealerCode(dealerCode);
            details.setCategory("AUX");
            details.setSaleType("RAS");
            details.setToken(sharedPreferences.getString(getString(R.string.ID2), null));
            details.setHashKey(SigningHelper.getSigningHash(this));
            details.setMobileNo(sharedPreferences.getString(getString(R.string.saved_mobile_no), null));
            details.setImei(DeviceInfo.getInstance(this).getDeviceId());
            details.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            details.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            Gson jsonString = new GsonBuilder().disableHtmlEscaping().create();
            String json = jsonString.toJson(details);
            MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json);

            ApiService2 apiService = RetrofitFactory.getWalletRetrofit(ARBSalesActivity.this).create(ApiService2.class);

            // enqueue returns immediately and the callbacks below run later. Nothing that runs
            // right after loadAuxItems returns can rely on auxItems having been set.
            Call<ArbItemsModel> walletResponseModelCall = apiService.getArbItems(requestBody);
            walletResponseModelCall.enqueue(new Callback<ArbItemsModel>() {

                @Override
                public void onFailure(Call<ArbItemsModel> call, Throwable t) {
                    // Covers transport or conversion failure. The generic error alert is shown,
                    // and the item fields and views keep their previous state.
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showAlertDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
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

                // The progress dialog is dismissed before anything else. A non-success status or
                // null body shows a generic error; other exceptions below are only logged. An
                // empty list sets the inventory flag without looking at the error code. When items
                // are present, "001" forces the logout dialog, "002" shows the server's own
                // message, and any other non-"000" code shows a generic error.
                @Override
                public void onResponse(Call<ArbItemsModel> call, Response<ArbItemsModel> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        if (!response.isSuccessful() || response.body() == null) {
                            showAlertDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                            return;
                        }
                        // auxItems is replaced before the error code is checked, so it also takes
                        // the item list of a reply that carries an error code.
                        auxItems = response.body().getARBItems();
                        if (response.body().getARBItems().size() > 0) {
                            if (response.body().getErrorCode().equals("000")) {
                                // On code "000", the aux section and the shared View/Save row
                                // become visible. A new adapter is built over the new list on
                                // every load rather than updating an existing adapter.
                                auxItemsLayout.setVisibility(View.VISIBLE);
                                viewSaveLayout.setVisibility(View.VISIBLE);
                                auxHeadingView.setText(getResources().getString(R.string.aux));
                                auxAdapter = new ArbAuxAdapter(ARBSalesActivity.this, auxItems);
                                auxRecycler.setAdapter(auxAdapter);
                                auxRecycler.setLayoutManager(new LinearLayoutManager(ARBSalesActivity.this));
                                auxAdapter.notifyDataSetChanged();
                            } else {
                                if (response.body().getErrorCode().equalsIgnoreCase("001")) {
                                    ProgressDialogHelper.dismissProgress();
                                    showDismissAlertDialog(getResources().getString(R.string.session_expired), getResources().getString(R.string.alert));
                                    Log.v("## saveReasonMsg", "## saveReasonMsg Session expired");
                                    return;
                                } else if (response.body().getErrorCode().equalsIgnoreCase("002")) {
                                    ProgressDialogHelper.dismissProgress();
                                    showAlertDialog(response.body().getErrorMessage(), getResources().getString(R.string.alert));
                                    return;
                                } else {
                                    showAlertDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                                }
                            }
                        }
                        else {
                            // An empty aux list is recorded in the same flag that an empty LPG
                            // list uses. checkInventoryEmpty is not called from this branch.
                            primaryInventoryEmpty="1";
                        }
                        ProgressDialogHelper.dismissProgress();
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
     * Loads the LPG items with the same request as the aux load except for category LPG. Besides
     * the consumer lookup, it is also called from the declined-save path.
     */
    private void loadLpgItems() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");
            ConsumerPunchingDetails details = new ConsumerPunchingDetails();
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            details.setConsumerNo(consumerNo);
            details.setDealerCode(dealerCode);
            details.setCategory("LPG");
            details.setSaleType("RAS");
            details.setToken(sharedPreferences.getString(getString(R.string.ID2), null));
            details.setHashKey(SigningHelper.getSigningHash(this));
            details.setMobileNo(sharedPreferences.getString(getString(R.string.saved_mobile_no), null));
            details.setImei(DeviceInfo.getInstance(this).getDeviceId());
            details.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            details.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            Gson jsonString = new GsonBuilder().disableHtmlEscaping().create();
            String json = jsonString.toJson(details);
            MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json);

            ApiService2 apiService = RetrofitFactory.getWalletRetrofit(ARBSalesActivity.this).create(ApiService2.class);

            Call<ArbItemsModel> walletResponseModelCall = apiService.getArbItems(requestBody);
            walletResponseModelCall.enqueue(new Callback<ArbItemsModel>() {

                @Override
                public void onFailure(Call<ArbItemsModel> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showAlertDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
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
                public void onResponse(Call<ArbItemsModel> call, Response<ArbItemsModel> response) {
                    // Same handling as the aux load. A null item list throws inside the try and is
                    // only logged, without a dialog.
                    ProgressDialogHelper.dismissProgress();
                    try {
                        if (!response.isSuccessful() || response.body() == null) {
                            showAlertDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                            return;
                        }
                        lpgItems = response.body().getARBItems();
                        if (response.body().getARBItems().size() > 0) {
                            if (response.body().getErrorCode().equals("000")) {
                                // On code "000", the LPG section and the View/Save row are shown,
                                // and the new list gets a new adapter.
                                lpgItemsLayout.setVisibility(View.VISIBLE);
                                viewSaveLayout.setVisibility(View.VISIBLE);
                                lpgHeadingView.setText(getResources().getString(R.string.LPG_RELATED_ARB));
                                lpgAdapter = new ArbLpgAdapter(ARBSalesActivity.this, lpgItems);
                                lpgRecycler.setAdapter(lpgAdapter);
                                lpgRecycler.setLayoutManager(new LinearLayoutManager(ARBSalesActivity.this));
                                lpgAdapter.notifyDataSetChanged();
                            } else {
                                if (response.body().getErrorCode().equalsIgnoreCase("001")) {
                                    ProgressDialogHelper.dismissProgress();
                                    showDismissAlertDialog(getResources().getString(R.string.session_expired), getResources().getString(R.string.alert));
                                    Log.v("## saveReasonMsg", "## saveReasonMsg Session expired");
                                    return;
                                } else if (response.body().getErrorCode().equalsIgnoreCase("002")) {
                                    ProgressDialogHelper.dismissProgress();
                                    showAlertDialog(response.body().getErrorMessage(), getResources().getString(R.string.alert));
                                    return;
                                } else {
                                    showAlertDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                                }
                            }
                        }
                        else {
                            // An empty LPG list marks primary inventory as empty. Combined with an
                            // empty suraksha list, this leads to the no-inventory alert.
                            primaryInventoryEmpty="1";
                        }
                        ProgressDialogHelper.dismissProgress();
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
     * Loads the suraksha items with category SURAKSHA. toggleItemSelection marks and unmarks
     * entries of this same list and refreshes surakshaAdapter. That means this load must have
     * succeeded before any suraksha item can be toggled.
     */
    private void loadSurakshaItems() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");

            ConsumerPunchingDetails details = new ConsumerPunchingDetails();
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            details.setConsumerNo(consumerNo);
            details.setDealerCode(dealerCode);
            details.setCategory("SURAKSHA");
            details.setSaleType("RAS");
            details.setToken(sharedPreferences.getString(getString(R.string.ID2), null));
            details.setHashKey(SigningHelper.getSigningHash(this));
            details.setMobileNo(sharedPreferences.getString(getString(R.string.saved_mobile_no), null));
            details.setImei(DeviceInfo.getInstance(this).getDeviceId());
            details.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            details.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            Gson jsonString = new GsonBuilder().disableHtmlEscaping().create();
            String json = jsonString.toJson(details);
            MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json);

            ApiService2 apiService = RetrofitFactory.getWalletRetrofit(ARBSalesActivity.this).create(ApiService2.class);

            Call<ArbItemsModel> walletResponseModelCall = apiService.getArbItems(requestBody);
            walletResponseModelCall.enqueue(new Callback<ArbItemsModel>() {

                @Override
                public void onFailure(Call<ArbItemsModel> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showAlertDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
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
                public void onResponse(Call<ArbItemsModel> call, Response<ArbItemsModel> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        if (!response.isSuccessful() || response.body() == null) {
                            showAlertDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                            return;
                        }
                        // Kept in a field because toggleItemSelection indexes this list by the
                        // position it is given and changes the selected flags on its entries.
                        surakshaItems = response.body().getARBItems();
                        Log.v("## Response : ", "## Response : " + surakshaItems);
                        if (response.body().getARBItems().size() > 0) {
                            if (response.body().getErrorCode().equals("000")) {
                                surakshaItemsLayout.setVisibility(View.VISIBLE);
                                viewSaveLayout.setVisibility(View.VISIBLE);
                                surakshaHeadingView.setText(getResources().getString(R.string.SURAKSHA_HOSE));
                                surakshaAdapter = new ArbSurakshaAdapter(ARBSalesActivity.this, surakshaItems);
                                surakshaRecycler.setAdapter(surakshaAdapter);
                                surakshaRecycler.setLayoutManager(new LinearLayoutManager(ARBSalesActivity.this));
                                surakshaAdapter.notifyDataSetChanged();
                            } else {
                                if (response.body().getErrorCode().equalsIgnoreCase("001")) {
                                    ProgressDialogHelper.dismissProgress();
                                    showDismissAlertDialog(getResources().getString(R.string.session_expired), getResources().getString(R.string.alert));
                                    Log.v("## saveReasonMsg", "## saveReasonMsg Session expired");
                                    return;
                                } else if (response.body().getErrorCode().equalsIgnoreCase("002")) {
                                    ProgressDialogHelper.dismissProgress();
                                    showAlertDialog(response.body().getErrorMessage(), getResources().getString(R.string.alert));
                                    return;
                                } else {
                                    showAlertDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                                }
                            }
                        }
                        else {
                            // Unlike the other two loads, an empty suraksha list also hides its
                            // section and immediately runs the combined inventory check.
                            surakshaItemsLayout.setVisibility(View.GONE);
                            surakshaInventoryEmpty="1";
                            checkInventoryEmpty();
                        }
                        ProgressDialogHelper.dismissProgress();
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
     * Builds the month-year picker for the new suraksha validity date, opened at the last chosen
     * month and year. MIN_YEAR and MAX_YEAR are offsets from currentYear, not years. For example,
     * with currentYear 2024 the earliest selectable date is 1 January 2023 and the upper bound is
     * set in 2029. cal.clear() before each set removes the current time of day, so both bounds
     * fall at midnight.
     */
    private MonthYearPickerDialogFragment buildDatePicker() {
        int year = currentYear;

        int MIN_YEAR = 1;
        int MIN_MONTH = 0;
        int MIN_DAY = 1;

        int MAX_YEAR = 5;
        int MAX_MONTH = 8;
        int MAX_DAY = 31;

        // selectable range: 1 January of last year up to 31 September-month index 8 five years ahead
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year - MIN_YEAR, MIN_MONTH, MIN_DAY);
        long minDate = cal.getTimeInMillis();

        cal.clear();
        cal.set(year + MAX_YEAR, MAX_MONTH, MAX_DAY);
        long maxDate = cal.getTimeInMillis();

        // The title is the newSuraksha string in upper case, and DisplayStyle.SHORT is passed to
        // the fragment unchanged.
        String title = getString(R.string.newSuraksha).toUpperCase();
        return MonthYearPickerDialogFragment.newInstance(selectedMonth, selectedYear, minDate, maxDate, title, DisplayStyle.SHORT);
    }

    /**
     * Picking a date updates selectedMonth and selectedYear, which both labels share, but only the
     * new-date label is redrawn. The validity label keeps the server's text.
     */
    private void showDatePicker() {
        final MonthYearPickerDialogFragment datePickerDialog = buildDatePicker();
        datePickerDialog.setOnDateSetListener(new MonthYearPickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int monthOfYear) {
                selectedMonth = monthOfYear;
                selectedYear = year;
                updateNewDateLabel();
            }
        });
        // Each tap creates and shows a new fragment, with no tag.
        datePickerDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Posts the current selection to the preview endpoint with the identity fields and role code.
     * It does not set the validity date or location, so whatever the shared model already holds
     * for them is sent unchanged.
     */
    private void requestInvoiceView() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        requestModel.setConsumerNo(consumerNo);
        requestModel.setDealerCode(dealerCode);
        requestModel.setSaleType("RAS");
        requestModel.setToken(sharedPreferences.getString(getString(R.string.ID2), null));
        requestModel.setHashKey(SigningHelper.getSigningHash(this));
        requestModel.setMobileNo(sharedPreferences.getString(getString(R.string.saved_mobile_no), null));
        requestModel.setImei(DeviceInfo.getInstance(this).getDeviceId());
        requestModel.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
        requestModel.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
        requestModel.setRoleCode(sharedPreferences.getString(getString(R.string.role_code), null));
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");
            Gson jsonString = new GsonBuilder().disableHtmlEscaping().create();
            String json = jsonString.toJson(requestModel);
            MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json);

            ApiService2 apiService = RetrofitFactory.getWalletRetrofit(ARBSalesActivity.this).create(ApiService2.class);

            Call<ViewInvoiceResponseModel> walletResponseModelCall = apiService.viewArbInvoice(requestBody);
            walletResponseModelCall.enqueue(new Callback<ViewInvoiceResponseModel>() {

                @Override
                public void onFailure(Call<ViewInvoiceResponseModel> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showAlertDialog("Error occurred, Try Again after sometime", "Alert");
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
                public void onResponse(Call<ViewInvoiceResponseModel> call, Response<ViewInvoiceResponseModel> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        // Code "000" opens WebActivity with the returned HTML invoice and the
                        // consumer number. Code "001" logs out and shows the server's own message.
                        // Every other code, including "002" to "004", shows the server's message
                        // in an alert. A null body or null code makes the switch throw a
                        // NullPointerException inside the try, which is only logged.
                        switch (response.body().getErrorCode()) {
                            case "000":
                                Intent intent = new Intent(ARBSalesActivity.this, WebActivity.class);
                                intent.putExtra("Invoice", response.body().getHTMLInvoice());
                                intent.putExtra("Number", consumerNo);
                                startActivity(intent);
                                break;
                            case "001":
                                showDismissAlertDialog(response.body().getErrorMessage(), getResources().getString(R.string.alert));
                                break;
                            case "002":
                                showAlertDialog(response.body().getErrorMessage(), getResources().getString(R.string.alert));
                                break;
                            case "003":
                                showAlertDialog(response.body().getErrorMessage(), getResources().getString(R.string.alert));
                                break;
                            case "004":
                                showAlertDialog(response.body().getErrorMessage(), getResources().getString(R.string.alert));
                                break;
                            default:
                                showAlertDialog(response.body().getErrorMessage(), getResources().getString(R.string.alert));
                                break;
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
     * Saves the invoice. A new-date label such as "April/2024" becomes "01/April/2024", which
     * parses to 1 April 2024 and is sent as hoseValidityDate "01/04/2024". The method then fills
     * the shared model, including role code and location, and posts it to the save endpoint.
     */
    private void saveInvoice() {

        String dateString = "01/" + newDateView.getText().toString();

        // This format has no explicit locale, so the default locale's month names are used. These
        // are the same names updateNewDateLabel takes from DateFormatSymbols, and changing the
        // locale of only one side would stop the label from parsing.
        SimpleDateFormat original = new SimpleDateFormat("dd/MMMM/yyyy");

        Date parsedDate = null;
        try {
            parsedDate = original.parse(dateString);
        } catch (ParseException e) {
            Log.v("Parse Exception:", "## Error : " + e);
        }

        SimpleDateFormat target = new SimpleDateFormat("dd/MM/yyyy");
        String hoseValidityDate = target.format(parsedDate);

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        requestModel.setConsumerNo(consumerNo);
        requestModel.setDealerCode(dealerCode);
        requestModel.setSaleType("RAS");
        requestModel.setToken(sharedPreferences.getString(getString(R.string.ID2), null));
        requestModel.setHashKey(SigningHelper.getSigningHash(this));
        requestModel.setMobileNo(sharedPreferences.getString(getString(R.string.saved_mobile_no), null));
        requestModel.setImei(DeviceInfo.getInstance(this).getDeviceId());
        requestModel.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
        requestModel.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
        requestModel.setHoseValidityDate(hoseValidityDate);
        // A null Double goes through String.valueOf(Object), so the request carries the text
        // "null" when no location was obtained.
        requestModel.setLatitude(String.valueOf(latitude));
        requestModel.setLongitude(String.valueOf(longitude));
        requestModel.setRoleCode(sharedPreferences.getString(getString(R.string.role_code), null));
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");
            Gson jsonString = new GsonBuilder().disableHtmlEscaping().create();
            String json = jsonString.toJson(requestModel);
            MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json);

            ApiService2 apiService = RetrofitFactory.getWalletRetrofit(ARBSalesActivity.this).create(ApiService2.class);

            Call<ViewInvoiceResponseModel> walletResponseModelCall = apiService.saveArbInvoice(requestBody);
            walletResponseModelCall.enqueue(new Callback<ViewInvoiceResponseModel>() {

                @Override
                public void onFailure(Call<ViewInvoiceResponseModel> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showAlertDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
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
                public void onResponse(Call<ViewInvoiceResponseModel> call, Response<ViewInvoiceResponseModel> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        // Unlike preview, code "001" here shows the app's own session-expired text
                        // rather than the server's message. Codes "002", "003", "004" and any
                        // other code show the server's message.
                        switch (response.body().getErrorCode()) {
                            case "000":
                                // A successful save replaces the shared model with a fresh
                                // instance. The product list must then be stored again by
                                // toggleItemSelection before the next preview or save carries any
                                // products.
                                requestModel = new ItemsRequestModel();
                                Intent intent = new Intent(ARBSalesActivity.this, SavePdfInvoice.class);
                                intent.putExtra("Invoice", response.body().getHTMLInvoice());
                                intent.putExtra("Number", consumerNo);
                                startActivity(intent);
                                break;
                            case "001":
                                showDismissAlertDialog(getResources().getString(R.string.session_expired), getResources().getString(R.string.alert));
                                break;
                            case "002":
                                showAlertDialog(response.body().getErrorMessage(), getResources().getString(R.string.alert));
                                break;
                            case "003":
                                showAlertDialog(response.body().getErrorMessage(), getResources().getString(R.string.alert));
                                break;
                            case "004":
                                showAlertDialog(response.body().getErrorMessage(), getResources().getString(R.string.alert));
                                break;
                            default:
                                showAlertDialog(response.body().getErrorMessage(), getResources().getString(R.string.alert));
                                break;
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
     * Looks up the consumer with dealer code, consumer number, the WPID string and the device
     * identifiers. A usable reply fills the detail card and triggers the three item loads. Any
     * exception while building the request is only logged.
     */
    private void loadConsumerDetails() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");

            Consumer consumer = new Consumer();
            consumer.setDistributorCode(dealerCode);
            consumer.setConsumerNo(consumerNo);
            consumer.setWPId(getString(R.string.WPID));
            consumer.setImei(DeviceInfo.getInstance(this).getDeviceId());
            consumer.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            consumer.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            consumer.setToken(sharedPreferences.getString(getString(R.string.ID2), null));
            consumer.setMobileNo(sharedPreferences.getString(getString(R.string.saved_mobile_no), null));
            consumer.setHashKey(SigningHelper.getSigningHash(this));
            Gson jsonString = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create();
            String json = jsonString.toJson(consumer);
            MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json);

            ApiService2 apiService = RetrofitFactory.getWalletRetrofit(ARBSalesActivity.this).create(ApiService2.class);

            Call<ConsumerDataResponse> walletResponseModelCall = apiService.getConsumerData(requestBody);
            walletResponseModelCall.enqueue(new Callback<ConsumerDataResponse>() {

                @Override
                public void onFailure(Call<ConsumerDataResponse> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showAlertDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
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
                public void onResponse(Call<ConsumerDataResponse> call, Response<ConsumerDataResponse> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        ConsumerDataResponse responseBody = response.body();
                        // A non-2xx status or an empty body gets the generic error alert, and no
                        // item lists are requested.
                        if (!response.isSuccessful() || responseBody == null) {
                            showAlertDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                            return;
                        }
                        // A missing error code is treated as "", so the comparison below cannot
                        // throw. Code "001" is the only code handled specially here.
                        String errorCode = "";
                        if (responseBody.getErrorCode() != null) {
                            errorCode = responseBody.getErrorCode();
                        }
                        if (errorCode.equalsIgnoreCase("001")) {
                            showDismissAlertDialog(getResources().getString(R.string.session_expired), getResources().getString(R.string.alert));
                        } else {
                            // Without a unique consumer id, the server's message is shown under
                            // the title "Error". In that case the detail card stays as it was and
                            // no item lists are requested.
                            if (responseBody.getUniqueConsumerId() == null) {
                                showAlertDialog(responseBody.getErrorMessage(), "Error");
                            } else {
                                LinearLayout layout = findViewById(R.id.ll_cus_detl);
                                layout.setVisibility(View.VISIBLE);

                                // Null fields are shown as empty text, so a partial reply still
                                // renders.
                                custNoView.setText(responseBody.getConsumerNumber() == null ? "" : responseBody.getConsumerNumber());
                                custNameView.setText(responseBody.getConsumerName() == null ? "" : responseBody.getConsumerName());
                                custMobileView.setText(responseBody.getConsumerPhone1() == null ? "" : responseBody.getConsumerPhone1());
                                custAddrView.setText(responseBody.getConsumerAddress() == null ? "" : responseBody.getConsumerAddress());


                                SimpleDateFormat inputDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                SimpleDateFormat outputDateFormat1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                                // Both dates arrive as yyyy-MM-dd and are shown as dd/MM/yyyy, for
                                // example "2023-04-15" becomes "15/04/2023". Locale.US makes the
                                // parsing independent of the device language.
                                String surakshaHoseChangeDate = responseBody.getSurakshaHoseChangeDate() == null ? "" : formatDate(responseBody.getSurakshaHoseChangeDate(), inputDateFormat1, outputDateFormat1);
                                lastSurakshaView.setText(surakshaHoseChangeDate);
                                String lastIns = responseBody.getLastInspectionDate() == null ? "" : formatDate(responseBody.getLastInspectionDate(), inputDateFormat1, outputDateFormat1);
                                lastInspectionView.setText(lastIns);

                                // The validity date is shown as an English month name and year,
                                // for example "2025-09-30" becomes "September/2025". An absent or
                                // empty value blanks the label.
                                if (responseBody.getSurakshaHoseValidity() != null && !responseBody.getSurakshaHoseValidity().isEmpty()) {

                                    SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                    SimpleDateFormat outputDateFormat = new SimpleDateFormat("MMMM/yyyy", Locale.US);

                                    String output_string = formatDate(responseBody.getSurakshaHoseValidity(), inputDateFormat, outputDateFormat);
                                    Log.i("output_string", output_string);
                                    validityDateView.setText(output_string);
                                } else {
                                    validityDateView.setText("");
                                }
                                // The LPG load starts now, suraksha follows 100 ms later and aux
                                // 150 ms later, all on the main looper. The replies can still
                                // arrive in any order.
                                loadLpgItems();
                                final Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadSurakshaItems();
                                    }
                                }, 100);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadAuxItems();
                                    }
                                }, 150);
                            }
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
     * Sends toolbar navigation into the back dispatcher, so it ends in the OnBackPressedCallback
     * registered in onCreate.
     */
    private void onBackClicked(View view) {

        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Preview requires at least one selected product; with none, a toast is shown and no request
     * is made.
     */
    private void onViewInvoiceClicked(View view) {

        if (selectedProducts.size() >= 1) {
            requestInvoiceView();
        } else {
            Toast.makeText(this, getResources().getString(R.string.please_select_arb_items), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Saving requires at least one product and a non-empty new-date label, and then asks for
     * confirmation. The label has text from onCreate onward, and in this class only
     * resetDatePicker empties it.
     */
    private void onSaveClicked(View view) {

        if (selectedProducts.size() >= 1) {
            if (!newDateView.getText().toString().isEmpty()) {
                showConfirmDialog(getResources().getString(R.string.sure_to_proceed), getResources().getString(R.string.save_arb_invoice));
            } else {
                Toast.makeText(this, getResources().getString(R.string.suraksha_hose_validity_date_is_mandatory), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.please_select_arb_items), Toast.LENGTH_SHORT).show();
        }

    }

    private void onDatePickerClicked(View view) {
        showDatePicker();
    }

    // shows the new date picker row and clears the selected date
    public void resetDatePicker() {
        // After this reset, onSaveClicked refuses to save until a month is picked again in the
        // picker.
        datePickerLayout.setVisibility(View.VISIBLE);
        newDateView.setText("");
    }

    /**
     * Adds or removes one product in selectedProducts for a tap in one of the item lists. Every
     * entry has quantity "1", return quantity "0" and the given type. Entries are matched by
     * product ref number, ignoring case. For example, with an empty list, tapping P1 adds it;
     * tapping P1 again finds it at index 0 and removes it.
     */
    public void toggleItemSelection(ArbItemsModel.ARBItemsBean item, String type, int position, boolean selected) {
        ItemsRequestModel.LstARBProductSaleBean lstARBProductSaleBean = new ItemsRequestModel.LstARBProductSaleBean();
        lstARBProductSaleBean.setProductRefNo(item.getProductRefNo());
        lstARBProductSaleBean.setReturnQuantity("0");
        lstARBProductSaleBean.setQuantity("1");
        lstARBProductSaleBean.setType(type);

        // Suraksha is single-choice. Every suraksha item is unmarked, the tapped one takes the
        // value of selected, and existing SURAKSHA entries are removed from selectedProducts. The
        // duplicate search below therefore compares only against the remaining entries.
        if (type.equals("SURAKSHA")) {
            //Handle for suraksha only
            for (int i = 0; i <= surakshaItems.size() - 1; i++) {
                surakshaItems.get(i).setSelected(false);
            }
            surakshaItems.get(position).setSelected(selected);
            //Iterating over the selected products to find duplicates or existing
            for (int i = 0; i <= selectedProducts.size() - 1; i++) {
                if (selectedProducts.get(i).getType().equalsIgnoreCase(type)) {
                    //removing the currently selected suraksha item
                    selectedProducts.remove(i);
                }
            }
            // Redraws the suraksha list so the changed marks show. This needs surakshaAdapter,
            // which exists only after a successful suraksha load.
            surakshaAdapter.notifyDataSetChanged();
        }

        //Check for duplicate items in the list
        //Iterating over the selected products to find duplicates or existing
        if (selectedServices.size() <= 0) {
            itemAlreadySelected = false;
        }
        // Stays at -1 when nothing matches. If several entries match, the loop keeps the last
        // matching index.
        int duplicatePosition = -1;
        for (int i = 0; i <= selectedProducts.size() - 1; i++) {
            if (selectedProducts.get(i).getProductRefNo().equalsIgnoreCase(lstARBProductSaleBean.getProductRefNo())) {
                itemAlreadySelected = true;
                duplicatePosition = i;
            }
        }
        if (!itemAlreadySelected) {
            //if duplicate items not exists
            selectedProducts.add(lstARBProductSaleBean);
        } else {
            // Removes by index. Any exception thrown by the removal is logged, and the list is
            // left as it was.
            try {
                //Otherwise remove the existing item at that position
                selectedProducts.remove(duplicatePosition);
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
        // Stores the selection list in the shared model that preview and save serialize.
        requestModel.setLstARBProductSale(selectedProducts);

    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The saved language from AppPreferences, defaulting to "en", is applied before
        // super.onCreate and setContentView. This makes the layout and strings load in that
        // language.
        SharedPreferences appPreferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        LocaleHelper.setLocale(this, appPreferences.getString("language", "en"));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arbsales);

        // Passing true keeps the content laid out inside the system bars instead of drawing behind
        // them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        requestList = new ArrayList<>();

        custNoView = findViewById(R.id.tvCustNo);
        custNameView = findViewById(R.id.tvCustName);
        custMobileView = findViewById(R.id.tvCustMobile);
        custAddrView = findViewById(R.id.tvCustAddr);
        lastSurakshaView = findViewById(R.id.tvlastsuraksha);
        lastInspectionView = findViewById(R.id.tvlastmi);
        lpgHeadingView = findViewById(R.id.tv_Lpg_Heading);
        surakshaHeadingView = findViewById(R.id.tv_suraksha_Heading);
        auxHeadingView = findViewById(R.id.tv_aux_Heading);
        lpgRecycler = findViewById(R.id.rvlpg);
        surakshaRecycler = findViewById(R.id.rvSuraksha);
        auxRecycler = findViewById(R.id.rvAux);
        lpgItemsLayout = findViewById(R.id.ll_arb_lpg_items);
        surakshaItemsLayout = findViewById(R.id.ll_arb_suraksha_items);
        auxItemsLayout = findViewById(R.id.ll_arb_aux_items);
        viewSaveLayout = findViewById(R.id.ll_view_save);
        datePickerLayout = findViewById(R.id.ll_newDatePicker);
        getCustDataButton = findViewById(R.id.btnGetCustData);
        viewFileButton = findViewById(R.id.view_file);
        saveFileButton = findViewById(R.id.Save_file);
        backButton = findViewById(R.id.iv_back);
        validityDateView = findViewById(R.id.et_datePicker);
        newDateView = findViewById(R.id.et_newdatePicker);
        consumerNoInput = findViewById(R.id.etConsumerNo);

        Toolbar toolBar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolBar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.consumer_arb_sales));

            // Uses a white-tinted back arrow as the up indicator, and only when the drawable
            // resolves.
            Drawable back = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (back != null) {
                back.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(back);
            }
        }

        // System back, toolbar navigation and the home menu item all end here. This callback opens
        // BottomNavigationActivity and finishes this screen instead of returning to whatever lay
        // below it.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(ARBSalesActivity.this, BottomNavigationActivity.class);
                startActivity(intent);
                finish();
            }

        });

        toolBar.setNavigationOnClickListener(this::onBackClicked);

        TextView tvDealerDetails = findViewById(R.id.tvDealerDetails);

        // The location is read only when fine-location permission is already granted; this class
        // does not request the permission. getLastLocation may yield null, which leaves latitude
        // and longitude null.
        if (ContextCompat.checkSelfPermission(ARBSalesActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            Task<Location> task = LocationServices.getFusedLocationProviderClient(this).getLastLocation();
            OnSuccessListener<Location> callback = new OnSuccessListener<Location>() {
                public void handleLocation(Location location) {
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();

                    }
                }

                @Override
                public void onSuccess(Location e) {

                    handleLocation(e);
                }
            };
            // The success listener runs on the main thread, the same thread on which saveInvoice
            // reads the two fields.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, callback);
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {

                    Log.v("Exception:", "## Error : " + e);
                }
            });

        }

        // The stored dealer code becomes the dealer sent in every request. Null preference values
        // appear as "null" in the header text because of string concatenation.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        customerName = sharedPreferences.getString(getString(R.string.saved_customer_name), null);
        dealerCode = sharedPreferences.getString(getString(R.string.saved_customer_code), null);
        staffName = sharedPreferences.getString(getString(R.string.saved_staffname), null);
        mobileNo = sharedPreferences.getString(getString(R.string.saved_mobile_no), null);

        tvDealerDetails.setText(customerName + " (" + dealerCode + ") \n" + staffName + " (" + mobileNo + ")");
        // Checks run in this order: an empty input gets a toast, no network gets the internet
        // alert, and fewer than six characters, such as "12345", gets a message. Otherwise the
        // selection is cleared and the lookup starts. consumerNo is updated even when the lookup
        // is then refused.
        getCustDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                consumerNo = consumerNoInput.getText().toString();

                // Hide keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                if (!consumerNo.equals("")) {

                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        if (consumerNo.length() < 6) {
                            showMessageDialog(getResources().getString(R.string.enter_six_digit_consumer_number), getResources().getString(R.string.alert));
                        } else {
                            selectedProducts.clear();
                            selectedServices.clear();
                            loadConsumerDetails();
                        }
                    } else {
                        buildInternetAlertDialog();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_consumer_number), Toast.LENGTH_LONG).show();
                }

            }
        });

        viewFileButton.setOnClickListener(this::onViewInvoiceClicked);

        saveFileButton.setOnClickListener(this::onSaveClicked);

        newDateView.setOnClickListener(this::onDatePickerClicked);

        //Initialize the date and month
        final Calendar currentCalendar = Calendar.getInstance();
        currentYear = currentCalendar.get(Calendar.YEAR);

        selectedYear = currentYear;
        selectedMonth = currentCalendar.get(Calendar.MONTH);

        updateValidityDateLabel();
        updateNewDateLabel();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is routed to the back dispatcher, and the superclass still handles the
        // item and supplies the return value.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each resume drops the selection. If a consumer number is in the input, the lookup button is
     * clicked programmatically, which refetches the details and all three lists, for example on
     * returning from WebActivity or SavePdfInvoice.
     */
    @Override
    public void onResume() {
        super.onResume();
        selectedProducts.clear();
        selectedServices.clear();

        if (!consumerNoInput.getText().toString().trim().isEmpty()) {
            getCustDataButton.performClick();
        }

    }

    static void forwardDismissOne(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void forwardDismissThree(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void forwardDismissTwo(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
