package com.jallatix.skeleton.all2.images;

import java.util.ArrayList;

/**
 * List of ImageHolder entries in insertion order; getItems returns the live list itself.
 */
public class ImageList {
    public boolean visible = false;
    private ArrayList<ImageHolder> items = new ArrayList<>();

    public ArrayList<ImageHolder> getItems(){
        return items;
    }

    public void addImage( ImageHolder image) {
        items.add(image);
    }
}
