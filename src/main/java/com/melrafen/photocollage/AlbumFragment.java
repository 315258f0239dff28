/*
 * Lists the device's image buckets from the media store, one row per bucket with a cover thumbnail
 * and a photo count, and opens a GalleryFragment for the tapped bucket. onCreateView fills the
 * albums list through loadAlbums before attaching AlbumAdapter, which reads that same list, so a
 * row position is also a list index. The hideActions flag set by newInstance is passed on
 * unchanged to the gallery. A tap replaces the content of fragment_container, records the new
 * fragment in CollageUtils.currentFragment and runs the pending transaction at once.
 */
package com.melrafen.photocollage;

import android.content.ContentUris;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.zentertain.photocollage2.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

// The device's photo albums (media store buckets), each with its newest photo as cover and its count
public class AlbumFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Set only by newInstance; read here only to pass it on to the gallery and by getHideActions.
     */
    private boolean hideActions;
    /**
     * Filled by loadAlbums in query order; an index in this list is both the adapter row and the
     * onItemClick position.
     */
    private final ArrayList<Album> albums = new ArrayList<>();

    /**
     * One bucket: coverId is the _ID of the first row seen for it, which the DATE_ADDED DESC order
     * makes its newest photo, and count is the number of its rows.
     */
    private static class Album {
        String bucketId;
        String name;
        long coverId;
        int count;
    }

    public static AlbumFragment newInstance(boolean hideActions) {
        AlbumFragment fragment = new AlbumFragment();
        fragment.hideActions = hideActions;
        return fragment;
    }

    public boolean getHideActions() {
        return hideActions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_album, container, false);
        // Loading before the adapter is set means the list is complete when getCount first runs;
        // each new view queries the media store again.
        loadAlbums();
        ListView listView = fragmentView.findViewById(R.id.album_list_view);
        listView.setAdapter(new AlbumAdapter());
        listView.setOnItemClickListener(this);
        return fragmentView;
    }

    private void loadAlbums() {
        // Clearing first keeps a second call from appending a copy of every album.
        albums.clear();
        // LinkedHashMap keeps buckets in the order their first row appears, so albums are sorted
        // by their newest photo, newest first.
        LinkedHashMap<String, Album> buckets = new LinkedHashMap<>();
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves albums empty, so the list shows no rows.
        if (cursor == null) {
            return;
        }
        // Column indices follow the projection: 0 is _ID, 1 BUCKET_ID, 2 BUCKET_DISPLAY_NAME.
        // Example: rows A(id 9), B(id 7), A(id 3) give A with cover 9 and count 2, then B with
        // cover 7 and count 1.
        while (cursor.moveToNext()) {
            Album album = buckets.get(cursor.getString(1));
            if (album == null) {
                album = new Album();
                album.bucketId = cursor.getString(1);
                album.name = cursor.getString(2);
                album.coverId = cursor.getLong(0);
                buckets.put(album.bucketId, album);
            }
            album.count++;
        }
        cursor.close();
        albums.addAll(buckets.values());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes albums directly, since the adapter shows the same list in the same
        // order.
        GalleryFragment fragment = GalleryFragment.newInstance(albums.get(position).bucketId, hideActions);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        CollageUtils.currentFragment = fragment;
        // Running the transaction now attaches the gallery before this click handler returns.
        getActivity().getSupportFragmentManager().executePendingTransactions();
    }

    private class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public Object getItem(int position) {
            return albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions; onItemClick ignores id and reads the album by position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView has the item_album layout already, so only its texts and
            // image are set again.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false);
            }
            Album album = albums.get(position);
            ((TextView) view.findViewById(R.id.album_name_text_view)).setText(album.name);
            ((TextView) view.findViewById(R.id.album_count_text_view)).setText("(" + album.count + ")");
            // The cover is loaded by content URI (the images collection plus coverId), fitted to
            // the ImageView and cropped from the centre.
            Picasso.get().load(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.coverId))
                    .fit().centerCrop()
                    .into((ImageView) view.findViewById(R.id.album_cover_image_view));
            return view;
        }
    }
}
