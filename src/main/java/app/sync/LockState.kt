/*
 * Defines shared lock-state symbols and prebuilt empty wrappers for them.
 */
package app.sync

import app.threadcontext.Symbol
object LockState {
    @JvmField
    val UNLOCK_FAIL = Symbol("UNLOCK_FAIL")
    @JvmField
    val LOCKED = Symbol("LOCKED")
    @JvmField
    val UNLOCKED = Symbol("UNLOCKED")
    /**
     * Declared after LOCKED so the symbol exists before it is wrapped.
     */
    @JvmField
    val LOCKED_EMPTY: LockEmpty = LockEmpty(LockState.LOCKED)
    @JvmField
    val UNLOCKED_EMPTY: LockEmpty = LockEmpty(LockState.UNLOCKED)
}
