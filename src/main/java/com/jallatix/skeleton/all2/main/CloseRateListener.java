package com.jallatix.skeleton.all2.main;

import android.view.View;

/**
 * Leaves without rating: closes the dialog and ends the activity.
 */
class CloseRateListener implements View.OnClickListener {
	final RateDialog dialog;

	CloseRateListener(RateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.activity.finish();
	}
}
