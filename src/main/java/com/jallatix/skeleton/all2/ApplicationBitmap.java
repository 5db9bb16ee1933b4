package com.jallatix.skeleton.all2;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * The application object, which carries the chosen picture and its path from the gallery and the
 * picture screen to the puzzle.
 */
public class ApplicationBitmap extends Application {

    private Bitmap bitmap;
    private String bitmapPath;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBitmapPath(String bitmapPath) {
        this.bitmapPath = bitmapPath;
    }
}
