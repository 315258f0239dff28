// Stand-in for MoreAppsList of the maker's shared library com.zentertain.common (not served):
// the maker's other apps, as entries of the more-apps list.
package com.zentertain.common.util;

import com.melrafen.photocollage.GridView2;

import java.util.ArrayList;
import java.util.List;

public class MoreAppsList {
    public static List<GridView2> getEntries() {
        List<GridView2> entries = new ArrayList<>();
        entries.add(new GridView2("Photo Editor", "Edit your photos with filters and effects.", "photoeditor.png", "com.example.photoeditor"));
        entries.add(new GridView2("Filter Camera", "A camera with live filters.", "filtercamera.png", "com.example.filtercamera"));
        entries.add(new GridView2("InstaSquare", "Fit whole photos into squares.", "instasquare.png", "com.example.instasquare"));
        return entries;
    }
}
