/*
 * Closes its popup on the first touch that reaches the view it is attached to; onTouch returns
 * false, so the touch is not consumed and the view can still handle it.
 */
package app.map.popup;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

/**
 * Dismisses its PopupWindow on any touch.
 */
public final class DismissPopupOnTouchListener implements
    View.OnTouchListener {
  public final PopupWindow popup;

  public DismissPopupOnTouchListener(
      @NonNull PopupWindow popup) {
    this.popup = popup;
  }

  @Override
  public final boolean onTouch(View view,
      MotionEvent motionEvent) {
    popup.dismiss();
    return false;
  }
}
