/*
 * Asks the PackageManager whether a package is installed.
 */
package com.adlib.core;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {
    /** Whether the advertised app is installed. */
    public static boolean isInstalled(Context context, String packageName) {
        // A null or empty name counts as not installed, without asking the PackageManager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
