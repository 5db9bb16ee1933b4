/*
 * Stand-in for the SoundTouch RecordAndPlay voice library, which no registry serves: a small
 * working replacement with only what MainActivity calls. A worker thread listens to the microphone
 * (16-bit mono PCM from AudioRecord); once a block of sound passes the threshold it keeps what it
 * hears as speech, ends the recording after a stretch of quiet, plays the speech back resampled to
 * a higher pitch through AudioTrack, and listens again until StopRecordOrPlay. The RP_ callbacks
 * reach the listener on the main thread.
 */
package com.soundtouch;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class RecordAndPlay {

    public interface RPListener {
        void RP_OnStartRecord();

        void RP_OnStopRecord();

        void RP_OnStartPlay();

        void RP_OnStopPlay();

        void RP_OnError();
    }

    static final int SAMPLE_RATE = 8000;
    /** Samples read at a time: 50 ms. */
    static final int BLOCK = SAMPLE_RATE / 20;
    /** A block whose loudest sample passes this is speech. */
    static final int THRESHOLD = 2000;
    /** This much quiet after speech (0.8 s) ends the recording. */
    static final int QUIET_SAMPLES = SAMPLE_RATE * 4 / 5;
    /** How much faster the speech is played, and so how much higher. */
    static final float PITCH = 1.5f;

    private final RPListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Thread worker;

    public RecordAndPlay(RPListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return worker != null;
    }

    public void ReadyRecordAndPlay() {
        Thread thread = new Thread(this::cycle, "RecordAndPlay");
        worker = thread;
        thread.start();
    }

    /** Ends the cycle quietly: no callback comes after this. */
    public void StopRecordOrPlay() {
        Thread thread = worker;
        worker = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void report(Thread cycle, Runnable callback) {
        mainHandler.post(() -> {
            if (worker == cycle) {
                callback.run();
            }
        });
    }

    private void cycle() {
        Thread me = Thread.currentThread();
        AudioRecord recorder = null;
        try {
            int size = Math.max(BLOCK * 2, AudioRecord.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            while (worker == me) {
                short[] speech = listen(recorder, me);
                if (speech == null) {
                    break;
                }
                report(me, listener::RP_OnStopRecord);
                report(me, listener::RP_OnStartPlay);
                play(raisePitch(speech, PITCH), me);
                report(me, listener::RP_OnStopPlay);
            }
        } catch (InterruptedException e) {
            // stopped while playing
        } catch (RuntimeException e) {
            report(me, () -> {
                worker = null;
                listener.RP_OnError();
            });
        } finally {
            if (recorder != null) {
                recorder.release();
            }
        }
    }

    /** Returns the speech heard, without the quiet that ended it, or null once stopped. */
    private short[] listen(AudioRecord recorder, Thread me) {
        recorder.startRecording();
        try {
            short[] block = new short[BLOCK];
            short[] speech = new short[SAMPLE_RATE];
            int length = 0;
            int quiet = 0;
            while (worker == me) {
                int read = recorder.read(block, 0, BLOCK);
                if (read < 0) {
                    throw new IllegalStateException("AudioRecord.read: " + read);
                }
                boolean loud = peak(block, read) > THRESHOLD;
                if (length == 0 && !loud) {
                    continue;
                }
                if (length == 0) {
                    report(me, listener::RP_OnStartRecord);
                }
                if (length + read > speech.length) {
                    speech = Arrays.copyOf(speech, speech.length * 2);
                }
                System.arraycopy(block, 0, speech, length, read);
                length += read;
                quiet = loud ? 0 : quiet + read;
                if (quiet >= QUIET_SAMPLES) {
                    return Arrays.copyOf(speech, length - quiet);
                }
            }
            return null;
        } finally {
            recorder.stop();
        }
    }

    private static int peak(short[] samples, int count) {
        int peak = 0;
        for (int i = 0; i < count; i++) {
            peak = Math.max(peak, Math.abs(samples[i]));
        }
        return peak;
    }

    /** Resamples by linear interpolation: pitch times fewer samples, played pitch times higher. */
    static short[] raisePitch(short[] samples, float pitch) {
        short[] raised = new short[(int) (samples.length / pitch)];
        for (int i = 0; i < raised.length; i++) {
            float position = i * pitch;
            int at = (int) position;
            int next = Math.min(at + 1, samples.length - 1);
            raised[i] = (short) (samples[at] + (samples[next] - samples[at]) * (position - at));
        }
        return raised;
    }

    private void play(short[] voice, Thread me) throws InterruptedException {
        byte[] bytes = new byte[voice.length * 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(voice);
        int size = Math.max(BLOCK * 2, AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT));
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
        long end = System.currentTimeMillis() + voice.length * 1000L / SAMPLE_RATE;
        try {
            track.play();
            for (int offset = 0; offset < bytes.length && worker == me; offset += size) {
                track.write(bytes, offset, Math.min(size, bytes.length - offset));
            }
            // the written sound is still playing: the cycle goes on once it is over
            Thread.sleep(Math.max(0, end - System.currentTimeMillis()));
        } finally {
            track.stop();
            track.release();
        }
    }
}
