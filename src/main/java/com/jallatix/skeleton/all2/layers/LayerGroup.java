/*
 * Holds other layers and updates and draws each one in array order, so later children paint over
 * earlier ones.
 */
package com.jallatix.skeleton.all2.layers;

import android.graphics.Canvas;

public class LayerGroup extends Layer{

	private Layer[] children;

	public LayerGroup(Layer[] children){
		this.children = children;
	}

	@Override
	public void update(){
		for( Layer layer : children){
			layer.update();
		}
	}
	@Override
	public void draw(Canvas canvas){
		for( Layer layer : children){
			layer.draw(canvas);
		}
	}

}
