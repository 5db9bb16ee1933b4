/*
 * Dismisses the InfoDialog it was given whenever the view it listens to is clicked.
 */
package com.jallatix.skeleton.all2.main;

import android.view.View;

/**
 * Listener class for dismissing the info dialog box
 */
class DismissInfoListener implements View.OnClickListener
{
	final InfoDialog dialog;
	
	DismissInfoListener(InfoDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		this.dialog.dismiss();
	}
	
}
