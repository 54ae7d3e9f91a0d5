package app.coroutine.context

import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Merges the caller context (receiver) with the child context. CopyableThreadContextElement
 * entries are copied or merged instead of shared. When third is true, caller elements with no
 * counterpart in context are copied with copyForChild.
 */
internal fun CoroutineContext.mergeContexts(context: CoroutineContext, third: Boolean): CoroutineContext {
    val c1ContainsPreservers = containsPreserved(this)
    val consumerContainsPreservers = containsPreserved(context)

    // Fast path: with no copyable elements on either side, a plain plus gives the same result.
    if (!c1ContainsPreservers && !consumerContainsPreservers) {
        return this + context
    }

    var modifiedContext = context

    // Each caller copyable element whose key also appears in context is merged with that element
    // via mergeForChild. The key is then removed from modifiedContext so it is not added a second
    // time.
    var result = fold<CoroutineContext>(EmptyCoroutineContext) { acc, element ->
        if (element is CopyableThreadContextElement<*>) {
            val copiedElement = modifiedContext[element.key]
            if (copiedElement != null) {
                modifiedContext = modifiedContext.minusKey(element.key)
                acc + element.mergeForChild(copiedElement)
            } else {
                acc + if (third) element.copyForChild() else element
            }
        } else {
            acc + element
        }
    }

    // Copyable elements left in context that had no caller counterpart are copied as well, so the
    // child never shares an instance with the caller.
    if (consumerContainsPreservers) {
        modifiedContext = modifiedContext.fold(EmptyCoroutineContext, ContextCopyFunction)
    }
    // Elements of modifiedContext are added last, so they win over result on any remaining shared
    // key.
    return result + modifiedContext
}

/**
 * True when any element of context is a CopyableThreadContextElement; false for an empty context.
 */
internal fun containsPreserved(context: CoroutineContext): Boolean {
    return context.fold(false, PreservedElementCheck)
}

/**
 * Merges the caller's context with the provided [context], handling special context elements.
 *
 * This function prepares the context that a new coroutine will inherit from its parent (the caller).
 * [CopyableThreadContextElement] instances of the caller are copied for the new coroutine.
 *
 * It also ensures that a dispatcher is always present in the resulting context.
 *
 * @param scope The [CoroutineScope] from which the new coroutine is being launched.
 * @param context The [CoroutineContext] of the new coroutine.
 * @return The merged [CoroutineContext] for the new coroutine.
 */
fun withCallerContext(scope: CoroutineScope, context: CoroutineContext): CoroutineContext {
    // Create the base context from the current caller's context.
    var mergedContext = scope.coroutineContext.mergeContexts(context, true)
    // If the resulting context does not have a dispatcher, add the default one.
    val defaultContext = Dispatchers.Default
    // A context that is exactly Dispatchers.Default already has an interceptor, so it is left as
    // is.
    if (mergedContext != defaultContext) {
        if (mergedContext[ContinuationInterceptor] == null) {
            mergedContext += defaultContext
        }
    }
    return mergedContext
}

/**
 * Walks caller frames up from continuation, stopping at a StackFrameBoundary. If it finds a
 * ThreadLocalElement frame, it stores the element and countOrElement pair in that frame's thread
 * local. Returns null when nothing is stored.
 */
internal fun captureDebugContext(continuation : Continuation<*>, element: CoroutineContext, countOrElement: Any?): ThreadLocalElement<*>? {
    if (continuation !is CoroutineStackFrame) return null
    // Without a ThreadLocalKey entry in element there is nothing to record.
    if (element[ThreadLocalKey] == null) return null

    var frame : CoroutineStackFrame? = continuation
    var local : ThreadLocalElement<*>? = null
    // The continuation itself is never checked as a ThreadLocalElement; the search starts at its
    // caller frame.
    while (frame !is StackFrameBoundary){
        frame = frame?.callerFrame
        if (frame == null) break
        if (frame is ThreadLocalElement<*>){
            local = frame
            break
        }
    }
    local?.threadLocal?.set(element to countOrElement)
    return local
}
