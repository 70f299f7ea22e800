/*
 * Scroll view that leaves mostly horizontal drags to its children. On each move it compares the
 * finger's distance from the press point on both axes. When the horizontal distance is larger it
 * declines to intercept; otherwise the normal ScrollView intercept rule applies.
 */
package com.velnetor.normallib.wallet.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView{

	@TargetApi(21)
	public VerticalScrollView(Context context, AttributeSet attrs,
							  int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);

	}

	public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public VerticalScrollView(Context context) {
		super(context);

	}

	private float downX = 0;
	private float downY = 0;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float currentX = ev.getX();
		float currentY = ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = currentX;
				downY = currentY;
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				// Distance is measured from the press, not the previous move. Moving 30 px across
				// and 10 px down returns false, so a child such as a horizontal pager keeps the
				// drag.
				if(Math.abs(currentX - downX) > Math.abs(currentY - downY)){
					return false;
				}
				break;
		}

		return super.onInterceptTouchEvent(ev);
	}
}
