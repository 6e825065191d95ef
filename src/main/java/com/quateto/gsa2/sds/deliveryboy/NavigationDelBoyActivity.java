/*
 * Hosts a navigation drawer for delivery-side users and, on creation, both builds the screen and
 * silently logs the user in again. onCreate applies the saved language, inflates the layout and
 * calls init, which reads the saved mobile number and posts it through Volley with sendOTP.
 * GetResponse parses the reply and copies the user profile into shared preferences. It then fills
 * roleId and otpString, the shared fields that checkOtp reads to choose a screen for the role.
 * Failures are shown as dialogs or toasts and written to the local log database. Drawer items and
 * the back key open other activities.
 */
package com.quateto.gsa2.sds.deliveryboy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.fragment.DeliveryBoyDashboardFragment;
import com.quateto.gsa2.sds.lantelor.LanteLorDashboardActivity;
import com.quateto.gsa2.sds.helper.HelperDashboardActivity;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import dmax.dialog.SpotsDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class NavigationDelBoyActivity extends AppCompatActivity {

    /**
     * Bound in init; the drawer toggle, the item listener and onBackPressed all need these two
     * views, so init must run before them.
     */
    DrawerLayout drawer_layout;
    NavigationView nav_view;

    Context context;
    Toolbar toolbar;
    /**
     * Loading dialog built in onCreate and dismissed by the response, error and message-dialog
     * paths. It stays null if the builder throws.
     */
    AlertDialog spotsDialog = null;

    /**
     * Set to 1 once a successful reply carries a non-empty UserInfo object.
     */
    int intFlagOTP = 0;

    FragmentManager fragmentManager;
    String strIsDeliveryBoy;
    String strIsLanteLor;
    /**
     * Null until GetResponse reads RoleId. checkOtp is only reached after that assignment, so it
     * always sees a value.
     */
    String roleId = null;
    LogDBAdapter logDBAdapter;
    SharedValues sharedValues;

    /**
     * Static, so it is shared by every instance of this activity. It holds null when the
     * preference file has no saved mobile number.
     */
    private static String loginId = "";

    TextView txtUserName;

    /**
     * Keeps the last dialog shown by messageDialog.
     */
    Dialog dialog = null;
    /**
     * OTP text taken from the server reply and read by checkOtp.
     */
    String otpString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        sharedValues = new SharedValues(this);

        // "HI" selects Hindi and "EN" selects English. Any other stored value keeps the device
        // locale. This has to run before setContentView so the layout inflates with strings from
        // the chosen locale.
        if (sharedValues.sharedPref_language().equals("HI")) {
            Locale locale2 = new Locale("hi");
            Locale.setDefault(locale2);
            Configuration config2 = new Configuration();
            config2.setLocale(locale2);
            getBaseContext().getResources().updateConfiguration(config2, getBaseContext().getResources().getDisplayMetrics());
        } else if (sharedValues.sharedPref_language().equals("EN")) {
            Locale locale2 = new Locale("en");
            Locale.setDefault(locale2);
            Configuration config2 = new Configuration();
            config2.setLocale(locale2);
            getBaseContext().getResources().updateConfiguration(config2, getBaseContext().getResources().getDisplayMetrics());
        }

        setContentView(R.layout.activity_navigation);

        // Builds a thread policy that allows every operation on this thread, so main-thread disk
        // or network work triggers no StrictMode penalty. The check is true on every API level
        // above 9.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        toolbar = findViewById(R.id.toolbar_navigation);
        setSupportActionBar(toolbar);
        // init also fires the OTP request. Its reply arrives later on the main thread, after
        // onCreate has finished, so the views bound here already exist when it lands.
        init();

        context = this;
        // Log adapter used by the exception and error paths of the request and the response
        // parsing.
        logDBAdapter = new LogDBAdapter(this);
        sharedValues = new SharedValues(context);

        // If SpotsDialog cannot be built, the exception is only printed and spotsDialog stays
        // null.
        try {
            spotsDialog = new SpotsDialog.Builder().setContext(context)
                    .setMessage(getResources().getString(R.string.loading))
                    .setCancelable(false)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The overridden callbacks rebuild the options menu each time the drawer fully opens or
        // closes.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this,drawer_layout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu();
            }
        };

        mDrawerToggle.setDrawerIndicatorEnabled(true);
        drawer_layout.addDrawerListener(mDrawerToggle);
        // Matches the hamburger icon to the drawer's current open or closed state.
        mDrawerToggle.syncState();

        nav_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each known item starts its own activity. An id not listed falls through, but the
                // drawer still closes, and returning true marks the item as selected.
                switch (item.getItemId()){
                    case R.id.nav_Home:
                        startActivity(new Intent(context, BottomNavigationActivity.class));
                        break;
                    case R.id.nav_accept_godown_stock:
                        startActivity(new Intent(context, DelBoyAcceptStockActivity.class));
                        break;
                    case R.id.nav_alloted_orders:
                        Intent intent = new Intent(context, DelBoyAllottedOrdersActivity.class);
                        // setFlags replaces every flag on the intent with this single read-grant
                        // flag.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                        break;
                    case R.id.nav_BreakDown:
                        startActivity(new Intent(context, DelBoyBreakDownActivity.class));
                        break;
                    case R.id.nav_stock_transfer:
                        startActivity(new Intent(context, DelBoyStockTransferActivity.class));
                        break;
                }

                drawer_layout.closeDrawer(GravityCompat.START);
                return true;
            }
        });
    }

    private void init(){
        drawer_layout = findViewById(R.id.drawer_layout);
        nav_view = findViewById(R.id.nav_view);
        // The login flag is stored as "1" before the OTP request is even sent. checkOtp stores it
        // again for the roles it recognises.
        new SharedValues(context).saveSharedPreferences("IsLogin", "1");
        loginId = getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE)
                .getString(getString(R.string.saved_mobile_no), null);

        // Sent before the header is bound. The header first shows the name already in preferences
        // and is overwritten when the reply arrives.
        sendOTP();

        View hView =  nav_view.getHeaderView(0);

        String UserName = sharedValues.sharedPref_UserName();


        txtUserName = hView.findViewById(R.id.txtUserName);

        txtUserName.setText(UserName);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only warns with a snackbar. No request is retried here.
        if(!Constant.isNetworkAvailable(context))
        {
            Snackbar.make(drawer_layout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the stored mobile number as one form field. If the first network check fails nothing
     * happens at all; the message dialog is reached only when the second check fails.
     */
    void sendOTP(){

        if (Constant.isNetworkAvailable(NavigationDelBoyActivity.this)) {
            final String mobileNo = loginId;
            try {
                if (Constant.isNetworkAvailable(context)) {
                    RequestQueue requestQueue = Volley.newRequestQueue(context);
                    // Each call creates a fresh queue and clears its cache, so no cached reply can
                    // be served.
                    requestQueue.getCache().clear();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://delivery-service.example/smartdeliveryAPI/Login/SendOTPSMS/", new GetResponse(), new GetError()) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                            params.put("MobileNo", mobileNo);
                            return params;
                        }
                    };

                    requestQueue.add(stringRequest);
                    System.out.println("request  = " + stringRequest);
                } else {
                    messageDialog("Please check network connection. Network not available");
                }
            } catch (Exception e) {
                // Catches failures while building or queuing the request. The loading dialog is
                // dismissed and a row is written under the label "Login Activity".
                e.printStackTrace();

                spotsDialog.dismiss();

                Date currentTime = Calendar.getInstance().getTime();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android");
                logModel.setLogClass("Login Activity");
                logModel.setLog_method("sendOTP ");
                logModel.setLog_data("");
                logModel.setLog_status("");
                logModel.setException(e.toString());
                logModel.setDateTime(String.valueOf(currentTime));
                logDBAdapter.insertLogDetails(logModel);
            }
        }
    }

    /**
     * Expects a reply shaped like {"authToken":{"Result":{"Status":...}}}, compared without case.
     * "Success" goes on to read UserInfo and Token, "Fail" shows ExMsg, and any other status
     * leaves the loading dialog open.
     */
    private class GetResponse implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {

            String str_response = response;

            try {

                // A missing authToken or Result key throws a JSONException, which lands in the
                // catch below.
                JSONObject jsonObject = new JSONObject(str_response);
                JSONObject jsonObject1 = jsonObject.getJSONObject("authToken");
                JSONObject jsonObject2 = jsonObject1.getJSONObject("Result");
                String Status = jsonObject2.getString("Status");

                if (Status.equalsIgnoreCase("Success")) {

                    JSONObject UserInfoObject = jsonObject2.getJSONObject("UserInfo");
                    String strToken = jsonObject2.getString("Token");

                    // An empty UserInfo object saves nothing and skips checkOtp; only the loading
                    // dialog is dismissed.
                    if (UserInfoObject.length() > 0) {

                        intFlagOTP = 1;
                        otpString = UserInfoObject.getString("OTP");
                        // Every field is read with getString before anything is saved. If any key
                        // is missing, the exception skips all the saves and checkOtp.
                        String strDistributorId = UserInfoObject.getString("DistributorId").trim();
                        String strJDEDistributorCode = UserInfoObject.getString("JDEDistributorCode").trim();
                        String Name = UserInfoObject.getString("DistributorName").trim();
                        String strStaffRefNo = UserInfoObject.getString("StaffRefNo").trim();
                        String strUserAddress = UserInfoObject.getString("UserAddress").trim();
                        String strUserName = UserInfoObject.getString("UserName").trim();
                        String strMobileNo = UserInfoObject.getString("MobileNo").trim();
                        String strLanteLorId = UserInfoObject.getString("LanteLorId").trim();
                        String strDistributorAddress = UserInfoObject.getString("DistributorAddress").trim();
                        String strGSTNO = UserInfoObject.getString("GSTNO").trim();
                        String strEmail = UserInfoObject.getString("Email").trim();
                        String strRoleName = UserInfoObject.getString("RoleName").trim();
                        roleId = UserInfoObject.getString("RoleId").trim();
                        strIsDeliveryBoy = UserInfoObject.getString("IsDeliveryBoy").trim();
                        strIsLanteLor = UserInfoObject.getString("IsLanteLor").trim();

                        // Stores the profile under these literal keys for other screens to read.
                        // Token comes from Result itself, not from UserInfo.
                        sharedValues.saveSharedPreferences("MobileNo", strMobileNo);
                        sharedValues.saveSharedPreferences("DistributorId", strDistributorId);
                        sharedValues.saveSharedPreferences("JDEDistributorCode",strJDEDistributorCode);
                        sharedValues.saveSharedPreferences("UserAddress", strUserAddress);
                        sharedValues.saveSharedPreferences("UserName", strUserName);
                        sharedValues.saveSharedPreferences("DistributorName", Name);
                        sharedValues.saveSharedPreferences("StaffRefNo", strStaffRefNo);
                        sharedValues.saveSharedPreferences("IsDeliveryBoy", strIsDeliveryBoy);
                        sharedValues.saveSharedPreferences("IsLanteLor", strIsLanteLor);
                        sharedValues.saveSharedPreferences("Token", strToken);
                        sharedValues.saveSharedPreferences("LanteLorId", strLanteLorId);
                        sharedValues.saveSharedPreferences("DistributorAddress", strDistributorAddress);
                        sharedValues.saveSharedPreferences("GSTNO", strGSTNO);
                        sharedValues.saveSharedPreferences("Email", strEmail);
                        sharedValues.saveSharedPreferences("RoleId", roleId);
                        sharedValues.saveSharedPreferences("RoleName", strRoleName);

                        // This inner try keeps a failure in the header update from stopping
                        // checkOtp.
                        try {
                            String userName = UserInfoObject.getString("UserName").trim();
                            if(userName != null){
                                txtUserName.setText(strUserName);
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        // Runs only after roleId and otpString have both been assigned above.
                        checkOtp();
                    }

                    spotsDialog.dismiss();

                } else if (Status.equalsIgnoreCase("Fail")) {
                    // The server's ExMsg text is shown as a long toast.
                    String ExMsg = jsonObject2.getString("ExMsg");
                    Toast.makeText(context, ExMsg, Toast.LENGTH_LONG).show();
                    spotsDialog.dismiss();
                }

            } catch (Exception e) {

                // Any parsing or saving failure dismisses the loading dialog and logs the
                // exception text.
                spotsDialog.dismiss();

                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android");
                logModel.setLogClass("Login Activity");
                logModel.setLog_method("Get Response method ");
                logModel.setLog_data("");
                logModel.setLog_status("Get Response method ");
                logModel.setException(e.toString());
                logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
                logDBAdapter.insertLogDetails(logModel);
            }
        }
    }

    /**
     * Timeouts and lost connections get a cancelable "try again" dialog. Every other Volley error
     * gets the non-cancelable generic alert. Both paths dismiss the loading dialog and log the
     * error.
     */
    private class GetError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {

            spotsDialog.dismiss();

            if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setTitle("Request time out / Network issue.");
                builder1.setMessage("Please try again.");
                builder1.setIcon(R.drawable.alert_circle_48);
                builder1.setCancelable(true);

                builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert11 = builder1.create();
                alert11.show();
            } else {
                showAlertDialog("Please try again.", "Something went wrong!", false);
            }
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android");
            logModel.setLogClass("Login Activity");
            logModel.setLog_method("Get Error method ");
            logModel.setLog_data("");
            logModel.setLog_status("");
            logModel.setException(error.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Routes by roleId. "5" shows the delivery dashboard fragment inside this activity, "4" starts
     * LanteLorDashboardActivity and "8" starts HelperDashboardActivity. Each of these saves otp
     * "true" and IsLogin "1"; any other role stores nothing and stays put.
     */
    private void checkOtp() {

        String username = otpString;

        if (username.equalsIgnoreCase(otpString)) {

            if (roleId.equalsIgnoreCase("5")) {
                sharedValues.saveSharedPreferences("otp", "true");
                sharedValues.saveSharedPreferences("IsLogin", "1");

                DeliveryBoyDashboardFragment fragment = new DeliveryBoyDashboardFragment();
                fragmentManager = getSupportFragmentManager();
                // replace swaps out whatever fragment is in llContentNavigation, and the
                // transaction is added to the back stack.
                fragmentManager.beginTransaction().replace(R.id.llContentNavigation, fragment).addToBackStack(null).commit();
            }
            else if (roleId.equalsIgnoreCase("4")) {
                sharedValues.saveSharedPreferences("otp", "true");
                sharedValues.saveSharedPreferences("IsLogin", "1");
                startActivity(new Intent(context, LanteLorDashboardActivity.class));
            }
            else if (roleId.equalsIgnoreCase("8")) {
                sharedValues.saveSharedPreferences("otp", "true");
                sharedValues.saveSharedPreferences("IsLogin", "1");
                startActivity(new Intent(context, HelperDashboardActivity.class));
            }
        }
        else {
            showAlertDialog("OTP does not match, Please enter valid OTP","Invalid OTP", false);
        }
    }

    /**
     * Shows a non-cancelable alert whose OK button closes itself and the loading dialog. The
     * dialog is kept in the dialog field.
     */
    void messageDialog(String msgTitle) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(NavigationDelBoyActivity.this);

            builder.setTitle("Alert !");
            builder.setMessage(msgTitle);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    spotsDialog.dismiss();
                }
            });

            builder.setCancelable(false);

            dialog = builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * successFail picks the success or the alert icon. The OK listener is empty because a standard
     * AlertDialog button already closes the dialog when clicked.
     */
    private void showAlertDialog(String errorMessage, String msgTitle, Boolean successFail) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(msgTitle);
        builder.setMessage(errorMessage);
        builder.setCancelable(false);
        builder.setIcon(successFail ? R.drawable.alert_success : R.drawable.alert_circle_48);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        builder.show();
    }

    /**
     * An open drawer is closed first. Otherwise BottomNavigationActivity is started and this
     * activity finishes, and super is never called, so back never pops the fragment back stack.
     */
    @Override
    public void onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)){
            drawer_layout.closeDrawer(GravityCompat.START);
        }else {
            startActivity(new Intent(NavigationDelBoyActivity.this, BottomNavigationActivity.class));
            finish();
        }
    }
}
