package com.melrafen.photocollage.classes;

import android.content.Context;

public class GridCollageElement extends CollageElement {
    public GridCollageElement(Context context) {
        super(context);
    }
}
