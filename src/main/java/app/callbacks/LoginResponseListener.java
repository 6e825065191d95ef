/*
 * Receives the reply to the OTP request and carries the login through to the next screen.
 * onResponse parses the raw string reply and branches on authToken.Result.Status, and a success
 * passes that Result object to handleLoginSuccess. handleLoginSuccess runs twice per login. From
 * the reply it only stores the Result and its OTP on the activity. When the login click listener
 * calls it again after a matching code, it writes the user's details to the session and starts the
 * screen for the role. Both a failed parse and onErrorResponse show a dialog and save a log entry
 * through the activity's otpService.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.quateto.gsa2.R;
import com.lansabex.activity.LoginActivity;
import com.lansabex.activity.delivery_boy.NavigationDelBoyActivity;
import com.lansabex.activity.godown_keeper.LanteLorDashboardActivity;
import com.lansabex.activity.helper.HelperDashboardActivity;

import app.model.LogModel;
import app.delivery3.BackClickListener;
import app.sdk.core.SdkUtils;
import session.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public final class LoginResponseListener implements Response.ErrorListener, Response.Listener {
    public final LoginActivity activity;

    public LoginResponseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object _o) {
        // The cast relies on the request being a string request, as SendOtpRequest is. Any other
        // response type throws ClassCastException, which the catch below turns into the generic
        // error dialog.
        String response = (String) _o;
        // The response carries the auth token, so only its arrival is printed
        System.out.println("https://delivery.example/api/Login/SendOTPSMS/Response received");
        JSONObject obj1;
        try {
            obj1 = new JSONObject(response);
            // Status is matched ignoring case. A value other than "Success" or "Fail" matches
            // neither branch, so the loading dialog stays shown.
            if(obj1.getJSONObject("authToken").getJSONObject("Result").getString("Status").equalsIgnoreCase("Success")){
                JSONObject obj = obj1.getJSONObject("authToken").getJSONObject("Result");
                 handleLoginSuccess(obj);
            }else if(obj1.getJSONObject("authToken").getJSONObject("Result").getString("Status").equalsIgnoreCase("Fail")){
                String msg = obj1.getJSONObject("authToken").getJSONObject("Result").getString("ExMsg");
                Toast.makeText(activity.self, msg, Toast.LENGTH_LONG).show();
                activity.loadingDialog.dismiss();
            }

        } catch (Exception error) {
            activity.loadingDialog.dismiss();
            activity.showDialog("Please try again.", "Something went wrong!", false);
            error.printStackTrace();
            LogModel log = new LogModel();
            log.logFor = "Android";
            log.logClass = "Login Activity";
            log.logMethod = "Get Response method ";
            log.logData = "";
            log.logStatus = "Get Response method ";
            log.exception = error.toString();
            log.dateTime = SdkUtils.currentTimestamp();
            activity.otpService.saveLog(log);
        }
    }

    public final void handleLoginSuccess(JSONObject obj) throws JSONException {
        JSONObject obj2 = obj.getJSONObject("UserInfo");
        // UserInfo and Token are read before either branch, so even the first reply, which only
        // supplies the OTP, must contain both or a JSONException is thrown.
        String token = obj.getString("Token");
        // An empty UserInfo object leaves the activity unchanged, with the loading dialog still
        // shown.
        if (obj2.length() > 0) {
            // Setting attemptCount to 1 switches the login button from requesting an OTP to
            // checking the typed code.
            activity.attemptCount = 1;
            // The answer to the request only keeps the OTP sent; the code typed in completes the sign-in
            if (activity.sentOtp == null) {
                activity.signIn = obj;
                activity.sentOtp = obj2.getString("OTP");
                activity.loadingDialog.dismiss();
                return;
            }
            String MobileNo = obj2.getString("MobileNo").trim();
            String DistributorId = obj2.getString("DistributorId").trim();
            String JDEDistributorCode = obj2.getString("JDEDistributorCode").trim();
            String DistributorName = obj2.getString("DistributorName").trim();
            String staffRefNo = obj2.getString("StaffRefNo").trim();
            String streetAddress = obj2.getString("UserAddress").trim();
            String name = obj2.getString("UserName").trim();
            String lanteLorId=obj2.getString("LanteLorId").trim();
            String DistributorAddress = obj2.getString("DistributorAddress").trim();
            String GSTNO = obj2.getString("GSTNO").trim();
            String Email = obj2.getString("Email").trim();
            String RoleName =obj2.getString("RoleName").trim();
            SessionManager.putValue("MobileNo", MobileNo);
            SessionManager.putValue("DistributorId", DistributorId);
            SessionManager.putValue("JDEDistributorCode", JDEDistributorCode);
            SessionManager.putValue("UserAddress", streetAddress);
            SessionManager.putValue("UserName", name);
            SessionManager.putValue("DistributorName", DistributorName);
            SessionManager.putValue("StaffRefNo", staffRefNo);
            SessionManager.putValue("Token", token);

            SessionManager.putValue("LanteLorId",lanteLorId);
            SessionManager.putValue("DistributorAddress", DistributorAddress);
            SessionManager.putValue("GSTNO", GSTNO);
            SessionManager.putValue("Email", Email);
            SessionManager.putValue("RoleId", obj2.getString("RoleId").trim());
            SessionManager.putValue("RoleName", RoleName);
            SessionManager.putValue("IsDeliveryBoy", obj2.getString("IsDeliveryBoy").trim());
            activity.loadingDialog.dismiss();
            String roleId = obj2.getString("RoleId").trim();
            // All session values are written before the role is checked, so a role with no screen
            // below still leaves IsLogin set to "1".
            SessionManager.putValue("otp", "true");
            SessionManager.putValue("IsLogin", "1");
            System.out.println("roleId roleId "+roleId.toString());
            Intent intent;
            // RoleId "5" opens the delivery navigation screen, "4" the LanteLor dashboard and "8"
            // the helper dashboard. Any other value returns without navigating or closing the
            // login screen.
            switch (roleId) {
                case "5":
                    intent = new Intent(activity.self, NavigationDelBoyActivity.class);
                    break;
                case "4":
                    intent = new Intent(activity.self, LanteLorDashboardActivity.class);
                    break;
                case "8":
                    intent = new Intent(activity.self, HelperDashboardActivity.class);
                    break;
                default:
                    return;
            }
            activity.startActivity(intent);
            activity.finish();

        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();

        // networkResponse is null when no HTTP reply arrived, as with a timeout, so a status code
        // is printed only for a received reply.
        if (error.networkResponse != null) {
            System.out.println("https://delivery.example/api/Login/SendOTPSMS/ Error = "+error.networkResponse.statusCode);
        } else {
            System.out.println("https://delivery.example/api/Login/SendOTPSMS/ Network response is null");
        }

        // Timeouts and lost connections get a cancelable alert whose OK button is handled by
        // BackClickListener with code 7. Other errors get the generic retry dialog. Either way the
        // error is logged below.
        if (error instanceof TimeoutError || error instanceof com.android.volley.NoConnectionError) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity.self);
            builder1.setTitle("Request time out / Network issue.");
            builder1.setMessage("Please try again.");
            builder1.setIcon(R.drawable.alert_circle_48);
            builder1.setCancelable(true);
            builder1.setPositiveButton("OK", new BackClickListener(7, this));
            builder1.show();
        } else {
            activity.showDialog("Please try again.", "Something went wrong!", false);
        }

        LogModel log = new LogModel();
        log.logFor = "Android";
        log.logClass = "Login Activity";
        log.logMethod = "Get Error method ";
        log.logData = "";
        log.logStatus = "";
        log.exception = error.toString();
        log.dateTime =  SdkUtils.currentTimestamp();
        activity.otpService.saveLog(log);
    }
}
