package me.unique.map.unique.app.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that zooms (pinch, or setZoom) between a minimum and maximum scale and pans while
 * zoomed. Zoom 1 shows the whole image fitted and centred.
 */
public class TouchImageView extends AppCompatImageView {
    private float minZoom = 1f;
    private float maxZoom = 3f;
    private float zoom = 1f;
    private float focusX = 0.5f, focusY = 0.5f;
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return doubleTapListener != null ? doubleTapListener.onSingleTapConfirmed(e) : performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (zoom <= 1f || getWidth() == 0) return false;
                focusX = clamp(focusX + dx / (getWidth() * zoom), 0f, 1f);
                focusY = clamp(focusY + dy / (getHeight() * zoom), 0f, 1f);
                applyMatrix();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(zoom * detector.getScaleFactor(), focusX, focusY);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    public void setMaxZoom(float max) {
        maxZoom = max;
    }

    public void setMinZoom(float min) {
        minZoom = min;
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public void resetZoom() {
        setZoom(1f, 0.5f, 0.5f);
    }

    public void setZoom(float scale) {
        setZoom(scale, 0.5f, 0.5f);
    }

    /** Zooms to scale, centred on the point (focusX, focusY) given as fractions of the image. */
    public void setZoom(float scale, float focusX, float focusY) {
        zoom = clamp(scale, minZoom, maxZoom);
        this.focusX = clamp(focusX, 0f, 1f);
        this.focusY = clamp(focusY, 0f, 1f);
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyMatrix();
    }

    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)
            return;
        float fit = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        float scale = fit * zoom;
        float imageW = d.getIntrinsicWidth() * scale, imageH = d.getIntrinsicHeight() * scale;
        float tx = imageW <= getWidth() ? (getWidth() - imageW) / 2 : clamp(getWidth() / 2f - focusX * imageW, getWidth() - imageW, 0);
        float ty = imageH <= getHeight() ? (getHeight() - imageH) / 2 : clamp(getHeight() / 2f - focusY * imageH, getHeight() - imageH, 0);
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(tx, ty);
        setImageMatrix(m);
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
