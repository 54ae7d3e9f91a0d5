/*
 * Connects the join and no-join cards in an ActivityPVChatNew layout to joinClick and nojoinClick,
 * and disconnects them on unbind. The constructor looks up each card under the root view, stores
 * it and sets a debounced listener that calls the handler. unbind clears the target and both
 * listeners, and throws if called a second time.
 */
package me.unique.map.unique.app.activity.common;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.unique.map.unique.R;

public class ActivityPVChatNew_ViewBinding implements Unbinder {
  private ActivityPVChatNew target;

  private View cardJoinTelegram;

  private View cardNoJoin;

  @UiThread
  public ActivityPVChatNew_ViewBinding(ActivityPVChatNew target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPVChatNew_ViewBinding(final ActivityPVChatNew target, View source) {
    this.target = target;

    View view;
    // Fails if the layout has no view with this id; the text names the handler in that error.
    view = Utils.findRequiredView(source, R.id.card_join_telegram, "method 'joinClick'");
    cardJoinTelegram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_no_join, "method 'nojoinClick'");
    cardNoJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nojoinClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    cardJoinTelegram.setOnClickListener(null);
    cardJoinTelegram = null;
    cardNoJoin.setOnClickListener(null);
    cardNoJoin = null;
  }
}
