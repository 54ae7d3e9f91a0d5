/*
 * Fold step over the emitting coroutine's context elements that checks each one against the
 * element with the same key in collector.collectContext. The Job element is checked by ancestry
 * instead of identity, and it throws when the emission comes from a foreign coroutine.
 */
package app.flow

import app.threadcontext.StandaloneCoroutine
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Job

// Counts the elements shared with the collecting context; a mismatch yields Int.MIN_VALUE
internal class ContextCheck(private val collector: CheckedFlowCollector<*>) : Lambda<Int>(2),
    (Int, CoroutineContext.Element) -> Int {
    override fun invoke(count: Int, elem: CoroutineContext.Element): Int {
        val key = elem.key
        val ctx = collector.collectContext
        val ctxElem = ctx[key]
        if (key === Job) {
            val originalJob = ctxElem as Job?
            var parent = elem as Job?
            // Walk up through standalone coroutines to the job the emission belongs to
            while (parent != null) {
                if (parent === originalJob || parent !is StandaloneCoroutine) break
                parent = parent.parentHandle?.parent
            }
            if (parent !== originalJob) {
                throw IllegalStateException(
                    "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $parent, expected child of $originalJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                )
            }
            // The job counts as shared only when the collecting context has one.
            return if (originalJob != null) count + 1 else count
        }
        // Other elements must be the very same instance. Int.MIN_VALUE plus the few increments
        // from later elements stays negative, so the result cannot equal a real count.
        if (elem !== ctxElem) return Int.MIN_VALUE
        return count + 1
    }
}
