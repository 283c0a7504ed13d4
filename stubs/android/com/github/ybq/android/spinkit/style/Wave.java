/*
 * Stand-in for SpinKit (com.github.ybq.android.spinkit), which no registry serves: Wave, a row of
 * bars that rise and fall one after another. It is drawn from the drawable's level (0..10000 is
 * one cycle), which ProgressBar advances while it shows an indeterminate drawable.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class Wave extends Drawable {

    private static final int BARS = 5;
    private static final float MIN_SCALE = 0.4f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    public Wave() {
        paint.setColor(0xFFFFFFFF);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) return;
        float slot = bounds.width() / (float) BARS;
        float barWidth = slot * 0.6f;
        float cycle = getLevel() / 10000f;
        for (int i = 0; i < BARS; i++) {
            // Each bar lags the one before it by a tenth of a cycle.
            float phase = cycle - i * 0.1f;
            phase -= (float) Math.floor(phase);
            float rise = phase < 0.4f ? (float) Math.sin(Math.PI * phase / 0.4f) : 0f;
            float height = bounds.height() * (MIN_SCALE + (1 - MIN_SCALE) * rise);
            float left = bounds.left + i * slot + (slot - barWidth) / 2;
            float top = bounds.exactCenterY() - height / 2;
            bar.set(left, top, left + barWidth, top + height);
            canvas.drawRect(bar, paint);
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
