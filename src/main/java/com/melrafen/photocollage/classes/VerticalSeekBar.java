/*
 * Reuses the horizontal seek bar turned a quarter turn. Measurement and size changes pass width
 * and height to the base class swapped, and onDraw rotates the canvas -90 degrees and shifts it by
 * the height. Touches set progress from the Y position, with the top as the maximum.
 */
package com.melrafen.photocollage.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar 
{

	public VerticalSeekBar(Context context) 
	{
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(h, w, oldh, oldw);
	}

	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	protected void onDraw(Canvas c) 
	{
		c.rotate(-90);
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	public boolean onTouchEvent(MotionEvent event) 
	{

		if (!isEnabled()) 
		{ 
			return false; 
		}

		switch (event.getAction()) 
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
			{
				// Y maps linearly and inverted: with max 100 and height 200, a touch at y 50 gives
				// 100 - 25 = 75.
				int i = getMax() - (int) (getMax() * event.getY() / getHeight());
				setProgress(i);

				Log.i("Progress", getProgress() + "");
				// Re-feeds the current size to the base class through the swapped onSizeChanged
				// after each progress change.
				onSizeChanged(getWidth(), getHeight(), 0, 0);

				break;
			}
			case MotionEvent.ACTION_CANCEL:
			{
				break;
			}
		}

		return true;
	}
}
