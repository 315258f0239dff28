/*
 * Shows the collage grid picker as two pagers of layout thumbnails: a normal pager whose buttons
 * carry grid indices 0 to 62 and a fancy pager whose buttons carry 256 to 319. Each pager page
 * inflates eight image buttons, loads their thumbnails from assets, tags each button with its grid
 * index, and highlights the one equal to the shared CollageUtils.selectedIndex. A tap goes through
 * tagClickListener to MainActivity.instance.chooseGrid with that tag. onCreateView scrolls the
 * matching pager to the page of the current selection. Two extra buttons hand off to the
 * activity's photo editor and selfie camera handlers, and onResume asks the activity to hide its
 * ad banner.
 */
package com.melrafen.photocollage;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;
import com.zentertain.photocollage2.R;

import java.io.IOException;

public class PhotoGridFragment extends Fragment implements
		View.OnClickListener {
	ViewPager normalPager;
	ViewPager fancyPager;
	View normalAdMask;
	View fancyAdMask;
	/**
	 * Set to whichever button gets highlighted when its page is instantiated, so only pages the
	 * pager has already built can set it.
	 */
	ImageButton selectedButton = null;

	// Each grid button carries its grid index as tag (the last normal page's last button has none)
	private View.OnClickListener tagClickListener = new View.OnClickListener() {
		// Untagged buttons do nothing when tapped. Otherwise the Integer tag goes to the activity
		// unchanged, e.g. 275 for the fancy pager's third page, fourth button.
		@Override
		public void onClick(View v) {
			if (v.getTag() == null) {
				return;
			}
			int index = (Integer)v.getTag();
			MainActivity.instance.chooseGrid(index);
		}
	};

	public PhotoGridFragment() {
		// Required empty public constructor
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View fragmentView = inflater.inflate(R.layout.fragment_grid, container, false);
		
		normalPager = fragmentView.findViewById(R.id.grid_normal_view_pager);
		fancyPager = fragmentView.findViewById(R.id.grid_fancy_view_pager);
		
		normalAdMask = fragmentView.findViewById(R.id.grid_normal_ad_mask);
		fancyAdMask = fragmentView.findViewById(R.id.grid_fancy_ad_mask);
		
		// Both adapters get the hosting activity as their context, which they use to inflate pages
		// and open assets.
		normalPager.setAdapter(new NormalPagerAdapter(getActivity()));
		fancyPager.setAdapter(new FancyPagerAdapter(getActivity()));

		CirclePageIndicator normalPageIndicator = fragmentView.findViewById(R.id.grid_normal_page_indicator);
		normalPageIndicator.setViewPager(normalPager);
		
		normalPageIndicator.setFillColor(getResources().getColor(R.color.color_page_indicator_fill_color));
		normalPageIndicator.setStrokeWidth(0);
		normalPageIndicator.setPageColor(getResources().getColor(R.color.color_page_indicator_color));
		
		CirclePageIndicator fancyPageIndicator = fragmentView.findViewById(R.id.grid_fancy_page_indicator);
		fancyPageIndicator.setViewPager(fancyPager);
		
		fancyPageIndicator.setFillColor(getResources().getColor(R.color.color_page_indicator_fill_color));
		fancyPageIndicator.setStrokeWidth(0);
		fancyPageIndicator.setPageColor(getResources().getColor(R.color.color_page_indicator_color));
		
		// Indices 1 to 255 belong to the normal pager and 256 upward to the fancy one, with eight
		// buttons per page. For example, 21 opens normal page 21 / 8 = 2 and 275 opens fancy page
		// (275 - 256) / 8 = 2. An index of 0 or -1 skips both branches and leaves both pagers on
		// page 0.
		if (CollageUtils.selectedIndex > 0 && CollageUtils.selectedIndex < 256)
		{
			normalPager.setCurrentItem(CollageUtils.selectedIndex / 8);
		}
		else if (CollageUtils.selectedIndex >= 256)
		{
			fancyPager.setCurrentItem((CollageUtils.selectedIndex - 256) / 8);
		}
		
		// Only these two buttons route through this fragment's onClick; the grid buttons use
		// tagClickListener instead.
		fragmentView.findViewById(R.id.grid_photo_editor_button).setOnClickListener(this);
		fragmentView.findViewById(R.id.grid_selfie_camera_button).setOnClickListener(this);
		
		return fragmentView;
	}
	
    @Override
    public void onResume() {
    	super.onResume();
    	// Runs each time the fragment resumes, not only on creation, and needs
    	// MainActivity.instance to be set by then.
    	MainActivity.instance.hideAdBanner();
    }
    
    @Override
	public void onClick(View v) {
    	// Any other view id matches no case and is ignored.
    	switch (v.getId()) {
		case R.id.grid_photo_editor_button:
			MainActivity.instance.onButtonPhotoEditor(null);
			break;
		case R.id.grid_selfie_camera_button:
			MainActivity.instance.onButtonSelfieCamera(null);
			break;
		}
		
	}
	
	/**
	 * Builds each normal page from the shared grid_one_page layout. Page p covers grid indices 8p
	 * to 8p+7.
	 */
	private class NormalPagerAdapter extends PagerAdapter {
		Context context;
		public NormalPagerAdapter(Context context) {
			this.context = context;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// instantiateItem adds each page to the container itself, so removal undoes exactly
			// that add.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A fresh page view is inflated for every position; page views are not reused across
			// positions.
			View v = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.grid_one_page, null, false);
			
			ImageButton gridButton0 = v
					.findViewById(R.id.grid_item_image_button_0);
			ImageButton gridButton1 = v
					.findViewById(R.id.grid_item_image_button_1);
			ImageButton gridButton2 = v
					.findViewById(R.id.grid_item_image_button_2);
			ImageButton gridButton3 = v
					.findViewById(R.id.grid_item_image_button_3);
			ImageButton gridButton4 = v
					.findViewById(R.id.grid_item_image_button_4);
			ImageButton gridButton5 = v
					.findViewById(R.id.grid_item_image_button_5);
			ImageButton gridButton6 = v
					.findViewById(R.id.grid_item_image_button_6);
			ImageButton gridButton7 = v
					.findViewById(R.id.grid_item_image_button_7);

			// Every button gets the listener, including ones left untagged below, which
			// tagClickListener then ignores.
			gridButton0.setOnClickListener(tagClickListener);
			gridButton1.setOnClickListener(tagClickListener);
			gridButton2.setOnClickListener(tagClickListener);
			gridButton3.setOnClickListener(tagClickListener);
			gridButton4.setOnClickListener(tagClickListener);
			gridButton5.setOnClickListener(tagClickListener);
			gridButton6.setOnClickListener(tagClickListener);
			gridButton7.setOnClickListener(tagClickListener);
			
			// Page 7 starts at 56, so its last button would be index 63; the < 63 checks leave it
			// blank and untagged. Every earlier page fills all eight buttons.
			int startIndex = position * 8;
			// An IOException from any asset skips the remaining buttons and the highlight search
			// on this page, though the page is still added.
			try {
				if (startIndex < 63) {
					// Thumbnails are images/grid_buttons/btnFrame<n>.png, where n equals the tag.
					// For example, position 2, button 5 loads btnFrame21.png and is tagged 21.
					gridButton0.setImageBitmap(BitmapFactory.decodeStream(context
							.getAssets().open(
									"images/grid_buttons/btnFrame"
											+ (startIndex + 0) + ".png")));
					gridButton0.setTag(startIndex + 0);
				}
				if (startIndex + 1 < 63) {
					gridButton1.setImageBitmap(BitmapFactory.decodeStream(context
							.getAssets().open(
									"images/grid_buttons/btnFrame"
											+ (startIndex + 1) + ".png")));
					gridButton1.setTag(startIndex + 1);
				}
				if (startIndex + 2 < 63) {
					gridButton2.setImageBitmap(BitmapFactory.decodeStream(context
							.getAssets().open(
									"images/grid_buttons/btnFrame"
											+ (startIndex + 2) + ".png")));
					gridButton2.setTag(startIndex + 2);
				}
				if (startIndex + 3 < 63) {
					gridButton3.setImageBitmap(BitmapFactory.decodeStream(context
							.getAssets().open(
									"images/grid_buttons/btnFrame"
											+ (startIndex + 3) + ".png")));
					gridButton3.setTag(startIndex + 3);
				}
				if (startIndex + 4 < 63) {
					gridButton4.setImageBitmap(BitmapFactory.decodeStream(context
							.getAssets().open(
									"images/grid_buttons/btnFrame"
											+ (startIndex + 4) + ".png")));
					gridButton4.setTag(startIndex + 4);
				}
				if (startIndex + 5 < 63) {
					gridButton5.setImageBitmap(BitmapFactory.decodeStream(context
							.getAssets().open(
									"images/grid_buttons/btnFrame"
											+ (startIndex + 5) + ".png")));
					gridButton5.setTag(startIndex + 5);
				}
				if (startIndex + 6 < 63) {
					gridButton6.setImageBitmap(BitmapFactory.decodeStream(context
							.getAssets().open(
									"images/grid_buttons/btnFrame"
											+ (startIndex + 6) + ".png")));
					gridButton6.setTag(startIndex + 6);
				}
				if (startIndex + 7 < 63) {
					gridButton7.setImageBitmap(BitmapFactory.decodeStream(context
							.getAssets().open(
									"images/grid_buttons/btnFrame"
											+ (startIndex + 7) + ".png")));
					gridButton7.setTag(startIndex + 7);
				}
				
				// A selectedIndex of -1 skips the search. Tags on a page are distinct, so the
				// else-if chain paints at most one button blue, and the null check keeps untagged
				// buttons away from the Integer cast.
				if (CollageUtils.selectedIndex != -1) {
					if (gridButton0.getTag() != null && CollageUtils.selectedIndex == (Integer) gridButton0.getTag()) 
					{
						gridButton0.setBackgroundResource(R.mipmap.blue_button_bg);
						selectedButton = gridButton0;
					}
					else if (gridButton1.getTag() != null && CollageUtils.selectedIndex == (Integer) gridButton1.getTag()) 
					{
						gridButton1.setBackgroundResource(R.mipmap.blue_button_bg);
						selectedButton = gridButton1;
					}
					else if (gridButton2.getTag() != null && CollageUtils.selectedIndex == (Integer) gridButton2.getTag()) 
					{
						gridButton2.setBackgroundResource(R.mipmap.blue_button_bg);
						selectedButton = gridButton2;
					}
					else if (gridButton3.getTag() != null && CollageUtils.selectedIndex == (Integer) gridButton3.getTag()) 
					{
						gridButton3.setBackgroundResource(R.mipmap.blue_button_bg);
						selectedButton = gridButton3;
					}
					else if (gridButton4.getTag() != null && CollageUtils.selectedIndex == (Integer) gridButton4.getTag()) 
					{
						gridButton4.setBackgroundResource(R.mipmap.blue_button_bg);
						selectedButton = gridButton4;
					}
					else if (gridButton5.getTag() != null && CollageUtils.selectedIndex == (Integer) gridButton5.getTag()) 
					{
						gridButton5.setBackgroundResource(R.mipmap.blue_button_bg);
						selectedButton = gridButton5;
					}
					else if (gridButton6.getTag() != null && CollageUtils.selectedIndex == (Integer) gridButton6.getTag()) 
					{
						gridButton6.setBackgroundResource(R.mipmap.blue_button_bg);
						selectedButton = gridButton6;
					}
					else if (gridButton7.getTag() != null && CollageUtils.selectedIndex == (Integer) gridButton7.getTag()) 
					{
						gridButton7.setBackgroundResource(R.mipmap.blue_button_bg);	
						selectedButton = gridButton7;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			container.addView(v);
			return v;
		}


		@Override
		public int getCount() {
			// Eight pages of eight buttons give 64 slots, of which the last stays empty in this
			// pager.
			return 8;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key object, so an identity
			// comparison matches page to view.
			return view == object;
		}
	}

	/**
	 * Works like NormalPagerAdapter but reads fancyBtnFrame assets and adds 256 to every tag, so
	 * fancy indices 256 to 319 never overlap normal ones.
	 */
	private class FancyPagerAdapter extends PagerAdapter {
		Context context;

		public FancyPagerAdapter(Context context) {
			this.context = context;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.grid_one_page, null, false);

			ImageButton gridButton0 = v
					.findViewById(R.id.grid_item_image_button_0);
			ImageButton gridButton1 = v
					.findViewById(R.id.grid_item_image_button_1);
			ImageButton gridButton2 = v
					.findViewById(R.id.grid_item_image_button_2);
			ImageButton gridButton3 = v
					.findViewById(R.id.grid_item_image_button_3);
			ImageButton gridButton4 = v
					.findViewById(R.id.grid_item_image_button_4);
			ImageButton gridButton5 = v
					.findViewById(R.id.grid_item_image_button_5);
			ImageButton gridButton6 = v
					.findViewById(R.id.grid_item_image_button_6);
			ImageButton gridButton7 = v
					.findViewById(R.id.grid_item_image_button_7);

			gridButton0.setOnClickListener(tagClickListener);
			gridButton1.setOnClickListener(tagClickListener);
			gridButton2.setOnClickListener(tagClickListener);
			gridButton3.setOnClickListener(tagClickListener);
			gridButton4.setOnClickListener(tagClickListener);
			gridButton5.setOnClickListener(tagClickListener);
			gridButton6.setOnClickListener(tagClickListener);
			gridButton7.setOnClickListener(tagClickListener);

			// The bound here is 64, so all eight pages fill all eight buttons.
			// fancyBtnFrame<n>.png pairs with tag n + 256; for example, page 7, button 7 loads
			// fancyBtnFrame63.png and is tagged 319.
			int startIndex = position * 8;
			try {
				if (startIndex < 64) {
					gridButton0.setImageBitmap(BitmapFactory.decodeStream(context
							.getAssets().open(
									"images/grid_buttons/fancyBtnFrame"
											+ (startIndex + 0)
											+ ".png")));
					gridButton0.setTag(startIndex + 256);
				}
				if (startIndex + 1 < 64) {
					gridButton1.setImageBitmap(BitmapFactory.decodeStream(context
							.getAssets().open(
									"images/grid_buttons/fancyBtnFrame"
											+ (startIndex + 1) + ".png")));
					gridButton1.setTag(startIndex + 1 + 256);
				}
				if (startIndex + 2 < 64) {
					gridButton2.setImageBitmap(BitmapFactory.decodeStream(context
							.getAssets().open(
									"images/grid_buttons/fancyBtnFrame"
											+ (startIndex + 2) + ".png")));
					gridButton2.setTag(startIndex + 2 + 256);
				}
				if (startIndex + 3 < 64) {
					gridButton3.setImageBitmap(BitmapFactory.decodeStream(context
							.getAssets().open(
									"images/grid_buttons/fancyBtnFrame"
											+ (startIndex + 3) + ".png")));
					gridButton3.setTag(startIndex + 3 + 256);
				}
				if (startIndex + 4 < 64) {
					gridButton4.setImageBitmap(BitmapFactory.decodeStream(context
							.getAssets().open(
									"images/grid_buttons/fancyBtnFrame"
											+ (startIndex + 4) + ".png")));
					gridButton4.setTag(startIndex + 4 + 256);
				}
				if (startIndex + 5 < 64) {
					gridButton5.setImageBitmap(BitmapFactory.decodeStream(context
							.getAssets().open(
									"images/grid_buttons/fancyBtnFrame"
											+ (startIndex + 5) + ".png")));
					gridButton5.setTag(startIndex + 5 + 256);
				}
				if (startIndex + 6 < 64) {
					gridButton6.setImageBitmap(BitmapFactory.decodeStream(context
							.getAssets().open(
									"images/grid_buttons/fancyBtnFrame"
											+ (startIndex + 6) + ".png")));
					gridButton6.setTag(startIndex + 6 + 256);
				}
				if (startIndex + 7 < 64) {
					gridButton7.setImageBitmap(BitmapFactory.decodeStream(context
							.getAssets().open(
									"images/grid_buttons/fancyBtnFrame"
											+ (startIndex + 7) + ".png")));
					gridButton7.setTag(startIndex + 7 + 256);
				}
				
				// The comparison uses the offset tag, so only a stored selection of 256 or more
				// can be highlighted on a fancy page.
				if (CollageUtils.selectedIndex != -1) {
					if (gridButton0.getTag() != null && CollageUtils.selectedIndex == (Integer) gridButton0.getTag()) 
					{
						gridButton0.setBackgroundResource(R.mipmap.blue_button_bg);
						selectedButton = gridButton0;
					}
					else if (gridButton1.getTag() != null && CollageUtils.selectedIndex == (Integer) gridButton1.getTag()) 
					{
						gridButton1.setBackgroundResource(R.mipmap.blue_button_bg);
						selectedButton = gridButton1;
					}
					else if (gridButton2.getTag() != null && CollageUtils.selectedIndex == (Integer) gridButton2.getTag()) 
					{
						gridButton2.setBackgroundResource(R.mipmap.blue_button_bg);
						selectedButton = gridButton2;
					}
					else if (gridButton3.getTag() != null && CollageUtils.selectedIndex == (Integer) gridButton3.getTag()) 
					{
						gridButton3.setBackgroundResource(R.mipmap.blue_button_bg);
						selectedButton = gridButton3;
					}
					else if (gridButton4.getTag() != null && CollageUtils.selectedIndex == (Integer) gridButton4.getTag()) 
					{
						gridButton4.setBackgroundResource(R.mipmap.blue_button_bg);
						selectedButton = gridButton4;
					}
					else if (gridButton5.getTag() != null && CollageUtils.selectedIndex == (Integer) gridButton5.getTag()) 
					{
						gridButton5.setBackgroundResource(R.mipmap.blue_button_bg);	
						selectedButton = gridButton5;
					}
					else if (gridButton6.getTag() != null && CollageUtils.selectedIndex == (Integer) gridButton6.getTag()) 
					{
						gridButton6.setBackgroundResource(R.mipmap.blue_button_bg);	
						selectedButton = gridButton6;
					}
					else if (gridButton7.getTag() != null && CollageUtils.selectedIndex == (Integer) gridButton7.getTag()) 
					{
						gridButton7.setBackgroundResource(R.mipmap.blue_button_bg);	
						selectedButton = gridButton7;
					}
				}
			} catch (Exception e) {
				// Unlike the normal adapter, any exception is caught and logged here. The page is
				// still added without the remaining thumbnails or highlight.
				Log.e("grid selection error = ", e.getMessage());
			}
			
			container.addView(v);
			return v;
		}

		@Override
		public int getCount() {
			// Eight pages cover fancy thumbnails 0 to 63 with no empty slot.
			return 8;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
}
