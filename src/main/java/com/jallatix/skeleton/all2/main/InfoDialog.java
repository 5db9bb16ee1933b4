/*
 * A dialog that shows the info layout and closes when its button is pressed. The content is
 * inflated in onCreate when the dialog is first shown, so contentView and infoButton stay null
 * until then.
 */
package com.jallatix.skeleton.all2.main;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jallatix.skeleton.all2.R;

/**
 * Information dialog box
 */
public class InfoDialog extends AlertDialog {

	View contentView;
	Button infoButton;
	
	protected InfoDialog(Context context) {
		super(context);
	}

	/* (non-Javadoc)
	 * @see android.app.AlertDialog#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contentView = this.getLayoutInflater().inflate(R.layout.info, null);
		this.setContentView(contentView);
		// info按钮
		infoButton = this.findViewById(R.id.infoBtn);
		// The listener keeps this dialog and calls dismiss on it.
		infoButton.setOnClickListener(new DismissInfoListener(this));
		
	}

}
