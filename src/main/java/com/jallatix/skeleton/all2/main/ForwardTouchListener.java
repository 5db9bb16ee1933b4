/*
 * Passes every touch to SwipeGestureListener's static detector and returns that detector's result
 * as whether the touch was consumed.
 */
package com.jallatix.skeleton.all2.main;

import android.view.MotionEvent;
import android.view.View;

/**
 *将触摸事件转发给SwipeGestureListener的手势检测器
 */
class ForwardTouchListener implements View.OnTouchListener
{
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
                return SwipeGestureListener.detector.onTouchEvent(event);
        }
}
