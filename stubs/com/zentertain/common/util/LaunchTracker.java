// Stand-in for LaunchTracker of the maker's shared library com.zentertain.common (not served):
// records the app's launches in its preferences.
package com.zentertain.common.util;

import android.app.Activity;
import android.content.SharedPreferences;

public class LaunchTracker {
    public static void onActivityStart(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("launch_tracker", Activity.MODE_PRIVATE);
        prefs.edit().putInt("launches", prefs.getInt("launches", 0) + 1).apply();
    }
}
