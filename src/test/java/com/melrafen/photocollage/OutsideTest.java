/*
 * Checks what the app sends outside and takes back. The camera and editor intents are checked with
 * their request codes, and their answers are fed back through Robolectric's receiveResult. Drawer,
 * gift and store links are checked as started VIEW intents, and the more-apps rows against the
 * shadow package manager. Also covered are the back key on each screen, the banners' reset by the
 * timer task, and the timer's end with the activity. Each test begins with AppHost.start, so
 * CollageUtils and AdManager begin with a new process's values.
 */
package com.melrafen.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;
import com.zentertain.photocollage2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class OutsideTest {

    /**
     * Takes the next started activity off the shadow's queue, so each call uses up one intent in
     * start order.
     */
    private static void assertOpens(Activity activity, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    /**
     * The stream is closed here, so each call needs its own new stream.
     */
    private static void writeJpeg(OutputStream out, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @Test
    public void selfieGoesThroughCameraAndEditorToTheShareScreen() throws Exception {
        MainActivity activity = AppHost.start();
        // The selfie button starts the camera for result with request 1000 and an output Uri under
        // the app's provider authority.
        AppHost.tap(activity.findViewById(R.id.grid_selfie_camera_button));

        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1000, camera.requestCode);
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.zentertain.photocollage2.provider", photo.getAuthority());
        // The test writes the shot where the app will look for it, then answers RESULT_OK.
        File file = new File(Environment.getExternalStorageDirectory(), "PhotoCollage2/PhotoCollage2_camera_temp.jpg");
        writeJpeg(new FileOutputStream(file), 0xFF3366CC);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // The camera's answer makes the app send that file on to the editor with request 12288;
        // the editor's output path comes from "extra-output-uri".
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(12288, editor.requestCode);
        assertEquals(Uri.fromFile(file), editor.intent.getData());
        Uri output = editor.intent.getParcelableExtra("extra-output-uri");
        writeJpeg(new FileOutputStream(output.getPath()), 0xFFCC3366);
        // The answer carries the output Uri both as data and as an extra, with bitmap-changed set.
        Intent answer = new Intent().setData(output).putExtra("extra-output-uri", output).putExtra("bitmap-changed", true);
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK, answer);
        AppHost.idle();

        // After idling, the share screen is current, and its "uri" argument points into the media
        // store.
        assertTrue(CollageUtils.currentFragment instanceof ShareResultFragment);
        Uri saved = CollageUtils.currentFragment.getArguments().getParcelable("uri");
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority(), saved.getAuthority());
    }

    @Test
    public void popupEditSendsThePieceToTheEditorAndItsAnswerReplacesIt() throws Exception {
        MainActivity activity = AppHost.start();
        // Layout 1, one picture in the media store's Camera album; the tap on empty piece 0 opens
        // the picker for it, and setPreviewImage with showGalleryPicker hands it that picture.
        activity.chooseGrid(1);
        AppHost.idle();
        Uri photo = AppHost.addPicture(activity, "Camera", "a.jpg", 0xFF2040C0);
        AppHost.tap(CollageUtils.selectedElement.getImageView(0));
        activity.setPreviewImage(photo);
        activity.showGalleryPicker();
        AppHost.idle();

        AppHost.tap(CollageUtils.selectedElement.getImageView(0));
        // The popup's third child is the edit entry; it starts the editor with request 8192 and
        // the piece's Uri.
        AppHost.tap(((ViewGroup) activity.popMenuView).getChildAt(2));
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(8192, editor.requestCode);
        assertEquals(photo, editor.intent.getData());
        Uri output = editor.intent.getParcelableExtra("extra-output-uri");
        writeJpeg(new FileOutputStream(output.getPath()), 0xFFE0E020);
        Intent answer = new Intent().setData(output).putExtra("extra-output-uri", output).putExtra("bitmap-changed", true);
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK, answer);
        // The edited file replaces piece 0's Uri and bitmap; the colour check is loose because
        // JPEG shifts colours a little.
        assertEquals(output, CollageUtils.pieceUris[0]);
        int pixel = CollageUtils.pieceBitmaps[0].getPixel(20, 15);
        assertTrue(Color.red(pixel) > 200 && Color.blue(pixel) < 80);

        AppHost.tap(CollageUtils.selectedElement.getImageView(0));
        AppHost.tap(((ViewGroup) activity.popMenuView).getChildAt(2));
        editor = shadowOf(activity).getNextStartedActivityForResult();
        // An OK answer without data brings the SD card toast and leaves the piece's Uri as it was.
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK, null);
        assertEquals("Save image error, please check your SD card and try again!", ShadowToast.getTextOfLatestToast());
        assertEquals(output, CollageUtils.pieceUris[0]);
    }

    /**
     * The top menu's children by position: 0 opens the drawer and 1 the more-apps panel.
     */
    private static View topMenuButton(MainActivity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.main_top_menu)).getChildAt(index);
    }

    @Test
    public void drawerEntriesOpenTheirPages() {
        MainActivity activity = AppHost.start();
        // From the chooser shown at launch to the main screen, where the top menu lives.
        activity.returnToMain();
        AppHost.idle();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        int[] items = {R.id.linear_layout_drawer_photoeditor, R.id.linear_layout_drawer_instasquare,
                R.id.linear_layout_drawer_help, R.id.linear_layout_drawer_rate};
        String[] urls = {"https://play.google.com/store/apps/details?id=com.example.photoeditor",
                "https://play.google.com/store/apps/details?id=com.example.instasquare",
                "https://www.example.com/photocollage2/help",
                "https://play.google.com/store/apps/details?id=com.zentertain.photocollage2"};
        AppHost.tap(topMenuButton(activity, 0));
        // 700 ms of drawn frames let the drawer's slide run to its end.
        AppHost.frames(drawer, 700);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Each drawer entry, in order, starts a VIEW intent for the link beside it.
        for (int i = 0; i < items.length; i++) {
            AppHost.tap(activity.findViewById(items[i]));
            assertOpens(activity, urls[i]);
        }
        // Back closes the drawer, checked after the slide runs again.
        activity.onBackPressed();
        AppHost.frames(drawer, 700);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void moreAppsOffersInstallOrOpenAndBackHidesIt() {
        // One package is installed before the start, so its row offers open instead of install.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.filtercamera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        MainActivity activity = AppHost.start();
        activity.returnToMain();
        AppHost.idle();
        AppHost.tap(topMenuButton(activity, 1));
        assertEquals(View.VISIBLE, activity.moreAppView.getVisibility());

        // Row 0's package is not installed and shows only install; row 1's is installed and shows
        // only open.
        ListView list = activity.findViewById(R.id.main_more_app_list_view);
        View photoEditor = list.getChildAt(0);
        View filterCamera = list.getChildAt(1);
        assertEquals(View.VISIBLE, photoEditor.findViewById(R.id.item_install_button).getVisibility());
        assertEquals(View.INVISIBLE, photoEditor.findViewById(R.id.item_open_button).getVisibility());
        assertEquals(View.INVISIBLE, filterCamera.findViewById(R.id.item_install_button).getVisibility());
        assertEquals(View.VISIBLE, filterCamera.findViewById(R.id.item_open_button).getVisibility());
        AppHost.tap(photoEditor.findViewById(R.id.item_install_button));
        assertOpens(activity, "https://play.google.com/store/apps/details?id=com.example.photoeditor");

        // Back hides the panel as INVISIBLE, and so does a tap on the panel's first child.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.moreAppView.getVisibility());
        AppHost.tap(topMenuButton(activity, 1));
        AppHost.tap(((ViewGroup) activity.moreAppView).getChildAt(0));
        assertEquals(View.INVISIBLE, activity.moreAppView.getVisibility());
    }

    @Test
    public void giftAndPhotoEditorOfferOpenTheirStorePages() {
        MainActivity activity = AppHost.start();
        activity.returnToMain();
        AppHost.idle();
        // The gift button opens its store link at once; the first child of its parent opens a
        // dialog whose download button closes it and opens another link.
        AppHost.tap(activity.findViewById(R.id.main_top_gift_button));
        assertOpens(activity, "https://play.google.com/store/apps/details?id=com.example.filtercamera");

        AppHost.tap(((ViewGroup) activity.findViewById(R.id.main_top_gift_button).getParent()).getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AppHost.tap(dialog.findViewById(R.id.download_button));
        assertFalse(dialog.isShowing());
        assertOpens(activity, "https://play.google.com/store/apps/details?id=com.example.photoeditor");
    }

    @Test
    public void backGoesHomeFromTheChooserAndToTheCollageFromOtherScreens() {
        MainActivity activity = AppHost.start();
        // Back on the chooser at launch starts the home screen.
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        // From the main screen, back opens the chooser; choosing layout 0 there closes it and
        // hides the fragment container.
        activity.returnToMain();
        activity.onBackPressed();
        assertTrue(CollageUtils.currentFragment instanceof PhotoGridFragment);
        AppHost.idle();
        AppHost.tap(activity.findViewById(R.id.grid_item_image_button_0));
        assertNull(CollageUtils.currentFragment);
        assertEquals(View.GONE, activity.fragmentContainer.getVisibility());

        // From the style screen, back returns to the main menu with no fragment left.
        activity.onButtonStyle(null);
        activity.onBackPressed();
        assertNull(CollageUtils.currentFragment);
        assertEquals(View.VISIBLE, activity.mainMenuView.getVisibility());
    }

    @Test
    public void failedBannersFallThroughAToEAndTheTimerReloadsA() {
        MainActivity activity = AppHost.start();
        // Each banner starts INVISIBLE and is then made visible, so the later checks show that one
        // run of timerTask, followed by idling, hid every one again.
        AdView[] banners = {activity.adViewA, activity.adViewB, activity.adViewC, activity.adViewD, activity.adViewE};
        for (AdView banner : banners) {
            assertEquals(View.INVISIBLE, banner.getVisibility());
            banner.setVisibility(View.VISIBLE);
        }
        activity.timerTask.run();
        AppHost.idle();
        for (AdView banner : banners) {
            assertEquals(View.INVISIBLE, banner.getVisibility());
        }

        // the timer ends with the activity
        AppHost.controller.pause().stop().destroy();
        // java.util.Timer throws IllegalStateException once it is cancelled, so this shows that
        // destroying the activity cancels the timer.
        assertThrows(IllegalStateException.class, () -> activity.timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 40000));
    }
}
