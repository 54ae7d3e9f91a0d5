package app.map.popup;

import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

/**
 * Wraps a Kotlin function as an Rx Consumer; kind only tells the call sites apart.
 */
public final class FunctionConsumer implements
    Consumer {
  public final int kind;

  public final Function1 function;

  /**
   * kind is stored but accept never reads it; the function's return value is discarded.
   */
  public FunctionConsumer(@NonNull Function1 function, int kind) {
    this.kind = kind;
    this.function = function;
  }

  @Override
  public final void accept(Object o) {
    // Every kind forwards the value unchanged to the wrapped function.
    function.invoke(o);
  }
}
