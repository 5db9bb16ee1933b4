package com.jallatix.skeleton.all2.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.util.TreeMap;

/**
 * A single-stream pool, so starting one sound cuts off the one playing.
 */
public class SoundPlayer {
    private SoundPool pool;
    private final int maxStreams = 1;
    private float volume = 1;
    private Context context;
    private TreeMap soundIds = new TreeMap<String,String>();

    public SoundPlayer(Context context){
        this.context = context;
        this.pool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
    }

    public void play(String soundId){
        // Stream ID 0 is never valid in SoundPool, so this stop does nothing.
        pool.stop(0);
        // An unloaded soundId gives null, and unboxing it throws.
        pool.play((Integer)soundIds.get(soundId), volume, volume, maxStreams, 0, 1f);
    }

    public void load(String soundId, String filename){
        try {
            // The sample is stored under its SoundPool ID; a later load with the same key replaces
            // it.
            soundIds.put(soundId, pool.load(context.getResources().getAssets().openFd(filename), 100));
        } catch (IOException e) {
            Log.e("CanvasGame", "Could not open SoundFile" + filename);
        }
    }

    public void stop(String soundId){
        pool.stop((Integer)soundIds.get(soundId));
        pool.stop(0);
    }
}
