/*
 * Shows a saved image and lets the user share it. newInstance puts the URI in the fragment's
 * arguments, and getUri reads it back twice: once when the view is built, to decode and show the
 * bitmap, and once on the share button's click, to attach it to an ACTION_SEND chooser. getUri
 * dereferences getArguments(), so the fragment must be created through newInstance.
 */
package com.melrafen.photocollage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.zentertain.common.util.ImageUtils;
import com.zentertain.photocollage2.R;

public class ShareResultFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_URI = "uri";

    /**
     * The URI goes into the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static ShareResultFragment newInstance(Uri uri) {
        ShareResultFragment fragment = new ShareResultFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_URI, uri);
        fragment.setArguments(args);
        return fragment;
    }

    private Uri getUri() {
        return getArguments().getParcelable(ARG_URI);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_share_result, container, false);
        ImageView imageView = rootView.findViewById(R.id.share_result_image_view);
        imageView.setImageBitmap(ImageUtils.getInstance().decodeBitmap(getActivity(), getUri(), 1));
        rootView.findViewById(R.id.share_result_share_button).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, getUri());
        // Lets whichever app the user picks read the content URI; without this flag the receiver
        // could not open it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, null));
    }
}
