/*
 * Lays out one MaskedImageView per piece of the current layout between a shadow image view and a
 * frame image view, and routes touches to the piece under the finger. Subclasses give the piece
 * rectangles and optional masks; layoutPieces rebuilds views, masks and shadow from them and from
 * collage-wide settings held in static CollageUtils fields. The setters write those fields first
 * and then relayout or redraw. The owning Context must implement OnGridActionListener, since a tap
 * casts getContext to it.
 */
package com.melrafen.photocollage.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrafen.photocollage.CollageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/* The collage: one MaskedImageView a piece of the chosen layout, over the background, under the frame. */
public abstract class CollageElement extends RelativeLayout {
    /**
     * Implemented by the Context; a tap on an empty piece calls openPhotoEditorFragment, on a
     * filled one showPopupMenu with the tap point in this view's coordinates.
     */
    public interface OnGridActionListener {
        void openPhotoEditorFragment(int index);

        void showPopupMenu(int index, Point point);
    }

    protected int gridNumber = 0;
    /**
     * Index i matches pieceRects, pieceMasks and CollageUtils.pieceBitmaps.
     */
    protected List<MaskedImageView> imageViews = new ArrayList<>();
    protected Rect[] pieceRects = new Rect[0];
    protected Bitmap[] pieceMasks = new Bitmap[0];
    protected ImageView shadowView, frameView;
    /**
     * Piece that owns the current gesture from down to up or cancel; -1 when none.
     */
    private int touchIndex = -1;
    private float downX, downY;
    private boolean moved;

    public CollageElement(Context context) {
        super(context);
        // Added before any piece so it sits under them; frameView is brought to the top again each
        // time pieces are laid out.
        shadowView = new ImageView(context);
        shadowView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(shadowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // The pixel rectangle of each piece of layout gridNumber in the canvas (canvasWidth x canvasHeight, border lineThickness)
    protected abstract Rect[] createPieceRects();

    // The shape of piece i inside its rectangle (null: the whole rectangle)
    protected Bitmap createPieceMask(int index) {
        return null;
    }

    // Whether the point of the canvas lies in piece i
    protected boolean pieceContains(int index, int x, int y) {
        // Coordinates are this view's, and pieces are placed by margins in the same space.
        return pieceRects[index].contains(x, y);
    }

    // The topmost piece under the point, or -1
    protected int findPieceAt(int x, int y) {
        // Searching from the last index returns the piece drawn on top where shapes overlap.
        for (int i = imageViews.size() - 1; i >= 0; i--) {
            if (pieceContains(i, x, y)) {
                return i;
            }
        }
        return -1;
    }

    // Touches that no sticker or text took: the piece under the finger gets the gesture; a tap opens the picker or the popup
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The piece is chosen only at down; the rest of the gesture goes to it even if the
            // finger leaves it.
            touchIndex = findPieceAt((int) event.getX(), (int) event.getY());
            downX = event.getX();
            downY = event.getY();
            moved = false;
        }
        // With no piece under the down, the whole gesture is declined.
        if (touchIndex < 0) {
            return false;
        }
        MaskedImageView imageView = imageViews.get(touchIndex);
        // The copy is shifted into the piece's coordinates and recycled after use, leaving the
        // original event unchanged.
        MotionEvent pieceEvent = MotionEvent.obtain(event);
        pieceEvent.offsetLocation(-imageView.getLeft(), -imageView.getTop());
        imageView.handleGesture(pieceEvent);
        pieceEvent.recycle();

        // Tolerance is 5 px per 480 px of screen width in integer math: a 1080-px screen gives 11.
        int tolerance = CollageUtils.screenWidth * 5 / 480;
        if (action == MotionEvent.ACTION_POINTER_DOWN || Math.abs(event.getX() - downX) >= tolerance
                || Math.abs(event.getY() - downY) >= tolerance) {
            moved = true;
        }
        // A tap is an up with no move within 500 ms of the down; an empty piece opens the picker,
        // a filled one the popup.
        if (action == MotionEvent.ACTION_UP && !moved && event.getEventTime() - event.getDownTime() < 500) {
            OnGridActionListener listener = (OnGridActionListener) getContext();
            if (CollageUtils.pieceBitmaps[touchIndex] == null) {
                listener.openPhotoEditorFragment(touchIndex);
            } else {
                listener.showPopupMenu(touchIndex, new Point((int) event.getX(), (int) event.getY()));
            }
        }
        // Clearing the index ends routing, so events before the next down are declined.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchIndex = -1;
        }
        return true;
    }

    public void setGridNumber(int gridNumber) {
        this.gridNumber = gridNumber;
        layoutPieces();
    }

    protected void layoutPieces() {
        // Masks are made again for every piece, since the rectangles may have changed.
        pieceRects = createPieceRects();
        pieceMasks = new Bitmap[pieceRects.length];
        // Surplus views are removed from the end and missing ones added, so views at kept indices
        // are reused.
        while (imageViews.size() > pieceRects.length) {
            removeView(imageViews.remove(imageViews.size() - 1));
        }
        while (imageViews.size() < pieceRects.length) {
            MaskedImageView imageView = new MaskedImageView(getContext());
            // The tag holds the piece index; touch is disabled because this layout passes gestures
            // to the piece itself.
            imageView.setTag(imageViews.size());
            imageView.setTouchEnabled(false);
            imageViews.add(imageView);
            addView(imageView);
        }
        for (int i = 0; i < pieceRects.length; i++) {
            Rect rect = pieceRects[i];
            // Each piece is sized to its rectangle and placed by margins at its top-left.
            LayoutParams params = new LayoutParams(rect.width(), rect.height());
            params.leftMargin = rect.left;
            params.topMargin = rect.top;
            MaskedImageView imageView = imageViews.get(i);
            imageView.setLayoutParams(params);
            pieceMasks[i] = createPieceMask(i);
            imageView.setMaskBitmap(pieceMasks[i]);
            imageView.setCornerRadius(CollageUtils.cornerRadius);
            imageView.setImageBitmap(CollageUtils.pieceBitmaps[i]);
        }
        // The frame goes above the new pieces, and CollageUtils.canvasLayout above the frame when
        // it is a child here.
        frameView.bringToFront();
        if (CollageUtils.canvasLayout != null && CollageUtils.canvasLayout.getParent() == this) {
            CollageUtils.canvasLayout.bringToFront();
        }
        updateShadow();
    }

    // The pieces' shapes blurred behind them (CollageUtils.shadowSize)
    protected void updateShadow() {
        // A size of zero or less removes the shadow without drawing anything.
        if (CollageUtils.shadowSize <= 0) {
            shadowView.setImageBitmap(null);
            return;
        }
        // Every piece shape is drawn in white on a canvas-sized bitmap, by its mask or as a
        // rounded rectangle, and the result is blurred.
        Bitmap shapes = Bitmap.createBitmap(CollageUtils.canvasWidth, CollageUtils.canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shapes);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < pieceRects.length; i++) {
            if (pieceMasks[i] != null) {
                canvas.drawBitmap(pieceMasks[i], pieceRects[i].left, pieceRects[i].top, paint);
            } else {
                canvas.drawRoundRect(new RectF(pieceRects[i]), CollageUtils.cornerRadius, CollageUtils.cornerRadius, paint);
            }
        }
        // The radius is shadowSize percent of the longer side; size 2 on 1000x800 gives 20 px.
        float radius = CollageUtils.shadowSize * Math.max(CollageUtils.canvasWidth, CollageUtils.canvasHeight) / 100f;
        shadowView.setImageBitmap(CollageUtils.createBlurShadow(shapes, radius));
    }

    public int getImageListSize() {
        return imageViews.size();
    }

    public ImageView getImageView(int index) {
        return imageViews.get(index);
    }

    public void setImage(Bitmap bitmap, int index) {
        // The shared array is written even when the index has no view yet; layoutPieces applies it
        // later.
        CollageUtils.pieceBitmaps[index] = bitmap;
        if (index < imageViews.size()) {
            imageViews.get(index).setImageBitmap(bitmap);
        }
    }

    public void refresh() {
        layoutPieces();
    }

    public void setCanvasSize(int width, int height) {
        CollageUtils.canvasWidth = width;
        CollageUtils.canvasHeight = height;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
        layoutPieces();
    }

    public void setCornerRadious(float radius) {
        CollageUtils.cornerRadius = radius;
        for (MaskedImageView imageView : imageViews) {
            imageView.setCornerRadius(radius);
        }
        updateShadow();
    }

    public void setShadowSize(float size) {
        CollageUtils.shadowSize = size;
        updateShadow();
    }

    public void setLineThickness(float thickness) {
        CollageUtils.lineThickness = thickness;
        layoutPieces();
    }

    public void setCustomBackgroundColorId(int index) {
        CollageUtils.backgroundColorIndex = index;
        CollageUtils.backgroundImageIndex = -1;
        setBackgroundColor(CollageUtils.colorPalette[index]);
    }

    public void setCustomBackgroundImageId(int index) {
        CollageUtils.backgroundImageIndex = index;
        CollageUtils.backgroundColorIndex = -1;
        setBackgroundResource(CollageUtils.patternIds[index]);
    }

    public void setCustomBorderId(int index) {
        CollageUtils.borderIndex = index;
        Bitmap frame = null;
        if (index >= 0) {
            try (InputStream in = getContext().getAssets().open("images/frames/s_frame_" + index + ".png")) {
                frame = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        frameView.setImageBitmap(frame);
    }

    // The collage as drawn (background, pieces, frame, stickers and texts) scaled to fit into width x height
    public Bitmap createBitmap(int width, int height) {
        // One factor scales both axes, keeping the aspect ratio: a 1000x800 view into 500x500 uses
        // 0.5 and gives 500x400.
        float scale = Math.min(width / (float) getWidth(), height / (float) getHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.round(getWidth() * scale), Math.round(getHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        draw(canvas);
        return bitmap;
    }
}
