/*
 * Draws a ring and one radius at the current angle. While scanning, each draw advances the angle 6
 * degrees and schedules the next draw 30 ms later, so the view keeps animating itself. stopScan()
 * ends the scheduling, and the last frame stays on screen.
 */
package com.peldario.app.ui.radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The radar tab's loading animation: a sweep line turning in a circle until stopScan(). */
public class RadarScanView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scanning = true;
    private float angle;

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void stopScan() {
        scanning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is inset by the 4 px stroke width so the ring isn't clipped at the view edge.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 4;
        canvas.drawCircle(cx, cy, r, paint);
        double radians = Math.toRadians(angle);
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(radians)), cy + (float) (r * Math.sin(radians)), paint);
        if (scanning) {
            // 360 / 6 = 60 frames per turn, about 1.8 s at 30 ms apart plus drawing time.
            angle = (angle + 6) % 360;
            postInvalidateDelayed(30);
        }
    }
}
