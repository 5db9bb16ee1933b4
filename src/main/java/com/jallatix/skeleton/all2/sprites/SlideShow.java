/*
 * Steps an AssetSprite through a list of asset paths on a timer and can play a caption sound as it
 * leaves a frame. update feeds elapsed time to advance, which moves to the next path or wraps when
 * looping. Otherwise it resets, hides the slideshow and notifies MainActivity and the MenuView's
 * render thread.
 */
package com.jallatix.skeleton.all2.sprites;

import android.content.Context;

import com.jallatix.skeleton.all2.audio.SoundPlayer;
import com.jallatix.skeleton.all2.images.ImageHolder;
import com.jallatix.skeleton.all2.main.MainActivity;
import com.jallatix.skeleton.all2.main.MenuView;

import java.util.ArrayList;
import java.util.TreeMap;

//Concrete sprite implementation
public class SlideShow extends AssetSprite {
    private ArrayList<String> frames = new ArrayList<>();
    public TreeMap<String,String> captions = new TreeMap<>();
    public int index = 0;
    public boolean playing = true;
    public boolean looping = false;
    private long elapsed = 0;
    private long lastTime;
    private int frameDelay;
    private MainActivity activity;
    MenuView gameView;
    public static int currentIndex;
    public SoundPlayer sound;

    public SlideShow(Context context, ImageHolder[] images, int desiredWidth, int desiredHeight, int frameDelay, MenuView gameView) {
        super(context, images[0], desiredWidth, desiredHeight);
        // context must be a MainActivity and images must hold at least one entry. Each holder's
        // name becomes one frame path.
        activity = (MainActivity)context;
        this.frameDelay = frameDelay;
        this.gameView = gameView;

        for(int i = 0; i < images.length; i++){
            frames.add(new AssetSprite(context, images[i], desiredWidth, desiredHeight).path);
        }

        path = frames.get(0);
        lastTime = System.currentTimeMillis();
    }
    
    @Override
    public void update(){
    	super.update();
        if (playing) {
            long delta = System.currentTimeMillis() - lastTime;
            lastTime = System.currentTimeMillis();
            elapsed += delta;
            // Leftover time is dropped: with a 2000 ms delay, a 2030 ms gap advances once, and the
            // next frame still waits a full 2000 ms.
            if (elapsed >= frameDelay) {
                elapsed = 0;
                advance();
            }
        }
    }

    public void enableLoop(){
        looping = true;
    }

    public void advance(){
    	
        if (index < frames.size() - 1) {
            // Captions are keyed by the index being left, so caption "0" plays as frame 0 gives
            // way to frame 1. A caption for the last index is never played here, and sound must be
            // set before any caption is reached.
            String caption = captions.get(String.valueOf(index) );
            if(caption != null && caption.length() > 0){
                sound.play(caption);
            }
            index++;
            path = frames.get(index);
        } else if (looping) {
            index = 0;
            path = frames.get(index);
        } else {
            index = 0;
            path = frames.get(index);
            stop();
            activity.onSlideShowEnd();
            gameView.renderThread.onSlideShowEnd();

            gameView.renderThread.slideShowRunning = false;
        }
        // This field is static, so it tracks whichever instance advanced last.
        currentIndex = index;

    }

    public void start(){
    	visible = true;
        playing = true;
    }

    public void stop(){
        gameView.introPending = true;
    	visible = false;
        playing = false;
        index = 0;
    }

}
