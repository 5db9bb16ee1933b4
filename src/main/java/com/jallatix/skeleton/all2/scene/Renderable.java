/*
 * A single draw method for anything that paints itself onto a Canvas.
 */
package com.jallatix.skeleton.all2.scene;

import android.graphics.Canvas;

public interface Renderable{
	void draw(Canvas canvas);
}
