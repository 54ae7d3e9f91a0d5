/*
 * tryAcquire claims a slot for an owner and reports whether it succeeded; releaseCollectors frees
 * the slot and returns the continuations to resume.
 */
package app.flow

import kotlin.coroutines.Continuation

internal abstract class Slot<F> {
    abstract fun tryAcquire(owner: F): Boolean

    abstract fun releaseCollectors(owner: Any): Array<Continuation<Unit>?>
}
