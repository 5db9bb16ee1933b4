/*
 * Pairs an image name with a bitmap that is null until set and a loaded flag that starts false.
 */
package com.jallatix.skeleton.all2.images;

import android.graphics.Bitmap;

public class ImageHolder {

    public String name;
    public Bitmap bitmap = null;
    public boolean loaded = false;

    public ImageHolder(String name){
        this.name = name;
    }
}
