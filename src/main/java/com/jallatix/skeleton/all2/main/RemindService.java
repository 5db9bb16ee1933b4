/*
 * Runs a Timer whose RemindTask first fires 30 minutes after each start and then every 24 hours,
 * raising reminderCount and posting a notification whenever the count reaches a power of two. The
 * count is stored in the "Bones" preferences under "time": onStart reads it, and onDestroy writes
 * back a rounded-down value, so the gaps between notifications keep growing while the app goes
 * unused. MainActivity stops this service and sets isStopActivity, which can make the next
 * onDestroy reset the count to 1.
 */
package com.jallatix.skeleton.all2.main;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.format.DateUtils;

import java.util.Timer;

public class RemindService extends Service {

    String notificationTitle = "Talking Cross Bones remind news";
    String appName = "Talking Cross Bones";
    String messageLongTime = "You have a long time no and I play!";
    String messageAskPlay = "what are you doing? Come and play with me for a while!";
    String messageBoring = "So boring! Play with me for a while!";
    String messageCompany = "Has your place, have been in my company!";
    String messageHappy = "With you, I'm very happy!";
    String messageMissPet = "You have long time to care your Talking Cross Bones, he miss you so much!";
    String messageMiss = "I miss you so much!";
    /**
     * Read in onStart, incremented by RemindTask on the timer thread, and bucketed back into the
     * preferences in onDestroy.
     */
    public int reminderCount = 0;
    NotificationManager notificationManager;
    boolean startedFromActivity;
    SharedPreferences prefs;
    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it works only through start and stop.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops any further RemindTask runs.
        if (timer != null) timer.cancel();
        prefs = this.getSharedPreferences("Bones", MODE_PRIVATE);
        boolean activityStopped = prefs.getBoolean("isStopActivity", false);
        long closeTime = prefs.getLong("closeTime", 0);
        long curTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        // if the activity was stopped and closed less than 16 days ago, start counting again;
        // otherwise keep the reminder interval from the current count.
        if (activityStopped && (curTime - closeTime) < (DateUtils.DAY_IN_MILLIS * 16)) {
            editor.putBoolean("isStopActivity", false);
            editor.putInt("time", 1);
        } else if (reminderCount >= 1 && reminderCount <= 2) {
            editor.putInt("time", 1);
        } else if (reminderCount >= 3 && reminderCount <= 4) {
            editor.putInt("time", 2);
        } else if (reminderCount >= 5 && reminderCount <= 8) {
            editor.putInt("time", 4);
        } else if (reminderCount >= 9 && reminderCount <= 16) {
            editor.putInt("time", 8);
        } else if (reminderCount >= 17 && reminderCount <= 32) {
            editor.putInt("time", 16);
        } else if (reminderCount >= 33 && reminderCount <= 63) {
            editor.putInt("time", 32);
        }
        editor.commit();

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        prefs = this.getSharedPreferences("Bones", Context.MODE_PRIVATE);
        // A missing value starts the count at 1.
        reminderCount = prefs.getInt("time", 1);
        // The intent must carry a Boolean "isStartActivity" extra; if the extras or that value are
        // missing, this line throws.
        startedFromActivity = (Boolean) intent.getExtras().get("isStartActivity");
        if (timer != null) timer.cancel();
        timer = new Timer();
        // Any earlier timer is cancelled above, so starting the service again never leaves two
        // reminder timers running.
        timer.schedule(new RemindTask(this), 30 * 60 * 1000L, DateUtils.DAY_IN_MILLIS);

    }

    /**
     * Maps 0 to 6 to the message strings and returns null for any other value.
     */
    final String getMessage(int style) {
        String msg = null;
        switch (style) {
            case 0:
                msg = messageLongTime;
                break;
            case 1:
                msg = messageAskPlay;
                break;
            case 2:
                msg = messageBoring;
                break;
            case 3:
                msg = messageCompany;
                break;
            case 4:
                msg = messageHappy;
                break;
            case 5:
                msg = messageMissPet;
                break;
            case 6:
                msg = messageMiss;
                break;
            default:
                break;
        }
        return msg;
    }

}
