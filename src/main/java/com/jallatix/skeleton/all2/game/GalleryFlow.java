/*
 * Tilts each child of a Gallery and moves it in depth by its distance from the middle, in a
 * cover-flow style. Every constructor enables static transformations, so the framework calls
 * getChildStaticTransformation for each child. That method turns the distance into an angle, and
 * applyTransform builds the matrix with the shared Camera. centerX is set only in onSizeChanged.
 */
package com.jallatix.skeleton.all2.game;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class GalleryFlow extends Gallery {
    private Camera camera = new Camera();
    private int maxAngle = 60;
    private int cameraDepth = -300;
    private int centerX;
    
    public GalleryFlow(Context context) {
        super(context);
        this.setStaticTransformationsEnabled(true);
    }
    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setStaticTransformationsEnabled(true);
    }
    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setStaticTransformationsEnabled(true);
    }
    
    private int computeCenter(){
      return (getWidth() - getPaddingLeft() - getPaddingRight())/2 + getPaddingLeft();
    }
    
    private static int getViewCenter(View view){
        return view.getLeft() + view.getWidth()/2;
    }
    
    private void applyTransform(ImageView child, Transformation transformation, int angle){ 
      camera.save();
      final Matrix imageMatrix = transformation.getMatrix();
      final int imageHeight = child.getLayoutParams().height;
      final int imageWidth = child.getLayoutParams().width;
      final int rotate = Math.abs(angle);

      camera.translate(0.0f, 0.0f, 100.0f);
      
      // Near the middle the image also moves by cameraDepth plus 1.5 per degree: -300 at 0 degrees
      // and -240 at 40. From 60 degrees on, only the +100 above remains.
      if (rotate < maxAngle){
        float zoomAmount = (float) (cameraDepth + rotate*1.5);
        camera.translate(0.0f, 0.0f, zoomAmount);
      }
      camera.rotateY(angle);
      camera.getMatrix(imageMatrix);
      // Shifting the image centre to the origin before the camera matrix and back after makes the
      // image turn about its middle. For this the child must be an ImageView whose layout params
      // give a fixed width and height.
      imageMatrix.preTranslate(-(imageWidth/2), -(imageHeight/2));

      imageMatrix.postTranslate((imageWidth/2), (imageHeight/2));
      camera.restore();
    }
    
    @Override
    protected boolean getChildStaticTransformation(View child, Transformation transformation){

        final int childCenter = getViewCenter(child);
        final int childWidth = child.getWidth();

        transformation.clear();
        transformation.setTransformationType(Transformation.TYPE_MATRIX);

        if(childCenter == centerX){
          applyTransform((ImageView)child, transformation, 0);
        }else{
          // With centerX 240, child centre 90 and width 100, this gives 1.5 × 60 = 90, which the
          // clamp below cuts to 60. Children left of centre get positive angles.
          int rotationAngle = (int) ((float)(centerX - childCenter)/childWidth*maxAngle);
          if (Math.abs(rotationAngle) > maxAngle){
            rotationAngle = (rotationAngle < 0) ? -maxAngle : maxAngle;
          }
          applyTransform((ImageView)child, transformation, rotationAngle);
        }

      return true;
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      centerX = computeCenter();
      super.onSizeChanged(w, h, oldw, oldh);
    }
}
