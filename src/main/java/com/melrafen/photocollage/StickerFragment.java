/*
 * Builds a sticker picker over the shared collage canvas in CollageUtils.canvasLayout. It shows a
 * row of group buttons, a scrolling row of preview buttons for the chosen group loaded from the
 * app's assets, and an opacity seek bar. Tapping a preview deactivates every canvas element
 * through CollageUtils, then adds a new ActivatableView for that group and sticker index, faded to
 * the seek bar's current value. The seek bar reads and writes the alpha of the first active
 * ActivatableView among the canvas children. Views are bound in onCreateView; onStart then
 * rebuilds the group row, which selects a group and fills the sticker row, and only then syncs the
 * seek bar.
 */
package com.melrafen.photocollage;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.flurry.android.FlurryAgent;
import com.melrafen.photocollage.classes.VerticalSeekBar;
import com.melrafen.photocollage.classes.ActivatableView;
import com.zentertain.photocollage2.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private View rootView;

    LinearLayout groupScrollContainer;
    LinearLayout stickerScrollContainer;
    HorizontalScrollView stickerScrollView;
    VerticalSeekBar opacitySeekBar;
    ImageButton opacityButton;
    View adMaskView;

    public StickerFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Index of the group whose stickers are shown. It picks both the count in
     * CollageUtils.stickerCounts and the asset folder name, and populateGroups replaces it on
     * every onStart.
     */
    int selectedGroup = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sticker, container, false);

        groupScrollContainer = rootView.findViewById(R.id.sticker_group_scroll_container_view);
        stickerScrollContainer = rootView.findViewById(R.id.sticker_scroll_container_view);
        stickerScrollView = rootView.findViewById(R.id.sticker_scroll_view);
        opacitySeekBar = rootView.findViewById(R.id.sticker_opacity_seek_bar);
        opacitySeekBar.setOnSeekBarChangeListener(this);

        opacityButton = rootView.findViewById(R.id.sticker_opacity_button);
        opacityButton.setSelected(false);
        opacityButton.setOnClickListener(this);

        rootView.findViewById(R.id.sticker_top_button_ok).setOnClickListener(this);

        adMaskView = rootView.findViewById(R.id.sticker_ad_mask_view);
        adMaskView.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        populateGroups();

        // Takes the alpha of the first active ActivatableView so the seek bar starts at that
        // sticker's opacity; with none active the bar keeps its previous progress.
        for (int i = 0; i < CollageUtils.canvasLayout.getChildCount(); i++) {
            View view = CollageUtils.canvasLayout.getChildAt(i);
            if (view instanceof ActivatableView) {
                ActivatableView activatableView = (ActivatableView)view;
                if (activatableView.isActive()) {
                    // Alpha is scaled by the bar's maximum and truncated, e.g. 0.75 with a maximum
                    // of 100 gives 75. When the value changes, setProgress notifies
                    // onProgressChanged, which writes that alpha back to the same view.
                    int progress = (int)(activatableView.getMyAlpha() * opacitySeekBar.getMax());
                    opacitySeekBar.setProgress(progress);
                    break;
                }
            }
        }
    }

    /**
     * Set current sticker opacity.
     */
    public void setOpacity(float alpha) {
        // The seek bar exists only after onCreateView, so calls made before then are ignored. A
        // changed progress also reaches onProgressChanged and is applied to the active sticker.
        if (opacitySeekBar != null) {
            int progress = (int)(alpha * opacitySeekBar.getMax());
            opacitySeekBar.setProgress(progress);
        }
    }

    /**
     * Group buttons in display order: the last group's button sits at position 0 and the others
     * follow in group order, so a list position can differ from the button's tag.
     */
    List<ImageButton> groupButtons = new ArrayList<ImageButton>();

    private View.OnClickListener groupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ImageButton clickedButton = (ImageButton) view;
            int tag = (int)clickedButton.getTag();
            // Tags set by populateGroups are group indices counted from zero; a negative tag
            // leaves the selection unchanged.
            if (tag < 0) {
                return;
            }
            selectedGroup = tag;
            // Only the clicked button stays highlighted before the sticker row is rebuilt for the
            // new group.
            for (ImageButton button : groupButtons) {
                button.setSelected(false);
            }
            clickedButton.setSelected(true);
            populateStickers();
        }
    };

    /**
     * Rebuilds the group row from CollageUtils.stickerIds and selects the group shown first. It
     * needs at least one group, since it reads groupButtons.get(0).
     */
    void populateGroups() {

        groupButtons.clear();
        groupScrollContainer.removeAllViews();


        // Sizes scale with screen height, e.g. 1920 gives a 192-pixel square button with 18-pixel
        // side margins and 8-pixel top and bottom margins. One LayoutParams object is shared by
        // every button.
        int margin = CollageUtils.screenHeight / 120;
        int buttonSize = CollageUtils.screenHeight / 10;

        LinearLayout.LayoutParams imageButtonLayoutParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        imageButtonLayoutParams.setMargins(margin + 2, margin / 2, margin + 2, margin / 2);
        for (int i = 0; i < CollageUtils.stickerIds.length; i++) {
            ImageButton imageButton = new ImageButton(getActivity());
            // The last group is shown first
            if (i == CollageUtils.stickerIds.length - 1) {
                groupScrollContainer.addView(imageButton, 0);
            } else {
                groupScrollContainer.addView(imageButton);
            }
            imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageButton.setBackgroundDrawable(null);
            imageButton.setBackgroundResource(R.drawable.button_highlight_sticker);

            imageButton.setImageResource(CollageUtils.stickerIds[i]);
            imageButton.setLayoutParams(imageButtonLayoutParams);
            imageButton.setTag(i);
            imageButton.setOnClickListener(groupClickListener);

            // Keeps groupButtons in the same order as the views in groupScrollContainer.
            if (i == CollageUtils.stickerIds.length - 1) {
                groupButtons.add(0, imageButton);
            } else {
                groupButtons.add(imageButton);
            }

        }


        // Position 0 holds the last group's button, so the click below sets selectedGroup to the
        // last index and overrides this zero. With three groups the list holds tags 2, 0, 1, and
        // group 2 is shown.
        selectedGroup = 0;
        groupClickListener.onClick(groupButtons.get(selectedGroup));
    }

    void populateStickers() {
        // Does nothing for an index outside stickerCounts or before the view exists; otherwise it
        // replaces the sticker row with one preview per sticker of selectedGroup.
        if (selectedGroup < 0 || selectedGroup >= CollageUtils.stickerCounts.length) {
            return;
        }
        if (stickerScrollContainer == null) {
            return;
        }
        stickerScrollContainer.removeAllViews();


        int buttonSize = CollageUtils.screenHeight / 10;

        LinearLayout.LayoutParams imageButtonLayoutParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        for (int i = 0; i < CollageUtils.stickerCounts[selectedGroup]; i++) {
            ImageButton imageButton = new ImageButton(getActivity());
            // Group 2, sticker 5 maps to images/stickers/s2/s2_5_preview.png.
            String bitmapPath = "images/stickers/s" + selectedGroup + "/s" + selectedGroup + "_" + i + "_preview.png";
            try (InputStream preview = getActivity().getAssets().open(bitmapPath)) {
                imageButton.setImageBitmap(BitmapFactory.decodeStream(preview));
            } catch (IOException e) {
                e.printStackTrace();
            }
            stickerScrollContainer.addView(imageButton);

            // Returns the row to its start so a newly chosen group is not shown scrolled.
            stickerScrollView.scrollTo(0, 0);
            imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageButton.setBackgroundDrawable(null);

            imageButton.setLayoutParams(imageButtonLayoutParams);
            imageButton.setTag(i);
            imageButton.setOnClickListener(stickerClickListener);
        }
    }

    private View.OnClickListener stickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Leaves no element active before the new sticker is added.
            CollageUtils.deactivateAllElements();

            ImageButton imageButton = (ImageButton)view;
            int index = (int)imageButton.getTag();
            ActivatableView newStickerView = new ActivatableView(getActivity(), selectedGroup, index);
            // New stickers take the bar's current opacity, e.g. progress 40 of a maximum of 100
            // gives alpha 0.4.
            newStickerView.setAlpha((float) opacitySeekBar.getProgress() / opacitySeekBar.getMax());
            CollageUtils.canvasLayout.addView(newStickerView);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Registering a listener makes the mask clickable, so it absorbs touches; the click
            // itself does nothing here.
            case R.id.sticker_ad_mask_view:
                break;
            case R.id.sticker_top_button_ok:
                MainActivity.instance.returnToMain();
                FlurryAgent.logEvent("Click sticker-ok.");
                break;
            case R.id.sticker_opacity_button:
                // The opacity button toggles the seek bar. Hidden with INVISIBLE, the bar keeps
                // its space in the layout, and disabling it stops input while it is hidden.
                opacityButton.setSelected(!opacityButton.isSelected());

                if (opacityButton.isSelected()) {
                    opacitySeekBar.setVisibility(View.VISIBLE);
                    opacitySeekBar.setEnabled(true);
                } else {
                    opacitySeekBar.setVisibility(View.INVISIBLE);
                    opacitySeekBar.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sticker_opacity_seek_bar: {
                // Applies the progress as alpha to the first active ActivatableView only. This
                // runs both for user drags and for progress set in code.
                for (int i = 0; i < CollageUtils.canvasLayout.getChildCount(); i++) {
                    View view = CollageUtils.canvasLayout.getChildAt(i);
                    if (view instanceof ActivatableView) {
                        ActivatableView activatableView = (ActivatableView)view;
                        if (activatableView.isActive()) {
                            activatableView.setAlpha((float) progress / seekBar.getMax());
                            break;
                        }
                    }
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
