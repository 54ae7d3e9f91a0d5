/*
 * Declares a suspending lock and a plain unlock, both taking an optional owner.
 */
package app.sync

interface Mutex {
    val isLocked: Boolean
    suspend fun lock(owner: Any? = null)
    fun unlock(owner: Any? = null)
}
