package app.coroutine.context

import kotlin.coroutines.CoroutineContext

// Stand-ins for kotlinx-coroutines internals used by captureDebugContext: UndispatchedMarker,
// UndispatchedCoroutine (its threadStateToRecover) and DispatchedCoroutine.
internal object ThreadLocalKey : CoroutineContext.Key<CoroutineContext.Element>
internal interface ThreadLocalElement<T> { val threadLocal: ThreadLocal<Pair<CoroutineContext, Any?>> }
internal interface StackFrameBoundary
