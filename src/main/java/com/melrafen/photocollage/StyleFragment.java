/*
 * Drives the style panel for CollageUtils.selectedElement and the collage canvas. Four top buttons
 * switch between the shape, background, frame and ratio submenus, and exactly one submenu is
 * visible at a time. Seek bars divide their progress by 100 and scale it onto the selected
 * element's corner radius, shadow size and border thickness, while a pair of palette seek bars
 * pick its background colour. onCreateView binds views and loads each bar from the current values
 * in CollageUtils. onStart then rebuilds the ratio, background pattern and frame button rows,
 * whose clicks pass the button's tag to the selected element, and opens the shape submenu.
 */
package com.melrafen.photocollage;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.flurry.android.FlurryAgent;
import com.zentertain.photocollage2.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StyleFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    LinearLayout shapeMenu;
    LinearLayout bgMenu;
    LinearLayout frameMenu;
    LinearLayout ratioMenu;
    SeekBar colorSeekBar;
    SeekBar colorTempSeekBar;
    SeekBar borderSeekBar;
    SeekBar shadowSeekBar;
    SeekBar cornerSeekBar;
    ImageButton shapeButton;
    ImageButton bgButton;
    ImageButton frameButton;
    ImageButton ratioButton;
    LinearLayout shapeCornerView;

    public StyleFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_style, container, false);
        shapeMenu = rootView.findViewById(R.id.style_shape_menu_view);
        bgMenu = rootView.findViewById(R.id.style_bg_menu_view);
        frameMenu = rootView.findViewById(R.id.style_frame_menu_view);
        ratioMenu = rootView.findViewById(R.id.style_ratio_menu_view);

        shapeButton = rootView.findViewById(R.id.style_menu_shape_button);
        bgButton = rootView.findViewById(R.id.style_menu_bg_button);
        frameButton = rootView.findViewById(R.id.style_menu_frame_button);
        ratioButton = rootView.findViewById(R.id.style_menu_ratio_button);

        borderSeekBar = rootView.findViewById(R.id.style_seek_bar_border);
        shadowSeekBar = rootView.findViewById(R.id.style_seek_bar_shadow);
        cornerSeekBar = rootView.findViewById(R.id.style_seek_bar_corner);
        colorSeekBar = rootView.findViewById(R.id.style_seek_bar_color);
        colorTempSeekBar = rootView.findViewById(R.id.style_seek_bar_color_temp);
        shapeCornerView = rootView.findViewById(R.id.style_shape_corner_view);
        // GONE rather than INVISIBLE, so a hidden corner row also gives up its space in the menu.
        if (CollageUtils.selectedIndex >= 256) {
            shapeCornerView.setVisibility(View.GONE);
        } else {
            shapeCornerView.setVisibility(View.VISIBLE);
        }

        // Both colour bars span the palette, so a progress value is a palette index from 0 to the
        // palette length minus 1.
        colorTempSeekBar.setMax(CollageUtils.colorPalette.length - 1);
        colorTempSeekBar.setOnSeekBarChangeListener(StyleFragment.this);
        // The mirror bar gets the empty_bg thumb. colorSeekBar's thumb is a hint drawable built
        // for the selected palette index; it starts at index 0 and is rebuilt on each change.
        Drawable dividerDrawable = getResources().getDrawable(R.mipmap.empty_bg);
        colorTempSeekBar.setThumb(dividerDrawable);

        colorSeekBar.setMax(CollageUtils.colorPalette.length - 1);
        colorSeekBar.setOnSeekBarChangeListener(StyleFragment.this);
        colorSeekBar.setThumb(CollageUtils.createHintDrawable(getResources(), 0));

        // Each bar is set from the current value before its listener is attached, so this initial
        // sync does not write back. A thickness of 0.05, a radius of 25 and a shadow of 2.5 each
        // give 50, the inverse of the scaling in onProgressChanged, truncated to an int.
        borderSeekBar.setProgress((int) (CollageUtils.lineThickness / 0.1f * 100));
        borderSeekBar.setOnSeekBarChangeListener(this);
        cornerSeekBar.setProgress((int) (CollageUtils.cornerRadius / 50.0f * 100.0f));
        cornerSeekBar.setOnSeekBarChangeListener(this);
        shadowSeekBar.setProgress((int) (CollageUtils.shadowSize / 5.0f * 100.0f));
        shadowSeekBar.setOnSeekBarChangeListener(this);

        shapeButton.setOnClickListener(this);
        bgButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        ratioButton.setOnClickListener(this);

        rootView.findViewById(R.id.style_top_button_ok).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sizes scale with screen height, e.g. 1920 gives a 160-pixel button with 32-pixel side
        // margins and 16-pixel top and bottom margins. One LayoutParams object is shared by all
        // three rows.
        int margin = CollageUtils.screenHeight / 120;
        int buttonSize = CollageUtils.screenHeight / 12;

        LinearLayout.LayoutParams imageButtonLayoutParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        imageButtonLayoutParams.setMargins(margin * 2, margin, margin * 2, margin);

        // Emptied before rebuilding, so list positions match the new buttons' tags, which
        // ratioListener relies on.
        ratioButtons.clear();
        // Containers are looked up through the activity's view hierarchy; when one is not found,
        // its row is skipped.
        LinearLayout ratioScrollContainer = getActivity().findViewById(R.id.style_ratio_scroll_container_view);
        if (ratioScrollContainer != null) {
            ratioScrollContainer.removeAllViews();
            for (int i = 0; i < CollageUtils.ratioIds.length; i++) {
                ImageButton imageButton = new ImageButton(getActivity());
                imageButton.setBackgroundResource(CollageUtils.ratioIds[i]);
                imageButton.setLayoutParams(imageButtonLayoutParams);
                ratioScrollContainer.addView(imageButton);

                imageButton.setTag(i);
                imageButton.setOnClickListener(ratioListener);

                ratioButtons.add(imageButton);

                // Highlights the ratio currently stored in CollageUtils.ratioIndex.
                if (CollageUtils.ratioIndex == i) {
                    imageButton.setSelected(true);
                }
            }
        }

        LinearLayout bgScrollContainer = getActivity().findViewById(R.id.style_bg_scroll_container_view);
        if (bgScrollContainer != null) {
            bgScrollContainer.removeAllViews();
            for (int i = 0; i < CollageUtils.patternPreviewIds.length; i++) {
                ImageButton imageButton = new ImageButton(getActivity());
                imageButton.setBackgroundResource(CollageUtils.patternPreviewIds[i]);
                imageButton.setLayoutParams(imageButtonLayoutParams);
                bgScrollContainer.addView(imageButton);

                // The tag is the pattern index handed to setCustomBackgroundImageId.
                imageButton.setTag(i);
                imageButton.setOnClickListener(backgroundListener);
            }
        }

        LinearLayout frameScrollContainer = getActivity().findViewById(R.id.style_frame_scroll_container_view);
        if (frameScrollContainer != null) {
            frameScrollContainer.removeAllViews();
            // The default frame comes first with tag -1, followed by frames 39 down to 0, each
            // tagged with its own number for setCustomBorderId.
            ImageButton imageButton = new ImageButton(getActivity());
            String bitmapPath = "images/frames/s_frame_default_preview.png";
            try (InputStream preview = getActivity().getAssets().open(bitmapPath)) {
                imageButton.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeStream(preview)));
            } catch (IOException e) {
                e.printStackTrace();
            }
            frameScrollContainer.addView(imageButton);
            imageButton.setTag(-1);
            imageButton.setOnClickListener(borderListener);
            imageButton.setLayoutParams(imageButtonLayoutParams);
            for (int i = 39; i >= 0; i--) {
                ImageButton imageButton1 = new ImageButton(getActivity());
                bitmapPath = "images/frames/s_frame_" + i + "_preview.png";
                try (InputStream preview = getActivity().getAssets().open(bitmapPath)) {
                    imageButton1.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeStream(preview)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                frameScrollContainer.addView(imageButton1);
                imageButton1.setLayoutParams(imageButtonLayoutParams);
                imageButton1.setTag(i);
                imageButton1.setOnClickListener(borderListener);
            }
        }

        showShapeMenu();
    }

    /**
     * Ratio buttons in tag order, used to move the highlight on each click.
     */
    List<ImageButton> ratioButtons = new ArrayList<>();

    /**
     * Frame buttons pass their tag, -1 for the default frame, straight to the selected element.
     */
    private View.OnClickListener borderListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ImageButton imageButton = (ImageButton) view;
            int selectedIndex = (Integer) imageButton.getTag();
            CollageUtils.selectedElement.setCustomBorderId(selectedIndex);
        }
    };

    private View.OnClickListener backgroundListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ImageButton imageButton = (ImageButton) view;
            int selectedIndex = (Integer) imageButton.getTag();
            CollageUtils.selectedElement.setCustomBackgroundImageId(selectedIndex);
        }
    };

    private View.OnClickListener ratioListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Clears every highlight, stores the tag as the new ratio index and highlights the
            // button at that same list position.
            for (ImageButton button : ratioButtons) {
                button.setSelected(false);
            }

            ImageButton imageButton = (ImageButton) view;
            CollageUtils.ratioIndex = (Integer) imageButton.getTag();

            ratioButtons.get(CollageUtils.ratioIndex).setSelected(true);

            // Each index picks a width and height from baseCanvasSize. With 900, index 0 gives 900
            // by 900, 1 gives 900 by 600, 2 gives 600 by 900, 3 gives 900 by 675 and 5 gives 900
            // by 450, with fractions truncated by the int cast. An index past 6 leaves the size
            // unchanged.
            switch (CollageUtils.ratioIndex) {
                case 0:
                    CollageUtils.selectedElement.setCanvasSize(CollageUtils.baseCanvasSize, CollageUtils.baseCanvasSize);
                    break;
                case 1:
                    CollageUtils.selectedElement.setCanvasSize(CollageUtils.baseCanvasSize, (int)(CollageUtils.baseCanvasSize * 2f / 3f));
                    break;
                case 2:
                    CollageUtils.selectedElement.setCanvasSize((int)(CollageUtils.baseCanvasSize * 2f / 3f), CollageUtils.baseCanvasSize);
                    break;
                case 3:
                    CollageUtils.selectedElement.setCanvasSize(CollageUtils.baseCanvasSize, (int)(CollageUtils.baseCanvasSize * 3f / 4f));
                    break;
                case 4:
                    CollageUtils.selectedElement.setCanvasSize((int)(CollageUtils.baseCanvasSize * 3f / 4f), CollageUtils.baseCanvasSize);
                    break;
                case 5:
                    CollageUtils.selectedElement.setCanvasSize(CollageUtils.baseCanvasSize, (int)(CollageUtils.baseCanvasSize / 2f));
                    break;
                case 6:
                    CollageUtils.selectedElement.setCanvasSize((int)(CollageUtils.baseCanvasSize / 2f), CollageUtils.baseCanvasSize);
                    break;
            }
            // The canvas is re-laid out from CollageUtils.canvasWidth and canvasHeight and centred
            // in its parent, so these fields must hold the new size once setCanvasSize returns.
            RelativeLayout.LayoutParams relativeLayoutParams =
                    new RelativeLayout.LayoutParams(CollageUtils.canvasWidth, CollageUtils.canvasHeight);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            CollageUtils.canvasLayout.setLayoutParams(relativeLayoutParams);
        }
    };

    /**
     * Each show method highlights one top button and makes only its submenu visible, hiding the
     * other three with GONE.
     */
    private void showShapeMenu() {
        shapeButton.setSelected(true);
        bgButton.setSelected(false);
        frameButton.setSelected(false);
        ratioButton.setSelected(false);
        this.shapeMenu.setVisibility(View.VISIBLE);
        this.bgMenu.setVisibility(View.GONE);
        this.frameMenu.setVisibility(View.GONE);
        this.ratioMenu.setVisibility(View.GONE);
    }

    private void showBgMenu() {
        shapeButton.setSelected(false);
        bgButton.setSelected(true);
        frameButton.setSelected(false);
        ratioButton.setSelected(false);
        this.shapeMenu.setVisibility(View.GONE);
        this.bgMenu.setVisibility(View.VISIBLE);
        this.frameMenu.setVisibility(View.GONE);
        this.ratioMenu.setVisibility(View.GONE);
    }

    private void showFrameMenu() {
        shapeButton.setSelected(false);
        bgButton.setSelected(false);
        frameButton.setSelected(true);
        ratioButton.setSelected(false);
        this.shapeMenu.setVisibility(View.GONE);
        this.bgMenu.setVisibility(View.GONE);
        this.frameMenu.setVisibility(View.VISIBLE);
        this.ratioMenu.setVisibility(View.GONE);
    }

    private void showRatioMenu() {
        shapeButton.setSelected(false);
        bgButton.setSelected(false);
        frameButton.setSelected(false);
        ratioButton.setSelected(true);
        this.shapeMenu.setVisibility(View.GONE);
        this.bgMenu.setVisibility(View.GONE);
        this.frameMenu.setVisibility(View.GONE);
        this.ratioMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.style_menu_shape_button:
                showShapeMenu();
                break;
            case R.id.style_menu_bg_button:
                showBgMenu();
                break;
            case R.id.style_menu_frame_button:
                showFrameMenu();
                break;
            case R.id.style_menu_ratio_button:
                showRatioMenu();
                break;
            case R.id.style_top_button_ok:
                // Leaves the panel through MainActivity, then logs the analytics event.
                MainActivity.instance.returnToMain();
                FlurryAgent.logEvent("Click style-ok.");
                break;

        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps progress onto style values, e.g. 50 gives a corner radius of 25, a shadow size of
        // 2.5 and a line thickness of 0.05.
        switch (seekBar.getId()) {
            case R.id.style_seek_bar_corner: {
                CollageUtils.selectedElement.setCornerRadious((float) progress / 100f * 50f);
                break;
            }
            case R.id.style_seek_bar_shadow: {
                CollageUtils.selectedElement.setShadowSize((float) progress / 100f * 5f);
                break;
            }
            case R.id.style_seek_bar_border: {
                CollageUtils.selectedElement.setLineThickness((float) progress / 100f * 0.1f);
                break;
            }
            case R.id.style_seek_bar_color_temp: {
                // The two colour bars mirror each other, and the inequality checks stop each from
                // resetting the other once both agree. Only the colorSeekBar case changes the
                // element, so moving the mirror bar applies its colour through colorSeekBar.
                if (colorSeekBar.getProgress() != progress) {
                    colorSeekBar.setProgress(progress);
                }
                break;
            }
            case R.id.style_seek_bar_color: {
                // Progress is the palette index passed to setCustomBackgroundColorId, and the
                // thumb is rebuilt to hint at that index.
                CollageUtils.selectedElement.setCustomBackgroundColorId(progress);
                Resources res = getResources();
                colorSeekBar.setThumb(CollageUtils.createHintDrawable(res, progress));
                if (colorTempSeekBar.getProgress() != progress) {
                    colorTempSeekBar.setProgress(progress);
                }
                break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
