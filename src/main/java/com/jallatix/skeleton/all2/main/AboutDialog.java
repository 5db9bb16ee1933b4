/*
 * Shows the about layout in a dialog whose button closes it, using DismissClickListener.
 */
package com.jallatix.skeleton.all2.main;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jallatix.skeleton.all2.R;

public class AboutDialog extends AlertDialog {
	MainActivity activity;
	Button aboutButton;
	View aboutView;
	
	protected AboutDialog(Context context, int theme) {
		super(context);
		// Throws ClassCastException unless the context is a MainActivity.
		activity = (MainActivity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aboutView = getLayoutInflater().inflate(R.layout.about,null);
		setContentView(aboutView);
		// Works only after setContentView, since the button lives in the inflated about layout.
		aboutButton = findViewById(R.id.aboutBtn);
		aboutButton.setOnClickListener(new DismissClickListener(this));
		
		
	}


	
	
}
