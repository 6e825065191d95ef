/*
 * Reads and writes string values in the app's default SharedPreferences. Both methods tolerate a
 * null Context: reads then return null and writes return false.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PreferenceUtils {
    public static String getPreference(Context context, String key) {
        String value = null;
        if (context != null) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            if (settings != null) {
                // Null for a key that was never stored.
                value = settings.getString(key, null);
            }
        }
        return value;
    }

    public static boolean setPreference(Context context, String key, String value) {
        if (context != null) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            // An empty or null key is rejected, and the method returns false.
            if (settings != null && !TextUtils.isEmpty(key)) {
                // A null value for this key reports success without writing, so the previously
                // stored value stays.
                if(value ==null && key.equals("Profilepic")){
                    return true;
                }
                SharedPreferences.Editor editor = settings.edit();
                editor.putString(key, value);
                // commit writes synchronously and returns whether the write succeeded.
                return editor.commit();
            }
        }
        return false;

    }
}
