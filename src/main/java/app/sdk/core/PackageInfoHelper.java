/*
 * Looks up the calling app's own PackageInfo with no extra flags; PackageInfoFlags exists only
 * from API 33, and a missing package throws NameNotFoundException.
 */
package app.sdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class PackageInfoHelper {
    public static PackageInfo getPackageInfo(Context context, PackageManager packageManager) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    }
}
