// Stand-in for PackageUtil of the maker's shared library com.zentertain.common (not served).
package com.zentertain.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
