/*
 * Connects the two invite cards on the activity's layout to joinClick and nojoinClick, and removes
 * those listeners in unbind; ButterKnife.bind creates this class by its name.
 */
package me.unique.map.unique.app.activity.common;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.unique.map.unique.R;

public class ActivityPVChatTicket_ViewBinding implements Unbinder {
    private ActivityPVChatTicket target;

    private View viewJoinTelegram;
    private View viewNoJoin;

    @UiThread
    public ActivityPVChatTicket_ViewBinding(ActivityPVChatTicket target) {
        // Uses the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityPVChatTicket_ViewBinding(final ActivityPVChatTicket target, View source) {
        this.target = target;

        View view;
        // Fails if the view is absent, and the description names the method in the error.
        view = Utils.findRequiredView(source, R.id.card_join_telegram, "method 'joinClick'");
        viewJoinTelegram = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.joinClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.card_no_join, "method 'nojoinClick'");
        viewNoJoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.nojoinClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws rather than clearing the bindings twice.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Removing the listeners stops the views from keeping the activity reachable through them.
        viewJoinTelegram.setOnClickListener(null);
        viewJoinTelegram = null;
        viewNoJoin.setOnClickListener(null);
        viewNoJoin = null;
    }
}
