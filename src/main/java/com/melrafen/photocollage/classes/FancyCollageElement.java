package com.melrafen.photocollage.classes;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;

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
        clipLayouts = ClipLayout.getLayouts(gridNumber - 256);
        super.setGridNumber(gridNumber);
    }

    @Override
    protected Rect[] createPieceRects() {
        Rect[] rects = new Rect[clipLayouts.size()];
        for (int i = 0; i < rects.length; i++) {
            RectF bounds = clipLayouts.get(i).getBounds();
            rects[i] = new Rect(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom));
        }
        return rects;
    }
}
