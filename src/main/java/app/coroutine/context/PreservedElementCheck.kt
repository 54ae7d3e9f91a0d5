/*
 * Fold step that turns true once any element is a CopyableThreadContextElement, then stays true
 * for the rest of the fold.
 */
package app.coroutine.context

import kotlinx.coroutines.CopyableThreadContextElement
import kotlin.coroutines.CoroutineContext

internal object PreservedElementCheck : Function2<Boolean, CoroutineContext.Element, Boolean> {
    override fun invoke(acc: Boolean, element: CoroutineContext.Element): Boolean {
        return acc || element is CopyableThreadContextElement<*>
    }
}
