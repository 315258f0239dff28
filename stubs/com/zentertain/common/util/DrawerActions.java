// Stand-in for DrawerActions of the maker's shared library com.zentertain.common (not served):
// each entry of the drawer opens its store or help page.
package com.zentertain.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class DrawerActions {
    public static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    public static void openPhotoEditor(Activity activity) {
        open(activity, STORE_PAGE + "com.example.photoeditor");
    }

    public static void openInstaSquare(Activity activity) {
        open(activity, STORE_PAGE + "com.example.instasquare");
    }

    public static void openHelp(Activity activity) {
        open(activity, "https://www.example.com/photocollage2/help");
    }

    public static void openRate(Activity activity) {
        open(activity, STORE_PAGE + activity.getPackageName());
    }

    private static void open(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
