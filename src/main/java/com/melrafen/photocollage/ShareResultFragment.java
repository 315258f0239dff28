package com.melrafen.photocollage;

import android.net.Uri;

import androidx.fragment.app.Fragment;

public class ShareResultFragment extends Fragment {
    Uri uri;

    public static ShareResultFragment newInstance(Uri uri) {
        ShareResultFragment fragment = new ShareResultFragment();
        fragment.uri = uri;
        return fragment;
    }
}
