/*
 * Queries the package manager about another app; a lookup that throws NameNotFoundException counts
 * as not installed, giving false and -1.
 */
package com.torberio.fontsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageUtils {

    private PackageUtils() {
    }

    public static boolean isInstalled(Context context, String pkg) {
        return info(context, pkg) != null;
    }

    /** The installed version code, or -1 when the package is not installed. */
    public static int getVersionCode(Context context, String pkg) {
        PackageInfo info = info(context, pkg);
        return info == null ? -1 : info.versionCode;
    }

    private static PackageInfo info(Context context, String pkg) {
        try {
            // Flags 0 ask only for the basic package info, which holds the version code.
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
