package com.melrafen.photocollage.classes;

import android.content.Context;

public class FancyCollageElement extends CollageElement {
    public FancyCollageElement(Context context) {
        super(context);
    }
}
