/*
 * Holds one sticker's decoded picture and where it is placed. Every constructor goes through the
 * five-argument one, which decodes the drawable with the resources of MainActivity.instance, so
 * that static must be set before any Sticker is built. The other two constructors then set either
 * type or the four edge adjustments, never both.
 */
package com.melrafen.photocollage.classes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melrafen.photocollage.MainActivity;

/* A picture in a shape: centre and size relative to the canvas (type 0: to its shorter side), edges shifted in border widths. */
public class Sticker {
    public Bitmap bitmap;
    public float centerX, centerY, width, height;
    public float leftAdjust, topAdjust, rightAdjust, bottomAdjust;
    /**
     * Stays 1 unless the six-argument constructor is used; the adjustments stay 0 unless the
     * nine-argument one is.
     */
    public int type = 1;

    public Sticker(int drawableId, float centerX, float centerY, float width, float height) {
        this.bitmap = BitmapFactory.decodeResource(MainActivity.instance.getResources(), drawableId);
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
    }

    public Sticker(int drawableId, float centerX, float centerY, float width, float height, int type) {
        this(drawableId, centerX, centerY, width, height);
        this.type = type;
    }

    public Sticker(int drawableId, float centerX, float centerY, float width, float height,
                   float leftAdjust, float topAdjust, float rightAdjust, float bottomAdjust) {
        this(drawableId, centerX, centerY, width, height);
        this.leftAdjust = leftAdjust;
        this.topAdjust = topAdjust;
        this.rightAdjust = rightAdjust;
        this.bottomAdjust = bottomAdjust;
    }
}
