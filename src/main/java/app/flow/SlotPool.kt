/*
 * Hands out slots one caller at a time under the pool's own lock, reusing freed slots and growing
 * the array by doubling. release resumes whatever continuations the freed slot returns.
 */
package app.flow

import kotlin.coroutines.resume

internal abstract class SlotPool<S : Slot<*>> {
    private var slots: Array<S?>? = null // guarded by this
    var count = 0
        private set
    private var cursor = 0 // guarded by this

    @Suppress("UNCHECKED_CAST")
    fun acquire(): S {
        val slot: S
        synchronized(this) {
            val slots = this.slots.let {
                val newSlots = it ?: createSlots(2).also { array -> this.slots = array }
                // Grows only when every slot is in use: with two slots and count 2, the array is
                // copied to four, keeping the old slots.
                if (count < newSlots.size) newSlots else newSlots.copyOf(newSlots.size * 2)
                    .also { newArray -> this.slots = newArray }
            }
            var candidate: S
            while (true) { // until free slot is found
                candidate = slots[cursor] ?: createSlot()
                    .also { slots[cursor] = it }
                cursor += 1
                if (cursor >= slots.size) cursor = 0
                if ((candidate as Slot<Any>).tryAcquire(this)) break
            }
            count += 1
            slot = candidate
        }
        return slot
    }

    fun release(slot: S) {
        val toResume = synchronized(this) {
            count -= 1
            if (count == 0) {
                cursor = 0
            }
            slot.releaseCollectors(this)
        }
        // Resumed outside the lock, so resumed code does not run while the pool is held.
        toResume.forEach { it?.resume(Unit) }
    }

    protected abstract fun createSlot(): S
    protected abstract fun createSlots(size: Int): Array<S?>
}
