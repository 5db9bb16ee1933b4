/*
 * Builds, for each raw image resource, a bitmap with a fading upside-down reflection of its lower
 * half drawn beneath it, wraps each one in an ImageView sized for the screen, and hands those
 * prebuilt views to a Gallery. The constructor stores screen scale factors, relative to a 320x480
 * baseline, in the shared ScaleFactors fields. loadMirroredImages must then run before the gallery
 * asks for views, because getView only returns entries already stored in imageViews.
 */
package com.jallatix.skeleton.all2.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.jallatix.skeleton.all2.main.ScaleFactors;

import java.io.IOException;
import java.io.InputStream;

/**
 * The selection gallery adapter.
 */
public class MirrorImageAdapter extends BaseAdapter {
	private GameActivity activity;
	private Integer[] resourceIds;
	private ImageView[] imageViews;


	public MirrorImageAdapter(Context context, Integer[] resourceIds) {
		// The context must be a GameActivity; any other context makes this cast throw
		// ClassCastException.
		activity = (GameActivity) context;
		this.resourceIds = resourceIds;
		imageViews = new ImageView[resourceIds.length];
		ScaleFactors.scaleX=activity.getWindowManager().getDefaultDisplay().getWidth()/320f;
		ScaleFactors.scaleY=activity.getWindowManager().getDefaultDisplay().getHeight()/480f;
	}

	/**
	 * Loads images and their mirror images.
	 */
	public boolean loadMirroredImages() {
		for(int i=0;i<resourceIds.length;i++){
		BitmapFactory.Options options=new BitmapFactory.Options();
		// The source is decoded at 16 bits with no alpha channel; the fade needs alpha, so it is
		// applied later on a separate ARGB_8888 bitmap.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		InputStream stream=activity.getResources().openRawResource(resourceIds[i]);
		Bitmap bitmap=BitmapFactory.decodeStream(stream,null,options);
		try {
			stream.close();
		} catch (IOException e) {
		}
		//source width and height
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();


		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);//mirror image
		// Takes the bottom half of the source and flips it vertically. A 200-pixel-tall source
		// gives a 100-pixel reflection made from rows 100 to 199, upside down; for an odd height,
		// height/2 rounds down.
		Bitmap reflection= Bitmap.createBitmap(bitmap, 0, height/2,width, height/2,matrix, false);

		// The composite is height + height/2 tall, with the original on top and the reflection below
		// it; a 200-pixel source gives 300 pixels.
		Bitmap composite=Bitmap.createBitmap(width,height/2+height,Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(composite);
		canvas.drawBitmap(bitmap, 0,0, null);
		Paint paint=new Paint();
		canvas.drawRect(0, height, width, height, paint);
		canvas.drawBitmap(reflection, 0, height, null);

		paint=new Paint();
		// The gradient runs from the bottom edge of the original to the bottom of the composite,
		// going from alpha 0x70 (about 44%) down to 0.
		LinearGradient shader =new LinearGradient(0, bitmap.getHeight(),0 ,composite.getHeight(),
				0x70FFFFFF, 0x00FFFFFF, Shader.TileMode.MIRROR);
		paint.setShader(shader);
		paint.setAntiAlias(true);
		// DST_IN keeps the pixels already drawn and scales their alpha by the gradient's alpha, so
		// the reflection fades out toward the bottom.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
         //fade out the reflection
		canvas.drawRect(0, height, width, composite.getHeight(), paint);
		ImageView imageView = new ImageView(activity);
		imageView.setImageBitmap(composite);
		// A screen shorter than 480 gets 120x180, exactly 480 gets 180x240, and anything taller
		// gets 270x360; an 800-pixel-tall screen gives scaleY of about 1.67, so 270x360.
		if(ScaleFactors.scaleY-1.0f<0.0f){
			imageView.setLayoutParams(new Gallery.LayoutParams(120, 180));
		}else if(ScaleFactors.scaleY-1.0f==0.0f){
			imageView.setLayoutParams(new Gallery.LayoutParams(180, 240));
		}else{
			imageView.setLayoutParams(new Gallery.LayoutParams(270, 360));
		}
		imageViews[i]=imageView;
		}
		return true;
	}

	@Override
	public int getCount() {
		return resourceIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the bitmap or the view.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A view handler of gallery.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and the same stored view is returned for a position every time;
		// this is null if loadMirroredImages has not run.
		return imageViews[position];
	}
}
