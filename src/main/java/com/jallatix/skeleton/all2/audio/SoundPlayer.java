/*
 * Plays asset sounds through one SoundPool limited to a single stream, so a new sound cuts off the
 * current one. load maps a caller's key to a pool sound id, play starts that sound and records its
 * stream under the same key, and stop uses that record.
 */
package com.jallatix.skeleton.all2.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.util.TreeMap;

public class SoundPlayer {
    private SoundPool pool;
    private final int maxStreams = 1;
    private float volume = 1;
    private Context context;
    private TreeMap<String,Integer> soundIds = new TreeMap<>();
    private TreeMap<String,Integer> streamIds = new TreeMap<>();

    public SoundPlayer(Context context){
        this.context = context;
        this.pool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
    }

    public void play(String soundId){
        pool.stop(0);
        // The key must be loaded first: an unknown key yields null and unboxing it throws. The
        // arguments ask for full volume on both sides, priority 1, no loop and normal rate.
        streamIds.put(soundId, pool.play(soundIds.get(soundId), volume, volume, maxStreams, 0, 1f));
    }

    public void load(String soundId, String filename){
        try {
            AssetFileDescriptor file = context.getResources().getAssets().openFd(filename);
            soundIds.put(soundId, pool.load(file, 100));
            file.close();
        } catch (IOException e) {
            Log.e("CanvasGame", "Could not open SoundFile" + filename);
        }
    }

    public void stop(String soundId){
        // A sound not played yet has no stream, and stopping stream 0 does nothing.
        Integer streamId = streamIds.get(soundId);
        pool.stop(streamId == null ? 0 : streamId);
        pool.stop(0);
    }
}
