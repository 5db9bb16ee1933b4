/*
 * Paints one frame: it clears the canvas, draws and then updates the background, then updates and
 * draws each sprite in insertion order.
 */
package com.jallatix.skeleton.all2.scene;

import android.graphics.Canvas;
import android.graphics.PorterDuff;

import com.jallatix.skeleton.all2.Sprite;
import com.jallatix.skeleton.all2.layers.ColorLayer;
import com.jallatix.skeleton.all2.layers.Layer;

import java.util.ArrayList;

public class Scene implements Renderable{

	private ArrayList<Sprite> sprites = new ArrayList<>();
	private Layer background;
	
	public Scene(){
		this.background = new ColorLayer(0);
	}

	@Override
	public void draw(Canvas canvas){
		// Color 0 in CLEAR mode leaves every pixel transparent.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		background.draw(canvas);
		background.update();

		// The same lock guards addSprite, so adds from another thread cannot change the list in
		// the middle of this loop.
		synchronized(sprites){
			for( Sprite sprite : sprites){
				sprite.update();
				sprite.draw(canvas);
			}
		}
	}
	
	public void setBackground(Layer background){
		this.background = background;
	}
	
	public void addSprite(Sprite sprite){
		synchronized(sprites){
			sprites.add(sprite);
		}
	}

}
