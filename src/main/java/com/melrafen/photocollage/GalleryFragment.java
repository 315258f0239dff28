package com.melrafen.photocollage;

import androidx.fragment.app.Fragment;

public class GalleryFragment extends Fragment {
    boolean hideActions;

    public boolean refreshState() {
        return hideActions;
    }
}
