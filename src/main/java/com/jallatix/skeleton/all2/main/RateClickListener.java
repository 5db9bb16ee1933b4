package com.jallatix.skeleton.all2.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's store page, then ends the activity.
 */
class RateClickListener implements View.OnClickListener {
	final RateDialog dialog;

	RateClickListener(RateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		MainActivity activity = dialog.activity;
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + activity.getPackageName())));
		} catch (ActivityNotFoundException e) {
			// no store app: the activity still ends
		}
		dialog.dismiss();
		activity.finish();
	}
}
