/*
 * Draws a circular progress indicator: a full ring, an arc over it for progress out of max, and
 * the percentage as bold centered text. setProgress redraws at once, while the color, size and
 * width setters only change fields, which show on the next draw. The defaults are a 3dp white
 * ring, 15sp white text and the app's main color for the arc.
 */
package com.zenviro.app.view.customview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zenviro.app.R;
import com.zenviro.app.util.UiUtils;

/**
 * 加载中视图，显示加载进度
 */
public class LoadingCircleView extends View {
    private final Context context;
    private final Paint paint;

    public LoadingCircleView(Context context) {
        this(context, null);
    }

    public LoadingCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        paint = new Paint();
        resources = context.getResources();
        paint.setAntiAlias(true); // 抗锯齿
        // These values are converted to pixels here. setRingWidthDip and setTextSize later store
        // their values unconverted, and those values are used as pixels.
        ringWidth = (int)UiUtils.dpToPx(context.getResources(),3);
        ringColor = Color.WHITE;
        progressColor = context.getResources().getColor(R.color.main_color);
        textColor = Color.WHITE;
        textSize = (int) UiUtils.spToPx(context.getResources(),15);

    }

    private int ringWidth; // 进度圆环的宽度
    private int ringColor; // 进度圆环的颜色
    private int progressColor; // 进度环的已完成颜色
    private int textColor;
    private int textSize;

    private String percentText;
    private Resources resources;

    private int max = 100;
    private int progress = 0;

    /**
     * A negative max becomes 0, and progress is clamped down to the new max. With max 0, onDraw
     * draws no arc.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            max = 0;
        }
        if (this.progress > max) {
            this.progress = max;
        }
        this.max = max;
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * Values below 0 or above max are ignored rather than clamped; e.g. with max 100, setting 150
     * leaves progress unchanged.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0 || progress > max) {
            return;
        }
        this.progress = progress;
        invalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Takes a color resource id, not a color value; the other two color setters do the same.
     */
    public void setRingColor (int ringColorRes){
        ringColor = resources.getColor(ringColorRes);
    }

    public void setProgressColor (int progressColorRes){
        progressColor = resources.getColor(progressColorRes);
    }


    public void setTextColor(int textColorRes) {
        this.textColor = resources.getColor(textColorRes);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setRingWidthDip(int dip) {
        this.ringWidth = dip;
    }

    /**
     * 绘制进度
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Both centre coordinates use half the width. The radius is pulled in by half the stroke
        // so the ring stays inside the view; e.g. width 100 and ring 6 give centre 50 and radius
        // 47.
        int center = getWidth() / 2; // 获取圆心的x坐标
        int radius = (center - ringWidth / 2); // 圆环的半径
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setColor(ringColor); // 设置进度圆环的颜色
        paint.setStrokeWidth(ringWidth); // 设置线宽
        canvas.drawCircle(center, center, radius, paint); // 画出小圆环

        // 用于定义的圆弧的形状和大小的界限
        RectF oval = new RectF(center - radius, center - radius, center + radius, (radius + center));

        paint.setColor(progressColor); // 设置进度圆弧的颜色

        // The sweep is in degrees, starting at 90 (the bottom of the circle) and going clockwise;
        // e.g. progress 25 of 100 gives 90 degrees.
        int nowProgress = max > 0 ? progress*360/max : 0; // 根据进度画圆弧
        canvas.drawArc(oval, 90, nowProgress, false, paint);

        // 绘制百分比
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setStrokeWidth(0);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Works out progress*100/max, truncated; e.g. 1 of 3 gives 33%. With max 0, progress is
        // also 0, 0/0.0 is NaN, and the int cast gives 0%.
        int percent = (int) (1000.0 * (progress / (10.0 * max)));
        percentText = percent + "%";
        float textWidth = paint.measureText(percentText);
        // The baseline sits half the text size below the centre, so the digits appear roughly
        // vertically centred.
        canvas.drawText(percentText, center - textWidth/2, center + textSize/2, paint);

        super.onDraw(canvas);
    }
}
