/*
 * Makes a ViewPager as tall as its first attached child by measuring normally, re-measuring that
 * child with the pager's own specs, then measuring again with an exact height.
 */
package com.talnera.cards.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class HeightWrappingViewPager extends ViewPager {
    public HeightWrappingViewPager(Context context) {
        super(context);
    }

    public HeightWrappingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes the pager to the measured height of its first child.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View child = getChildAt(0);
        // With no child yet, the height from the first pass stands.
        if (child == null) {
            return;
        }
        child.measure(widthMeasureSpec, heightMeasureSpec);

        // For example, a child measuring 300 px tall makes the pager exactly 300 px tall, whatever
        // height the parent offered.
        super.onMeasure(widthMeasureSpec,   MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }
}
