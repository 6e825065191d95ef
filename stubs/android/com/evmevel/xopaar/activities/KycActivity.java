/*
 * Stand-in for the eKYC SDK's KycActivity (an outside SDK that cannot be had). It is a plain
 * screen: it reads the "clientParameters_SDK" JSON that EKYCAuthActivity passes, sends the
 * authentication request to the wrapper URL given there ("auakuaurl") and hands the answer back
 * the way the caller reads it: result 1002 with the resident's details on success, 1003 with
 * responseCode/responseMessage on a refusal or bad parameters, 1001 when the wrapper does not
 * answer. No biometric capture takes place.
 */
package com.evmevel.xopaar.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class KycActivity extends Activity {

    public static final int RESULT_TIMEOUT = 1001;
    public static final int RESULT_SUCCESS = 1002;
    public static final int RESULT_FAILURE = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView status = new TextView(this);
        status.setText("eKYC in progress");
        setContentView(status);
        String parameters = getIntent().getStringExtra("clientParameters_SDK");
        try {
            JSONObject request = new JSONObject(parameters == null ? "{}" : parameters);
            String transactionId = request.optString("transactionId");
            if (transactionId.isEmpty() || request.optString("uniqueConsumerId").isEmpty()
                    || request.optString("auakuaurl").isEmpty()) {
                finishWith(RESULT_FAILURE, failure("K-100", "Invalid client parameters", transactionId));
            } else if ("FP-EKYC".equalsIgnoreCase(request.optString("serviceType"))
                    && request.optString("scannerCode").isEmpty()) {
                finishWith(RESULT_FAILURE, failure("RD-720", "Device not ready", transactionId));
            } else {
                new Thread(() -> authenticate(request)).start();
            }
        } catch (Exception e) {
            finishWith(RESULT_FAILURE, failure("K-100", "Invalid client parameters", ""));
        }
    }

    private static String failure(String code, String message, String transactionId) {
        try {
            return new JSONObject().put("responseCode", code).put("responseMessage", message)
                    .put("transactionId", transactionId).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    private void authenticate(JSONObject request) {
        String transactionId = request.optString("transactionId");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getString("auakuaurl")).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            String answer = body.toString("UTF-8");
            JSONObject response = new JSONObject(answer.isEmpty() ? "{}" : answer);
            boolean success = code == 200 && "Y".equalsIgnoreCase(response.optString("authFlag"));
            finishWith(success ? RESULT_SUCCESS : RESULT_FAILURE,
                    response.has("responseCode") ? answer : failure(String.valueOf(code), connection.getResponseMessage(), transactionId));
        } catch (java.net.SocketTimeoutException e) {
            finishWith(RESULT_TIMEOUT, failure("TIMEOUT", "Time out", transactionId));
        } catch (Exception e) {
            finishWith(RESULT_FAILURE, failure("NET", String.valueOf(e.getMessage()), transactionId));
        }
    }

    private void finishWith(int resultCode, String response) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent data = new Intent();
            data.putExtra("response", response);
            setResult(resultCode, data);
            finish();
        });
    }
}
