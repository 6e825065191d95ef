/*
 * Handles the login button as a two-step flow, and the activity's attemptCount selects the step.
 * Before an OTP is requested, it checks the network and a 10-character mobile number, stores the
 * number on the activity and queues a form POST. That POST's body is built from the stored number,
 * and a LoginResponseListener receives the reply. Once the reply sets attemptCount to 1, the same
 * button compares the typed code with the OTP kept from that reply. On a match, it replays the
 * saved server answer to finish the sign-in.
 */
package app.callbacks;

import android.view.View;

import com.lansabex.activity.LoginActivity;

import app.sdk.core.SdkUtils;
import helpers.VolleyHelper;
import network.NetworkUtils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONException;

public final class LoginClickListener implements View.OnClickListener {
    public final int type;
    public final LoginActivity loginActivity;

    public LoginClickListener(LoginActivity loginActivity, int type) {
        this.type = type;
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onClick(View v) {
        // Only type 0 acts. A listener built with any other type ignores clicks.
        switch (type) {
            case 0: {
                if (loginActivity.attemptCount == 1) {
                    // Codes of three characters or fewer are refused with "Enter OTP". A
                    // four-character code such as "1234" goes on to the comparison, which ignores
                    // letter case.
                    if (loginActivity.etOtp.getText().toString().length()> 3) {
                        // A code that matches the OTP sent completes the sign-in with the server's answer
                        if (loginActivity.etOtp.getText().toString().equalsIgnoreCase(loginActivity.sentOtp)) {
                            try {
                                // The first reply set both signIn and sentOtp, so
                                // handleLoginSuccess now takes its full branch: it writes the
                                // session and opens the screen for the user's role.
                                new LoginResponseListener(loginActivity).handleLoginSuccess(loginActivity.signIn);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        loginActivity.showDialog("OTP does not match, Please enter valid OTP", "Invalid OTP", false);
                    } else {
                        loginActivity.showAlert("Enter OTP");
                    }
                } else {
                    if (!NetworkUtils.isNetworkAvailable(loginActivity.self)) {
                        loginActivity.showAlert("Please check network connection. Network not available");
                    } else {
                        // The raw field length must be exactly 10. For example, 9 or 11 characters
                        // are refused before any request is made.
                        if (loginActivity.etMobileNo.getText().toString().length() != 10) {
                            loginActivity.showAlert("Enter valid mobile number");
                        } else {
                            if (!NetworkUtils.isNetworkAvailable(loginActivity)) {
                                loginActivity.showAlert("Please check network connection. Network not available");
                            } else {
                                // savedMobile must be set before the request is queued, because
                                // SendOtpRequest variant 0 reads it when Volley builds the form
                                // body.
                                loginActivity.savedMobile = SdkUtils.readEditText(loginActivity.etMobileNo);
                                loginActivity.loadingDialog.show();
                                RequestQueue requestQueue = VolleyHelper.getRequestQueue(loginActivity.self);
                                requestQueue.getCache().clear();
                                SendOtpRequest request = new SendOtpRequest(
                                        loginActivity,
                                        Request.Method.POST,
                                        "https://delivery.example/api/Login/SendOTPSMS/",
                                        new LoginResponseListener(loginActivity),
                                        new LoginResponseListener(loginActivity),
                                        0);
                                requestQueue.add(request);
                                System.out.println("https://delivery.example/api/Login/SendOTPSMS/Request  = " + request);
                            }
                        }
                    }
                }
            }
            break;
        }

    }
}
