/*
 * Wraps a lock state value, printed as Empty[value].
 */
package app.sync

class LockEmpty(val value: Any?) {
    override fun toString(): String = "Empty[$value]"
}
