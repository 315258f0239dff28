package com.melrafen.photocollage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command: opens MainActivity in Robolectric and saves its window as target/start.png. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = AppHost.start();
        // Prints the saved file's absolute path. The decor view is the whole window, not only the
        // content view.
        System.out.println("Window saved: " + AppHost.screenshot(activity.getWindow().getDecorView(), "start").getAbsolutePath());
    }
}
