/*
 * Shows a fixed list of drawables full screen in a GalleryFlow. When one is tapped, it decodes
 * that drawable, stores the bitmap in the application object and opens TransfActivity with the
 * drawable's resource id. The position of each entry in imageIds decides which drawable a gallery
 * item stands for.
 */
package com.jallatix.skeleton.all2.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.jallatix.skeleton.all2.ApplicationBitmap;
import com.jallatix.skeleton.all2.R;
import com.jallatix.skeleton.all2.main.AdBanner;

public class GameActivity extends Activity implements OnItemClickListener{

    MirrorImageAdapter adapter;
    Integer[] imageIds;
    ApplicationBitmap app;
	
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
	    // The title must be removed before setContentView; a window feature requested after the
	    // content is set makes the window throw.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.gallery_layout);

	    AdBanner.addBanner(this);

        // There are twelve drawables, and their positions 0 to 11 are the ids that onItemClick
        // expects.
        imageIds = new Integer[]{
                R.drawable.image1,R.drawable.image2,R.drawable.image3,R.drawable.image4,R.drawable.image5,R.drawable.image6,
                R.drawable.image7,R.drawable.image8,R.drawable.image9,R.drawable.image10,R.drawable.image11,R.drawable.image12
        };
        // The order here must match the id-to-drawable branches in onItemClick. Those branches
        // name each drawable again instead of reading this array.
        adapter = new MirrorImageAdapter(this,imageIds);

        adapter.loadMirroredImages();
        // The layout must hold a GalleryFlow under this id, since the result is assigned to that
        // type.
        GalleryFlow gallery = findViewById(R.id.pic_gallery);

        gallery.setAdapter(adapter);
        gallery.setOnItemClickListener(this);
        // This cast works only when the app's Application object is an ApplicationBitmap and
        // throws otherwise. The field is read only in onItemClick, on later taps.
        app = (ApplicationBitmap)this.getApplicationContext();
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id is the value the adapter reports for the tapped item. Only 0 to 11 match a branch
        // below, so any other id, including a negative one, does nothing.
        if(id < imageIds.length){
            if(id == 0){
                // Each branch repeats the same steps for its own drawable: id 0 opens image1, id 3
                // opens image4 and id 11 opens image12. The bitmap is decoded on the UI thread
                // before the next screen starts.
                Bitmap temp = BitmapFactory.decodeResource(this.getResources(), R.drawable.image1);
                // The bitmap travels through the application object rather than the Intent. The
                // Intent carries only the resource id.
                app.setBitmap(temp);
                Intent myIntent = new Intent(GameActivity.this, TransfActivity.class);
                // TransfActivity reads this extra back as an Integer and uses it as its background
                // resource.
                myIntent.putExtra("PIC", R.drawable.image1);
                this.startActivity(myIntent);
                // This must directly follow startActivity to replace the default animation for
                // this switch.
                overridePendingTransition(R.anim.fade, R.anim.hold);
            }

            if(id == 1){
                // Same steps for the second drawable; only the resource differs.
                Bitmap temp = BitmapFactory.decodeResource(this.getResources(), R.drawable.image2);
                app.setBitmap(temp);
                Intent myIntent2 = new Intent(GameActivity.this, TransfActivity.class);
                myIntent2.putExtra("PIC", R.drawable.image2);
                this.startActivity(myIntent2);
                overridePendingTransition(R.anim.fade, R.anim.hold);
            }

            if(id == 2){
                Bitmap temp = BitmapFactory.decodeResource(this.getResources(), R.drawable.image3);
                app.setBitmap(temp);
                Intent myIntent3 = new Intent(GameActivity.this, TransfActivity.class);
                myIntent3.putExtra("PIC", R.drawable.image3);
                this.startActivity(myIntent3);
                overridePendingTransition(R.anim.fade, R.anim.hold);
            }

            if(id == 3){
                Bitmap temp = BitmapFactory.decodeResource(this.getResources(), R.drawable.image4);
                app.setBitmap(temp);
                Intent myIntent4 = new Intent(GameActivity.this, TransfActivity.class);
                myIntent4.putExtra("PIC", R.drawable.image4);
                this.startActivity(myIntent4);
                overridePendingTransition(R.anim.fade, R.anim.hold);
            }

            if(id == 4){
                // Same steps for the fifth drawable.
                Bitmap temp = BitmapFactory.decodeResource(this.getResources(), R.drawable.image5);
                app.setBitmap(temp);
                Intent myIntent5 = new Intent(GameActivity.this, TransfActivity.class);
                myIntent5.putExtra("PIC", R.drawable.image5);
                this.startActivity(myIntent5);
                overridePendingTransition(R.anim.fade, R.anim.hold);
            }

            if(id == 5){
                Bitmap temp = BitmapFactory.decodeResource(this.getResources(), R.drawable.image6);
                app.setBitmap(temp);
                Intent myIntent6 = new Intent(GameActivity.this, TransfActivity.class);
                myIntent6.putExtra("PIC", R.drawable.image6);
                this.startActivity(myIntent6);
                overridePendingTransition(R.anim.fade, R.anim.hold);
            }

            if(id == 6){
                Bitmap temp = BitmapFactory.decodeResource(this.getResources(), R.drawable.image7);
                app.setBitmap(temp);
                Intent myIntent7 = new Intent(GameActivity.this, TransfActivity.class);
                myIntent7.putExtra("PIC", R.drawable.image7);
                this.startActivity(myIntent7);
                overridePendingTransition(R.anim.fade, R.anim.hold);
            }

            if(id == 7){
                Bitmap temp = BitmapFactory.decodeResource(this.getResources(), R.drawable.image8);
                app.setBitmap(temp);
                Intent myIntent8 = new Intent(GameActivity.this, TransfActivity.class);
                myIntent8.putExtra("PIC", R.drawable.image8);
                this.startActivity(myIntent8);
                overridePendingTransition(R.anim.fade, R.anim.hold);
            }

            if(id == 8){
                // Same steps for the ninth drawable.
                Bitmap temp = BitmapFactory.decodeResource(this.getResources(), R.drawable.image9);
                app.setBitmap(temp);
                Intent myIntent9 = new Intent(GameActivity.this, TransfActivity.class);
                myIntent9.putExtra("PIC", R.drawable.image9);
                this.startActivity(myIntent9);
                overridePendingTransition(R.anim.fade, R.anim.hold);
            }

            if(id == 9){
                Bitmap temp = BitmapFactory.decodeResource(this.getResources(), R.drawable.image10);
                app.setBitmap(temp);
                Intent myIntent10 = new Intent(GameActivity.this, TransfActivity.class);
                myIntent10.putExtra("PIC",R.drawable.image10);
                this.startActivity(myIntent10);
                overridePendingTransition(R.anim.fade, R.anim.hold);
            }

            if(id == 10){
                Bitmap temp = BitmapFactory.decodeResource(this.getResources(), R.drawable.image11);
                app.setBitmap(temp);
                Intent myIntent11 = new Intent(GameActivity.this, TransfActivity.class);
                myIntent11.putExtra("PIC",R.drawable.image11);
                this.startActivity(myIntent11);
                overridePendingTransition(R.anim.fade, R.anim.hold);
            }

            if(id == 11){
                // Last entry: with twelve drawables, id 11 is the highest id that opens anything.
                Bitmap temp = BitmapFactory.decodeResource(this.getResources(), R.drawable.image12);
                app.setBitmap(temp);
                Intent myIntent12 = new Intent(GameActivity.this, TransfActivity.class);
                myIntent12.putExtra("PIC",R.drawable.image12);
                this.startActivity(myIntent12);
                overridePendingTransition(R.anim.fade, R.anim.hold);
            }
        }

    }

}
