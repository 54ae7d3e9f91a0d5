/*
 * Maps a context element to itself when it is a CoroutineDispatcher, and to null otherwise.
 */
package app.coroutine.context

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

internal object ElementCastFunction : Function1<CoroutineContext.Element, CoroutineDispatcher?> {
    override fun invoke(element: CoroutineContext.Element): CoroutineDispatcher? {
        return element as? CoroutineDispatcher
    }
}
