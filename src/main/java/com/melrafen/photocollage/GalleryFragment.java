/*
 * Shows a grid of the images in one media store bucket, newest first, and hands a tapped image's
 * content URI to MainActivity.instance. onCreateView queries the image ids of bucketId into
 * imageIds before giving the grid its ImageAdapter, and the adapter reports each image's _ID as
 * its item id, which onItemClick turns back into a URI. With hideActions set the URI goes to
 * startPhotoEditorIntent; otherwise the tapped cell's size and screen position go with it to
 * animatePreviewTo.
 */
package com.melrafen.photocollage;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.zentertain.photocollage2.R;

import java.util.ArrayList;

// The photos of one album; a tapped photo fills the selected piece, or goes to the photo editor (hideActions)
public class GalleryFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Package-private and set by newInstance; it chooses the action taken in onItemClick.
     */
    boolean hideActions;
    /**
     * Passed as a selection argument to the BUCKET_ID = ? filter rather than joined into the query
     * text.
     */
    private String bucketId;
    private final ArrayList<Long> imageIds = new ArrayList<>();
    private GridView gridView;

    public static GalleryFragment newInstance(String bucketId, boolean hideActions) {
        GalleryFragment fragment = new GalleryFragment();
        fragment.bucketId = bucketId;
        fragment.hideActions = hideActions;
        return fragment;
    }

    public boolean getHideActions() {
        return hideActions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_gallery, container, false);
        // Cleared so that a recreated view does not list each image twice.
        imageIds.clear();
        // Only _ID is read; sorting by DATE_ADDED DESC puts the newest image at position 0.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.BUCKET_ID + " = ?",
                new String[]{bucketId}, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // With a null cursor the grid stays empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                imageIds.add(cursor.getLong(0));
            }
            cursor.close();
        }
        // Kept in a field because getView sizes new cells by its column width.
        gridView = fragmentView.findViewById(R.id.gallery_grid_view);
        gridView.setAdapter(new ImageAdapter());
        gridView.setOnItemClickListener(this);
        return fragmentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id is the image's _ID, supplied by getItemId, so the URI is built without reading
        // imageIds.
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        if (hideActions) {
            MainActivity.instance.startPhotoEditorIntent(uri);
        } else {
            // The bounds array is ordered width, height, left, top, in screen pixels. Example: a
            // 120x120 cell at (240, 600) gives {120, 120, 240, 600}.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            MainActivity.instance.animatePreviewTo(uri, new int[]{view.getWidth(), view.getHeight(), location[0], location[1]});
        }
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imageIds.size();
        }

        @Override
        public Object getItem(int position) {
            return imageIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returning the _ID rather than the position is what lets onItemClick build the URI
            // from id.
            return imageIds.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are bare ImageViews, so a recycled convertView is cast back directly and only
            // new ones are configured.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Cell height equals the column width, giving square cells; the width is read when
                // the cell is created.
                imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        gridView.getColumnWidth()));
            }
            Picasso.get().load(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageIds.get(position)))
                    .fit().centerCrop()
                    .into(imageView);
            return imageView;
        }
    }
}
