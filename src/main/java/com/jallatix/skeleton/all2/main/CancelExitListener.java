package com.jallatix.skeleton.all2.main;

import android.content.DialogInterface;

/**
 * Closes the exit dialog and leaves the app as it was.
 */
class CancelExitListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	CancelExitListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
