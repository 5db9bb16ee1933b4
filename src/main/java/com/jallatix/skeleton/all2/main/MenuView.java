/*
 * The skeleton scene of the main screen. It builds the scene from assets: a background, one
 * SlideShow for each animation (frames listed from the animation's own asset folder), the idle
 * skeleton shown while no animation runs, and the game, more and photo buttons. Its render thread
 * updates and draws the scene into a frame bitmap while animations run, and onDraw shows that
 * frame, so the scene shows in any drawing of the window. A down event on a button opens that
 * button's screen; elsewhere, a touch in one of TouchRegionDetector's regions plays that region's
 * animation with its sound.
 */
package com.jallatix.skeleton.all2.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.jallatix.skeleton.all2.audio.SoundPlayer;
import com.jallatix.skeleton.all2.game.GameActivity;
import com.jallatix.skeleton.all2.images.ImageHolder;
import com.jallatix.skeleton.all2.images.ImageList;
import com.jallatix.skeleton.all2.layers.BackgroundLayer;
import com.jallatix.skeleton.all2.layers.ColorLayer;
import com.jallatix.skeleton.all2.layers.Layer;
import com.jallatix.skeleton.all2.layers.LayerGroup;
import com.jallatix.skeleton.all2.scene.Scene;
import com.jallatix.skeleton.all2.sprites.AssetSprite;
import com.jallatix.skeleton.all2.sprites.HitSprite;
import com.jallatix.skeleton.all2.sprites.SlideShow;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class MenuView extends View {

    /** Milliseconds each animation frame shows. */
    static final int FRAME_DELAY = 150;

    public RenderThread renderThread;
    public SlideShow prologueAnim;
    public SlideShow listenAnim;
    public SlideShow speakAnim;
    public SlideShow turnRightAnim;
    public SlideShow turnLeftAnim;
    /** The animations of TouchRegionDetector's regions 1 to 4. */
    final SlideShow[] touchAnims = new SlideShow[4];
    public int currentAnimation;
    /** Set once an animation has ended: from then on a swipe turns the skeleton. */
    public boolean introPending;

    private final MainActivity activity;
    private final Scene scene = new Scene();
    private final TouchRegionDetector regionDetector;
    private final SlideShow[] animations;
    private final AssetSprite idle;
    private final HitSprite gameButton;
    private final HitSprite moreButton;
    private final HitSprite photoButton;
    private final Bitmap frame;
    private final Canvas frameCanvas;

    public MenuView(MainActivity activity, DisplayMetrics metrics) {
        super(activity);
        this.activity = activity;
        regionDetector = new TouchRegionDetector(metrics);
        int width = (int) (320 * ScaleFactors.scaleX);
        int height = (int) (480 * ScaleFactors.scaleY);

        scene.setBackground(new LayerGroup(new Layer[]{new ColorLayer(Color.BLACK),
                new BackgroundLayer(loadImage("background/bg.png"), metrics)}));
        prologueAnim = animation("prologue", width, height);
        listenAnim = animation("listen", width, height);
        listenAnim.enableLoop();
        speakAnim = animation("speak", width, height);
        speakAnim.enableLoop();
        turnRightAnim = animation("turnright", width, height);
        turnLeftAnim = animation("turnleft", width, height);
        SoundPlayer sounds = new SoundPlayer(activity);
        for (int i = 0; i < touchAnims.length; i++) {
            String name = "touch" + (i + 1);
            sounds.load(name, "sounds/" + name + ".wav");
            touchAnims[i] = animation(name, width, height);
            touchAnims[i].sound = sounds;
            // the sound plays as the first frame is left
            touchAnims[i].captions.put("0", name);
        }
        animations = new SlideShow[]{prologueAnim, listenAnim, speakAnim, turnRightAnim, turnLeftAnim,
                touchAnims[0], touchAnims[1], touchAnims[2], touchAnims[3]};
        idle = new AssetSprite(activity, new ImageHolder("idle/1.png"), width, height) {
            @Override
            public void update() {
                visible = shownAnimation() == null;
            }
        };
        scene.addSprite(idle);
        gameButton = button("buttons/game.png", 8, 440);
        moreButton = button("buttons/more.png", 248, 440);
        photoButton = button("buttons/photo.png", 248, 60);

        frame = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        frameCanvas = new Canvas(frame);
        // a new SlideShow plays at once: only the prologue may
        stopAnimations();
        introPending = false;
        prologueAnim.start();
        currentAnimation = 12;
        renderThread = new RenderThread();
        renderThread.startRendering();
        renderThread.start();
    }

    private ImageHolder loadImage(String path) {
        ImageHolder image = new ImageHolder(path);
        try (InputStream in = activity.getAssets().open(path)) {
            image.bitmap = BitmapFactory.decodeStream(in);
            image.loaded = true;
        } catch (IOException e) {
            throw new IllegalStateException("Can't load " + path, e);
        }
        return image;
    }

    private SlideShow animation(String folder, int width, int height) {
        ImageList images = new ImageList();
        try {
            String[] names = activity.getAssets().list(folder);
            Arrays.sort(names);
            for (String name : names) {
                images.addImage(new ImageHolder(folder + "/" + name));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Can't list " + folder, e);
        }
        SlideShow show = new SlideShow(activity,
                images.getItems().toArray(new ImageHolder[0]), width, height, FRAME_DELAY, this);
        scene.addSprite(show);
        return show;
    }

    /** A button placed on the 320x480 baseline. */
    private HitSprite button(String path, int x, int y) {
        HitSprite button = new HitSprite(loadImage(path), (int) (x * ScaleFactors.scaleX), (int) (y * ScaleFactors.scaleY));
        scene.addSprite(button);
        return button;
    }

    /** The running animation, or null while the idle skeleton shows. */
    SlideShow shownAnimation() {
        for (SlideShow animation : animations) {
            if (animation.visible) {
                return animation;
            }
        }
        return null;
    }

    /** The asset path of the picture the scene shows now. */
    String shownPicture() {
        SlideShow animation = shownAnimation();
        return animation != null ? animation.path : idle.path;
    }

    public void stopAnimations() {
        for (SlideShow animation : animations) {
            animation.stop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (gameButton.contains(x, y)) {
            activity.startActivity(new Intent(activity, GameActivity.class));
        } else if (moreButton.contains(x, y)) {
            activity.startActivity(new Intent(activity, DialogActivity.class));
        } else if (photoButton.contains(x, y)) {
            activity.startActivity(new Intent(activity, PopActivity.class).putExtra("bmpValue", shownPicture()));
        } else {
            int region = regionDetector.detectRegion(x, y);
            if (region > 0) {
                stopAnimations();
                touchAnims[region - 1].start();
                renderThread.startRendering();
                activity.stopRecording();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (frame) {
            canvas.drawBitmap(frame, 0, 0, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        renderThread.quit();
    }

    /**
     * Draws the scene into the frame about 25 times a second while rendering, and once more after
     * rendering stops, so the frame ends on the idle skeleton.
     */
    public class RenderThread extends Thread {
        public volatile boolean playing;
        public volatile boolean slideShowRunning;
        private boolean redraw;
        private boolean running = true;

        RenderThread() {
            super("MenuView render");
            setDaemon(true);
        }

        public synchronized void startRendering() {
            playing = true;
            slideShowRunning = true;
            notifyAll();
        }

        public synchronized void stopRendering() {
            playing = false;
            redraw = true;
            notifyAll();
        }

        /**
         * A one-shot animation has ended: unless another has started meanwhile, nothing moves
         * until the next one starts.
         */
        public synchronized void onSlideShowEnd() {
            if (shownAnimation() == null) {
                stopRendering();
            }
        }

        synchronized void quit() {
            running = false;
            notifyAll();
        }

        @Override
        public void run() {
            try {
                while (true) {
                    synchronized (this) {
                        while (running && !playing && !redraw) {
                            wait();
                        }
                        if (!running) {
                            return;
                        }
                        redraw = false;
                    }
                    synchronized (frame) {
                        scene.draw(frameCanvas);
                    }
                    postInvalidate();
                    sleep(40);
                }
            } catch (InterruptedException e) {
                // the view is gone
            }
        }
    }
}
