package com.mivorio.dev708064.app784361;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that survives the "pointerIndex out of range" error ViewPager throws on some
 * multi-touch gestures: the touch is dropped and the error kept in touchError until a page is
 * selected.
 */
public class PhotoViewPager extends ViewPager {
    public IllegalArgumentException touchError;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException error) {
            touchError = error;
            return false;
        }
    }
}
