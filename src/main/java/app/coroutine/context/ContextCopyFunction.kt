/*
 * Fold step that adds each context element to the accumulator. Any CopyableThreadContextElement is
 * replaced by its copyForChild() copy.
 */
package app.coroutine.context

import kotlinx.coroutines.CopyableThreadContextElement
import kotlin.coroutines.CoroutineContext

internal object ContextCopyFunction : Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    override fun invoke(acc: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
        return if (element is CopyableThreadContextElement<*>) acc + element.copyForChild()
        else acc + element
    }
}
