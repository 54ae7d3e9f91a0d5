/*
 * Provides a two-button bar whose left button can run a countdown that ends by clicking that same
 * button. startTimer starts a worker thread that, once per second, posts a tick to the UI thread
 * through the given Activity. Each tick shows the remaining count on the left button and then
 * decrements it. The volatile flags looping and finished are shared by that thread, the UI thread
 * and callers of isInLooping.
 */
package me.unique.map.unique.app.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.Common;

public class TimerButton extends LinearLayout {

    private TextView leftButton, rightButton;
    private OnClickListener leftClickListener, rightClickListener;
    private Thread timerThread;
    private volatile boolean finished;
    private volatile boolean looping = false;

    public TimerButton(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = inflate(context, R.layout.custom_btn_timer, this);

        // The layout must contain a ViewGroup tagged time_btn_view_group whose children at index 0
        // and 2 are TextViews; these become the left and right buttons.
        ViewGroup viewGroup = (ViewGroup) view.findViewWithTag("time_btn_view_group");
        leftButton = (TextView) viewGroup.getChildAt(0);
        rightButton = (TextView) viewGroup.getChildAt(2);
    }

    public void setBtnLeftText(String text) {
        leftButton.setText(text);
    }

    @SuppressLint("SetTextI18n")
    private void showCountdown(String text, int time) {
        leftButton.setText(text + " " + time);
    }


    public void setBtnLeftClickListener(OnClickListener onClickListener) {
        leftClickListener = onClickListener;
        leftButton.setOnClickListener(onClickListener);
    }

    public void setBtnRightClickListener(OnClickListener onClickListener) {
        rightClickListener = onClickListener;
        rightButton.setOnClickListener(onClickListener);
    }

    public void startTimer(int time, Activity activity) {
        if (looping) {
            // A countdown that is already running is not restarted; the caller only gets a toast.
            Common.log_toast(activity, "درحال شمارش است");
            return;
        }
        finished = false;
        setVisibility(VISIBLE);
        // Stops any earlier worker before the field is replaced.
        if (timerThread != null) timerThread.interrupt();
        timerThread = new Thread(new Runnable() {
            // remaining is read and changed only inside the blocks posted to the UI thread, so the
            // ticks apply in the order they were posted.
            int remaining = time;

            @Override
            public void run() {
                // Ticks once per second until the countdown reaches zero.
                while (!Thread.currentThread().isInterrupted() && !finished) {
                    Common.log("whilte");
                    looping = true;
                    activity.runOnUiThread(() -> {
                        showCountdown("مسیریابی دوباره", remaining);
                        remaining--;
                        // For time 3 the button shows 3, 2 and 1, a second apart. Right after 1 is
                        // shown the count becomes 0, the worker is interrupted and the left
                        // listener runs, so the click comes about time minus one seconds after the
                        // start.
                        if (remaining == 0) {
                            looping = false;
                            timerThread.interrupt();
                            finished = true;
                            leftButton.callOnClick();
                        }
                    });
                    try {
                        // An interrupt during this sleep is caught below, which sets the
                        // thread's interrupt status again so the loop ends.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                }
            }
        });
        timerThread.start();
    }

    public boolean isInLooping() {
        return looping;
    }
}
