/*
 * Continuation base that keeps its coroutine context in a field, given explicitly or taken from
 * the completion, and tracks an intercepted wrapper that releaseIntercepted hands back to the
 * context's interceptor.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

internal abstract class ContextContinuation : BaseContinuation {
    @JvmField
    val contextOrNull: CoroutineContext?

    constructor(completion: Continuation<Any?>?, contextOrNull: CoroutineContext?) : super(completion) {
        this.contextOrNull = contextOrNull
    }

    constructor(completion: Continuation<Any?>?) : super(completion) {
        this.contextOrNull = completion?.context
    }

    /**
     * Throws if no context was stored, for example when the completion was null.
     */
    override val context: CoroutineContext get() = contextOrNull!!

    @JvmField
    @Transient
    var intercepted: Continuation<Any?>? = null

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            // Requires an interceptor in the context whenever a separate intercepted wrapper was
            // stored.
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }
}
