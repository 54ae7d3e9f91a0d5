package me.unique.map.unique.app.model;

import android.os.Handler;
import android.view.View;

public class DoubleClick implements View.OnClickListener {


    private final DoubleClickListener listener;
    private boolean pending = false;
    private int clickCount;
    Handler handler = new Handler();

    public DoubleClick(DoubleClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(final View view) {
        // Register the click
        clickCount++;
        if (!pending) {
            pending = true;

            // Start a handler to check to see if the user is double clicking
            // after one second.  The event is either single+double clicking or
            // single clicking.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (clickCount >= 2) {
                        listener.onDoubleClick(view);
                    }
                    if (clickCount == 1) {
                        listener.onSingleClick(view);
                    }
                    clickCount = 0;
                    pending = false;
                }
            }, 1000);
        }
    }
}
