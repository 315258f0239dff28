package com.melrafen.photocollage.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class CollageElement extends RelativeLayout {
    public interface OnGridActionListener {
        void openPhotoEditorFragment(int index);

        void showPopupMenu(int index, Point point);
    }

    public CollageElement(Context context) {
        super(context);
    }

    public void setGridNumber(int gridNumber) {
    }

    public int getImageListSize() {
        return 0;
    }

    public ImageView getImageView(int index) {
        return null;
    }

    public void setImage(Bitmap bitmap, int index) {
    }

    public void refresh() {
    }

    public void setCanvasSize(int width, int height) {
    }

    public void setCornerRadious(float radius) {
    }

    public void setShadowSize(float size) {
    }

    public void setLineThickness(float thickness) {
    }

    public void setCustomBackgroundColorId(int index) {
    }

    public void setCustomBackgroundImageId(int index) {
    }

    public void setCustomBorderId(int index) {
    }

    public Bitmap createBitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
}
