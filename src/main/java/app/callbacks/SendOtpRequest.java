package app.callbacks;

import com.google.firebase.messaging.v_2;
import com.lansabex.activity.LoginActivity;
import com.lansabex.activity.SplashActivity;
import com.lansabex.activity.godown_keeper.GodownItemReceiptActivity;
import com.lansabex.activity.godown_keeper.GodownItemReturnActivity;

import java.io.PrintStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.sdk.core.SdkUtils;
import logging.ErrorLogger;
import session.SessionManager;
import p1.i_2;
import p1.n_2;
import p1.o_2;
import p1.p_2;
import q1.j_2;

public final class SendOtpRequest extends j_2 {
    public final int variant;

    public final Object owner;

    public SendOtpRequest(Object owner, int method, String url, o_2 listener, n_2 errorListener, int variant) {
        super(method, url, listener, errorListener);
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Map i() {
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
                v_2 billingActivity = ((v_2) owner);
                ((SessionManager) billingActivity.b).getClass();
                paramsMap.put("MobileNo", SessionManager.getMobileNo());
                ((SessionManager) billingActivity.b).getClass();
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
    public final void b(Object response) {
        switch (variant) {
            case 0: {
                notifyResult((String) response);
                return;
            }
            case 1: {
                notifyResult((String) response);
                return;
            }
            case 2: {
                notifyResult((String) response);
                return;
            }
            case 3: {
                notifyResult((String) response);
                return;
            }
            case 4: {
                notifyResult((String) response);
                return;
            }
            default: {
                notifyResult((String) response);
            }
        }
    }

    @Override
    public final Map h() {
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

    public final void notifyResult(String response) {
        switch (variant) {
            case 0: {
                o_2 listener;
                synchronized (n) {
                    listener = o;
                }
                if (listener != null) {
                    listener.b(response);
                }
                return;
            }
            case 1: {
                // The response carries the auth token, so only its arrival is printed
                System.out.println("https://delivery.example/api/Login/SendOTPSMS/ Response received");
                o_2 listener;
                synchronized (n) {
                    listener = o;
                }
                if (listener != null) {
                    listener.b(response);
                }
                return;
            }
            case 2: {
                o_2 listener;
                synchronized (n) {
                    listener = o;
                }
                if (listener != null) {
                    listener.b(response);
                }
                return;
            }
            case 3: {
                o_2 listener;
                synchronized (n) {
                    listener = o;
                }
                if (listener != null) {
                    listener.b(response);
                }
                return;
            }
            default: {
                o_2 listener;
                synchronized (n) {
                    listener = o;
                }
                if (listener != null) {
                    listener.b(response);
                }
            }
        }
    }

    @Override
    public final p_2 m(i_2 response) {
        switch (variant) {
            case 0 : {
                return super.m(response);
            }
            case 1 : {
                PrintStream out = System.out;
                SdkUtils.printAppended(new StringBuilder("https://delivery.example/api/Login/SendOTPSMS/ Response Code = "),
                        response.a, out);
                return super.m(response);
            }
            case 2 : {
                return super.m(response);
            }
            case 3 : {
                return super.m(response);
            }
            default: {
                return super.m(response);
            }
        }
    }
}
