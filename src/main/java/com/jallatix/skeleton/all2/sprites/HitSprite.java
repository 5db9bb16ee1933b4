/*
 * Draws a ready bitmap at (x, y) and tests whether a point falls inside it.
 */
package com.jallatix.skeleton.all2.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.jallatix.skeleton.all2.Sprite;
import com.jallatix.skeleton.all2.images.ImageHolder;

public class HitSprite extends Sprite {

    private Matrix matrix = new Matrix();
    public Bitmap bitmap;
    public boolean visible = true;

    /**
     * The desiredWidth and desiredHeight arguments become the top-left position. The width and
     * height come from the bitmap, which must be non-null.
     */
    public HitSprite(ImageHolder image, int desiredWidth, int desiredHeight) {
        x = desiredWidth;
        y = desiredHeight;
        bitmap = image.bitmap;
        height = bitmap.getHeight();
        width = bitmap.getWidth();
    }

    @Override
    public void update(){
    	super.update();
    }

    @Override
    public void draw(Canvas canvas){
        if(visible) {
            canvas.drawBitmap(bitmap, (int)x, (int)y, null);
        }
    }

    public boolean contains(int x, int y){

        // Points on an edge miss: with x 10 and width 50, points at 10 and 60 fail while 11
        // passes. The visible flag is not checked.
        if(x > this.x && y > this.y && x < this.x + width && y < this.y + height){
            return true;
        }
        else{
            return false;
        }
    }

}
