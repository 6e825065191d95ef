/*
 * Lists pending safety checks for a chosen sales area. On create it applies the saved locale,
 * reads the dealer code, mobile number, login id and employee flag from the main preference file,
 * and builds two Retrofit clients, one on an LPG survey base and one on a wallet payment base.
 * When online, it fetches the staff's sales areas into a RecyclerView under a location field.
 * Picking an area through onLocationSelected posts that area's reference to the wallet service and
 * shows the returned cash memo rows, which the search field then filters. The error code in the
 * first row of each reply decides between showing data, a toast, an alert that returns home, or a
 * session dialog that clears preferences and opens login, while system back and the toolbar's home
 * item lead to BottomNavigationActivity.
 */
package com.quateto.gsa2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.CashMemoDetails;
import com.quateto.gsa2.model.ConsumerPunchingDetails;
import com.quateto.gsa2.model.StaffArea;
import network.NetworkUtils;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SafetyInspectionAreaListActivity extends androidx.appcompat.app.AppCompatActivity {
    SharedPreferences preferences;

    RecyclerView cashMemoRecycler;
    EditText searchField;
    /**
     * Null until the first cash memo reply whose first row has no error code, which is why the
     * search watcher checks it before filtering.
     */
    com.quateto.gsa2.adapter.CashMemoAdapter cashMemoAdapter;
    /**
     * Starts as an empty list in initViews and is replaced wholesale by each reply body.
     */
    List<CashMemoDetails> cashMemoList;
    /**
     * Both clients are built once in initViews, and the two load methods call create on them, so
     * initViews must have run first or the load throws and its outer catch only logs.
     */
    private Retrofit lpgRetrofit;
    private Retrofit walletRetrofit;
    private ApiService2 lpgService;
    private ApiService2 walletService;

    /**
     * Read from the preference file in onCreate; any of these is null when its key is absent and
     * is then sent as null in the request bodies.
     */
    private String dealerCode;
    private String mobileNo;
    private String loginId;

    private String language = "";
    /**
     * Defaults to N when unset and is passed through to CashMemoAdapter with the rows.
     */
    private String employeeLogin = "N";
    /**
     * Holds the result of NetworkUtils.isConnectedFast, so true means a fast link and false leads
     * to the info dialog before loading.
     */
    boolean slowInternet = false;

    /**
     * Reply from the staff area request; its first element also carries the error code and message
     * when the server reports a problem.
     */
    List<StaffArea> staffAreas;
    RecyclerView locationRecycler;
    EditText locationField;
    String selectedLocation  ="";
    /**
     * Set together by onLocationSelected; areaRefNo is the value the pending list request sends.
     */
    String areaRefNo ="";
    String selectedExtra ="";
    com.quateto.gsa2.adapter.StaffAreaAdapter staffAreaAdapter;

    // Static helpers used from listeners and callbacks
    public static void onBackNavigation(SafetyInspectionAreaListActivity activity, View view) {
        // Delegates to the private goBack, which runs the registered back callback, so the result
        // is the same as pressing back.
        activity.goBack(view);
    }

    public static String getEmployeeLogin(SafetyInspectionAreaListActivity activity) {
        // Returns the value onCreate read from preferences, or N if onCreate has not yet set it.
        return activity.employeeLogin;
    }

    public static void requestStaffAreas(SafetyInspectionAreaListActivity activity) {
        activity.loadStaffAreas();
    }

    public static void showErrorMessage(SafetyInspectionAreaListActivity activity, String msg) {
        // Any message shown this way ends on the home screen, because the alert's only button
        // finishes this activity.
        activity.showAlertGoHome(msg, "Alert");
    }

    public static void showSessionExpired(SafetyInspectionAreaListActivity activity) {
        // The dialog this opens wipes the main preference file before starting login.
        activity.showSessionExpiredDialog("Session has Expired. Please Login", "Alert");
    }

    /**
     * Order matters here: locale first, then layout and toolbar, then preferences, then the back
     * callback, and initViews last, because initViews may start a network load that reads mobileNo
     * and loginId.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Apply saved language before super
        SharedPreferences prefs = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        // The UI language comes from the separate AppPreferences file with en as default, not from
        // the saved_language_preference value read later into language.
        String lang = prefs.getString("language", "en");
        LocaleHelper.setLocale(this, lang);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_inspection_area_list);
        // With true, the layout is kept inside the system bars instead of drawing behind them.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
    // Setup toolbar with back arrow
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.area_wise));
            // The back arrow is tinted white before being set, and only when the action bar exists
            // and the drawable loads.
            Drawable upArrow = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (upArrow != null) {
                upArrow.setTint(androidx.core.content.ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Navigation icon clicks go to ActivityClickListener with this activity and the code 12;
        // what that does is defined in that class.
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 12));
        // Session values come from the app's main preference file; this local hides the field,
        // which initViews assigns later.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        dealerCode = preferences.getString(getString(R.string.saved_customer_code), null);
        mobileNo = preferences.getString(getString(R.string.saved_mobile_no), null);
        loginId = preferences.getString(getString(R.string.ID2), null);
        language = preferences.getString(getString(R.string.saved_language_preference), "English");
        // Trimmed so stray spaces in the stored value are dropped; the default is English.
        language=language.trim();

        employeeLogin = preferences.getString(getString(R.string.is_employee_login), "N");

        // register modern back handler
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // This callback is enabled from the start, so system back and the toolbar home
                // item both end here: the home screen opens and this activity finishes instead of
                // returning to the previous screen.
                Intent home = new Intent(SafetyInspectionAreaListActivity.this, BottomNavigationActivity.class);
                startActivity(home);
                finish();
            }
        });
        initViews();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Sending the up item through the dispatcher runs the same callback as system back.
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds views, builds both clients, then chooses how to load areas: offline shows an alert
     * that goes home, a link not reported fast shows an info dialog whose OK loads areas, and a
     * fast link loads at once. Any exception in the try block is logged and swallowed, and the
     * location field listener is attached after it either way.
     */
    private void initViews() {
        try {
            cashMemoRecycler = findViewById(R.id.rvEkycConsumerList);
            searchField = findViewById(R.id.edtSearch);
            locationRecycler= findViewById(R.id.rv_spinner_list);
            locationField=findViewById(R.id.et_location);
            cashMemoList = new ArrayList<>();
            preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            String lpgUrl = getString(R.string.PROTOCOL) + "://" + getString(R.string.HOSTNAME) + "/" + getString(R.string.WSNAME) + "/" + "rest/LPGSurvey/";
            // Callbacks are posted to the main looper, so onResponse and onFailure can update
            // views and show dialogs directly.
            lpgRetrofit = new retrofit2.Retrofit.Builder()
                    .baseUrl(lpgUrl)
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // Second client on another host and service; in this class it serves only the pending
            // safety check list.
            String walletUrl = getString(R.string.PROTOCOL) + "://" + getString(R.string.HOSTNAME1) + "/" + getString(R.string.WSNAME1) + "/" + "WalletPaymentService.svc/";
            walletRetrofit = new retrofit2.Retrofit.Builder()
                    .baseUrl(walletUrl)
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            boolean isOnline = ConnectivityReceiver.isOnline(getApplicationContext());
            if (isOnline) {

                slowInternet = NetworkUtils.isConnectedFast(getApplicationContext());
                if (!slowInternet) {
                    // For example, when isConnectedFast returns false, slowInternet is false and
                    // this dialog appears with responseType getCashMemoData, so its OK button runs
                    // loadStaffAreas.
                    showInfoDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "getCashMemoData");
                } else {
                    loadStaffAreas();
                }
            } else {
                showAlertGoHome("Please check your Internet", "Alert");
            }

            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // the list is only there once an area has been chosen
                    if (cashMemoAdapter != null) {
                        // The whole current text is filtered on every edit, so typing ab filters
                        // first by a and then by ab.
                        cashMemoAdapter.getFilter().filter(s.toString());
                    }
                }
            });
        } catch (NullPointerException d) {
            Log.v("Null pointer Exception:", "## Error : " + d);
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", "## Error : " + e);
        } catch (SecurityException f) {
            Log.v("Security Exception:", "## Error : " + f);
        } catch (Exception g) {
            Log.v("## General Exception", "## Error : " + g);
        }
        locationField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field only reveals the area list; the choice comes back through
                // onLocationSelected, which hides the list again.
                locationRecycler.setVisibility(View.VISIBLE);


            }
        });
    }

    private void goBack(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void showInfoDialog(String msg, String title, final String responseType) {

        // responseType picks what OK does: only getCashMemoData, compared case-insensitively,
        // triggers loadStaffAreas, while any other value just closes the dialog; the dialog cannot
        // be cancelled, so OK is the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (responseType.equalsIgnoreCase("getCashMemoData")) {
                            loadStaffAreas();


                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }		

    private void showAlertGoHome(String error_msg, String title) {
        // Non-cancelable alert whose only button opens BottomNavigationActivity and finishes this
        // screen, so every error routed here leaves the list.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(error_msg)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent home_page = new Intent(SafetyInspectionAreaListActivity.this, BottomNavigationActivity.class);
                        startActivity(home_page);
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();

    }

    private void showSessionExpiredDialog(String error_msg, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(error_msg)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Every key in the main preference file is removed, and commit writes it
                        // synchronously before login starts; AppPreferences, which holds the UI
                        // language, is not touched.
                        SharedPreferences preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.clear();
                        editor.commit();

                        // Started from the application context, so this activity itself is left
                        // running behind login.
                        Intent main_page = new Intent(getApplicationContext(), LoginActivity.class);
                        // started from the application context, so it needs its own task
                        main_page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(main_page);
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();

    }
    /**
     * Fetches the staff's sales areas. A second network check toasts and returns without any
     * request; otherwise the body is a JSON object of mobileNo, id2 holding the login id, a
     * signing hash and three device identifiers, posted through the LPG client, and the reply
     * fills the area list.
     */
    private void loadStaffAreas() {
        if (!SigningHelper.isNetworkConnected(SafetyInspectionAreaListActivity.this))
        {
            Toast.makeText(SafetyInspectionAreaListActivity.this,"Please Check Your Network Connection",Toast.LENGTH_SHORT).show();
            return;
        }
        try {

            ProgressDialogHelper.showProgress(SafetyInspectionAreaListActivity.this, "Loading...");
            // The logged URL is read from RetrofitFactory's client, while the request itself goes
            // through lpgRetrofit built in initViews.
            String URL = RetrofitFactory.getRestRetrofit(SafetyInspectionAreaListActivity.this).baseUrl().toString();
            Log.v("getLocationList : ", URL + "getSalesAreaByStaffNo");
            ArrayMap map = new ArrayMap();
            map.put("mobileNo", mobileNo);
            map.put("id2", loginId);
            map.put("hashKey", SigningHelper.getSigningHash(SafetyInspectionAreaListActivity.this));
            map.put("imei", DeviceInfo.getInstance(SafetyInspectionAreaListActivity.this).getDeviceId());
            map.put("deviceId", DeviceInfo.getInstance(SafetyInspectionAreaListActivity.this).getAndroidId());
            map.put("simNo", DeviceInfo.getInstance(SafetyInspectionAreaListActivity.this).getSimSerialNumber());



            // JSONObject turns the map into the body text, sent with the JSON UTF-8 media type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(map)).toString());
            lpgService = lpgRetrofit.create(ApiService2.class);
           lpgService.getStaffSalesAreas(body)
             .enqueue(new Callback<List<StaffArea>>() {
                    @Override
                    public void onFailure(Call<List<StaffArea>> call, Throwable t) {
                        // Log error here since request failed
                        ProgressDialogHelper.dismissProgress();
                        Log.v("@@MeetingAct ErrorResp", String.valueOf(t.getMessage()));
                    }
                    @Override
                    public void onResponse(Call<List<StaffArea>> call, Response<List<StaffArea>> response) {
                        ProgressDialogHelper.dismissProgress();
                        try {
                            // A null body, as Retrofit returns for a non-success HTTP status,
                            // throws at size() and ends in the NullPointerException catch, which
                            // dismisses progress and logs.
                            staffAreas = response.body();
                            if ((staffAreas.size() > 0)) {
                                // The first row decides the outcome: no error code means real
                                // data, while 001 is only logged and the method returns without
                                // any message to the user.
                                if (staffAreas.get(0).getErrorCode() == null) {
                                    // A new adapter replaces any previous one, so a repeated load
                                    // shows only the latest list.
                                    staffAreaAdapter = new com.quateto.gsa2.adapter.StaffAreaAdapter(SafetyInspectionAreaListActivity.this, staffAreas);
                                    locationRecycler.setAdapter(staffAreaAdapter);
                                    locationRecycler.setLayoutManager(new LinearLayoutManager(SafetyInspectionAreaListActivity.this));
                                    staffAreaAdapter.notifyDataSetChanged();
                                } else if (staffAreas.get(0).getErrorCode().equalsIgnoreCase("001")) {
                                    Log.v("## saveReasonMsg", "## saveReasonMsg Session expired");
                                    return;
                                } else {
                                   // For example, error code 002 with errorMessage No areas toasts
                                   // No areas, while any other code such as 005 toasts this fixed
                                   // text.
                                   String message = "Error occured, Try Again after sometime";
                                   if(staffAreas.get(0).getErrorCode().equalsIgnoreCase("002"))
                                    {
                                        message = staffAreas.get(0).getErrorMessage();
                                    }

                                    Toast.makeText(SafetyInspectionAreaListActivity.this, message, Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                // An empty list is reported with the same generic error toast.
                                Toast.makeText(SafetyInspectionAreaListActivity.this, "Error occured, Try Again after sometime", Toast.LENGTH_SHORT).show();
                            }

                            ProgressDialogHelper.dismissProgress();
                        } catch (NullPointerException d) {
                            ProgressDialogHelper.dismissProgress();
                            Log.v("Null pointer Exception:", "## Error : " + d);
                        } catch (IllegalStateException e) {
                            ProgressDialogHelper.dismissProgress();
                            Log.v("Illegal State Exception:", "## Error : " + e);
                        } catch (SecurityException f) {
                            ProgressDialogHelper.dismissProgress();
                            Log.v("Security Exception:", "## Error : " + f);
                        } catch (Exception g) {
                            ProgressDialogHelper.dismissProgress();
                            Log.v("## General Exception", "## Error : " + g);
                        }
                    }
                });
        } catch (NullPointerException d) {
            Log.v("Null pointer Exception:", "## Error : " + d);
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", "## Error : " + e);
        } catch (SecurityException f) {
            Log.v("Security Exception:", "## Error : " + f);
        } catch (Exception g) {
            Log.v("## General Exception", "## Error : " + g);
        }
    }
    /**
     * Receives the tapped area's name, reference and an extra value; it writes the name into the
     * field, collapses the list, stores all three and requests the pending list for that
     * reference, so each new choice replaces the shown rows.
     */
    public void onLocationSelected(String name, String refNo, String addNo){
        locationField.setText(name);
        locationRecycler.setVisibility(View.GONE);
        selectedLocation = name;
        areaRefNo = refNo;
        selectedExtra = addNo;
        loadConsumerPunchingList();

    }
    /**
     * Posts the dealer code, area reference, device identifiers, login id as token, mobile number
     * and signing hash to the wallet service, then shows the returned cash memo rows or routes the
     * error to a dialog.
     */
    private void loadConsumerPunchingList() {
        try {
            ProgressDialogHelper.showProgress(SafetyInspectionAreaListActivity.this, "Loading...");
            ConsumerPunchingDetails consumerDetails = new ConsumerPunchingDetails();
            consumerDetails.setDealerCode(dealerCode);
            consumerDetails.setAreaRefNo(areaRefNo);
            consumerDetails.setImei(DeviceInfo.getInstance(SafetyInspectionAreaListActivity.this).getDeviceId());
            consumerDetails.setDeviceId(DeviceInfo.getInstance(SafetyInspectionAreaListActivity.this).getAndroidId());
            consumerDetails.setSimNo(DeviceInfo.getInstance(SafetyInspectionAreaListActivity.this).getSimSerialNumber());
            consumerDetails.setToken(loginId);
            consumerDetails.setMobileNo(mobileNo);
            consumerDetails.setHashKey(SigningHelper.getSigningHash(SafetyInspectionAreaListActivity.this));

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String json = gson.toJson(consumerDetails);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            walletService = walletRetrofit.create(ApiService2.class);
            walletService.getPendingSafetyCheckListAreaWise(body)
                    .enqueue(new Callback<List<CashMemoDetails>>() {
                        @Override
                        public void onFailure(Call<List<CashMemoDetails>> call, Throwable t) {
                            try {

                                ProgressDialogHelper.dismissProgress();
                                // On a transport failure the go-home alert is shown, so the user
                                // leaves this screen.
                                SafetyInspectionAreaListActivity.showErrorMessage(SafetyInspectionAreaListActivity.this, "Error occurred, Try Again after sometime");
                            } catch (NullPointerException d) {
                                Log.v("Null pointer Exception:", "## Error : " + d);
                            } catch (IllegalStateException e) {
                                Log.v("Illegal State Exception:", "## Error : " + e);
                            } catch (SecurityException f) {
                                Log.v("Security Exception:", "## Error : " + f);
                            } catch (Exception g) {
                                Log.v("## General Exception", "## Error : " + g);
                            }
                        }

                        @Override
                        public void onResponse(Call<List<CashMemoDetails>> call, Response<List<CashMemoDetails>> response) {
                            ProgressDialogHelper.dismissProgress();
                            try {

                                // The field takes the reply even when it is an error row, but the
                                // adapter is only built when the first row has no error code.
                                cashMemoList = response.body();
                                if ((response.body().size() > 0)) {
                                    // Same first-row rule as the area reply, but errors end in
                                    // dialogs: 001 opens the session dialog, any other code shows
                                    // its errorMessage in the go-home alert, and an empty list
                                    // shows the generic text in that alert.
                                    if (response.body().get(0).getErrorCode() == null) {
                                        // The employee login flag is handed to the adapter
                                        // together with the rows.
                                        cashMemoAdapter = new com.quateto.gsa2.adapter.CashMemoAdapter(SafetyInspectionAreaListActivity.this, cashMemoList, getEmployeeLogin(SafetyInspectionAreaListActivity.this));
                                        cashMemoRecycler.setAdapter(cashMemoAdapter);
                                        cashMemoRecycler.setLayoutManager(new LinearLayoutManager(SafetyInspectionAreaListActivity.this));
                                        cashMemoAdapter.notifyDataSetChanged();
                                    } else if (response.body().get(0).getErrorCode().equalsIgnoreCase("001")) {
                                        SafetyInspectionAreaListActivity.showSessionExpired(SafetyInspectionAreaListActivity.this);
                                        Log.v("## saveReasonMsg", "## saveReasonMsg Session expired");
                                    } else {
                                        if (response.body().get(0).getErrorCode().equalsIgnoreCase("002"))
                                            SafetyInspectionAreaListActivity.showErrorMessage(SafetyInspectionAreaListActivity.this, response.body().get(0).getErrorMessage());
                                        else
                                            SafetyInspectionAreaListActivity.showErrorMessage(SafetyInspectionAreaListActivity.this, response.body().get(0).getErrorMessage());
                                    }
                                    return;
                                } else {
                                    SafetyInspectionAreaListActivity.showErrorMessage(SafetyInspectionAreaListActivity.this, "Error occurred, Try Again after sometime");
                                }

                                ProgressDialogHelper.dismissProgress();
                            } catch (NullPointerException d) {
                                Log.v("Null pointer Exception:", "## Error : " + d);
                            } catch (IllegalStateException e) {
                                Log.v("Illegal State Exception:", "## Error : " + e);
                            } catch (SecurityException f) {
                                Log.v("Security Exception:", "## Error : " + f);
                            } catch (Exception g) {
                                Log.v("## General Exception", "## Error : " + g);
                            }
                        }
                    });
        }


        catch (NullPointerException d) {
            Log.v("Null pointer Exception:", "## Error : " + d);
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", "## Error : " + e);
        } catch (SecurityException f) {
            Log.v("Security Exception:", "## Error : " + f);
        } catch (Exception g) {
            Log.v("## General Exception", "## Error : " + g);
        }
    }
}
