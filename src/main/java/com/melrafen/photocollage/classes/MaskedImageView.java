/*
 * Shows one collage piece as a bitmap that can be clipped to a mask bitmap or rounded corners,
 * panned with one finger, pinch-zoomed with two, and long-pressed to start a drag run by
 * MainActivity.instance. All geometry lives in one Matrix used as the image matrix. setImageBitmap
 * resets it and marks the fit stale (fitScale -1), and the next setFrame scales the image to cover
 * the view and centres it. While a real image is shown, later layouts only update minScale, so the
 * user's pan and zoom survive. The pan and pinch steps in handleGesture and the refits in
 * setImageBitmap and setFrame all finish with clampTranslation.
 */
package com.melrafen.photocollage.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.melrafen.photocollage.CollageUtils;
import com.melrafen.photocollage.MainActivity;

/*Custom ImagePiece-------------------------------------------------------------------------------------------------------*/
public class MaskedImageView extends AppCompatImageView implements View.OnTouchListener
{
	/**
	 * Intrinsic size of the current drawable as read by setupMatrix; both stay 0 until a drawable
	 * is set.
	 */
	private int imageWidth, imageHeight;

	private int viewWidth, viewHeight;
	/**
	 * setupMatrix replaces this with a fresh identity matrix. Every transform below is
	 * post-applied to it and then pushed with setImageMatrix.
	 */
	private Matrix matrix;

	private Handler handler = new Handler();
	private long longPressDelay = 500;
	private int downX = 0, downY = 0;
	private int lastTouchX, lastTouchY;
	/**
	 * Its longPressed flag stays true from the timer firing until cancelLongPress. While it is
	 * true, one-finger moves go to MainActivity.moveDrag instead of panning.
	 */
	private final LongPressChecker longPressChecker = new LongPressChecker();
	private boolean isZooming; // If two fingers are on the screen at the same time.
	private float lastSpacing; // Distance between two fingers.
	/**
	 * Zoom bounds are compared with the matrix's x scale. minScale is the cover-fit scale from
	 * setFrame; maxScale is a fixed ceiling of 100.
	 */
	private float maxScale = 100f;
	private float minScale;
	/**
	 * Reused buffer for getMatrixValue, so reading a matrix value allocates nothing.
	 */
	private final float[] matrixValues = new float[9];

	// Fit image in screen.
	private float fitScale = -1;

	String tag = "CustomImageView";
	private float cornerRadius = 0;
	private Bitmap maskBitmap = null;
	private Boolean touchEnabled = true;
	/**
	 * hasImage is false while the placeholder stands in for a null bitmap; gestures are then
	 * ignored and every layout refits. scaled turns true once the user pinches, which stops
	 * resetZoomIfUnscaled from changing the zoom.
	 */
	private Boolean hasImage = false;
	private Boolean scaled = false;

	public MaskedImageView(Context context) 
	{
		super(context);
		setupMatrix();
	}
	public void setScaled(boolean _scaled)
	{
		scaled = _scaled;
	}
	/**
	 * A BitmapDrawable with a mask, or with a positive cornerRadius, is drawn through an offscreen
	 * layer. The clip shape is drawn first, then the image through the drawable's own paint set to
	 * SRC_IN, so image pixels survive only where the shape has alpha. The mask wins over
	 * cornerRadius. Without either, or for other drawable types, the image is drawn plainly.
	 */
	@Override
	protected void onDraw(Canvas canvas) 
	{
		boolean targetCanvas = false;
		RectF rect = new RectF(0, 0, getWidth(), getHeight());

		Drawable drawable = getDrawable();

		if (drawable instanceof BitmapDrawable) 
		{
			if (maskBitmap != null) 
			{
				BitmapDrawable bd = (BitmapDrawable) drawable;
				Paint paint = bd.getPaint();

				// The layer keeps the SRC_IN compositing away from whatever is already on the
				// canvas; restoreToCount merges it back.
				int sc = canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);

				paint.setAntiAlias(true);

				canvas.drawARGB(0, 0, 0, 0);
				paint.setColor(0xff777777);

				// The mask is stretched to the view's bounds whatever its own aspect ratio.
				canvas.drawBitmap(maskBitmap, new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), rect, paint);

				Xfermode pxm = paint.getXfermode();
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

				super.onDraw(canvas);

				targetCanvas = true;

				// The drawable draws with this same paint every time, so its earlier transfer mode
				// is put back before leaving.
				paint.setXfermode(pxm);
				canvas.restoreToCount(sc);
			}
			else if (cornerRadius > 0) 
			{
				BitmapDrawable bd = (BitmapDrawable) drawable;
				Paint paint = bd.getPaint();

				int sc = canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);

				paint.setAntiAlias(true);

				canvas.drawARGB(0, 0, 0, 0);
				paint.setColor(0xff777777);

				canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

				Xfermode pxm = paint.getXfermode();
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

				super.onDraw(canvas);

				targetCanvas = true;

				paint.setXfermode(pxm);
				canvas.restoreToCount(sc);
			}
		}

		if (!targetCanvas) 
		{
			super.onDraw(canvas);
		}
	}

	public void setCornerRadius(float radius) 
	{
		cornerRadius = radius;
		invalidate();
	}
	public void setMaskBitmap(Bitmap maskBitmap) 
	{
		this.maskBitmap = maskBitmap;
		invalidate();
	}
	/**
	 * A null bitmap shows CollageUtils.placeholderBitmap and marks the view as empty. The matrix
	 * is rebuilt for the new bitmap's size, scaled is cleared, and fitScale is set to -1 so the
	 * next setFrame does a full cover fit. Until then the zoom is clamped only against the
	 * minScale of the previous layout.
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) 
	{
		hasImage = true;
		if(bitmap == null)
		{
			hasImage = false;
			bitmap = CollageUtils.placeholderBitmap;
		}
		super.setImageBitmap(bitmap);

		fitScale = -1;
		setupMatrix();
		scaled = false;
		resetZoomIfUnscaled();
		clampTranslation();
		invalidate();
	}
	/**
	 * Called from the constructor, where no drawable exists yet, and after each new bitmap. The
	 * MATRIX scale type is what makes setImageMatrix take effect.
	 */
	private void setupMatrix() 
	{
		setScaleType(ScaleType.MATRIX);
		matrix = new Matrix();
		Drawable d = getDrawable();
		if(d != null)
		{
			imageWidth = d.getIntrinsicWidth();
			imageHeight = d.getIntrinsicHeight();
		}
			
	}

	/**
	 * Runs on each layout with the new bounds. A fresh fit picks whichever of the width or height
	 * ratio makes the image cover the whole view, then centres the overflow. Example: a 400x400
	 * view with an 800x400 image first tries 0.5, which leaves the height at 200, so it uses 1.0
	 * and shifts x by (400-800)/2 = -200.
	 */
	@Override
	protected boolean setFrame(int frameLeft, int frameTop, int frameRight, int frameBottom) 
	{
		viewWidth = frameRight - frameLeft;
		viewHeight = frameBottom - frameTop;
		if(hasImage)
		{
			if (fitScale < 0) 
			{
				matrix.reset();
	
				fitScale = viewWidth / (float) imageWidth;
				int pivotX, pivotY;
	
				if (imageHeight * fitScale < viewHeight) 
				{
					// scale to fit screen height.
					fitScale = viewHeight / (float) imageHeight;
					matrix.postScale(fitScale, fitScale);
	
					pivotX = (int) (viewWidth - imageWidth * fitScale) / 2;
					pivotY = 0;
				}
				else 
				{
					matrix.postScale(fitScale, fitScale);
	
					pivotX = 0;
					pivotY = (int) (viewHeight - imageHeight * fitScale) / 2;
				}
	
				matrix.postTranslate(pivotX, pivotY);
	
				setImageMatrix(matrix);
				minScale = fitScale;
				// With factor 1 this only applies the min/max clamp around the centre;
				// clampTranslation then aligns the edges with the view.
				scaleAround(1, viewWidth / 2, viewHeight / 2);
				clampTranslation();
			}
			else
			{
				// The fit is already done, so only the lower zoom bound follows the new view size
				// and the user's matrix is left as it is.
				minScale = viewWidth / (float) imageWidth;
				if (imageHeight * minScale < viewHeight) 
				{
					// scale to fit screen height.
					minScale = viewHeight / (float) imageHeight;
				}
			}
		}
		else
		{
			// Placeholder branch: the same cover fit as above, redone on every layout because
			// there is no user pan or zoom to keep.
			matrix.reset();

			fitScale = viewWidth / (float) imageWidth;
			int pivotX, pivotY;

			if (imageHeight * fitScale < viewHeight) 
			{
				// scale to fit screen height.
				fitScale = viewHeight / (float) imageHeight;
				matrix.postScale(fitScale, fitScale);

				pivotX = (int) (viewWidth - imageWidth * fitScale) / 2;
				pivotY = 0;
			}
			else 
			{
				matrix.postScale(fitScale, fitScale);

				pivotX = 0;
				pivotY = (int) (viewHeight - imageHeight * fitScale) / 2;
			}

			matrix.postTranslate(pivotX, pivotY);

			setImageMatrix(matrix);
			minScale = fitScale;
			scaleAround(1, viewWidth / 2, viewHeight / 2);
			clampTranslation();
		}
		return super.setFrame(frameLeft, frameTop, frameRight, frameBottom);
	}

	/**
	 * Copies all nine values into the shared buffer and returns one. Only uniform postScale and
	 * postTranslate are applied in this class, so MSCALE_X is the current zoom.
	 */
	protected float getMatrixValue(Matrix m, int valIndex) 
	{
		m.getValues(matrixValues);
		return matrixValues[valIndex];
	}

	protected float getScale()
	{
		return getMatrixValue(matrix, Matrix.MSCALE_X);
	}

	public float getTranslateX()
	{
		return getMatrixValue(matrix, Matrix.MTRANS_X);
	}

	protected float getTranslateY()
	{
		return getMatrixValue(matrix, Matrix.MTRANS_Y);
	}
	/**
	 * zoomAt with factor 1 changes nothing unless the current scale lies outside
	 * minScale..maxScale, in which case it is pulled back inside.
	 */
	public void resetZoomIfUnscaled() 
	{
		if(!scaled)
			zoomAt(1, viewWidth / 2, viewHeight / 2);
	}
	/**
	 * Scales about the matrix origin rather than the view centre, then shifts by how far (x, y)
	 * lies from the centre times the factor. The factor is first limited to keep the result at
	 * least minScale: a current scale of 2, minScale 1.5 and factor 0.5 becomes 0.75. The upper
	 * limit applies only to factors of 1 or more.
	 */
	public void zoomAt(float scale, int x, int y) 
	{
		float curScale = getScale();
		if (curScale * scale < minScale)
		{ 
			scale = minScale / curScale; 
		}
		if (scale >= 1 && curScale * scale > maxScale)
		{ 
			scale = maxScale / curScale; 
		}
		
		matrix.postScale(scale, scale);

		matrix.postTranslate(-(x - viewWidth / 2) * scale, 0);
		matrix.postTranslate(0, -(y - viewHeight / 2) * scale);

		setImageMatrix(matrix);
	}
	/**
	 * Uses the same limits as zoomAt, but adds a shift of -(size*factor - size)/2 that keeps the
	 * view centre fixed. With a 400-wide view and factor 2, that moves the image 200 px left. A
	 * point (x, y) away from the centre adds a further shift.
	 */
	public void scaleAround(float scale, int x, int y) 
	{
		float curScale = getScale();
		if (curScale * scale < minScale) { scale = minScale / curScale; }
		if (scale >= 1 && curScale * scale > maxScale) { scale = maxScale / curScale; }
		
		matrix.postScale(scale, scale);

		matrix.postTranslate(-(viewWidth * scale - viewWidth) / 2, -(viewHeight * scale - viewHeight) / 2);

		matrix.postTranslate(-(x - viewWidth / 2) * scale, 0);
		matrix.postTranslate(0, -(y - viewHeight / 2) * scale);

		setImageMatrix(matrix);
	}
	/**
	 * Works on the scaled image size. First the translation is kept between -(scaled size - view
	 * size) and 0, so no gap shows at either edge. For an image smaller than the view, those
	 * checks leave it at 0 and the last two steps centre it: a 300-wide image in a 400-wide view
	 * ends at x 50.
	 */
	public void clampTranslation() 
	{
		int imageWidth = (int) (this.imageWidth * getScale());
		int imageHeight = (int) (this.imageHeight * getScale());

		if (getTranslateX() < -(imageWidth - viewWidth)) { matrix.postTranslate(-(getTranslateX() + imageWidth - viewWidth), 0); }
		if (getTranslateX() > 0) { matrix.postTranslate(-getTranslateX(), 0); }

		if (getTranslateY() < -(imageHeight - viewHeight)) { matrix.postTranslate(0, -(getTranslateY() + imageHeight - viewHeight)); }
		if (getTranslateY() > 0) { matrix.postTranslate(0, -getTranslateY()); }

		if (imageWidth < viewWidth) { matrix.postTranslate((viewWidth - imageWidth) / 2, 0); }
		if (imageHeight < viewHeight) { matrix.postTranslate(0, (viewHeight - imageHeight) / 2); }

		setImageMatrix(matrix);
	}

	private float distance(float x0, float x1, float y0, float y1) 
	{
		float x = x0 - x1;
		float y = y0 - y1;
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Pinch deltas are divided by this, so the zoom speed is relative to the view's size.
	 */
	private float getDiagonal() 
	{
		return (float) Math.sqrt(viewWidth * viewWidth + viewHeight * viewHeight);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(touchEnabled == false)
			return false;
		else
			handleGesture(event);
		
		return false;
	}
	/**
	 * As a listener, this hands the event to the base ImageView handling instead of handleGesture.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{	
		return super.onTouchEvent(event);
	}
	public void setTouchEnabled(Boolean _touchEnabled)
	{
		touchEnabled = _touchEnabled;
	}
	/**
	 * Cases fall through on purpose. A down also runs the move logic, which then sees no movement,
	 * and every up reaches the cancel/default case, so the long press is cancelled after each up.
	 * getAction() keeps the pointer-index bits, so the pointer down and up cases match only the
	 * first and second pointer; a third finger's down or up lands in default and cancels the long
	 * press.
	 */
	public void handleGesture(MotionEvent event) 
	{
		if(!hasImage)
			return;
		int touchCount = event.getPointerCount();
		switch (event.getAction()) 
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
			{
				MainActivity.instance.popMenuView.setVisibility(View.GONE);
				// A second finger cancels any pending long press and starts pinch tracking. A
				// single finger records its start point for the long-press drift check and arms
				// the 500 ms timer.
				if (touchCount >= 2) 
				{
					cancelLongPress();
					lastSpacing = distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
					isZooming = true;
					scaled = true;
				}
				else
				{
					startLongPress();
					downX = (int) event.getX();
					lastTouchX = downX;
					downY = (int) event.getY();
					lastTouchY = downY;
				}
				// No break: the move handling also runs for the initial touch.
			}
			case MotionEvent.ACTION_MOVE:
			{
				if (touchCount >= 2 && isZooming) 
				{
					// Zoom/Scale
					cancelLongPress();
					float spacing = distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
					float deltaSpacing = spacing - lastSpacing;
					lastSpacing = spacing;
					// The factor is 1 plus the change in finger spacing over the view diagonal,
					// then squared. With a 500 px diagonal, fingers moving 10 px apart give 1.02,
					// applied as 1.0404 around the view centre.
					float scale = 1 + deltaSpacing / getDiagonal();
					scaleAround(scale * scale, viewWidth / 2, viewHeight / 2);
					scaled = true;
					
					clampTranslation();
				}
				else 
				{
					// Deltas are last minus current, so they are negated when applied. After a
					// long press they move the drag through MainActivity.moveDrag instead of
					// panning this image.
					int distanceX = lastTouchX - (int) event.getX();
					int distanceY = lastTouchY - (int) event.getY();
					lastTouchX = (int) event.getX();
					lastTouchY = (int) event.getY();
					if (longPressChecker.longPressed) 
					{
						MainActivity.instance.moveDrag(-distanceX, -distanceY, event);
					}
					else
					{
						// Scrolling around
						matrix.postTranslate(-distanceX, -distanceY);
						clampTranslation();
					}
				}

				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_POINTER_2_UP:
			{
				// the lifted finger is still counted
				if(event.getPointerCount() <= 2)
				{
					// With at most two pointers, counting the one being lifted, pinch mode ends.
					// An active long press completes with MainActivity.swapItems before the
					// fall-through cancels it.
					isZooming = false;
					if (longPressChecker.longPressed) { MainActivity.instance.swapItems(event); }
				}
				if(event.getPointerCount() > 1)
				{
					// the finger that stays goes on from where it is now
					int stays = event.getActionIndex() == 0 ? 1 : 0;
					// stays is the index, 0 or 1, of the pointer not being lifted. Starting the
					// next move's delta from that finger keeps the image from jumping.
					lastTouchX = (int) event.getX(stays);
					lastTouchY = (int) event.getY(stays);
				}
			}
			case MotionEvent.ACTION_CANCEL:
			default:
			{
				cancelLongPress();
				break;
			}
		}
	}

	/**
	 * Removes a still-pending timer, clears the long-press flag, forces this view visible and
	 * tells MainActivity to clear its drag views. It runs on every up and cancel, not only after a
	 * long press began.
	 */
	public void cancelLongPress() 
	{
		if (longPressChecker.pending) 
		{
			handler.removeCallbacks(longPressChecker);
			longPressChecker.pending = false;
		}
		longPressChecker.longPressed = false;
		setVisibility(View.VISIBLE);
		MainActivity.instance.clearDragViews();
	}

	/**
	 * Posts the checker only when none is pending, so repeated downs do not queue several timers.
	 */
	private void startLongPress() 
	{
		if (!longPressChecker.pending) 
		{
			longPressChecker.longPressed = false;
			handler.postDelayed(longPressChecker, longPressDelay);
			longPressChecker.pending = true;
		}
	}

	class LongPressChecker implements Runnable 
	{
		boolean longPressed = false;
		boolean pending = false;

		public void run() 
		{
			// Allowed drift in integer pixels scales with screen width: a 1080 px screen gives
			// 1080*5/480 = 11 px. The last move position is compared with the down point on each
			// axis, and too much drift turns the timer into a cancel.
			int maxDistance = CollageUtils.screenWidth * 5 / 480; // tolerance varies according to screen width.
			if (Math.abs(lastTouchX - downX) < maxDistance && Math.abs(lastTouchY - downY) < maxDistance) 
			{
				longPressed = true;
				MainActivity.instance.startDrag(MaskedImageView.this, false);
			} 
			else { cancelLongPress(); }
		}
	}
}
