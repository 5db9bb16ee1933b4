/*
 * Displays a picture loaded from the assets path passed in the "bmpValue" extra and offers three
 * actions. Share inserts the picture into the media store and sends it with a caption through
 * ACTION_SEND. Save hands the bitmap and its path to PuzzleActivity through the ApplicationBitmap
 * application object. Close finishes the screen. onCreate builds the caption, loads the bitmap and
 * binds the buttons, and onClick acts on the bitmap and path stored there.
 */
package com.jallatix.skeleton.all2.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallatix.skeleton.all2.ApplicationBitmap;
import com.jallatix.skeleton.all2.R;
import com.jallatix.skeleton.all2.puzzle.PuzzleActivity;

import java.io.BufferedInputStream;

public class PopActivity extends Activity implements View.OnClickListener {
	// 图片和路径
    Bitmap bitmap;
	// 图片视图--把获取的图片画到上面
    ImageView imageView;
	// 两个按钮
    ImageView shareButton;
    ImageView saveButton;
	// 关闭按钮
    ImageView closeButton;
    String bitmapPath;
	// 分享文字
    TextView infoText;
	// 应用对象
    ApplicationBitmap app;

	// 从assets读取图片
	private Bitmap loadBitmap(String path) {
		// Returns null after printing the stack trace if opening or decoding fails; the stream is
		// closed in the finally block either way, and errors while closing are ignored.
		BufferedInputStream buffstream = null;
		try {
			buffstream = new BufferedInputStream(this.getAssets().open(path));
			// decodeStream returns null for data it cannot decode, and that null is passed on to
			// the caller.
			return BitmapFactory.decodeStream(buffstream);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (buffstream != null) {
					buffstream.close();
				}
			} catch (Exception e2) {
			}
		}
		return null;
	}

	// 按钮监听器
	@Override
	public void onClick(View v) {
		// 内部两个按钮（分享图片，保存图片）--closeButton关闭操作
		switch (v.getId()) {
		case R.id.shareto:
			// 把图片存入媒体库
			String url = MediaStore.Images.Media.insertImage(
					getContentResolver(), bitmap, null, null);
			// null when the picture could not be stored: nothing to share
			if (url == null) {
				break;
			}
			Uri uri = Uri.parse(url);// 代表图片资源符

			Intent sharetoIntent = new Intent(Intent.ACTION_SEND);// 分享动作
			// 增加标题
			sharetoIntent.putExtra(Intent.EXTRA_SUBJECT, getResources()
					.getString(R.string.app_name) + "  Picture");
			// 增加分享内容
			sharetoIntent.putExtra(Intent.EXTRA_TEXT, infoText.getText());
			sharetoIntent.setType("image/*");
			sharetoIntent.putExtra(Intent.EXTRA_STREAM, uri);// 将图片的uri传递进来
			startActivity(Intent.createChooser(sharetoIntent, getTitle()));

			// Finishing right after launching the chooser means the user does not come back to
			// this screen.
			finish();
			break;
		case R.id.saveto:
			// The application object carries the bitmap and path into PuzzleActivity; this screen
			// stays open underneath it.
			app.setBitmap(bitmap);// 调用ApplicationBitmap中的方法把照片搞到自己的应用程序中
			app.setBitmapPath(bitmapPath);// 调用ApplicationBitmap中的方法，保存路径，字符串类型
			startActivity(new Intent(PopActivity.this, PuzzleActivity.class));
			break;
		case R.id.closeto:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture);

		infoText=new TextView(this);
		SpannableString ss=new SpannableString(getResources().getString(R.string.app_name)+
                "-More Talking App for android.");
		// The link and italic spans always start at character 17, whatever the length of the app
		// name. A name of 16 characters, plus the dash, puts the start exactly at "More".
		ss.setSpan(new URLSpan("https://play.google.com/store/apps/details?id=com.jallatix.skeleton.all2"),17,ss.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(Typeface.ITALIC), 17, ss.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		infoText.setText(ss);
		// 直接连接网址
		infoText.setMovementMethod(LinkMovementMethod.getInstance());

		//图片路径
		bitmapPath = getIntent().getStringExtra("bmpValue");
		bitmap = loadBitmap(bitmapPath);
		imageView = this.findViewById(R.id.image);
		imageView.setImageBitmap(bitmap);

		shareButton = this.findViewById(R.id.shareto);
		shareButton.setOnClickListener(this);

		saveButton = this.findViewById(R.id.saveto);
		saveButton.setOnClickListener(this);

		closeButton = this.findViewById(R.id.closeto);
		closeButton.setOnClickListener(this);
		//获取应用对象
		app = (ApplicationBitmap) this.getApplicationContext();
	}
}
