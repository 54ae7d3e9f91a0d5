/*
 * Returns an iterator holding exactly one AndroidDispatcherFactory, typed as a
 * MainDispatcherFactory. Any failure while creating it is rethrown as a ServiceConfigurationError
 * that carries the original message and cause.
 */
package app.threadcontext;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class ServiceIterators {
  public static Iterator providers() {
    try {
      return Arrays.asList((MainDispatcherFactory) new AndroidDispatcherFactory()).iterator();
    } catch (Throwable error) {
      throw new ServiceConfigurationError(error.getMessage(), error);
    }
  }
}
