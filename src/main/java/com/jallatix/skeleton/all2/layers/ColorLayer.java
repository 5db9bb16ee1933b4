/*
 * Fills the entire canvas with one ARGB color, then runs Layer's draw on top of it.
 */
package com.jallatix.skeleton.all2.layers;

import android.graphics.Canvas;

public class ColorLayer extends Layer {
    private int color;

    public ColorLayer(int color){
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas){
        canvas.drawColor(color);
        super.draw(canvas);
    }
}
