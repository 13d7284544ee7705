package master.ds.app.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.probashi.raapp.R;

import u.StringDecoder;

public class CircleProgressBar extends View {
    public int color = Color.DKGRAY;
    public Paint backgroundPaint;
    public Paint progressPaint;

    public float strokeWidth = 4f;

    public float progress = 0;

    public int min = 0;

    public int max = 100;

    public int startAngle = -90;

    public RectF oval = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CircleProgressBar,
                0, 0);
        try {
            strokeWidth = styledAttrs.getDimension(R.styleable.CircleProgressBar_progressBarThickness,
                    strokeWidth);

            progress = styledAttrs.getFloat(R.styleable.CircleProgressBar_progress, progress);
            color = styledAttrs.getInt(R.styleable.CircleProgressBar_progressbarColor, color);

            min = styledAttrs.getInt(R.styleable.CircleProgressBar_min, min);

            max = styledAttrs.getInt(R.styleable.CircleProgressBar_max, max);

        } finally {
            styledAttrs.recycle();
        }

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(withAlpha(color, 0.3f));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(color);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    public int withAlpha(int color, float ratio) {
        int alpha = Math.round(Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(alpha, r, g, b);
    }

    public int getColor() {
        return color;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public float getProgress() {
        return progress;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawOval(oval, backgroundPaint);

        float angle = 360 * (progress - min) / (max - min);
        final boolean includeCenter = false;
        canvas.drawArc(oval, startAngle, angle, includeCenter, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        int d = Math.min(w, h);
        setMeasuredDimension(d, d);

        oval.set(strokeWidth / 2, strokeWidth / 2, d - strokeWidth / 2, d - strokeWidth / 2);
    }

    public void setColor(int color) {
        this.color = color;
        backgroundPaint.setColor(withAlpha(color, 0.3f));
        progressPaint.setColor(color);

        invalidate();
        requestLayout();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setMin(int min) {
        this.min = min;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressWithAnimation(float progress) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this,
                StringDecoder.decode("", ""),
                progress);
        animator.setDuration(1500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        backgroundPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
        invalidate();
        requestLayout();
    }
}
