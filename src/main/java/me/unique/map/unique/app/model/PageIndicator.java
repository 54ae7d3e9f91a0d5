package me.unique.map.unique.app.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of page dots. The current page's dot is filled and slides toward the next dot by the
 * scroll percent (0..1) the pager reports.
 */
public class PageIndicator extends View {
    private int indicatorsCount;
    private int currentPage;
    private float percent;
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        empty.setColor(Color.LTGRAY);
        filled.setColor(Color.DKGRAY);
    }

    public void setIndicatorsCount(int count) {
        indicatorsCount = count;
        invalidate();
    }

    public void setCurrentPage(int page) {
        currentPage = page;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public int getIndicatorsCount() {
        return indicatorsCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorsCount <= 0) return;
        float step = getWidth() / (float) indicatorsCount;
        float radius = Math.min(step, getHeight()) / 4f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < indicatorsCount; i++)
            canvas.drawCircle(step * (i + 0.5f), cy, radius, empty);
        canvas.drawCircle(step * (currentPage + percent + 0.5f), cy, radius, filled);
    }
}
