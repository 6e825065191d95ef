package com.lannonex.merchantsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The merchant SDK's entry point. The app sets the environment, initialises the SDK with the
 * aggregator and app ids (the gateway answers with the session token and the payment options,
 * kept in the "AppSdk" preferences), then calls makePayment, which opens PaymentsOption. Every
 * screen of the SDK reports its result through onPaymentResponse to the app's listener.
 */
public class LannoNexSdk {

    public interface IAppInitializationListener {
        void onSuccess(String responseCode);

        void onFailure(String errorCode);
    }

    public interface IAppPaymentResponseListener {
        void onPaymentResponse(int status, Map<String, String> values);
    }

    private static final String PREFS = "AppSdk";
    private static IAppPaymentResponseListener paymentListener;
    private static final Map<Integer, String> messages = new HashMap<Integer, String>();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setEnv(String env) {
        APISettings.getApiSettings().setEnv(env);
    }

    public static void useAggregatorMID(Context context) {
        prefs(context).edit().putBoolean("useAggregatorMID", true).commit();
    }

    public static void setMerchantName(Context context, String merchantName) {
        prefs(context).edit().putString("merchantName", merchantName).commit();
    }

    /**
     * Registers the app with the gateway. Success stores the token, user id and payment options
     * and answers "0000"; a refusal answers the gateway's code, a failed call "203".
     */
    public static void setAppInfo(final String merchantId, final String appId, Context context, final IAppInitializationListener listener) {
        final SharedPreferences prefs = prefs(context);
        APISettings.getApiSettings().setBaseUrl(context.getString(com.quateto.gsa2.R.string.PG_GATEWAY));
        prefs.edit().putString("mid", merchantId).putString("appId", appId).commit();
        final Handler main = new Handler(Looper.getMainLooper());
        try {
            JSONObject body = new JSONObject();
            body.put("merchantId", merchantId);
            body.put("appId", appId);
            body.put("packageName", context.getPackageName());
            Request request = new Request.Builder().url(APISettings.getApiSettings().getInitUrl())
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> listener.onFailure("203"));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String code = "203";
                    try {
                        JSONObject resp = new JSONObject(response.body().string());
                        code = resp.optString("responseCode", "203");
                        if ("0000".equals(code)) {
                            prefs.edit().putString("jwtTokenNew", resp.getString("jwtToken"))
                                    .putString("sdkuserId", resp.optString("userID"))
                                    .putString("paymentopt", resp.optString("paymentOptions"))
                                    .putString("disPosData", resp.optString("disabledOptions", "[]"))
                                    .commit();
                            JSONObject msgs = resp.optJSONObject("messages");
                            if (msgs != null) {
                                for (Iterator<String> it = msgs.keys(); it.hasNext(); ) {
                                    String k = it.next();
                                    messages.put(Integer.valueOf(k), msgs.getString(k));
                                }
                            }
                        }
                    } catch (Exception e) {
                        code = "203";
                    }
                    final String result = code;
                    main.post(() -> {
                        if ("0000".equals(result)) listener.onSuccess(result);
                        else listener.onFailure(result);
                    });
                }
            });
        } catch (Exception e) {
            listener.onFailure("203");
        }
    }

    /** Opens the payment options for the given parameters; the result comes to the listener. */
    public static void makePayment(Context context, Map<String, String> params, String displayMode, IAppPaymentResponseListener listener) {
        paymentListener = listener;
        Intent intent = new Intent();
        intent.setClassName(context, "com.lannonex.merchantsdk.PaymentsOption");
        for (Map.Entry<String, String> e : params.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Hands a result of the SDK's screens to the app: status as in onPaymentResponse, values from the extras. */
    public static void onPaymentResponse(int requestCode, int status, Intent data) {
        Map<String, String> values = new HashMap<String, String>();
        Bundle extras = data == null ? null : data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                values.put(key, String.valueOf(extras.get(key)));
            }
        }
        if (paymentListener != null) {
            paymentListener.onPaymentResponse(status, values);
        }
    }

    /** Bytes as upper-case hex pairs, each followed by ':'. */
    static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X:", b));
        }
        return sb.toString();
    }

    /** As above, with values the screen gathered besides the intent's extras. */
    public static void onPaymentResponse(int requestCode, int status, Intent data, Map<String, String> moreValues) {
        Intent merged = data == null ? new Intent() : new Intent(data);
        for (Map.Entry<String, String> e : moreValues.entrySet()) {
            merged.putExtra(e.getKey(), e.getValue());
        }
        onPaymentResponse(requestCode, status, merged);
    }

    /** The gateway's texts for the SDK's message codes (Message.getMessage()). */
    public static Map<Integer, String> getMessage() {
        return messages;
    }
}
