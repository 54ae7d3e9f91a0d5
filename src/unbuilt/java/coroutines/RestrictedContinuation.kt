/*
 * Continuation base for restricted suspension whose context is always EmptyCoroutineContext;
 * construction throws IllegalArgumentException if the completion carries any other context.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal abstract class RestrictedContinuation(
    completion: Continuation<Any?>?
) : BaseContinuation(completion) {
    override val context: CoroutineContext get() = EmptyCoroutineContext

    init {
        require(completion == null || completion.context === EmptyCoroutineContext) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }
}
