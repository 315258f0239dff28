package com.melrafen.photocollage.classes;

import android.content.Context;
import android.widget.RelativeLayout;

public class ActivatableView extends RelativeLayout {
    public ActivatableView(Context context, int group, int index) {
        super(context);
    }

    public ActivatableView(Context context, String text, int n) {
        super(context);
    }

    public void setIsResponse(boolean isResponse) {
    }

    public void setActive(boolean active) {
    }

    public boolean isActive() {
        return false;
    }

    public float getMyAlpha() {
        return getAlpha();
    }

    public void setText(String text) {
    }

    public String getText() {
        return "";
    }

    public void setFont(int fontNum) {
    }

    public int getFontNum() {
        return 0;
    }

    public void setTextColor(int color) {
    }

    public int getTextColor() {
        return 0;
    }

    public void setTextAlpha(float alpha) {
    }

    public float getTextAlpha() {
        return 1;
    }

    public void setShadowColor(int color) {
    }

    public int getShadowColor() {
        return 0;
    }

    public void setShadowSize(float size) {
    }

    public float getShadowSize() {
        return 0;
    }

    public void setShadowAlpha(float alpha) {
    }

    public float getShadowAlpha() {
        return 1;
    }

    public void setTextBackground(int index) {
    }

    public int getTextBackground() {
        return -1;
    }
}
