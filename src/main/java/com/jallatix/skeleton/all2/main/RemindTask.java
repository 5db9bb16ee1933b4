/*
 * The timer job of RemindService. Each run increments the service's reminderCount, and when the
 * count reaches a power of two from 2 to 64 it posts a notification that opens MainActivity. At 64
 * it clears the "Bones" preferences and stores 32, so the next start counts on from 32 and
 * notifies again at 64.
 */
package com.jallatix.skeleton.all2.main;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jallatix.skeleton.all2.R;

import java.util.Random;
import java.util.TimerTask;

class RemindTask extends TimerTask {

    final RemindService service;

    RemindTask(RemindService service) {
        this.service = service;
    }

    private void showNotification() {
        Intent intent = new Intent(service, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // All notifications share id 1, so each new one replaces the previous one rather than
        // stacking.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
        Notification notification = new Notification(R.drawable.icon,
                service.notificationTitle,
                System.currentTimeMillis());
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(service, service.appName,
                service.getMessage(new Random().nextInt(7)), pendingIntent);
        service.notificationManager.notify(1, notification);
    }

    @Override
    public void run() {
        service.reminderCount++;
        // With daily runs, notifications come 2, 4, 8 and then 16 days apart, with each gap
        // doubling.
        switch (service.reminderCount) {
            case 2:
                showNotification();
                break;
            case 4:
                showNotification();
                break;
            case 8:
                showNotification();
                break;
            case 16:
                showNotification();
                break;
            case 32:
                showNotification();
                break;
            case 64:
                showNotification();
                service.prefs = service.getSharedPreferences("Bones", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = service.prefs.edit();
                editor.clear();
                editor.putInt("time", 32);
                editor.commit();
                break;
            default:
                break;
        }
    }
}
