/*
 * Turns a ViewPager into a slideshow with a Runnable that reposts itself on the view's own queue
 * and moves one page forward on each run, wrapping from the last page to the first. Attaching to a
 * window starts the cycle and detaching removes the pending run, so pages move only while the view
 * is attached.
 */
package com.obrelor.app.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that moves to the next page on its own every few seconds, back to the first after the
 * last, while it is attached to a window.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Delay in milliseconds, the unit postDelayed takes.
     */
    private static final long INTERVAL = 4000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With zero or one page there is nothing to move to, but the run still reposts, so
            // pages added later start rotating. For example, with 3 pages item 2 goes to (2 + 1) %
            // 3 = 0.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending run ends the repost chain; without it the Runnable would keep
        // queueing itself after detachment.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
