/*
 * Turns touches on the MenuView into gestures. Every down event is passed to the view's own
 * onTouchEvent. A horizontal fling made while the view's introPending flag is set plays a turn
 * animation and stops recording. createTouchListener stores the GestureDetector in a static field
 * that ForwardTouchListener reads, so it must run before touches reach that listener.
 */
package com.jallatix.skeleton.all2.main;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 *左右滑动手势监听
 */
public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
{
        /**
         * A single detector is shared by the whole class, and each createTouchListener call
         * replaces it.
         */
        static GestureDetector detector = null;
        MenuView gameView;
        MainActivity activity;

/**
 * 构造函数
 */
        public SwipeGestureListener(MenuView gameView,MainActivity activity)
        {
                this.gameView = gameView;
                this.activity = activity;
        }


/**
 * 创建把触摸事件转发给手势检测器的监听器
 */
        public static View.OnTouchListener createTouchListener(MenuView gameView,MainActivity activity)
        {
                detector = new GestureDetector(new SwipeGestureListener(gameView,activity));
                return new ForwardTouchListener();
        }

        /**
         * 获得Touch event
         */
        @Override
        public boolean onDown(MotionEvent e)
        {
                gameView.onTouchEvent(e);
                // Returning true from onDown is what lets GestureDetector keep tracking the
                // gesture and report a fling.
                return true;
        }


/**
 * 传递fling event
*/
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            try {
            	//判定滑动
                if(gameView.introPending && Math.abs(e1.getY()-e2.getY())<=250.0f*ScaleFactors.scaleY){
                            // 从左往右
                            if(e2.getX()-e1.getX()>100*ScaleFactors.scaleX && Math.abs(velocityX)>100){
                            	Log.e("W","right to left");
                        	    gameView.stopAnimations();
                        	    gameView.turnRightAnim.start();
                            	gameView.currentAnimation=1;
                        	    gameView.renderThread.startRendering();
                        	    activity.stopRecording();//停止录音
                        	    return true;
                            }

                            // 从右往左
                            else if(e1.getX()-e2.getX()>100*ScaleFactors.scaleX && Math.abs(velocityX)>100){
                            	Log.e("W","left to right");
                            	gameView.stopAnimations();
                        	    gameView.turnLeftAnim.start();
                            	gameView.currentAnimation=2;
                            	activity.stopRecording();//停止录音
                        	    gameView.renderThread.startRendering();
                        	    return true;
                            }

                }
            } catch (Exception e) {
            }
            // Returns false for any other fling and also when an exception is swallowed above.
            return false;
        }
}
