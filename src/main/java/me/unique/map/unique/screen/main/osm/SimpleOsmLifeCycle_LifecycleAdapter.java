/*
 * Dispatches lifecycle events to a SimpleOsmLifeCycle. ON_DESTROY calls onDestroyListener and
 * ON_RESUME calls onResumeListener, each with the owner. Every other event is ignored.
 */
package me.unique.map.unique.screen.main.osm;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SimpleOsmLifeCycle_LifecycleAdapter implements GeneratedAdapter {
  public final SimpleOsmLifeCycle lifecycle;

  public SimpleOsmLifeCycle_LifecycleAdapter(SimpleOsmLifeCycle lifecycle) {
    this.lifecycle = lifecycle;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAny, MethodCallsLogger onAnyLogger) {
    boolean hasLogger = onAnyLogger != null;
    // Nothing here reacts to the onAny pass, so that call returns at once; events are handled only
    // when onAny is false.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // With a logger present, the listener runs only when onAnyLogger.approveCall returns true for its
      // method name. Without one, it always runs.
      if (!hasLogger || onAnyLogger.approveCall("onDestroyListener", 2)) {
        lifecycle.onDestroyListener(owner);
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || onAnyLogger.approveCall("onResumeListener", 2)) {
        lifecycle.onResumeListener(owner);
      }
      return;
    }
  }
}
