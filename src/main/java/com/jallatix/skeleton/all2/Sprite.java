package com.jallatix.skeleton.all2;

import android.graphics.Canvas;

import com.jallatix.skeleton.all2.scene.Renderable;

/**
 * The base of every sprite and layer: a position or size in x and y, a size in width and height,
 * and an update and a draw step that do nothing until a subclass fills them in.
 */
public class Sprite implements Renderable {

    public float x;
    public float y;
    public float width;
    public float height;

    public void update() {
    }

    @Override
    public void draw(Canvas canvas) {
    }
}
