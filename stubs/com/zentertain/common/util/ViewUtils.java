// Stand-in for ViewUtils of the maker's shared library com.zentertain.common (not served).
package com.zentertain.common.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

public class ViewUtils {
    /** Whether a raw screen point lies inside the view's rectangle on screen. */
    public static boolean containsPoint(View view, Point point) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains(point.x, point.y);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
