package com.quateto.gsa2;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPreferences {

    /**
     * Cached from whichever Activity or Context reaches it first and reused by every later call,
     * so all keys here live in the default preferences file.
     */
    private static android.content.SharedPreferences preferences;

//   Preferences are stored locally on the device, so they are kept after the application closes

    public static void savePreferences(Activity act, String key, String value) { // Saving preferences with string value



        if (preferences == null)
            preferences = PreferenceManager
                    .getDefaultSharedPreferences(act);

        // commit() writes synchronously and blocks the calling thread until the value is stored.
        preferences.edit().putString(key, value).commit();

    }

    public static String getPreferences(Context mContext, String key) { // Fetching String type preferences save in the local device


        if (preferences == null)
            preferences = PreferenceManager
                    .getDefaultSharedPreferences(mContext);


        // A missing key reads as an empty string; the boolean getter falls back to false and the
        // int getter to 0.
        return preferences.getString(key, "");
    }

    public static void saveBooleanPreferences(Activity act, String key, boolean value) { // Saving preferences with boolean value

        if (preferences == null)
            preferences = PreferenceManager
                    .getDefaultSharedPreferences(act);

        preferences.edit().putBoolean(key, value).commit();

    }

    public static boolean getBooleanPreferences(Activity act, String key) { // Fetching boolean type preferences save in the local device


        if (preferences == null)
            preferences = PreferenceManager
                    .getDefaultSharedPreferences(act);

        return preferences.getBoolean(key, false);
    }

    public static void saveIntPreferences(Activity act, String key, int value) { // Saving preferences with integer value

        if (preferences == null)
            preferences = PreferenceManager
                    .getDefaultSharedPreferences(act);

        preferences.edit().putInt(key, value).commit();

    }

    public static int getIntPreferences(Activity act, String key) { // Fetching integer type preferences save in the local device


        if (preferences == null)
            preferences = PreferenceManager
                    .getDefaultSharedPreferences(act);

        return preferences.getInt(key, 0);
    }

    /**
     * Same write as savePreferences, but it accepts any Context rather than an Activity.
     */
    public static void saveFcmInPreferences(Context context, String key, String value) // Saving preferences with string value
    {
        if (preferences == null)
            preferences = PreferenceManager
                    .getDefaultSharedPreferences(context);

        preferences.edit().putString(key, value).commit();

    }

    public static void clearAllPreferences(Activity act) {


        if (preferences == null)
            preferences = PreferenceManager
                    .getDefaultSharedPreferences(act);

        // Removes every key in the default preferences file, including keys written by other code
        // into that file.
        preferences.edit().clear().commit();
    }


}
