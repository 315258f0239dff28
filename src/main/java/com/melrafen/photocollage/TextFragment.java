/*
 * Runs a text-sticker editor: a hidden EditText and a set of menu controls style a preview
 * ActivatableView that lives inside this fragment's own layout. Typing mirrors the text into the
 * preview. Five tab buttons switch between typing (with the keyboard) and panels for font, colour,
 * shadow and background. The fragment reads the sticker being edited from CollageUtils.activeView
 * and, on OK, swaps it for the preview on CollageUtils.canvasLayout, so it depends on those shared
 * statics being set by the caller. The keyboard's height is measured once and reused as the height
 * of the menu panel area.
 */
package com.melrafen.photocollage;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melrafen.photocollage.classes.ActivatableView;
import com.viewpagerindicator.CirclePageIndicator;
import com.zentertain.photocollage2.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Acts as its own click and seek-bar listener; onClick and onProgressChanged dispatch on view id,
 * so every control given `this` as listener must have an id handled in those switches.
 */
public class TextFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{

	View menuContentView;
	ImageButton typeButton ,fontButton,colorButton,shadowButton, bgButton;
	View fontView,colorView, shadowView,bgView;
	LinearLayout bgScrollContainer;
	
	ViewPager fontPager;
	CirclePageIndicator fontPageIndicator;
	
	SeekBar colorSeekBar, colorOpacitySeekBar, shadowColorSeekBar, shadowOffsetSeekBar, bgOpacitySeekBar,
			colorTempSeekBar, shadowColorTempSeekBar;
	
	EditText editText;
	/**
	 * Preview owned by this fragment until OK moves it to the canvas; every control here edits
	 * this view, never activeView directly.
	 */
	ActivatableView textSticker;
	RelativeLayout mainView;
	/**
	 * Zero means not yet measured; the layout listener stops measuring after the first positive
	 * value.
	 */
	private int keyboardHeight = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View thisView = inflater.inflate(R.layout.fragment_text, container, false);
		
		thisView.findViewById(R.id.text_top_button_ok).setOnClickListener(this);
		thisView.findViewById(R.id.text_top_button_back).setOnClickListener(this);
		
		typeButton = thisView.findViewById(R.id.text_menu_type_button);
		fontButton = thisView.findViewById(R.id.text_menu_font_button);
		colorButton = thisView.findViewById(R.id.text_menu_color_button);
		shadowButton = thisView.findViewById(R.id.text_menu_shadow_button);
		bgButton = thisView.findViewById(R.id.text_menu_bg_button);
		
		fontView = thisView.findViewById(R.id.text_menu_font_view);
		colorView = thisView.findViewById(R.id.text_menu_color_view);
		shadowView = thisView.findViewById(R.id.text_menu_shadow_view);
		bgView = thisView.findViewById(R.id.text_menu_bg_view);
		bgScrollContainer = thisView.findViewById(R.id.text_bg_scroll_container_view);
		
		fontPager = thisView.findViewById(R.id.text_font_view_pager);
		fontPageIndicator = thisView.findViewById(R.id.text_font_page_indicator);
		
		colorSeekBar = thisView.findViewById(R.id.text_seek_bar_color);
		colorOpacitySeekBar = thisView.findViewById(R.id.text_seek_bar_color_opacity);
		shadowColorSeekBar = thisView.findViewById(R.id.text_seek_bar_shadow_color);
		shadowOffsetSeekBar = thisView.findViewById(R.id.text_seek_bar_shadow_offset);
		bgOpacitySeekBar = thisView.findViewById(R.id.text_seek_bar_bg_opacity);

		colorTempSeekBar= thisView.findViewById(R.id.text_seek_bar_color_temp);
		shadowColorTempSeekBar = thisView.findViewById(R.id.text_seek_bar_shadow_color_temp);
		
		// Colour bars use progress directly as an index into CollageUtils.colorPalette, so max is
		// length minus one: a palette of 10 allows progress 0..9.
		colorTempSeekBar.setMax(CollageUtils.colorPalette.length-1);
		shadowColorTempSeekBar.setMax(CollageUtils.colorPalette.length-1);
		colorTempSeekBar.setOnSeekBarChangeListener(this);
		shadowColorTempSeekBar.setOnSeekBarChangeListener(this);
		// The temp bars get an empty thumb; onProgressChanged only forwards their progress to the
		// visible colour bars.
		colorTempSeekBar.setThumb(getResources().getDrawable(R.mipmap.empty_bg));
		shadowColorTempSeekBar.setThumb(getResources().getDrawable(R.mipmap.empty_bg));
		colorSeekBar.setMax(CollageUtils.colorPalette.length-1);
		shadowColorSeekBar.setMax(CollageUtils.colorPalette.length-1);
		
		colorSeekBar.setOnSeekBarChangeListener(this);
		// Initial thumb is the hint for palette index 0, matching the bar's starting progress.
		colorSeekBar.setThumb( CollageUtils.createHintDrawable(getResources() , 0));
		colorOpacitySeekBar.setProgress(colorOpacitySeekBar.getMax());
		colorOpacitySeekBar.setOnSeekBarChangeListener(this);
		shadowColorSeekBar.setOnSeekBarChangeListener(this);
		shadowColorSeekBar.setThumb( CollageUtils.createHintDrawable(getResources() , 0));
		// The midpoint maps to a shadow size of 0 in onProgressChanged.
		shadowOffsetSeekBar.setProgress(shadowOffsetSeekBar.getMax()/2);
		shadowOffsetSeekBar.setOnSeekBarChangeListener(this);
		bgOpacitySeekBar.setProgress(colorOpacitySeekBar.getMax());
		bgOpacitySeekBar.setOnSeekBarChangeListener(this);

		editText = thisView.findViewById(R.id.edit_text);

		// textSticker must exist before any setText on editText, because this watcher dereferences
		// it on every change.
		editText.addTextChangedListener(new TextWatcher() { 
            public void onTextChanged(CharSequence s, int start, int before, int count){ 
                textSticker.setText(s.toString());
            } 
            public void beforeTextChanged(CharSequence s, int start, int count, int after){
        
            } 
            public void afterTextChanged(Editable s) {
            } 
		});
		
		// The edit field stays invisible; the typed text is shown by the sticker
		editText.setAlpha(0);
		
		typeButton.setSelected(true);
		typeButton.setOnClickListener(this);
		fontButton.setOnClickListener(this);
		colorButton.setOnClickListener(this);
		shadowButton.setOnClickListener(this);
		bgButton.setOnClickListener(this);
		
		typeButton.setTag(0);
		fontButton.setTag(1);
		colorButton.setTag(2);
		shadowButton.setTag(3);
		bgButton.setTag(4);
		
		fontPager.setAdapter(new FontPagerAdapter(getActivity()));
		fontPageIndicator.setViewPager(fontPager);
		
		loadBackgroundButtons();
		
		mainView = thisView.findViewById(R.id.text_main_view);
		// Created after the watcher is registered but before editText gets any text, so the
		// watcher never sees it null.
		textSticker = new ActivatableView(getActivity() , "" ,0);
		mainView.addView(textSticker);
		
		// Not responsive while inside the editor; OK turns response back on once it is on the
		// canvas.
		textSticker.setIsResponse(false);
		
		// When an existing sticker is being edited, its text and styling are copied into the new
		// preview; the original stays on the canvas until OK removes it.
		if(CollageUtils.activeView != null){
			editText.setText(CollageUtils.activeView.getText());
			textSticker.setText(CollageUtils.activeView.getText());
			textSticker.setFont(CollageUtils.activeView.getFontNum() );
			textSticker.setTextAlpha(CollageUtils.activeView.getTextAlpha());
			textSticker.setAlpha(CollageUtils.activeView.getMyAlpha());
			textSticker.setTextColor(CollageUtils.activeView.getTextColor());
			textSticker.setShadowAlpha(CollageUtils.activeView.getShadowAlpha());
			textSticker.setShadowSize(CollageUtils.activeView.getShadowSize());
			textSticker.setShadowColor(CollageUtils.activeView.getShadowColor());
			textSticker.setTextBackground(CollageUtils.activeView.getTextBackground());
		}
		// Opens on the typing tab, which also shows the keyboard.
		selectMenuTab(0);
		
		// Keyboard Size //
		menuContentView = thisView.findViewById(R.id.text_menu_content_view);
		
		thisView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            	
            	// getActivity() can be null once detached; the zero check makes the first positive
            	// measurement final, so later layout passes do nothing.
            	if(keyboardHeight == 0 && getActivity() != null){
                    Rect r = new Rect();
                    // r receives the part of the window that is still visible
                    View rootView = getActivity().getWindow().getDecorView();
                    rootView.getWindowVisibleDisplayFrame(r);

                    // Covered height is root height minus visible frame height, e.g. a 1920 root
                    // with a visible frame from 0 to 1100 gives 820.
                    int heightDiff = rootView.getHeight() - (r.bottom - r.top);
                    Log.d("Keyboard Size", "Size: " + heightDiff);

                    // A value of 0 means no keyboard yet, so the panel keeps its layout height and
                    // the next layout pass measures again.
                    if(heightDiff > 0){
                    	keyboardHeight = heightDiff;
                    	// The menu content area takes exactly the keyboard's height, so switching
                    	// between keyboard and panels keeps the same space.
                    	android.view.ViewGroup.LayoutParams params = menuContentView.getLayoutParams();
                    	params.height = keyboardHeight;
                    	menuContentView.setLayoutParams(params);
                    }

            	}
            }
        });
		
		return thisView;
	}
	
	@Override
	public void onStart() {

		super.onStart();
		// toggleSoftInput flips visibility, so it is called only when CollageUtils reports the
		// keyboard hidden; toggling while shown would hide it.
		if(!CollageUtils.keyboardShown){
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
			imm.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
	}
	
	/**
	 * Shared by every font button on every pager page; the tag set in instantiateItem is the index
	 * into CollageUtils.fontFileNames passed to setFont.
	 */
	View.OnClickListener fontClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int fontNum = (int) v.getTag();
			textSticker.setFont(fontNum);
		}
	};

	/**
	 * Adds one button per preview asset ground_<i>_preview.png for i 0..20, each choosing
	 * background number i. Height is a twelfth of screen height and width keeps a 190:94 ratio: a
	 * 1920 screen gives height 160, width 30400/94 = 323 and margin 16, doubled horizontally to
	 * 32.
	 */
	private void loadBackgroundButtons(){
		float margin_ratio = 120f;
		int buttonHeight = CollageUtils.screenHeight / 12;
		int buttonWidth = buttonHeight*190/94 ;
		int buttonMargin = (int) (CollageUtils.screenHeight / margin_ratio);
		
		// One LayoutParams instance is shared by all 21 buttons, so changing it changes every
		// button.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
	    params.setMargins(buttonMargin*2, buttonMargin, buttonMargin*2, buttonMargin);
	    
	    String buttonImage;
		for (int i = 0; i < 21; i++) {
			ImageButton button = new ImageButton(getActivity());
			buttonImage = "images/ground/ground_" + i + "_preview.png";
			//Using image from Assets
			try (InputStream preview = getActivity().getAssets().open(buttonImage)) {
				button.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeStream(preview)));
			} catch (IOException e) {
				e.printStackTrace();
			}
				
			bgScrollContainer.addView(button);
			button.setLayoutParams(params);
			// The tag is the background number read back by the click handler below.
			button.setTag(i);
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int backGroundNumber = (int) v.getTag();
					textSticker.setTextBackground(backGroundNumber);
				}
			});
		
		}
	}
	
	/**
	 * Recursively applies an alpha in 0..255 through a view tree: groups recurse into their
	 * children and set their own background alpha, image views fade their drawable and background,
	 * text views fade their text colour and background. Returns true for every input.
	 */
	public boolean setViewAlpha(int alpha, View v) {
	    if(v instanceof ViewGroup) { 
	        for(int i=0;i<((ViewGroup)v).getChildCount();i++) {
	            setViewAlpha(alpha, ((ViewGroup)v).getChildAt(i));
	            
	            if (((ViewGroup)v).getBackground() != null) {
		        	((ViewGroup)v).getBackground().setAlpha(alpha);
		        }
	        }            
	    } else if(v instanceof ImageView) {
	        ImageView mView = (ImageView)v;
	        if(mView.getDrawable() != null) {
	            mView.getDrawable().setAlpha(alpha);
	        }
	        if(mView.getBackground() != null) {
	            mView.getBackground().setAlpha(alpha);
	        }
	    } else if (v instanceof TextView) {
	        TextView mView = (TextView)v;
	        // withAlpha keeps each state's colour and replaces only its alpha channel.
	        mView.setTextColor(mView.getTextColors().withAlpha(alpha));
	        if(mView.getBackground() != null) {
	            mView.getBackground().setAlpha(alpha);
	        }
	    } else if (v instanceof EditText) {
		    EditText mView = (EditText)v;
		    mView.setTextColor(mView.getTextColors().withAlpha(alpha));
	        if(mView.getBackground() != null) {
	            mView.getBackground().setAlpha(alpha);
	        }
	    }
	    return true;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	        case R.id.text_top_button_ok:
	        	// The edited sticker is removed first; if the new text is empty nothing replaces
	        	// it, so OK with empty text deletes the sticker.
	        	if(CollageUtils.activeView != null){
					CollageUtils.canvasLayout.removeView(CollageUtils.activeView);
				}
	        	CollageUtils.setKeyboardVisible(getActivity() , editText , false);
	        	MainActivity.instance.returnToMain();
	        	// Only non-empty text moves the preview: it is detached from mainView first, since
	        	// a view can have only one parent, then added to the canvas and made active and
	        	// responsive.
	        	if(editText.getText().toString().length() > 0){
	        		mainView.removeView(textSticker);
		        	CollageUtils.canvasLayout.addView(textSticker);
		        	textSticker.setIsResponse(true);
		        	textSticker.setActive(true);
	        	}
	        	
	        	break;
	        // Back leaves activeView on the canvas untouched and discards the preview.
	        case R.id.text_top_button_back:
	        	CollageUtils.setKeyboardVisible(getActivity() , editText , false);
	        	MainActivity.instance.returnToMain();
	            break;
	        case R.id.text_menu_type_button:
	        case R.id.text_menu_font_button:
	        case R.id.text_menu_color_button:
	        case R.id.text_menu_shadow_button:
	        case R.id.text_menu_bg_button:
	        {
	        	// The tags set in onCreateView give tab indices 0..4.
	        	int menuTabs = (int) v.getTag();
	        	selectMenuTab(menuTabs);
	        }
            break;
		}
	}
	
	/**
	 * Clears every tab, then turns one on. Tab 0 has no panel: it shows the keyboard and focuses
	 * the hidden edit field. Tabs 1..4 hide the keyboard and show their panel. Any other index
	 * leaves all tabs off and the keyboard hidden.
	 */
	private void selectMenuTab(int menuTabs){
		typeButton.setSelected(false);
		fontButton.setSelected(false);
		colorButton.setSelected(false);
		shadowButton.setSelected(false);
		bgButton.setSelected(false);
		
		fontView.setVisibility(View.GONE);
		colorView.setVisibility(View.GONE);
		shadowView.setVisibility(View.GONE);
		bgView.setVisibility(View.GONE);
		
		CollageUtils.setKeyboardVisible(getActivity() , editText , (menuTabs == 0));
		switch(menuTabs){
			case 0:
				typeButton.setSelected(true);
				editText.requestFocus();
				break;
			case 1:
				fontButton.setSelected(true);
				fontView.setVisibility(View.VISIBLE);
				
				break;
			case 2:
				colorButton.setSelected(true);
				colorView.setVisibility(View.VISIBLE);
				break;
			case 3:
				shadowButton.setSelected(true);
				shadowView.setVisibility(View.VISIBLE);
				break;
			case 4:
				bgButton.setSelected(true);
				bgView.setVisibility(View.VISIBLE);
				break;
			default:
				
		}
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		switch(seekBar.getId()){
			case R.id.text_seek_bar_color:
				// progress is always a valid palette index because max is length minus one; the
				// thumb is redrawn as the hint for the chosen colour.
				textSticker.setTextColor(CollageUtils.colorPalette[progress]);
				colorSeekBar.setThumb( CollageUtils.createHintDrawable(getResources(), progress));
				break;
			case R.id.text_seek_bar_shadow_color:
				textSticker.setShadowColor(CollageUtils.colorPalette[progress]);
				shadowColorSeekBar.setThumb( CollageUtils.createHintDrawable(getResources(), progress));
				break;
			case R.id.text_seek_bar_color_opacity:
				// Scales progress to 0..1, e.g. 50 of 100 gives 0.5.
				textSticker.setTextAlpha((float)progress / (float)colorOpacitySeekBar.getMax());
				break;
			case R.id.text_seek_bar_shadow_offset:
				// Maps the bar onto shadow size 1..-1: progress 0 gives 1, the midpoint 0, the max
				// -1.
				float offsetProgress = ((float)progress / (float)shadowOffsetSeekBar.getMax() );
				
				textSticker.setShadowSize(-1.0f * (2.0f * offsetProgress  - 1.0f));
				break;
			case R.id.text_seek_bar_bg_opacity:
				// Applies background opacity twice: as a 0..255 alpha on the sticker's drawables
				// and text, and as a 0..1 view alpha. With max 100 and progress 40 these are 102
				// and 0.4.
				setViewAlpha(progress * 255 / bgOpacitySeekBar.getMax(), textSticker);
				textSticker.setAlpha(progress/(float)bgOpacitySeekBar.getMax());
				break;
			case R.id.text_seek_bar_color_temp:
				// The temp bar only forwards its value to the visible colour bar; the equality
				// check skips redundant setProgress calls, and a real change runs the colour case
				// above.
				if(colorSeekBar.getProgress() != progress){
					colorSeekBar.setProgress(progress);
				}
				break;
			case R.id.text_seek_bar_shadow_color_temp:
				if(shadowColorSeekBar.getProgress() != progress){
					shadowColorSeekBar.setProgress(progress);
				}
		}
	
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
/**
 * Lays fonts out six per page from CollageUtils.fontFileNames: page p shows indices 6p..6p+5.
 */
private class FontPagerAdapter extends PagerAdapter{
		
		Context context;
		
		public FontPagerAdapter(Context context){
			this.context = context;
		}

		@Override
		public int getCount() {
			// Ceiling division: 14 fonts give 14/6 = 2, plus 1 for the remainder, so 3 pages.
			int numOfPage = CollageUtils.fontFileNames.length /6;
			numOfPage += (CollageUtils.fontFileNames.length %6 == 0) ? 0 : 1;
			return numOfPage;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the inflated view itself, as instantiateItem returns it.
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position){
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, then added to the container by hand before returning.
			View view = inflater.inflate(R.layout.font_one_page, null, false);
			
			
			Button fontButton0 = view.findViewById(R.id.button_font_0);
			Button fontButton1 = view.findViewById(R.id.button_font_1);
			Button fontButton2 = view.findViewById(R.id.button_font_2);
			Button fontButton3 = view.findViewById(R.id.button_font_3);
			Button fontButton4 = view.findViewById(R.id.button_font_4);
			Button fontButton5 = view.findViewById(R.id.button_font_5);
			
			fontButton0 .setTextSize(15);
			fontButton1 .setTextSize(15);
			fontButton2 .setTextSize(15);
			fontButton3 .setTextSize(15);
			fontButton4 .setTextSize(15);
			fontButton5 .setTextSize(15);
			
			int fontNumber = 0 ;
			
			fontNumber = position*6 + 0 ;
			if(fontNumber < CollageUtils.fontFileNames.length){
				fontButton0.setTag(fontNumber);
				// Font index 0 uses the default typeface with no asset; every other index loads
				// fonts/<name> from assets.
				if (fontNumber == 0) {
					fontButton0.setTypeface(null, Typeface.NORMAL);
				} else {
					fontButton0.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + CollageUtils.fontFileNames[fontNumber]));
				}
				
				fontButton0.setText("PhotoCollage2");
				fontButton0.setOnClickListener(fontClickListener);
			}
			
			fontNumber = position*6 + 1 ;
			if(fontNumber < CollageUtils.fontFileNames.length){
				fontButton1.setTag(fontNumber);
				fontButton1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + CollageUtils.fontFileNames[fontNumber]));
				fontButton1.setText("PhotoCollage2");
				fontButton1.setOnClickListener(fontClickListener);
			}
			else{
				// Slots beyond the last font stay invisible but keep their space in the page
				// layout.
				fontButton1.setVisibility(View.INVISIBLE);
			}
			
			fontNumber = position*6 + 2 ;
			if(fontNumber < CollageUtils.fontFileNames.length){
				fontButton2.setTag(fontNumber);
				fontButton2.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + CollageUtils.fontFileNames[fontNumber]));
				fontButton2.setText("PhotoCollage2");
				fontButton2.setOnClickListener(fontClickListener);
			}
			else{
				fontButton2.setVisibility(View.INVISIBLE);
			}
			
			fontNumber = position*6 + 3 ;
			if(fontNumber < CollageUtils.fontFileNames.length){
				fontButton3.setTag(fontNumber);
				fontButton3.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + CollageUtils.fontFileNames[fontNumber]));
				fontButton3.setText("PhotoCollage2");
				fontButton3.setOnClickListener(fontClickListener);
			}
			else{
				fontButton3.setVisibility(View.INVISIBLE);
			}

			fontNumber = position*6 + 4 ;
			if(fontNumber < CollageUtils.fontFileNames.length){
				fontButton4.setTag(fontNumber);
				fontButton4.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + CollageUtils.fontFileNames[fontNumber]));
				fontButton4.setText("PhotoCollage2");
				fontButton4.setOnClickListener(fontClickListener);
			}
			else{
				fontButton4.setVisibility(View.INVISIBLE);
			}
			
			fontNumber = position*6 + 5 ;
			if(fontNumber < CollageUtils.fontFileNames.length){
				fontButton5.setTag(fontNumber);
				fontButton5.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + CollageUtils.fontFileNames[fontNumber]));
				fontButton5.setText("PhotoCollage2");
				fontButton5.setOnClickListener(fontClickListener);
			}
			else{
				fontButton5.setVisibility(View.INVISIBLE);
			}
			
			
			// The same view is returned, and destroyItem later removes it from the container.
			container.addView(view);
			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object){
			container.removeView((View) object);
		}
		
	}

}
