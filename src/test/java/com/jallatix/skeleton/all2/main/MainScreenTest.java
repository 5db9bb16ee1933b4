/*
 * Drives MainActivity and its MenuView under Robolectric with a simulated microphone. The tests
 * check that loud input is played back faster, that flings turn the skeleton, that taps on body
 * regions play touch animations with their sounds, and that the buttons start their screens. setUp
 * waits until the prologue has ended and recording runs, then resets the sample counter so each
 * test starts in silence. The render and recording threads run in real time, so tests poll with
 * StartTest.waitFor. One test stops them with close and steps animations by hand.
 */
package com.jallatix.skeleton.all2.main;

import static com.jallatix.skeleton.all2.main.StartTest.close;
import static com.jallatix.skeleton.all2.main.StartTest.menuView;
import static com.jallatix.skeleton.all2.main.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.jallatix.skeleton.all2.game.GameActivity;
import com.jallatix.skeleton.all2.sprites.SlideShow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/** Jobs 2 to 5: talking back, swipes, touches and the scene's buttons, from MainActivity's start. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /** Microphone samples: quiet, then from LOUD_FROM to LOUD_TO a 400 Hz tone, then quiet. */
    static final int LOUD_FROM = 2400;
    static final int LOUD_TO = 6400;
    /**
     * Written by the recording thread and read by the test thread in waitFor, hence volatile; the
     * test sets speak.
     */
    volatile int heard;
    volatile boolean speak;
    MainActivity activity;
    MenuView view;

    @Before
    public void setUp() throws Exception {
        // a microphone that delivers 8000 samples a second, as a real one does
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, heard++) {
                    // heard numbers samples across all reads. Only indexes 2400 to 6399 are loud,
                    // 4000 samples or half a second. At 8000 samples a second, a 400 Hz tone takes
                    // 20 samples per wave, giving 200 waves at amplitude 8000.
                    boolean loud = speak && heard >= LOUD_FROM && heard < LOUD_TO;
                    data[offset + i] = (short) (loud ? 8000 * Math.sin(2 * Math.PI * 400 * heard / 8000) : 0);
                }
                try {
                    // size samples take size / 8 milliseconds at 8000 a second; for example, 1024
                    // samples sleep 128 ms.
                    Thread.sleep(size / 8);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = menuView(activity);
        waitFor(() -> view.introPending && activity.recorder.isRunning());
        // Samples read during setUp would otherwise shift the loud window earlier.
        heard = 0;
    }

    @After
    public void tearDown() throws Exception {
        close(activity);
    }

    void send(int action, float x, float y) {
        // Down time and event time are both now, with no meta state.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    void fling(float fromX, float toX, float fromY, float toY) {
        // All three events share one down time, so they form a single stroke; fling(20, 220, ...)
        // moves 200 px in 100 ms through a midpoint.
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    void tap(float x, float y) {
        // MenuView acts on the down; the up completes the gesture.
        send(MotionEvent.ACTION_DOWN, x, y);
        send(MotionEvent.ACTION_UP, x, y);
    }

    static int crossings(short[] samples) {
        int count = 0;
        for (int i = 1; i < samples.length; i++) {
            // Counts sign changes between neighbours, with 0 counted as non-negative; a tone of n
            // waves gives about 2n changes.
            if ((samples[i - 1] < 0) != (samples[i] < 0)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void speechIsPlayedBackHigherThenListeningGoesOn() throws Exception {
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, bytes, format) -> played.write(bytes, 0, bytes.length);
        // Collects every byte written to any AudioTrack. The registration is static, so the
        // finally block removes it.
        ShadowAudioTrack.addAudioDataListener(speaker);
        try {
            speak = true;
            waitFor(() -> view.listenAnim.visible);
            waitFor(() -> view.speakAnim.visible);
            // The value is only asserted here, not derived; listening must have given way to
            // speaking.
            assertEquals(13, view.currentAnimation);
            assertFalse(view.listenAnim.visible);
            // The test waits until speaking ends and the render thread stops, so all playback has
            // been written.
            waitFor(() -> !view.speakAnim.visible && !view.renderThread.playing);
        } finally {
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }
        short[] voice = new short[played.size() / 2];
        // Playback is read back as little-endian 16-bit PCM samples.
        ByteBuffer.wrap(played.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(voice);
        // the 4000 samples of speech, 1.5 times faster: the same 200 waves in fewer samples
        assertEquals((int) ((LOUD_TO - LOUD_FROM) / 1.5f), voice.length);
        // 200 waves cross zero about 400 times; the delta of 2 accepts 397 to 401.
        assertEquals(399, crossings(voice), 2);
        assertTrue(activity.recorder.isRunning());
    }

    @Test
    public void quietNeverStartsARecordingAndPauseStopsListening() throws Exception {
        // Over 8000 silent samples, a second's worth, have been read before the checks.
        waitFor(() -> heard > 8000);
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(view.listenAnim.visible);
        assertFalse(view.speakAnim.visible);
        // onPause is called directly and must stop recording.
        activity.onPause();
        assertFalse(activity.recorder.isRunning());
    }

    @Test
    public void horizontalFlingTurnsAndListeningResumesAfterTheTurn() throws Exception {
        // 200 px right, level: the turn starts at once and recording pauses during it.
        fling(20, 220, 250, 250);
        assertTrue(view.turnRightAnim.visible);
        assertEquals(1, view.currentAnimation);
        assertFalse(activity.recorder.isRunning());
        // The turn is one-shot; recording restarts once it ends.
        waitFor(() -> activity.recorder.isRunning());
        assertFalse(view.turnRightAnim.visible);

        // 200 px left starts the other turn.
        fling(300, 100, 250, 250);
        assertTrue(view.turnLeftAnim.visible);
        assertEquals(2, view.currentAnimation);
        assertFalse(activity.recorder.isRunning());
    }

    @Test
    public void shortOrSteepFlingDoesNothing() throws Exception {
        // 70 px is expected to be too short to turn. The second fling goes 200 px across and 350
        // down, which is too steep.
        fling(20, 90, 250, 250);
        fling(20, 220, 50, 400);
        assertNull(view.shownAnimation());
        assertTrue(activity.recorder.isRunning());
    }

    @Test
    public void eachRegionPlaysItsAnimationAndSound() throws Exception {
        // Centres are given on the 320x480 baseline; only y is rescaled, by 470/480.
        float scaleY = 470 / 480f;
        float[][] centres = {{160, 165}, {152, 242}, {173, 330}, {105, 363}};
        // Reads the private SoundPool inside SoundPlayer, shared by all four touch animations, and
        // the shadow's list of played sounds. The field names must match those private fields.
        ShadowSoundPool sounds = shadowOf((android.media.SoundPool) ReflectionHelpers.getField(
                view.touchAnims[0].sound, "pool"));
        List<?> playbacks = ReflectionHelpers.getField(sounds, "playedSounds");
        for (int region = 0; region < 4; region++) {
            tap(centres[region][0], centres[region][1] * scaleY);
            SlideShow animation = view.touchAnims[region];
            assertTrue(animation.visible);
            assertFalse(activity.recorder.isRunning());
            int played = region + 1;
            // Each region adds one playback as its first frame is left.
            waitFor(() -> playbacks.size() == played);
            assertEquals("touch" + (region + 1), animation.captions.get("0"));
            // The one-shot animation ends, recording resumes, and the animation is hidden again.
            waitFor(() -> activity.recorder.isRunning());
            assertFalse(animation.visible);
        }
        // (300, 250) lies outside every region, so nothing plays.
        tap(300, 250);
        assertNull(view.shownAnimation());
        assertTrue(activity.recorder.isRunning());
    }

    @Test
    public void loopingAnimationRewindsAndOneShotEndsIntoListening() throws Exception {
        // The threads are closed first so the test can step frames itself with advance.
        close(activity);
        view.listenAnim.enableLoop();
        view.listenAnim.start();
        for (int frame = 0; frame < 3; frame++) {
            view.listenAnim.advance();
        }
        // With looping on, three advances must wrap index back to 0 while the show stays visible.
        assertEquals(0, view.listenAnim.index);
        assertTrue(view.listenAnim.visible);

        view.stopAnimations();
        // Reset so the end of the turn can be seen setting it.
        view.introPending = false;
        view.turnLeftAnim.start();
        view.turnLeftAnim.advance();
        view.turnLeftAnim.advance();
        // Frames are sorted by file name, and after two advances the third picture shows.
        assertEquals("turnleft/3.png", view.shownPicture());
        assertFalse(activity.recorder.isRunning());
        // The last advance ends the one-shot animation. It hides and rewinds, sets introPending,
        // stops rendering through onSlideShowEnd and resumes recording.
        view.turnLeftAnim.advance();
        assertFalse(view.turnLeftAnim.visible);
        assertEquals(0, view.turnLeftAnim.index);
        assertTrue(view.introPending);
        assertFalse(view.renderThread.playing);
        assertTrue(activity.recorder.isRunning());
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        // The game button sits at (8, 440) on the baseline, so x 40 falls inside it.
        tap(40, 440);
        assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(280, 440);
        assertEquals(DialogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(280, 74);
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(PopActivity.class.getName(), photo.getComponent().getClassName());
        // No animation shows, so the photo screen is given the idle picture's asset path.
        assertEquals("idle/1.png", photo.getStringExtra("bmpValue"));
        // Opening the asset proves that the path given to the photo screen exists.
        activity.getAssets().open(photo.getStringExtra("bmpValue")).close();
    }
}
