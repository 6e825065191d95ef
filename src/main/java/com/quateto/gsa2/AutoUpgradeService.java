package com.quateto.gsa2;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the server given in "myRequest" whether this app version is the latest one and hands its
 * JSON reply ({success, message}) on as the PROCESS_RESPONSE broadcast, extra
 * "myResponseMessage", that the home screens' receivers read.
 */
public class AutoUpgradeService extends IntentService {

    public static final String PROCESS_RESPONSE = "com.quateto.gsa2.intent.action.PROCESS_RESPONSE";

    public AutoUpgradeService() {
        super("AutoUpgradeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String reply;
        try {
            JSONObject request = new JSONObject();
            request.put("versionCode", getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
            request.put("versionName", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            HttpURLConnection connection = (HttpURLConnection) new URL(intent.getStringExtra("myRequest")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes("UTF-8"));
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            try {
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                if (in != null) {
                    in.close();
                }
                connection.disconnect();
            }
            reply = status == HttpURLConnection.HTTP_OK ? body.toString("UTF-8")
                    : new JSONObject().put("success", false).put("message", body.toString("UTF-8")).toString();
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);
            reply = "{\"success\":false,\"message\":\"\"}";
        }
        Intent broadcast = new Intent(PROCESS_RESPONSE);
        broadcast.addCategory(Intent.CATEGORY_DEFAULT);
        broadcast.setPackage(getPackageName());
        broadcast.putExtra("myResponseMessage", reply);
        sendBroadcast(broadcast);
    }
}
