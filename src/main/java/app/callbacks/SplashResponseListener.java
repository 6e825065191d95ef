package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.lansabex.activity.LoginActivity;
import com.lansabex.activity.SplashActivity;
import com.lansabex.activity.delivery_boy.NavigationDelBoyActivity;
import com.lansabex.activity.godown_keeper.LanteLorDashboardActivity;
import com.lansabex.activity.helper.HelperDashboardActivity;
import com.quateto.gsa2.R;

import org.json.JSONObject;

import app.model.LogModel;
import network.NetworkUtils;
import session.SessionManager;

/**
 * The answer to the SDS splash's OTP sign-in (SendOtpRequest variant 1). On success the staff
 * member's details are kept in the SDS session, as the login screen keeps them, and role 5 opens the
 * delivery boy's screens, 4 the godown keeper's and 8 the helper's. A refused number, or another
 * role, opens the SDS login instead; a failed request shows an alert.
 */
public final class SplashResponseListener implements Response.Listener<String>, Response.ErrorListener {
    static final String[] KEYS = {"MobileNo", "DistributorId", "JDEDistributorCode", "UserAddress", "UserName", "DistributorName",
            "StaffRefNo", "LanteLorId", "DistributorAddress", "GSTNO", "Email", "RoleId", "RoleName", "IsDeliveryBoy", "IsLanteLor"};
    public final SplashActivity activity;

    public SplashResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        activity.loadingDialog.dismiss();
        Class<?> next = LoginActivity.class;
        try {
            JSONObject result = new JSONObject(response).getJSONObject("authToken").getJSONObject("Result");
            if (result.getString("Status").equalsIgnoreCase("Success")) {
                JSONObject user = result.getJSONObject("UserInfo");
                for (String key : KEYS) {
                    SessionManager.putValue(key, user.optString(key).trim());
                }
                SessionManager.putValue("Token", result.getString("Token"));
                SessionManager.putValue("otp", "true");
                SessionManager.putValue("IsLogin", "1");
                switch (user.optString("RoleId").trim()) {
                    case "5":
                        next = NavigationDelBoyActivity.class;
                        break;
                    case "4":
                        next = LanteLorDashboardActivity.class;
                        break;
                    case "8":
                        next = HelperDashboardActivity.class;
                        break;
                }
            } else {
                Toast.makeText(activity, result.optString("ExMsg"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            log("Get Response method ", e.toString());
        }
        activity.startActivity(new Intent(activity, next));
        activity.finish();
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            builder.setTitle("Request time out / Network issue.");
            builder.setMessage("Please try again.");
        } else {
            builder.setTitle("Something went wrong!");
            builder.setMessage("Please try again.");
        }
        builder.setIcon(R.drawable.alert_circle_48);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new SplashDialogClickListener(activity, 1));
        builder.show();
        log("Get Error method ", error.toString());
    }

    private void log(String method, String exception) {
        LogModel log = new LogModel();
        log.logFor = "Android";
        log.logClass = "Splash Activity";
        log.logMethod = method;
        log.logData = "";
        log.logStatus = "";
        log.exception = exception;
        log.dateTime = NetworkUtils.getCurrentDateTime();
        activity.errorLogger.saveLog(log);
    }
}
