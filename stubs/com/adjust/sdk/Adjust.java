// Stand-in for the Adjust attribution SDK (an analytics service, not rebuilt here).
package com.adjust.sdk;

public class Adjust {
    public static void onResume() {
    }

    public static void onPause() {
    }
}
