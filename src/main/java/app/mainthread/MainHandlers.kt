/*
 * Builds android.os.Handler instances, and asynchronous ones on request, whose messages are not
 * held back by sync barriers. It also creates a main-looper dispatcher from an async handler when
 * the object is first used. On API 28 and later the async handler comes from Handler.createAsync,
 * called by reflection. Older levels try the three-argument constructor and fall back to a plain
 * handler.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.util.Objects
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlers {

    // Null when the main-thread dispatcher cannot be created
    private val mainDispatcher: HandlerDispatcher? = runCatching<HandlerDispatcher> {
        // Any exception while creating the handler or dispatcher is caught by runCatching, so
        // object initialisation does not fail.
        createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher(null)
    }.getOrNull()

    /**
     * Creates a handler for the looper; an async one when [async] is set and the platform allows it.
     */
    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (!async) {
            Handler(looper)
        } else {
            if (Build.VERSION.SDK_INT >= 28) {
                // A missing method throws NoSuchMethodException here, which is not caught in this
                // method.
                val method = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                val result = method.invoke(null, looper)
                // A null result throws NullPointerException with this message instead of failing
                // the cast.
                Objects.requireNonNull(
                    result,
                    "null cannot be cast to non-null type android.os.Handler"
                ) as Handler
            } else {
                try {
                    val ctor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    // A null callback and true for async give a handler whose messages are all
                    // asynchronous.
                    ctor.newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // Only a missing constructor falls back, and the resulting handler posts
                    // ordinary synchronous messages; other reflection errors propagate to the
                    // caller.
                    Handler(looper)
                }
            }
        }
    }

    @Volatile
    private var choreographer: Choreographer? = null
}
