/*
 * Shows a staff member's sales areas and, once one is picked, the inactive consumers in that area,
 * with a search box that filters the consumer list. On creation the activity reads the staff
 * identity from shared preferences, fills the header and posts a signed request for the staff's
 * areas; tapping the location field reveals that area list. onAreaSelected stores the picked area,
 * hides the list and posts a second request whose JSON nests the user and area details. Both
 * responses share one convention: a null error code on the first element means success, "001" is
 * only logged as an expired session, and "002" gets its own toast. Toolbar navigation and the
 * system back button both end in the dispatcher callback, which opens BottomNavigationActivity and
 * finishes this screen.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.adapter.InactiveConsumerListAdapter;
import com.quateto.gsa2.adapter.StaffAreaAdapter2;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.BannerInputRequest;
import com.quateto.gsa2.model.InactiveConsumer;
import com.quateto.gsa2.model.StaffArea;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.WindowCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServeyCunsumersListActivity extends AppCompatActivity {
    SharedPreferences preferences;
    RecyclerView spinnerRecyclerView, consumersRecyclerView;
    EditText locationEditText, searchEditText;
    TextView dealerNameView, dealerNumberView ;
    /**
     * Replaced wholesale by each areas response body, so it can become null or hold a single
     * element that only carries an error code.
     */
    List<StaffArea> staffAreas;
    /**
     * Replaced by each consumers response body and becomes null when the body is null, which is
     * why the search watcher checks it before filtering.
     */
    List<InactiveConsumer> inactiveConsumers;
    StaffAreaAdapter2 staffAreaAdapter;
    InactiveConsumerListAdapter inactiveConsumerAdapter;
    /**
     * The identity values are overwritten in setupViews and become null when a preference key is
     * missing, despite the "" initial values; the three area values stay "" until onAreaSelected
     * sets them for the consumers request.
     */
    String userId = "",customerCode="",  mobileNo = "", staffName = "", areaName = "", areaRefNo = "", areaCode = "" ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The language comes from a separate "AppPreferences" file, defaulting to "en", and is
        // applied before super.onCreate and setContentView, so whatever locale LocaleHelper sets
        // is already in effect when the layout is inflated.
        SharedPreferences prefs = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        String selectedLanguage = prefs.getString("language", "en");
        LocaleHelper.setLocale(this, selectedLanguage);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servey_cunsumers_list);
        // Passing true keeps the content laid out inside the system bars rather than drawing edge
        // to edge.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        setupViews();

    }

    private void setupViews(){
        // Find the toolbar view inside the activity layout
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // The title and the white-tinted back arrow are applied only when an action bar exists and
        // the drawable resolves.
        if(supportActionBar != null) {
            supportActionBar.setTitle(getResources().getString(R.string.inactive_consumer));

            // Set back arrow icon
            Drawable backArrow = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (backArrow != null) {
                backArrow.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(backArrow);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The arrow goes through goBack and onBackPressed, so it ends in the dispatcher callback
        // registered below rather than in a plain finish.
        toolbar.setNavigationOnClickListener(v -> {
            goBack(v);
        });

        dealerNameView = (TextView) findViewById(R.id.tv_dealername);
        dealerNumberView  = (TextView) findViewById(R.id.tv_dealernumber);

        spinnerRecyclerView = (RecyclerView) findViewById(R.id.rv_spinner_list);
        consumersRecyclerView = (RecyclerView) findViewById(R.id.rv_consumers_list);

        locationEditText = (EditText) findViewById(R.id.et_location);
        searchEditText = (EditText) findViewById(R.id.et_search);

        preferences = getApplicationContext().getSharedPreferences(
                getString(R.string.preference_file_name),
                Context.MODE_PRIVATE);

        userId = preferences.getString(getString(R.string.ID2),
                null);
        customerCode = preferences.getString(getString(R.string.saved_customer_code),
                null);
        mobileNo = preferences.getString(getString(R.string.saved_mobile_no),
                null);
        staffName  = preferences.getString(getString(R.string.saved_staffname),
                null);

        // A missing customer code or staff name shows as the text "null", since string
        // concatenation renders null that way; staffName "A" and code "C1" give "A  (C1)" with two
        // spaces.
        dealerNameView.setText(staffName+"  ("+customerCode+")");
        dealerNumberView.setText(mobileNo);


        staffAreas = new ArrayList<>();
        inactiveConsumers = new ArrayList<>();

        // Runs only after the preference reads above because its request carries mobileNo and
        // userId; the consumers request is not sent until an area is picked.
        loadStaffAreas();

        // Tapping the location field only reveals the area list; onAreaSelected hides it again.
        locationEditText.setOnClickListener(v -> {
            spinnerRecyclerView.setVisibility(View.VISIBLE);
        });


        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering is skipped until a non-empty consumer list and its adapter exist, so
                // typing before an area's consumers load has no effect and a null list is never
                // touched.
                if (inactiveConsumers != null && inactiveConsumers.size() > 0 && inactiveConsumerAdapter != null) {
                    inactiveConsumerAdapter.getFilter().filter(editable.toString());
                }
            }
        });




        // Handle back press using OnBackPressedDispatcher
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            // Because the callback is enabled when registered, it receives the system back gesture
            // as well as every onBackPressed call in this class, including those from goBack and
            // the home menu item.
            @Override
            public void handleOnBackPressed() {
                // Return to the bottom navigation screen and close this one
                Intent intent = new Intent(ServeyCunsumersListActivity.this, BottomNavigationActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }


    /**
     * Static entry that forwards a view click to the given instance's goBack; the instance must be
     * non-null.
     */
    public static void onNavigationClick(ServeyCunsumersListActivity instance, View view) {
        instance.goBack(view);
    }

    /**
     * Calls onBackPressed rather than finish so the registered dispatcher callback decides where
     * navigation goes.
     */
    private void goBack(View v) {
        onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item triggers the back path, but the return value is still whatever super
        // reports for the item.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void loadStaffAreas() {

        // Without a connection the user gets a toast and returns before any progress dialog is
        // shown.
        if(!SigningHelper.isNetworkConnected(this)){
            Toast.makeText(ServeyCunsumersListActivity.this, "Please Check Your Network Connection", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            ProgressDialogHelper.showProgress(this, "Loading...");

            // Logs the Retrofit instance's string form followed by the endpoint name.
            Log.v("getLocationList : ", RetrofitFactory.getRestRetrofit(this) + "getSalesAreaByStaffNo");
            // The body carries the stored identity, a signing hash and device identifiers, with
            // the device id filling both imei and deviceId; JSONObject turns the map into one flat
            // JSON object.
            Map<String, Object> requestMap = new ArrayMap<>();
            requestMap.put("mobileNo",  mobileNo);
            requestMap.put("id2",  userId);
            requestMap.put("hashKey", SigningHelper.getSigningHash(this));
            requestMap.put("imei", DeviceInfo.getInstance(this).getDeviceId());
            requestMap.put("deviceId", DeviceInfo.getInstance(this).getDeviceId());
            requestMap.put("simNo", DeviceInfo.getInstance(this).getSimSerialNumber());
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    new JSONObject(requestMap).toString()
            );

            Call<List<StaffArea>> loItineraryRespModel = RetrofitFactory.getRestRetrofit(this)
                    .create(ApiService2.class)
                    .getStaffSalesAreas(requestBody);

            // enqueue runs the call asynchronously, so this method returns before either callback
            // runs; Retrofit on Android delivers the callbacks on the main thread, which lets them
            // touch views directly.
            loItineraryRespModel.enqueue(new Callback<List<StaffArea>>() {
                @Override
                @SuppressLint("NotifyDataSetChanged")
                public void onResponse(@NonNull Call<List<StaffArea>> call, @NonNull Response<List<StaffArea>> response) {
                    // Dismissal comes first so it also happens on the early return for "001".
                    ProgressDialogHelper.dismissProgress();
                    try {
                        // A null body, as on an HTTP error, falls through to the generic error
                        // toast below.
                        staffAreas = response.body();
                        if (staffAreas != null && staffAreas.size() > 0) {
                            // The first element doubles as a status, and a null error code means
                            // the list holds real areas; the adapter and layout manager are
                            // rebuilt on each success.
                            if (staffAreas.get(0).getErrorCode() == null) {
                                staffAreaAdapter = new StaffAreaAdapter2(ServeyCunsumersListActivity.this, staffAreas);
                                spinnerRecyclerView.setAdapter(staffAreaAdapter);
                                spinnerRecyclerView.setLayoutManager(new LinearLayoutManager(ServeyCunsumersListActivity.this, LinearLayoutManager.VERTICAL, false));
                                staffAreaAdapter.notifyDataSetChanged();
                            } else if(staffAreas.get(0).getErrorCode().equalsIgnoreCase("001")){
                                Log.v("## saveReasonMsg", "## saveReasonMsg Session expired");
                                return;
                            } else {
                                // For "002" the server's own errorMessage is shown, and any other
                                // code gets the generic text; a first element with code "002" and
                                // message M toasts M, while code "003" toasts the generic error.
                                Toast.makeText(ServeyCunsumersListActivity.this, "002".equalsIgnoreCase(staffAreas.get(0).getErrorCode()) ? staffAreas.get(0).getErrorMessage() : "Error occured, Try Again after sometime", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // An empty list is treated the same as a null body.
                            Toast.makeText(ServeyCunsumersListActivity.this, "Error occured, Try Again after sometime", Toast.LENGTH_SHORT).show();
                        }
                        ProgressDialogHelper.dismissProgress();
                    } catch (NullPointerException npe) {
                        // Each catch only dismisses and logs, so an exception thrown while
                        // building the adapter or touching views reaches the user with no message.
                        ProgressDialogHelper.dismissProgress();
                        Log.v("Null pointer Exception:", "## Error : " + npe);

                    } catch (IllegalStateException ise) {
                        ProgressDialogHelper.dismissProgress();
                        Log.v("Illegal State Exception:", "## Error : " + ise);

                    } catch (SecurityException se) {
                        ProgressDialogHelper.dismissProgress();
                        Log.v("Security Exception:", "## Error : " + se);

                    } catch (Exception e) {
                        ProgressDialogHelper.dismissProgress();
                        Log.v("## General Exception", "## Error : " + e);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<StaffArea>> call, @NonNull Throwable t) {
                    // Log error here since request failed
                    ProgressDialogHelper.dismissProgress();

                    // A transport failure only logs; String.valueOf turns a null message into the
                    // text "null", and no toast is shown.
                    Log.v("@@MeetingAct ErrorResp", String.valueOf(t.getMessage()));
                }
            });

        } catch (NullPointerException npe) {
            // These catches cover failures while building or enqueuing the request and only log
            // them.
            Log.v("Null pointer Exception:", "## Error : " + npe);

        } catch (IllegalStateException ise) {
            Log.v("Illegal State Exception:", "## Error : " + ise);

        } catch (SecurityException se) {
            Log.v("Security Exception:", "## Error : " + se);

        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void loadInactiveConsumers() {

        if(!SigningHelper.isNetworkConnected(this)){
            Toast.makeText(ServeyCunsumersListActivity.this, "Please Check Your Network Connection", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            ProgressDialogHelper.showProgress(this, "Loading...");

            // The user part reuses BannerInputRequest with the same identity, hash and device
            // fields as the areas request, the device id again filling both imei and deviceId.
            BannerInputRequest bannerInputRequest = new BannerInputRequest();
            bannerInputRequest.setImei(DeviceInfo.getInstance(this).getDeviceId());
            bannerInputRequest.setDeviceId(DeviceInfo.getInstance(this).getDeviceId());
            bannerInputRequest.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            bannerInputRequest.setMobileNo(mobileNo);
            bannerInputRequest.setId2(userId);
            bannerInputRequest.setHashKey(SigningHelper.getSigningHash(this));

            // A fresh StaffArea carries only the three area values stored by onAreaSelected.
            StaffArea staffArea = new StaffArea();
            staffArea.setAreaName(areaName);
            staffArea.setAreaRefNo(areaRefNo);
            staffArea.setAreaCode(areaCode);

            // disableHtmlEscaping makes Gson write characters such as <, > and & literally instead
            // of as unicode escapes; the outer object is assembled by hand, giving
            // {"user":{...},"staffArea":{...}}.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String payloadJson = "{\"user\":" + gson.toJson(bannerInputRequest) + ",\"staffArea\":" + gson.toJson(staffArea) + "}";


                RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    payloadJson
            );

            Call<List<InactiveConsumer>> loItineraryRespModel = RetrofitFactory.getRestRetrofit(this)
                    .create(ApiService2.class)
                    .getCustomers(requestBody);

            loItineraryRespModel.enqueue(new Callback<List<InactiveConsumer>>() {
                @Override
                @SuppressLint("NotifyDataSetChanged")
                public void onResponse(@NonNull Call<List<InactiveConsumer>> call, @NonNull Response<List<InactiveConsumer>> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        // A null body makes size() throw, and the catch below turns that into the
                        // no-consumers toast, so an HTTP error looks to the user like an empty
                        // area.
                        inactiveConsumers = response.body();
                        if (inactiveConsumers.size() > 0) {
                            // Same first-element status convention as the areas request; a
                            // successful response replaces the adapter, so a newly picked area's
                            // list replaces the previous one.
                            if (response.body().get(0).getErrorCode() == null) {
                                inactiveConsumerAdapter = new InactiveConsumerListAdapter(ServeyCunsumersListActivity.this, inactiveConsumers);
                                consumersRecyclerView.setAdapter(inactiveConsumerAdapter);
                                consumersRecyclerView.setLayoutManager(new LinearLayoutManager(ServeyCunsumersListActivity.this, LinearLayoutManager.VERTICAL, false));
                                inactiveConsumerAdapter.notifyDataSetChanged();
                            } else if (inactiveConsumers.get(0).getErrorCode().equalsIgnoreCase("001")) {
                                Log.v("## saveReasonMsg", "## saveReasonMsg Session expired");
                                return;
                            } else {
                                // Here "002" maps to the fixed no-consumers text rather than the
                                // server message; any other code gets the generic error.
                                Toast.makeText(ServeyCunsumersListActivity.this, "002".equalsIgnoreCase(inactiveConsumers.get(0).getErrorCode()) ? "No inactive consumer found in selected delivery area" : "Error occured, Try Again after sometime", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // An empty list shows the same text as code "002".
                            Toast.makeText(ServeyCunsumersListActivity.this, "No inactive consumer found in selected delivery area", Toast.LENGTH_SHORT).show();
                        }
                        ProgressDialogHelper.dismissProgress();
                    } catch (Exception e) {
                        // Any exception thrown while dismissing, showing the toast or logging is
                        // caught by the inner handlers and only logged.
                        try {
                            ProgressDialogHelper.dismissProgress();
                            Toast.makeText(ServeyCunsumersListActivity.this, "No inactive consumer found in selected delivery area", Toast.LENGTH_SHORT).show();
                            Log.v("##Get Consumer List", "## Get Consumer List API error : " + e.getMessage());
                        } catch (NullPointerException npe) {
                            Log.v("Null pointer Exception:", "## Error : " + npe);
                        } catch (IllegalStateException ise) {
                            Log.v("Illegal State Exception:", "## Error : " + ise);
                        } catch (SecurityException se) {
                            Log.v("Security Exception:", "## Error : " + se);
                        } catch (Exception ex) {
                            Log.v("## General Exception", "## Error : " + ex);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<InactiveConsumer>> call, @NonNull Throwable t) {
                    // Log error here since request failed
                    ProgressDialogHelper.dismissProgress();
                    // As with the areas request, a transport failure is only logged and shows no
                    // toast.
                    Log.v("@@GetConsList ErrorResp", String.valueOf(t.getMessage()));
                }
            });

        } catch (NullPointerException npe) {
            Log.v("Null pointer Exception:", "## Error : " + npe);

        } catch (IllegalStateException ise) {
            Log.v("Illegal State Exception:", "## Error : " + ise);

        } catch (SecurityException se) {
            Log.v("Security Exception:", "## Error : " + se);

        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);
        }
    }


    /**
     * The area values must be stored before loadInactiveConsumers, which copies them into the
     * request body; hiding the list here undoes the reveal from the location field click.
     */
    public void onAreaSelected(String areaName, String areaRefNo, String areaCode){
        locationEditText.setText(areaName);
        spinnerRecyclerView.setVisibility(View.GONE);
        this.areaName = areaName;
        this.areaRefNo = areaRefNo;
        this.areaCode = areaCode;
        loadInactiveConsumers();
    }
}
