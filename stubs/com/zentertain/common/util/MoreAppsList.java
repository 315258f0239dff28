// Stand-in for MoreAppsList of the maker's shared library com.zentertain.common (not served):
// the maker's other apps, as entries of the more-apps list.
package com.zentertain.common.util;

import com.melrafen.photocollage.MoreAppEntry;

import java.util.ArrayList;
import java.util.List;

public class MoreAppsList {
    public static List<MoreAppEntry> getEntries() {
        List<MoreAppEntry> entries = new ArrayList<>();
        entries.add(new MoreAppEntry("Photo Editor", "Edit your photos with filters and effects.", "photoeditor.png", "com.example.photoeditor"));
        entries.add(new MoreAppEntry("Filter Camera", "A camera with live filters.", "filtercamera.png", "com.example.filtercamera"));
        entries.add(new MoreAppEntry("InstaSquare", "Fit whole photos into squares.", "instasquare.png", "com.example.instasquare"));
        return entries;
    }
}
