/*
 * A FrameLayout for watch face content that lays four rounded-corner images over its children and
 * draws black lines at its bottom and right edges. Every constructor calls init, which creates the
 * black paint and then places the corner images. The images go in the view overlay, so they draw
 * above every child and take no part in layout.
 */
package com.heytap.wearable.support.watchface.runtime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseWatchFaceView extends FrameLayout {

    public Paint mPaint;

    public BaseWatchFaceView(Context context) {
        super(context);
        init(context);
    }

    public BaseWatchFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseWatchFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BaseWatchFaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        initRoundCornerOverlay(context);
    }

    /**
     * Corners are placed from the display size in pixels, not the view's size, so they only meet
     * the view's corners when it fills the screen. For example, on a 454 pixel wide screen a 40
     * pixel wide right-top image spans x 414 to 454. Each call adds four more drawables to the
     * overlay.
     */
    public void initRoundCornerOverlay(Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        Drawable drawableLeftTop = context.getDrawable(R.drawable.bg_round_corner_lt);
        drawableLeftTop.setBounds(0, 0, drawableLeftTop.getIntrinsicWidth(), drawableLeftTop.getIntrinsicHeight());

        getOverlay().add(drawableLeftTop);

        Drawable drawableRightTop = context.getDrawable(R.drawable.bg_round_corner_rt);
        drawableRightTop.setBounds(screenWidth - drawableRightTop.getIntrinsicWidth(), 0, screenWidth, drawableRightTop.getIntrinsicHeight());

        getOverlay().add(drawableRightTop);

        Drawable drawableLeftBottom = context.getDrawable(R.drawable.bg_round_corner_lb);
        drawableLeftBottom.setBounds(0, screenHeight - drawableLeftBottom.getIntrinsicHeight(), drawableLeftBottom.getIntrinsicWidth(), screenHeight);

        getOverlay().add(drawableLeftBottom);

        Drawable drawableRightBottom = context.getDrawable(R.drawable.bg_round_corner_rb);
        drawableRightBottom.setBounds(screenWidth - drawableRightBottom.getIntrinsicWidth(), screenHeight - drawableRightBottom.getIntrinsicHeight(), screenWidth, screenHeight);

        getOverlay().add(drawableRightBottom);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children draw first, so the two lines drawn next land on top of them.
        super.dispatchDraw(canvas);

        canvas.drawLine(0, canvas.getHeight(), canvas.getWidth(), canvas.getHeight(), mPaint);
        canvas.drawLine(canvas.getWidth(), 0, canvas.getWidth(), canvas.getHeight(), mPaint);

    }
}
