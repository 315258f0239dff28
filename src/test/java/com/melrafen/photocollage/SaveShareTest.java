/*
 * Checks saving and sharing. The collage is filled with two solid bitmaps and a 1024×1024 picture
 * is rendered before saving. After the save, the stored file, its folder, its size and sample
 * pixels are compared against that picture. Then the loading view's timed hide, the share intent
 * and the return to the collage with the original piece bitmaps are checked. Each test sleeps in
 * real time before idling the looper, so that work not driven by the looper can finish. A second
 * test shows that save adds no media row while the layout chooser is open.
 */
package com.melrafen.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.zentertain.photocollage2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    /**
     * A 60×60 bitmap filled with one colour.
     */
    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Uses the same per-channel tolerance of under 24 as the picker tests.
     */
    private static void assertNear(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    /**
     * Counts every row in the external images table; try-with-resources closes the cursor.
     */
    private static int count(MainActivity activity) {
        try (Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void saveWritesTheCollageShowsAndSharesItThenBackReturns() throws Exception {
        MainActivity activity = AppHost.start();
        // Layout 1's element takes images at slots 0 and 1, which are filled below.
        activity.chooseGrid(1);
        AppHost.idle();
        Bitmap red = solid(0xFFD02020), blue = solid(0xFF2020D0);
        CollageUtils.selectedElement.setImage(red, 0);
        CollageUtils.selectedElement.setImage(blue, 1);
        AppHost.idle();
        // The expected picture is rendered before the save, from the same element the save uses.
        Bitmap expected = CollageUtils.selectedElement.createBitmap(1024, 1024);

        // Child 6 of the main menu is the button that starts the save here.
        AppHost.tap(((ViewGroup) activity.mainMenuView).getChildAt(6));
        Thread.sleep(500);
        AppHost.idle();

        assertTrue(CollageUtils.currentFragment instanceof ShareResultFragment);
        Uri uri = CollageUtils.currentFragment.getArguments().getParcelable("uri");
        try (Cursor c = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(c.moveToFirst());
            File file = new File(c.getString(0));
            assertEquals(new File(Environment.getExternalStorageDirectory(), "PhotoCollage2"), file.getParentFile());
            Bitmap saved = BitmapFactory.decodeFile(file.getPath());
            assertEquals(expected.getWidth(), saved.getWidth());
            assertEquals(expected.getHeight(), saved.getHeight());
            // Sample points lie in the left half, the right half, near a corner and at the centre.
            for (int[] p : new int[][]{{256, 512}, {768, 512}, {4, 4}, {512, 512}}) {
                assertNear(expected.getPixel(p[0], p[1]), saved.getPixel(p[0], p[1]));
            }
        }
        assertEquals(View.VISIBLE, activity.fullscreenLoadAdView.getVisibility());
        // The loading view is still visible right after the save and gone after 5.2 s.
        Thread.sleep(5200);
        AppHost.idle();
        assertEquals(View.GONE, activity.fullscreenLoadAdView.getVisibility());

        AppHost.tap(activity.findViewById(R.id.share_result_share_button));
        // The started intent carries the real send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.onBackPressed();
        assertNull(CollageUtils.currentFragment);
        assertEquals(View.GONE, activity.fragmentContainer.getVisibility());
        // assertSame proves that saving kept the very bitmaps that were placed in the pieces.
        assertSame(red, CollageUtils.pieceBitmaps[0]);
        assertSame(blue, CollageUtils.pieceBitmaps[1]);
    }

    @Test
    public void saveDoesNothingWhileAnotherScreenIsOpen() throws Exception {
        MainActivity activity = AppHost.start();
        int before = count(activity);
        // With the chooser still open, the save call returns without adding a media row.
        activity.onButtonSave(null);
        Thread.sleep(300);
        AppHost.idle();
        assertTrue(CollageUtils.currentFragment instanceof PhotoGridFragment);
        assertEquals(before, count(activity));
    }
}
