/*
 * Click listener that dismisses the about dialog it was built with.
 */
package com.jallatix.skeleton.all2.main;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final AboutDialog dialog;

	DismissClickListener(AboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
