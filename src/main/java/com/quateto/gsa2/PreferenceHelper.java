/*
 * Reads and writes string values in the app's default SharedPreferences through one static cached
 * instance.
 */
package com.quateto.gsa2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    /**
     * Filled by whichever method runs first and then reused; once it is set, later Context
     * arguments are ignored.
     */
    private static SharedPreferences preferences;  // Cache instance to avoid repeated calls
    public static String getPreference(Context context, String key) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // A missing key returns an empty string, so callers cannot tell an absent key from one
        // stored as empty.
        return preferences.getString(key, "");  // Use default value to avoid nulls
    }

    public static void setPreference(Activity activity, String key, String value) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        }
        // commit() writes before returning and blocks the calling thread, so a following
        // getPreference sees the new value.
        preferences.edit().putString(key, value).commit(); // Synchronous write
    }
}
