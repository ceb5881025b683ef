/*
 * Draws a track with a round thumb, turns touch positions into a float progress clamped to [0,
 * MAX], and reports through one optional listener. Touch input and outside calls both go through
 * setProgress, so each change fires onProgressChanged and onProgressDisplayed alike; only touch
 * adds seek start and finish. thumbX and onTouchEvent share one geometry, a track inset 8 dp from
 * each padded edge, so the thumb stays under the finger.
 */
package com.peldario.app.ui.radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The radar timeline bar: a float progress from 0 to 49 (seven days of seven units), dragged by touch, with a text bubble above the thumb while shown. */
public class BubbleSeekBar extends View {
    public static final float MAX = 49f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private float progress;
    private boolean bubbleShown;
    /**
     * Starts empty so onDraw has a string to measure before any text is set.
     */
    private String bubbleText = "";
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setTextSize(12 * dp);
        paint.setStrokeWidth(3 * dp);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float value) {
        // Out-of-range values are clamped, e.g. 60 becomes 49 and -3 becomes 0.
        progress = Math.max(0, Math.min(MAX, value));
        if (listener != null) {
            listener.onProgressChanged((int) progress, progress);
            listener.onProgressDisplayed((int) progress, progress);
        }
        invalidate();
    }

    public void showBubble() {
        bubbleShown = true;
        invalidate();
    }

    public void hideBubble() {
        bubbleShown = false;
        invalidate();
    }

    public void refreshBubble() {
        invalidate();
    }

    public void setBubbleViewText(String text) {
        bubbleText = text;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private float thumbX() {
        // Example with width 516 px, no padding and density 2: the track is 516 - 32 = 484, so
        // progress 24.5 puts the thumb at 16 + 484 × 0.5 = 258.
        return getPaddingLeft() + 8 * dp + (getWidth() - getPaddingLeft() - getPaddingRight() - 16 * dp) * progress / MAX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float track = getWidth() - getPaddingLeft() - getPaddingRight() - 16 * dp;
        // Before layout the track can be zero or negative; returning false avoids dividing by it
        // and leaves the gesture unconsumed.
        if (track <= 0) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onSeekStarted((int) progress, progress);
        }
        // The inverse of thumbX, applied on every action including moves: with the numbers above,
        // x = 258 gives (258 - 16) / 484 × 49 = 24.5, and touches past either end clamp.
        setProgress((event.getX() - getPaddingLeft() - 8 * dp) / track * MAX);
        // Comes after the final setProgress, so the listener gets the release position; a
        // cancelled gesture sends no finish.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onSeekFinished((int) progress, progress);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - 10 * dp, x = thumbX();
        canvas.drawLine(getPaddingLeft() + 8 * dp, y, getWidth() - getPaddingRight() - 8 * dp, y, paint);
        canvas.drawCircle(x, y, 7 * dp, paint);
        if (bubbleShown) {
            canvas.drawText(bubbleText, x - paint.measureText(bubbleText) / 2, y - 12 * dp, paint);
        }
    }

    /** Progress callbacks: drag start and end, every change, and every value shown. */
    public interface OnProgressChangedListener {
        void onSeekStarted(int progress, float progressFloat);

        void onProgressChanged(int progress, float progressFloat);

        void onProgressDisplayed(int progress, float progressFloat);

        void onSeekFinished(int progress, float progressFloat);
    }
}
