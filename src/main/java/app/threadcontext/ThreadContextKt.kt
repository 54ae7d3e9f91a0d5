/*
 * Saves and restores ThreadContextElement values around code that runs with a coroutine context.
 * updateThreadContext counts the elements, then returns a sentinel when there are none, the old
 * value when there is one, or a ThreadState holding every element and its old value when there are
 * more. restoreThreadState takes that result and undoes the changes.
 */
package app.threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

private val noThreadElements = Symbol("NO_THREAD_ELEMENTS")

/**
 * Updates any [ThreadContextElement]s in [context] and returns the state needed to restore them.
 */
internal fun updateThreadContext(
    context: CoroutineContext,
    oldState: Any?
): Any? = (oldState ?: context.fold(0, countElementsFactory)!!).let { oldState ->
    when {
        oldState === 0 -> noThreadElements
        oldState is Int -> context.fold(ThreadState(context, oldState.toInt()), saveThreadState)
        else -> (oldState as ThreadContextElement<Any?>).run { updateThreadContext(context) }
    }
}

/**
 * The fold yields 0 for no elements, the element itself for one, and a count for more: a second
 * element finds a non-Int, treats it as 1 and gives 2, and a third element gives 3.
 */
private val countElementsFactory: (Any?, CoroutineContext.Element) -> Any? = { old, element ->
    if (element is ThreadContextElement<*>) {
        (old as? Int ?: 1).let {
            if (it == 0) element else it + 1
        }
    } else old
}
private val saveThreadState: (ThreadState, CoroutineContext.Element) -> ThreadState =
    { state, element ->
        if (element is ThreadContextElement<*>) {
            @Suppress("UNCHECKED_CAST") val old = (element as ThreadContextElement<Any?>)
                .updateThreadContext(state.context)
            state.values[state.index] = old
            state.elements[state.index++] = element
        }
        state
    }

/**
 * Restores [ThreadContextElement] values in [context] using [oldState] values.
 */
internal fun restoreThreadState(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === noThreadElements -> return
        // Elements are restored in the reverse of the order they were updated.
        oldState is ThreadState -> for (i in oldState.elements.indices.reversed())
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        else -> {
            // With a single element the state is only its old value, so the element is found again
            // as the first ThreadContextElement in the fold.
            @Suppress("UNCHECKED_CAST")
            val element = context.fold(null, findThreadElement) as ThreadContextElement<Any?>
            element.restoreThreadContext(context, oldState)
        }
    }
}

private val findThreadElement: (threadElement: ThreadContextElement<*>?,
                                element: CoroutineContext.Element) ->
ThreadContextElement<*>? = { threadElement, element ->
    threadElement ?: element as? ThreadContextElement<*>
}
