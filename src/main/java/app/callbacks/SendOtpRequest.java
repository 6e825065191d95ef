/*
 * Sends a form-encoded string request whose body, headers and logging depend on a variant number,
 * with the owner object supplying values. Variant 0 posts the mobile number from the login screen,
 * 1 the one from the splash screen, and 4 the session's mobile number and staff reference.
 * Variants 2 and 3 send no form body but add a bearer Authorization header built from the owning
 * godown screen's session. Volley calls getParams and getHeaders while sending and
 * parseNetworkResponse on the reply. It then calls deliverResponse, which routes through
 * notifyResult to the listener.
 */
package app.callbacks;

import com.google.firebase.messaging.SessionRefresher;
import com.lansabex.activity.LoginActivity;
import com.lansabex.activity.SplashActivity;
import com.lansabex.activity.godown_keeper.GodownItemReceiptActivity;
import com.lansabex.activity.godown_keeper.GodownItemReturnActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.sdk.core.SdkUtils;
import logging.ErrorLogger;
import session.SessionManager;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public final class SendOtpRequest extends StringRequest {
    public final int variant;

    public final Object owner;

    /**
     * The owner's class must match the variant: LoginActivity for 0, SplashActivity for 1,
     * GodownItemReceiptActivity for 2, GodownItemReturnActivity for 3 and SessionRefresher for 4.
     * Otherwise the cast in getParams or getHeaders throws ClassCastException.
     */
    public SendOtpRequest(Object owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, int variant) {
        super(method, url, listener, errorListener);
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Map getParams() {
        // A null map, returned by variants 2, 3 and any unlisted one, makes Volley's default
        // getBody send no form body.
        switch (variant) {
            case 0: {
                LoginActivity activity = (LoginActivity) owner;
                HashMap paramsMap = new HashMap();
                paramsMap.put("MobileNo",activity.savedMobile );
                System.out.println("https://delivery.example/api/Login/SendOTPSMS/Request Body = "+paramsMap);
                return paramsMap;
            }
            case 1: {
                SplashActivity activity = (SplashActivity) owner;
                HashMap paramsMap = new HashMap();
                paramsMap.put("MobileNo",activity.mobileNumber );
                System.out.println("https://delivery.example/api/Login/SendOTPSMS/ Request Body = "+paramsMap);
                return paramsMap;
            }
            case 2: {
                return null;
            }
            case 4: {
                HashMap paramsMap = new HashMap();
                // The cast only checks the owner's type. Both values come from SessionManager.
                SessionRefresher refresher = (SessionRefresher) owner;
                paramsMap.put("MobileNo", SessionManager.getMobileNo());
                paramsMap.put("StaffRefNo", SessionManager.getStaffRefNo());
                return paramsMap;
            }
            case 3: {
                return null;
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public final void deliverResponse(String response) {
        // deliverResponse only forwards to notifyResult for every variant, so per-variant handling
        // of the reply sits in notifyResult.
        switch (variant) {
            case 0: {
                notifyResult(response);
                return;
            }
            case 1: {
                notifyResult(response);
                return;
            }
            case 2: {
                notifyResult(response);
                return;
            }
            case 3: {
                notifyResult(response);
                return;
            }
            case 4: {
                notifyResult(response);
                return;
            }
            default: {
                notifyResult(response);
            }
        }
    }

    @Override
    public final Map getHeaders() {
        // Variants 0, 1, 4 and any unlisted one send no extra headers.
        switch (variant) {
            case 0 : {
                return Collections.emptyMap();
            }
            case 1 : {
                return Collections.emptyMap();
            }
            case 2 : {
                HashMap<String, String> headers = new HashMap<>();
                GodownItemReceiptActivity activity = (GodownItemReceiptActivity) owner;
                StringBuilder string = new StringBuilder();
                string.append("Bearer ");
                // ErrorLogger.putBearerHeader receives the "Bearer " prefix and the activity's
                // session, from which the Authorization entry in headers is built.
                ErrorLogger.putBearerHeader(activity.session, string, headers, "Authorization");
                return headers;
            }
            case 3 : {
                HashMap<String, String> headers = new HashMap<>();
                GodownItemReturnActivity activity = (GodownItemReturnActivity) owner;
                StringBuilder string = new StringBuilder();
                string.append("Bearer ");
                ErrorLogger.putBearerHeader(activity.session, string, headers, "Authorization");
                return headers;
            }
            default: {
                return Collections.emptyMap();
            }
        }
    }

    /**
     * Each branch ends in StringRequest.deliverResponse, which passes the string to the success
     * listener given to the constructor.
     */
    public final void notifyResult(String response) {
        switch (variant) {
            case 0: {
                super.deliverResponse(response);
                return;
            }
            case 1: {
                // The response carries the auth token, so only its arrival is printed
                System.out.println("https://delivery.example/api/Login/SendOTPSMS/ Response received");
                super.deliverResponse(response);
                return;
            }
            case 2: {
                super.deliverResponse(response);
                return;
            }
            case 3: {
                super.deliverResponse(response);
                return;
            }
            default: {
                super.deliverResponse(response);
            }
        }
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse response) {
        switch (variant) {
            case 0 : {
                // Every variant parses the body with StringRequest, which decodes it using the
                // charset named in the response headers.
                return super.parseNetworkResponse(response);
            }
            case 1 : {
                SdkUtils.printBuilderInt(new StringBuilder("https://delivery.example/api/Login/SendOTPSMS/ Response Code = "),
                        response.statusCode, System.out);
                return super.parseNetworkResponse(response);
            }
            case 2 : {
                return super.parseNetworkResponse(response);
            }
            case 3 : {
                return super.parseNetworkResponse(response);
            }
            default: {
                return super.parseNetworkResponse(response);
            }
        }
    }
}
