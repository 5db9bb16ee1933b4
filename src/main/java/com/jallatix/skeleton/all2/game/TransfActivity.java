/*
 * Shows the drawable passed in "PIC" as a full-screen background for 1.5 seconds. TransfHandler
 * then opens PuzzleActivity and finishes this screen.
 */
package com.jallatix.skeleton.all2.game;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jallatix.skeleton.all2.R;

public class TransfActivity extends Activity{
    ImageView splashImage;
    /**
     * This message code is shared with TransfHandler, which acts only on a message carrying this
     * what value.
     */
    static int startMessage = 1;

    private final Handler handler = new TransfHandler(this);

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);

         splashImage=findViewById(R.id.splashImage);
         Bundle extras = this.getIntent().getExtras();
         // The extra must be present and be an Integer. If extras is null, this line throws; if
         // the extra is missing, unboxing on the next line throws.
         Integer resource = (Integer) extras.get("PIC");
         splashImage.setBackgroundResource(resource);

        handler.sendEmptyMessageDelayed(startMessage,1500);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left before the delay ran out: the puzzle screen must not open.
        handler.removeMessages(startMessage);
    }
}
