package com.quateto.gsa2;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.LPGSurveyQuestions;
import com.quateto.gsa2.model.SECCData;
import com.quateto.gsa2.model.User;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;

/**
 * Main activity.
 * Handles session user setup, the stored data check, and navigation
 * to the bottom navigation activity once the tables exist.
 */
public class MainActivity extends androidx.appcompat.app.AppCompatActivity {

    // Static fields to maintain state across activity lifecycle
    private static boolean isFirstLaunch = true;
    /**
     * Static, rebuilt on every onCreate from the intent's loginId or the saved mobile number.
     */
    private static User currentUser;
    private static LPGSurveyQuestions[] lpgSurveyQuestions;
    ArrayList<String> villageCodes;
    ArrayList<String> villageNames;
    ArrayList<String> districtCodes;
    private String loginId;
    ArrayList<String> stateCodes;
    private String dealerName, districtName;
    SurveyDatabase dbHelper;
    private String distributorCode;
    private String dealerStateCode;

    /**
     * Static; any non-null value means the tables were already created and onCreate goes straight
     * to BottomNavigationActivity.
     */
    private static String tableCreated;
    String villageCodeList = "";
    String villageNameList = "";
    String districtCodeList = "";
    String stateCodeList = "";
    private boolean isDataRefresh;
    private String dealerDistrictCode;
    private static SECCData[] seccData;
    private int pendingLoads;
    private boolean loadFailed;

    /**
     * When online, loads the survey questions and SECC members, checks the stored pattern data and
     * resets it if it is incomplete. Otherwise shows a toast asking to check the connection.
     */
    private void  syncDataIfIncomplete() {

        // Online, each district's questions and each village's SECC members are fetched and
        // stored, and the pattern data checked. Offline, it shows a toast and leaves the stored
        // data untouched.
        boolean isOnline = network.NetworkUtils.isNetworkAvailable(getApplicationContext());
        if (isOnline) {

            ApiService2 apiService = RetrofitFactory.getRestRetrofit(this).create(ApiService2.class);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            // One count stands for this method itself, released after the pattern check below, so
            // the home screen opens only once every call is answered and the patterns are in place.
            pendingLoads = 1;

            if (districtCodes != null) {
                for (int i = 0; i < districtCodes.size(); i++) {
                    // The list holds one district per village, so a district is fetched once.
                    if (districtCodes.indexOf(districtCodes.get(i)) != i) continue;
                    pendingLoads++;
                    apiService.getSurveyQuestions(requestBody(gson, "districtCode", districtCodes.get(i)))
                            .enqueue(new Callback<LPGSurveyQuestions[]>() {
                                @Override
                                public void onResponse(Call<LPGSurveyQuestions[]> call, Response<LPGSurveyQuestions[]> response) {
                                    lpgSurveyQuestions = response.body();
                                    if (lpgSurveyQuestions != null) {
                                        // insertQuestion stores the question's options through insertOption.
                                        for (LPGSurveyQuestions question : lpgSurveyQuestions) {
                                            dbHelper.insertQuestion(question);
                                        }
                                    }
                                    loadAnswered(lpgSurveyQuestions != null);
                                }

                                @Override
                                public void onFailure(Call<LPGSurveyQuestions[]> call, Throwable t) {
                                    loadAnswered(false);
                                }
                            });
                }
            }

            if (villageCodes != null) {
                for (int i = 0; i < villageCodes.size(); i++) {
                    pendingLoads++;
                    apiService.getSeccMembers(requestBody(gson, "villageCode", villageCodes.get(i)))
                            .enqueue(new Callback<SECCData[]>() {
                                @Override
                                public void onResponse(Call<SECCData[]> call, Response<SECCData[]> response) {
                                    seccData = response.body();
                                    if (seccData != null) {
                                        for (SECCData member : seccData) {
                                            dbHelper.insertSecc(member);
                                        }
                                    }
                                    loadAnswered(seccData != null);
                                }

                                @Override
                                public void onFailure(Call<SECCData[]> call, Throwable t) {
                                    loadAnswered(false);
                                }
                            });
                }
            }

            // Check if pattern data is correctly loaded
            HashMap<String, String> patterns = dbHelper.getPatternMap();
            // Pattern data is reset when the map holds any count other than 35 entries. A null map
            // is left as it is.
            if (patterns != null && patterns.size() != 35) {
                dbHelper.resetPatternData();
            }
            loadAnswered(true);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The body of a data load call: the session user and the one code it asks for.
     */
    private RequestBody requestBody(Gson gson, String key, String code) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                "{\"user\":" + gson.toJson(currentUser) + ",\"" + key + "\":" + gson.toJson(code) + "}");
    }

    /**
     * Counts one answered call of the data load. After the last one the tables are marked created
     * and the home screen opens, or, if any call failed, an alert tells so.
     */
    private void loadAnswered(boolean loaded) {
        loadFailed |= !loaded;
        if (--pendingLoads == 0) {
            if (loadFailed) {
                showExitAlert(getString(R.string.WEBSERVICE_STATUS_NOT_OK), "Error");
            } else {
                getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE)
                        .edit().putString(getString(R.string.TABLE_CREATED), "Y").commit();
                openHome();
            }
        }
    }

    /**
     * Not cancelable; OK finishes this activity. Not shown once the activity is finishing or
     * destroyed (the user left before the load was answered), as it has no window left to show on.
     */
    private void showExitAlert(String message, String title) {
        if (isFinishing() || isDestroyed()) return;

        String positiveText = "OK";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton(positiveText, (dialog, which) -> {
                    finish();
                });
        AlertDialog alert = builder.create();

        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Initializes the MainActivity UI, database, and session user.
     * Also determines whether the activity should navigate to {@link BottomNavigationActivity}.
     *
     * @param savedInstanceState Saved state from previous activity instance, if any.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The saved language, or "en" if none, is applied before super.onCreate, so the layout
        // below inflates with it.
        String lang = getSharedPreferences("AppPreferences", MODE_PRIVATE).getString("language", "en");
        LocaleHelper.setLocale(this, lang);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        Intent intent = getIntent();
        loginId = intent.getStringExtra("loginId");
        isDataRefresh = intent.getBooleanExtra("isDataRefresh", false);
        this.distributorCode = intent.getStringExtra("distributorCode");
        dealerDistrictCode = intent.getStringExtra("dealerDistrictCode");
        this.dealerStateCode = intent.getStringExtra("dealerStateCode");

        // Each received code is appended with a leading "#" separator. A missing extra leaves the
        // list untouched.
        villageCodes = intent.getStringArrayListExtra("villageCode");
        if (villageCodes != null) {
            for (int i = 0; i < villageCodes.size(); i++) {
                villageCodeList += "#" + villageCodes.get(i);
            }
        }
        villageNames = intent.getStringArrayListExtra("villageName");
        if (villageNames != null) {
            for (int i = 0; i < villageNames.size(); i++) {
                villageNameList += "#" + villageNames.get(i);
            }
        }
        districtCodes = intent.getStringArrayListExtra("districtCode");
        if (districtCodes != null) {
            for (int i = 0; i < districtCodes.size(); i++) {
                districtCodeList += "#" + districtCodes.get(i);
            }
        }

        stateCodes = intent.getStringArrayListExtra("stateCode");
        if (stateCodes != null) {
            for (int i = 0; i < stateCodes.size(); i++) {
                stateCodeList += "#" + stateCodes.get(i);
            }
        }


        this.dealerName = intent.getStringExtra("dealerName");
        this.districtName = intent.getStringExtra("districtName");

        SharedPreferences preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
        if (villageCodes != null) {
            preferences.edit().putString(getString(R.string.saved_customer_villagecodes), villageCodeList)
                    .putString(getString(R.string.saved_customer_villagename), villageNameList)
                    .putString(getString(R.string.saved_customer_distcode), districtCodeList)
                    .putString(getString(R.string.saved_customer_statecode), stateCodeList).commit();
        }
        currentUser = new User();

        // A non-blank loginId from the intent takes priority. Otherwise the saved mobile number is
        // used, which may be null.
        if (loginId != null && !loginId.trim().equals("")) {
            currentUser.setMobileNo(loginId);
        } else {
            currentUser.setMobileNo(preferences.getString(getString(R.string.saved_mobile_no), null));
        }
        currentUser.setImei(DeviceInfo.getInstance(this).getDeviceId());
        currentUser.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
        currentUser.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
        currentUser.setId2(preferences.getString(getString(R.string.ID2), null));
        currentUser.setHashKey(SigningHelper.getSigningHash(this));

        dbHelper = new SurveyDatabase(this);
        SurveyDatabase dbWrite;

        // A refresh clears the tables and forces tableCreated to null, stored flag included, so a
        // load that fails or is cut short runs again at the next start.
        if(isDataRefresh){
            dbWrite = dbHelper;
            dbHelper.clearTables(dbWrite.getWritableDatabase());
            tableCreated = null;
            preferences.edit().remove(getString(R.string.TABLE_CREATED)).commit();
        }
        else {
            tableCreated = preferences.getString(getString(R.string.TABLE_CREATED), null);
        }
         // With no table flag, the data load runs and navigates once it has set the flag.
         if (tableCreated == null) {
             syncDataIfIncomplete();
        } else {
             openHome();
         }
    }

    private void openHome() {
             Intent intent0 = new Intent(this, com.quateto.gsa2.bottomnavigation.BottomNavigationActivity.class);
            // District and state codes go through putExtra, while village codes and names go
            // through putStringArrayListExtra.
            intent0.putExtra("districtCode", districtCodes);
            intent0.putExtra("stateCode", stateCodes);
             intent0.putExtra("dealerDistrictCode", dealerDistrictCode);
            intent0.putExtra("dealerStateCode", dealerStateCode);
             intent0.putStringArrayListExtra("villageCode", villageCodes);
             intent0.putStringArrayListExtra("villageName", villageNames);
             // The outgoing key is "DistributorCode", while the incoming one read above is
             // "distributorCode".
             intent0.putExtra("DistributorCode", this.distributorCode);
             startActivity(intent0);
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        // Dismisses any progress dialog still shown through the shared helper when this activity
        // is destroyed.
        ProgressDialogHelper.dismissProgress();

    }

}
