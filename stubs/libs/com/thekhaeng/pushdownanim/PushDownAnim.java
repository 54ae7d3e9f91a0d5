package com.thekhaeng.pushdownanim;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * STUB: stand-in for PushDownAnim (com.github.thekhaeng:pushdown-anim-click, JitPack only) with the
 * members the app calls: a pressed view shrinks by the given scale and springs back on release.
 */
public final class PushDownAnim {
    public static final int MODE_SCALE = 0;
    public static final int MODE_STATIC_DP = 1;

    private final View view;
    private long durationPush = 50L;
    private int mode = MODE_SCALE;
    private float scale = 0.97f;

    private PushDownAnim(View view) {
        this.view = view;
    }

    @SuppressLint("ClickableViewAccessibility")
    public static PushDownAnim setPushDownAnimTo(View view) {
        PushDownAnim anim = new PushDownAnim(view);
        if (view != null) {
            view.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) anim.press(v);
                else if (event.getActionMasked() == MotionEvent.ACTION_UP
                        || event.getActionMasked() == MotionEvent.ACTION_CANCEL) anim.release(v);
                return false;
            });
        }
        return anim;
    }

    public PushDownAnim setDurationPush(long duration) {
        this.durationPush = duration;
        return this;
    }

    public PushDownAnim setScale(int mode, float scale) {
        this.mode = mode;
        this.scale = scale;
        return this;
    }

    private void press(View v) {
        float target = scale;
        if (mode == MODE_STATIC_DP && v.getWidth() > 0) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scale, v.getResources().getDisplayMetrics());
            target = Math.max(0f, (v.getWidth() - px) / v.getWidth());
        }
        v.animate().scaleX(target).scaleY(target).setDuration(durationPush).start();
    }

    private void release(View v) {
        v.animate().scaleX(1f).scaleY(1f).setDuration(durationPush).start();
    }
}
