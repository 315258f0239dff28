/*
 * Drives photo picking end to end under Robolectric. A layout is chosen, a piece is tapped to open
 * the album list, an album opens its photo grid, and a tapped photo flies to the preview bar and
 * fills the selected piece. The helpers find views by id and wait on the looper through AppHost.
 * Each tap must be followed by idling before any state is read. The checks read the static
 * CollageUtils fields (currentFragment, selectedElement, pieceUris, pieceBitmaps), which the whole
 * app shares, and the drawn window where the pixels matter.
 */
package com.melrafen.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zentertain.photocollage2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Picking photos: albums, an album's photos, the preview bar (jobs 3, 4's Change, 12's picking). */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /**
     * Opaque test colours. They are checked through assertColor with a tolerance rather than for
     * exact equality.
     */
    private static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF;
    private MainActivity activity;
    /**
     * Uris returned by AppHost.addPicture. The tests use them to tell which photo landed in which
     * piece, because the grid's order is not assumed.
     */
    private Uri red, green, blue;

    /**
     * Two pictures go to "Holiday" and one to "Pets", which gives the album counts (2) and (1)
     * that the first test asserts. The pictures can only be added after AppHost.start, because
     * they are added through the activity.
     */
    private void startWithThreePicturesInTwoAlbums() throws Exception {
        activity = AppHost.start();
        red = AppHost.addPicture(activity, "Holiday", "red.jpg", RED);
        green = AppHost.addPicture(activity, "Holiday", "green.jpg", GREEN);
        blue = AppHost.addPicture(activity, "Pets", "blue.jpg", BLUE);
    }

    // Layout 6 of the chooser's first page: three pieces
    private void chooseThreePieces() {
        // Child 0 of the normal pager is its first page. Button 6 there picks a layout whose
        // element has three image slots, which is checked right after the tap.
        ViewPager pager = CollageUtils.currentFragment.getView().findViewById(R.id.grid_normal_view_pager);
        AppHost.tap(pager.getChildAt(0).findViewById(R.id.grid_item_image_button_6));
        assertEquals(3, CollageUtils.selectedElement.getImageListSize());
    }

    /**
     * Tapping a piece's image view opens the picker for an empty piece. For a filled piece it
     * shows the popup menu instead, as the popup test relies on.
     */
    private static void tapPiece(int index) {
        AppHost.tap(CollageUtils.selectedElement.getImageView(index));
    }

    // A list's tap clicks its item once the pressed state has been shown
    private static void tapItem(View item) {
        AppHost.tap(item);
        AppHost.idleFor(ViewConfiguration.getPressedStateDuration());
    }

    /**
     * Only the rows currently laid out are searched, not the adapter, so the album must be
     * visible. A missing name fails with an AssertionError that names it.
     */
    private void openAlbum(String name) {
        ListView albums = activity.findViewById(R.id.album_list_view);
        for (int i = 0; i < albums.getChildCount(); i++) {
            View row = albums.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.album_name_text_view)).getText().toString())) {
                tapItem(row);
                return;
            }
        }
        throw new AssertionError("no album " + name);
    }

    // Taps the photo at that position and lets its flight to the preview bar end; returns its Uri
    private Uri tapPhoto(int position) {
        GridView photos = activity.findViewById(R.id.gallery_grid_view);
        tapItem(photos.getChildAt(position));
        // The 2000 ms wait covers the flight. The Uri is rebuilt from the grid's item id the way
        // MediaStore forms image Uris; id 5, for example, gives the images Uri with /5 appended.
        AppHost.idleFor(2000);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photos.getItemIdAtPosition(position));
    }

    private View preview(int index) {
        return ((ViewGroup) activity.findViewById(R.id.preview_image_scroll_container_view)).getChildAt(index);
    }

    private String barCount() {
        return ((TextView) activity.findViewById(R.id.preview_image_text_view)).getText().toString();
    }

    /**
     * The selected holder marks the piece that the next tapped photo will fill.
     */
    private boolean selected(int index) {
        return preview(index).findViewById(R.id.item_preview_holder).isSelected();
    }

    /**
     * Passes when each of the red, green and blue channels differs by less than 24. For example,
     * expected 0xFFFF0000 against actual 0xFFE80A05 differs by 23, 10 and 5 and passes. The
     * failure message is the actual colour in hex.
     */
    private static void assertColor(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    /**
     * Reads the centre pixel of the bitmap stored for that piece, so the piece must already be
     * filled.
     */
    private static int pieceColor(int index) {
        Bitmap bitmap = CollageUtils.pieceBitmaps[index];
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Maps the piece view's window location to the centre pixel of a full-window drawing. This
     * checks what is actually on screen, not just the stored bitmap.
     */
    private int drawnColor(Bitmap window, int piece) {
        View view = CollageUtils.selectedElement.getImageView(piece);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return window.getPixel(location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2);
    }

    @Test
    public void tappedPhotosFillThePiecesAndTheBarCountsThem() throws Exception {
        startWithThreePicturesInTwoAlbums();
        chooseThreePieces();

        // Piece 0 opens the albums with the gallery menu shown. The bar reads filled/total pieces.
        tapPiece(0);
        assertTrue(CollageUtils.currentFragment instanceof AlbumFragment);
        ListView albums = activity.findViewById(R.id.album_list_view);
        assertEquals(2, albums.getAdapter().getCount());
        // Rows are expected in order: Holiday with two photos, then Pets with one.
        assertEquals("(2)", ((TextView) albums.getChildAt(0).findViewById(R.id.album_count_text_view)).getText().toString());
        assertEquals("(1)", ((TextView) albums.getChildAt(1).findViewById(R.id.album_count_text_view)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gallery_menu_view).getVisibility());
        assertEquals("0/3", barCount());

        openAlbum("Holiday");
        assertTrue(CollageUtils.currentFragment instanceof GalleryFragment);
        GridView photos = activity.findViewById(R.id.gallery_grid_view);
        assertEquals(2, photos.getAdapter().getCount());

        // the photo flies from its thumbnail's size to the bar, then fills the selected piece
        View thumbnail = photos.getChildAt(0);
        tapItem(thumbnail);
        View flying = activity.findViewById(R.id.gallery_animation_image_view);
        assertEquals(thumbnail.getWidth(), flying.getLayoutParams().width);
        assertEquals(thumbnail.getHeight(), flying.getLayoutParams().height);
        AppHost.idleFor(2000);
        Uri first = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photos.getItemIdAtPosition(0));
        assertEquals(first, CollageUtils.pieceUris[0]);
        assertEquals("1/3", barCount());
        // Once piece 0 is filled, the selection moves on to the next empty piece.
        assertTrue(selected(1));

        // the next flight starts at the thumbnail's full size again
        photos.performItemClick(photos.getChildAt(1), 1, photos.getItemIdAtPosition(1));
        // A scale of 1 shows that the flying view was reset after the first flight.
        assertEquals(1f, flying.getScaleX(), 0);
        AppHost.idleFor(2000);
        Uri second = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photos.getItemIdAtPosition(1));
        assertEquals(second, CollageUtils.pieceUris[1]);
        assertEquals("2/3", barCount());
        assertTrue(selected(2));
        assertFalse(selected(0) || selected(1));
        // Either grid order is accepted, and the expected colours follow from whichever Uri came
        // first.
        assertTrue(first.equals(red) && second.equals(green) || first.equals(green) && second.equals(red));
        int firstColor = first.equals(red) ? RED : GREEN;
        int secondColor = second.equals(red) ? RED : GREEN;
        assertColor(firstColor, pieceColor(0));
        assertColor(secondColor, pieceColor(1));

        // the count view returns to the collage, with both photos in their pieces
        AppHost.tap(activity.findViewById(R.id.preview_image_count_view));
        // A null currentFragment means the picker has closed and the collage is showing.
        assertNull(CollageUtils.currentFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.gallery_menu_view).getVisibility());
        Bitmap window = AppHost.draw(activity.getWindow().getDecorView());
        assertColor(firstColor, drawnColor(window, 0));
        assertColor(secondColor, drawnColor(window, 1));

        // back to the picker by the empty piece: the bar shows both, its x empties the first
        tapPiece(2);
        assertEquals("2/3", barCount());
        assertTrue(selected(2));
        // The x clears both the Uri and the bitmap of piece 0. The selection moves to the emptied
        // piece, and its x becomes INVISIBLE because there is nothing left to delete.
        AppHost.tap(preview(0).findViewById(R.id.item_preview_delete_button));
        assertNull(CollageUtils.pieceUris[0]);
        assertNull(CollageUtils.pieceBitmaps[0]);
        assertEquals("1/3", barCount());
        assertTrue(selected(0));
        assertEquals(View.INVISIBLE, preview(0).findViewById(R.id.item_preview_delete_button).getVisibility());
    }

    @Test
    public void popupChangePicksAgainForThatPiece() throws Exception {
        startWithThreePicturesInTwoAlbums();
        chooseThreePieces();
        tapPiece(1);
        openAlbum("Holiday");
        // Fills piece 1 first so that the later tap finds it filled.
        tapPhoto(0);
        AppHost.tap(activity.findViewById(R.id.preview_image_count_view));

        tapPiece(1);
        assertEquals(View.VISIBLE, activity.popMenuView.getVisibility());
        // The popup's first child reopens the albums for that same piece.
        AppHost.tap(((ViewGroup) activity.popMenuView).getChildAt(0));
        assertTrue(CollageUtils.currentFragment instanceof AlbumFragment);
        // The bar still counts one photo and selects piece 1, so the next photo replaces it
        // instead of adding one; the count stays 1/3 at the end.
        assertEquals("1/3", barCount());
        assertTrue(selected(1));
        openAlbum("Pets");
        assertEquals(blue, tapPhoto(0));
        assertEquals(blue, CollageUtils.pieceUris[1]);
        assertColor(BLUE, pieceColor(1));
        assertEquals("1/3", barCount());
    }

    @Test
    public void photoEditorButtonHandsTheTappedPhotoToTheEditorAndBackLeadsToTheChooser() throws Exception {
        startWithThreePicturesInTwoAlbums();
        // With no layout chosen, the editor button opens the albums without the gallery menu.
        AppHost.tap(CollageUtils.currentFragment.getView().findViewById(R.id.grid_photo_editor_button));
        assertTrue(CollageUtils.currentFragment instanceof AlbumFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.gallery_menu_view).getVisibility());
        openAlbum("Pets");
        tapPhoto(0);
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        // The photo is sent out as the data of an activity started for result with this request
        // code, and no piece is filled.
        assertEquals(12288, editor.requestCode);
        assertEquals(blue, editor.intent.getData());
        assertNull(CollageUtils.pieceUris[0]);

        // back: photos -> albums, still for the editor -> the layout chooser
        activity.onBackPressed();
        assertTrue(CollageUtils.currentFragment instanceof AlbumFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.gallery_menu_view).getVisibility());
        activity.onBackPressed();
        assertTrue(CollageUtils.currentFragment instanceof PhotoGridFragment);
    }

    @Test
    public void backGoesFromPhotosToAlbumsToTheCollage() throws Exception {
        startWithThreePicturesInTwoAlbums();
        chooseThreePieces();
        tapPiece(0);
        openAlbum("Pets");
        tapPhoto(0);
        // Back from the photos returns to the albums, whose two rows are laid out again.
        activity.onBackPressed();
        AppHost.idle();
        assertTrue(CollageUtils.currentFragment instanceof AlbumFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gallery_menu_view).getVisibility());
        assertEquals(2, ((ListView) activity.findViewById(R.id.album_list_view)).getChildCount());
        // A second back closes the picker and hides the container, the gallery menu and the flying
        // image.
        activity.onBackPressed();
        assertNull(CollageUtils.currentFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gallery_menu_view).getVisibility());
        assertFalse(activity.findViewById(R.id.gallery_animation_image_view).isShown());
    }

    @Test
    public void anEmptyMediaStoreShowsNoAlbum() {
        // No pictures are added here, so the media store is empty.
        activity = AppHost.start();
        chooseThreePieces();
        tapPiece(0);
        ListView albums = activity.findViewById(R.id.album_list_view);
        assertTrue(albums.isShown());
        assertEquals(0, albums.getAdapter().getCount());
        assertEquals(0, albums.getChildCount());
        activity.onBackPressed();
        assertNull(CollageUtils.currentFragment);
    }
}
