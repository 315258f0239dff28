package com.melrafen.photocollage;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;
import com.zentertain.common.util.AdManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

/** The host's part of a start (a new process, Picasso's provider, the launcher activity) and a user's taps. */
public class AppHost {

    /**
     * Picasso accepts a singleton only once per JVM, so later starts in the same run must not set
     * it again.
     */
    private static boolean picassoOnMainThread = false;

    /** The last started activity's life cycle, as the system drives it. */
    static ActivityController<MainActivity> controller;

    /**
     * Runs Picasso's work on the main looper, so it happens only when a test idles the looper, one
     * task at a time. It never shuts down and reports termination at once.
     */
    private static class MainLooperExecutor extends AbstractExecutorService {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Only posted; nothing runs until idle(), idleFor() or frames() drains the looper.
            handler.post(command);
        }

        @Override
        public void shutdown() {
        }

        @Override
        public List<Runnable> shutdownNow() {
            return Collections.emptyList();
        }

        @Override
        public boolean isShutdown() {
            return false;
        }

        @Override
        public boolean isTerminated() {
            return false;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) {
            return true;
        }
    }

    /** Starts the app as the launcher does, with the static state of a new process. */
    public static MainActivity start() {
        // These statics outlive an activity, so without the reset a test would inherit the layout,
        // style and photos of the one before it. A selectedIndex of -1 means no layout has been
        // chosen.
        CollageUtils.currentFragment = null;
        CollageUtils.selectedIndex = -1;
        CollageUtils.cornerRadius = 0;
        CollageUtils.lineThickness = 0.02f;
        CollageUtils.shadowSize = 0f;
        CollageUtils.borderIndex = -1;
        CollageUtils.backgroundColorIndex = 0;
        CollageUtils.activeView = null;
        CollageUtils.backgroundImageIndex = -1;
        CollageUtils.ratioIndex = 0;
        CollageUtils.keyboardShown = false;
        // Emptied in place, keeping the arrays and their lengths.
        Arrays.fill(CollageUtils.pieceBitmaps, null);
        Arrays.fill(CollageUtils.pieceUris, null);
        CollageUtils.selectedElement = null;
        CollageUtils.canvasLayout = null;
        AdManager.sessionStarted = false;
        AdManager.timeoutReached = false;
        AdManager.returnedFromActivity = false;
        AdManager.adShown = false;
        AdManager.adBlocked = false;
        AdManager.editorOpen = false;

        // the device's storage stays in one place across starts
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target", "sdcard").toAbsolutePath());
        // Registers the provider that gives Picasso its context, as the manifest would at process
        // start.
        Robolectric.setupContentProvider(PicassoProvider.class);
        if (!picassoOnMainThread) {
            // Robolectric's native graphics hang or abort when Picasso's threads start decoding beside the
            // main thread: Picasso's work runs on the main looper here, in turn
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                    .executor(new MainLooperExecutor()).build());
            picassoOnMainThread = true;
        }
        // setup() drives create, start, resume and visible, so views are laid out when it returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Runs the work posted during start-up, including Picasso's loads, before the test looks.
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the display run frames for a while, as animations that advance while drawn need. */
    public static void frames(View anyViewInWindow, long millis) {
        // One frame per 16 ms, about 60 a second. For 40 ms it draws three frames (t = 0, 16, 32);
        // for 0 ms it draws none.
        for (long t = 0; t < millis; t += 16) {
            idleFor(16);
            draw(anyViewInWindow);
        }
    }

    /** A finger's tap at the middle of the view, through the activity's window. */
    public static void tap(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Window coordinates, because the event goes to the root view, not to the view itself.
        tapAt(view, location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
    }

    /** A finger's tap at a point of the view's window. */
    public static void tapAt(View anyViewInWindow, float x, float y) {
        View root = anyViewInWindow.getRootView();
        long now = SystemClock.uptimeMillis();
        // No looper time passes between down and up, so a long-press callback cannot fire.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets click handlers and fragment changes posted by the tap run.
        idle();
    }

    /** Draws the view's whole window into a bitmap. */
    public static Bitmap draw(View anyViewInWindow) {
        View root = anyViewInWindow.getRootView();
        // The root must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the view's window as a PNG under target/. */
    public static File screenshot(View anyViewInWindow, String name) throws IOException {
        File file = new File("target", name + ".png");
        // The path is relative to the working directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            draw(anyViewInWindow).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Writes a one-colour JPEG under the external storage dir and puts it into the media store in that album. */
    public static Uri addPicture(Context context, String album, String name, int color) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + album);
        dir.mkdirs();
        File file = new File(dir, name);
        // One colour fills the whole picture, so any pixel shown of it has that colour.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // The media store's new row; the update below fills in where it lives.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Robolectric's media store refuses _data on insert and makes up its own: point it at the file
        values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // The bucket id and name let album queries group the picture under album.
        values.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(dir.getAbsolutePath().toLowerCase().hashCode()));
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        context.getContentResolver().update(uri, values, null, null);
        return uri;
    }
}
