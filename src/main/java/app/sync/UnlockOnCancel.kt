/*
 * Callback that unlocks the given mutex for its owner whenever it is invoked.
 */
package app.sync

import kotlin.jvm.internal.Lambda

internal class UnlockOnCancel(
    val mutex: Mutex,
    val owner: Any?
) : Lambda<Unit>(1), (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        mutex.unlock(owner)
    }
}
