// Stand-in for the gauge library speedviewlib (com.github.anastr:speedviewlib, not served by
// Maven Central): own RaySpeedometer, a gauge of rays over a 270-degree arc. Rays up to the
// current value are lit; the value is written just above the middle (the app's Start button sits
// on the lower half), in white for the dark page, with the unit text above it.
// speedTo animates the value over one second. The value range is 0..maxSpeed (default 10000).
package com.github.anastr.speedviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RaySpeedometer extends View {
    private static final int RAYS = 45;
    private static final float START_ANGLE = 135f;
    private static final float SWEEP = 270f;

    private final Paint rayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxSpeed = 10000f;
    private float speed;
    private String unitTop = "";
    private ValueAnimator animator;

    public RaySpeedometer(Context context) {
        this(context, null);
    }

    public RaySpeedometer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RaySpeedometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rayPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
    }

    /** Width less the horizontal padding. */
    public float getWidthPa() {
        return getWidth() - (getPaddingLeft() + getPaddingRight());
    }

    public float getSpeed() {
        return speed;
    }

    public void setUnitTop(String text) {
        unitTop = text == null ? "" : text;
        invalidate();
    }

    /** Moves the gauge to the value (clamped to 0..maxSpeed), animated. */
    public void speedTo(float value) {
        float target = Math.max(0f, Math.min(maxSpeed, value));
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(speed, target);
        animator.setDuration(1000);
        animator.addUpdateListener(a -> {
            speed = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidthPa();
        float h = getHeight() - (getPaddingTop() + getPaddingBottom());
        float size = Math.min(w, h);
        if (size <= 0) return;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float outer = size / 2f - size * 0.02f;
        float inner = outer * 0.8f;
        rayPaint.setStrokeWidth(size * 0.015f);
        int lit = Math.round(RAYS * speed / maxSpeed);
        for (int i = 0; i <= RAYS; i++) {
            double a = Math.toRadians(START_ANGLE + SWEEP * i / RAYS);
            rayPaint.setColor(i <= lit && speed > 0 ? Color.rgb(0x00, 0x96, 0x88) : Color.LTGRAY);
            canvas.drawLine(cx + (float) (inner * Math.cos(a)), cy + (float) (inner * Math.sin(a)),
                    cx + (float) (outer * Math.cos(a)), cy + (float) (outer * Math.sin(a)), rayPaint);
        }
        textPaint.setTextSize(size * 0.07f);
        canvas.drawText(unitTop, cx, cy - size * 0.2f, textPaint);
        textPaint.setTextSize(size * 0.16f);
        canvas.drawText(String.valueOf(Math.round(speed)), cx, cy - size * 0.02f, textPaint);
    }
}
