/*
 * Acts as a coroutine exception handler. On API levels 26 and 27 it finds Thread's
 * getUncaughtExceptionPreHandler by reflection, caches the result in preHandler, and passes each
 * exception with the current thread to the handler that method returns. On other levels, or when
 * the method or the handler is absent, exceptions are dropped here.
 */
package app.mainthread

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

// Forwards coroutine exceptions to the platform's uncaught exception pre-handler
class AndroidExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    // Holds this until the lookup has run, then the found method or null
    @Volatile
    private var preHandler: Any? = this

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Android O and O_MR1 only
        if (Build.VERSION.SDK_INT in 26..27) {
            val ph = preHandler
            // Using this as a marker tells a lookup that has not run yet apart from a cached null,
            // so a missing method is not looked up again.
            val method = if (ph !== this) {
                ph as Method?
            } else {
                (try {
                    Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                        .takeIf {
                            Modifier.isPublic(it.modifiers) &&
                                    Modifier.isStatic(it.modifiers)
                        }
                } catch (e: Throwable) {
                    // A failed lookup is cached as null too.
                    null
                }).also { preHandler = it }
            }
            // If the result is not an UncaughtExceptionHandler, as? turns it into null and nothing
            // is reported.
            val handler = method?.invoke(null) as? Thread.UncaughtExceptionHandler

            if (handler != null) {
                val thread = Thread.currentThread()
                handler.uncaughtException(thread, exception)
            }
        }
    }
}
