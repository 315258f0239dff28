/*
 * Describes collage cell shapes as geometry relative to the drawing size and turns them into
 * pixels. A ClipLayout joins one polygon and some bitmap stickers, then erases a second polygon
 * and more stickers. Every coordinate is a fraction of width or height plus offset factors scaled
 * by the shared line thickness, so neighbouring cells leave a line-wide gap. getLayouts builds the
 * cells of one template index and draw paints a cell into any canvas. getBounds and containsPoint
 * repeat the same math against the shared canvasWidth, canvasHeight and lineThickness statics.
 * Erasing uses DST_OUT, so draw must paint positives before negatives.
 */
package com.melrafen.photocollage.classes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;

import com.zentertain.photocollage2.R;

import java.util.ArrayList;
import java.util.List;

import static com.melrafen.photocollage.CollageUtils.canvasWidth;
import static com.melrafen.photocollage.CollageUtils.canvasHeight;
import static com.melrafen.photocollage.CollageUtils.lineThickness;

/**
 * One cell of a collage template; any of the four lists may be null or empty and is then skipped.
 * Offset factors count in line thicknesses: a side on the canvas border is pulled in by a factor
 * of 1 and an inner side by 0.5, so two neighbours each pulled back by half are separated by one
 * full line. Example with a 1000 px square canvas and lineThickness 0.01: the offset unit is 10
 * px, so cells meeting at x 0.5 end at 495 and start at 505, and a cell touching x 0 starts at 10.
 */
public class ClipLayout {
    /**
     * Float square root of two, used only in getLayouts to build offset factors and one sticker
     * size; (sqrtTwo - 1) / 2 is about 0.207 and (1 + sqrtTwo) / 2 about 1.207.
     */
    final static float sqrtTwo = (float) Math.sqrt(2);
    /**
     * Double square root of five, used only in getLayouts; sqrtFive / 4 is about 0.559 and 1 +
     * sqrtFive / 2 about 2.118. On a square canvas sqrtFive / 4 equals 0.5 × √(1 + (1/2)²), the
     * shift along one axis that moves a line of slope one half by half a line measured at right
     * angles to it.
     */
    final static double sqrtFive = Math.sqrt(5);
    /**
     * Scratch mask for containsPoint. It is static, so all instances share it, and each
     * containsPoint call replaces both the bitmap and its canvas with fresh ones.
     */
    static Bitmap maskBitmap;
    static Canvas maskCanvas;
    /**
     * Shared paint for the hit-test mask; containsPoint sets its colour and anti-aliasing before
     * each use, and draw puts back whatever transfer mode it had after changing it.
     */
    static Paint maskPaint = new Paint();

    /**
     * Vertices of one polygon in drawing order; draw connects them and returns to the first, so
     * one point is enough to avoid failure but three are needed for any area. Offset factors are
     * added to each vertex as given.
     */
    public List<PathPoint> positivePaths = null;
    /**
     * Vertices of one polygon erased from the cell. draw subtracts these offset factors instead of
     * adding them, so a hole with the same shape and factors as a neighbouring positive cell grows
     * by the amount that cell shrinks, leaving a full line between them.
     */
    public List<PathPoint> negativePaths = null;
    /**
     * Bitmaps stretched into their computed boxes to add area. When this list is non-empty and the
     * offset is positive, draw also erases a strip one offset wide along all four sides of the
     * target.
     */
    public List<Sticker> positiveStickers = null;
    /**
     * Bitmaps drawn with DST_OUT to erase area; as with negativePaths their edge adjustments are
     * subtracted, so the cut is larger than the same sticker drawn as a positive cell.
     */
    public List<Sticker> negativeStickers = null;

    /**
     * Inputs of the last getBounds computation. Starting at -1 forces the first call to compute
     * unless the statics happen to equal -1. Only these three values are compared, so replacing or
     * editing the lists later does not invalidate the cached box.
     */
    private float cachedLineThickness = -1;
    private int cachedWidth = -1;
    private int cachedHeight = -1;
    /**
     * Returned to callers as the same instance on every call, so a caller that edits it changes
     * the cached box until the next recompute overwrites it.
     */
    private RectF bounds = new RectF();

    /**
     * Stores the four lists as given, without copying; null is accepted for any of them and means
     * that part is absent.
     */
    public ClipLayout(List<PathPoint> positivePaths, List<PathPoint> negativePaths, List<Sticker> positiveStickers, List<Sticker> negativeStickers) {
        super();
        this.positivePaths = positivePaths;
        this.negativePaths = negativePaths;
        this.positiveStickers = positiveStickers;
        this.negativeStickers = negativeStickers;
    }

    /**
     * Pixel box around the positive polygon's vertices and the positive sticker boxes on the
     * shared canvas, clipped to the canvas. Negative shapes and draw's border strips are not
     * subtracted, so the box can be larger than what is visible. The box is recomputed only when
     * lineThickness, canvasWidth or canvasHeight differs from the previous call.
     */
    public RectF getBounds() {
        if(lineThickness == cachedLineThickness && cachedWidth == canvasWidth && cachedHeight == canvasHeight) {
            return bounds;
        }
        // Recorded before computing, so the next call with the same three values takes the early
        // return above.
        cachedLineThickness = lineThickness;
        cachedWidth = canvasWidth;
        cachedHeight = canvasHeight;

        // Starts inverted, left at the width and right at 0, so the first vertex or sticker
        // replaces every side. With nothing positive it stays inverted: after clamping left is
        // still canvasWidth and right 0, giving a negative width.
        bounds.left = canvasWidth;
        bounds.right = 0;
        bounds.top = canvasHeight;
        bounds.bottom = 0;

        // Pixel length of one offset unit, the same formula draw uses with the target rectangle in
        // place of the canvas. Example: lineThickness 0.01 on a 1000 × 800 canvas gives 0.01 ×
        // 1000 = 10 px.
        float offsetFactor = lineThickness * Math.max(canvasWidth, canvasHeight);
        // Only vertices are measured; the outline is straight segments between them, so its
        // extreme points are vertices.
        if(positivePaths != null && positivePaths.size() > 0) {
            for(PathPoint p : positivePaths) {
                // Relative position scaled to pixels plus the offset. Example on 1000 × 800 with a
                // 10 px unit: relX 0.5 and offsetXFactor -0.5 give 500 - 5 = 495.
                float pointX = (float) (p.relX * canvasWidth + p.offsetXFactor * offsetFactor);
                float pointY = (float) (p.relY * canvasHeight + p.offsetYFactor * offsetFactor);
                bounds.left = Math.min(bounds.left, pointX);
                bounds.top = Math.min(bounds.top, pointY);
                bounds.right = Math.max(bounds.right, pointX);
                bounds.bottom = Math.max(bounds.bottom, pointY);
            }
        }

        if(positiveStickers != null && positiveStickers.size() > 0) {
            for(Sticker s : positiveStickers) {
                RectF region = new RectF();
                // Type 0 scales both sides by the smaller canvas side, so the box keeps its
                // proportions on a non-square canvas; other types stretch width by canvasWidth and
                // height by canvasHeight. On 1000 × 800 a sticker of width 0.5 is 400 px wide at
                // type 0 and 500 px otherwise.
                float widthFactor = s.type == 0 ? Math.min(canvasWidth, canvasHeight) : canvasWidth;
                float heightFactor = s.type == 0 ? Math.min(canvasWidth, canvasHeight) : canvasHeight;
                // Each edge sits half the scaled size from the centre, then moves by its
                // adjustment. Example on 1000 × 800 with a 10 px unit, type 0, centerX 0.5, width
                // 0.5 and leftAdjust 0.5: 500 - 200 + 5 = 305.
                float stickerLeft = s.centerX * canvasWidth - s.width/2 * widthFactor + s.leftAdjust * offsetFactor;
                float stickerTop = s.centerY * canvasHeight - s.height/2 * heightFactor + s.topAdjust * offsetFactor;
                float stickerRight = s.centerX * canvasWidth + s.width/2 * widthFactor + s.rightAdjust * offsetFactor;
                float stickerBottom = s.centerY * canvasHeight + s.height/2 * heightFactor + s.bottomAdjust * offsetFactor;
                region.left = stickerLeft;
                region.top = stickerTop;
                region.right = stickerRight;
                region.bottom = stickerBottom;
                // Takes the whole box, not only the opaque part of the bitmap.
                bounds.left = Math.min(bounds.left, region.left);
                bounds.top = Math.min(bounds.top, region.top);
                bounds.right = Math.max(bounds.right, region.right);
                bounds.bottom = Math.max(bounds.bottom, region.bottom);
            }
        }
        // Clip to the canvas, since templates centre some stickers on corners or edges so their
        // boxes reach past it.
        bounds.left = Math.max(0, bounds.left);
        bounds.top = Math.max(0, bounds.top);
        bounds.right = Math.min(canvasWidth, bounds.right);
        bounds.bottom = Math.min(canvasHeight, bounds.bottom);
        return bounds;
    }

    // Hit test: renders the shape into a small mask and checks the scaled point's pixel
    public boolean containsPoint(Point point) {
        // Fixed mask resolution: the shape is redrawn at 200 × 200 whatever the canvas size, so a
        // hit test costs the same for any canvas but resolves to about 1/200 of each side.
        final int width = 200;
        final int height = 200;
        // A fresh ARGB_8888 bitmap starts fully transparent, so only pixels this cell paints
        // become non-transparent and draw's DST_OUT passes erase from this shape alone.
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        maskPaint.setAntiAlias(true);
        maskCanvas.drawARGB(0, 0, 0, 0);
        maskPaint.setColor(Color.WHITE);
        // The target rectangle sits at the origin and is square, so relative coordinates scale by
        // 200 on both axes and the offset unit becomes lineThickness × 200.
        draw(maskCanvas, new RectF(0, 0, width, height), maskPaint);

        // Maps the canvas point into mask pixels per axis. Example: canvas 1080 × 1350 and point
        // (540, 675) give (100, 100), the mask centre.
        int pX = (int) (point.x * ((float)width / canvasWidth));
        int pY = (int) (point.y * ((float)height / canvasHeight));
        // Points mapped to column or row 200 or beyond fall outside the mask and count as a miss.
        if(pX < maskBitmap.getWidth() && pY < maskBitmap.getHeight()) {
            // Any non-zero alpha counts, so faint anti-aliased edge pixels register as a hit too.
            if(maskBitmap.getPixel(pX, pY) != Color.TRANSPARENT) return true;
        }
        return false;
    }

    /**
     * Paints this cell using only the width and height of rect; shapes are placed from the canvas
     * origin, so rect.left and rect.top have no effect and a caller needing another origin
     * translates the canvas. Order matters: positive polygon, positive stickers, border strips,
     * then negatives, because DST_OUT only removes what is already there, including anything the
     * canvas held before the call.
     */
    public void draw(Canvas canvas, RectF rect, Paint paint) {
        // Offset unit in pixels for this target, measured against its longer side. Example:
        // lineThickness 0.01 and a 200 × 200 rect give 2 px.
        float offsetPixels = lineThickness * Math.max(rect.width(), rect.height());
        if(positivePaths != null && positivePaths.size() > 0) {
            Path path = new Path();
            // Opening vertex; the loop adds the rest as straight segments.
            path.moveTo((float)(positivePaths.get(0).relX * rect.width() + positivePaths.get(0).offsetXFactor * offsetPixels),
                        (float)(positivePaths.get(0).relY * rect.height() + positivePaths.get(0).offsetYFactor * offsetPixels));
            for(int i = 1; i<positivePaths.size(); i++) {
                path.lineTo((float)(positivePaths.get(i).relX * rect.width() + positivePaths.get(i).offsetXFactor * offsetPixels),
                            (float)(positivePaths.get(i).relY * rect.height() + positivePaths.get(i).offsetYFactor * offsetPixels));
            }
            // Draws back to the first vertex to close the outline; whether it is filled or stroked
            // comes from the caller's paint.
            path.lineTo((float)(positivePaths.get(0).relX * rect.width() + positivePaths.get(0).offsetXFactor * offsetPixels),
                        (float)(positivePaths.get(0).relY * rect.height() + positivePaths.get(0).offsetYFactor * offsetPixels));
            canvas.drawPath(path, paint);
        }

        // Each bitmap is stretched to its computed box; parts of a box outside the target are cut
        // off by the canvas.
        if(positiveStickers != null && positiveStickers.size() > 0) {
            for(Sticker s : positiveStickers) {
                RectF destRegion = new RectF();
                // Same type 0 rule as getBounds, here measured against rect instead of the canvas.
                float widthFactor = s.type == 0 ? Math.min(rect.width(), rect.height()) : rect.width();
                float heightFactor = s.type == 0 ? Math.min(rect.width(), rect.height()) : rect.height();
                // Matches getBounds' edges with rect sizes. Example: rect 200 × 200, 2 px unit,
                // centerX 0.5, width 0.5, type other than 0 and leftAdjust 1 give 100 - 50 + 2 =
                // 52.
                float stickerLeft = s.centerX * rect.width() - s.width/2 * widthFactor + s.leftAdjust * offsetPixels;
                float stickerTop = s.centerY * rect.height() - s.height/2 * heightFactor + s.topAdjust * offsetPixels;
                float stickerRight = s.centerX * rect.width() + s.width/2 * widthFactor + s.rightAdjust * offsetPixels;
                float stickerBottom = s.centerY * rect.height() + s.height/2 * heightFactor + s.bottomAdjust * offsetPixels;
                destRegion.left = stickerLeft;
                destRegion.top = stickerTop;
                destRegion.right = stickerRight;
                destRegion.bottom = stickerBottom;
                // A null source rectangle scales the whole bitmap into destRegion.
                canvas.drawBitmap(s.bitmap, null, destRegion, paint);
            }

            // Cut away a border strip of the offset width on every side
            if(offsetPixels > 0) {
                // Saved here and restored after the strips, so the paint leaves this block in the
                // mode it entered with.
                Xfermode beforeXfermode = paint.getXfermode();
                paint.setXfermode (new PorterDuffXfermode (PorterDuff.Mode.DST_OUT));
                // Stickers are scaled bitmaps that may reach or cross the target's edge, so
                // erasing these strips gives them the same outer margin that border polygons get
                // from factor 1; positive polygon pixels inside a strip are erased as well. With a
                // 2 px unit on a 200 × 200 rect the left strip covers x 0 to 2 over the full
                // height.
                Path leftPath = new Path();
                leftPath.moveTo(0, 0);
                leftPath.lineTo(0, rect.height());
                leftPath.lineTo(offsetPixels, rect.height());
                leftPath.lineTo(offsetPixels, 0);
                leftPath.lineTo(0, 0);
                canvas.drawPath(leftPath, paint);

                Path topPath = new Path();
                topPath.moveTo(0, 0);
                topPath.lineTo(rect.width(), 0);
                topPath.lineTo(rect.width(), offsetPixels);
                topPath.lineTo(0, offsetPixels);
                topPath.lineTo(0, 0);
                canvas.drawPath(topPath, paint);

                Path rightPath = new Path();
                rightPath.moveTo(rect.width(), 0);
                rightPath.lineTo(rect.width(), rect.height());
                rightPath.lineTo(rect.width()-offsetPixels, rect.height());
                rightPath.lineTo(rect.width()-offsetPixels, 0);
                rightPath.lineTo(rect.width(), 0);
                canvas.drawPath(rightPath, paint);

                Path bottomPath = new Path();
                bottomPath.moveTo(0, rect.height());
                bottomPath.lineTo(rect.width(), rect.height());
                bottomPath.lineTo(rect.width(), rect.height() - offsetPixels);
                bottomPath.lineTo(0, rect.height() - offsetPixels);
                bottomPath.lineTo(0, rect.height());
                canvas.drawPath(bottomPath, paint);
                paint.setXfermode(beforeXfermode);
            }
        }

        // DST_OUT clears destination pixels wherever the source is drawn, in proportion to source
        // alpha. The mode is set even when there are no negatives and is restored at the end.
        Xfermode beforeXfermode = paint.getXfermode();
        paint.setXfermode (new PorterDuffXfermode (PorterDuff.Mode.DST_OUT));
        // One hole polygon, closed by returning to its first vertex like the positive one.
        if(negativePaths != null && negativePaths.size() > 0) {
            Path path = new Path();
            // Offsets are subtracted here, the reverse of the positive polygon. Example on 1000 px
            // with a 10 px unit: a corner at relX 0.2 with factor 0.5 sits at 205 in the positive
            // cell but at 195 as a hole, leaving a 10 px gap.
            path.moveTo((float)(negativePaths.get(0).relX * rect.width() - negativePaths.get(0).offsetXFactor * offsetPixels),
                    (float)(negativePaths.get(0).relY * rect.height() - negativePaths.get(0).offsetYFactor * offsetPixels));
            for(int i = 1; i<negativePaths.size(); i++) {
                path.lineTo((float)(negativePaths.get(i).relX * rect.width() - negativePaths.get(i).offsetXFactor * offsetPixels),
                        (float)(negativePaths.get(i).relY * rect.height() - negativePaths.get(i).offsetYFactor * offsetPixels));
            }
            path.lineTo((float)(negativePaths.get(0).relX * rect.width() - negativePaths.get(0).offsetXFactor * offsetPixels),
                    (float)(negativePaths.get(0).relY * rect.height() - negativePaths.get(0).offsetYFactor * offsetPixels));
            canvas.drawPath(path, paint);
        }

        if(negativeStickers != null && negativeStickers.size() > 0) {
            for(Sticker s : negativeStickers) {
                // Edges are computed as for positive stickers but with adjustments subtracted.
                // Example: 200 × 200, 2 px unit, centerX 0.5, width 0.5, type other than 0,
                // leftAdjust 0.5: the positive left edge is 51, the cut's is 49.
                RectF destRegion = new RectF();
                float widthFactor = s.type == 0 ? Math.min(rect.width(), rect.height()) : rect.width();
                float heightFactor = s.type == 0 ? Math.min(rect.width(), rect.height()) : rect.height();
                float stickerLeft = s.centerX * rect.width() - s.width/2 * widthFactor - s.leftAdjust * offsetPixels; // Note the neg adjustment here
                float stickerTop = s.centerY * rect.height() - s.height/2 * heightFactor - s.topAdjust * offsetPixels;
                float stickerRight = s.centerX * rect.width() + s.width/2 * widthFactor - s.rightAdjust * offsetPixels;
                float stickerBottom = s.centerY * rect.height() + s.height/2 * heightFactor - s.bottomAdjust * offsetPixels;
                destRegion.left = stickerLeft;
                destRegion.top = stickerTop;
                destRegion.right = stickerRight;
                destRegion.bottom = stickerBottom;
                // The full-bitmap source rectangle selects the same pixels as the null source used
                // for positive stickers.
                canvas.drawBitmap(s.bitmap, new Rect(0, 0, s.bitmap.getWidth(), s.bitmap.getHeight()), destRegion, paint);
            }
        }

        // Restores the mode read before the negative pass, so a paint that came in with no
        // transfer mode goes back to none.
        paint.setXfermode(beforeXfermode);
    }

    /**
     * Builds a rectangle as four corners in clockwise screen order from top-left, in relative
     * coordinates. A side counts as on the canvas border only when it equals 0f or 1f exactly and
     * then gets a full factor; any other side gets half. Signs point inward: +x on the left, -x on
     * the right, +y on top, -y at the bottom.
     */
    public static List<PathPoint> createRectPaths(float left, float top, float right, float bottom) {
        List<PathPoint> paths = new ArrayList<>();
        // Example: createRectPaths(0, 0, 0.5, 1) gives the left corners x factor +1 and the right
        // corners -0.5, so on 1000 px with a 10 px unit the rectangle runs from x 10 to 495.
        paths.add(new PathPoint(left, top, (left==0f ?1:0.5), (top==0f ?1:0.5)));
        paths.add(new PathPoint(right, top, (right==1f ?-1:-0.5), (top==0f ?1:0.5)));
        paths.add(new PathPoint(right, bottom, (right==1f ?-1:-0.5), (bottom==1f ?-1:-0.5)));
        paths.add(new PathPoint(left, bottom, (left==0f ?1:0.5), (bottom==1f ?-1:-0.5)));
        return paths;
    }

    /**
     * Converts a box in relative coordinates to a Sticker centred on its midpoint with its extent
     * as size, then sets edge adjustments by the createRectPaths rule. Example: (0, 0, 0.53, 0.25)
     * gives centre (0.265, 0.125), size 0.53 × 0.25 and adjustments left 1, top 1, right -0.5,
     * bottom -0.5. Boxes reaching past the canvas, such as from -0.5, get half adjustments because
     * only exact 0 and 1 count as border. The type stays as the constructor sets it.
     */
    public static Sticker createSticker(int drawableId, float left, float top, float right, float bottom) {
        Sticker s = new Sticker(drawableId, (left+right)/2, (top+bottom)/2, right-left, bottom-top);
        s.leftAdjust = left==0f ?1:0.5f;
        s.topAdjust = top==0f ?1:0.5f;
        s.rightAdjust = right==1f ?-1:-0.5f;
        s.bottomAdjust = bottom==1f ?-1:-0.5f;
        return s;
    }

    /**
     * Same as createSticker plus a type; type 0 makes draw and getBounds size the box by the
     * smaller side of the target so its proportions hold on any aspect ratio.
     */
    public static Sticker createTypedSticker(int drawableId, float left, float top, float right, float bottom, int typeId) {
        Sticker s = new Sticker(drawableId, (left+right)/2, (top+bottom)/2, right-left, bottom-top);
        s.leftAdjust = left==0f ?1:0.5f;
        s.topAdjust = top==0f ?1:0.5f;
        s.rightAdjust = right==1f ?-1:-0.5f;
        s.bottomAdjust = bottom==1f ?-1:-0.5f;
        s.type = typeId;
        return s;
    }

    /**
     * Returns the cells of one template, built afresh on each call. An index with no case returns
     * an empty list. Points from PathPoint.fromIndex come from PathPoint's own table; the rest are
     * given inline as relative x and y followed by x and y offset factors, the order
     * createRectPaths uses.
     */
    public static List<ClipLayout> getLayouts(int templateIndex) {
        List<ClipLayout> layouts = new ArrayList<>();
        switch(templateIndex) {
            // Three cells. The first two are quadrilaterals sharing the centre (0.5, 0.5) with x
            // factors -0.5 and +0.5 and the same y factor -0.5 × (sqrtTwo - 1), about -0.207; the
            // third is a triangle of table points. Cases 1 to 3 repeat this pattern with the
            // centre's factors turned to other sides.
            case 0: {
                List<PathPoint> paths_0_1 = new ArrayList<>();
                paths_0_1.add(PathPoint.fromIndex(0));
                paths_0_1.add(PathPoint.fromIndex(16));
                paths_0_1.add(new PathPoint(0.5, 0.5, -0.5, -0.5 * (sqrtTwo-1)));
                paths_0_1.add(PathPoint.fromIndex(14));
                layouts.add(new ClipLayout(paths_0_1, null, null, null));

                List<PathPoint> paths_0_2 = new ArrayList<>();
                paths_0_2.add(PathPoint.fromIndex(17));
                paths_0_2.add(PathPoint.fromIndex(1));
                paths_0_2.add(PathPoint.fromIndex(8));
                paths_0_2.add(new PathPoint(0.5, 0.5, 0.5, -0.5 * (sqrtTwo-1)));
                layouts.add(new ClipLayout(paths_0_2, null, null, null));

                List<PathPoint> paths_0_3 = new ArrayList<>();
                paths_0_3.add(PathPoint.fromIndex(12));
                paths_0_3.add(PathPoint.fromIndex(10));
                paths_0_3.add(PathPoint.fromIndex(11));
                layouts.add(new ClipLayout(paths_0_3, null, null, null));
                break;
            }
            // Variant of case 0: the shared centre takes y factor +0.207, with x factors -0.5 and
            // +0.5 in the two quadrilaterals.
            case 1: {
                List<PathPoint> paths_1_1 = new ArrayList<>();
                paths_1_1.add(PathPoint.fromIndex(6));
                paths_1_1.add(PathPoint.fromIndex(4));
                paths_1_1.add(PathPoint.fromIndex(5));
                layouts.add(new ClipLayout(paths_1_1, null, null, null));

                List<PathPoint> paths_1_2 = new ArrayList<>();
                paths_1_2.add(PathPoint.fromIndex(21));
                paths_1_2.add(PathPoint.fromIndex(3));
                paths_1_2.add(PathPoint.fromIndex(13));
                paths_1_2.add(new PathPoint(0.5, 0.5, -0.5, 0.5 * (sqrtTwo-1)));
                layouts.add(new ClipLayout(paths_1_2, null, null, null));

                List<PathPoint> paths_1_3 = new ArrayList<>();
                paths_1_3.add(PathPoint.fromIndex(2));
                paths_1_3.add(PathPoint.fromIndex(20));
                paths_1_3.add(new PathPoint(0.5, 0.5, 0.5, 0.5 * (sqrtTwo-1)));
                paths_1_3.add(PathPoint.fromIndex(7));
                layouts.add(new ClipLayout(paths_1_3, null, null, null));
                break;
            }
            // Case 2 swaps the axes: the centre gets x factor -0.207 and y factors -0.5 and +0.5.
            case 2: {
                List<PathPoint> paths_2_1 = new ArrayList<>();
                paths_2_1.add(PathPoint.fromIndex(9));
                paths_2_1.add(PathPoint.fromIndex(7));
                paths_2_1.add(PathPoint.fromIndex(8));
                layouts.add(new ClipLayout(paths_2_1, null, null, null));

                List<PathPoint> paths_2_2 = new ArrayList<>();
                paths_2_2.add(PathPoint.fromIndex(23));
                paths_2_2.add(PathPoint.fromIndex(0));
                paths_2_2.add(PathPoint.fromIndex(5));
                paths_2_2.add(new PathPoint(0.5, 0.5, -0.5 * (sqrtTwo-1), -0.5));
                layouts.add(new ClipLayout(paths_2_2, null, null, null));

                List<PathPoint> paths_2_3 = new ArrayList<>();
                paths_2_3.add(PathPoint.fromIndex(3));
                paths_2_3.add(PathPoint.fromIndex(22));
                paths_2_3.add(new PathPoint(0.5, 0.5, -0.5 * (sqrtTwo-1), 0.5));
                paths_2_3.add(PathPoint.fromIndex(10));
                layouts.add(new ClipLayout(paths_2_3, null, null, null));
                break;
            }
            // Case 3 mirrors case 2, with centre x factor +0.207 and y factors +0.5 and -0.5.
            case 3: {
                List<PathPoint> paths_3_1 = new ArrayList<>();
                paths_3_1.add(PathPoint.fromIndex(15));
                paths_3_1.add(PathPoint.fromIndex(13));
                paths_3_1.add(PathPoint.fromIndex(14));
                layouts.add(new ClipLayout(paths_3_1, null, null, null));

                List<PathPoint> paths_3_2 = new ArrayList<>();
                paths_3_2.add(PathPoint.fromIndex(19));
                paths_3_2.add(PathPoint.fromIndex(2));
                paths_3_2.add(PathPoint.fromIndex(11));
                paths_3_2.add(new PathPoint(0.5, 0.5, 0.5 * (sqrtTwo-1), 0.5));
                layouts.add(new ClipLayout(paths_3_2, null, null, null));

                List<PathPoint> paths_3_3 = new ArrayList<>();
                paths_3_3.add(PathPoint.fromIndex(1));
                paths_3_3.add(PathPoint.fromIndex(18));
                paths_3_3.add(new PathPoint(0.5, 0.5, 0.5 * (sqrtTwo-1), -0.5));
                paths_3_3.add(PathPoint.fromIndex(4));
                layouts.add(new ClipLayout(paths_3_3, null, null, null));
                break;
            }
            // Four cells: a table quadrilateral, two triangles whose tip is the centre point and a
            // table triangle. The tip factors ±(0.5 + 0.5 × sqrtTwo), about ±1.207, move one tip
            // left and the other right, so on a 1000 px square with a 10 px unit the tips sit near
            // x 488 and 512, both at y 505.
            case 4: {
                List<PathPoint> paths_4_1 = new ArrayList<>();
                paths_4_1.add(PathPoint.fromIndex(0));
                paths_4_1.add(PathPoint.fromIndex(1));
                paths_4_1.add(PathPoint.fromIndex(18));
                paths_4_1.add(PathPoint.fromIndex(23));
                layouts.add(new ClipLayout(paths_4_1, null, null, null));

                List<PathPoint> paths_4_2 = new ArrayList<>();
                paths_4_2.add(PathPoint.fromIndex(22));
                paths_4_2.add(new PathPoint(0.5, 0.5, -0.5 - 0.5 * sqrtTwo, 0.5));
                paths_4_2.add(PathPoint.fromIndex(14));
                layouts.add(new ClipLayout(paths_4_2, null, null, null));

                List<PathPoint> paths_4_3 = new ArrayList<>();
                paths_4_3.add(new PathPoint(0.5, 0.5, 0.5 + 0.5 * sqrtTwo, 0.5));
                paths_4_3.add(PathPoint.fromIndex(19));
                paths_4_3.add(PathPoint.fromIndex(8));
                layouts.add(new ClipLayout(paths_4_3, null, null, null));

                List<PathPoint> paths_4_4 = new ArrayList<>();
                paths_4_4.add(PathPoint.fromIndex(12));
                paths_4_4.add(PathPoint.fromIndex(10));
                paths_4_4.add(PathPoint.fromIndex(11));
                layouts.add(new ClipLayout(paths_4_4, null, null, null));
                break;
            }
            // Case 5 follows case 4 with the explicit tips taking y factor -0.5 instead of +0.5.
            case 5: {
                List<PathPoint> paths_5_1 = new ArrayList<>();
                paths_5_1.add(PathPoint.fromIndex(4));
                paths_5_1.add(PathPoint.fromIndex(5));
                paths_5_1.add(PathPoint.fromIndex(6));
                layouts.add(new ClipLayout(paths_5_1, null, null, null));

                List<PathPoint> paths_5_2 = new ArrayList<>();
                paths_5_2.add(PathPoint.fromIndex(13));
                paths_5_2.add(new PathPoint(0.5, 0.5, -0.5 - 0.5 * sqrtTwo, -0.5));
                paths_5_2.add(PathPoint.fromIndex(23));
                layouts.add(new ClipLayout(paths_5_2, null, null, null));

                List<PathPoint> paths_5_3 = new ArrayList<>();
                paths_5_3.add(new PathPoint(0.5, 0.5, 0.5 + 0.5 * sqrtTwo, -0.5));
                paths_5_3.add(PathPoint.fromIndex(7));
                paths_5_3.add(PathPoint.fromIndex(18));
                layouts.add(new ClipLayout(paths_5_3, null, null, null));

                List<PathPoint> paths_5_4 = new ArrayList<>();
                paths_5_4.add(PathPoint.fromIndex(22));
                paths_5_4.add(PathPoint.fromIndex(19));
                paths_5_4.add(PathPoint.fromIndex(2));
                paths_5_4.add(PathPoint.fromIndex(3));
                layouts.add(new ClipLayout(paths_5_4, null, null, null));
                break;
            }
            // Three cells: a centre rectangle from (0.2, 0.25) to (0.8, 0.75), and two cells
            // wrapping around it that each reach the centre column x 0.5 at y 0.25 and 0.75.
            // Shared corners carry factors of ±0.5 on both axes, pointing away from the rectangle
            // in the outer cells and into it in the centre cell, so the gap is one line.
            case 6: {
                List<PathPoint> paths_6_1 = new ArrayList<>();
                paths_6_1.add(PathPoint.fromIndex(0));
                paths_6_1.add(PathPoint.fromIndex(16));
                paths_6_1.add(new PathPoint(0.5, 0.25, -0.5, -0.5));
                paths_6_1.add(new PathPoint(0.2f, 0.25, -0.5, -0.5));
                paths_6_1.add(new PathPoint(0.2f, 0.75, -0.5, 0.5));
                paths_6_1.add(new PathPoint(0.5, 0.75, -0.5, 0.5));
                paths_6_1.add(PathPoint.fromIndex(21));
                paths_6_1.add(PathPoint.fromIndex(3));
                layouts.add(new ClipLayout(paths_6_1, null, null, null));

                List<PathPoint> paths_6_2 = new ArrayList<>();
                paths_6_2.add(PathPoint.fromIndex(2));
                paths_6_2.add(PathPoint.fromIndex(20));
                paths_6_2.add(new PathPoint(0.5, 0.75, 0.5, 0.5));
                paths_6_2.add(new PathPoint(0.8f, 0.75, 0.5, 0.5));
                paths_6_2.add(new PathPoint(0.8f, 0.25, 0.5, -0.5));
                paths_6_2.add(new PathPoint(0.5, 0.25, 0.5, -0.5));
                paths_6_2.add(PathPoint.fromIndex(17));
                paths_6_2.add(PathPoint.fromIndex(1));
                layouts.add(new ClipLayout(paths_6_2, null, null, null));

                List<PathPoint> paths_6_3 = new ArrayList<>();
                paths_6_3.add(new PathPoint(0.2f, 0.25, 0.5, 0.5));
                paths_6_3.add(new PathPoint(0.8f, 0.25, -0.5, 0.5));
                paths_6_3.add(new PathPoint(0.8f, 0.75, -0.5, -0.5));
                paths_6_3.add(new PathPoint(0.2f, 0.75, 0.5, -0.5));
                layouts.add(new ClipLayout(paths_6_3, null, null, null));
                break;
            }
            // Three cells: the top and bottom halves, each with the centre rectangle (0.2,
            // 0.25)–(0.8, 0.75) cut out, and that rectangle itself. Example on 1000 px with a 10
            // px unit: the centre cell's left side is at 205 and each hole's at 195, a one-line
            // gap.
            case 7: {
                List<PathPoint> paths_7_1 = createRectPaths(0f, 0f, 1f, 0.5f);
                List<PathPoint> paths_7_2 = createRectPaths(0.2f, 0.25f, 0.8f, 0.75f);
                layouts.add(new ClipLayout(paths_7_1, paths_7_2, null, null));

                List<PathPoint> paths_7_3 = createRectPaths(0f, 0.5f, 1f, 1);
                List<PathPoint> paths_7_4 = createRectPaths(0.2f, 0.25f, 0.8f, 0.75f);
                layouts.add(new ClipLayout(paths_7_3, paths_7_4, null, null));

                List<PathPoint> paths_7_5 = createRectPaths(0.2f, 0.25f, 0.8f, 0.75f);
                layouts.add(new ClipLayout(paths_7_5, null, null, null));
                break;
            }
            // Two side cells each join a full-height strip 0.2 wide with two sp8 stickers covering
            // the top and bottom quarters out to x 0.53 or from x 0.47; the third cell is the
            // centre rectangle. Because stickers are present, draw also erases the border strips
            // for the first two cells when the offset is positive.
            case 8: {
                List<Sticker> st_8_1 = new ArrayList<>();
                st_8_1.add(createSticker(R.mipmap.mask_sp8_1, 0f, 0f, 0.53f, 0.25f));
                st_8_1.add(createSticker(R.mipmap.mask_sp8_1, 0f, 0.75f, 0.53f, 1f));
                List<PathPoint> paths_8_1 = createRectPaths(0f, 0f, 0.2f, 1f);
                layouts.add(new ClipLayout(paths_8_1, null, st_8_1, null));

                List<Sticker> st_8_2 = new ArrayList<>();
                st_8_2.add(createSticker(R.mipmap.mask_sp8_2, 0.47f, 0f, 1f, 0.25f));
                st_8_2.add(createSticker(R.mipmap.mask_sp8_2, 0.47f, 0.75f, 1f, 1f));
                List<PathPoint> paths_8_2 = createRectPaths(0.8f, 0f, 1f, 1f);
                layouts.add(new ClipLayout(paths_8_2, null, st_8_2, null));

                List<PathPoint> paths_8_3 = createRectPaths(0.2f, 0.25f, 0.8f, 0.75f);
                layouts.add(new ClipLayout(paths_8_3, null, null, null));
                break;
            }
            // Left and right halves with a type 0 mask_circle sticker cut out, centre (0.5, 0.5)
            // and size 0.5, plus that sticker alone as the third cell. On a 1000 × 800 canvas type
            // 0 makes its box 400 × 400 px rather than 500 × 400.
            case 9: {
                List<Sticker> st_9_1 = new ArrayList<>();
                st_9_1.add(createTypedSticker(R.mipmap.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<PathPoint> paths_9_1 = createRectPaths(0f, 0f, 0.5f, 1f);
                layouts.add(new ClipLayout(paths_9_1, null, null, st_9_1));;

                List<Sticker> st_9_2 = new ArrayList<>();
                st_9_2.add(createTypedSticker(R.mipmap.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<PathPoint> paths_9_2 = createRectPaths(0.5f, 0f, 1f, 1f);
                layouts.add(new ClipLayout(paths_9_2, null, null, st_9_2));

                List<Sticker> st_9_3 = new ArrayList<>();
                st_9_3.add(createTypedSticker(R.mipmap.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                layouts.add(new ClipLayout(null, null, st_9_3, null));
                break;
            }
            // Two table triangles each minus the centred type 0 sticker, and the sticker as its
            // own cell.
            case 10: {
                List<PathPoint> paths_10_1 = new ArrayList<>();
                paths_10_1.add(PathPoint.fromIndex(13));
                paths_10_1.add(PathPoint.fromIndex(10));
                paths_10_1.add(PathPoint.fromIndex(3));
                List<Sticker> st_10_1 = new ArrayList<>();
                st_10_1.add(createTypedSticker(R.mipmap.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                layouts.add(new ClipLayout(paths_10_1, null, null, st_10_1));

                List<PathPoint> paths_10_2 = new ArrayList<>();
                paths_10_2.add(PathPoint.fromIndex(4));
                paths_10_2.add(PathPoint.fromIndex(1));
                paths_10_2.add(PathPoint.fromIndex(8));
                List<Sticker> st_10_2 = new ArrayList<>();
                st_10_2.add(createTypedSticker(R.mipmap.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                layouts.add(new ClipLayout(paths_10_2, null, null, st_10_2));

                List<Sticker> st_10_3 = new ArrayList<>();
                st_10_3.add(createTypedSticker(R.mipmap.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                layouts.add(new ClipLayout(null, null, st_10_3, null));
                break;
            }
            // Two cells split by a zigzag whose vertices alternate between x 0.45 and 0.55 at y
            // 0.1 to 0.9 in steps of 0.2. Both cells list these vertices with the same y factors,
            // 0.8 down to -0.8, but x factor -0.5 in the first cell and +0.5 in the second, so at
            // each vertex the cells stand one unit apart horizontally.
            case 11: {
                List<PathPoint> paths_11_1 = new ArrayList<>();
                paths_11_1.add(PathPoint.fromIndex(0));
                paths_11_1.add(PathPoint.fromIndex(16));
                paths_11_1.add(new PathPoint(0.45, 0.1, -0.5, 0.8));
                paths_11_1.add(new PathPoint(0.55, 0.3, -0.5, 0.4));
                paths_11_1.add(new PathPoint(0.45, 0.5, -0.5, 0));
                paths_11_1.add(new PathPoint(0.55, 0.7, -0.5, -0.4));
                paths_11_1.add(new PathPoint(0.45, 0.9, -0.5, -0.8));
                paths_11_1.add(PathPoint.fromIndex(21));
                paths_11_1.add(PathPoint.fromIndex(3));
                layouts.add(new ClipLayout(paths_11_1, null, null, null));

                List<PathPoint> paths_11_2 = new ArrayList<>();
                paths_11_2.add(PathPoint.fromIndex(1));
                paths_11_2.add(PathPoint.fromIndex(17));
                paths_11_2.add(new PathPoint(0.45, 0.1, 0.5, 0.8));
                paths_11_2.add(new PathPoint(0.55, 0.3, 0.5, 0.4));
                paths_11_2.add(new PathPoint(0.45, 0.5, 0.5, 0));
                paths_11_2.add(new PathPoint(0.55, 0.7, 0.5, -0.4));
                paths_11_2.add(new PathPoint(0.45, 0.9, 0.5, -0.8));
                paths_11_2.add(PathPoint.fromIndex(20));
                paths_11_2.add(PathPoint.fromIndex(2));
                layouts.add(new ClipLayout(paths_11_2, null, null, null));
                break;
            }
            // Case 11 turned sideways: the split runs across with y alternating between 0.55 and
            // 0.45 at x 0.1 to 0.9, y factor -0.5 in the first cell and +0.5 in the second.
            case 12: {
                List<PathPoint> paths_12_1 = new ArrayList<>();
                paths_12_1.add(PathPoint.fromIndex(0));
                paths_12_1.add(PathPoint.fromIndex(23));
                paths_12_1.add(new PathPoint(0.1, 0.55, 0.8, -0.5));
                paths_12_1.add(new PathPoint(0.3, 0.45, 0.4, -0.5));
                paths_12_1.add(new PathPoint(0.5, 0.55, 0, -0.5));
                paths_12_1.add(new PathPoint(0.7, 0.45, -0.4, -0.5));
                paths_12_1.add(new PathPoint(0.9, 0.55, -0.8, -0.5));
                paths_12_1.add(PathPoint.fromIndex(18));
                paths_12_1.add(PathPoint.fromIndex(1));
                layouts.add(new ClipLayout(paths_12_1, null, null, null));

                List<PathPoint> paths_12_2 = new ArrayList<>();
                paths_12_2.add(PathPoint.fromIndex(3));
                paths_12_2.add(PathPoint.fromIndex(22));
                paths_12_2.add(new PathPoint(0.1, 0.55, 0.8, 0.5));
                paths_12_2.add(new PathPoint(0.3, 0.45, 0.4, 0.5));
                paths_12_2.add(new PathPoint(0.5, 0.55, 0, 0.5));
                paths_12_2.add(new PathPoint(0.7, 0.45, -0.4, 0.5));
                paths_12_2.add(new PathPoint(0.9, 0.55, -0.8, 0.5));
                paths_12_2.add(PathPoint.fromIndex(19));
                paths_12_2.add(PathPoint.fromIndex(2));
                layouts.add(new ClipLayout(paths_12_2, null, null, null));
                break;
            }
            // Two overlapping stickers: sp13_1 covers x 0 to 0.56 and sp13_2 covers x about 0.4467
            // to 1, both full height. createSticker gives their outer sides full adjustments and
            // their inner sides half.
            case 13: {
                List<Sticker> st_13_1 = new ArrayList<>();
                st_13_1.add(createSticker(R.mipmap.mask_sp13_1, 0f, 0f, 0.56f, 1f));
                layouts.add(new ClipLayout(null, null, st_13_1, null));

                List<Sticker> st_13_2 = new ArrayList<>();
                st_13_2.add(createSticker(R.mipmap.mask_sp13_2, 0.44666666f, 0f, 1f, 1f));
                layouts.add(new ClipLayout(null, null, st_13_2, null));
                break;
            }
            // Case 13 rotated: sp14_1 covers y 0 to 0.56 and sp14_2 y about 0.4467 to 1, both full
            // width.
            case 14: {
                List<Sticker> st_14_1 = new ArrayList<>();
                st_14_1.add(createSticker(R.mipmap.mask_sp14_1, 0f, 0f, 1f, 0.56f));
                layouts.add(new ClipLayout(null, null, st_14_1, null));

                List<Sticker> st_14_2 = new ArrayList<>();
                st_14_2.add(createSticker(R.mipmap.mask_sp14_2, 0f, 0.44666666f, 1f, 1f));
                layouts.add(new ClipLayout(null, null, st_14_2, null));
                break;
            }
            // Four cells of six points each, four from the table and two of the explicit vertices
            // (0.4, 0.25), (0.75, 0.4), (0.6, 0.75) and (0.25, 0.6). Each explicit vertex appears
            // in two neighbouring cells with different offset factors, so the cells stay apart
            // around it.
            case 15: {
                List<PathPoint> paths_15_1 = new ArrayList<>();
                paths_15_1.add(PathPoint.fromIndex(0));
                paths_15_1.add(PathPoint.fromIndex(16));
                paths_15_1.add(new PathPoint(0.4, 0.25, -0.5, 0.5));
                paths_15_1.add(PathPoint.fromIndex(24));
                paths_15_1.add(new PathPoint(0.25, 0.6, 0.5, -0.5));
                paths_15_1.add(PathPoint.fromIndex(23));
                layouts.add(new ClipLayout(paths_15_1, null, null, null));

                List<PathPoint> paths_15_2 = new ArrayList<>();
                paths_15_2.add(PathPoint.fromIndex(1));
                paths_15_2.add(PathPoint.fromIndex(18));
                paths_15_2.add(new PathPoint(0.75, 0.4, -0.5, -0.5));
                paths_15_2.add(PathPoint.fromIndex(25));
                paths_15_2.add(new PathPoint(0.4, 0.25, 0.5, 0.5));
                paths_15_2.add(PathPoint.fromIndex(17));
                layouts.add(new ClipLayout(paths_15_2, null, null, null));

                List<PathPoint> paths_15_3 = new ArrayList<>();
                paths_15_3.add(PathPoint.fromIndex(2));
                paths_15_3.add(PathPoint.fromIndex(20));
                paths_15_3.add(new PathPoint(0.6, 0.75, 0.5, -0.5));
                paths_15_3.add(PathPoint.fromIndex(26));
                paths_15_3.add(new PathPoint(0.75, 0.4, -0.5, 0.5));
                paths_15_3.add(PathPoint.fromIndex(19));
                layouts.add(new ClipLayout(paths_15_3, null, null, null));

                List<PathPoint> paths_15_4 = new ArrayList<>();
                paths_15_4.add(PathPoint.fromIndex(3));
                paths_15_4.add(PathPoint.fromIndex(22));
                paths_15_4.add(new PathPoint(0.25, 0.6, 0.5, 0.5));
                paths_15_4.add(PathPoint.fromIndex(27));
                paths_15_4.add(new PathPoint(0.6, 0.75, -0.5, -0.5));
                paths_15_4.add(PathPoint.fromIndex(21));
                layouts.add(new ClipLayout(paths_15_4, null, null, null));
                break;
            }
            // Four stickers in a pinwheel, clockwise from top-left: each covers one quadrant and
            // extends along one axis to 0.63 or from 0.37 into its neighbour's half, down, left,
            // up and right in turn.
            case 16: {
                List<Sticker> st_16_1 = new ArrayList<>();
                st_16_1.add(createSticker(R.mipmap.mask_sp16_1, 0f, 0f, 0.5f, 0.63f));
                layouts.add(new ClipLayout(null, null, st_16_1, null));

                List<Sticker> st_16_2 = new ArrayList<>();
                st_16_2.add(createSticker(R.mipmap.mask_sp16_2, 0.37f, 0f, 1f, 0.5f));
                layouts.add(new ClipLayout(null, null, st_16_2, null));

                List<Sticker> st_16_3 = new ArrayList<>();
                st_16_3.add(createSticker(R.mipmap.mask_sp16_3, 0.5f, 0.37f, 1f, 1f));
                layouts.add(new ClipLayout(null, null, st_16_3, null));

                List<Sticker> st_16_4 = new ArrayList<>();
                st_16_4.add(createSticker(R.mipmap.mask_sp16_4, 0f, 0.5f, 0.63f, 1f));
                layouts.add(new ClipLayout(null, null, st_16_4, null));
                break;
            }
            // Four table triangles each minus the centred type 0 sticker, plus the sticker as a
            // fifth cell.
            case 17: {
                List<PathPoint> paths_17_1 = new ArrayList<>();
                paths_17_1.add(PathPoint.fromIndex(6));
                paths_17_1.add(PathPoint.fromIndex(4));
                paths_17_1.add(PathPoint.fromIndex(5));
                List<Sticker> st_17_1 = new ArrayList<>();
                st_17_1.add(createTypedSticker(R.mipmap.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                layouts.add(new ClipLayout(paths_17_1, null, null, st_17_1));

                List<PathPoint> paths_17_2 = new ArrayList<>();
                paths_17_2.add(PathPoint.fromIndex(9));
                paths_17_2.add(PathPoint.fromIndex(7));
                paths_17_2.add(PathPoint.fromIndex(8));
                List<Sticker> st_17_2 = new ArrayList<>();
                st_17_2.add(createTypedSticker(R.mipmap.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                layouts.add(new ClipLayout(paths_17_2, null, null, st_17_2));

                List<PathPoint> paths_17_3 = new ArrayList<>();
                paths_17_3.add(PathPoint.fromIndex(12));
                paths_17_3.add(PathPoint.fromIndex(10));
                paths_17_3.add(PathPoint.fromIndex(11));
                List<Sticker> st_17_3 = new ArrayList<>();
                st_17_3.add(createTypedSticker(R.mipmap.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                layouts.add(new ClipLayout(paths_17_3, null, null, st_17_3));

                List<PathPoint> paths_17_4 = new ArrayList<>();
                paths_17_4.add(PathPoint.fromIndex(15));
                paths_17_4.add(PathPoint.fromIndex(13));
                paths_17_4.add(PathPoint.fromIndex(14));
                List<Sticker> st_17_4 = new ArrayList<>();
                st_17_4.add(createTypedSticker(R.mipmap.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                layouts.add(new ClipLayout(paths_17_4, null, null, st_17_4));

                List<Sticker> st_17_1_2 = new ArrayList<>();
                st_17_1_2.add(createTypedSticker(R.mipmap.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                layouts.add(new ClipLayout(null, null, st_17_1_2, null));
                break;
            }
            // Four quadrants each minus the centre square (0.25, 0.25)–(0.75, 0.75), plus that
            // square as a fifth cell. Quadrant sides at 0.5 are not exactly 0 or 1, so they get
            // half factors toward each other.
            case 18: {
                List<PathPoint> paths_18_1 = createRectPaths(0f, 0f, 0.5f, 0.5f);
                List<PathPoint> paths_18_1_1 = createRectPaths(0.25f, 0.25f, 0.75f, 0.75f);
                layouts.add(new ClipLayout(paths_18_1, paths_18_1_1, null, null));
                List<PathPoint> paths_18_2 = createRectPaths(0.5f, 0f, 1f, 0.5f);
                List<PathPoint> paths_18_2_1 = createRectPaths(0.25f, 0.25f, 0.75f, 0.75f);
                layouts.add(new ClipLayout(paths_18_2, paths_18_2_1, null, null));
                List<PathPoint> paths_18_3 = createRectPaths(0.5f, 0.5f, 1f, 1f);
                List<PathPoint> paths_18_3_1 = createRectPaths(0.25f, 0.25f, 0.75f, 0.75f);
                layouts.add(new ClipLayout(paths_18_3, paths_18_3_1, null, null));
                List<PathPoint> paths_18_4 = createRectPaths(0f, 0.5f, 0.5f, 1f);
                List<PathPoint> paths_18_4_1 = createRectPaths(0.25f, 0.25f, 0.75f, 0.75f);
                layouts.add(new ClipLayout(paths_18_4, paths_18_4_1, null, null));

                List<PathPoint> paths_18_1_2 = createRectPaths(0.25f, 0.25f, 0.75f, 0.75f);
                layouts.add(new ClipLayout(paths_18_1_2, null, null, null));
                break;
            }
            // Left and right halves minus a diamond with vertices (0.5, 0.25), (0.75, 0.5), (0.5,
            // 0.75) and (0.25, 0.5), plus the diamond. Each vertex has a 0.5 factor along one axis
            // pointing at the centre: added for the diamond cell, subtracted for the holes.
            // Example on 1000 px with a 10 px unit: the diamond's top is at y 255 and each hole's
            // at 245.
            case 19: {
                List<PathPoint> paths_19_1 = new ArrayList<>();
                paths_19_1.add(new PathPoint(0.5, 0.25, 0, 0.5));
                paths_19_1.add(new PathPoint(0.75, 0.5, -0.5, 0));
                paths_19_1.add(new PathPoint(0.5, 0.75, 0, -0.5));
                paths_19_1.add(new PathPoint(0.25, 0.5, 0.5, 0));
                List<PathPoint> paths_19_1_1 = createRectPaths(0f, 0f, 0.5f, 1f);
                layouts.add(new ClipLayout(paths_19_1_1, paths_19_1, null, null));

                List<PathPoint> paths_19_2 = new ArrayList<>();
                paths_19_2.add(new PathPoint(0.5, 0.25, 0, 0.5));
                paths_19_2.add(new PathPoint(0.75, 0.5, -0.5, 0));
                paths_19_2.add(new PathPoint(0.5, 0.75, 0, -0.5));
                paths_19_2.add(new PathPoint(0.25, 0.5, 0.5, 0));
                List<PathPoint> paths_19_2_1 = createRectPaths(0.5f, 0f, 1f, 1f);
                layouts.add(new ClipLayout(paths_19_2_1, paths_19_2, null, null));

                List<PathPoint> paths_19_3 = new ArrayList<>();
                paths_19_3.add(new PathPoint(0.5, 0.25, 0, 0.5));
                paths_19_3.add(new PathPoint(0.75, 0.5, -0.5, 0));
                paths_19_3.add(new PathPoint(0.5, 0.75, 0, -0.5));
                paths_19_3.add(new PathPoint(0.25, 0.5, 0.5, 0));
                layouts.add(new ClipLayout(paths_19_3, null, null, null));
                break;
            }
            // Left and right halves minus the mask_pentagon sticker over (0.2, 0.2)–(0.8, 0.8),
            // plus the sticker; createSticker leaves its type as constructed, so its sizing
            // follows that type.
            case 20: {
                List<Sticker> st_20_1 = new ArrayList<>();
                st_20_1.add(createSticker(R.mipmap.mask_pentagon, 0.2f, 0.2f, 0.8f, 0.8f));
                List<PathPoint> paths_20_1 = createRectPaths(0f, 0f, 0.5f, 1f);
                layouts.add(new ClipLayout(paths_20_1, null, null, st_20_1));

                List<Sticker> st_20_2 = new ArrayList<>();
                st_20_2.add(createSticker(R.mipmap.mask_pentagon, 0.2f, 0.2f, 0.8f, 0.8f));
                List<PathPoint> paths_20_2 = createRectPaths(0.5f, 0f, 1f, 1f);
                layouts.add(new ClipLayout(paths_20_2, null, null, st_20_2));

                List<Sticker> st_20_3 = new ArrayList<>();
                st_20_3.add(createSticker(R.mipmap.mask_pentagon, 0.2f, 0.2f, 0.8f, 0.8f));
                layouts.add(new ClipLayout(null, null, st_20_3, null));
                break;
            }
            // Four quadrants minus the centred type 0 sticker, plus the sticker as a fifth cell.
            case 21: {
                List<Sticker> st_21_1 = new ArrayList<>();
                st_21_1.add(createTypedSticker(R.mipmap.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<PathPoint> paths_21_1 = createRectPaths(0f, 0f, 0.5f, 0.5f);
                layouts.add(new ClipLayout(paths_21_1, null, null, st_21_1));

                List<Sticker> st_21_2 = new ArrayList<>();
                st_21_2.add(createTypedSticker(R.mipmap.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<PathPoint> paths_21_2 = createRectPaths(0.5f, 0f, 1f, 0.5f);
                layouts.add(new ClipLayout(paths_21_2, null, null, st_21_2));

                List<Sticker> st_21_3 = new ArrayList<>();
                st_21_3.add(createTypedSticker(R.mipmap.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<PathPoint> paths_21_3 = createRectPaths(0.5f, 0.5f, 1f, 1f);
                layouts.add(new ClipLayout(paths_21_3, null, null, st_21_3));

                List<Sticker> st_21_4 = new ArrayList<>();
                st_21_4.add(createTypedSticker(R.mipmap.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                List<PathPoint> paths_21_4 = createRectPaths(0f, 0.5f, 0.5f, 1f);
                layouts.add(new ClipLayout(paths_21_4, null, null, st_21_4));

                List<Sticker> st_21_1_5 = new ArrayList<>();
                st_21_1_5.add(createTypedSticker(R.mipmap.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                layouts.add(new ClipLayout(null, null, st_21_1_5, null));
                break;
            }
            // Four quadrants each minus the diamond of case 19, plus the diamond as a fifth cell;
            // every cell gets its own copy of the vertex list.
            case 22: {
                List<PathPoint> paths_22_1 = new ArrayList<>();
                paths_22_1.add(new PathPoint(0.5, 0.25, 0, 0.5));
                paths_22_1.add(new PathPoint(0.75, 0.5, -0.5, 0));
                paths_22_1.add(new PathPoint(0.5, 0.75, 0, -0.5));
                paths_22_1.add(new PathPoint(0.25, 0.5, 0.5, 0));
                List<PathPoint> paths_22_1_1 = createRectPaths(0f, 0f, 0.5f, 0.5f);
                layouts.add(new ClipLayout(paths_22_1_1, paths_22_1, null, null));

                List<PathPoint> paths_22_2 = new ArrayList<>();
                paths_22_2.add(new PathPoint(0.5, 0.25, 0, 0.5));
                paths_22_2.add(new PathPoint(0.75, 0.5, -0.5, 0));
                paths_22_2.add(new PathPoint(0.5, 0.75, 0, -0.5));
                paths_22_2.add(new PathPoint(0.25, 0.5, 0.5, 0));
                List<PathPoint> paths_22_2_1 = createRectPaths(0.5f, 0f, 1f, 0.5f);
                layouts.add(new ClipLayout(paths_22_2_1, paths_22_2, null, null));

                List<PathPoint> paths_22_3 = new ArrayList<>();
                paths_22_3.add(new PathPoint(0.5, 0.25, 0, 0.5));
                paths_22_3.add(new PathPoint(0.75, 0.5, -0.5, 0));
                paths_22_3.add(new PathPoint(0.5, 0.75, 0, -0.5));
                paths_22_3.add(new PathPoint(0.25, 0.5, 0.5, 0));
                List<PathPoint> paths_22_3_1 = createRectPaths(0.5f, 0.5f, 1f, 1f);
                layouts.add(new ClipLayout(paths_22_3_1, paths_22_3, null, null));

                List<PathPoint> paths_22_4 = new ArrayList<>();
                paths_22_4.add(new PathPoint(0.5, 0.25, 0, 0.5));
                paths_22_4.add(new PathPoint(0.75, 0.5, -0.5, 0));
                paths_22_4.add(new PathPoint(0.5, 0.75, 0, -0.5));
                paths_22_4.add(new PathPoint(0.25, 0.5, 0.5, 0));
                List<PathPoint> paths_22_4_1 = createRectPaths(0f, 0.5f, 0.5f, 1f);
                layouts.add(new ClipLayout(paths_22_4_1, paths_22_4, null, null));

                List<PathPoint> paths_22_1_2 = new ArrayList<>();
                paths_22_1_2.add(new PathPoint(0.5, 0.25, 0, 0.5));
                paths_22_1_2.add(new PathPoint(0.75, 0.5, -0.5, 0));
                paths_22_1_2.add(new PathPoint(0.5, 0.75, 0, -0.5));
                paths_22_1_2.add(new PathPoint(0.25, 0.5, 0.5, 0));
                layouts.add(new ClipLayout(paths_22_1_2, null, null, null));
                break;
            }
            // Four table triangles each minus the centre square of case 18, plus the square.
            case 23: {
                List<PathPoint> paths_23_1 = new ArrayList<>();
                paths_23_1.add(PathPoint.fromIndex(6));
                paths_23_1.add(PathPoint.fromIndex(4));
                paths_23_1.add(PathPoint.fromIndex(5));
                List<PathPoint> paths_23_1_1 = createRectPaths(0.25f, 0.25f, 0.75f, 0.75f);
                layouts.add(new ClipLayout(paths_23_1, paths_23_1_1, null, null));

                List<PathPoint> paths_23_2 = new ArrayList<>();
                paths_23_2.add(PathPoint.fromIndex(9));
                paths_23_2.add(PathPoint.fromIndex(7));
                paths_23_2.add(PathPoint.fromIndex(8));
                List<PathPoint> paths_23_2_1 = createRectPaths(0.25f, 0.25f, 0.75f, 0.75f);
                layouts.add(new ClipLayout(paths_23_2, paths_23_2_1, null, null));

                List<PathPoint> paths_23_3 = new ArrayList<>();
                paths_23_3.add(PathPoint.fromIndex(12));
                paths_23_3.add(PathPoint.fromIndex(10));
                paths_23_3.add(PathPoint.fromIndex(11));
                List<PathPoint> paths_23_3_1 = createRectPaths(0.25f, 0.25f, 0.75f, 0.75f);
                layouts.add(new ClipLayout(paths_23_3, paths_23_3_1, null, null));

                List<PathPoint> paths_23_4 = new ArrayList<>();
                paths_23_4.add(PathPoint.fromIndex(15));
                paths_23_4.add(PathPoint.fromIndex(13));
                paths_23_4.add(PathPoint.fromIndex(14));
                List<PathPoint> paths_23_4_1 = createRectPaths(0.25f, 0.25f, 0.75f, 0.75f);
                layouts.add(new ClipLayout(paths_23_4, paths_23_4_1, null, null));

                List<PathPoint> paths_23_1_2 = createRectPaths(0.25f, 0.25f, 0.75f, 0.75f);
                layouts.add(new ClipLayout(paths_23_1_2, null, null, null));
                break;
            }
            // Two large rectangles, (0, 1/3)–(2/3, 1) and (1/3, 0)–(1, 2/3), each minus a table
            // triangle, plus the two corner squares they leave. 0.6666667f and 0.33333334f are the
            // floats nearest 2/3 and 1/3 and are not 0 or 1, so those sides get half factors.
            case 24: {
                List<PathPoint> paths_24_1 = new ArrayList<>();
                paths_24_1.add(PathPoint.fromIndex(4));
                paths_24_1.add(PathPoint.fromIndex(1));
                paths_24_1.add(PathPoint.fromIndex(8));
                List<PathPoint> paths_24_1_1 = createRectPaths(0f, 0.33333334f, 0.6666667f, 1f);
                layouts.add(new ClipLayout(paths_24_1_1, paths_24_1, null, null));

                List<PathPoint> paths_24_2 = new ArrayList<>();
                paths_24_2.add(PathPoint.fromIndex(13));
                paths_24_2.add(PathPoint.fromIndex(10));
                paths_24_2.add(PathPoint.fromIndex(3));
                List<PathPoint> paths_24_2_1 = createRectPaths(0.33333334f, 0f, 1f, 0.6666667f);
                layouts.add(new ClipLayout(paths_24_2_1, paths_24_2, null, null));

                List<PathPoint> paths_24_1_2 = createRectPaths(0f, 0f, 0.33333334f, 0.33333334f);
                layouts.add(new ClipLayout(paths_24_1_2, null, null, null));
                List<PathPoint> paths_24_2_2 = createRectPaths(0.6666667f, 0.6666667f, 1f, 1f);
                layouts.add(new ClipLayout(paths_24_2_2, null, null, null));
                break;
            }
            // Case 24 mirrored: rectangles (0, 0)–(2/3, 2/3) and (1/3, 1/3)–(1, 1) minus table
            // triangles, plus the corner squares at bottom-left and top-right.
            case 25: {
                List<PathPoint> paths_25_1 = new ArrayList<>();
                paths_25_1.add(PathPoint.fromIndex(11));
                paths_25_1.add(PathPoint.fromIndex(7));
                paths_25_1.add(PathPoint.fromIndex(2));
                List<PathPoint> paths_25_1_1 = createRectPaths(0f, 0f, 0.6666667f, 0.6666667f);
                layouts.add(new ClipLayout(paths_25_1_1, paths_25_1, null, null));

                List<PathPoint> paths_25_2 = new ArrayList<>();
                paths_25_2.add(PathPoint.fromIndex(0));
                paths_25_2.add(PathPoint.fromIndex(5));
                paths_25_2.add(PathPoint.fromIndex(14));
                List<PathPoint> paths_25_2_1 = createRectPaths(0.33333334f, 0.33333334f, 1f, 1f);
                layouts.add(new ClipLayout(paths_25_2_1, paths_25_2, null, null));

                List<PathPoint> paths_25_1_2 = createRectPaths(0f, 0.6666667f, 0.33333334f, 1f);
                layouts.add(new ClipLayout(paths_25_1_2, null, null, null));
                List<PathPoint> paths_25_2_2 = createRectPaths(0.6666667f, 0f, 1f, 0.33333334f);
                layouts.add(new ClipLayout(paths_25_2_2, null, null, null));
                break;
            }
            // A full-canvas rectangle minus two type 0 mask_circle stickers of size 1 centred on
            // the corners (0, 1) and (1, 0), then each sticker as its own cell. Their boxes reach
            // -0.5 and 1.5, never exactly 0 or 1, so every side gets half adjustments; the two
            // sticker cells also get draw's border strips erased.
            case 26: {
                List<Sticker> st_26_1 = new ArrayList<>();
                st_26_1.add(createTypedSticker(R.mipmap.mask_circle, -0.5f, 0.5f, 0.5f, 1.5f, 0));
                st_26_1.add(createTypedSticker(R.mipmap.mask_circle, 0.5f, -0.5f, 1.5f, 0.5f, 0));
                List<PathPoint> paths_26_1 = createRectPaths(0f, 0f, 1f, 1f);
                layouts.add(new ClipLayout(paths_26_1, null, null, st_26_1));

                List<Sticker> st_26_1_2 = new ArrayList<>();
                st_26_1_2.add(createTypedSticker(R.mipmap.mask_circle, -0.5f, 0.5f, 0.5f, 1.5f, 0));
                layouts.add(new ClipLayout(null, null, st_26_1_2, null));

                List<Sticker> st_26_2 = new ArrayList<>();
                st_26_2.add(createTypedSticker(R.mipmap.mask_circle, 0.5f, -0.5f, 1.5f, 0.5f, 0));
                layouts.add(new ClipLayout(null, null, st_26_2, null));
                break;
            }
            // Four cells, each a triangle of three table points; cases 28 to 33 are likewise
            // triangles of table points, two or three per template.
            case 27: {
                List<PathPoint> paths_27_1 = new ArrayList<>();
                paths_27_1.add(PathPoint.fromIndex(6));
                paths_27_1.add(PathPoint.fromIndex(4));
                paths_27_1.add(PathPoint.fromIndex(5));
                layouts.add(new ClipLayout(paths_27_1, null, null, null));

                List<PathPoint> paths_27_2 = new ArrayList<>();
                paths_27_2.add(PathPoint.fromIndex(9));
                paths_27_2.add(PathPoint.fromIndex(7));
                paths_27_2.add(PathPoint.fromIndex(8));
                layouts.add(new ClipLayout(paths_27_2, null, null, null));

                List<PathPoint> paths_27_3 = new ArrayList<>();
                paths_27_3.add(PathPoint.fromIndex(12));
                paths_27_3.add(PathPoint.fromIndex(10));
                paths_27_3.add(PathPoint.fromIndex(11));
                layouts.add(new ClipLayout(paths_27_3, null, null, null));

                List<PathPoint> paths_27_4 = new ArrayList<>();
                paths_27_4.add(PathPoint.fromIndex(15));
                paths_27_4.add(PathPoint.fromIndex(13));
                paths_27_4.add(PathPoint.fromIndex(14));
                layouts.add(new ClipLayout(paths_27_4, null, null, null));
                break;
            }
            // Two triangles; the first uses the same table points 0, 5 and 14 as the first cells
            // of cases 32, 34 and 36.
            case 28: {
                List<PathPoint> paths_28_1 = new ArrayList<>();
                paths_28_1.add(PathPoint.fromIndex(0));
                paths_28_1.add(PathPoint.fromIndex(5));
                paths_28_1.add(PathPoint.fromIndex(14));
                layouts.add(new ClipLayout(paths_28_1, null, null, null));

                List<PathPoint> paths_28_2 = new ArrayList<>();
                paths_28_2.add(PathPoint.fromIndex(7));
                paths_28_2.add(PathPoint.fromIndex(2));
                paths_28_2.add(PathPoint.fromIndex(11));
                layouts.add(new ClipLayout(paths_28_2, null, null, null));
                break;
            }
            case 29: {
                List<PathPoint> paths_29_1 = new ArrayList<>();
                paths_29_1.add(PathPoint.fromIndex(13));
                paths_29_1.add(PathPoint.fromIndex(10));
                paths_29_1.add(PathPoint.fromIndex(3));
                layouts.add(new ClipLayout(paths_29_1, null, null, null));

                List<PathPoint> paths_29_2 = new ArrayList<>();
                paths_29_2.add(PathPoint.fromIndex(4));
                paths_29_2.add(PathPoint.fromIndex(1));
                paths_29_2.add(PathPoint.fromIndex(8));
                layouts.add(new ClipLayout(paths_29_2, null, null, null));
                break;
            }
            // The first two lists are rotations of case 27's point orders, which only changes
            // where each outline starts, not the triangle filled.
            case 30: {
                List<PathPoint> paths_30_1 = new ArrayList<>();
                paths_30_1.add(PathPoint.fromIndex(4));
                paths_30_1.add(PathPoint.fromIndex(5));
                paths_30_1.add(PathPoint.fromIndex(6));
                layouts.add(new ClipLayout(paths_30_1, null, null, null));

                List<PathPoint> paths_30_2 = new ArrayList<>();
                paths_30_2.add(PathPoint.fromIndex(13));
                paths_30_2.add(PathPoint.fromIndex(14));
                paths_30_2.add(PathPoint.fromIndex(15));
                layouts.add(new ClipLayout(paths_30_2, null, null, null));

                List<PathPoint> paths_30_3 = new ArrayList<>();
                paths_30_3.add(PathPoint.fromIndex(7));
                paths_30_3.add(PathPoint.fromIndex(2));
                paths_30_3.add(PathPoint.fromIndex(11));
                layouts.add(new ClipLayout(paths_30_3, null, null, null));
                break;
            }
            case 31: {
                List<PathPoint> paths_31_1 = new ArrayList<>();
                paths_31_1.add(PathPoint.fromIndex(4));
                paths_31_1.add(PathPoint.fromIndex(5));
                paths_31_1.add(PathPoint.fromIndex(6));
                layouts.add(new ClipLayout(paths_31_1, null, null, null));

                List<PathPoint> paths_31_2 = new ArrayList<>();
                paths_31_2.add(PathPoint.fromIndex(7));
                paths_31_2.add(PathPoint.fromIndex(8));
                paths_31_2.add(PathPoint.fromIndex(9));
                layouts.add(new ClipLayout(paths_31_2, null, null, null));

                List<PathPoint> paths_31_3 = new ArrayList<>();
                paths_31_3.add(PathPoint.fromIndex(13));
                paths_31_3.add(PathPoint.fromIndex(10));
                paths_31_3.add(PathPoint.fromIndex(3));
                layouts.add(new ClipLayout(paths_31_3, null, null, null));
                break;
            }
            case 32: {
                List<PathPoint> paths_32_1 = new ArrayList<>();
                paths_32_1.add(PathPoint.fromIndex(0));
                paths_32_1.add(PathPoint.fromIndex(5));
                paths_32_1.add(PathPoint.fromIndex(14));
                layouts.add(new ClipLayout(paths_32_1, null, null, null));

                List<PathPoint> paths_32_2 = new ArrayList<>();
                paths_32_2.add(PathPoint.fromIndex(7));
                paths_32_2.add(PathPoint.fromIndex(8));
                paths_32_2.add(PathPoint.fromIndex(9));
                layouts.add(new ClipLayout(paths_32_2, null, null, null));

                List<PathPoint> paths_32_3 = new ArrayList<>();
                paths_32_3.add(PathPoint.fromIndex(10));
                paths_32_3.add(PathPoint.fromIndex(11));
                paths_32_3.add(PathPoint.fromIndex(12));
                layouts.add(new ClipLayout(paths_32_3, null, null, null));
                break;
            }
            case 33: {
                List<PathPoint> paths_33_1 = new ArrayList<>();
                paths_33_1.add(PathPoint.fromIndex(10));
                paths_33_1.add(PathPoint.fromIndex(11));
                paths_33_1.add(PathPoint.fromIndex(12));
                layouts.add(new ClipLayout(paths_33_1, null, null, null));

                List<PathPoint> paths_33_2 = new ArrayList<>();
                paths_33_2.add(PathPoint.fromIndex(13));
                paths_33_2.add(PathPoint.fromIndex(14));
                paths_33_2.add(PathPoint.fromIndex(15));
                layouts.add(new ClipLayout(paths_33_2, null, null, null));

                List<PathPoint> paths_33_3 = new ArrayList<>();
                paths_33_3.add(PathPoint.fromIndex(4));
                paths_33_3.add(PathPoint.fromIndex(1));
                paths_33_3.add(PathPoint.fromIndex(8));
                layouts.add(new ClipLayout(paths_33_3, null, null, null));
                break;
            }
            // Three cells: two table triangles each minus the top-right quadrant (0.5, 0)–(1,
            // 0.5), and that quadrant. Cases 35 to 37 do the same with the top-left, bottom-left
            // and bottom-right quadrants.
            case 34: {
                List<PathPoint> paths_34_1 = new ArrayList<>();
                paths_34_1.add(PathPoint.fromIndex(0));
                paths_34_1.add(PathPoint.fromIndex(5));
                paths_34_1.add(PathPoint.fromIndex(14));
                List<PathPoint> paths_34_1_1 = createRectPaths(0.5f, 0f, 1f, 0.5f);
                layouts.add(new ClipLayout(paths_34_1, paths_34_1_1, null, null));

                List<PathPoint> paths_34_2 = new ArrayList<>();
                paths_34_2.add(PathPoint.fromIndex(7));
                paths_34_2.add(PathPoint.fromIndex(2));
                paths_34_2.add(PathPoint.fromIndex(11));
                List<PathPoint> paths_34_2_1 = createRectPaths(0.5f, 0f, 1f, 0.5f);
                layouts.add(new ClipLayout(paths_34_2, paths_34_2_1, null, null));

                List<PathPoint> paths_34_1_2 = createRectPaths(0.5f, 0f, 1f, 0.5f);
                layouts.add(new ClipLayout(paths_34_1_2, null, null, null));
                break;
            }
            case 35: {
                List<PathPoint> paths_35_1 = new ArrayList<>();
                paths_35_1.add(PathPoint.fromIndex(4));
                paths_35_1.add(PathPoint.fromIndex(1));
                paths_35_1.add(PathPoint.fromIndex(8));
                List<PathPoint> paths_35_1_1 = createRectPaths(0f, 0f, 0.5f, 0.5f);
                layouts.add(new ClipLayout(paths_35_1, paths_35_1_1, null, null));

                List<PathPoint> paths_35_2 = new ArrayList<>();
                paths_35_2.add(PathPoint.fromIndex(13));
                paths_35_2.add(PathPoint.fromIndex(10));
                paths_35_2.add(PathPoint.fromIndex(3));
                List<PathPoint> paths_35_2_1 = createRectPaths(0f, 0f, 0.5f, 0.5f);
                layouts.add(new ClipLayout(paths_35_2, paths_35_2_1, null, null));

                List<PathPoint> paths_35_1_2 = createRectPaths(0f, 0f, 0.5f, 0.5f);
                layouts.add(new ClipLayout(paths_35_1_2, null, null, null));
                break;
            }
            case 36: {
                List<PathPoint> paths_36_1 = new ArrayList<>();
                paths_36_1.add(PathPoint.fromIndex(0));
                paths_36_1.add(PathPoint.fromIndex(5));
                paths_36_1.add(PathPoint.fromIndex(14));
                List<PathPoint> paths_36_1_1 = createRectPaths(0f, 0.5f, 0.5f, 1f);
                layouts.add(new ClipLayout(paths_36_1, paths_36_1_1, null, null));

                List<PathPoint> paths_36_2 = new ArrayList<>();
                paths_36_2.add(PathPoint.fromIndex(7));
                paths_36_2.add(PathPoint.fromIndex(2));
                paths_36_2.add(PathPoint.fromIndex(11));
                List<PathPoint> paths_36_2_1 = createRectPaths(0f, 0.5f, 0.5f, 1f);
                layouts.add(new ClipLayout(paths_36_2, paths_36_2_1, null, null));

                List<PathPoint> paths_36_1_2 = createRectPaths(0f, 0.5f, 0.5f, 1f);
                layouts.add(new ClipLayout(paths_36_1_2, null, null, null));
                break;
            }
            case 37: {
                List<PathPoint> paths_37_1 = new ArrayList<>();
                paths_37_1.add(PathPoint.fromIndex(4));
                paths_37_1.add(PathPoint.fromIndex(1));
                paths_37_1.add(PathPoint.fromIndex(8));
                List<PathPoint> paths_37_1_1 = createRectPaths(0.5f, 0.5f, 1f, 1f);
                layouts.add(new ClipLayout(paths_37_1, paths_37_1_1, null, null));

                List<PathPoint> paths_37_2 = new ArrayList<>();
                paths_37_2.add(PathPoint.fromIndex(13));
                paths_37_2.add(PathPoint.fromIndex(10));
                paths_37_2.add(PathPoint.fromIndex(3));
                List<PathPoint> paths_37_2_1 = createRectPaths(0.5f, 0.5f, 1f, 1f);
                layouts.add(new ClipLayout(paths_37_2, paths_37_2_1, null, null));

                List<PathPoint> paths_37_1_2 = createRectPaths(0.5f, 0.5f, 1f, 1f);
                layouts.add(new ClipLayout(paths_37_1_2, null, null, null));
                break;
            }
            // Three cells on either side of and between two parallel lines, (0, 0.5)–(1, 0) and
            // (1, 0.5)–(0, 1); the second cell is the band between them. Line ends on the sides
            // take y factors of ±sqrtFive / 4, about 0.559, on each cell's side, while the acute
            // corners on the top and bottom move along the edge by 1 + sqrtFive / 2, about 2.118,
            // or 1 + sqrtFive / 4, about 1.559.
            case 38: {
                List<PathPoint> paths_38_1 = new ArrayList<>();
                paths_38_1.add(PathPoint.fromIndex(0));
                paths_38_1.add(new PathPoint(0, 0.5, 1, -sqrtFive/4));
                paths_38_1.add(new PathPoint(1, 0, -(1+sqrtFive/2), 1));
                layouts.add(new ClipLayout(paths_38_1, null, null, null));

                List<PathPoint> paths_38_2 = new ArrayList<>();
                paths_38_2.add(new PathPoint(0, 0.5, 1, sqrtFive / 4));
                paths_38_2.add(new PathPoint(1, 0, -1, 1 + sqrtFive / 4));
                paths_38_2.add(new PathPoint(1, 0.5, -1, -sqrtFive / 4));
                paths_38_2.add(new PathPoint(0, 1, 1, -(1 + sqrtFive / 4)));
                layouts.add(new ClipLayout(paths_38_2, null, null, null));

                List<PathPoint> paths_38_3 = new ArrayList<>();
                paths_38_3.add(PathPoint.fromIndex(2));
                paths_38_3.add(new PathPoint(1, 0.5, -1, sqrtFive / 4));
                paths_38_3.add(new PathPoint(0, 1, (1 + sqrtFive / 2), -1));
                layouts.add(new ClipLayout(paths_38_3, null, null, null));
                break;
            }
            // Case 38 mirrored left to right: the lines run from (1, 0.5) to (0, 0) and from (0,
            // 0.5) to (1, 1), with the same factor sizes.
            case 39: {
                List<PathPoint> paths_39_1 = new ArrayList<>();
                paths_39_1.add(PathPoint.fromIndex(1));
                paths_39_1.add(new PathPoint(1, 0.5, -1, -sqrtFive/4));
                paths_39_1.add(new PathPoint(0, 0, 1+sqrtFive/2, 1));
                layouts.add(new ClipLayout(paths_39_1, null, null, null));

                List<PathPoint> paths_39_2 = new ArrayList<>();
                paths_39_2.add(new PathPoint(1, 0.5, -1, sqrtFive / 4));
                paths_39_2.add(new PathPoint(0, 0, 1, 1 + sqrtFive / 4));
                paths_39_2.add(new PathPoint(0, 0.5, 1, -sqrtFive / 4));
                paths_39_2.add(new PathPoint(1, 1, -1, -(1 + sqrtFive / 4)));
                layouts.add(new ClipLayout(paths_39_2, null, null, null));

                List<PathPoint> paths_39_3 = new ArrayList<>();
                paths_39_3.add(PathPoint.fromIndex(3));
                paths_39_3.add(new PathPoint(0, 0.5, 1, sqrtFive / 4));
                paths_39_3.add(new PathPoint(1, 1, -(1 + sqrtFive / 2), -1));
                layouts.add(new ClipLayout(paths_39_3, null, null, null));
                break;
            }
            // Case 38 transposed: lines from (0.5, 0) to (0, 1) and from (0.5, 1) to (1, 0), with
            // the sqrtFive factors moved to the other axis.
            case 40: {
                List<PathPoint> paths_40_1 = new ArrayList<>();
                paths_40_1.add(PathPoint.fromIndex(0));
                paths_40_1.add(new PathPoint(0.5, 0, -sqrtFive/4, 1));
                paths_40_1.add(new PathPoint(0, 1, 1, -(1+sqrtFive/2)));
                layouts.add(new ClipLayout(paths_40_1, null, null, null));

                List<PathPoint> paths_40_2 = new ArrayList<>();
                paths_40_2.add(new PathPoint(0.5, 0, sqrtFive / 4, 1));
                paths_40_2.add(new PathPoint(0, 1, 1 + sqrtFive / 4, -1));
                paths_40_2.add(new PathPoint(0.5, 1, -sqrtFive / 4, -1));
                paths_40_2.add(new PathPoint(1, 0, -(1 + sqrtFive / 4), 1));
                layouts.add(new ClipLayout(paths_40_2, null, null, null));

                List<PathPoint> paths_40_3 = new ArrayList<>();
                paths_40_3.add(PathPoint.fromIndex(2));
                paths_40_3.add(new PathPoint(0.5, 1, sqrtFive / 4, -1));
                paths_40_3.add(new PathPoint(1, 0, -1, 1+sqrtFive/2));
                layouts.add(new ClipLayout(paths_40_3, null, null, null));
                break;
            }
            // Lines from (0.5, 1) to (0, 0) and from (0.5, 0) to (1, 1), the left-right mirror of
            // case 40.
            case 41: {
                List<PathPoint> paths_41_1 = new ArrayList<>();
                paths_41_1.add(PathPoint.fromIndex(3));
                paths_41_1.add(new PathPoint(0.5, 1, -sqrtFive/4, -1));
                paths_41_1.add(new PathPoint(0, 0, 1, 1+sqrtFive/2));
                layouts.add(new ClipLayout(paths_41_1, null, null, null));

                List<PathPoint> paths_41_2 = new ArrayList<>();
                paths_41_2.add(new PathPoint(0.5, 1, sqrtFive / 4, -1));
                paths_41_2.add(new PathPoint(0, 0, 1 + sqrtFive / 4, 1));
                paths_41_2.add(new PathPoint(0.5, 0, -sqrtFive / 4, 1));
                paths_41_2.add(new PathPoint(1, 1, -(1 + sqrtFive / 4), -1));
                layouts.add(new ClipLayout(paths_41_2, null, null, null));

                List<PathPoint> paths_41_3 = new ArrayList<>();
                paths_41_3.add(PathPoint.fromIndex(1));
                paths_41_3.add(new PathPoint(0.5, 0, sqrtFive / 4, 1));
                paths_41_3.add(new PathPoint(1, 1, -1, -(1 + sqrtFive / 2)));
                layouts.add(new ClipLayout(paths_41_3, null, null, null));
                break;
            }
            // Two lines meeting at (0.5, 1): a triangle on each side and a middle triangle (0, 0),
            // (1, 0), (0.5, 1) whose apex is moved up by 1 + sqrtFive / 2, about 2.118 units.
            case 42: {
                List<PathPoint> paths_42_1 = new ArrayList<>();
                paths_42_1.add(PathPoint.fromIndex(3));
                paths_42_1.add(new PathPoint(0.5, 1, -sqrtFive/4, -1));
                paths_42_1.add(new PathPoint(0, 0, 1, 1+sqrtFive/2));
                layouts.add(new ClipLayout(paths_42_1, null, null, null));

                List<PathPoint> paths_42_2 = new ArrayList<>();
                paths_42_2.add(new PathPoint(0, 0, 1 + sqrtFive / 4, 1));
                paths_42_2.add(new PathPoint(1, 0, -(1 + sqrtFive / 4), 1));
                paths_42_2.add(new PathPoint(0.5, 1, 0, -(1 + sqrtFive / 2)));
                layouts.add(new ClipLayout(paths_42_2, null, null, null));

                List<PathPoint> paths_42_3 = new ArrayList<>();
                paths_42_3.add(PathPoint.fromIndex(2));
                paths_42_3.add(new PathPoint(0.5, 1, sqrtFive / 4, -1));
                paths_42_3.add(new PathPoint(1, 0, -1, 1 + sqrtFive / 2));
                layouts.add(new ClipLayout(paths_42_3, null, null, null));
                break;
            }
            // Two triangles bounded by the lines (0.5, 0)–(0, 0.5) and (0.5, 1)–(1, 0.5), and a
            // six-point cell between them. On 1000 px with a 10 px unit the first triangle ends on
            // the top edge at 500 - 12.07 ≈ 488 and the middle cell starts at 500 + 2.07 ≈ 502;
            // that 14.1 px gap is 10√2, which across a 45° line on a square canvas is 10 px.
            case 43: {
                List<PathPoint> paths_43_1 = new ArrayList<>();
                paths_43_1.add(PathPoint.fromIndex(0));
                paths_43_1.add(new PathPoint(0.5, 0, -(1 + sqrtTwo) / 2, 1));
                paths_43_1.add(new PathPoint(0, 0.5, 1, -(1 + sqrtTwo) / 2));
                layouts.add(new ClipLayout(paths_43_1, null, null, null));

                List<PathPoint> paths_43_2 = new ArrayList<>();
                paths_43_2.add(PathPoint.fromIndex(1));
                paths_43_2.add(new PathPoint(0.5, 0, (sqrtTwo - 1) / 2, 1));
                paths_43_2.add(new PathPoint(0, 0.5, 1, (sqrtTwo - 1) / 2));
                paths_43_2.add(PathPoint.fromIndex(3));
                paths_43_2.add(new PathPoint(0.5, 1, -(sqrtTwo - 1) / 2, -1));
                paths_43_2.add(new PathPoint(1, 0.5, -1, -(sqrtTwo - 1) / 2));
                layouts.add(new ClipLayout(paths_43_2, null, null, null));

                List<PathPoint> paths_43_3 = new ArrayList<>();
                paths_43_3.add(PathPoint.fromIndex(2));
                paths_43_3.add(new PathPoint(0.5, 1, (sqrtTwo + 1) / 2, -1));
                paths_43_3.add(new PathPoint(1, 0.5, -1, (sqrtTwo + 1) / 2));
                layouts.add(new ClipLayout(paths_43_3, null, null, null));
                break;
            }
            // Pinwheel of four quadrilaterals meeting at the centre (0.5, 0.5); each starts at a
            // table point and passes a side point at (0.75, 0), (1, 0.75), (0.25, 1) or (0, 0.25).
            // The centre's factors are ±0.5 on each axis, signed differently per cell so each cell
            // backs away from it toward its own quadrant.
            case 44: {
                List<PathPoint> paths_44_1 = new ArrayList<>();
                paths_44_1.add(PathPoint.fromIndex(0));
                paths_44_1.add(new PathPoint(0.75, 0, -0.5, 1));
                paths_44_1.add(new PathPoint(0.5, 0.5, -0.5, -0.5));
                paths_44_1.add(new PathPoint(0, 0.25, 1, -0.5));
                layouts.add(new ClipLayout(paths_44_1, null, null, null));

                List<PathPoint> paths_44_2 = new ArrayList<>();
                paths_44_2.add(PathPoint.fromIndex(1));
                paths_44_2.add(new PathPoint(1, 0.75, -1, -0.5));
                paths_44_2.add(new PathPoint(0.5, 0.5, 0.5, -0.5));
                paths_44_2.add(new PathPoint(0.75, 0, 0.5, 1));
                layouts.add(new ClipLayout(paths_44_2, null, null, null));

                List<PathPoint> paths_44_3 = new ArrayList<>();
                paths_44_3.add(PathPoint.fromIndex(2));
                paths_44_3.add(new PathPoint(0.25, 1, 0.5, -1));
                paths_44_3.add(new PathPoint(0.5, 0.5, 0.5, 0.5));
                paths_44_3.add(new PathPoint(1, 0.75, -1, 0.5));
                layouts.add(new ClipLayout(paths_44_3, null, null, null));

                List<PathPoint> paths_44_4 = new ArrayList<>();
                paths_44_4.add(PathPoint.fromIndex(3));
                paths_44_4.add(new PathPoint(0, 0.25, 1, 0.5));
                paths_44_4.add(new PathPoint(0.5, 0.5, -0.5, 0.5));
                paths_44_4.add(new PathPoint(0.25, 1, -0.5, -1));
                layouts.add(new ClipLayout(paths_44_4, null, null, null));
                break;
            }
            // Mirror of the case 44 pinwheel with side points at (0.25, 0), (1, 0.25), (0.75, 1)
            // and (0, 0.75).
            case 45: {
                List<PathPoint> paths_45_1 = new ArrayList<>();
                paths_45_1.add(PathPoint.fromIndex(0));
                paths_45_1.add(new PathPoint(0.25, 0, -0.5, 1));
                paths_45_1.add(new PathPoint(0.5, 0.5, -0.5, -0.5));
                paths_45_1.add(new PathPoint(0, 0.75, 1, -0.5));
                layouts.add(new ClipLayout(paths_45_1, null, null, null));

                List<PathPoint> paths_45_2 = new ArrayList<>();
                paths_45_2.add(PathPoint.fromIndex(1));
                paths_45_2.add(new PathPoint(1, 0.25, -1, -0.5));
                paths_45_2.add(new PathPoint(0.5, 0.5, 0.5, -0.5));
                paths_45_2.add(new PathPoint(0.25, 0, 0.5, 1));
                layouts.add(new ClipLayout(paths_45_2, null, null, null));

                List<PathPoint> paths_45_3 = new ArrayList<>();
                paths_45_3.add(PathPoint.fromIndex(2));
                paths_45_3.add(new PathPoint(0.75, 1, 0.5, -1));
                paths_45_3.add(new PathPoint(0.5, 0.5, 0.5, 0.5));
                paths_45_3.add(new PathPoint(1, 0.25, -1, 0.5));
                layouts.add(new ClipLayout(paths_45_3, null, null, null));

                List<PathPoint> paths_45_4 = new ArrayList<>();
                paths_45_4.add(PathPoint.fromIndex(3));
                paths_45_4.add(new PathPoint(0, 0.75, 1, 0.5));
                paths_45_4.add(new PathPoint(0.5, 0.5, -0.5, 0.5));
                paths_45_4.add(new PathPoint(0.75, 1, -0.5, -1));
                layouts.add(new ClipLayout(paths_45_4, null, null, null));
                break;
            }
            // Four cells, each one mask_circle sticker minus the next one clockwise, all of size 1
            // × 1 and centred on side midpoints: top (0.5, 0), right (1, 0.5), bottom (0.5, 1),
            // left (0, 0.5). The constructor is called directly with centre and size, so edge
            // adjustments and type are whatever it sets.
            case 46: {
                List<Sticker> st_46_1 = new ArrayList<>();
                st_46_1.add(new Sticker(R.mipmap.mask_circle, 0.5f, 0f, 1f, 1f));
                List<Sticker> st_46_1_2 = new ArrayList<>();
                st_46_1_2.add(new Sticker(R.mipmap.mask_circle, 1f, 0.5f, 1f, 1f));
                layouts.add(new ClipLayout(null, null, st_46_1, st_46_1_2));

                List<Sticker> st_46_2 = new ArrayList<>();
                st_46_2.add(new Sticker(R.mipmap.mask_circle, 1f, 0.5f, 1f, 1f));
                List<Sticker> st_46_2_2 = new ArrayList<>();
                st_46_2_2.add(new Sticker(R.mipmap.mask_circle, 0.5f, 1f, 1f, 1f));
                layouts.add(new ClipLayout(null, null, st_46_2, st_46_2_2));

                List<Sticker> st_46_3 = new ArrayList<>();
                st_46_3.add(new Sticker(R.mipmap.mask_circle, 0.5f, 1f, 1f, 1f));
                List<Sticker> st_46_3_2 = new ArrayList<>();
                st_46_3_2.add(new Sticker(R.mipmap.mask_circle, 0f, 0.5f, 1f, 1f));
                layouts.add(new ClipLayout(null, null, st_46_3, st_46_3_2));

                List<Sticker> st_46_4 = new ArrayList<>();
                st_46_4.add(new Sticker(R.mipmap.mask_circle, 0f, 0.5f, 1f, 1f));
                List<Sticker> st_46_4_2 = new ArrayList<>();
                st_46_4_2.add(new Sticker(R.mipmap.mask_circle, 0.5f, 0f, 1f, 1f));
                layouts.add(new ClipLayout(null, null, st_46_4, st_46_4_2));
                break;
            }
            // A full-canvas rectangle minus four size-1 mask_circle stickers centred on the
            // corners, then each corner sticker as its own cell. Their boxes run from -0.5 to 1.5,
            // so createSticker gives half adjustments on every side.
            case 47: {
                List<Sticker> st_47_1 = new ArrayList<>();
                st_47_1.add(createSticker(R.mipmap.mask_circle, -0.5f, -0.5f, 0.5f, 0.5f));
                st_47_1.add(createSticker(R.mipmap.mask_circle, 0.5f, -0.5f, 1.5f, 0.5f));
                st_47_1.add(createSticker(R.mipmap.mask_circle, 0.5f, 0.5f, 1.5f, 1.5f));
                st_47_1.add(createSticker(R.mipmap.mask_circle, -0.5f, 0.5f, 0.5f, 1.5f));
                List<PathPoint> paths_47_1 = createRectPaths(0f, 0f, 1f, 1f);
                layouts.add(new ClipLayout(paths_47_1, null, null, st_47_1));

                List<Sticker> st_47_2 = new ArrayList<>();
                st_47_2.add(createSticker(R.mipmap.mask_circle, -0.5f, -0.5f, 0.5f, 0.5f));
                layouts.add(new ClipLayout(null, null, st_47_2, null));

                List<Sticker> st_47_3 = new ArrayList<>();
                st_47_3.add(createSticker(R.mipmap.mask_circle, 0.5f, -0.5f, 1.5f, 0.5f));
                layouts.add(new ClipLayout(null, null, st_47_3, null));

                List<Sticker> st_47_4 = new ArrayList<>();
                st_47_4.add(createSticker(R.mipmap.mask_circle, 0.5f, 0.5f, 1.5f, 1.5f));
                layouts.add(new ClipLayout(null, null, st_47_4, null));

                List<Sticker> st_47_5 = new ArrayList<>();
                st_47_5.add(createSticker(R.mipmap.mask_circle, -0.5f, 0.5f, 0.5f, 1.5f));
                layouts.add(new ClipLayout(null, null, st_47_5, null));
                break;
            }
            // One cell: the mask_heart sticker over the whole canvas, with full adjustments on all
            // four sides because its box is exactly 0 to 1.
            case 48: {
                List<Sticker> st_48_1 = new ArrayList<>();
                st_48_1.add(createSticker(R.mipmap.mask_heart, 0f, 0f, 1f, 1f));
                layouts.add(new ClipLayout(null, null, st_48_1, null));
                break;
            }
            // Two overlapping heart cells: a small one over the bottom-right quadrant and a larger
            // one over (0, 0)–(0.85, 0.85). The int literal 0 widens to 0f, so that side still
            // counts as a border.
            case 49: {
                List<Sticker> st_49_1 = new ArrayList<>();
                st_49_1.add(createSticker(R.mipmap.mask_heart, 0.5f, 0.5f, 1f, 1f));
                layouts.add(new ClipLayout(null, null, st_49_1, null));

                List<Sticker> st_49_2 = new ArrayList<>();
                st_49_2.add(createSticker(R.mipmap.mask_heart, 0, 0f, 0.85f, 0.85f));
                layouts.add(new ClipLayout(null, null, st_49_2, null));
                break;
            }
            // One cell: the mask_star sticker filling the canvas with full adjustments.
            case 50: {
                List<Sticker> st_50_1 = new ArrayList<>();
                st_50_1.add(createSticker(R.mipmap.mask_star, 0f, 0f, 1f, 1f));
                layouts.add(new ClipLayout(null, null, st_50_1, null));
                break;
            }
            // Two stickers of width about 0.647 and full height, centred at x 0.323 and 0.677, so
            // they span 0 to 0.647 and 0.353 to 1 and overlap in the middle. Built with the
            // constructor directly, so no createSticker adjustments are set.
            case 51: {
                List<Sticker> st_51_1 = new ArrayList<>();
                st_51_1.add(new Sticker(R.mipmap.mask_sp51_1, 0.32333332f, 0.5f, 0.64666665f, 1f));
                layouts.add(new ClipLayout(null, null, st_51_1, null));

                List<Sticker> st_51_2 = new ArrayList<>();
                st_51_2.add(new Sticker(R.mipmap.mask_sp51_2, 0.6766667f, 0.5f, 0.64666665f, 1f));
                layouts.add(new ClipLayout(null, null, st_51_2, null));
                break;
            }
            // Five cells around the explicit vertices (1/3, 0.2), (1/3, 0.8) and (0.75, 0.5): two
            // corner cells on the left, a middle cell pointing to (0.75, 0.5), and cells above and
            // below it on the right. Shared vertices carry different factors per cell; at (0.5, 0)
            // and (0.5, 1) the left cells use x factor -sqrtTwo × 0.5, about -0.707, and the right
            // cells +0.5.
            case 52: {
                List<PathPoint> paths_52_1 = new ArrayList<>();
                paths_52_1.add(PathPoint.fromIndex(0));
                paths_52_1.add(new PathPoint(0.5, 0, -sqrtTwo*0.5, 1));
                paths_52_1.add(new PathPoint(1f/3f, 0.2f, -0.5, -0.5));
                paths_52_1.add(new PathPoint(0, 0.25, 1, -0.5));
                layouts.add(new ClipLayout(paths_52_1, null, null, null));

                List<PathPoint> paths_52_2 = new ArrayList<>();
                paths_52_2.add(new PathPoint(1f/3f, 0.2f, -0.5, 0.5));
                paths_52_2.add(new PathPoint(0, 0.25, 1, 0.5));
                paths_52_2.add(new PathPoint(0, 0.75, 1, -0.5));
                paths_52_2.add(new PathPoint(1f/3f, 0.8f, -0.5, -0.5));
                paths_52_2.add(new PathPoint(0.75, 0.5, -0.5, 0));
                layouts.add(new ClipLayout(paths_52_2, null, null, null));

                List<PathPoint> paths_52_3 = new ArrayList<>();
                paths_52_3.add(PathPoint.fromIndex(3));
                paths_52_3.add(new PathPoint(0, 0.75, 1, 0.5));
                paths_52_3.add(new PathPoint(1f/3f, 0.8f, -0.5, 0.5));
                paths_52_3.add(new PathPoint(0.5, 1, -sqrtTwo*0.5, -1));
                layouts.add(new ClipLayout(paths_52_3, null, null, null));

                List<PathPoint> paths_52_4 = new ArrayList<>();
                paths_52_4.add(PathPoint.fromIndex(1));
                paths_52_4.add(new PathPoint(0.5, 0, 0.5, 1));
                paths_52_4.add(new PathPoint(1f/3f, 0.2f, 0.5, 0));
                paths_52_4.add(new PathPoint(0.75, 0.5, 0.5, -0.5));
                paths_52_4.add(PathPoint.fromIndex(18));
                layouts.add(new ClipLayout(paths_52_4, null, null, null));

                List<PathPoint> paths_52_5 = new ArrayList<>();
                paths_52_5.add(PathPoint.fromIndex(2));
                paths_52_5.add(new PathPoint(0.5, 1, 0.5, -1));
                paths_52_5.add(new PathPoint(1f/3f, 0.8f, 0.5, 0));
                paths_52_5.add(new PathPoint(0.75, 0.5, 0.5, 0.5));
                paths_52_5.add(PathPoint.fromIndex(19));
                layouts.add(new ClipLayout(paths_52_5, null, null, null));
                break;
            }
            // Four edge triangles whose apexes are the corners of a tilted centre quadrilateral
            // (0.35, 0.25), (0.75, 0.35), (0.65, 0.75), (0.25, 0.65), plus that quadrilateral. The
            // triangles' canvas-corner points use factor 2 along their edge and 1 inward, apexes
            // ±1 on one axis; the centre cell has zero factors, so only the triangles back away
            // from it.
            case 53: {
                List<PathPoint> paths_53_1 = new ArrayList<>();
                paths_53_1.add(new PathPoint(0, 0, 2, 1));
                paths_53_1.add(new PathPoint(1, 0, -2, 1));
                paths_53_1.add(new PathPoint(0.75, 0.35, 0, -1));
                layouts.add(new ClipLayout(paths_53_1, null, null, null));

                List<PathPoint> paths_53_2 = new ArrayList<>();
                paths_53_2.add(new PathPoint(1, 0, -1, 2));
                paths_53_2.add(new PathPoint(1, 1, -1, -2));
                paths_53_2.add(new PathPoint(0.65, 0.75, 1, 0));
                layouts.add(new ClipLayout(paths_53_2, null, null, null));

                List<PathPoint> paths_53_3 = new ArrayList<>();
                paths_53_3.add(new PathPoint(1, 1, -2, -1));
                paths_53_3.add(new PathPoint(0, 1, 2, -1));
                paths_53_3.add(new PathPoint(0.25, 0.65, 0, 1));
                layouts.add(new ClipLayout(paths_53_3, null, null, null));

                List<PathPoint> paths_53_4 = new ArrayList<>();
                paths_53_4.add(new PathPoint(0, 0, 1, 2));
                paths_53_4.add(new PathPoint(0, 1, 1, -2));
                paths_53_4.add(new PathPoint(0.35, 0.25, -1, 0));
                layouts.add(new ClipLayout(paths_53_4, null, null, null));

                List<PathPoint> paths_53_5 = new ArrayList<>();
                paths_53_5.add(new PathPoint(0.35, 0.25, 0, 0));
                paths_53_5.add(new PathPoint(0.75, 0.35, 0, 0));
                paths_53_5.add(new PathPoint(0.65, 0.75, 0, 0));
                paths_53_5.add(new PathPoint(0.25, 0.65, 0, 0));
                layouts.add(new ClipLayout(paths_53_5, null, null, null));
                break;
            }
            // Four corner quadrilaterals around a central hexagon with vertices (0.5, 0.2), (1,
            // 1/3), (1, 2/3), (0.5, 0.8), (0, 2/3) and (0, 1/3). The hexagon's side vertices lie
            // on the canvas border and take x factor ±1, with ±0.5 in y toward its inside.
            case 54: {
                List<PathPoint> paths_54_1 = new ArrayList<>();
                paths_54_1.add(PathPoint.fromIndex(0));
                paths_54_1.add(PathPoint.fromIndex(16));
                paths_54_1.add(new PathPoint(0.5, 0.2f, -0.5, -0.5));
                paths_54_1.add(new PathPoint(0.0, 1f / 3f, 1, -0.5));
                layouts.add(new ClipLayout(paths_54_1, null, null, null));

                List<PathPoint> paths_54_2 = new ArrayList<>();
                paths_54_2.add(PathPoint.fromIndex(1));
                paths_54_2.add(PathPoint.fromIndex(17));
                paths_54_2.add(new PathPoint(0.5, 0.2f, 0.5, -0.5));
                paths_54_2.add(new PathPoint(1, 1f / 3f, -1, -0.5));
                layouts.add(new ClipLayout(paths_54_2, null, null, null));

                List<PathPoint> paths_54_3 = new ArrayList<>();
                paths_54_3.add(PathPoint.fromIndex(2));
                paths_54_3.add(PathPoint.fromIndex(20));
                paths_54_3.add(new PathPoint(0.5, 0.8f, 0.5, 0.5));
                paths_54_3.add(new PathPoint(1, 2f / 3f, -1, 0.5));
                layouts.add(new ClipLayout(paths_54_3, null, null, null));

                List<PathPoint> paths_54_4 = new ArrayList<>();
                paths_54_4.add(PathPoint.fromIndex(3));
                paths_54_4.add(PathPoint.fromIndex(21));
                paths_54_4.add(new PathPoint(0.5, 0.8f, -0.5, 0.5));
                paths_54_4.add(new PathPoint(0, 2f / 3f, 1, 0.5));
                layouts.add(new ClipLayout(paths_54_4, null, null, null));

                List<PathPoint> paths_54_5 = new ArrayList<>();
                paths_54_5.add(new PathPoint(0.5, 0.2f, 0, 0.5));
                paths_54_5.add(new PathPoint(1, 1f / 3f, -1, 0.5));
                paths_54_5.add(new PathPoint(1, 2f / 3f, -1, -0.5));
                paths_54_5.add(new PathPoint(0.5, 0.8f, 0, -0.5));
                paths_54_5.add(new PathPoint(0, 2f / 3f, 1, -0.5));
                paths_54_5.add(new PathPoint(0, 1f / 3f, 1, 0.5));
                layouts.add(new ClipLayout(paths_54_5, null, null, null));
                break;
            }
            // Two mask_circle stickers of size 2 / sqrtTwo, about 1.414, centred on the top-left
            // and bottom-right corners, built with the eight-number constructor whose last four
            // arguments are zero.
            case 55: {
                List<Sticker> st_55_1 = new ArrayList<>();
                st_55_1.add(new Sticker(R.mipmap.mask_circle, 0f, 0f, 2f/sqrtTwo, 2f/sqrtTwo, 0f, 0f, 0f, 0f));
                layouts.add(new ClipLayout(null, null, st_55_1, null));

                List<Sticker> st_55_2 = new ArrayList<>();
                st_55_2.add(new Sticker(R.mipmap.mask_circle, 1f, 1f, 2f/sqrtTwo, 2f/sqrtTwo, 0f, 0f, 0f, 0f));
                layouts.add(new ClipLayout(null, null, st_55_2, null));
                break;
            }
            // Four quadrant stickers; the top-left box reaches x 0.66 and the bottom-right one
            // starts at x 0.34, so those two overlap their horizontal neighbours.
            case 56: {
                List<Sticker> st_56_1 = new ArrayList<>();
                st_56_1.add(createSticker(R.mipmap.mask_sp56_1, 0f, 0f, 0.66f, 0.5f));
                layouts.add(new ClipLayout(null, null, st_56_1, null));

                List<Sticker> st_56_2 = new ArrayList<>();
                st_56_2.add(createSticker(R.mipmap.mask_sp56_2, 0.5f, 0f, 1f, 0.5f));
                layouts.add(new ClipLayout(null, null, st_56_2, null));

                List<Sticker> st_56_3 = new ArrayList<>();
                st_56_3.add(createSticker(R.mipmap.mask_sp56_3, 0f, 0.5f, 0.5f, 1f));
                layouts.add(new ClipLayout(null, null, st_56_3, null));

                List<Sticker> st_56_4 = new ArrayList<>();
                st_56_4.add(createSticker(R.mipmap.mask_sp56_4, 0.34f, 0.5f, 1f, 1f));
                layouts.add(new ClipLayout(null, null, st_56_4, null));
                break;
            }
            // Four quadrant stickers using two bitmaps: sp57_1 for top-left and bottom-right,
            // sp57_2 for top-right and bottom-left.
            case 57: {
                List<Sticker> st_57_1 = new ArrayList<>();
                st_57_1.add(createSticker(R.mipmap.mask_sp57_1, 0f, 0f, 0.5f, 0.5f));
                layouts.add(new ClipLayout(null, null, st_57_1, null));

                List<Sticker> st_57_2 = new ArrayList<>();
                st_57_2.add(createSticker(R.mipmap.mask_sp57_2, 0.5f, 0f, 1f, 0.5f));
                layouts.add(new ClipLayout(null, null, st_57_2, null));

                List<Sticker> st_57_3 = new ArrayList<>();
                st_57_3.add(createSticker(R.mipmap.mask_sp57_1, 0.5f, 0.5f, 1f, 1f));
                layouts.add(new ClipLayout(null, null, st_57_3, null));

                List<Sticker> st_57_4 = new ArrayList<>();
                st_57_4.add(createSticker(R.mipmap.mask_sp57_2, 0f, 0.5f, 0.5f, 1f));
                layouts.add(new ClipLayout(null, null, st_57_4, null));
                break;
            }
            // One cell: mask_circle over the whole canvas with full adjustments on every side.
            case 58: {
                List<Sticker> st_58_1 = new ArrayList<>();
                st_58_1.add(createSticker(R.mipmap.mask_circle, 0f, 0f, 1f, 1f));
                layouts.add(new ClipLayout(null, null, st_58_1, null));
                break;
            }
            // One triangle with apex (0.5, 0.1) and base corners (0.1, 0.9) and (0.9, 0.9); each
            // vertex gets full-unit factors pointing inward. Example on 1000 px with a 10 px unit:
            // the apex sits at y 110.
            case 59: {
                List<PathPoint> paths_59_1 = new ArrayList<>();
                paths_59_1.add(new PathPoint(0.5f, 0.1f, 0f, 1f));
                paths_59_1.add(new PathPoint(0.1f, 0.9f, 1f, -1f));
                paths_59_1.add(new PathPoint(0.9f, 0.9f, -1f, -1f));
                layouts.add(new ClipLayout(paths_59_1, null, null, null));
                break;
            }
            // Case 59 flipped vertically, with the apex at (0.5, 0.9) moved up one unit.
            case 60: {
                List<PathPoint> paths_60_1 = new ArrayList<>();
                paths_60_1.add(new PathPoint(0.5f, 0.9f, 0f, -1f));
                paths_60_1.add(new PathPoint(0.1f, 0.1f, 1f, 1f));
                paths_60_1.add(new PathPoint(0.9f, 0.1f, -1f, 1f));
                layouts.add(new ClipLayout(paths_60_1, null, null, null));
                break;
            }
            // A diamond inset 0.1 from each side, every vertex moved one unit toward the centre
            // along its own axis.
            case 61: {
                List<PathPoint> paths_61_1 = new ArrayList<>();
                paths_61_1.add(new PathPoint(0.5f, 0.1f, 0f, 1f));
                paths_61_1.add(new PathPoint(0.9f, 0.5f, -1f, 0f));
                paths_61_1.add(new PathPoint(0.5f, 0.9f, 0f, -1f));
                paths_61_1.add(new PathPoint(0.1f, 0.5f, 1f, 0f));
                layouts.add(new ClipLayout(paths_61_1, null, null, null));
                break;
            }
            // One centred mask_hexagonal_1 sticker of size 0.783 × 0.9, using a six-argument
            // constructor whose last argument is 0; case 63 uses mask_hexagonal_2 with the sizes
            // swapped.
            case 62: {
                List<Sticker> st_62_1 = new ArrayList<>();
                st_62_1.add(new Sticker(R.mipmap.mask_hexagonal_1, 0.5f, 0.5f, 0.783f, 0.9f, 0));
                layouts.add(new ClipLayout(null, null, st_62_1, null));
                break;
            }
            case 63: {
                List<Sticker> st_63_1 = new ArrayList<>();
                st_63_1.add(new Sticker(R.mipmap.mask_hexagonal_2, 0.5f, 0.5f, 0.9f, 0.783f, 0));
                layouts.add(new ClipLayout(null, null, st_63_1, null));
                break;
            }
        }
        // Every case builds new lists and layouts, so callers may keep or change the result
        // without affecting later calls.
        return layouts;
    }
}
