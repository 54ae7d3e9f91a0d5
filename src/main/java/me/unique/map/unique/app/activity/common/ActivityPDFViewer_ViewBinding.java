/*
 * Connects six document cards in an ActivityPDFViewer layout to the activity's click handlers, and
 * later disconnects them. The constructor looks up each card under the given root view, keeps it
 * in a field and gives it a debounced listener that calls the matching handler on the target.
 * unbind clears the target, every listener and every field, and may run only once per binding.
 */
package me.unique.map.unique.app.activity.common;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.unique.map.unique.R;

public class ActivityPDFViewer_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private ActivityPDFViewer target;

  private View cardDocAll;

  private View cardDocCrooki;

  private View cardDocGroup;

  private View cardDocNear;

  private View cardDocOffline;

  private View cardDocSave;

  @UiThread
  public ActivityPDFViewer_ViewBinding(ActivityPDFViewer target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPDFViewer_ViewBinding(final ActivityPDFViewer target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout has no view with this id, and the text names the
    // handler in that error; the same lookup, store and listener steps repeat for each card below.
    view = Utils.findRequiredView(source, R.id.card_doc_all, "method 'onAllClick'");
    cardDocAll = view;
    // The debounced listener ignores a repeat tap that arrives before the current one is handled,
    // so a quick double tap calls onAllClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_doc_crooki, "method 'onCrookiClick'");
    cardDocCrooki = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCrookiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_doc_group, "method 'onGroupClick'");
    cardDocGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_doc_near, "method 'onNearClick'");
    cardDocNear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_doc_offline, "method 'onOfflineClick'");
    cardDocOffline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfflineClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_doc_save, "method 'onSaveClick'");
    cardDocSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws instead of passing silently, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    // Each listener also holds the constructor's target parameter, so it is removed before the
    // field is dropped; otherwise the cards would keep the activity reachable.
    cardDocAll.setOnClickListener(null);
    cardDocAll = null;
    cardDocCrooki.setOnClickListener(null);
    cardDocCrooki = null;
    cardDocGroup.setOnClickListener(null);
    cardDocGroup = null;
    cardDocNear.setOnClickListener(null);
    cardDocNear = null;
    cardDocOffline.setOnClickListener(null);
    cardDocOffline = null;
    cardDocSave.setOnClickListener(null);
    cardDocSave = null;
  }
}
