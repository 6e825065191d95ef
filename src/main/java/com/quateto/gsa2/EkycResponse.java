/*
 * Shows the result of an e-KYC request on one screen. onCreate applies the saved language,
 * inflates the layout and calls initViews. initViews binds the views, sets up the toolbar and back
 * handling, then reads the "response" JSON extra and fills the screen. The "cameFrom" extra
 * selects one of three layouts: time-out, success or failure. Any other code only shows a toast
 * with the raw response. Failures while parsing are logged, not shown, so the screen can end up
 * partly filled. The toolbar arrow, the home menu item and system back all go through the back
 * dispatcher, whose callback finishes the activity.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import org.json.JSONObject;

import app.util.LocaleHelper;

public class EkycResponse extends androidx.appcompat.app.AppCompatActivity {

    AppCompatImageView authImage;
    /**
     * Raw JSON text from the "response" extra; each branch parses it again into its own
     * JSONObject.
     */
    String responseJson;

    TextView successMsgText,
            transactionIdText,
            nameText,
            dobText,
            genderText,
            modeText,
            addressText,
            errorMsgText,
            errCodeText;
    /**
     * Row containers whose visibility each branch switches, showing or hiding whole groups of
     * label and value.
     */
    LinearLayoutCompat nameLayout, dobLayout, modeLayout, addressLayout,refLayout,
            errCodeLayout,errMsgLayout;

    /**
     * Static forwarder used by the toolbar navigation lambda to reach the private goBack.
     */
    public static void onBackClick(EkycResponse activity, View view) {
        activity.goBack(view);
    }

    /**
     * Does more than bind views: it also configures the toolbar and fills every field from the
     * intent. It must run after setContentView, because findViewById returns null before a layout
     * is set.
     */
    @SuppressLint("WrongViewCast")
    private void initViews() {
        authImage = findViewById(R.id.iv_authImg);
        dobText = findViewById(R.id.tv_dateOfBirth);
        successMsgText = findViewById(R.id.tv_successMsg);
        transactionIdText = findViewById(R.id.tv_transactionId);
        nameText = findViewById(R.id.tv_name);
        genderText = findViewById(R.id.tv_gender);
        modeText = findViewById(R.id.tv_mode);
        addressText = findViewById(R.id.tv_address);
        errorMsgText = findViewById(R.id.tv_errorMsg);
        errCodeText = findViewById(R.id.tv_errCode);
        refLayout = findViewById(R.id.ll_ref);
        nameLayout = findViewById(R.id.ll_name);
        dobLayout = findViewById(R.id.ll_dob);
        modeLayout = findViewById(R.id.ll_mode);
        addressLayout = findViewById(R.id.ll_add);
        errCodeLayout = findViewById(R.id.ll_errCode);
        errMsgLayout = findViewById(R.id.ll_errMsg);




        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar ab = getSupportActionBar();

        // The tinted white back arrow is installed only when an ActionBar exists after
        // setSupportActionBar.
        if (ab != null) {
            ab.setTitle(getResources().getString(R.string.ekyc_result));

                Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.back_arrow);
                if (drawable != null) {
                    drawable.setTint(androidx.core.content.ContextCompat.getColor(this, android.R.color.white));
                    getSupportActionBar().setHomeAsUpIndicator(drawable);
                }

        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button
        // To perform actions on backpress
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // handle back button's click listener
                finish();
            }
        });
        toolbar.setNavigationOnClickListener(view -> onBackClick(this, view));


        Intent intent = getIntent();
        responseJson = intent.getStringExtra("response");

        // The branches compare the "cameFrom" extra case-insensitively against "1001", "1002" and
        // "1003".
        if (getIntent().getStringExtra("cameFrom").equalsIgnoreCase("1001")) {

            try{
                JSONObject jsonObject = new JSONObject(responseJson);

                // The image and heading are set before any JSON key is read, so they still appear
                // if "transactionId" is missing and getString throws.
                authImage.setImageResource(R.drawable.authfail);
                successMsgText.setText("Time out");
                errCodeLayout.setVisibility(View.GONE);
                errMsgLayout.setVisibility(View.GONE);
                addressLayout.setVisibility(View.VISIBLE);
                dobLayout.setVisibility(View.VISIBLE);
                nameLayout.setVisibility(View.VISIBLE);
                transactionIdText.setText(jsonObject.getString("transactionId"));

            } catch (NullPointerException e) {
                Log.v("Null pointer Exception:", "## Error : " + e);
            } catch (IllegalStateException e) {
                Log.v("Illegal State Exception:", "## Error : " + e);
            } catch (SecurityException e) {
                Log.v("Security Exception:", "## Error : " + e);
            } catch (Exception e) {
                Log.v("## General Exception", "## Error : " + e);
            }

        } else if(getIntent().getStringExtra("cameFrom").equalsIgnoreCase("1002")){

            try {
                JSONObject jsonObject = new JSONObject(responseJson);

                // Success path: reveals the name, date of birth, address and reference rows and
                // hides both error rows.
                authImage.setImageResource(R.drawable.authsuccess);
                successMsgText.setText("E-KYC Done Successfully");
                errCodeLayout.setVisibility(View.GONE);
                errMsgLayout.setVisibility(View.GONE);
                addressLayout.setVisibility(View.VISIBLE);
                dobLayout.setVisibility(View.VISIBLE);
                nameLayout.setVisibility(View.VISIBLE);
                refLayout.setVisibility(View.VISIBLE);
                transactionIdText.setText(jsonObject.getString("transactionId"));
                nameText.setText(jsonObject.getString("name"));
                // Only the name value gets this fixed colour, parsed from a hex string.
                nameText.setTextColor(Color.parseColor("#008000"));
                dobText.setText(jsonObject.getString("dob"));
                genderText.setText(jsonObject.getString("gender"));
                // The mode comes from the intent extra, not from the JSON response.
                modeText.setText(getIntent().getStringExtra("mode"));
                // Every address key is required; if one is missing getString throws and the
                // address stays blank, while the fields set above remain. Example: lines "A", "B",
                // "C", city "X", district "Y", state "Z", pin "1" give "A , B , C , X.Y.Z. PIN:
                // 1".
                addressText.setText(jsonObject.getString("addressLine1")+" , "+jsonObject.getString("addressLine2")+" , "+jsonObject.getString("addressLine3")+" , "+jsonObject.getString("city")+"."+jsonObject.getString("district")+"."+jsonObject.getString("state")+". PIN: "+jsonObject.getString("pinCode"));
            } catch (NullPointerException e) {
                Log.v("Null pointer Exception:", "## Error : " + e);
            } catch (IllegalStateException e) {
                Log.v("Illegal State Exception:", "## Error : " + e);
            } catch (SecurityException e) {
                Log.v("Security Exception:", "## Error : " + e);
            } catch (Exception e) {
                Log.v("## General Exception", "## Error : " + e);
            }

        } else if(getIntent().getStringExtra("cameFrom").equalsIgnoreCase("1003")){
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                // Failure path: the error code and message rows are shown, and the personal-data
                // rows are hidden.
                authImage.setImageResource(R.drawable.authfail);
                successMsgText.setText("Authentication Failed");
                modeText.setText(getIntent().getStringExtra("mode"));
                errCodeLayout.setVisibility(View.VISIBLE);
                errMsgLayout.setVisibility(View.VISIBLE);
                addressLayout.setVisibility(View.GONE);
                dobLayout.setVisibility(View.GONE);
                nameLayout.setVisibility(View.GONE);
                refLayout.setVisibility(View.VISIBLE);
                // The inner try keeps a failure in error-detail parsing from affecting the
                // visibility changes already made above.
                try{
                    // The "err" format takes priority over "responseCode". If neither key is
                    // present, only a toast appears and the error rows stay empty.
                    if(jsonObject.has("err") && jsonObject.getString("err")!=null){
                        errCodeText.setText(jsonObject.getString("err"));
                        errorMsgText.setText(jsonObject.getString("errdesc"));
                        // In this format the reference shown is the JSON "rrn" value.
                        transactionIdText.setText(jsonObject.getString("rrn"));
                    } else if(jsonObject.has("responseCode") && jsonObject.getString("responseCode")!=null ){
                        String responseCode = jsonObject.getString("responseCode");
                        errCodeText.setText(responseCode);
                        errorMsgText.setText(jsonObject.getString("responseMessage"));
                        // A response code containing "SYN", for example "SYN01", takes the
                        // reference from the intent's "rrn" extra. Any other code uses the JSON
                        // "transactionId".
                        if (responseCode.contains("SYN")){
                            transactionIdText.setText(getIntent().getStringExtra("rrn"));
                        } else {
                            transactionIdText.setText(jsonObject.getString("transactionId"));
                        }
                    }else {
                        Toast.makeText(this, "Redirecting... "+jsonObject.toString(), Toast.LENGTH_SHORT).show();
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
        else{

            // For an unrecognised code no view is changed; the user only sees the raw response in
            // a toast.
            Toast.makeText(this, "Redirecting.. "+responseJson.toString(), Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * The view argument is not used. The call runs the registered back callback, which finishes
     * the activity.
     */
    private void goBack(final View view) {

        getOnBackPressedDispatcher().onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The locale is applied before super.onCreate so the layout is inflated with the stored
        // language. It falls back to "en" when nothing has been saved.
        SharedPreferences preferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        String language = preferences.getString("language", "en");
        LocaleHelper.setLocale(EkycResponse.this, language);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.kyc);
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The home item is routed through the dispatcher, and then super's result is returned
            // as well.
            case android.R.id.home:
                getOnBackPressedDispatcher().onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
