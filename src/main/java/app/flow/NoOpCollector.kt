package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Continuation that ignores whatever it is resumed with
internal object NoOpCollector : Continuation<Any?> {
    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    /**
     * Discards the result, including a failure.
     */
    override fun resumeWith(result: Result<Any?>) {}
}
