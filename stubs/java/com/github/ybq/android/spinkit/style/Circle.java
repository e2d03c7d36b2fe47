// Stand-in for Android-SpinKit (com.github.ybq.android.spinkit.style.Circle), not served.
package com.github.ybq.android.spinkit.style;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Twelve dots on a ring; each in turn swells and shrinks, so the bright spot goes round.
 */
public class Circle extends Drawable implements Animatable {
    private static final int DOTS = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public Circle() {
        // The colour stays white because this stub has no setColor, unlike Android-SpinKit's
        // Circle.
        paint.setColor(Color.WHITE);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidateSelf();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float ringRadius = Math.min(bounds.width(), bounds.height()) / 2f;
        float dotRadius = ringRadius / 6f;
        float progress = animator.getAnimatedFraction();
        for (int i = 0; i < DOTS; i++) {
            // The dot the sweep has just reached is full size; the ones behind it shrink away.
            float age = (progress - (float) i / DOTS + 1f) % 1f;
            double angle = 2 * Math.PI * i / DOTS - Math.PI / 2;
            float x = bounds.exactCenterX() + (float) Math.cos(angle) * (ringRadius - dotRadius);
            float y = bounds.exactCenterY() + (float) Math.sin(angle) * (ringRadius - dotRadius);
            canvas.drawCircle(x, y, dotRadius * (1f - age), paint);
        }
    }

    @Override
    public void start() {
        if (!animator.isStarted()) animator.start();
    }

    @Override
    public void stop() {
        animator.end();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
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
