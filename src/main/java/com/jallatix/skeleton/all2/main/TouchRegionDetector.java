/*
 * Maps a touch from screen pixels onto a 320x480 baseline and checks it against four rectangles in
 * order, returning the first match as 1 to 4, or 0 if none match.
 */
package com.jallatix.skeleton.all2.main;

import android.util.DisplayMetrics;

import com.jallatix.skeleton.all2.Sprite;

/**
 * Region detector class
 */
public class TouchRegionDetector extends Sprite
{
	private DisplayMetrics metrics;
	
	//constructor
	public TouchRegionDetector(DisplayMetrics metrics)
	{
		this.metrics = metrics;
	}

	/**
	 * Detect the region
	 * @param touchedX X value
	 * @param touchedY Y value
	 * @return int value
	 */
	public int detectRegion(int touchedX, int touchedY)
	{
		// map the touch point onto a 320x480 baseline
		float x = (320.0f / metrics.widthPixels) * touchedX;
		float y = (480.0f / metrics.heightPixels) * touchedY;
		if(x > 132 && y > 131 && x < 189 && y < 198)
		{
			return 1;
		}	
		else if(x > 116 && y > 206 && x < 189 && y < 279)
		{
			return 2;
		}
		else if(x > 80 && y > 294 && x < 131 && y < 433)
		{
			return 4;
		}
		else if(x > 151 && y > 296 && x < 196 && y < 363)
		{
			return 3;
		}
		else
		{
			return 0;
		}
			
	}
}
