/*
 * Supplies CollageElement with piece rectangles, masks and hit tests taken from the ClipLayout
 * shapes of one fancy layout. setGridNumber loads the shapes for gridNumber minus 256 before the
 * base class lays pieces out, because createPieceRects, createPieceMask and pieceContains all read
 * clipLayouts by piece index.
 */
package com.melrafen.photocollage.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.melrafen.photocollage.CollageUtils;

import java.util.ArrayList;
import java.util.List;

/* The 64 fancy layouts (selectedIndex - 256): the shapes of ClipLayout.getLayouts, later ones on top. */
public class FancyCollageElement extends CollageElement {
    protected List<ClipLayout> clipLayouts = new ArrayList<>();

    public FancyCollageElement(Context context) {
        super(context);
    }

    @Override
    public void setGridNumber(int gridNumber) {
        // Must come before super.setGridNumber, which calls layoutPieces and so reads clipLayouts.
        clipLayouts = ClipLayout.getLayouts(gridNumber - 256);
        super.setGridNumber(gridNumber);
    }

    @Override
    protected Rect[] createPieceRects() {
        Rect[] rects = new Rect[clipLayouts.size()];
        for (int i = 0; i < rects.length; i++) {
            RectF bounds = clipLayouts.get(i).getBounds();
            // Bounds are rounded to whole pixels, e.g. 10.4 to 120.6 becomes 10 to 121.
            rects[i] = new Rect(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom));
        }
        return rects;
    }

    // The shape drawn in the canvas' coordinates, seen through the piece's rectangle
    @Override
    protected Bitmap createPieceMask(int index) {
        Rect rect = pieceRects[index];
        Bitmap mask = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        // Translating by the rectangle's corner lets the shape be drawn in canvas coordinates and
        // still land in the mask's own space.
        canvas.translate(-rect.left, -rect.top);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        clipLayouts.get(index).draw(canvas, new RectF(0, 0, CollageUtils.canvasWidth, CollageUtils.canvasHeight), paint);
        return mask;
    }

    @Override
    protected boolean pieceContains(int index, int x, int y) {
        // Hit tests use the exact shape, so taps in a rectangle's empty corners fall through to
        // lower pieces.
        return clipLayouts.get(index).containsPoint(new Point(x, y));
    }
}
