/*
 * Drives MainActivity under Robolectric with native graphics, first through create alone and then
 * through start, resume and visible, checking the menu's animation state before and after the
 * prologue. The helpers poll while pumping the main looper, find the menu view as the first child
 * of the background layout, and render the decor view to sample one pixel. tearDown stops the
 * menu's render thread and the recorder after each test, so the test must assign controller first.
 */
package com.jallatix.skeleton.all2.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.adwhirl.AdWhirlLayout;
import com.jallatix.skeleton.all2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Job 1: the app's start, as the launcher opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * Assigned by the test and read by tearDown, which calls close on the activity it holds.
     */
    ActivityController<MainActivity> controller;

    /**
     * Polls every 10 ms for up to 5 seconds and fails with "timed out" after that; the condition
     * is checked again after each idle, so a result posted during the last idle still counts.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            // Runs callbacks queued on the main looper, such as those posted from other threads,
            // which would otherwise not run while the test thread waits.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Relies on the menu view being child 0 of BgLayout; any other child fails the cast.
     */
    static MenuView menuView(MainActivity activity) {
        return (MenuView) ((LinearLayout) activity.findViewById(R.id.BgLayout)).getChildAt(0);
    }

    /**
     * Draws the whole window into a fresh ARGB bitmap and overwrites target/main-screen.png with
     * it on every call, so the last poll's screen can be inspected; a failed write becomes an
     * AssertionError.
     */
    static int pixel(MainActivity activity, int x, int y) {
        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Masks off alpha, so an opaque 0xfff5f0e1 compares equal to 0xf5f0e1.
        return screen.getPixel(x, y) & 0xffffff;
    }

    /** Ends the render thread, then the recorder, so that no thread outlives the test. */
    static void close(MainActivity activity) throws InterruptedException {
        MenuView view = menuView(activity);
        view.renderThread.quit();
        view.renderThread.join();
        activity.stopRecording();
    }

    @After
    public void tearDown() throws Exception {
        close(controller.get());
    }

    @Test
    public void startPlaysPrologueShowsSceneAndAdThenListens() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        MenuView view = menuView(activity);
        assertEquals(12, view.currentAnimation);
        assertTrue(view.prologueAnim.visible);
        assertFalse(view.introPending);
        // Only after these steps are the ad slot, the "isStopActivity" flag and the stopped
        // RemindService checked.
        controller.start().resume().visible();

        assertTrue(((LinearLayout) activity.findViewById(R.id.AdsView)).getChildAt(0) instanceof AdWhirlLayout);
        assertTrue(activity.getSharedPreferences("Bones", 0).getBoolean("isStopActivity", false));
        assertEquals("com.jallatix.skeleton.all2.main.RemindService",
                shadowOf(activity).getNextStoppedService().getAction());

        waitFor(() -> activity.recorder.isRunning());
        assertFalse(view.prologueAnim.visible);
        assertTrue(view.introPending);
        // The render thread draws on its own, so the colour is polled rather than read once.
        waitFor(() -> pixel(activity, 140, 250) == 0xf5f0e1);
    }
}
