package com.jallatix.skeleton.all2.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Confirms leaving: notes the closing time for RemindService, starts the reminders and asks for a
 * rating before the activity ends.
 */
class ConfirmExitListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ConfirmExitListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("Bones", MainActivity.MODE_PRIVATE).edit();
		editor.putLong("closeTime", System.currentTimeMillis());
		editor.commit();
		Intent remind = new Intent(activity, RemindService.class);
		remind.putExtra("isStartActivity", Boolean.TRUE);
		activity.startService(remind);
		new RateDialog(activity).show();
	}
}
