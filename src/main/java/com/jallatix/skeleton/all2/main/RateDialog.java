/*
 * A dialog that shows the rate layout with a rate button and a close button, each handled by a
 * listener given this dialog. The views are bound in onCreate, which runs when the dialog is first
 * shown, so the button fields stay null until then.
 */
package com.jallatix.skeleton.all2.main;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jallatix.skeleton.all2.R;

public class RateDialog extends AlertDialog {

		View contentView;
		Button rateButton;
	    Button closeButton;
	    MainActivity activity;
	    
	
	    protected RateDialog(Context context) {
	        super(context);
	        // The dialog can only be built from a MainActivity; any other context throws
	        // ClassCastException.
	        activity = (MainActivity) context;
	    }

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

	        contentView = this.getLayoutInflater().inflate(R.layout.rate, null);
	        this.setContentView(contentView);
	        rateButton = this.findViewById(R.id.rateBtn);
	        rateButton.setOnClickListener(new RateClickListener(this));
	        
	        closeButton = this.findViewById(R.id.closeBtn);
	        closeButton.setOnClickListener(new CloseRateListener(this));
	    
	    }
	


}
