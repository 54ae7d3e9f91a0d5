package me.unique.map.unique.shared.ui_util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * STAND-IN for the zoomable image view library TouchImageView (MikeOrtiz, served only by JitPack),
 * which the app uses under this package name. Only the members the app calls: a double-tap listener,
 * the current zoom, zoom to a scale around a focus point, the zoom scale type, scale, fit to view.
 * The drawable is drawn through an image matrix (fit-center at zoom 1).
 */
public class TouchImageView extends AppCompatImageView {
    private float currentZoom = 1f;
    private ScaleType zoomScaleType = ScaleType.FIT_CENTER;
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    private final GestureDetector detector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
        detector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onDoubleTapEvent(e);
            }
        });
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    public ScaleType getZoomScaleType() {
        return zoomScaleType;
    }

    /** Zooms to [scale] times the fitted size, keeping the point at (focusX, focusY) of the view (fractions) in place. */
    public void setZoom(float scale, float focusX, float focusY, ScaleType scaleType) {
        zoomScaleType = scaleType == null ? ScaleType.FIT_CENTER : scaleType;
        currentZoom = scale;
        Matrix matrix = fitMatrix();
        matrix.postScale(scale, scale, focusX * getWidth(), focusY * getHeight());
        setImageMatrix(matrix);
    }

    public float getScale() {
        return currentZoom;
    }

    /** Zooms to [scale] around the view's centre. */
    public void setScale(float scale) {
        setZoom(scale, 0.5f, 0.5f, zoomScaleType);
    }

    /** Back to the whole image fitted in the view, zoom 1. */
    public void fitToView() {
        currentZoom = 1f;
        setImageMatrix(fitMatrix());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setZoom(currentZoom, 0.5f, 0.5f, zoomScaleType);
    }

    private Matrix fitMatrix() {
        Matrix matrix = new Matrix();
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        return matrix;
    }
}
