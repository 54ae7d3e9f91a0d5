/*
 * Returns the coroutine exception handlers as an iterator, holding a single new
 * AndroidExceptionHandler per call. Any error while building it is rethrown as a
 * ServiceConfigurationError, as a service loader reports a broken provider.
 */
package app.coroutine.context;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import app.mainthread.AndroidExceptionHandler;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Lists the registered providers directly, reporting failures the way ServiceLoader does.
 */
public final class ProviderRegistry {

    public static Iterator providers() {
        Iterator wrapped;

        try {
            AndroidExceptionHandler provider = new AndroidExceptionHandler();
            CoroutineExceptionHandler boxed = provider;

            wrapped = Arrays.asList(new CoroutineExceptionHandler[] { boxed })
                .iterator();
        } catch (Throwable t) {
            // The original throwable is kept as the cause so its stack trace is not lost.
            throw new ServiceConfigurationError(t.getMessage(), t);
        }

        return wrapped;
    }
}
