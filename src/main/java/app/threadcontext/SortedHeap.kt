/*
 * Keeps nodes in an array-backed binary min-heap ordered by their compareTo. Each node is told
 * which heap holds it and its current slot, and swap keeps those slots in step with the array, so
 * removeAt can take a node out of any position. Only poll takes the heap's lock; add and removeAt
 * take no lock of their own.
 */
package app.threadcontext

internal open class SortedHeap<T>
        where T : HeapNode, T : Comparable<T> {
    /**
     * Volatile so that isEmpty can read the size without the lock.
     */
    @Volatile
    private var _size = 0
    private var items: Array<T?>? = null

    @Suppress("UNCHECKED_CAST")
    fun add(node: T) {
        node.setHeap(this)
        // The array starts with 4 slots and doubles when full: adding a fifth node copies the 4
        // slots into an array of 8.
        val items = this.items?.let { if (_size >= it.size) it.copyOf(_size * 2).also { grown -> this.items = grown } else it }
            ?: (arrayOfNulls<HeapNode>(4) as Array<T?>).also { this.items = it }

        items[_size] = node; node.setIndex(_size++)
        siftUp(_size - 1)
    }

    fun getFirst(): T? = items?.get(0)

    fun poll(): T? =
        synchronized(this) { if (_size > 0) removeAt(0) else null }

    fun isEmpty(): Boolean = _size == 0

    /**
     * The last node moves into the freed slot and is sifted up or down; the removed node ends up
     * in the old last slot, where it is detached and the slot is cleared.
     */
    fun removeAt(idx: Int): T {
        val items = this.items!!
        _size--
        // copy last to this
        if (idx < _size) {
            swap(idx, _size)
            // Integer division gives the parent, so slot 5 or slot 6 has parent 2.
            val parentIdx = (idx - 1) / 2
            // Sift up when smaller than the parent, otherwise sift down
            if (idx > 0 && items[idx]!! < items[parentIdx]!!) {
                swap(idx, parentIdx)
                siftUp(parentIdx)
            } else {
                siftDown(idx, _size)
            }
        }

        val result = items[_size]

        result!!.apply { this.setHeap(null); this.setIndex(-1) }
        items[_size] = null
        return result
    }

    fun siftUp(idx: Int) {
        var _idx = idx
        while (_idx > 0) {
            val index = items!!
            val parentIdx = (_idx - 1) / 2

            if (index[parentIdx]!!.compareTo(index[_idx]!!) <= 0) break

            swap(_idx, parentIdx)
            _idx = parentIdx
        }
    }

    private fun siftDown(i: Int, size: Int) {
        var idx = i
        while (true) {
            // The children of slot i sit at 2i+1 and 2i+2; the smaller child is swapped in for as
            // long as it is smaller than the node.
            var swapIdx = idx * 2 + 1
            if (swapIdx >= size) break

            val index = items!!

            val rightIdx = swapIdx + 1
            if (rightIdx < size && index[rightIdx]!!.compareTo(index[swapIdx]!!) < 0) swapIdx = rightIdx

            if (index[idx]!!.compareTo(index[swapIdx]!!) <= 0) break

            swap(idx, swapIdx)
            idx = swapIdx
        }
    }

    fun swap(i: Int, j: Int) {
        val index = items!!
        val oldIItem = index[j]!!
        val oldJItem = index[i]!!
        index[i] = oldIItem
        index[j] = oldJItem
        oldIItem.setIndex(i); oldJItem.setIndex(j)
    }
}
