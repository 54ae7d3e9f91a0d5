/*
 * Stand-in for org.oscim.android.MapView of org.mapsforge:vtm-android:0.23.0. The library's view is a GLSurfaceView
 * that loads libvtm-jni.so (Android-only natives) and renders through EGL/GLES, neither of which exists under
 * Robolectric (see LIBRARIES.md "VTM natives and GL"). This view keeps the same public members and builds the same
 * kind of map object (a VTM org.oscim.map.Map whose layers, markers, camera and animator are VTM's own core
 * classes), but draws nothing: updateMap/render only run Map.prepareFrame on the UI thread, as the library's
 * AndroidMap does before a GL frame. This class in target/classes takes the place of the library's one.
 */
package org.oscim.android;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import org.oscim.android.canvas.AndroidGraphics;
import org.oscim.android.input.AndroidMotionEvent;
import org.oscim.android.input.GestureHandler;
import org.oscim.backend.CanvasAdapter;
import org.oscim.backend.DateTime;
import org.oscim.backend.DateTimeAdapter;
import org.oscim.core.Tile;
import org.oscim.map.Map;

public class MapView extends GLSurfaceView {

    public static double OPENGL_VERSION = 2.0;

    protected AndroidMap mMap;
    protected AndroidMotionEvent mMotionEvent;
    protected GestureDetector mGestureDetector;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setWillNotDraw(true);
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        AndroidGraphics.init();
        AndroidAssets.init(context);
        DateTimeAdapter.init(new DateTime());
        CanvasAdapter.dpi = (getResources().getDisplayMetrics().scaledDensity * CanvasAdapter.DEFAULT_DPI);
        Tile.SIZE = Tile.calculateTileSize();
        mMap = new AndroidMap(this);
        // As the library's view: taps, double taps and long presses reach the map's layers as gestures.
        GestureHandler gestureHandler = new GestureHandler(mMap);
        mGestureDetector = new GestureDetector(context, gestureHandler);
        mGestureDetector.setOnDoubleTapListener(gestureHandler);
        mMotionEvent = new AndroidMotionEvent();
    }

    public void onDestroy() {
        mMap.destroy();
    }

    @Override
    public void onPause() {
        mMap.pause(true);
    }

    @Override
    public void onResume() {
        mMap.pause(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isClickable())
            return false;
        if (mGestureDetector != null && mGestureDetector.onTouchEvent(motionEvent))
            return true;
        mMap.input.fire(null, mMotionEvent.wrap(motionEvent));
        mMotionEvent.recycle();
        return true;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width > 0 && height > 0)
            mMap.viewport().setViewSize(width, height);
    }

    public Map map() {
        return mMap;
    }

    /** The map object: VTM's core Map, updated on the UI thread, never drawn. */
    static class AndroidMap extends Map {
        private final MapView mMapView;
        private boolean mRenderRequest;
        private boolean mPausing;

        private final Runnable mRedrawCb = new Runnable() {
            @Override
            public void run() {
                mRenderRequest = false;
                prepareFrame();
            }
        };

        AndroidMap(MapView mapView) {
            super();
            mMapView = mapView;
        }

        @Override
        public int getWidth() {
            return mMapView.getWidth();
        }

        @Override
        public int getHeight() {
            return mMapView.getHeight();
        }

        @Override
        public int getScreenWidth() {
            return mMapView.getResources().getDisplayMetrics().widthPixels;
        }

        @Override
        public int getScreenHeight() {
            return mMapView.getResources().getDisplayMetrics().heightPixels;
        }

        @Override
        public void updateMap() {
            updateMap(true);
        }

        @Override
        public void updateMap(boolean redraw) {
            if (!mRenderRequest && !mPausing) {
                mRenderRequest = true;
                mMapView.post(mRedrawCb);
            }
        }

        @Override
        public void render() {
            updateMap(true);
        }

        @Override
        public void beginFrame() {
        }

        @Override
        public void doneFrame(boolean animate) {
        }

        @Override
        public boolean post(Runnable runnable) {
            return mMapView.post(runnable);
        }

        @Override
        public boolean postDelayed(Runnable action, long delay) {
            return mMapView.postDelayed(action, delay);
        }

        public void pause(boolean pause) {
            mPausing = pause;
        }
    }
}
