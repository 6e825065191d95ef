package com.morefun.yapi.device.printer;

import android.graphics.Bitmap;

/** Stand-in for the MoreFun terminal printer: one printed line or image. */
public class MulPrintStrEntity {
    private String text;
    private int fontSize;
    private Bitmap bitmap;
    private int gravity;
    private int marginX;
    private int yspace;
    private boolean underline;

    public MulPrintStrEntity(String text, int fontSize) {
        this.text = text;
        this.fontSize = fontSize;
    }

    public void setText(String text) { this.text = text; }

    public String getText() { return text; }

    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

    public Bitmap getBitmap() { return bitmap; }

    public void setGravity(int gravity) { this.gravity = gravity; }

    public void setMarginX(int marginX) { this.marginX = marginX; }

    public void setYspace(int yspace) { this.yspace = yspace; }

    public void setUnderline(boolean underline) { this.underline = underline; }
}
