/*
 * Reports whether developer options are switched on, treating a missing setting as off because the
 * default is 0.
 */
package app.util;

import android.content.Context;
import android.provider.Settings;

public class DeveloperSettings {
    public static boolean isDeveloperOptionsEnabled(Context context) {
        int result = Settings.Secure.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);

        return (result != 0);
    }
}
