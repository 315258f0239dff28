package com.melrafen.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.zentertain.photocollage2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    @Test
    public void saveWritesTheCollageAndShowsTheShareScreen() throws Exception {
        MainActivity activity = AppHost.start();
        activity.chooseGrid(1);
        AppHost.idle();
        System.out.println("ext " + Environment.getExternalStorageDirectory());

        activity.onButtonSave(null);
        Thread.sleep(500);
        AppHost.idle();

        assertTrue(CollageUtils.currentFragment instanceof ShareResultFragment);
        Uri uri = ((ShareResultFragment) CollageUtils.currentFragment).getArguments().getParcelable("uri");
        assertNotNull(uri);
        try (Cursor c = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(c.moveToFirst());
            File file = new File(c.getString(0));
            System.out.println("saved " + file + " " + file.length());
            Bitmap saved = BitmapFactory.decodeFile(file.getPath());
            assertEquals(1024, saved.getWidth());
        }
        AppHost.screenshot(activity.getWindow().getDecorView(), "share");
        assertEquals(View.VISIBLE, activity.fullscreenLoadAdView.getVisibility());
        Thread.sleep(5200);
        AppHost.idle();
        assertEquals(View.GONE, activity.fullscreenLoadAdView.getVisibility());

        AppHost.tap(activity.findViewById(R.id.share_result_share_button));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
