/*
 * Drives the collage screen through real window input under Robolectric. Each test starts a fresh
 * app with AppHost.start and picks a layout, either through chooseGrid or the chooser pages. It
 * fills pieces with one-colour bitmaps, then sends taps and one- or two-finger touch events
 * through the decor view. It checks the static state in CollageUtils, the activity's popup and
 * drag fields, image matrices and drawn pixels. The helpers read CollageUtils.selectedElement on
 * every call, so they follow each layout change and need a layout on screen first.
 */
package com.melrafen.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.melrafen.photocollage.classes.CollageElement;
import com.melrafen.photocollage.classes.FancyCollageElement;
import com.melrafen.photocollage.classes.GridCollageElement;
import com.zentertain.photocollage2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollageTest {
    /**
     * Set by each test from AppHost.start; tap and touch send their events through this activity's
     * decor view.
     */
    private MainActivity activity;
    /**
     * Kept from the last ACTION_DOWN and given as the down time of every later event, so all
     * events of one gesture share it; a sequence that does not begin with DOWN reuses the previous
     * gesture's value.
     */
    private long downTime;

    /**
     * Read anew on each call, so after chooseGrid or a chooser tap it returns the new layout's
     * element.
     */
    private static CollageElement element() {
        return CollageUtils.selectedElement;
    }

    /**
     * The size sets the aspect the piece has to fit: 400 x 100 is four times wider than tall.
     */
    private static Bitmap photo(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** A window point at the given fractions of the collage. */
    private static float[] point(float fx, float fy) {
        // Example: a collage at window (0, 100), 600 x 600, with fx 0.25 and fy 0.5 gives (150,
        // 400).
        int[] location = new int[2];
        element().getLocationInWindow(location);
        return new float[]{location[0] + fx * element().getWidth(), location[1] + fy * element().getHeight()};
    }

    /**
     * The centre of the piece's ImageView rectangle in window coordinates; for a fancy shape this
     * point need not lie on the shape itself.
     */
    private static float[] centre(int piece) {
        View view = element().getImageView(piece);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new float[]{location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f};
    }

    /**
     * Down and up at one point, then the main looper is idled so the app's reaction has run before
     * the next assertion.
     */
    private void tap(float[] p) {
        AppHost.tapAt(activity.getWindow().getDecorView(), p[0], p[1]);
    }

    /** One touch event through the window, one point a finger. */
    private void touch(int action, float[]... fingers) {
        // Pointer ids are 0..n-1 in argument order, so the first finger keeps id 0 when a second
        // joins; for POINTER_DOWN and POINTER_UP the caller ors the pointer index into the action.
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers.length];
        for (int i = 0; i < fingers.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = fingers[i][0];
            coords[i].y = fingers[i][1];
        }
        // Meta state, button state, device id, edge flags and flags are 0, precision is 1, and the
        // source is the touchscreen, so views treat it as a finger.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(downTime, now, action, fingers.length,
                properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    private static float[] shift(float[] p, float dx, float dy) {
        return new float[]{p[0] + dx, p[1] + dy};
    }

    /**
     * The index is one of Matrix's MSCALE_X, MTRANS_X and so on; pans and pinches show up here as
     * translation and scale.
     */
    private static float matrixValue(ImageView view, int index) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[index];
    }

    /**
     * Text is matched ignoring case; an absent entry throws an AssertionError naming the text, and
     * every child is cast to Button.
     */
    private Button popupButton(String text) {
        ViewGroup popup = (ViewGroup) activity.popMenuView;
        for (int i = 0; i < popup.getChildCount(); i++) {
            if (text.equalsIgnoreCase(((Button) popup.getChildAt(i)).getText().toString())) {
                return (Button) popup.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    /**
     * Coordinates are cut to whole pixels, so a centre at 150.5 reads pixel 150.
     */
    private static int pixelAt(Bitmap bitmap, float[] p) {
        return bitmap.getPixel((int) p[0], (int) p[1]);
    }

    @Test
    public void chooserShowsTheChosenNormalOrFancyLayoutWithItsEmptyPieces() {
        activity = AppHost.start();
        View root = activity.getWindow().getDecorView();
        // before any choice (layout -1): layout 0's two empty pieces side by side, drawn above the chooser
        assertEquals(-1, CollageUtils.selectedIndex);
        // Layout 0 holds two pieces side by side: piece 0's right edge lies left of piece 1's left
        // edge.
        assertEquals(2, element().getImageListSize());
        assertTrue(element().getImageView(0).getRight() < element().getImageView(1).getLeft());
        // The placeholder's colour at (50, 50) is the reference for every empty piece below.
        int placeholder = CollageUtils.placeholderBitmap.getPixel(50, 50);
        Bitmap window = AppHost.draw(root);
        assertEquals(placeholder, pixelAt(window, point(0.25f, 0.1f)));
        assertEquals(placeholder, pixelAt(window, point(0.75f, 0.1f)));
        // the placeholder is fitted to its piece once, not twice
        ImageView empty = element().getImageView(1);
        // The expected scale is the piece's longer side over 100: a 300 x 200 piece expects 3.
        assertEquals(Math.max(empty.getWidth(), empty.getHeight()) / 100f, matrixValue(empty, Matrix.MSCALE_X), 0.01f);

        // the last normal page's last button has no layout (63 of 64): its tap changes nothing
        ViewPager normal = root.findViewById(R.id.grid_normal_view_pager);
        // The pager keeps neighbouring pages as children, so the loop looks at button 7 on each
        // child page; exactly one of them carries no tag, and tapping it leaves the index at -1
        // and the chooser showing.
        normal.setCurrentItem(7, false);
        AppHost.idle();
        int untagged = 0;
        for (int i = 0; i < normal.getChildCount(); i++) {
            View button = normal.getChildAt(i).findViewById(R.id.grid_item_image_button_7);
            if (button.getTag() == null) {
                AppHost.tap(button);
                untagged++;
            }
        }
        assertEquals(1, untagged);
        assertEquals(-1, CollageUtils.selectedIndex);
        assertTrue(CollageUtils.currentFragment instanceof PhotoGridFragment);
        normal.setCurrentItem(0, false);
        AppHost.idle();
        // Back on page 0, child 0 is that page, and its button 4 chooses normal layout 4 with
        // three pieces.
        AppHost.tap(((ViewGroup) normal.getChildAt(0)).findViewById(R.id.grid_item_image_button_4));
        assertEquals(4, CollageUtils.selectedIndex);
        assertTrue(element() instanceof GridCollageElement);
        assertEquals(3, element().getImageListSize());
        window = AppHost.draw(root);
        for (int i = 0; i < 3; i++) {
            // Each piece's tag is its index, and all three draw the placeholder at their centres.
            assertEquals(i, element().getImageView(i).getTag());
            assertEquals(placeholder, pixelAt(window, centre(i)));
        }

        activity.onButtonGrid(null);
        AppHost.idle();
        ViewPager fancy = root.findViewById(R.id.grid_fancy_view_pager);
        AppHost.tap(((ViewGroup) fancy.getChildAt(0)).findViewById(R.id.grid_item_image_button_7));
        AppHost.idle();
        // Fancy layout 7 from the first fancy page is stored as 256 + 7 = 263.
        assertEquals(263, CollageUtils.selectedIndex);
        assertTrue(element() instanceof FancyCollageElement);
        assertEquals(3, element().getImageListSize());
        // layout 7: two halves with the middle cut out, the middle piece on top
        window = AppHost.draw(root);
        assertEquals(placeholder, pixelAt(window, point(0.5f, 0.5f)));
        assertEquals(placeholder, pixelAt(window, point(0.1f, 0.1f)));
        // This point lies in the cut-out above the middle piece, so the placeholder is not drawn
        // there.
        assertNotEquals(placeholder, pixelAt(window, point(0.5f, 0.25f)));

        // Five random picks: each index must be a normal layout 0..62 or a fancy one 256..319, and
        // the element's class must match its range.
        for (int i = 0; i < 5; i++) {
            activity.onButtonRandom(null);
            assertEquals(CollageUtils.selectedIndex >= 256, element() instanceof FancyCollageElement);
            assertTrue(CollageUtils.selectedIndex < 63 || CollageUtils.selectedIndex >= 256 && CollageUtils.selectedIndex < 320);
        }
    }

    @Test
    public void aTapOpensThePickerForAnEmptyPieceAndThePopupForAFilledOne() {
        activity = AppHost.start();
        // Layout 12: piece 0 gets a photo and piece 1 stays empty.
        activity.chooseGrid(12);
        element().setImage(photo(Color.RED, 200, 150), 0);
        AppHost.idle();

        // An empty piece opens the album picker and records the piece's index in
        // selectedPreviewIndex.
        tap(centre(1));
        assertTrue(CollageUtils.currentFragment instanceof AlbumFragment);
        assertEquals(1, activity.selectedPreviewIndex);
        // Back closes the picker and leaves no current fragment.
        activity.onBackPressed();
        assertNull(CollageUtils.currentFragment);

        tap(centre(0));
        assertEquals(View.VISIBLE, activity.popMenuView.getVisibility());
        // The popup's tag holds the index of the piece it was opened for.
        assertEquals(0, activity.popMenuView.getTag());
        AppHost.tap(popupButton("Cancel"));
        assertEquals(View.GONE, activity.popMenuView.getVisibility());
        // Cancel only hides the popup; the piece keeps its bitmap.
        assertTrue(CollageUtils.pieceBitmaps[0] != null);

        tap(centre(0));
        AppHost.tap(popupButton("Delete"));
        assertEquals(View.GONE, activity.popMenuView.getVisibility());
        // Delete clears pieceBitmaps[0], so the next tap on piece 0 opens the picker with index 0.
        assertNull(CollageUtils.pieceBitmaps[0]);
        tap(centre(0));
        assertTrue(CollageUtils.currentFragment instanceof AlbumFragment);
        assertEquals(0, activity.selectedPreviewIndex);
    }

    @Test
    public void fancyShapesAreHitByTheirShapeTopmostFirstNotByTheirRectangles() {
        activity = AppHost.start();
        // layout 0: a left and a right piece above a bottom triangle; the triangle's rectangle (the lower half)
        // lies on top of the right piece's lower part
        activity.chooseGrid(256);
        // Only the triangle, piece 2, gets a photo; pieces 0 and 1 stay empty.
        element().setImage(photo(Color.RED, 200, 150), 2);
        AppHost.idle();

        // This point lies inside the triangle's rectangle but on the right piece's shape; the
        // picker opens for piece 1, not the popup for piece 2.
        tap(point(0.9f, 0.6f));
        assertTrue(CollageUtils.currentFragment instanceof AlbumFragment);
        assertEquals(1, activity.selectedPreviewIndex);
        activity.onBackPressed();

        tap(point(0.5f, 0.25f)); // the gap between the left and right pieces
        // A point on no shape opens neither the picker nor the popup.
        assertNull(CollageUtils.currentFragment);
        assertEquals(View.GONE, activity.popMenuView.getVisibility());

        // Inside the filled triangle the popup opens, tagged with piece 2.
        tap(point(0.5f, 0.9f));
        assertEquals(View.VISIBLE, activity.popMenuView.getVisibility());
        assertEquals(2, activity.popMenuView.getTag());
    }

    @Test
    public void panAndPinchMoveThePhotoAndALongPressDragSwapsTwoPieces() {
        activity = AppHost.start();
        activity.chooseGrid(12);
        // Red 400 x 100 in piece 0 and blue 200 x 150 in piece 3, for the swap at the end.
        Bitmap red = photo(Color.RED, 400, 100), blue = photo(Color.BLUE, 200, 150);
        element().setImage(red, 0);
        element().setImage(blue, 3);
        AppHost.idle();
        ImageView piece = element().getImageView(0);
        float[] c = centre(0);

        // Example: a 300 x 300 piece scales by 3, the photo becomes 1200 wide, and x = (300 -
        // 1200) / 2 = -450.
        float x = matrixValue(piece, Matrix.MTRANS_X);
        // the wide photo is fitted to the piece's height and centred
        assertEquals((piece.getWidth() - 400 * matrixValue(piece, Matrix.MSCALE_X)) / 2, x, 1);
        // A 20-pixel drag to the left in two moves: the translation drops by exactly 20, and since
        // the finger moved, no popup opens.
        touch(MotionEvent.ACTION_DOWN, c);
        touch(MotionEvent.ACTION_MOVE, shift(c, -10, 0));
        touch(MotionEvent.ACTION_MOVE, shift(c, -20, 0));
        touch(MotionEvent.ACTION_UP, shift(c, -20, 0));
        AppHost.idle();
        assertEquals(x - 20, matrixValue(piece, Matrix.MTRANS_X), 0.01f);
        assertEquals(View.GONE, activity.popMenuView.getVisibility());

        float scale = matrixValue(piece, Matrix.MSCALE_X);
        // Pointer index 1, shifted into the action bits, makes POINTER_DOWN and POINTER_UP refer
        // to the second finger.
        int secondFinger = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(MotionEvent.ACTION_DOWN, shift(c, -10, 0));
        // The fingers start 20 pixels apart and spread to 80, four times wider; the assertion only
        // asks for a scale gain of more than 10%.
        touch(MotionEvent.ACTION_POINTER_DOWN | secondFinger, shift(c, -10, 0), shift(c, 10, 0));
        touch(MotionEvent.ACTION_MOVE, shift(c, -40, 0), shift(c, 40, 0));
        touch(MotionEvent.ACTION_POINTER_UP | secondFinger, shift(c, -40, 0), shift(c, 40, 0));
        assertTrue(matrixValue(piece, Matrix.MSCALE_X) > scale * 1.1f);
        // the finger left on goes on panning from where it is
        x = matrixValue(piece, Matrix.MTRANS_X);
        touch(MotionEvent.ACTION_MOVE, shift(c, -42, 0));
        // After POINTER_UP the remaining finger at -40 becomes the pan's start, so the move to -42
        // shifts by 2.
        assertEquals(x - 2, matrixValue(piece, Matrix.MTRANS_X), 0.01f);
        touch(MotionEvent.ACTION_UP, shift(c, -42, 0));
        AppHost.idle();

        float[] target = centre(3);
        // Holding still for 600 ms is taken as a long press and makes this piece the drag source.
        touch(MotionEvent.ACTION_DOWN, c);
        AppHost.idleFor(600);
        assertSame(piece, activity.dragSourceView);
        // Passing over the collage's middle and then onto piece 3 makes piece 3's view the drag
        // target.
        touch(MotionEvent.ACTION_MOVE, point(0.5f, 0.5f));
        touch(MotionEvent.ACTION_MOVE, target);
        assertSame(element().getImageView(3), activity.dragTargetView);
        touch(MotionEvent.ACTION_UP, target);
        AppHost.idle();
        // The same bitmap instances trade places in pieceBitmaps.
        assertSame(blue, CollageUtils.pieceBitmaps[0]);
        assertSame(red, CollageUtils.pieceBitmaps[3]);
        // The source view is visible again after the drop and now draws blue at its old centre.
        assertEquals(View.VISIBLE, piece.getVisibility());
        assertEquals(Color.BLUE, pixelAt(AppHost.draw(piece), c));
    }

    @Test
    public void eachStyleControlChangesTheSavedPicture() {
        activity = AppHost.start();
        activity.chooseGrid(12);
        element().setImage(photo(Color.RED, 200, 150), 0);
        activity.onButtonStyle(null);
        AppHost.idle();
        View root = activity.getWindow().getDecorView();
        // back from the background, each strip still holds its buttons once
        AppHost.controller.pause().stop();
        // After the restart each strip's child count must equal its id array's length, and the
        // frames strip must hold 41, so the strips are not filled a second time.
        AppHost.controller.start().resume();
        AppHost.idle();
        assertEquals(CollageUtils.ratioIds.length, ((ViewGroup) root.findViewById(R.id.style_ratio_scroll_container_view)).getChildCount());
        assertEquals(CollageUtils.patternPreviewIds.length, ((ViewGroup) root.findViewById(R.id.style_bg_scroll_container_view)).getChildCount());
        assertEquals(41, ((ViewGroup) root.findViewById(R.id.style_frame_scroll_container_view)).getChildCount());
        // Each control is compared with the picture left by the one before, so each must change
        // the picture on its own.
        Bitmap before = element().createBitmap(300, 300);
        int[] seekBars = {R.id.style_seek_bar_corner, R.id.style_seek_bar_shadow, R.id.style_seek_bar_border, R.id.style_seek_bar_color};
        for (int id : seekBars) {
            ((SeekBar) root.findViewById(id)).setProgress(60);
            AppHost.idle();
            Bitmap after = element().createBitmap(300, 300);
            assertFalse("seek bar " + id, after.sameAs(before));
            before = after;
        }
        // The fourth button of the background strip and then of the frame strip.
        for (int id : new int[]{R.id.style_bg_scroll_container_view, R.id.style_frame_scroll_container_view}) {
            ((ViewGroup) root.findViewById(id)).getChildAt(3).performClick();
            AppHost.idle();
            Bitmap after = element().createBitmap(300, 300);
            assertFalse("buttons " + id, after.sameAs(before));
            before = after;
        }

        // the 7 ratios: 1:1, 3:2, 2:3, 4:3, 3:4, 2:1, 1:2 of the collage's base size, the picture fitted into 1024 x 1024
        float[][] ratios = {{1, 1}, {1, 2 / 3f}, {2 / 3f, 1}, {1, 3 / 4f}, {3 / 4f, 1}, {1, 1 / 2f}, {1 / 2f, 1}};
        ViewGroup ratioButtons = root.findViewById(R.id.style_ratio_scroll_container_view);
        // Going from the last ratio down to 1:1 changes the ratio on every click. Example, base
        // 600 and ratio 3:2: the element is 600 x 400, and the picture is 1024 x 682, whose ratio
        // is within 0.01 of 1.5.
        for (int i = ratios.length - 1; i >= 0; i--) {
            ratioButtons.getChildAt(i).performClick();
            AppHost.idle();
            assertEquals((int) (CollageUtils.baseCanvasSize * ratios[i][0]), element().getWidth());
            assertEquals((int) (CollageUtils.baseCanvasSize * ratios[i][1]), element().getHeight());
            Bitmap picture = element().createBitmap(1024, 1024);
            assertEquals(1024, Math.max(picture.getWidth(), picture.getHeight()));
            assertEquals(ratios[i][0] / ratios[i][1], picture.getWidth() / (float) picture.getHeight(), 0.01f);
        }

        // a style outlives the layout: reopened, the controls show it; another layout keeps it
        AppHost.tap(root.findViewById(R.id.style_top_button_ok));
        // Reopened, the corner, shadow and border bars show 60 within 1; the colour bar is not
        // checked.
        activity.onButtonStyle(null);
        AppHost.idle();
        for (int id : new int[]{R.id.style_seek_bar_corner, R.id.style_seek_bar_shadow, R.id.style_seek_bar_border}) {
            assertEquals(60, ((SeekBar) root.findViewById(id)).getProgress(), 1);
        }
        before = element().createBitmap(300, 300);
        // Through the main screen, a fancy layout and back to layout 12, the 300 x 300 picture
        // must come out identical.
        activity.returnToMain();
        activity.chooseGrid(256);
        activity.chooseGrid(12);
        AppHost.idle();
        assertTrue(element().createBitmap(300, 300).sameAs(before));
    }

    @Test
    public void clearEmptiesEveryPiece() {
        activity = AppHost.start();
        // Fancy layout 15 (271 = 256 + 15) with four pieces, all of them filled.
        activity.chooseGrid(271);
        for (int i = 0; i < 4; i++) {
            element().setImage(photo(Color.RED, 200, 150), i);
        }
        AppHost.idle();
        // Clearing keeps the four pieces but sets every pieceBitmaps entry to null.
        activity.onButtonGridClear(null);
        AppHost.idle();
        assertEquals(4, element().getImageListSize());
        Bitmap window = AppHost.draw(activity.getWindow().getDecorView());
        for (int i = 0; i < CollageUtils.pieceBitmaps.length; i++) {
            assertNull(CollageUtils.pieceBitmaps[i]);
        }
        // The placeholder is drawn again, and a tap on the emptied piece opens the picker.
        assertEquals(CollageUtils.placeholderBitmap.getPixel(50, 50), pixelAt(window, point(0.1f, 0.1f)));
        tap(point(0.1f, 0.1f));
        assertTrue(CollageUtils.currentFragment instanceof AlbumFragment);
    }

    @Test
    public void thePictureHoldsBackgroundPiecesAndTheStickersAndTextsLayerScaled() {
        activity = AppHost.start();
        // Layout 0, two pieces side by side; only the left one gets a photo.
        activity.chooseGrid(0);
        element().setImage(photo(Color.RED, 200, 150), 0);
        // A blue 40 x 40 view in canvasLayout, the layer that holds stickers and texts.
        View text = new View(activity);
        text.setBackgroundColor(Color.BLUE);
        text.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        CollageUtils.canvasLayout.addView(text);
        AppHost.idle();

        Bitmap picture = element().createBitmap(1024, 1024);
        assertEquals(1024, picture.getWidth());
        assertEquals(1024, picture.getHeight());
        // At 1024 x 1024 the left piece's middle is red, the gap at the centre white, and the
        // empty right piece shows the placeholder.
        assertEquals(Color.RED, picture.getPixel(256, 512));
        assertEquals(Color.WHITE, picture.getPixel(512, 512));
        // The view's middle at (20, 20) in collage coordinates, scaled by 1024 over the collage's
        // size: a 600-wide collage gives x = 34.
        assertEquals(Color.BLUE, picture.getPixel(1024 * 20 / element().getWidth(), 1024 * 20 / element().getHeight()));
        assertEquals(CollageUtils.placeholderBitmap.getPixel(50, 50), picture.getPixel(768, 512));
    }

    /** Each piece's drawn pixels (alpha over half), in the collage's coordinates. */
    private static List<boolean[][]> drawnPieces() {
        // Each piece is drawn alone into a transparent, collage-sized bitmap, clipped to its
        // view's rectangle and moved to its position; only pixels with alpha over 127 count, so a
        // fancy piece yields its shape rather than its rectangle. The arrays are indexed [x][y].
        List<boolean[][]> pieces = new ArrayList<>();
        int width = element().getWidth(), height = element().getHeight();
        for (int i = 0; i < element().getImageListSize(); i++) {
            ImageView view = element().getImageView(i);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.clipRect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            canvas.translate(view.getLeft(), view.getTop());
            view.draw(canvas);
            boolean[][] drawn = new boolean[width][height];
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    drawn[x][y] = Color.alpha(bitmap.getPixel(x, y)) > 127;
                }
            }
            pieces.add(drawn);
        }
        return pieces;
    }

    /** The edge pixels of a piece: drawn, beside one not drawn. */
    private static List<int[]> edge(boolean[][] drawn) {
        // The outermost ring of pixels is skipped; a drawn pixel is on the edge when any of its
        // four neighbours is not drawn.
        List<int[]> edge = new ArrayList<>();
        for (int x = 1; x < drawn.length - 1; x++) {
            for (int y = 1; y < drawn[0].length - 1; y++) {
                if (drawn[x][y] && !(drawn[x - 1][y] && drawn[x + 1][y] && drawn[x][y - 1] && drawn[x][y + 1])) {
                    edge.add(new int[]{x, y});
                }
            }
        }
        return edge;
    }

    /**
     * The least Euclidean distance found by checking every edge pixel; an empty edge list gives
     * Double.MAX_VALUE.
     */
    private static double distance(int x, int y, List<int[]> edge) {
        double min = Double.MAX_VALUE;
        for (int[] p : edge) {
            min = Math.min(min, Math.hypot(p[0] - x, p[1] - y));
        }
        return min;
    }

    @Test
    public void adjacentPiecesKeepOneEvenGapOfTheBorderThickness() {
        activity = AppHost.start();
        // the normal pinwheel, the fancy layouts cut by diagonals (0-5) and the fancy pinwheel (15)
        for (int layout : new int[]{26, 256, 257, 258, 259, 260, 261, 271}) {
            activity.chooseGrid(layout);
            // The border is 0.06 of the width: a 600-wide collage expects a 36-pixel gap.
            element().setLineThickness(0.06f);
            AppHost.idle();
            double border = 0.06f * element().getWidth();
            List<boolean[][]> pieces = drawnPieces();
            List<List<int[]>> edges = new ArrayList<>();
            for (boolean[][] piece : pieces) {
                edges.add(edge(piece));
            }
            // no two pieces come closer than the border
            for (int i = 0; i < edges.size(); i++) {
                for (int j = i + 1; j < edges.size(); j++) {
                    for (int[] p : edges.get(i)) {
                        // Every edge pixel of piece i must lie more than border - 2 from every
                        // edge pixel of each later piece j.
                        assertTrue(layout + ": " + i + "/" + j, distance(p[0], p[1], edges.get(j)) > border - 2);
                    }
                }
            }
            // and no gap inside the canvas is much wider (where three gaps meet, up to 3/4 border from every piece)
            for (int x = (int) border + 2; x < element().getWidth() - border - 2; x += 3) {
                for (int y = (int) border + 2; y < element().getHeight() - border - 2; y += 3) {
                    double nearest = Double.MAX_VALUE;
                    for (int i = 0; i < pieces.size() && nearest > 0; i++) {
                        nearest = pieces.get(i)[x][y] ? 0 : Math.min(nearest, distance(x, y, edges.get(i)));
                    }
                    assertTrue(layout + " at " + x + "," + y, nearest < border * 0.75 + 2);
                }
            }
        }
    }
}
