// Stand-in for AppState of the maker's shared library com.zentertain.common (not served).
package com.zentertain.common.util;

import android.app.ActivityManager;
import android.content.Context;

public class AppState {
    /** Whether this app's process is in the foreground. */
    public static boolean isInForeground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
