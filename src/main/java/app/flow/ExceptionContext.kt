package app.flow

import kotlin.coroutines.CoroutineContext

// Coroutine context that keeps a cause and delegates everything to the given context
internal class ExceptionContext(
    @JvmField val cause: Throwable, context: CoroutineContext
) : CoroutineContext by context
