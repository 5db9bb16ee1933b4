/*
 * Paints one bitmap, taken from the holder at construction, stretched over the whole display.
 */
package com.jallatix.skeleton.all2.layers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.jallatix.skeleton.all2.images.ImageHolder;

public class BackgroundLayer extends Layer {
	private Bitmap bitmap;
	private DisplayMetrics metrics;

	public BackgroundLayer(ImageHolder bitmapClass, DisplayMetrics metrics){
		this.bitmap = bitmapClass.bitmap;
		this.metrics = metrics;
	}

    @Override
	public void draw(Canvas canvas){
		super.draw(canvas);
		// A null source rect takes the whole bitmap and scales it to the display's pixel width and
		// height.
		canvas.drawBitmap(bitmap, null, new Rect(0,0,metrics.widthPixels,metrics.heightPixels), null);
	}
}
