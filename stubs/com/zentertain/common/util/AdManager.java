// Stand-in for AdManager of the maker's shared library com.zentertain.common (not served), which
// shows full-screen ads: there is no ad service here, so no ad ever loads and the wait for one
// ends by its time-out.
package com.zentertain.common.util;

import android.app.Activity;
import android.view.View;

import com.melrafen.photocollage.MainActivity;

public class AdManager {
    public static boolean sessionStarted = false;
    public static boolean timeoutReached = false;
    public static boolean returnedFromActivity = false;
    public static boolean adShown = false;
    public static boolean adBlocked = false;
    public static boolean editorOpen = false;

    private static Activity activity;

    public static void init(Activity activity) {
        AdManager.activity = activity;
    }

    public static void prepare(Activity activity) {
        AdManager.activity = activity;
    }

    public static void preload(Activity activity) {
        AdManager.activity = activity;
    }

    /** Asks the ad service for a full-screen ad: there is none, so nothing is shown. */
    public static void loadFullscreenAd() {
    }

    /** The wait for a full-screen ad is over: hide the wait view. */
    public static void onLoadTimeout() {
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.fullscreenLoadAdView.setVisibility(View.GONE);
            mainActivity.adProgressWheel.stopSpinning();
        }
    }
}
