/*
 * Keeps horizontal swipes inside the pager when it sits in a vertically scrolling parent. Each
 * touch starts by blocking the parent's interception. On each move, the step since the previous
 * event decides: a mostly horizontal step keeps the parent out, and a mostly vertical one lets it
 * take over.
 */
package com.velnetor.normallib.wallet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager{
   public MyViewPager(Context context) {
      super(context);

   }
  public MyViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
 }

  int lastX = -1;
  int lastY = -1;// 记住上次滑动的位置
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
     int x = (int) ev.getRawX();
     int y = (int) ev.getRawY();
     switch (ev.getAction()) {
     case MotionEvent.ACTION_DOWN: {
        getParent().requestDisallowInterceptTouchEvent(true);
        lastX = x;
        lastY = y;
        break;

     }
     case MotionEvent.ACTION_MOVE: {
        int offsetX = Math.abs(x - lastX);
        int offsetY = Math.abs(y - lastY);
        // Ties go to the pager, so a step of 5 px across and 5 px down still blocks the parent.
        if (offsetX >= offsetY) {
           getParent().requestDisallowInterceptTouchEvent(true);
        }
        else {
           getParent().requestDisallowInterceptTouchEvent(false);
        }
        lastX = x;
        lastY = y;
        break;

     }

     }
     return super.dispatchTouchEvent(ev);
  }

}
