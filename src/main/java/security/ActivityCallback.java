package security;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The device-side root check that RootDetector runs first: a root-management app installed on
 * the device counts as rooted.
 */
public class ActivityCallback {

    private static final String[] ROOT_APPS = {
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "eu.chainfire.supersu",
            "com.noshufou.android.su",
            "com.topjohnwu.magisk"
    };

    private final Context context;

    public ActivityCallback(Context context) {
        this.context = context;
    }

    public boolean isRooted() {
        PackageManager pm = context.getPackageManager();
        for (String pkg : ROOT_APPS) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException absent) {
                // not installed
            }
        }
        return false;
    }
}
