/*
 * Draws a sticker bitmap or a styled line of text at a position, scale and angle kept relative to
 * the view's own size, and lets the user drag, pinch-scale, rotate, delete and select it. box
 * gives the content's unrotated rectangle around the origin, and placeMatrix rotates it and moves
 * it to (centerX * width, centerY * height); onDraw and onTouchEvent both use this pair, so what
 * is drawn and what is hit match. A down inside the box deactivates other elements through
 * CollageUtils, activates this one and pushes its opacity to a StickerFragment; a still tap on an
 * already active text opens the text editor.
 */
package com.melrafen.photocollage.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.melrafen.photocollage.CollageUtils;
import com.melrafen.photocollage.MainActivity;
import com.melrafen.photocollage.StickerFragment;

import java.io.IOException;
import java.io.InputStream;

/**
 * A sticker or a text over the collage. It fills its parent and draws its content at its own
 * place (centre as a part of the parent's size, size as a part of its width, angle), so a touch
 * outside the content goes on to the views below.
 */
public class ActivatableView extends View {
    /**
     * Sticker image; null for text elements, and null for a sticker whose asset failed to load.
     */
    private Bitmap bitmap;
    private Bitmap groundBitmap;
    /**
     * A non-null text marks a text element; box and onDraw branch on it.
     */
    private String text;
    private int fontNum;
    private int textColor = Color.BLACK;
    private float textAlpha = 1;
    private int shadowColor = Color.BLACK;
    private float shadowSize = 0;
    private float shadowAlpha = 1;
    /**
     * Index of the background image under the text; -1 means none.
     */
    private int textBackground = -1;
    /**
     * Overall opacity multiplied into every paint alpha in onDraw.
     */
    private float myAlpha = 1;
    /**
     * When false, the view draws no selection frame and declines every touch, so events go to the
     * views below.
     */
    private boolean isResponse = true;
    private boolean active = true;

    /**
     * centerX and centerY are fractions of the view's width and height, scale multiplies the width
     * that box works from, and angle is in degrees.
     */
    private float centerX = 0.5f, centerY = 0.5f, scale = 1, angle = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();

    /**
     * Gesture state: last* is the previous single-finger point, down* the first, and start* the
     * two-finger distance, angle, scale and rotation when the second finger landed.
     */
    private float lastX, lastY, downX, downY, startDistance, startAngle, startScale, startRotation;
    /**
     * moved tells a tap from a drag; wasActive records whether the element was already selected
     * when the touch began.
     */
    private boolean moved, wasActive;

    public ActivatableView(Context context, int group, int index) {
        super(context);
        // Sticker assets are found by group and index; group 2, index 5 gives
        // images/stickers/s2/s2_5.png.
        bitmap = loadAsset("images/stickers/s" + group + "/s" + group + "_" + index + ".png");
        // Filling the parent makes centerX and centerY fractions of the parent's area and lets
        // touches anywhere reach this view.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ActivatableView(Context context, String text, int fontNum) {
        super(context);
        this.text = text;
        setFont(fontNum);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns null when the asset cannot be opened or decoded; box and onDraw handle a null
     * bitmap.
     */
    private Bitmap loadAsset(String path) {
        try (InputStream in = getContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setIsResponse(boolean isResponse) {
        this.isResponse = isResponse;
        invalidate();
    }

    public void setActive(boolean active) {
        this.active = active;
        invalidate();
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Overrides View.setAlpha without calling it, so the view's own alpha is unchanged and only
     * onDraw applies the value.
     */
    @Override
    public void setAlpha(float alpha) {
        myAlpha = alpha;
        invalidate();
    }

    public float getMyAlpha() {
        return myAlpha;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setFont(int fontNum) {
        this.fontNum = fontNum;
        // Index 0 uses the default typeface; any other loads fonts/ plus the name at that index of
        // CollageUtils.fontFileNames.
        paint.setTypeface(fontNum == 0 ? Typeface.DEFAULT
                : Typeface.createFromAsset(getContext().getAssets(), "fonts/" + CollageUtils.fontFileNames[fontNum]));
        invalidate();
    }

    public int getFontNum() {
        return fontNum;
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextAlpha(float alpha) {
        textAlpha = alpha;
        invalidate();
    }

    public float getTextAlpha() {
        return textAlpha;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    public int getShadowColor() {
        return shadowColor;
    }

    /** The shadow's offset, -1..1 of a tenth of the text size (down right when positive). */
    public void setShadowSize(float size) {
        shadowSize = size;
        invalidate();
    }

    public float getShadowSize() {
        return shadowSize;
    }

    public void setShadowAlpha(float alpha) {
        shadowAlpha = alpha;
        invalidate();
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public void setTextBackground(int index) {
        textBackground = index;
        // A negative index clears the background; any other loads
        // images/ground/ground_<index>.png.
        groundBitmap = index < 0 ? null : loadAsset("images/ground/ground_" + index + ".png");
        invalidate();
    }

    public int getTextBackground() {
        return textBackground;
    }

    /** The content's box around its centre, before the turn. */
    private RectF box() {
        // unit is the view width times scale; stickers are 0.4 units wide and keep the bitmap's
        // aspect ratio. Example: width 1000 and scale 1 give a 400-px-wide sticker, and a 200x100
        // bitmap gives a 400x200 box.
        float unit = getWidth() * scale;
        if (text == null) {
            float w = unit * 0.4f;
            float h = bitmap == null ? w : w * bitmap.getHeight() / bitmap.getWidth();
            return new RectF(-w / 2, -h / 2, w / 2, h / 2);
        }
        // Text size is 0.1 units; setting it here also sets it for onDraw, which calls box first
        // and draws with the same paint.
        paint.setTextSize(unit * 0.1f);
        // Padding adds 0.3 of the text size to the width and to the height, so 0.15 on each side.
        float w = paint.measureText(text) + paint.getTextSize() * 0.6f;
        float h = paint.descent() - paint.ascent() + paint.getTextSize() * 0.3f;
        return new RectF(-w / 2, -h / 2, w / 2, h / 2);
    }

    private Matrix placeMatrix() {
        // Rotating about the origin before translating turns the content about its own centre and
        // then places it.
        matrix.setRotate(angle);
        matrix.postTranslate(centerX * getWidth(), centerY * getHeight());
        return matrix;
    }

    private float controlRadius() {
        // 10 dp in pixels: the radius of the delete button at the box's top-left corner, used both
        // to draw it and to hit-test it.
        return 10 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF box = box();
        canvas.save();
        // Drawing in the content's own frame lets box be used unrotated.
        canvas.concat(placeMatrix());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        // Alpha is set after the colour because setColor also replaces the alpha.
        paint.setAlpha((int) (255 * myAlpha));
        if (text == null) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, box, paint);
            }
        } else {
            if (groundBitmap != null) {
                canvas.drawBitmap(groundBitmap, null, box, paint);
            }
            // x centres the text horizontally; y puts the middle of ascent to descent on the
            // origin.
            float x = -paint.measureText(text) / 2;
            float y = -(paint.ascent() + paint.descent()) / 2;
            // Example: shadowSize 0.5 with text size 40 moves the shadow 2 px right and down.
            float offset = shadowSize * paint.getTextSize() * 0.1f;
            paint.setColor(shadowColor);
            // Shadow alpha is the colour's own alpha scaled by shadowAlpha and myAlpha, e.g. 255 *
            // 0.5 * 0.8 = 102.
            paint.setAlpha((int) (Color.alpha(shadowColor) * shadowAlpha * myAlpha));
            canvas.drawText(text, x + offset, y + offset, paint);
            paint.setColor(textColor);
            paint.setAlpha((int) (Color.alpha(textColor) * textAlpha * myAlpha));
            canvas.drawText(text, x, y, paint);
        }
        // The frame and delete button show only while the element is selected and responsive.
        if (active && isResponse) {
            float density = getResources().getDisplayMetrics().density;
            paint.setColor(0xFF3399FF);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            canvas.drawRect(box, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            float r = controlRadius();
            // A red circle with a white cross at the box's top-left corner.
            canvas.drawCircle(box.left, box.top, r, paint);
            paint.setColor(Color.WHITE);
            float d = r / 2;
            canvas.drawLine(box.left - d, box.top - d, box.left + d, box.top + d, paint);
            canvas.drawLine(box.left - d, box.top + d, box.left + d, box.top - d, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Declining the down here makes the view skip the whole gesture.
        if (!isResponse) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] point = {event.getX(), event.getY()};
                // The touch is mapped back through the inverse of placeMatrix into box
                // coordinates, so hit tests follow the rotation.
                Matrix inverse = new Matrix();
                placeMatrix().invert(inverse);
                inverse.mapPoints(point);
                RectF box = box();
                // A down on the delete button of a selected element removes it from its parent.
                if (active && Math.hypot(point[0] - box.left, point[1] - box.top) <= controlRadius()) {
                    ((ViewGroup) getParent()).removeView(this);
                    return true;
                }
                // Touches outside the box are declined so another element or the collage below can
                // take them.
                if (!box.contains(point[0], point[1])) {
                    return false;
                }
                // wasActive is read before activation, so a tap opens the text editor only when
                // the text was already selected.
                wasActive = active;
                CollageUtils.deactivateAllElements();
                setActive(true);
                // Sets the sticker panel's opacity control to this element's opacity.
                if (CollageUtils.currentFragment instanceof StickerFragment) {
                    ((StickerFragment) CollageUtils.currentFragment).setOpacity(myAlpha);
                }
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // These starting values are the base for later pinch moves; setting moved keeps a
                // two-finger gesture from counting as a tap.
                startDistance = (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                startAngle = pointerAngle(event);
                startScale = scale;
                startRotation = angle;
                moved = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float distance = (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                    // The guard skips scaling when both fingers landed on one point, avoiding a
                    // division by zero. Example: fingers going from 100 px to 150 px apart at
                    // startScale 1 give scale 1.5.
                    if (startDistance > 0) {
                        scale = startScale * distance / startDistance;
                    }
                    angle = startRotation + pointerAngle(event) - startAngle;
                } else {
                    // Dragging moves the centre by the finger's step as a fraction of the view
                    // size; 50 px across a 1000-px view adds 0.05.
                    centerX += (event.getX() - lastX) / getWidth();
                    centerY += (event.getY() - lastY) / getHeight();
                    // Only movement beyond the system touch slop from the down point counts as a
                    // drag.
                    if (Math.hypot(event.getX() - downX, event.getY() - downY)
                            > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        moved = true;
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP: {
                // With two fingers, the one not lifting becomes the last point, so the next
                // single-finger move does not jump.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                return true;
            }
            case MotionEvent.ACTION_UP:
                // A still tap on an already selected text hands it to the text editor through
                // CollageUtils.activeView.
                if (!moved && wasActive && text != null) {
                    CollageUtils.activeView = this;
                    MainActivity.instance.openTextEditor();
                }
                return true;
        }
        return true;
    }

    private static float pointerAngle(MotionEvent event) {
        // Angle in degrees of the line from the first finger to the second.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
