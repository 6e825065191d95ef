package com.lannonex.merchantsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Helpers shared by the SDK's screens: gateway hashes, JSON to map, the session token. */
public class Utility {

    /** HMAC-SHA256 of message keyed with key, as lower-case hex. */
    public static String generateHMAC(String message, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(String.valueOf(key).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The non-empty values in key order, hashed with the merchant's secure token. */
    public static String prepareSecureHash(String secureToken, TreeMap<String, String> params) {
        StringBuilder input = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                input.append(entry.getValue());
            }
        }
        return generateHMAC(input.toString(), secureToken);
    }

    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value;
    }

    /** Keeps the token that the gateway sends back in the Authorization header. */
    public static void updateAccessTokenokhttp(SharedPreferences prefs, Headers headers) {
        String token = headers == null ? null : headers.get("Authorization");
        if (token != null) {
            prefs.edit().putString("jwtTokenNew", token).commit();
        }
    }

    public static boolean isConectionAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** An Aadhaar or virtual id with all but its last four digits hidden. */
    public static String getMasked(String uid) {
        if (uid == null || uid.length() <= 4) {
            return uid;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < uid.length() - 4; i++) {
            sb.append('X');
        }
        return sb.append(uid.substring(uid.length() - 4)).toString();
    }

    /** The gateway's yyyyMMddHHmmss time as dd-MM-yyyy HH:mm:ss; other text stays as it is. */
    public static String getFormattedDate(String dateTime) {
        try {
            Date d = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(dateTime);
            return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(d);
        } catch (Exception e) {
            return dateTime;
        }
    }

    /** Milliseconds from first to second. */
    public static long getDifference(Date first, Date second) {
        return second.getTime() - first.getTime();
    }

    public static void saveDataToFile(String title, String folder, String data) {
        try {
            File dir = new File(folder);
            dir.mkdirs();
            try (FileWriter w = new FileWriter(new File(dir, "sdk_log.txt"), true)) {
                w.write(title + ": " + data + "\n");
            }
        } catch (Exception e) {
            // the debug file is optional
        }
    }

    /** Shuts the speech engine down once a last announcement, spoken just before finish, is over. */
    public static void shutdownAfterSpeaking(final TextToSpeech speech) {
        if (speech == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (speech.isSpeaking()) new Handler(Looper.getMainLooper()).postDelayed(this, 500);
                else speech.shutdown();
            }
        });
    }

    /** The reply's body as text, or null when reading it fails; call it off the main thread. */
    public static String readBody(okhttp3.Response response) {
        try {
            return response.body().string();
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
