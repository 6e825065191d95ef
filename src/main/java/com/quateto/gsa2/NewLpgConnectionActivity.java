/*
 * Lets the user pick a state, then a district, then a distributor from three linked spinners, and
 * passes the choice on to NewConnectionPersonalDetailsActivity. onCreate reads the token and
 * mobile number from shared preferences and derives requestType from the intent's "type" extra. It
 * then puts a placeholder at index 0 of each spinner list and queues the state request. Choosing a
 * real state empties the district list down to its placeholder and requests districts, and
 * choosing a real district requests distributors; each reply rebuilds its list with the
 * placeholder back at index 0. The selection listeners store codes and names in fields that the
 * Next button forwards as extras once validateSelection passes, and the back paths shown all go
 * through the back-press dispatcher to a callback that finishes the activity.
 */
package com.quateto.gsa2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import logging.ErrorLogger;
import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.WindowCompat;

import com.google.gson.GsonBuilder;
import com.quateto.gsa2.adapter.DistributorSpinnerAdapter;
import com.quateto.gsa2.adapter.DistrictSpinnerAdapter;
import com.quateto.gsa2.adapter.StateAdapter;
import com.quateto.gsa2.model.CategoryDistributorModel;
import com.quateto.gsa2.model.CategoryDistrictModel;
import com.quateto.gsa2.model.CategoryModel;
import com.quateto.gsa2.model.ConsumerPunchingDetails;
import com.quateto.gsa2.model.DistributorModel;
import com.quateto.gsa2.model.DistrictModel;
import com.quateto.gsa2.model.State;
import com.quateto.gsa2.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewLpgConnectionActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private static Double latitude;
    private static Double longitude;

    Button nextButton;

    Spinner stateSpinner;
    StateAdapter stateAdapter;
    ArrayList<State> states;
    /**
     * Code of the selected state, "0" while the placeholder is selected. fetchDistricts sends it,
     * and its callback compares it with the code captured when the request was made.
     */
    String stateCode = "";
    boolean stateSelected = false;

    Spinner districtSpinner;
    DistrictSpinnerAdapter districtAdapter;
    ArrayList<DistrictModel> districts;
    /**
     * DCMS code of the selected district, "0" for the placeholder; fetchDistributors sends it with
     * the distributor request.
     */
    String districtCode = "";
    String lgdDistrictCode = "";
    boolean districtSelected = false;

    Spinner distributorSpinner;
    DistributorSpinnerAdapter distributorAdapter;
    ArrayList<DistributorModel> distributors;
    boolean dataLoaded = false;

    private String customerCode;
    private String mobileNo;
    private String token;
    private User user = null;

    /**
     * Kept in a field because every request reads the role code and staff reference from it.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    /**
     * Labels of the chosen state and district, forwarded to the next screen as "SName" and
     * "district".
     */
    private String stateName = "";
    private String districtName = "";
    /**
     * Pincode of the chosen distributor, empty for the placeholder.
     */
    private String pincode = "";
    /**
     * "FTL" when the intent's type is "APPU", otherwise "DOM"; sent with the distributor request
     * and forwarded to the next screen.
     */
    private String requestType = "";
    private String type = "";
    /**
     * Dealer code of the chosen distributor, "0" for the placeholder.
     */
    private String dealerCode = "";

    /**
     * Integer form of the district code, forwarded as the int extra "districtCode".
     */
    int districtCodeInt = 0;

    boolean ready = false;

    /**
     * Queues a request for the state list and shows a progress dialog that either callback
     * dismisses. The body carries the header fields that all three requests share: token, signing
     * hash, mobile number, device identifiers, role code and staff reference from preferences,
     * source "V" and request id "001".
     */
    private void fetchStates() {

        try {
            ProgressDialogHelper.showProgress(this, "Loading...");

            ConsumerPunchingDetails consumerPunchingDetails = new ConsumerPunchingDetails();
            consumerPunchingDetails.setToken(this.token);
            consumerPunchingDetails.setHashKey(SigningHelper.getSigningHash(this));
            consumerPunchingDetails.setMobileNo(this.mobileNo);
            consumerPunchingDetails.setImei(DeviceInfo.getInstance(this).getDeviceId());
            consumerPunchingDetails.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            consumerPunchingDetails.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            // Role code and staff reference are read on each call and are null when the keys were
            // never saved; Gson leaves null fields out of the JSON unless serializeNulls is set,
            // which this builder does not do.
            consumerPunchingDetails.setRoleCode(this.preferences.getString(getString(R.string.role_code), null));
            consumerPunchingDetails.setStaffRefNo(this.preferences.getString(getString(R.string.staff_ref), null));
            consumerPunchingDetails.setSource("V");
            consumerPunchingDetails.setRequestId("001");

            // disableHtmlEscaping keeps characters such as <, > and = literal in the JSON instead
            // of Gson's default unicode escapes.
            String json = new GsonBuilder().disableHtmlEscaping().create().toJson(consumerPunchingDetails);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            // enqueue returns at once, so the progress dialog stays up until one of the two
            // callbacks runs.
            RetrofitFactory.getWalletRetrofit(this)
                    .create(ApiService2.class)
                    .getCategoryModel(body).enqueue(new Callback<CategoryModel>() {
                        @Override
                        public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {

                            // Dismissed before parsing, so a body that fails to parse still clears
                            // the dialog.
                            ProgressDialogHelper.dismissProgress();

                            try {
                                // A null body throws here, before states is cleared, so the
                                // spinner keeps its current entries and the error is only logged.
                                List<State> respState = response.body().getStatesList();
                                // The same list is cleared and refilled in place, and
                                // notifyDataSetChanged then makes stateAdapter redraw it.
                                states.clear();

                                // Placeholder with code "0"; validateSelection recognises it by
                                // its "Select State" label.
                                State state = new State();
                                state.setStateCode("0");
                                state.setStateName("Select State");

                                // Each entry is copied into a fresh State holding only its code
                                // and name.
                                for (int i = 0; i < respState.size(); i++) {
                                    State st = new State();
                                    st.setStateCode(respState.get(i).getStateCode());
                                    st.setStateName(respState.get(i).getStateName());

                                    states.add(st);
                                }

                                // Inserted after the loop so the placeholder is always at index 0,
                                // which the state listener treats as no state. A reply of [A, B]
                                // becomes [Select State, A, B].
                                states.add(0, state);
                                stateAdapter.notifyDataSetChanged();

                            } catch (NullPointerException e) {
                                // Each exception type is logged at verbose level only; no toast
                                // appears, so the user just sees the spinner unchanged.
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
                        public void onFailure(Call<CategoryModel> call, Throwable t) {

                            try {
                                ProgressDialogHelper.dismissProgress();
                                // The failure only reaches the log, and the state spinner keeps
                                // whatever it held, at first only its placeholder.
                                Log.v("##GetStatesResponse", "##GetStates API error : " + t.getMessage());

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
            // Errors while building or queuing the request land here, and no request is sent.
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));

        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }
    }

    /**
     * Queues a district request for the current stateCode, using the same header fields as
     * fetchStates. The code is also captured in requestedStateCode, so the callback can tell
     * whether the user has picked another state since then.
     */
    private void fetchDistricts() {

        try {
            ProgressDialogHelper.showProgress(this, "Loading...");

            ConsumerPunchingDetails consumerPunchingDetails = new ConsumerPunchingDetails();
            consumerPunchingDetails.setToken(this.token);
            consumerPunchingDetails.setHashKey(SigningHelper.getSigningHash(this));
            consumerPunchingDetails.setMobileNo(this.mobileNo);
            consumerPunchingDetails.setImei(DeviceInfo.getInstance(this).getDeviceId());
            consumerPunchingDetails.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            consumerPunchingDetails.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            consumerPunchingDetails.setRoleCode(this.preferences.getString(getString(R.string.role_code), null));
            consumerPunchingDetails.setStaffRefNo(this.preferences.getString(getString(R.string.staff_ref), null));
            consumerPunchingDetails.setSource("V");
            consumerPunchingDetails.setRequestId("001");
            consumerPunchingDetails.setStateCode(stateCode);
            // Captured because stateCode may change before the reply arrives. For example, pick
            // state 10 and then 20: the reply for 10 finds stateCode "20" and returns without
            // touching districts.
            final String requestedStateCode = stateCode;

            String json = new GsonBuilder().disableHtmlEscaping().create().toJson(consumerPunchingDetails);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            RetrofitFactory.getWalletRetrofit(this)
                    .create(ApiService2.class)
                    .getDistrictModel(body).enqueue(new Callback<CategoryDistrictModel>() {
                        @Override
                        public void onResponse(Call<CategoryDistrictModel> call, Response<CategoryDistrictModel> response) {

                            // Dismissed even for a stale reply that is then ignored.
                            ProgressDialogHelper.dismissProgress();

                            try {
                                // A response for a state that is no longer selected is ignored.
                                if (!Objects.equals(requestedStateCode, stateCode)) {
                                    return;
                                }
                                // A null body or list throws here and is only logged. The district
                                // spinner keeps only its placeholder, because the old entries were
                                // dropped when the state changed.
                                List<DistrictModel> respDist = response.body().getDistrictsList();
                                districts.clear();

                                // Placeholder with DCMS code "0", which the district listener
                                // parses to districtCodeInt 0.
                                DistrictModel dist = new DistrictModel();
                                dist.setDCMSDistrictCode("0");
                                dist.setDistrictName("Select District");

                                for (int i = 0; i < respDist.size(); i++) {
                                    DistrictModel dm = new DistrictModel();
                                    dm.setDCMSDistrictCode(respDist.get(i).getDCMSDistrictCode());
                                    dm.setDistrictName(respDist.get(i).getDistrictName());

                                    districts.add(dm);
                                }

                                // Reinserted at index 0 so that position 0 in the district
                                // listener and in validateSelection means no district.
                                districts.add(0, dist);
                                districtAdapter.notifyDataSetChanged();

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

                        @Override
                        public void onFailure(Call<CategoryDistrictModel> call, Throwable t) {

                            try {
                                ProgressDialogHelper.dismissProgress();
                                // The failure is only logged; the district spinner stays at its
                                // placeholder and the user gets no message.
                                Log.v("##GetStatesResponse", "##GetStates API error : " + t.getMessage());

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

    /**
     * Bound to the toolbar's navigation icon. It goes through the dispatcher, so the back callback
     * registered in onCreate finishes the activity.
     */
    void navigateBack(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Checks the spinners in order: state, then district, then distributor. It returns true only
     * when none of them is on its placeholder, and it shows a toast for the first that is. For
     * example, a chosen state with the district at position 0 shows "Select District" and returns
     * false without looking at the distributor.
     */
    private boolean validateSelection() {

        // The state is compared by its label (State.toString() is the name). District and
        // distributor models have no such toString(), so their placeholder is found by position 0.
        String strState = stateSpinner.getSelectedItem().toString().trim();

        if (!strState.equals("Select State")) {

            if (districtSpinner.getSelectedItemPosition() > 0) {

                if (distributorSpinner.getSelectedItemPosition() > 0) {
                    return true;
                } else {
                    Toast.makeText(this, "Select Distributor", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Select District", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Select State", Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * Queues a distributor request for the selected districtCode and requestType, using the same
     * header fields as the other two requests. Unlike fetchDistricts it keeps no copy of the
     * requested code, so every reply rebuilds the list.
     */
    private void fetchDistributors() {

        try {
            ProgressDialogHelper.showProgress(this, "Loading...");

            ConsumerPunchingDetails consumerPunchingDetails = new ConsumerPunchingDetails();
            consumerPunchingDetails.setToken(this.token);
            consumerPunchingDetails.setHashKey(SigningHelper.getSigningHash(this));
            consumerPunchingDetails.setMobileNo(this.mobileNo);
            consumerPunchingDetails.setImei(DeviceInfo.getInstance(this).getDeviceId());
            consumerPunchingDetails.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            consumerPunchingDetails.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            consumerPunchingDetails.setRoleCode(this.preferences.getString(getString(R.string.role_code), null));
            consumerPunchingDetails.setStaffRefNo(this.preferences.getString(getString(R.string.staff_ref), null));
            consumerPunchingDetails.setSource("V");
            consumerPunchingDetails.setRequestId("001");
            // The code the district listener stored just before calling this method.
            consumerPunchingDetails.setDistrictCode(districtCode);
            // "FTL" or "DOM", fixed once in onCreate from the intent.
            consumerPunchingDetails.setRequestType(requestType);

            String json = new GsonBuilder().disableHtmlEscaping().create().toJson(consumerPunchingDetails);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            RetrofitFactory.getWalletRetrofit(this)
                    .create(ApiService2.class)
                    .getDistributorsByDist(body).enqueue(new Callback<CategoryDistributorModel>() {
                        @Override
                        public void onResponse(Call<CategoryDistributorModel> call, Response<CategoryDistributorModel> response) {

                            ProgressDialogHelper.dismissProgress();

                            try {
                                // A null body throws here, before distributors is cleared, so the
                                // earlier list stays in place and the error is only logged.
                                List<DistributorModel> respDist = response.body().getDistributorsList();
                                distributors.clear();

                                // Placeholder with dealer code "0" and an empty address, mobile
                                // number and pincode, so selecting it sets dealerCode to "0" and
                                // pincode to "".
                                DistributorModel distributorModel = new DistributorModel();
                                distributorModel.setDealerCode("0");
                                distributorModel.setDealerName("Select Distributor");
                                distributorModel.setDealerAddress("");
                                distributorModel.setMobileNo("");
                                distributorModel.setPincode("");

                                for (int i = 0; i < respDist.size(); i++) {
                                    // Five fields are copied for each entry: dealer code, name,
                                    // address, mobile number and pincode.
                                    DistributorModel dm = new DistributorModel();
                                    dm.setDealerCode(respDist.get(i).getDealerCode());
                                    dm.setDealerName(respDist.get(i).getDealerName());
                                    dm.setDealerAddress(respDist.get(i).getDealerAddress());
                                    dm.setMobileNo(respDist.get(i).getMobileNo());
                                    dm.setPincode(respDist.get(i).getPincode());

                                    distributors.add(dm);
                                }

                                // Back at index 0, where validateSelection expects the
                                // placeholder.
                                distributors.add(0, distributorModel);
                                distributorAdapter.notifyDataSetChanged();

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

                        @Override
                        public void onFailure(Call<CategoryDistributorModel> call, Throwable t) {

                            try {
                                ProgressDialogHelper.dismissProgress();
                                // The failure is only logged; the distributor spinner keeps the
                                // entries it had before this request.
                                Log.v("##GetStatesResponse", "##GetStates API error : " + t.getMessage());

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

    /**
     * Builds the screen, loads the saved session values, wires the three spinners and the Next
     * button, and starts the state request. Each list gets its placeholder before its adapter is
     * attached, so every spinner opens on position 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The locale comes from the "language" value in AppPreferences, defaulting to "en", and is
        // applied before super.onCreate and before the layout is inflated.
        LocaleHelper.setLocale(this, this.getSharedPreferences("AppPreferences", MODE_PRIVATE).getString("language", "en"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_lpg_connection);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        stateSpinner = (Spinner) findViewById(R.id.sp_select_state);
        districtSpinner = findViewById(R.id.sp_select_district);
        distributorSpinner = findViewById(R.id.sp_select_distributor);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.new_lpg_connection));

            // The back arrow is tinted white before it becomes the up indicator; if the drawable
            // fails to load, the default indicator stays.
            final Drawable upArrow = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (upArrow != null) {

                final int white_color = ContextCompat.getColor(this, android.R.color.white);

                upArrow.setTint(white_color);
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Tapping the navigation icon calls navigateBack, which routes through the back
        // dispatcher.
        toolbar.setNavigationOnClickListener(this::navigateBack);

        preferences = getApplicationContext()
                .getSharedPreferences(getString(R.string.preference_file_name),MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        SharedPreferences pref = this.getApplicationContext()
                .getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);

        // Each value is null when its key was never saved; customerCode is read here, and mobileNo
        // and token go into every request.
        customerCode = pref.getString(getString(R.string.saved_customer_code), null);
        mobileNo = pref.getString(getString(R.string.saved_mobile_no), null);
        token = pref.getString(getString(R.string.ID2), null);

        type = getIntent().getStringExtra("type");
        // The result is "FTL" only when the extra equals "APPU"; a missing extra or any other
        // value gives "DOM".
        requestType = (type!=null && type.equals("APPU"))?"FTL":"DOM";

        nextButton = findViewById(R.id.btn_lpg_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // validateSelection checks the state, district and distributor before moving on,
                // and shows a toast for the first one still on its placeholder.
                String strState = stateSpinner.getSelectedItem().toString().trim();

                if (!validateSelection()){
                }else {
                    // All values come from the fields that the spinner listeners set. districtCode
                    // is put as an int and the rest as strings, with type passed on unchanged,
                    // possibly null.
                    Intent in = new Intent(NewLpgConnectionActivity.this, NewConnectionPersonalDetailsActivity.class);
                    in.putExtra("requestType", requestType);
                    in.putExtra("dealerCode", dealerCode);
                    in.putExtra("district", districtName);
                    in.putExtra("SName", stateName);
                    in.putExtra("pincode", pincode);
                    in.putExtra("type", type);
                    in.putExtra("districtCode", districtCodeInt);

                    startActivity(in);
                }
            }
        });

        //State Data
        fetchStates();

        // fetchStates above only queues its request, and its callback fills states and
        // stateAdapter, which are created here afterwards. If a reply came before they existed,
        // the resulting NullPointerException would only be logged.
        states = new ArrayList<>();
        districts = new ArrayList<>();
        distributors = new ArrayList<>();

        // Placeholder added before the adapter is attached, so the state spinner starts on "Select
        // State".
        State state = new State();
        state.setStateCode("0");
        state.setStateName("Select State");

        states.add(0, state);

        stateSpinner.setOnItemSelectedListener(this);

        stateAdapter = new StateAdapter(this,
                android.R.layout.simple_spinner_dropdown_item,states);
        stateSpinner.setAdapter(stateAdapter);

        // Keeps stateCode and stateName in step with the selection and passes each change down to
        // the district and distributor spinners.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id)
            {
                State selectedState = (State)
                        parent.getSelectedItem();
                // For the placeholder this stores "0" as stateCode and "Select State" as
                // stateName.
                stateCode = selectedState.getStateCode();
                Log.e("DATA id",selectedState.getStateCode());
                Log.e("DATA name",selectedState.getStateName());

                stateName = selectedState.getStateName();

                // Changing the state sends the district and distributor spinners back to their
                // placeholders. Distributor entries stay in their list until the next response
                // replaces them; old district entries are dropped when a real state is chosen.
                districtSpinner.setSelection(0);
                distributorSpinner.setSelection(0);

                // At the placeholder no request is sent and the district list is not emptied; only
                // its selection goes back to position 0.
                if(position == 0){
                    stateSelected = false;
                    if(districts != null){
                        districtSpinner.setSelection(0);
                    }else{
                        if(distributorSpinner != null){
                            distributorSpinner.setSelection(0);
                        }
                    }
                }else{
                    stateSelected = true;
                    if (!districts.isEmpty()) {
                        // Drops every entry after the placeholder, so [Select District, A, B]
                        // becomes [Select District]; the previous state's districts can't be
                        // picked while the new request is pending.
                        districts.subList(1, districts.size()).clear();
                    }
                    districtAdapter.notifyDataSetChanged();
                    // Each change to a real state sends one request. Quick successive changes can
                    // return out of order, and only the response for the current state fills the list.
                    fetchDistricts();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        //District Data
        DistrictModel district = new DistrictModel();
        district.setDCMSDistrictCode("0");
        district.setDistrictName("Select District");

        districts.add(0, district);

        // The district lists are created before the state listener above can run, so the districts
        // != null check there always holds.
        districtSpinner.setOnItemSelectedListener(this);

        districtAdapter = new DistrictSpinnerAdapter(this,
                android.R.layout.simple_spinner_dropdown_item,districts);
        districtSpinner.setAdapter(districtAdapter);

        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id)
            {
                DistrictModel selectedDist = (DistrictModel)
                        parent.getSelectedItem();

                // For the placeholder this stores "0" as districtCode and "Select District" as
                // districtName.
                districtCode = selectedDist.getDCMSDistrictCode();

                districtName = selectedDist.getDistrictName();

                // The placeholder's "0" parses to 0, and a code of "512" gives 512, which Next
                // forwards.
                districtCodeInt = Integer.parseInt(selectedDist.getDCMSDistrictCode());

                Log.e("DATA id",selectedDist.getDCMSDistrictCode());
                Log.e("DATA name",selectedDist.getDistrictName());

                // A new district sends the distributor spinner back to its placeholder; the old
                // entries stay in the list until the reply from fetchDistributors replaces them.
                distributorSpinner.setSelection(0);

                // At the placeholder no request is sent; each change to a real district sends one
                // distributor request.
                if(position == 0){
                    districtSelected = false;
                    if(distributors != null){
                        distributorSpinner.setSelection(0);
                    }
                }else{
                    districtSelected = true;
                    fetchDistributors();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        //Distributors Data
        DistributorModel distributor = new DistributorModel();
        distributor.setDealerCode("0");
        distributor.setDealerName("Select Distributor");
        distributor.setDealerAddress("");
        distributor.setMobileNo("");
        distributor.setPincode("");

        // Placeholder added before the adapter is attached, so validateSelection finds the
        // distributor spinner at position 0 until a real distributor is chosen.
        distributors.add(0, distributor);

        distributorSpinner.setOnItemSelectedListener(this);

        distributorAdapter = new DistributorSpinnerAdapter(this,
                android.R.layout.simple_spinner_dropdown_item,distributors);
        distributorSpinner.setAdapter(distributorAdapter);

        distributorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id)
            {
                DistributorModel selectedDistrib = (DistributorModel)
                        parent.getSelectedItem();
                lgdDistrictCode = selectedDistrib.getLGDDistrictCode();
                // For the placeholder dealerCode becomes "0" and pincode becomes ""; these fields
                // are what Next forwards.
                dealerCode = selectedDistrib.getDealerCode();
                pincode = selectedDistrib.getPincode();

                Log.e("DATA id",selectedDistrib.getDealerCode());
                Log.e("DATA name",selectedDistrib.getDealerName());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // The toolbar icon, the home menu item, the static helper and the system back press all
        // reach this enabled callback through the dispatcher, which finishes the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override public void handleOnBackPressed() {
                finish();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Home is sent to the back dispatcher, and the call still falls through to super and returns
     * its result.
     */
    @Override
        public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Static form of navigateBack that takes the activity as a parameter; it routes through the
     * same dispatcher and callback.
     */
    static void onToolbarNavigationClick(NewLpgConnectionActivity activity, android.view.View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
