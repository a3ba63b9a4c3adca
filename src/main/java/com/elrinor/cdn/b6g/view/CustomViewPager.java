/*
 * A ViewPager that, while swipeLocked is true (the default), neither intercepts nor handles
 * touches, so swipe paging is off; setting it false restores normal ViewPager behaviour.
 */
package com.elrinor.cdn.b6g.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public boolean swipeLocked = true; // 拦截滑动标志位

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {// 拦截该ViewPager下面所有的滑动
        if (swipeLocked) {

            // Returning false lets child views receive the whole gesture.
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {// 拦截该ViewPager下面的所有除滑动外的事件（点击等等）
        if (swipeLocked) {

            return false;
        }
        return super.onTouchEvent(ev);
    }

}
