/*
 * Handles TransfActivity's delayed message by starting PuzzleActivity and finishing the splash
 * screen.
 */
package com.jallatix.skeleton.all2.game;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jallatix.skeleton.all2.puzzle.PuzzleActivity;

class TransfHandler extends Handler {
    final TransfActivity activity;

    TransfHandler(TransfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == TransfActivity.startMessage){
            activity.startActivity(new Intent(activity, PuzzleActivity.class));
            // Finishing removes the splash from the back stack, so pressing Back in the puzzle
            // does not return to it.
            activity.finish();
        }

    }
}
