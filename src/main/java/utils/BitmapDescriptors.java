package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.delivery.DeliveryDatabase;
import client.ApiClient;
import session.SessionManager;

/**
 * Map marker icons, the SDS date texts, the reached-order list and a plain alert; and the card
 * reader API screen's session: the client configuration in use, the signed-in user, the last login
 * answer, whether the device is to be prepared after the login, and the device's serial number.
 */
public class BitmapDescriptors {
    private static ApiClient config;
    public static String userName;
    public static String loginResponse;
    public static boolean prepareDevice;
    public static String deviceSerial;

    public static ApiClient getConfig() {
        return config;
    }

    public static void setConfig(ApiClient value) {
        config = value;
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /** Now as "yyyy-MM-dd HH:mm:ss.SSS" (delivery and status times). */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
    }

    /** A date as "dd-MM-yyyy" with the day and month padded; the text is read as "yyyy-MM-dd" when it starts with the year, else as "d-M-yyyy". Unparsable text is returned as is. */
    public static String formatDate(String date) {
        try {
            String in = date.matches("^\\d{4}-.*") ? "yyyy-MM-dd" : "dd-MM-yyyy";
            return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new SimpleDateFormat(in, Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** The orders marked reached (delivery status 2) in the local trip store, as a JSON array text. */
    public static String getReachedList(Context context) {
        return new DeliveryDatabase(context).getDeliveredOrdersJson();
    }

    /** Shows title and message over the screen that last opened the session, else as a toast. */
    public static void showAlert(String title, String message) {
        Context c = SessionManager.context;
        if (c instanceof Activity && !((Activity) c).isFinishing()) {
            new AlertDialog.Builder(c).setTitle(title).setMessage(message).setCancelable(false)
                    .setPositiveButton("OK", (dialog, which) -> dialog.dismiss()).show();
        } else if (c != null) {
            Toast.makeText(c, message, Toast.LENGTH_LONG).show();
        }
    }

    /** Text read from a view; the hidden form stays as it is (no decoding). */
    public static String convert(String text) {
        return text;
    }
}
