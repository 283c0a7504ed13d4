/*
 * Stand-in for SpinKit (com.github.ybq.android.spinkit), which no registry serves: SpinKitView, an
 * indeterminate ProgressBar that shows the Wave animation in the theme's accent colour. It takes
 * only the ProgressBar attributes in layouts.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.Wave;

public class SpinKitView extends ProgressBar {

    private static final int FALLBACK_COLOR = 0xFFFFFFFF;

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Wave wave = new Wave();
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        wave.setColor(a.getColor(0, FALLBACK_COLOR));
        a.recycle();
        setIndeterminate(true);
        setIndeterminateDrawable(wave);
    }
}
