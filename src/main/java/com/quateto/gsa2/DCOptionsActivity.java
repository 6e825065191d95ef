/*
 * Drives a delivery options screen: four buttons open order lists, delivery confirmation and a map
 * list, and a fifth opens an SDS splash flow that the server can show or hide. onCreate applies
 * the saved language, reads the dealer login from shared preferences and the area codes from the
 * launching intent, and wires each button to one open method. It calls checkSdsEnabled only for
 * role code "D". The SDS button starts SplashActivity for a result and sets a preference flag;
 * when a result comes back, onActivityResult reads a stored reached-order list and forwards its
 * last entry to DeliveryConfirmation. Every back route ends in the dispatcher callback that opens
 * BottomNavigationActivity and finishes this screen.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import utils.BitmapDescriptors;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.SigningHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.GMaps.ViewCashMemoMapsListActivity;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.ConsumerPunchingDetails;
import com.quateto.gsa2.model.IsSdsEnabled;
import com.lansabex.activity.SplashActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DCOptionsActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Area codes taken from the launching intent in onCreate and handed on unchanged to the list
     * screens; each is null if its extra was absent.
     */
    private String token, stateCode, districtCode, distributorCode;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Login values read from preferences in onCreate; they are sent in the SDS check, and the
     * mobile number is also passed to the splash screen.
     */
    private String dealerCode, userMobileNo;
    /**
     * Bound in onCreate before checkSdsEnabled is called, which matters because the network
     * callback changes sdsButton's visibility.
     */
    Button listConsumersButton, consumerListButton, enterConsumerDataButton, mapViewButton, sdsButton;
    /**
     * Fields of one reached order, filled by onActivityResult and copied into the
     * DeliveryConfirmation intent; nothing resets them, so they keep their values between results.
     */
    String tripId,tripNo,tripDate,tripPlanningDetId,orderRefNo,uniqueConsumerId,consumerNo;
    int sequenceNo;
    String areaName , areaRefNo , staffRefNo , consumerMobileNo,consumerName ,deliveryAddress,orderQuantity,totalPrice,orderStatus;
    String orderDate ,itemDescription,orderNo,proceedTime,reachedTime;

    /**
     * Asks the wallet service whether SDS is enabled for this dealer and device, and shows or
     * hides sdsButton from the answer. The call is asynchronous: the method returns at once and
     * the callback runs later. With no network it only shows a toast and sends nothing.
     */
    private void checkSdsEnabled() {

        if (!SigningHelper.isNetworkConnected(DCOptionsActivity.this)) {
            Toast.makeText(DCOptionsActivity.this, "Please Check Your Network Connection", Toast.LENGTH_SHORT).show();

        } else {
            try {

                // The request carries the dealer code, device identifiers, saved token, mobile
                // number, the app signing hash and the WPID string; any preference value is null
                // here if its key was never saved.
                ConsumerPunchingDetails punchDetail = new ConsumerPunchingDetails();
                punchDetail.setDealerCode(dealerCode);
                punchDetail.setImei(DeviceInfo.getInstance(this).getDeviceId());
                punchDetail.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
                punchDetail.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
                punchDetail.setToken(token);
                punchDetail.setMobileNo(userMobileNo);
                punchDetail.setHashKey(SigningHelper.getSigningHash(DCOptionsActivity.this));
                punchDetail.setSessionId("");
                punchDetail.setWPId(getString(R.string.WPID));
                // HTML escaping is turned off, so characters such as < or = in the values are
                // written as they are rather than as unicode escapes.
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();

                final String json = gson.toJson(punchDetail);

                MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");
                // The body is the Gson JSON, sent with a JSON content type and UTF-8 charset.
                RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, json);

                Retrofit retrofit = RetrofitFactory.getWalletRetrofit(DCOptionsActivity.this);
                ApiService2 apiService = retrofit.create(ApiService2.class);

                final Call<IsSdsEnabled> responseCall = apiService.isSdsEnabled(requestBody);
                responseCall.enqueue(new Callback<IsSdsEnabled>() {

                    @Override
                    public void onResponse(retrofit2.Call<IsSdsEnabled> call, retrofit2.Response<IsSdsEnabled> response) {
                        try {


                            // If the body is null, as Retrofit gives for a non-2xx reply, this
                            // line throws NullPointerException, which the catch below only logs,
                            // so the button keeps its visibility.
                            Log.v("##IsSdsEnabled response", response.body().getIsSDSEnabled() + ":" + response.body().getErrorMessage() + ":" + response.body().getErrorCode());

                            // A missing or empty flag is treated as an error reply: code "001" is
                            // only logged, "002" shows the server's own message, and any other
                            // code shows a generic toast; a null error code ends in the
                            // NullPointerException catch.
                            if (response.body().getIsSDSEnabled() == null || response.body().getIsSDSEnabled().isEmpty()) {
                                if (response.body().getErrorCode().equalsIgnoreCase("001")) {
                                    Log.v("## saveReasonMsg", "## saveReasonMsg Session expired");
                                } else if (response.body().getErrorCode().equalsIgnoreCase("002")) {
                                    Toast.makeText(DCOptionsActivity.this, response.body().getErrorMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(DCOptionsActivity.this, "Error occured, Try Again after sometime", Toast.LENGTH_SHORT).show();
                                }

                            } else {

                                // Only the string "true", in any letter case, shows the button;
                                // any other non-empty value, such as "false" or "yes", hides it.
                                if (response.body().getIsSDSEnabled().equalsIgnoreCase("true")) {
                                    sdsButton.setVisibility(View.VISIBLE);
                                } else {
                                    sdsButton.setVisibility(View.GONE);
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

                    // Transport failures such as a timeout are only logged; the button keeps its
                    // current visibility.
                    @Override
                    public void onFailure(retrofit2.Call<IsSdsEnabled> call, Throwable t) {
                        Log.e("##IsSDSEnabled ErrResp", String.valueOf(t.getMessage()));
                    }
                });

            } catch (NullPointerException e) {
                // These catches cover only building and queuing the request; exceptions inside the
                // callback are caught there, since it runs after this method has returned.
                Log.v("Null pointer Exception:", "## Error : " + e);
            } catch (IllegalStateException e) {
                Log.v("Illegal State Exception:", "## Error : " + e);
            } catch (SecurityException e) {
                Log.v("Security Exception:", "## Error : " + e);
            } catch (Exception e) {
                Log.v("## General Exception", "## Error : " + e);
            }
        }
    }

    /**
     * Back goes through the dispatcher, so it reaches the callback registered in onCreate rather
     * than plainly finishing.
     */
    private void goBack(View v) {
        getOnBackPressedDispatcher().onBackPressed();

    }

    /**
     * Passes the state code under the key "statCode", the same key onCreate reads, along with a
     * source marker naming this screen.
     */
    private void openCashMemoList(View v) {
        Intent intent = new Intent(this, NewDCListActivity.class);
        intent.putExtra("DistributorCode", distributorCode);
        intent.putExtra("districtCode", districtCode);
        intent.putExtra("statCode", stateCode);
        intent.putExtra("source", "DCOptionsActivity");
        startActivity(intent);
    }

    /**
     * Sends the same codes as openCashMemoList, but the state code goes under the key "stateCode".
     */
    private void openDeliveryConfirmation(View v) {
        Intent intent = new Intent(this, DeliveryConfirmation.class);
        intent.putExtra("DistributorCode", distributorCode);
        intent.putExtra("districtCode", districtCode);
        intent.putExtra("stateCode", stateCode);
        startActivity(intent);
    }

    /**
     * Starts the map list with no extras.
     */
    private void openMapViewList(View v) {
        Intent intent = new Intent(this, ViewCashMemoMapsListActivity.class);
        startActivity(intent);
    }

    /**
     * Starts the SDS splash for a result with request code 1001, then records "1" under the
     * IS_SDS_OPEN key; apply stores the value in memory at once and writes the file in the
     * background.
     */
    private void openSdsSplash(View v) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("MobileNumber", userMobileNo);
        startActivityForResult(intent, 1001);
        //Storing in sharedpreferences to know that the SDS is open
        preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        preferencesEditor.putString(getString(R.string.IS_SDS_OPEN), "1");
        preferencesEditor.apply();
    }

    /**
     * Runs for every returned result, since requestCode and resultCode are not checked. It reads
     * the reached-order list, stored as a JSON array string, and opens DeliveryConfirmation with
     * that order if an entry with a consumer number is found. A null list throws
     * NullPointerException at isEmpty, which the outer catch logs, so nothing opens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            String jsonResponse = BitmapDescriptors.getReachedList(DCOptionsActivity.this);
            // An empty string means no reached orders, and the method ends without opening
            // anything.
            if (!jsonResponse.isEmpty()){
            Log.v("Getting list of Reached Order List:-",jsonResponse);
                try {
                    JSONArray reachedOrderResponseArray = new JSONArray(jsonResponse);
                    // Each pass overwrites the same fields, so after the loop they hold the last
                    // entry; for an array of orders with consumer numbers "A1" then "B2", the
                    // intent below carries B2's data.
                    for (int i = 0; i < reachedOrderResponseArray.length(); i++) {
                        JSONObject jsonObject = reachedOrderResponseArray.getJSONObject(i);

                        // getString and getInt throw JSONException when a key is absent; the
                        // general catch then logs it and the loop stops, leaving fields set up to
                        // that key, and the check below still runs.
                        tripId = jsonObject.getString("tripId");
                        tripNo = jsonObject.getString("tripNo");
                        sequenceNo = jsonObject.getInt("sequenceNo");
                        tripDate = jsonObject.getString("tripDate");
                        tripPlanningDetId = jsonObject.getString("tripPlanningDetId");
                        orderRefNo = jsonObject.getString("orderRefNo");
                        uniqueConsumerId = jsonObject.getString("uniqueConsumerId");
                        consumerNo = jsonObject.getString("consumerNo");
                        areaName= jsonObject.getString("areaName");
                        areaRefNo = jsonObject.getString("areaRefNo");
                        staffRefNo = jsonObject.getString("staffRefNo");
                        consumerMobileNo = jsonObject.getString("mobileNo");
                        consumerName = jsonObject.getString("consumerName");
                        deliveryAddress = jsonObject.getString("deliveryAddress");
                        orderQuantity = jsonObject.getString("orderQuantity");
                        totalPrice = jsonObject.getString("totalPrice");
                        orderStatus = jsonObject.getString("orderStatus");
                        orderDate = jsonObject.getString("orderDate");
                        // The value is read from the key "itemDescrition" and passed on under
                        // "itemDescription".
                        itemDescription = jsonObject.getString("itemDescrition");
                        orderNo = jsonObject.getString("orderNo");
                        proceedTime = jsonObject.getString("proceed_time");
                        reachedTime = jsonObject.getString("reached_time");

                    }

                }catch (NullPointerException e) {
                    Log.v("Null pointer Exception:", "## Error : " + e);
                } catch (IllegalStateException e) {
                    Log.v("Illegal State Exception:", "## Error : " + e);
                } catch (SecurityException e) {
                    Log.v("Security Exception:", "## Error : " + e);
                } catch (Exception e) {
                    Log.v("## General Exception", "## Error : " + e);
                }

                // Forwards only when some parsed entry gave a non-empty consumer number;
                // consumerNo is a field, so a value left from an earlier result also passes this
                // check.
                if (consumerNo != null && !consumerNo.equals("")) {
                    Intent intent = new Intent(this, DeliveryConfirmation.class);
                    // CameFrom "SDS" marks the source for DeliveryConfirmation. sequenceNo is sent
                    // as an int extra and every other field as a string, and the ConsumerNo and
                    // mobileNo keys keep those exact names.
                    intent.putExtra("CameFrom", "SDS");
                    intent.putExtra("tripId", tripId);
                    intent.putExtra("tripNo", tripNo);
                    intent.putExtra("sequenceNo", sequenceNo);
                    intent.putExtra("tripDate", tripDate);
                    intent.putExtra("tripPlanningDetId", tripPlanningDetId);
                    intent.putExtra("orderRefNo", orderRefNo);
                    intent.putExtra("uniqueConsumerId", uniqueConsumerId);
                    intent.putExtra("ConsumerNo", consumerNo);
                    intent.putExtra("areaName", areaName);
                    intent.putExtra("areaRefNo", areaRefNo);
                    intent.putExtra("staffRefNo", staffRefNo);
                    intent.putExtra("mobileNo", consumerMobileNo);
                    intent.putExtra("consumerName", consumerName);
                    intent.putExtra("deliveryAddress", deliveryAddress);
                    intent.putExtra("orderQuantity", orderQuantity);
                    intent.putExtra("totalPrice", totalPrice);
                    intent.putExtra("orderStatus", orderStatus);
                    intent.putExtra("orderDate", orderDate);
                    intent.putExtra("itemDescription", itemDescription);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("proceedTime", proceedTime);
                    intent.putExtra("reachedTime", reachedTime);

                    startActivity(intent);
                }
            }
        }  catch (NullPointerException e) {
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
     * WrongViewCast lint is suppressed for the Button casts of the findViewById results below.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The language comes from a separate AppPreferences file and defaults to "en". It is
        // applied before super.onCreate and setContentView, so any locale change is in place
        // before the layout and title are loaded.
        SharedPreferences sp = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        String lang = sp.getString("language", "en");
        LocaleHelper.setLocale(this, lang);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcoptions);
        // Passing true keeps the content inside the system bars instead of drawing behind them.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(getResources().getString(R.string.delivery_confirm));
            // Set the color of back arrow
            Drawable backArrow = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (backArrow != null) {
                // The back arrow is tinted white before it is set as the up indicator.
                backArrow.setTint(androidx.core.content.ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(backArrow);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar's navigation icon routes to goBack, the same path as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(v);
            }
        });

        // Dealer code, mobile number, token and role code come from the shared preference file;
        // each is null when its key is missing.
        preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        preferences.getString(getString(R.string.saved_customer_distname), null);
        preferences.getString(getString(R.string.saved_customer_name), null);
        dealerCode = preferences.getString(getString(R.string.saved_customer_code), null);
        userMobileNo = preferences.getString(getString(R.string.saved_mobile_no), null);
        token = preferences.getString(getString(R.string.ID2), null);
        String roleCode = preferences.getString(getString(R.string.role_code), null);

        Intent intent = getIntent();
        // The state code is read from the "statCode" extra; any missing extra leaves its field
        // null.
        distributorCode = intent.getStringExtra("DistributorCode");
        districtCode = intent.getStringExtra("districtCode");
        stateCode = intent.getStringExtra("statCode");

        listConsumersButton = (Button) findViewById(R.id.btnListConsumers);
        enterConsumerDataButton = (Button) findViewById(R.id.btnEnterConsumerData);
        mapViewButton = (Button) findViewById(R.id.btnMapViewList);
        sdsButton = (Button) findViewById(R.id.btnSDS);
        consumerListButton = (Button) findViewById(R.id.bt_cunsumer_list);

        // check sds enabled api

        if ("D".equals(roleCode)) {
            // Only role code "D" asks the server; for other roles, including a null role,
            // sdsButton keeps the visibility the layout gives it.
            checkSdsEnabled();
        }

        listConsumersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDeliveryConfirmation(v);
            }
        });

        enterConsumerDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCashMemoList(v);
            }
        });

        mapViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMapViewList(v);
            }
        });

        sdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSdsSplash(v);
            }
        });

        // A launch with CameFrom "SdsSuccess", compared ignoring case, reopens the SDS flow on its
        // own. After 500 ms on the main thread, performClick runs the listener set above, which
        // calls openSdsSplash. The delay lets onCreate return first.
        if (getIntent().getStringExtra("CameFrom") != null) {
            if (getIntent().getStringExtra("CameFrom").equalsIgnoreCase("SdsSuccess")) {
                Handler ha = new Handler();
                ha.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sdsButton.performClick();
                        sdsButton.invalidate();
                    }
                }, 500);
            }
        }

        // Back press redirects to BottomNavigationActivity
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            // Registered with this activity as owner and enabled, so it handles every dispatcher
            // back press while the screen is active, opening BottomNavigationActivity and
            // finishing this screen instead of returning to the previous one.
            @Override
            public void handleOnBackPressed() {
                // Intent to navigate to the desired activity
                Intent intent = new Intent(DCOptionsActivity.this, BottomNavigationActivity.class);
                startActivity(intent);
                finish();
            }

        });
    }
    /**
     * The up arrow in the action bar goes through the dispatcher like goBack; super is still
     * called and its result returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle the back arrow click
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
