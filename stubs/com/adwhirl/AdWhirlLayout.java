/*
 * Stand-in for the AdWhirl ad mediation SDK's banner view, which no registry serves. It is an
 * empty view that AdBanner can add to its slot; it fetches and shows no ads.
 */
package com.adwhirl;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdWhirlLayout extends FrameLayout {

    public AdWhirlLayout(Activity activity, String keyAdWhirl) {
        super(activity);
    }
}
