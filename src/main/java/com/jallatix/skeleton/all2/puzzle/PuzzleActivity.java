/*
 * The picture puzzle. It cuts the bitmap stored in ApplicationBitmap into a 3x3 grid of tiles and
 * shuffles them; the player taps two tiles one after the other to swap them, and a message shows
 * once every tile is back in its place.
 */
package com.jallatix.skeleton.all2.puzzle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.jallatix.skeleton.all2.ApplicationBitmap;
import com.jallatix.skeleton.all2.R;

import java.util.Random;

public class PuzzleActivity extends Activity {
    static final int SIZE = 3;

    Bitmap[] tiles = new Bitmap[SIZE * SIZE];
    /** order[cell] is the tile shown in that cell; solved when every tile is in its own cell. */
    int[] order = new int[SIZE * SIZE];
    /** The cell tapped first, or -1. */
    int selected = -1;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bitmap picture = ((ApplicationBitmap) getApplicationContext()).getBitmap();
        int tileWidth = picture.getWidth() / SIZE;
        int tileHeight = picture.getHeight() / SIZE;
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = Bitmap.createBitmap(picture, i % SIZE * tileWidth, i / SIZE * tileHeight, tileWidth, tileHeight);
            order[i] = i;
        }
        Random random = new Random();
        while (isSolved()) {
            for (int i = order.length - 1; i > 0; i--) {
                swap(i, random.nextInt(i + 1));
            }
        }
        setContentView(new BoardView(this));
    }

    void swap(int first, int second) {
        int tile = order[first];
        order[first] = order[second];
        order[second] = tile;
    }

    boolean isSolved() {
        for (int i = 0; i < order.length; i++) {
            if (order[i] != i) {
                return false;
            }
        }
        return true;
    }

    /** The first tap picks a cell, the second swaps the two. */
    void tap(int cell) {
        if (selected < 0) {
            selected = cell;
            return;
        }
        swap(selected, cell);
        selected = -1;
        if (isSolved()) {
            Toast.makeText(this, R.string.puzzle_solved, Toast.LENGTH_LONG).show();
        }
    }

    /** Draws the cells in a square board at the top of the screen. */
    class BoardView extends View {
        private final Paint frame = new Paint();

        BoardView(Context context) {
            super(context);
            frame.setColor(Color.YELLOW);
            frame.setStyle(Paint.Style.STROKE);
            frame.setStrokeWidth(4);
        }

        private int cellSize() {
            return Math.min(getWidth(), getHeight()) / SIZE;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int cell = cellSize();
            for (int i = 0; i < order.length; i++) {
                Rect place = new Rect(i % SIZE * cell, i / SIZE * cell, (i % SIZE + 1) * cell, (i / SIZE + 1) * cell);
                canvas.drawBitmap(tiles[order[i]], null, place, null);
                if (i == selected) {
                    canvas.drawRect(place, frame);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int cell = cellSize();
            int column = (int) event.getX() / cell;
            int row = (int) event.getY() / cell;
            if (event.getAction() == MotionEvent.ACTION_DOWN && column < SIZE && row < SIZE) {
                tap(row * SIZE + column);
                invalidate();
            }
            return true;
        }
    }
}
