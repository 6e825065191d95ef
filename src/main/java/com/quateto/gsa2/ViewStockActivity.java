/*
 * Loads the dealer's stock list from a remote service and shows it in a RecyclerView with a search
 * box that filters it as the user types. onCreate applies the saved language, sets up the toolbar
 * and reads the dealer code, mobile number and token from the preference file into fields.
 * setupViews then creates the empty list, starts fetchStock and wires the filter. fetchStock posts
 * a JSON request through Retrofit; its asynchronous callback either installs the adapter or, based
 * on the first element's error code, shows a session-expired or alert dialog. The static helpers
 * forward to private instance methods of the activity they are given.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.adapter.CashMemoAdapter2;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.CashMemoDetails;
import com.quateto.gsa2.model.ConsumerPunchingDetails;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.util.SigningHelper;
import app.util.DeviceInfo;
import app.util.ProgressDialogHelper;
import app.util.LocaleHelper;
import app.network.ApiService2;
import app.network.RetrofitFactory;
import logging.ErrorLogger;
import androidx.core.view.WindowCompat;
import androidx.appcompat.content.res.AppCompatResources;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewStockActivity extends AppCompatActivity {

    RecyclerView stockList;
    private String dealerCode;
    /**
     * Kept as a field because fetchStock reads the role code and the staff reference from it
     * later; it has to be filled before setupViews runs.
     */
    SharedPreferences prefs;
    private String mobileNo;
    /**
     * Read from the preference file under the ID2 key and copied into every stock request.
     */
    private String token;
    /**
     * Starts empty in setupViews and is replaced by a non-null response body; the search watcher
     * checks its size before filtering.
     */
    List<CashMemoDetails> stockItems;
    CashMemoAdapter2 stockAdapter;
    EditText searchInput;
    /**
     * Static, so the value from the most recent launch intent is shared by all instances and
     * outlives this activity; it is null when the extra is absent.
     */
    public static String source;
    private String language = "";

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Initializing App Language Settings
        SharedPreferences preferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String lang = preferences.getString("language", "en");
        LocaleHelper.setLocale(this, lang);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_stock);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(getResources().getString(R.string.view_stock));

            // Load vector drawable and tint it to white
            Drawable upArrow = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (upArrow != null) {
                upArrow.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Goes through the static onBackClick into goBack, which hands the click to the back
        // dispatcher.
        myToolbar.setNavigationOnClickListener(v -> ViewStockActivity.onBackClick(ViewStockActivity.this, v));

        prefs = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        dealerCode = prefs.getString(getString(R.string.saved_customer_code), null);
        mobileNo = prefs.getString(getString(R.string.saved_mobile_no), null);
        token = prefs.getString(getString(R.string.ID2), null);
        language = prefs.getString(getString(R.string.saved_language_preference), "English");
        language = language.trim();

        Intent intent = getIntent();

        source = intent.getStringExtra("source");

        // Called last so that prefs, dealerCode, mobileNo and token are already set when
        // fetchStock builds the request from them.
        setupViews();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item goes through the dispatcher, so it reaches the callback registered in
        // setupViews; super is still called and its result returned.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupViews() {
        try {
            stockList = findViewById(R.id.rvViewStock);
            searchInput = findViewById(R.id.edtSearch);

            // The list starts empty and stockAdapter is still null at this point; the watcher
            // below skips filtering until a response has replaced the list.
            stockItems = new ArrayList<>();

            // Only enqueues the request; the result arrives later in the callback, and until then
            // the RecyclerView has no adapter.
            fetchStock();

            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // While the list is empty, typing is ignored, so the filter is not reached
                    // before a response exists; otherwise the full current text goes to the
                    // adapter's filter on each change.
                    if (stockItems.size() > 0) {
                        stockAdapter.getFilter().filter(s.toString());
                    }
                }
            });

        } catch (NullPointerException e) {
            // Failures while finding views or starting the request are logged at verbose level and
            // swallowed, leaving the screen open with whatever was set up before the exception.
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }

        // Registered outside the try, so back still leads to BottomNavigationActivity even when
        // setup threw; being enabled, it replaces the default finish.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Define what happens when the back button is pressed (custom action)
                Intent intent = new Intent(ViewStockActivity.this, BottomNavigationActivity.class);
                startActivity(intent);
                finish();

            }
        });
    }

    private void fetchStock() {
        try {
            //Show progress dialog
            ProgressDialogHelper.showProgress(this, "Loading...");

            // Carries the stored session values plus device identifiers and the signing hash from
            // SigningHelper; a preference missing from the file leaves its field null, and Gson
            // omits null fields by default.
            ConsumerPunchingDetails item = new ConsumerPunchingDetails();
            item.setDealerCode(dealerCode);
            item.setToken(token);
            item.setMobileNo(mobileNo);
            item.setImei(DeviceInfo.getInstance(this).getDeviceId());
            item.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            item.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            item.setHashKey(SigningHelper.getSigningHash(this));
            item.setRoleCode(prefs.getString(getString(R.string.role_code), null));
            item.setStaffRefNo(prefs.getString(getString(R.string.staff_ref), null));

            // HTML escaping is disabled so that characters such as <, >, = and & in values like
            // the token or hash are written literally instead of as Unicode escapes.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String data1 = gson.toJson(item);

            // The media type marks the body as UTF-8 JSON for the server.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data1);

            // enqueue sends the call off the main thread, and Retrofit on Android delivers
            // onResponse or onFailure on the main thread, which is why the callback can touch
            // views and show dialogs.
            Call<List<CashMemoDetails>> call = RetrofitFactory.getWalletRetrofit(this)
                    .create(ApiService2.class)
                    .getStockDetails(body);
            call.enqueue(new Callback<List<CashMemoDetails>>() {
                @Override
                public void onResponse(Call<List<CashMemoDetails>> call, Response<List<CashMemoDetails>> response) {
                    //Dismiss progress dialog
                    ProgressDialogHelper.dismissProgress();

                    try {
                        // Retrofit gives a null body for non-2xx responses. That case keeps the
                        // current list and falls through to the generic alert below.
                        if (response.body() != null) stockItems = response.body();
                        // Only the first element is checked for an error code: null means the list
                        // is stock data, "001" ends the session, "002" shows the server's own
                        // errorMessage, and any other code shows a generic alert. For example, a
                        // body of one item with errorCode "002" and errorMessage "X" gives an
                        // alert titled Alert reading X.
                        if (response.body() != null && response.body().size() > 0) {
                            if (response.body().get(0).getErrorCode() == null) {
                                // The adapter wraps the same list object held in stockItems; the
                                // layout manager is set here because none was assigned earlier.
                                stockAdapter = new CashMemoAdapter2(ViewStockActivity.this, stockItems);
                                stockList.setAdapter(stockAdapter);
                                stockList.setLayoutManager(new LinearLayoutManager(ViewStockActivity.this));
                                stockAdapter.notifyDataSetChanged();
                            } else if (response.body().get(0).getErrorCode().equalsIgnoreCase("001")) {
                                //call for logout
                                showSessionExpired(ViewStockActivity.this);
                            } else if (response.body().get(0).getErrorCode().equalsIgnoreCase("002")) {
                                //Show Message Dialog
                                String message = response.body().get(0).getErrorMessage();
                                String title = "Alert";
                                showAlert(ViewStockActivity.this, message, title);
                            } else {
                                //Show Message Dialog
                                String message = "Error occured, Try Again after sometime";
                                String title = "Alert";
                                showAlert(ViewStockActivity.this, message, title);
                            }
                        } else {
                            // Reached for a null body (a non-2xx reply) or an empty list; both
                            // show the generic alert, whose OK also finishes this activity.
                            ProgressDialogHelper.dismissProgress();
                            //Show Message Dialog
                            String message = "Error occured, Try Again after sometime";
                            String title = "Alert";
                            showAlert(ViewStockActivity.this, message, title);
                        }
                    } catch (NullPointerException e) {
                        // Exceptions inside the callback are logged and dropped instead of
                        // propagating out of the Retrofit callback.
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (Exception e) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                    }

                }

                @Override
                public void onFailure(Call<List<CashMemoDetails>> call, Throwable t) {
                    try {
                        // Network errors and responses that cannot be read end here; the message
                        // is the localized not-OK text followed by the throwable's message, under
                        // the title Error.
                        ProgressDialogHelper.dismissProgress();
                        //Show Message Dialog
                        String message = getString(R.string.WEBSERVICE_STATUS_NOT_OK) + "\n Error: " + t.getMessage();
                        String title = "Error";
                        showAlert(ViewStockActivity.this, message, title);
                    } catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (Exception e) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                    }
                }
            });
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }
    }

    // Method to handle logic back
    private void goBack(View v) {
        // Delegates to the dispatcher, so the callback registered in setupViews decides what back
        // does.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Static entry point used by the toolbar listener; it only forwards to goBack on the given
     * activity.
     */
    public static void onBackClick(ViewStockActivity ctx, View v) {
        ctx.goBack(v);
    }

    /**
     * Every alert in this activity uses this dialog. It cannot be cancelled, and its OK dismisses
     * it and finishes the activity, so each load error closes the stock screen.
     */
    private void showAlertDialog(String message, String title) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        finish();
                    }
                });


        AlertDialog alert11 = builder1.create();
        alert11.setTitle(title);
        alert11.setIcon(android.R.drawable.ic_dialog_alert);
        alert11.show();
    }

    /**
     * Static wrapper used by the Retrofit callback; it only forwards to showAlertDialog on the
     * given activity.
     */
    public static void showAlert(ViewStockActivity ctx, String message, String title) {
        ctx.showAlertDialog(message, title);
    }

    /**
     * OK clears every key in the main preference file, including the dealer code and token, then
     * opens LoginActivity while this activity stays behind it.
     */
    private void showSessionExpiredDialog(String message, String title) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SharedPreferences prefs;
                        SharedPreferences.Editor editor;
                        Intent intent;
                        prefs = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                        editor = prefs.edit();
                        editor.clear();
                        editor.apply();

                        intent = new Intent(getApplicationContext(), LoginActivity.class);
                        ViewStockActivity.this.startActivity(intent);
                    }
                });


        AlertDialog alert11 = builder1.create();
        alert11.setTitle(title);
        alert11.setIcon(android.R.drawable.ic_dialog_alert);
        alert11.show();
    }

    public static void showSessionExpired(ViewStockActivity ctx) {
        // Uses fixed English text rather than string resources, so the saved language setting does
        // not apply to this dialog.
        String message = "Session has Expired. Please Login";
        String title = "Alert";
        ctx.showSessionExpiredDialog(message, title);
    }
}
