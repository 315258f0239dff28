package com.melrafen.photocollage;

import androidx.fragment.app.Fragment;

public class AlbumFragment extends Fragment {
    private boolean hideActions;

    public static AlbumFragment newInstance(boolean hideActions) {
        AlbumFragment fragment = new AlbumFragment();
        fragment.hideActions = hideActions;
        return fragment;
    }

    public boolean getHideActions() {
        return hideActions;
    }
}
