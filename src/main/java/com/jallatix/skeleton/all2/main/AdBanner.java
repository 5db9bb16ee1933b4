/*
 * Adds an AdWhirl ad view to the activity's AdsView layout at full width; any failure, such as a
 * missing view, is only printed.
 */
package com.jallatix.skeleton.all2.main;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.jallatix.skeleton.all2.R;

public class AdBanner
{



	/**
	 * Computed once when the class loads.
	 */
	private static final boolean legacySdk = isLegacySdk();

	//TODO - Set key
	private static final String ADKEY = "YOUR_ADWHIRL_KEY";

	public static void addBanner (final Activity activity)
	{
		// An SDK string of "3" gives a fixed height of 48; any other release wraps content.
		final int height = (legacySdk? 48 : LayoutParams.WRAP_CONTENT);

		try
		{
			((LinearLayout)activity.findViewById(R.id.AdsView)).addView(
				new AdWhirlLayout(activity, ADKEY),
				new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, height));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static boolean isLegacySdk ()
	{
		return Build.VERSION.SDK.equalsIgnoreCase("3");
	}




}
