/*
 * Holds the collage editor's shared state and lookup tables as static fields, plus a few bitmap
 * and UI helpers. The tables are index-addressed resource lists (font files, palette colours,
 * patterns and their previews, ratio selectors, sticker sets), kept beside integer selection
 * indexes that default to 0 or -1. The mutable statics are shared by every caller, and nothing
 * here synchronizes access to them. createBlurShadow and createHintDrawable each build and return
 * a new bitmap-backed result. deactivateAllElements acts only once canvasLayout has been assigned.
 */
package com.melrafen.photocollage;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melrafen.photocollage.classes.ActivatableView;
import com.melrafen.photocollage.classes.CollageElement;
import com.zentertain.photocollage2.R;

public class CollageUtils
{
	/*********************************************************************/
	/* ************ Constants ************ */
	public static final Fragment emptyFragment = new Fragment();

	/**
	 * Index 0 is null, so the first choice carries no font file; every other entry names a .ttf or
	 * .otf file.
	 */
	public static String[] fontFileNames = new String[] { null, "Acidic1.ttf", "Akronim-Regular.ttf", "Angelina1.ttf","Atreyu.otf", "Bangers.ttf", "Calligraffitti-Regular.ttf", "CevicheOne-Regular.ttf", "CheekyRabbit.ttf", "Condiment-Regular.ttf", "Courgette.ttf", "DancingScript-Bold.ttf", "DancingScript.ttf", "Eater-Regular.ttf", "Escuela.ttf", "FaracoHand.ttf", "FreebooterScript.ttf", "HomemadeApple.ttf", "Infinity.ttf", "Inkburrow.ttf", "JoshHandwriting.ttf", "Journal1.ttf", "LobsterTwo.ttf", "MarcelleScript.ttf", "Metropolis1920.otf", "Playball.ttf", "SoulMission.ttf", "StraightBaller.ttf", "TheMockingBird.ttf", "Tommaso.ttf", "Trochut.ttf", };

	/**
	 * Each entry is a packed ARGB int written as a signed decimal (41 entries). createHintDrawable
	 * fills its swatch with the entry at the given index and skips the fill for any index at or
	 * past the end.
	 */
	public static final int [] colorPalette = new int []
            {
                -1,		-2500135,	-5723992,	-11250604,	-14277082,	-16777216,	
                -6094848,-65536,	-43776,		-29696,		-23808,		-25009,		
                -12439,	-256,		-107,		-3342545,	-7667968,	-16727803,	
                -16017354,-16752098,	-16758223,	-10431616,	-9708289,	-16661505,	
                -16741633,-16750849,	-16761157,	-16766287,	-12255007,	-12451712,	
                -10747726,-6408449,		-4325145,	-3538782,	-49447,		-53388,		
                -37999,	-29256,		-8820409,	-9948416,	-12574976 
            };
    /**
     * This list and patternIds both have 45 entries numbered 0 to 44, so one index addresses a
     * preview and its pattern drawable. From 11 on, the previews reuse the plain s_pattern mipmaps
     * instead of a _preview variant.
     */
    public static final int[] patternPreviewIds = {
        R.mipmap.s_pattern_0_preview,
        R.mipmap.s_pattern_1_preview,
        R.mipmap.s_pattern_2_preview,
        R.mipmap.s_pattern_3_preview,
        R.mipmap.s_pattern_4_preview,
        R.mipmap.s_pattern_5_preview,
        R.mipmap.s_pattern_6_preview,
        R.mipmap.s_pattern_7_preview,
        R.mipmap.s_pattern_8_preview,
        R.mipmap.s_pattern_9_preview,
        R.mipmap.s_pattern_10_preview,
        R.mipmap.s_pattern_11,
        R.mipmap.s_pattern_12,
        R.mipmap.s_pattern_13,
        R.mipmap.s_pattern_14,
        R.mipmap.s_pattern_15,
        R.mipmap.s_pattern_16,
        R.mipmap.s_pattern_17,
        R.mipmap.s_pattern_18,
        R.mipmap.s_pattern_19,
        R.mipmap.s_pattern_20,
        R.mipmap.s_pattern_21,
        R.mipmap.s_pattern_22,
        R.mipmap.s_pattern_23,
        R.mipmap.s_pattern_24,
        R.mipmap.s_pattern_25,
        R.mipmap.s_pattern_26,
        R.mipmap.s_pattern_27,
        R.mipmap.s_pattern_28,
        R.mipmap.s_pattern_29,
        R.mipmap.s_pattern_30,
        R.mipmap.s_pattern_31,
        R.mipmap.s_pattern_32,
        R.mipmap.s_pattern_33,
        R.mipmap.s_pattern_34,
        R.mipmap.s_pattern_35,
        R.mipmap.s_pattern_36,
        R.mipmap.s_pattern_37,
        R.mipmap.s_pattern_38,
        R.mipmap.s_pattern_39,
        R.mipmap.s_pattern_40,
        R.mipmap.s_pattern_41,
        R.mipmap.s_pattern_42,
        R.mipmap.s_pattern_43,
        R.mipmap.s_pattern_44
    };
    public static final int[] patternIds = {
        R.drawable.bitmap_pattern_0,
        R.drawable.bitmap_pattern_1,
        R.drawable.bitmap_pattern_2,
        R.drawable.bitmap_pattern_3,
        R.drawable.bitmap_pattern_4,
        R.drawable.bitmap_pattern_5,
        R.drawable.bitmap_pattern_6,
        R.drawable.bitmap_pattern_7,
        R.drawable.bitmap_pattern_8,
        R.drawable.bitmap_pattern_9,
        R.drawable.bitmap_pattern_10,
        R.drawable.bitmap_pattern_11,
        R.drawable.bitmap_pattern_12,
        R.drawable.bitmap_pattern_13,
        R.drawable.bitmap_pattern_14,
        R.drawable.bitmap_pattern_15,
        R.drawable.bitmap_pattern_16,
        R.drawable.bitmap_pattern_17,
        R.drawable.bitmap_pattern_18,
        R.drawable.bitmap_pattern_19,
        R.drawable.bitmap_pattern_20,
        R.drawable.bitmap_pattern_21,
        R.drawable.bitmap_pattern_22,
        R.drawable.bitmap_pattern_23,
        R.drawable.bitmap_pattern_24,
        R.drawable.bitmap_pattern_25,
        R.drawable.bitmap_pattern_26,
        R.drawable.bitmap_pattern_27,
        R.drawable.bitmap_pattern_28,
        R.drawable.bitmap_pattern_29,
        R.drawable.bitmap_pattern_30,
        R.drawable.bitmap_pattern_31,
        R.drawable.bitmap_pattern_32,
        R.drawable.bitmap_pattern_33,
        R.drawable.bitmap_pattern_34,
        R.drawable.bitmap_pattern_35,
        R.drawable.bitmap_pattern_36,
        R.drawable.bitmap_pattern_37,
        R.drawable.bitmap_pattern_38,
        R.drawable.bitmap_pattern_39,
        R.drawable.bitmap_pattern_40,
        R.drawable.bitmap_pattern_41,
        R.drawable.bitmap_pattern_42,
        R.drawable.bitmap_pattern_43,
        R.drawable.bitmap_pattern_44

    };
	/**
	 * Seven selector drawables in the order 1x1, 3x2, 2x3, 4x3, 3x4, 2x1, 1x2; any code that
	 * indexes this list depends on that order.
	 */
	public static final int[] ratioIds = {
		R.drawable.selector_ratio_1x1,
		R.drawable.selector_ratio_3x2,
		R.drawable.selector_ratio_2x3,
		R.drawable.selector_ratio_4x3,
		R.drawable.selector_ratio_3x4,
		R.drawable.selector_ratio_2x1,
		R.drawable.selector_ratio_1x2
	};
	
	public static final int[] stickerIds = {
		R.mipmap.s_sticker_0,
		R.mipmap.s_sticker_1,
		R.mipmap.s_sticker_2,
		R.mipmap.s_sticker_3,
		R.mipmap.s_sticker_4,
		R.mipmap.s_sticker_5,
		R.mipmap.s_sticker_6,
		R.mipmap.s_sticker_7,
		R.mipmap.s_sticker_8
		};

	/**
	 * One count per entry of stickerIds (nine each), matched by position, so reordering one array
	 * without the other pairs counts with the wrong resource.
	 */
	public static final int[] stickerCounts = { 29, 20, 14, 11, 19, 13, 29, 10, 12 };
	/*********************************************************************/
	/* ************ Data ************ */
	public static Fragment currentFragment = null;
	/**
	 * -1 here, and in borderIndex and backgroundImageIndex, lies outside every table above.
	 * backgroundColorIndex and ratioIndex instead start at 0, a valid first entry.
	 */
	public static int selectedIndex = -1;
	public static float cornerRadius = 0;
	public static MainActivity mainActivity = null;
	public static float lineThickness = 0.02f;
	public static float shadowSize = 0f;
	/**
	 * Stays 0 until assigned. MaskedImageView derives its long-press drift tolerance from
	 * screenWidth, so while this is 0 no long press can qualify.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static int borderIndex = -1;
	public static int backgroundColorIndex = 0;
	public static ActivatableView activeView = null;
	public static int backgroundImageIndex = -1;
	public static int canvasWidth = 0;
	public static int canvasHeight = 0;
	public static int ratioIndex = 0;
	public static int baseCanvasSize = 0;
	/**
	 * MaskedImageView.setImageBitmap shows this in place of a null bitmap, and its size then
	 * drives that view's fit.
	 */
	public static Bitmap placeholderBitmap = null;
	public static Bitmap fancyPlaceholderBitmap = null;
	/**
	 * Twelve slots in each of pieceBitmaps and pieceUris, all null at start.
	 */
	public static Bitmap pieceBitmaps[] = new Bitmap[] { null, null, null, null, null, null, null, null, null, null, null, null, };
	public static Uri pieceUris[] = new Uri[] { null, null, null, null, null, null, null, null, null, null, null, null, };
	public static CollageElement selectedElement = null;
	public static RelativeLayout canvasLayout = null;
	public static boolean keyboardShown = false;

	/*********************************************************************/
	/* ************ Processing ************ */
	static public Bitmap createBlurShadow(Bitmap originalBitmap, float blurRadius) 
	{
		// The result has the input's size. The blurred alpha silhouette is drawn in black first
		// and the input on top, so only the blur's spill past opaque pixels shows as shadow. Spill
		// beyond the input's own edges is cut off by the result's bounds. The caller owns the
		// returned bitmap; the input is only read.
		Bitmap resultBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultBitmap);

		//Draw transparent background to resultBitmap
		canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setMaskFilter(new BlurMaskFilter(blurRadius, Blur.NORMAL));
		// extractAlpha writes here where its output's top-left corner sits relative to the input.
		// With a blur the output is larger than the input, so drawing at this offset lines the
		// silhouette up with the input.
		int[]  offsetXY = new int[2];

		//Extract Alpha from originalBitmap
		Bitmap b2 = originalBitmap.extractAlpha(p, offsetXY);

		p = new Paint();
		p.setAntiAlias(true);
		p.setColor(Color.BLACK);
		canvas.drawBitmap(b2, offsetXY[0], offsetXY[1], p);
		// The alpha bitmap is needed only for that one draw, so it is freed at once instead of
		// waiting for collection.
		b2.recycle();

		//Draw originalBitmap over its shadow bitmap
		canvas.drawBitmap(originalBitmap, 0, 0, null);

		return  resultBitmap;
	}
	
	/**
	 * Builds a swatch the size of the hint_fg bitmap: an optional palette-coloured rectangle
	 * underneath, then hint_fg on top, so the colour shows only where the foreground lets it
	 * through. Each call decodes hint_fg again and returns a new BitmapDrawable.
	 */
	public static Drawable createHintDrawable(Resources res, int selectedPaletteIndex) 
	{
		Options opt = new Options();
		// inMutable exists only from Honeycomb on; ARGB_8888 keeps full alpha in the decoded
		// foreground.
		if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {opt.inMutable = true;}
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		Bitmap fgBitmap = BitmapFactory.decodeResource(res, R.mipmap.hint_fg, opt);
		
		int textViewWidth = fgBitmap.getWidth();
		int textViewHeight = fgBitmap.getHeight();
		Bitmap resultBitmap = Bitmap.createBitmap(textViewWidth, textViewHeight, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(resultBitmap);
				
		if (selectedPaletteIndex < colorPalette.length)
		{
			Paint backgroundPaint = new Paint();
			backgroundPaint.setAntiAlias(true);
			backgroundPaint.setColor(colorPalette[selectedPaletteIndex]);
			backgroundPaint.setStyle(Style.FILL);
			// The box is a fixed fraction of the foreground size plus small pixel insets, in
			// integer maths. For a 900x940 foreground: left 900/9+3=103, top 9+940*4/94=49, right
			// 900*8/9-4=796, bottom 940*60/94=600.
			RectF deskRect = new RectF(fgBitmap.getWidth()/9 + 3, 9 + fgBitmap.getHeight() * 4 / 94, fgBitmap.getWidth() * 8 / 9 - 4, fgBitmap.getHeight() * 60 / 94);
			
			cv.drawRect(deskRect, backgroundPaint);
		}

		Rect rect = new Rect(0, 0, fgBitmap.getWidth(), fgBitmap.getHeight());
		RectF rectF = new RectF(0, 0, fgBitmap.getWidth(), fgBitmap.getHeight());
		// Source and destination both cover the whole foreground, so it is drawn 1:1. Drawing it
		// after the fill is what puts the colour underneath.
		cv.drawBitmap(fgBitmap, rect , rectF, null);
		
		BitmapDrawable d = new BitmapDrawable(res, resultBitmap);
	
		return d;
	}
	
	/*********************************************************************/
	/* ************ Helper Functions ************ */
	public static boolean isTabletScreen(Context _context) 
	{
		int screenConfig = _context.getResources().getConfiguration().screenLayout;
		// Only the size bits of screenLayout are kept. The size constants rise from small to
		// xlarge, so only xlarge layouts count here and large ones return false.
		int screenSize = screenConfig & Configuration.SCREENLAYOUT_SIZE_MASK;

		boolean result = screenSize >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
		return result;
	}

	public static void setKeyboardVisible(FragmentActivity _activity, View _view, boolean _visible) 
	{
		// Without a view there is no window token to hide from and no view to show input for, so
		// the call does nothing.
		if (_view == null) { return; }

		InputMethodManager imm = (InputMethodManager) _activity.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (_visible) 
		{ 
			imm.showSoftInput(_view, InputMethodManager.SHOW_IMPLICIT); 
		}
		else
		{ 
			// Hiding goes by the view's window token, so it has an effect only while the view is
			// attached to a window.
			imm.hideSoftInputFromWindow(_view.getWindowToken(), 0); 
		}
	}	
	
	public static void deactivateAllElements() 
	{
		// Nothing to do before canvasLayout is assigned or while it has no children.
		if (canvasLayout == null || canvasLayout.getChildCount() == 0) { return; }

		// Only direct children are visited and only ActivatableView instances are changed; an
		// ActivatableView nested inside another child keeps its state.
		for (int i = 0; i < canvasLayout.getChildCount(); i++) 
		{
			View view = canvasLayout.getChildAt(i);

			if (view instanceof ActivatableView) 
			{
				ActivatableView activatableView = (ActivatableView) view;
				activatableView.setActive(false);
			}
		}		
	}
}
