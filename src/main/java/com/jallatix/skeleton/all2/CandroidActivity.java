package com.jallatix.skeleton.all2;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * The base of the main screen: keeps the display metrics its subclass fills and passes on, and
 * switches the window to full screen without a title.
 */
public class CandroidActivity extends Activity {

    private DisplayMetrics displayMetrics = new DisplayMetrics();

    public DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    /**
     * Must be called before setContentView, since the title can only be dropped before then.
     */
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
