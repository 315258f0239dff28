// Stand-in for the Flurry analytics SDK (an analytics service, not rebuilt here).
package com.flurry.android;

import android.content.Context;

/**
 * Every call does nothing here, while the real FlurryAgent records sessions and events.
 */
public class FlurryAgent {
    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }

    public static void logEvent(String eventId) {
    }
}
