/*
 * Reads its image from app assets by path on every draw, decodes it, stretches it into a rectangle
 * at the origin and frees it again. The x and y fields hold the target width and height, not a
 * position. When visible is false, all of that work is skipped.
 */
package com.jallatix.skeleton.all2.sprites;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;

import com.jallatix.skeleton.all2.Sprite;
import com.jallatix.skeleton.all2.images.ImageHolder;

import java.io.IOException;
import java.io.InputStream;

public class AssetSprite extends Sprite {

    public String path = null;
    public boolean visible = true;
    private Context context;

    public AssetSprite(Context context, ImageHolder image, int desiredWidth, int desiredHeight) {
        x = desiredWidth;
        y = desiredHeight;
        this.context = context;
        path = image.name;
    }

    @Override
    public void update(){
    	super.update();
    }

    @Override
    public void draw(Canvas canvas){

        if(visible){

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            InputStream is = null;
            try {
                AssetManager assetManager = context.getResources().getAssets();
                is = assetManager.open(path);
                final int desiredWidth = (int) x;
                final int desiredHeight = (int) y;

                // The image is decoded fresh each frame as 32-bit ARGB. recycle after drawing
                // frees the pixels, so no bitmap is kept between frames.
                Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                canvas.drawBitmap(bitmap, null, new RectF(0, 0, desiredWidth, desiredHeight), null);
                bitmap.recycle();
            } catch (IOException e) {
                Log.e("Candroid","Can't find/load Texture: " + path);
                // A missing or unreadable asset is logged and then leaves draw as a
                // NullPointerException.
                throw new NullPointerException("Can't find Texture: " + path);
            } finally {
                // is stays null when open itself failed, so only a stream that was actually opened
                // gets closed.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.d("Candroid", "Can't close BitmapInputStream");
                    }
                }
            }
        }

    }
}
