/*
 * Cancellation exception that carries the FlowCollector it was raised for; @Transient keeps that
 * collector out of Java serialization.
 */
package app.flow

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

// Thrown without capturing a stack trace
internal class AbortFlowException(@Transient @JvmField val collector: FlowCollector<*>) :
    CancellationException("Flow was aborted, no more elements needed") {
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
