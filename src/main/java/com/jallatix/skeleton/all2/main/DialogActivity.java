/*
 * Shows a screen of image buttons. One closes the screen, five open store detail pages for other
 * apps through market: VIEW intents, and one hands a recommendation message to a send chooser.
 * onCreate binds each ImageView from the dialoglib layout and registers the activity itself as
 * their click listener, so onClick chooses the action from the clicked view's id.
 */
package com.jallatix.skeleton.all2.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.jallatix.skeleton.all2.R;

public class DialogActivity extends Activity implements View.OnClickListener{
	//定义各种button
   ImageView closeButton;
   ImageView belleButton;
   ImageView stewButton;
   ImageView hostButton;
   ImageView carButton;
   ImageView nurseButton;
   ImageView shareButton;
	@Override
	public void onClick(View v) {
		// Clicks from views whose ids are not listed here fall through and do nothing.
		try{
		switch(v.getId()){
		//关闭窗口
		case R.id.close:
		this.finish();
		break;
		//自定义按钮动作
		case R.id.belle:
			// Each store button logs a fixed marker under the "TT" tag before launching.
			Log.i("TT", "11");
			// Without an installed app for the market: scheme, the button does nothing.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.apps.belle.all")));
			break;
		case R.id.stew:
			Log.i("TT", "22");
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.apps.stewardess.all")));
			break;
		case R.id.host:
			Log.i("TT", "33");
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.apps.host.all")));
			break;
		case R.id.car:
			Log.i("TT", "44");
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.apps.car.all")));
			break;
		case R.id.nurse:
			Log.i("TT", "55");
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.apps.nurse.all")));
			break;
		case R.id.share:
		try{
		// The message is built from this app's name and its own package name, so it always points
		// at the store page of the installed package.
		String content="The app of "+
		this.getString(R.string.app_name)+
		" is an application that repeats everything you say with a funny voice. You can also let him do all kinds of games. Therefore I highly recommend it to you, sincerely hope you will love it. https://play.google.com/store/apps/details?id="+this.getApplication().getPackageName()+" ";
		// Any exception while sending is swallowed, so on failure the share button simply does
		// nothing.
		Browser.sendString(this, content);
		}catch(Exception e){
			
		}
		break;
		}
		}catch(ActivityNotFoundException e){
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain all seven ids; if findViewById returns null, the matching
		// setOnClickListener call throws.
		setContentView(R.layout.dialoglib);
		//绑定布局
		closeButton=this.findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		
		belleButton=this.findViewById(R.id.belle);
		belleButton.setOnClickListener(this);
		
		stewButton=this.findViewById(R.id.stew);
		stewButton.setOnClickListener(this);
		
		hostButton=this.findViewById(R.id.host);
		hostButton.setOnClickListener(this);
		
		carButton=this.findViewById(R.id.car);
		carButton.setOnClickListener(this);
		
		nurseButton=this.findViewById(R.id.nurse);
		nurseButton.setOnClickListener(this);
		
		shareButton=this.findViewById(R.id.share);
		shareButton.setOnClickListener(this);
	}
}
