// Stand-in for Facebook's AppEventsLogger (an analytics service, not rebuilt here): the served
// facebook-core 4.42.0 throws FacebookSdkNotInitializedException when called as the app calls it.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context, String applicationId) {
    }
}
