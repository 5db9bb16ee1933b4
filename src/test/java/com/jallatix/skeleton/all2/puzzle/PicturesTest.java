/*
 * Tests the gallery, the transfer splash, the puzzle board and the picture screen by driving real
 * activities and reading the intents, toasts and fields they leave behind. The first test follows
 * one picture from a gallery click through the splash delay into a shuffled puzzle, then solves it
 * with taps and checks the final toast. The second test presses save, share and close on the
 * picture screen, sharing once with the normal media store and once with a provider that refuses
 * inserts. The tap helpers send only ACTION_DOWN events, at cell centres of a 3 by 3 grid.
 */
package com.jallatix.skeleton.all2.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;

import com.jallatix.skeleton.all2.ApplicationBitmap;
import com.jallatix.skeleton.all2.R;
import com.jallatix.skeleton.all2.game.GalleryFlow;
import com.jallatix.skeleton.all2.game.GameActivity;
import com.jallatix.skeleton.all2.game.TransfActivity;
import com.jallatix.skeleton.all2.main.PopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 6 to 8: the gallery, the puzzle and the picture screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {

    /**
     * Takes the next started intent off the shadow's queue, so each call consumes one start.
     */
    static String startedClass(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Cells are numbered row by row over a square of side min(width, height); for a 300 by 360
     * board size is 100 and cell 5 (column 2, row 1) is touched at (250, 150).
     */
    void tapCell(View board, int cell) {
        int size = Math.min(board.getWidth(), board.getHeight()) / 3;
        touch(board, cell % 3 * size + size / 2, cell / 3 * size + size / 2);
    }

    /**
     * No ACTION_UP follows, so the board must act on the down event alone.
     */
    void touch(View board, float x, float y) {
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void galleryPictureOpensAShuffledPuzzleThatTapsPutRight() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        GalleryFlow gallery = game.findViewById(R.id.pic_gallery);
        Adapter adapter = gallery.getAdapter();
        assertEquals(12, adapter.getCount());
        for (int i = 0; i < 12; i++) {
            Bitmap mirrored = ((BitmapDrawable) ((ImageView) adapter.getView(i, null, gallery)).getDrawable()).getBitmap();
            assertEquals(160 + 80, mirrored.getHeight());
        }
        // Position 3 is zero-based, which is why the intent carries image4.
        gallery.performItemClick(adapter.getView(3, null, gallery), 3, 3);
        Intent transfer = shadowOf(game).getNextStartedActivity();
        assertEquals(TransfActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals(R.drawable.image4, transfer.getIntExtra("PIC", 0));

        // back during the splash leaves it for good
        ActivityController<TransfActivity> left = Robolectric.buildActivity(TransfActivity.class, transfer).setup();
        // Back during the splash, then destruction: the later check shows this first splash never
        // starts the puzzle.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        TransfActivity splash = Robolectric.buildActivity(TransfActivity.class, transfer).setup().get();
        // Nothing starts by 1400 ms but the puzzle has started by 1500 ms, which bounds the splash
        // delay between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(PuzzleActivity.class.getName(), startedClass(splash));
        assertTrue(splash.isFinishing());
        // Even after the full 1500 ms the abandoned splash has started nothing.
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
        Bitmap picture = ((ApplicationBitmap) RuntimeEnvironment.getApplication()).getBitmap();
        // the middle tile holds the picture's disk, the corner tile its ground
        assertEquals(picture.getPixel(80, 80), puzzle.tiles[4].getPixel(26, 26));
        // Unlike StartTest's pixel helper, the alpha stays in, so the corner must be fully opaque.
        assertEquals(0xffeeeeee, puzzle.tiles[0].getPixel(0, 0));
        assertFalse(puzzle.isSolved());

        View board = ((ViewGroup) puzzle.findViewById(android.R.id.content)).getChildAt(0);
        int[] before = puzzle.order.clone();
        // The test expects this lower-left spot to lie outside every cell, since no tile gets
        // selected.
        touch(board, 10, board.getHeight() - 10);
        assertEquals(-1, puzzle.selected);
        // Works as a selection sort: for each cell it finds the position holding that tile, taps
        // the cell and then that position to swap them; with order {2,0,1,...}, cell 0 swaps with
        // position 1 giving {0,2,1,...}, then cell 1 swaps with position 2 giving {0,1,2,...}.
        for (int cell = 0; cell < 9; cell++) {
            int from = 0;
            // Ends only if order holds every tile 0 to 8; otherwise the index runs past the array.
            while (puzzle.order[from] != cell) {
                from++;
            }
            if (from == cell) {
                continue;
            }
            // No toast appears before the puzzle is solved.
            assertEquals(0, ShadowToast.shownToastCount());
            tapCell(board, cell);
            // The first tap only selects; the order is unchanged until the second tap.
            assertEquals(before[cell], puzzle.order[cell]);
            tapCell(board, from);
            assertEquals(cell, puzzle.order[cell]);
            assertEquals(before[cell], puzzle.order[from]);
            // Refreshed after each swap, because the next comparison needs the order as it stands
            // now.
            before = puzzle.order.clone();
        }
        assertTrue(puzzle.isSolved());
        assertEquals(puzzle.getString(R.string.puzzle_solved), ShadowToast.getTextOfLatestToast());
    }

    /** A media store that takes no pictures, as when storage is unavailable. */
    static class RefusingProvider extends ContentProvider {
        /**
         * Returning true lets the resolver treat the provider as started.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pictureScreenSavesToThePuzzleSharesAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopActivity.class).putExtra("bmpValue", "idle/1.png");
        PopActivity pop = Robolectric.buildActivity(PopActivity.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) pop.findViewById(R.id.image)).getDrawable()).getBitmap();
        assertEquals(80, shown.getWidth());

        pop.findViewById(R.id.saveto).performClick();
        assertEquals(PuzzleActivity.class.getName(), startedClass(pop));
        // assertSame checks identity: the application holds the very bitmap shown, not a copy.
        assertSame(shown, ((ApplicationBitmap) pop.getApplication()).getBitmap());
        // Saving leaves the screen open, while sharing closes it.
        assertFalse(pop.isFinishing());

        pop.findViewById(R.id.shareto).performClick();
        Intent chooser = shadowOf(pop).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString(), stream.toString().startsWith("content://media/"));
        assertTrue(pop.isFinishing());

        ActivityController<PopActivity> again = Robolectric.buildActivity(PopActivity.class, intent).setup();
        // Registered after the second activity is built, so only its share click meets the
        // refusing store.
        ShadowContentResolver.registerProviderInternal("media", new RefusingProvider());
        again.get().findViewById(R.id.shareto).performClick();
        // With no Uri, sharing starts nothing and the screen stays open until close is pressed.
        assertNull(shadowOf(again.get()).getNextStartedActivity());
        assertFalse(again.get().isFinishing());
        again.get().findViewById(R.id.closeto).performClick();
        assertTrue(again.get().isFinishing());
    }
}
