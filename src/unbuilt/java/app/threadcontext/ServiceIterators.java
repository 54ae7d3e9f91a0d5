package app.threadcontext;

import app.mainthread.ServiceProviderImpl;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class ServiceIterators {
  /**
   * Yields exactly one provider. Any failure while constructing it is rethrown as
   * ServiceConfigurationError.
   */
  public static Iterator providers() {
    try {
      return Arrays.asList((ServiceProvider) new ServiceProviderImpl()).iterator();
    } catch (Throwable error) {
      throw new ServiceConfigurationError(error.getMessage(), error);
    }
  }
}
