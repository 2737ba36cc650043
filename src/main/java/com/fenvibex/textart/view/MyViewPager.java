/*
 * A ViewPager that ignores all touch input, so pages change only through code. It uses reflection
 * to swap in its own Scroller, so every page transition runs for a fixed 350 ms and slows down as
 * it ends.
 */
package com.fenvibex.textart.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
        super(context);
        initScroller();
    }

	public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

	/**
	 * タッチ move を取得しない
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Never intercepts, so touches go on to the page contents.
		return false;
	}

	/**
	 * タッチ動作をすべて無効
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Never consumes a touch, so swiping cannot change the page.
		return false;
	}

	/**
	 * 遅くスクロール
	 */
	private void initScroller() {
        try {
            // Replaces ViewPager's private mScroller field; if the field can't be found or set,
            // the error is printed and the default scroller stays in use.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new FixedSpeedScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 *
	 * 遅くスクロール
	 *
	 */
    public class FixedSpeedScroller extends Scroller {

        public FixedSpeedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, 350);
        }
    }
}
