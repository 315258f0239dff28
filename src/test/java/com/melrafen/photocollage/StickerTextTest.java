/*
 * Covers stickers and texts placed on the collage canvas as ActivatableView children. Synthetic
 * touch events are built with window coordinates and dispatched to the decor view, and each event
 * idles the looper so its handlers run before the next one. The canvas is drawn into a bitmap, and
 * its pixels are checked after moves, pinches and turns, and after texts are placed with a style
 * and reopened in the editor. The checks assume that a sticker's half side is a fifth of the
 * canvas width.
 */
package com.melrafen.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melrafen.photocollage.classes.ActivatableView;
import com.zentertain.photocollage2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerTextTest {
    private MainActivity activity;

    /** Starts the app, picks layout 0 and opens the given bottom menu button. */
    private void startAndOpen(String menuButton) {
        // Tapping layout 0 closes the chooser, which is shown by the null currentFragment, before
        // the menu button is found by its label.
        activity = AppHost.start();
        AppHost.tap(CollageUtils.currentFragment.getView().findViewById(R.id.grid_item_image_button_0));
        assertNull(CollageUtils.currentFragment);
        AppHost.tap(byText(activity.findViewById(R.id.main_menu_view), menuButton));
    }

    /**
     * Depth-first search in child order that returns the first view whose text matches, or null.
     * contentEquals compares the text's characters, so styled text also matches.
     */
    private static View byText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects only the ActivatableView children, in drawing order, so the other canvas children
     * are skipped.
     */
    private static List<ActivatableView> placed() {
        List<ActivatableView> views = new ArrayList<>();
        for (int i = 0; i < CollageUtils.canvasLayout.getChildCount(); i++) {
            if (CollageUtils.canvasLayout.getChildAt(i) instanceof ActivatableView) {
                views.add((ActivatableView) CollageUtils.canvasLayout.getChildAt(i));
            }
        }
        return views;
    }

    /** The canvas' point (x, y) in window coordinates. */
    private static float[] at(float x, float y) {
        // Adds the canvas's window offset; with the canvas at (0, 120), for example, canvas point
        // (10, 10) becomes (10, 130).
        int[] location = new int[2];
        CollageUtils.canvasLayout.getLocationInWindow(location);
        return new float[] {location[0] + x, location[1] + y};
    }

    /** One touch event of the given fingers (window x, y pairs). */
    private void touch(int action, float... xy) {
        // Each x, y pair is one finger, with pointer ids 0 to n-1 in that order.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        // Besides the fingers, the event has no meta or button state, a precision of 1, device 0,
        // no edge flags and no flags, and its source is the touchscreen.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, n,
                properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        AppHost.idle();
    }

    /** A finger's drag from canvas point (x0, y0) to (x1, y1). */
    private void drag(float x0, float y0, float x1, float y1) {
        float[] from = at(x0, y0), to = at(x1, y1);
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        // Four moves at quarter steps; from (100, 100) to (130, 120) they go to (107.5, 105),
        // (115, 110), (122.5, 115) and (130, 120).
        for (int step = 1; step <= 4; step++) {
            touch(MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * step / 4, from[1] + (to[1] - from[1]) * step / 4);
        }
        touch(MotionEvent.ACTION_UP, to[0], to[1]);
    }

    /** Two fingers on canvas points (ax, ay) and (bx, by) each move by (dx, dy) and (ex, ey). */
    private void twoFingers(float ax, float ay, float bx, float by, float dx, float dy, float ex, float ey) {
        float[] a = at(ax, ay), b = at(bx, by);
        // Encodes pointer index 1 into the action, so that the pointer down and pointer up events
        // refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(MotionEvent.ACTION_DOWN, a[0], a[1]);
        touch(MotionEvent.ACTION_POINTER_DOWN | second, a[0], a[1], b[0], b[1]);
        touch(MotionEvent.ACTION_MOVE, a[0] + dx, a[1] + dy, b[0] + ex, b[1] + ey);
        touch(MotionEvent.ACTION_POINTER_UP | second, a[0] + dx, a[1] + dy, b[0] + ex, b[1] + ey);
        touch(MotionEvent.ACTION_UP, a[0] + dx, a[1] + dy);
    }

    private static Bitmap canvasPicture() {
        // Draws the canvas alone, so pixel coordinates are canvas coordinates and areas with
        // nothing drawn read as 0.
        Bitmap bitmap = Bitmap.createBitmap(CollageUtils.canvasLayout.getWidth(), CollageUtils.canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);
        CollageUtils.canvasLayout.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** A tap at the canvas point (x, y). */
    private void tapCanvas(float x, float y) {
        float[] p = at(x, y);
        AppHost.tapAt(activity.getWindow().getDecorView(), p[0], p[1]);
    }

    /**
     * Taps the sticker thumbnail at that index and returns how many views are placed afterwards.
     */
    private static int sticker(View stickerRoot, int index) {
        AppHost.tap(((ViewGroup) stickerRoot.findViewById(R.id.sticker_scroll_container_view)).getChildAt(index));
        return placed().size();
    }

    @Test
    public void stickerIsPutOnTheCollageThenFadedMovedPinchedTurnedAndRemoved() {
        startAndOpen("Sticker");
        View root = CollageUtils.currentFragment.getView();
        // Tapping group button 1 fills the sticker row with stickerCounts[0] thumbnails.
        AppHost.tap(((ViewGroup) root.findViewById(R.id.sticker_group_scroll_container_view)).getChildAt(1));
        assertEquals(CollageUtils.stickerCounts[0], ((ViewGroup) root.findViewById(R.id.sticker_scroll_container_view)).getChildCount());
        assertEquals(1, sticker(root, 3));
        ActivatableView sticker = placed().get(0);
        assertTrue(sticker.isActive());
        int x = CollageUtils.canvasLayout.getWidth() / 2, y = x;
        // The sticker's assumed half side; a canvas 500 px wide gives 100.
        float half = CollageUtils.canvasLayout.getWidth() * 0.2f;
        assertEquals(0xFFA62195, canvasPicture().getPixel(x, y));

        AppHost.tap(root.findViewById(R.id.sticker_opacity_button));
        ((SeekBar) root.findViewById(R.id.sticker_opacity_seek_bar)).setProgress(50);
        assertEquals(0.5f, sticker.getMyAlpha(), 0.01f);
        // Progress 50 gives alpha 0.5, so the drawn pixel's alpha is 0x80, within 1.
        assertEquals(0x80, canvasPicture().getPixel(x, y) >>> 24, 1);
        ((SeekBar) root.findViewById(R.id.sticker_opacity_seek_bar)).setProgress(100);

        drag(x, y, x + 30, y + 20);
        x += 30;
        y += 20;
        Bitmap picture = canvasPicture();
        // A point 3 px inside the moved sticker's bottom right corner is covered.
        assertEquals(0xFFA62195, picture.getPixel(x + (int) half - 3, y + (int) half - 3));
        // A point 3 px inside the sticker's left edge from before the drag is now empty.
        assertEquals(0, picture.getPixel(x - (int) half - 30 + 3, y));
        // the fingers spread from 40 to 60 px: one and a half times the size
        twoFingers(x - 20, y, x + 20, y, -10, 0, 10, 0);
        half *= 1.5f;
        picture = canvasPicture();
        assertEquals(0xFFA62195, picture.getPixel(x + (int) half - 3, y));
        // The new right edge lies at 1.5 times the old half side; a point 8 px beyond it is empty.
        assertEquals(0, picture.getPixel(x + (int) half + 8, y));
        // the fingers turn by 45 degrees, clockwise
        twoFingers(x - 30, y, x + 30, y, 8.8f, -21.2f, -8.8f, 21.2f);
        picture = canvasPicture();
        assertEquals(0, picture.getPixel(x + (int) half - 3, y - (int) half + 3));
        // After the turn a corner points right, about 1.41 × half out, so 1.3 × half on the centre
        // line is covered, while the old top right corner is empty.
        assertEquals(0xFFA62195, picture.getPixel(x + (int) (half * 1.3f), y));

        // its remove control sits on the turned top left corner, straight above the centre
        tapCanvas(x, y - half * 1.414f);
        assertEquals(0, placed().size());
        assertEquals(1, sticker(root, 5));
        AppHost.tap(root.findViewById(R.id.sticker_top_button_ok));
        assertNull(CollageUtils.currentFragment);
        // OK closes the sticker screen and leaves the last sticker placed but inactive.
        assertFalse(placed().get(0).isActive());
    }

    @Test
    public void textIsPlacedWithItsStyleThenEditedInPlaceOrLeftAsItWas() {
        startAndOpen("Text");
        View root = CollageUtils.currentFragment.getView();
        ((EditText) root.findViewById(R.id.edit_text)).setText("Hello");
        AppHost.tap(root.findViewById(R.id.text_menu_font_button));
        View font = root.findViewById(R.id.text_font_view_pager).findViewById(R.id.button_font_3);
        AppHost.tap(font);
        AppHost.tap(root.findViewById(R.id.text_menu_color_button));
        ((SeekBar) root.findViewById(R.id.text_seek_bar_color)).setProgress(7);
        AppHost.tap(root.findViewById(R.id.text_menu_shadow_button));
        ((SeekBar) root.findViewById(R.id.text_seek_bar_shadow_color)).setProgress(24);
        ((SeekBar) root.findViewById(R.id.text_seek_bar_shadow_offset)).setProgress(0);
        AppHost.tap(root.findViewById(R.id.text_menu_bg_button));
        AppHost.tap(((ViewGroup) root.findViewById(R.id.text_bg_scroll_container_view)).getChildAt(2));
        AppHost.tap(root.findViewById(R.id.text_top_button_ok));

        assertNull(CollageUtils.currentFragment);
        assertEquals(1, placed().size());
        ActivatableView text = placed().get(0);
        assertEquals("Hello", text.getText());
        assertEquals(font.getTag(), text.getFontNum());
        assertEquals(CollageUtils.colorPalette[7], text.getTextColor());
        assertEquals(CollageUtils.colorPalette[24], text.getShadowColor());
        // Shadow offset progress 0 gives a shadow size of 1.
        assertEquals(1f, text.getShadowSize(), 0);
        assertEquals(2, text.getTextBackground());
        // More than 500 canvas pixels have the exact colour of text background 2.
        assertTrue(count(canvasPicture(), 0xFFDFFFB3) > 500);
        // as Save does
        CollageUtils.deactivateAllElements();
        Bitmap picture = CollageUtils.selectedElement.createBitmap(1024, 1024);
        // The rendered text and shadow colours must each cover a minimum number of pixels at 1024
        // px.
        assertTrue(count(picture, CollageUtils.colorPalette[7]) > 2000);
        assertTrue(count(picture, CollageUtils.colorPalette[24]) > 1000);
        int c = CollageUtils.canvasLayout.getWidth() / 2;

        // a tap selects it, one more opens it in the editor with its values; a change and OK replace it
        tapCanvas(c, c);
        tapCanvas(c, c);
        assertTrue(CollageUtils.currentFragment instanceof TextFragment);
        assertSame(text, CollageUtils.activeView);
        root = CollageUtils.currentFragment.getView();
        // The editor's preview is child 0 of the text main view.
        ActivatableView preview = (ActivatableView) ((ViewGroup) root.findViewById(R.id.text_main_view)).getChildAt(0);
        assertEquals("Hello", ((EditText) root.findViewById(R.id.edit_text)).getText().toString());
        assertEquals(text.getFontNum(), preview.getFontNum());
        assertEquals(text.getTextColor(), preview.getTextColor());
        assertEquals(text.getShadowColor(), preview.getShadowColor());
        assertEquals(1f, preview.getShadowSize(), 0);
        assertEquals(2, preview.getTextBackground());
        ((EditText) root.findViewById(R.id.edit_text)).setText("Bye");
        AppHost.tap(root.findViewById(R.id.text_top_button_ok));
        assertEquals(1, placed().size());
        // OK puts the editor's preview view in place of the old view, so the placed view is that
        // same instance.
        assertSame(preview, placed().get(0));
        assertEquals("Bye", preview.getText());

        // back leaves it as it was, and an empty text adds nothing
        tapCanvas(c, c);
        root = CollageUtils.currentFragment.getView();
        ((EditText) root.findViewById(R.id.edit_text)).setText("Other");
        // Back discards the change to "Other".
        AppHost.tap(root.findViewById(R.id.text_top_button_back));
        assertEquals(1, placed().size());
        assertEquals("Bye", placed().get(0).getText());
        AppHost.tap(byText(activity.findViewById(R.id.main_menu_view), "Text"));
        // OK with an empty text adds no new view.
        AppHost.tap(CollageUtils.currentFragment.getView().findViewById(R.id.text_top_button_ok));
        assertEquals(1, placed().size());
        assertSame(preview, placed().get(0));
    }

    @Test
    public void aTouchSelectsOnlyTheViewUnderItAndOnlyAnActiveOneIsRemovedOrOpened() {
        startAndOpen("Sticker");
        View root = CollageUtils.currentFragment.getView();
        SeekBar opacity = root.findViewById(R.id.sticker_opacity_seek_bar);
        // The first sticker is set to opacity 40 and the second to 100, so the bar's value shows
        // which sticker is active.
        sticker(root, 0);
        opacity.setProgress(40);
        sticker(root, 1);
        opacity.setProgress(100);
        ActivatableView first = placed().get(0), second = placed().get(1);
        // half is two fifths of half the width, the same fifth of the width as the sticker's half
        // side; with c = 250 it is 100.
        int c = CollageUtils.canvasLayout.getWidth() / 2, half = c * 2 / 5;
        // Drags the top sticker, the second one, 80 px to the right.
        drag(c, c, c + 80, c);
        // beside the top one: the touch goes on to the one below, and the bar follows it
        tapCanvas(c - half + 5, c);
        assertTrue(first.isActive());
        assertFalse(second.isActive());
        assertEquals(40, opacity.getProgress());
        // the remove control of an inactive one only selects it
        tapCanvas(c + 80 - half + 3, c - half + 3);
        assertEquals(2, placed().size());
        assertTrue(second.isActive());
        assertEquals(100, opacity.getProgress());
        // The same tap on the now active sticker removes it.
        tapCanvas(c + 80 - half + 3, c - half + 3);
        assertEquals(1, placed().size());
        AppHost.tap(root.findViewById(R.id.sticker_top_button_ok));

        AppHost.tap(byText(activity.findViewById(R.id.main_menu_view), "Text"));
        root = CollageUtils.currentFragment.getView();
        ((EditText) root.findViewById(R.id.edit_text)).setText("Hi");
        AppHost.tap(root.findViewById(R.id.text_top_button_ok));
        // The text is placed after the remaining sticker, so it is child 1.
        ActivatableView text = placed().get(1);
        // Selecting the sticker leaves the text inactive.
        tapCanvas(c - half + 5, c);
        assertTrue(first.isActive());
        // an inactive text is only selected, a dragged one only moved; then a tap opens it
        tapCanvas(c, c);
        assertTrue(text.isActive());
        // Dragging the active text moves it without opening the editor.
        drag(c, c, c, c + 40);
        assertNull(CollageUtils.currentFragment);
        // A tap at the text's new position opens it in the text editor.
        tapCanvas(c, c + 40);
        assertTrue(CollageUtils.currentFragment instanceof TextFragment);
        assertSame(text, CollageUtils.activeView);
    }

    /**
     * Counts exact colour matches over every pixel; a 1024×1024 picture means 1,048,576 reads.
     */
    private static int count(Bitmap picture, int color) {
        int n = 0;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                n += picture.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }
}
