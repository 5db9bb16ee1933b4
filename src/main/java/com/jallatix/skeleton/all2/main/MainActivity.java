/*
 * Hosts the main screen, which records the user's voice, plays it back through RecordAndPlay, and
 * keeps the character animations in MenuView in step with it. RecordAndPlay reports progress
 * through the RP_ callbacks, and each callback stops any running animation before starting the
 * listening or speaking one and waking the render thread. Swipes on the game view go through
 * SwipeGestureListener, which calls stopRecording. onCreate also sets the shared ScaleFactors,
 * stops the reminder service and marks in the "Bones" preferences that the activity was opened, a
 * flag RemindService reads when it is destroyed.
 */
package com.jallatix.skeleton.all2.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.XAndecZa.ManVuKnD105552.az;
import com.soundtouch.RecordAndPlay;
import com.jallatix.skeleton.all2.CandroidActivity;
import com.jallatix.skeleton.all2.R;

import java.util.Random;

/**
 * 主界面：录音、变声播放以及角色动画
 */
public class MainActivity extends CandroidActivity implements RecordAndPlay.RPListener {

    /**
     * Taken by onResume unless already held, until onUserLeaveHint or onDestroy releases it; the
     * field is null while no lock is held.
     */
    private PowerManager.WakeLock wakeLock = null;
    private Random rand = new Random();

    // Recorder
    public RecordAndPlay recorder;
    private MenuView gameView;
    private AboutDialog aboutDialog;
    private InfoDialog infoDialog;

    az SC;


    /**
     * 开始录音时播放聆听动画.
     */
    @Override
    public void RP_OnStartRecord() {
        // Stopping first ensures only one animation runs at a time, a pattern every callback and
        // swipe handler follows.
        gameView.stopAnimations();
        gameView.listenAnim.start();
        gameView.renderThread.startRendering();
    }

    /**
     * 根据RP_OnStartPlay（）确定开始播放, 就播放动画, 播放结束后, 动画也停止.
     */
    @Override
    public void RP_OnStartPlay() {
        gameView.stopAnimations();
        gameView.speakAnim.start();
        // Code 13 goes with speakAnim, just as the swipe handler sets 1 and 2 and onRestart sets
        // 12 for their animations.
        gameView.currentAnimation = 13;
        gameView.renderThread.startRendering();
    }

    @Override
    public void RP_OnStopRecord() {
        gameView.stopAnimations();
    }

    /**
     * 播放结束时停止动画
     */
    @Override
    public void RP_OnStopPlay() {
        gameView.stopAnimations();
        gameView.renderThread.stopRendering();
        // Rendering is stopped and the playing flag cleared only when playback ends, not when
        // recording stops.
        gameView.renderThread.playing = false;
    }

    @Override
    public void RP_OnError() {
    }

    /**
     * Start recording
     */
    public void startRecording() {
        // Starts only when the recorder is idle, so repeated calls during recording or playback do
        // not restart it.
        if (recorder != null && recorder.isRunning() == false) {
            recorder.ReadyRecordAndPlay();
        }
    }

    /**
     * Called by a one-shot animation when it ends: listening starts again.
     */
    public void onSlideShowEnd() {
        startRecording();
    }

    /**
     * Stop recording
     */
    public void stopRecording() {
        // The same call stops whichever of recording or playback is in progress.
        if (recorder != null)
            recorder.StopRecordOrPlay();
    }

    /**
     * Shows exit dialog box
     */
    public void showExitDialog() {
        new AlertDialog.Builder(MainActivity.this).setTitle(getResources().getText(R.string.dialog_title))
                .setIcon(R.drawable.info).setMessage(getResources().getText(R.string.dialog_message))
                .setPositiveButton(getResources().getText(R.string.dialog_positive), new ConfirmExitListener(this))
                .setNegativeButton(getResources().getText(R.string.dialog_negative), new CancelExitListener(this))
                .create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recorder = new RecordAndPlay(this);
        // Fills the inherited display metrics object, which is then passed to MenuView.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(getDisplayMetrics());
        // 相对于320x480屏幕的缩放比例
        ScaleFactors.scaleX = getWindowManager().getDefaultDisplay().getWidth() / 320f;
        ScaleFactors.scaleY = getWindowManager().getDefaultDisplay().getHeight() / 480f;
        setFullScreen(true);
        setContentView(R.layout.main);

        SC=new az(this);
        SC.c();
        SC.a(false);
        //添加广告秀
        AdBanner.addBanner(this);

        LinearLayout layout = findViewById(R.id.BgLayout);

        //载入animation
        gameView = new MenuView(this, getDisplayMetrics());
        layout.addView(gameView);


        // createTouchListener replaces the static detector in SwipeGestureListener, so the most
        // recent call decides where gestures are sent.
        gameView.setOnTouchListener(SwipeGestureListener.createTouchListener(
				gameView, this));


        // 关闭提醒服务
        Intent stopService = new Intent();
        // The service is stopped by action string, within this package, while the app is in the
        // foreground.
        stopService.setAction("com.jallatix.skeleton.all2.main.RemindService");
        stopService.setPackage(getPackageName());
        this.stopService(stopService);
        SharedPreferences preferences = this.getSharedPreferences("Bones",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // RemindService.onDestroy reads this flag to decide whether to restart its reminder count
        // at 1.
        editor.putBoolean("isStopActivity", true);
        editor.commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.layout.menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        switch (keyCode) {
            // Only Back is consumed, and it opens the exit dialog; other keys return false without
            // calling the superclass.
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                res = true;
                break;
        }
        return res;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.info:
                // A new dialog instance is created on every selection.
                infoDialog = new InfoDialog(this);
                infoDialog.show();
                break;
            case R.id.about:
                aboutDialog = new AboutDialog(this, R.layout.about);
                aboutDialog.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing always stops any recording or playback in progress.
        if (recorder != null) {
            recorder.StopRecordOrPlay();
        }
    }

    /**
     * Handles onRestart lifecycle event
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the activity replays the prologue animation, with animation code 12.
        gameView.renderThread.startRendering();
        gameView.prologueAnim.start();
        gameView.currentAnimation = 12;
    }

    /**
     * Handles onResume lifecycle event
     */
    @Override
    protected void onResume() {
        super.onResume();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);// 设置播放时音量键控制的音频流为声音
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // 获得电源管理对象锁，以免“待机”唤醒时挂起
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "LW");
            wakeLock.acquire();// 电源管理锁上锁
        }
    }

    /**
     * Releases the wake lock when the user leaves
     */
    @Override
    protected void onUserLeaveHint() {
        // The lock is released when the user navigates away or the activity ends, not on every
        // pause.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
