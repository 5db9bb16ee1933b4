package com.jallatix.skeleton.all2.layers;

import android.graphics.Canvas;

import com.jallatix.skeleton.all2.Sprite;

// Generally a non-sprite layer group will override both update() and draw(canvas)
public class Layer extends Sprite{

	/**
	 * No-op, so a plain layer advances no state each frame.
	 */
	@Override
	public void update(){
	}
	
	@Override
	public void draw(Canvas canvas){
		super.draw(canvas);
	}

}
